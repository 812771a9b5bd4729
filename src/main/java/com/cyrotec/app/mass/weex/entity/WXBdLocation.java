/*
 * Plain holder of location text: province, city, district, street, adCode and countryCode strings,
 * with no logic.
 */
package com.cyrotec.app.mass.weex.entity;

public class WXBdLocation {
    public String province;
    public String city;
    public String district;
    public String street;
    public String adCode;
    public String countryCode;
}
