/*
 * Plain holder of one splash entry's fields, read and written directly with no logic.
 */
package com.cyrotec.app.business.ad.apiEntity;

public class SplashData {
    public int track;
    public String url;
    public String img_url;
    public String attr;
    public int ad_id;

    public String img_local_path;

    public int is_outer_browser;
}
