package com.cyrotec.app.business.web.manager;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.web.entity.WebViewCacheInfoEntity;
import com.cyrotec.app.business.web.entity.WebViewDnsCacheEntity;

import java.io.File;
import java.util.HashMap;

/**
 * What the web views share: the local copies of page resources (the universal config's
 * webview_resource_cache tells which url is which file under getCacheDir()), the host to IP mapping
 * (webview_dns_cache) and the mime type of a url.
 */
public class WebviewManager {

    private static final String RESOURCE_CACHE_KEY = "webview_resource_cache";
    private static final String DNS_CACHE_KEY = "webview_dns_cache";
    private static WebviewManager instance;

    public static synchronized WebviewManager getInstance() {
        if (instance == null) {
            instance = new WebviewManager();
        }
        return instance;
    }

    public WebViewCacheInfoEntity getCacheInfo() {
        return UniversalConfigManager.getInstance().getConfigObject(RESOURCE_CACHE_KEY, WebViewCacheInfoEntity.class);
    }

    public HashMap<String, String> getHostMapping() {
        WebViewDnsCacheEntity dns = UniversalConfigManager.getInstance().getConfigObject(DNS_CACHE_KEY, WebViewDnsCacheEntity.class);
        if (dns == null || dns.hosts == null) {
            return null;
        }
        HashMap<String, String> mapping = new HashMap<>();
        for (WebViewDnsCacheEntity.DnsHostIpEntity item : dns.hosts) {
            mapping.put(item.host, item.ip);
        }
        return mapping;
    }

    public String getCacheDir() {
        return BaseYMTApp.getContext().getFilesDir() + File.separator + "webview_cache" + File.separator;
    }

    public String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    /**
     * The chrome client of the app's web views: it injects the JsScope bridge into the page, and
     * older WebViews ask it to choose a file.
     */
    public static class YMTWebChromeClient extends InjectedChromeClient {

        public YMTWebChromeClient() {
            super(JsScope.class);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        }
    }
}
