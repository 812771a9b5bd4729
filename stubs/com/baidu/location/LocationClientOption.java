// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the options a
// client is given; the stand-in LocationClient does not convert coordinates or scan periodically, so
// none is kept.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public void setOpenGps(boolean openGps) { }
    public void setAddrType(String addrType) { }
    public void setCoorType(String coorType) { }
    public void setScanSpan(int scanSpan) { }
    public void setIsNeedAddress(boolean needAddress) { }
    public void setIsNeedLocationPoiList(boolean needPoiList) { }
    public void setNeedDeviceDirect(boolean needDeviceDirect) { }
    public void setLocationNotify(boolean locationNotify) { }
    public void disableCache(boolean cacheDisabled) { }
    public void setLocationMode(LocationMode locationMode) { }
}
