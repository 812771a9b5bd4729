// Stand-in for the Baidu search SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode): the
// district and nearby places of a point, as the run gives them (see GeoCoder).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private List<PoiInfo> poiList;
    private final AddressComponent addressDetail = new AddressComponent();

    public static class AddressComponent {
        public String district;
    }

    public List<PoiInfo> getPoiList() { return poiList; }
    public void setPoiList(List<PoiInfo> poiList) { this.poiList = poiList; }
    public AddressComponent getAddressDetail() { return addressDetail; }
}
