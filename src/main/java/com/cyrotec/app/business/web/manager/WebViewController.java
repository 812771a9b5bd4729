/*
 * Static helpers that stamp web traffic with the app's identity: a user-agent suffix, a set of
 * common query parameters inserted into http(s) URLs, a mac query parameter, authentication
 * headers, a host check, and login cookies for the WebView. The version string used by the user
 * agent, the URL parameters and the headers is computed once, when the class loads. Values are
 * read fresh from the account, device and API managers on each call. Most methods first offer the
 * call to PatchProxy; isAppHost and insertQuery do not.
 */
package com.cyrotec.app.business.web.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.mass.manager.CodeManager;
import com.cyrotec.app.mass.manager.DeviceInfoManager;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.WebSecurityUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    static String appVersion = "";

    // app version name followed by the plugin set version name
    static {
        try {
            appVersion = BaseYMTApp.getApp().getPackageManager().getPackageInfo(BaseYMTApp.getApp().getPackageName(), 0).versionName;
            // This line is reached only after the package lookup succeeds; a null plugin set
            // versionName would be appended as ".null".
            appVersion += "." + (PluginManager.getInstance().getPluginSetInfo().versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/business/web/manager/WebViewController");
            e.printStackTrace();
        }
    }

    public static String getUserAgent(String newUA) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newUA}, null, changeQuickRedirect, true, 2507, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return (newUA == null ? "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6"
                : newUA) + " YMT-App/" + UserAccountManager.getInstance().getUserId()
                + ":" + getReleaseType() + ":" + appVersion;
    }

    /**
     * The value comes from the application and is used both in the user agent and as the app_id
     * query value.
     */
    private static int getReleaseType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2508, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return BaseYMTApp.getApp().getReleaseType();
    }

    public static String appendCommonParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2509, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (url == null) {
            return null;
        } else {
            String newUrl = null;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                String customer_id = UserAccountManager.getInstance().getCustomerId();
                String sid = UserAccountManager.getInstance().getSid();
                // Parameters go in this fixed order. An empty customer_id or sid is sent as "0",
                // and the other values are inserted as the managers return them.
                String params = String.format("app_uid=%s&app_id=%s&version=%s&gim=%s&customer_id=%s&seq=%s&sid=%s&fCode=%s", new Object[]{UserAccountManager.getInstance().getUserId(), Integer.valueOf(getReleaseType()), appVersion, getGim(), TextUtils.isEmpty(customer_id) ? "0" : customer_id, APIManager.getInstance().getNetWorkingSequence(), TextUtils.isEmpty(sid) ? "0" : sid, BaseYMTApp.getApp().getAppInfo().getFCode()});
                newUrl = insertQuery(url, params);
            }
            // insertQuery never returns null, so newUrl is null only when the scheme check failed.
            if (newUrl != null) {
                return newUrl;
            }
            return url;
        }
    }

    /**
     * The device value read here feeds both the gim query parameter and the X-Gim header.
     */
    private static String getGim() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2510, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DeviceInfoManager.getInstance().getGim();
    }

    /**
     * Computes a mac from the URL and the current session values and appends it as a "mac" query
     * parameter. When calculateMac gives null this returns null, not the original URL, so callers
     * must handle null.
     */
    public static String appendMacParam(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2511, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mac = WebSecurityUtils.calculateMac(url, UserAccountManager.getInstance().getUserId(), CodeManager.getCode(), UserAccountManager.getInstance().getSid(), APIManager.getInstance().getNetWorkingSequence(), UserAccountManager.getInstance().getSessionKey());
        if (mac != null) {
            return Uri.parse(url).buildUpon().appendQueryParameter("mac", mac).build().toString();
        }
        return null;
    }

    /**
     * Fills the caller's map in place and returns that same map, or a new HashMap when given null;
     * existing entries under these header names are overwritten. The customer id here comes from
     * UserInfoManager and is turned into a string with + "", while the URL parameters take it from
     * UserAccountManager.
     */
    public static Map<String, String> addAuthHeaders(Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, null, changeQuickRedirect, true, 2512, new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        String uid = UserAccountManager.getInstance().getUserId();
        String mAppSid = UserAccountManager.getInstance().getSid();
        String mAppSeq = APIManager.getInstance().getNetWorkingSequence();
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put("X-User-Id", uid);
        headers.put("X-Customer-Id", UserInfoManager.getInstance().getCustomerId() + "");
        headers.put("X-App-Sid", mAppSid);
        headers.put("X-Seq", mAppSeq);
        headers.put("X-Type", "100");
        headers.put("X-Gim", getGim());
        headers.put("X-App_Version", appVersion);
        return headers;
    }

    /**
     * Same as appendCommonParams but adds web_ref before fCode. Only web_ref is passed through
     * Uri.encode, so "a b&c" is sent as "a%20b%26c".
     */
    public static String appendWebRefParams(String url, String webRef) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, webRef}, null, changeQuickRedirect, true, 2513, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (url == null) {
            return null;
        } else {
            String newUrl = null;
            if (url.startsWith("http://") || url.startsWith("https://")) {
                String customer_id = UserAccountManager.getInstance().getCustomerId();
                String sid = UserAccountManager.getInstance().getSid();
                String params = String.format("app_uid=%s&app_id=%s&version=%s&gim=%s&customer_id=%s&seq=%s&sid=%s&web_ref=%s&fCode=%s", new Object[]{UserAccountManager.getInstance().getUserId(), Integer.valueOf(getReleaseType()), appVersion, getGim(), TextUtils.isEmpty(customer_id) ? "0" : customer_id, APIManager.getInstance().getNetWorkingSequence(), TextUtils.isEmpty(sid) ? "0" : sid, Uri.encode(webRef), BaseYMTApp.getApp().getAppInfo().getFCode()});
                newUrl = insertQuery(url, params);
            }
            if (newUrl != null) {
                return newUrl;
            }
            return url;
        }
    }

    /** Puts params first in the url's query, before any fragment. */
    private static String insertQuery(String url, String params) {
        int qIdx = url.indexOf('?');
        int hashIdx = url.indexOf('#');
        if (qIdx >= 0 && (hashIdx < 0 || qIdx < hashIdx)) {
            return url.substring(0, qIdx + 1) + params + "&" + url.substring(qIdx + 1);
        } else if (hashIdx >= 0) {
            return url.substring(0, hashIdx) + "?" + params + url.substring(hashIdx);
        }
        return url + "?" + params;
    }

    /** The domains syncCookies sets the app's cookie for; the app's own pages are under them. */
    private static final String[] APP_DOMAINS = {".agri-main.example", ".agri-short.example", ".agri-full.example", ".agri-io.example"};

    /**
     * Whether url (a page address or an origin) is on one of the app's own hosts: the API gateway's
     * (APIManager's domain) or one under the domains the app's cookie is set for.
     */
    public static boolean isAppHost(String url) {
        // A string without a scheme has no parsed host, so "agri-main.example/x" returns false.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        if (host.equalsIgnoreCase(Uri.parse("http://" + APIManager.getInstance().getDomain()).getHost())) {
            return true;
        }
        for (String domain : APP_DOMAINS) {
            // Prefixing the host with "." lets the bare domain match too. "agri-main.example" and
            // "m.agri-main.example" both match, but "xagri-main.example" becomes
            // ".xagri-main.example" and does not.
            if (("." + host.toLowerCase()).endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when the user is logged in, url is non-empty, and a stored cookie string exists;
     * otherwise the WebView's cookies are left untouched.
     */
    public static void syncCookies(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 2514, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (PhoneNumberManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(url)) {
            String cookieString = YmtPluginPrefrences.getInstance().getCookie();
            if (!TextUtils.isEmpty(cookieString)) {
                // CookieSyncManager.getInstance fails unless createInstance has run first, so this
                // call must stay ahead of the sync below.
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Session cookies are cleared before the stored cookie is written, so the stored
                // value replaces any left from an earlier session.
                cookieManager.removeSessionCookie();
                // These four domain attributes repeat the APP_DOMAINS list, so changing one list
                // means changing the other.
                cookieManager.setCookie(url, cookieString + "; HttpOnly; path=/; domain=.agri-main.example");
                cookieManager.setCookie(url, cookieString + "; HttpOnly; path=/; domain=.agri-short.example");
                cookieManager.setCookie(url, cookieString + "; HttpOnly; path=/; domain=.agri-full.example");
                cookieManager.setCookie(url, cookieString + "; HttpOnly; path=/; domain=.agri-io.example");
                // Flushes the cookies just set so the WebView can send them with its next
                // requests.
                CookieSyncManager.getInstance().sync();
            }
        }
    }
}
