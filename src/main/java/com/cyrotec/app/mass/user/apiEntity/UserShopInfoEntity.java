package com.cyrotec.app.mass.user.apiEntity;

/**
 * A user's shop: name, picture, place and the page it opens.
 */
public class UserShopInfoEntity {
    public String shop_name;
    public String cover_image;
    public String location_name;
    public double lat;
    public double lng;
    public String target_url;
}
