// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): keeps the options
// set; the stand-in LocationClient does not convert coordinates or scan periodically.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean openGps;
    String addrType;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean needPoiList;
    boolean needDeviceDirect;
    boolean locationNotify;
    boolean cacheDisabled;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setAddrType(String addrType) {
        this.addrType = addrType;
        needAddress = "all".equals(addrType);
    }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setIsNeedLocationPoiList(boolean needPoiList) { this.needPoiList = needPoiList; }
    public void setNeedDeviceDirect(boolean needDeviceDirect) { this.needDeviceDirect = needDeviceDirect; }
    public void setLocationNotify(boolean locationNotify) { this.locationNotify = locationNotify; }
    public void disableCache(boolean cacheDisabled) { this.cacheDisabled = cacheDisabled; }
    public void setLocationMode(LocationMode locationMode) { this.locationMode = locationMode; }
}
