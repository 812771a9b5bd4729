/*
 * Latest version label plus full and patch download entries, each with URL and MD5.
 */
package com.cyrotec.app.business.web.entity;

public class WebViewResourceCacheEntity {
    public String latest_version;

    public UrlWithMd5Entity all;
    public UrlWithMd5Entity patch;

    public class UrlWithMd5Entity {
        public String url;
        public String md5;
    }
}
