// Stand-in for the Baidu location SDK's Address (com.baidu.location): the address parts of a fix.
package com.baidu.location;

public class Address {
    public String countryCode;
    public String province;
    public String city;
    public String district;
    public String street;
    public String adcode;
    public String address;

    @Override
    public String toString() {
        return address != null ? address : "";
    }
}
