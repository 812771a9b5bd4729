/*
 * Cache configuration list: each entry gives a host and url_path entries mapping a key to a path.
 * The url2Path map starts empty, is not filled here, and is handed out through its getter.
 */
package com.cyrotec.app.business.web.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;

public class WebViewCacheInfoEntity {
    public ArrayList<CacheConfigEntity> cache_config;

    public static class CacheConfigEntity {
        public String host = "";
        public ArrayList<UrlPathEntity> url_path;

        public static ChangeQuickRedirect changeQuickRedirect;

        private HashMap<String, String> url2Path = new HashMap<>();

        public HashMap<String, String> getUrl2PathMap() {
            return url2Path;
        }
    }

    public static class UrlPathEntity {
        public String key;//url的一部分
        public String path;
    }
}
