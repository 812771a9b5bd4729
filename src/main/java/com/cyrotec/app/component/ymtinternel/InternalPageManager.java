package com.cyrotec.app.component.ymtinternel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrotec.app.component.router.PageInfo;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 用于走内部路由来打开内部 activity
 */
public class InternalPageManager {

    private static final String TAG = "InternalPageManager";

    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile InternalPageManager instance = null;

    public static InternalPageManager getInstance() {

        if (instance == null) {
            synchronized (InternalPageManager.class) {
                // Second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new InternalPageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Falls back to the provider's activity when currentActivity is null, and only logs when
     * neither exists. Unmapped routes show the not-found toast, as do module routes whose package
     * the plugin does not know.
     */
    public void startPage(Activity currentActivity, String url, int requestCode) {
        if (currentActivity == null) {
            currentActivity = InternalHolder.getInstance().getActivityProvider().getActivity();
        }

        if (currentActivity == null) {
            InternalHolder.getInstance().getLogger().logWithTag(TAG, "currentActivity is null");
            return;
        }

        String mainPageUrl = "ymtpage://";
        String path = url.substring(url.indexOf(mainPageUrl) + mainPageUrl.length());

        String[] subEntry = path.split("\\?");

        String[] segments = subEntry[0].split("/");
        String route = segments[segments.length - 1];
        String[] notParse = route.split(":");
        route = notParse[0];

        // The lookup uses only the text before the first ":"; a null or empty mapping means the
        // page is unknown.
        route = InternalInfo.getPageRoute(route);

        if (!TextUtils.isEmpty(route)) {
            // A mapped "module/page" route is handed to the plugin when it knows
            // "com.cyrotec.app.mass.<module>". No activity is started here in that case.
            if (route.contains("/")) {
                String[] info = route.split("/");
                // split drops trailing empty strings, so a route made only of slashes yields an
                // empty array and ends in the not-found toast.
                if (info.length > 0) {

                    String pkg = "com.cyrotec.app.mass." + info[0];
                    boolean isLoaded = InternalHolder.getInstance().getPlugin().hasRoute(pkg);

                    if (isLoaded) {
                        // The plugin receives the full original url, not the mapped route,
                        // together with the request code.
                        InternalHolder.getInstance().getPlugin().setResultCode(url, requestCode);
                    } else {
                        InternalUtils.showNotFoundToast(url);
                    }

                } else {
                    InternalUtils.showNotFoundToast(url);
                }
            } else {
                PageInfo pageInfo = parsePageInfo(subEntry, segments, route);
                Intent intent = buildIntent(pageInfo);
                // buildIntent returns null only when fillPageInfo left className empty, and that
                // is raised rather than skipped.
                if (intent == null) {
                    throw new NullPointerException("intent is null,pageId:" + pageInfo.pageId);
                }
                currentActivity.startActivityForResult(intent, requestCode);
            }
        } else {
            InternalUtils.showNotFoundToast(url);
        }
    }

    /**
     * urlParts is the url split on "?". Two pieces means one query. Three means the query held one
     * more "?", which is joined back. Any other count gives no params. pageId is the mapped route,
     * which fillPageInfo turns into the class.
     */
    private PageInfo parsePageInfo(String[] urlParts, String[] pathSegments, String pageId) {

        PageInfo pageInfo = new PageInfo();

        Map<String, String> params = new HashMap<>();

        if (urlParts.length == 2) {
            params = InternalUtils.parseQueryParams(urlParts[1]);
        } else if (urlParts.length == 3) {
            params = InternalUtils.parseQueryParams(urlParts[1] + "?" + urlParts[2]);
        }

        // pageInfo.pageId is the raw URL segment, cut at ":", and differs from the mapped route
        // passed in as pageId.
        pageInfo.pageId = pathSegments[pathSegments.length - 1];
        pageInfo.params = params;

        pageInfo.pageId = pageInfo.pageId.split(":")[0];

        if (pageInfo.target == null) {
            fillPageInfo(pageInfo, pageId);
        }

        return pageInfo;
    }

    /**
     * 根据路由（"模块/页面" 或 "页面"）填充类名、包名和路由参数
     */
    private void fillPageInfo(PageInfo pageInfo, String pageId) {
        Map<String, String> query = null;

        // "module/page?x=1" gives package "com.cyrotec.app.mass.module", class
        // "com.cyrotec.app.mass.module.page" and routeParams {x=1}. Segments after the second are
        // ignored.
        if (pageId.contains("/")) {
            String[] strings = pageId.split("/");
            String packageName = "com.cyrotec.app.mass." + strings[0];
            String route = strings[1];
            if (route.contains("?")) {
                String[] temp = route.split("\\?");

                if (temp.length > 1 && !TextUtils.isEmpty(temp[1])) {
                    query = InternalUtils.parseQueryParams(temp[1]);
                }
            }

            // Strips the route's own query so the class name never contains "?".
            route = route.split("\\?")[0];

            // A route starting with "com" is taken as a full class name, e.g. "shop/com.x.Page"
            // gives class "com.x.Page" but package "com.cyrotec.app.mass.shop".
            if (route.startsWith("com")) {
                pageInfo.className = route;
            } else {
                pageInfo.className = packageName + "." + route;
            }

            pageInfo.packageName = packageName;
            pageInfo.routeParams = query;
        } else {
            // 从默认目录读取页 （TargetActivity.class）
            String route = pageId.split("\\?")[0];

            if (route.startsWith("com")) {
                pageInfo.className = route;
            } else {
                pageInfo.className = "com.cyrotec.app.mass." + route;
            }
            pageInfo.packageName = "com.cyrotec.app.mass";
            //解析route下面路由参数
            if (pageId.contains("?")) {
                String[] temp = pageId.split("\\?");
                if (temp.length > 1 && !TextUtils.isEmpty(temp[1])) {
                    query = InternalUtils.parseQueryParams(temp[1]);
                }
            }
            // query stays null when there is no non-empty query, so routeParams is set to null.
            pageInfo.routeParams = query;
        }
    }

    /**
     * Builds an explicit Intent for the application's own package name and className, with params
     * and tab ids as extras. PageInfo.packageName is not used here.
     */
    private Intent buildIntent(PageInfo pageInfo) {
        Intent mIntent;
        if (!TextUtils.isEmpty(pageInfo.className)) {
            // "com.cyrotec.app.mass.Home:1:3" becomes class "...Home" with tabOneId 1 and tabTwoId
            // 3. One suffix sets only tabOneId, both default to 0, and a non-numeric suffix throws
            // NumberFormatException.
            String[] segments = pageInfo.className.split(":");
            pageInfo.className = segments[0];
            int tabOneId = 0;
            int tabTwoId = 0;
            if (segments.length == 3) {
                tabOneId = Integer.parseInt(segments[1]);
                tabTwoId = Integer.parseInt(segments[2]);
            } else if (segments.length == 2) {
                tabOneId = Integer.parseInt(segments[1]);
            }

            mIntent = new Intent();

            mIntent.setComponent(new ComponentName(InternalHolder.getInstance().getApplication().getPackageName(), pageInfo.className));

            if (pageInfo.routeParams != null && pageInfo.routeParams.size() > 0) {
                Set<String> set = pageInfo.routeParams.keySet();
                for (String key : set) {
                    if (pageInfo.params == null) {
                        pageInfo.params = new HashMap<>();
                    }

                    // URL params take precedence, and route params only fill missing keys with
                    // non-null values, e.g. URL {id=7} with route {id=1, tab=2} gives {id=7,
                    // tab=2}.
                    if (pageInfo.params.containsKey(key)) {
                        continue;
                    }

                    String value = pageInfo.routeParams.get(key);
                    if (value != null) {
                        pageInfo.params.put(key, value);
                    }
                }
            }

            Set<String> set = pageInfo.params.keySet();
            for (String key : set) {
                try {
                    // Values are URL-decoded as UTF-8, and a value with a bad "%" escape is logged
                    // and left out of the intent.
                    String value = URLDecoder.decode(pageInfo.params.get(key), "utf-8");
                    if (!TextUtils.isEmpty(key) && value != null) {
                        // "true" or "false" in any letter case become boolean extras; everything
                        // else, numbers included, stays a String extra.
                        if (value.equalsIgnoreCase("true")) {
                            mIntent.putExtra(key, true);
                        } else if (value.equalsIgnoreCase("false")) {
                            mIntent.putExtra(key, false);
                        } else {
                            mIntent.putExtra(key, value);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalPageManager");
                    e.printStackTrace();

                } catch (IllegalArgumentException e) {
                    LocalLog.log(e, "com/ymt360/app/component/ymtinternel/InternalPageManager");
                    e.printStackTrace();
                }
            }
            // Tab ids are always added, as 0 when className carried no ":" suffix.
            mIntent.putExtra("tabOneId", tabOneId);
            mIntent.putExtra("tabTwoId", tabTwoId);
            return mIntent;
        }
        return null;

    }

    /**
     * Returns the Intent without starting it, or null when the route is not mapped. If the plugin
     * knows the mapped route, the plugin builds the Intent from the full original url.
     */
    public Intent createIntent(Context context, String url) {
        String[] segments;

        String mainPageUrl = "ymtpage://";
        String entry = url;
        url = url.substring(url.indexOf(mainPageUrl) + mainPageUrl.length());

        String[] subEntry = url.split("\\?");

        segments = subEntry[0].split("/");
        String route = segments[segments.length - 1];
        String[] notParse = route.split(":");
        route = notParse[0];

        route = InternalInfo.getPageRoute(route);

        if (!TextUtils.isEmpty(route)) {
            if (InternalHolder.getInstance().getPlugin().hasRoute(route)) {
                //如果从插件里面找到route信息的话.从插件取intent
                return InternalHolder.getInstance().getPlugin().buildIntent(entry);
            } else {
                // Same local path as startPage, but a null from buildIntent is returned to the
                // caller here.
                PageInfo pageInfo = parsePageInfo(subEntry, segments, route);
                return buildIntent(pageInfo);
            }
        } else {
            return null;
        }
    }
}
