// Stand-in for the Baidu search SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    public String mCity;
    public String mKeyword;
    public int mPageCapacity = 10;
    public int mPageNum;

    public PoiCitySearchOption city(String city) { mCity = city; return this; }
    public PoiCitySearchOption keyword(String keyword) { mKeyword = keyword; return this; }
    public PoiCitySearchOption pageCapacity(int capacity) { mPageCapacity = capacity; return this; }
    public PoiCitySearchOption pageNum(int num) { mPageNum = num; return this; }
}
