// Stand-in for the Baidu search SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi): keeps the
// keyword, which a run's answer (see PoiSearch) reads; the city and paging are not kept.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public String mKeyword;

    public PoiCitySearchOption city(String city) { return this; }
    public PoiCitySearchOption keyword(String keyword) { mKeyword = keyword; return this; }
    public PoiCitySearchOption pageCapacity(int capacity) { return this; }
    public PoiCitySearchOption pageNum(int num) { return this; }
}
