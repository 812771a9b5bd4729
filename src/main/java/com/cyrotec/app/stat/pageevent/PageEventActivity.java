/*
 * Base activity that records page-level analytics and passes a tracking string called stag from
 * page to page. onCreate takes a snapshot of the previous current activity's page identity into
 * lastPageInfo before it registers itself as current. onResume starts a page timer and onPause
 * ends it, logging the dwell time. Page name, id and ref are resolved through the attached
 * pageEventFragment first and fall back to this activity. The incoming stag (pre_stag) is combined
 * with merge_stag and written into every outgoing intent. Almost every method first asks
 * PatchProxy whether a replacement handles the call, and returns early if so.
 */
package com.cyrotec.app.stat.pageevent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.interfaces.IYmtPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.APIFetch;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.YMTClickAgent;
import com.cyrotec.app.stat.annotation.PageInfo;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.ymtinternal.YMTPageLogUtil;
import com.cyrotec.app.stat.ymtinternal.entity.PageInfoEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity 基类，用于统计页面事件，
 * 统一处理最基本的页面级别事件，比如看过哪些页面，停留了多长时间。
 */
public abstract class PageEventActivity extends FragmentActivity implements ScreenAutoTracker, IYmtPage {

    /**
     * Hook passed to every PatchProxy.proxy call in this class; when the returned result is marked
     * supported, the method returns that result (or just returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by startPageEvent on each resume and read by endPageEvent; while it is still 0,
     * endPageEvent treats the page as never started and logs no exit.
     */
    public long page_event_start_time = 0;// 页面事件开始时间
    /**
     * Filled lazily by getPageInfo, either with the class's PageInfo annotation or with a
     * synthetic fallback; once non-null it is never recomputed.
     */
    PageInfo pageInfoCache;//注解的信息cache

    /**
     * Snapshot of the page that was current when this activity was created; starts as an empty
     * entity, so getLast* never see a null object.
     */
    private PageInfoEntity lastPageInfo = new PageInfoEntity();
    /**
     * Stag received from the launching intent; cleared for the splash and main activities, and
     * replaced again by onNewIntent.
     */
    public String pre_stag = "";
    /**
     * Accumulated by putMergeStag; hasMergeStag records that a merge happened at all, which lets
     * getJumpStag tell "never merged" apart from "merged to empty".
     */
    public String merge_stag = "";
    boolean hasMergeStag = false;

    /**
     * When non-null, every sub-page getter and the stag getters delegate to this fragment;
     * onDestroy nulls it.
     */
    public PageEventFragment pageEventFragment;//只有在与fragment打交道时才用得到

    /**
     * renderStart is stamped in onCreate; renderTime is computed at the first window focus gain
     * and handed out once by getRenderTime.
     */
    public long renderStart = 0;
    public long renderTime = 0;

    public APIFetch api = APIFactory.getApiInstance(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10798,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Render timing starts here and ends at the first onWindowFocusChanged(true), so it covers
        // creation, inflation and first layout.
        renderStart = System.currentTimeMillis();
        // Re-arms the one-shot getRenderTime for this new creation.
        renderTimeAvailable = true;
        super.onCreate(savedInstanceState);

        Log.i("activityChange", getLogPageName() + " onCreate");

        if (getIntent().hasExtra("stag")) {
            pre_stag = getIntent().getStringExtra("stag");
        }
        // Entry pages (splash and main) always start with an empty pre_stag, even when the intent
        // carried one.
        if (getClass().getName().equals("com.cyrotec.app.mass.activity.SplashActivity")
                || getClass().getName().equals("com.cyrotec.app.mass.ymt_main.activity.MainActivity")) {
            pre_stag = "";
        }


        // Read before setCurrentActivity(this) below replaces it, so this is the page we navigated
        // from; if it is not a PageEventActivity, lastPageInfo stays the empty entity.
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity != null && activity instanceof PageEventActivity) {
            PageEventActivity pageEventActivity = (PageEventActivity) activity;
            lastPageInfo = new PageInfoEntity();
            // For the WXPageActivity class, the id comes from its own getWeexPageName method
            // looked up by reflection; getDeclaredMethod only finds a method declared on that
            // exact class.
            if ("WXPageActivity".equals(pageEventActivity.getClass().getSimpleName())) {
                lastPageInfo.page_name = pageEventActivity.getAllPageName();

                Method getWeexPageNameMethod = null;
                try {
                    getWeexPageNameMethod = pageEventActivity.getClass().getDeclaredMethod("getWeexPageName");
                } catch (NoSuchMethodException e) {
                    LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                    e.printStackTrace();
                }
                // Stays "" if the lookup or the invoke fails; both failures are only logged.
                String weexPageName = "";

                if (getWeexPageNameMethod != null) {
                    try {
                        weexPageName = (String) getWeexPageNameMethod.invoke(pageEventActivity);
                    } catch (IllegalAccessException e) {
                        LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
                        e.printStackTrace();
                    }
                }
                // Example: when getWeexPageName returns "" or could not be called, the id falls
                // back to getAllPageId(); when it returns "detail", the id is "detail".
                lastPageInfo.page_id = TextUtils.isEmpty(weexPageName) ? pageEventActivity.getAllPageId() : weexPageName;
                lastPageInfo.ref_ext = pageEventActivity.getAllRefExt();

            } else {
                lastPageInfo.page_name = pageEventActivity.getAllPageName();
                lastPageInfo.page_id = pageEventActivity.getAllPageId();
                lastPageInfo.ref_ext = pageEventActivity.getAllRefExt();
            }
        }
        // Binds the decor view to this page for stag tracking; onAttachedToWindow binds again and
        // onDetachedFromWindow unbinds.
        StagManager.bindView(getWindow().getDecorView(), this);
        BaseYMTApp.getApp().setCurrentActivity(this);
    }


    /**
     * Name used in lifecycle log lines: the stat page name, or the fully qualified class name when
     * that is empty.
     */
    public String getLogPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10799, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = getStatPageName();
        return TextUtils.isEmpty(name) ? getClass().getName() : name;
    }

    /* 获取全页面的ref，包括各级页面的ref
        因为页面的嵌套，所以父页面和子页面都会实现此方法，系统会进行递归调用
    * @return 当前父页面的ref*/
    @Override
    public String getAllRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10800, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A non-empty ref from the sub-page wins. Example: the fragment returns "list" gives
        // "list"; with no fragment it falls back to getRefExt, which returns getStatPageName() (""
        // unless overridden).
        String subPageName = getSubRefExt();
        return TextUtils.isEmpty(subPageName) ? getRefExt() : subPageName;
    }

    /**
     * 获取页面的 ref
     *
     * @return 默认是为当前页面的统计名称
     */
    @Override
    public String getRefExt() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10801, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getStatPageName();
    }

    /**
     * 获取全页面Id，包括各级页面的ref
     * 因为页面的嵌套，所以父页面和子页面都会实现此方法，系统会进行递归调用
     *
     * @return 当前父页面的Id
     */
    @Override
    public String getAllPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10802, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same rule as getAllRefExt: the fragment's id if non-empty, otherwise this activity's
        // getPageId.
        String subPageName = getSubPageId();
        return TextUtils.isEmpty(subPageName) ? getPageId() : subPageName;
    }


    /**
     * 获取页面的 id
     *
     * @return 默认是为当前activity的类名
     */

    @Override
    public String getPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10803, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Strips the app package name from the class name. Example: package "com.x" and class
        // "com.x.ui.Foo" give ".ui.Foo"; String.replace removes every occurrence, not only the
        // prefix.
        return getClass().getName().replace(BaseYMTApp.getApp().getPackageName(), "");
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10804, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // renderStart is reset to 0 after the first measurement, so later focus gains do not
        // overwrite renderTime. WXPageActivity is skipped, and this method never sets renderTime
        // for it.
        if (hasFocus) {
            if (!"WXPageActivity".equals(getClass().getSimpleName())) {
                if (renderStart > 0) {
                    renderTime = System.currentTimeMillis() - renderStart;
                    renderStart = 0;//在onWindowFocusChanged时先去掉渲染时间
                }
            }
        }
    }

    /**
     * Prefers the class's PageInfo annotation; without one, it builds a synthetic PageInfo and
     * caches it in pageInfoCache.
     */
    private PageInfo getPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10805, new Class[0], PageInfo.class);
        if (result.isSupported) {
            return (PageInfo) result.result;
        }
        if (pageInfoCache == null) {
            pageInfoCache = getClass().getAnnotation(PageInfo.class);
        }

        if(pageInfoCache==null)
        {
            //构造一个假的PageInfo对象
            pageInfoCache = new PageInfo() {
                @Override
                public String pageName() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10835, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    // PageEventActivity.this is needed because inside the anonymous class,
                    // getClass() would return the anonymous PageInfo type.
                    PageName pageNameAnnotation = PageEventActivity.this.getClass().getAnnotation(PageName.class);
                    if(pageNameAnnotation==null)
                    {
                        return "无中文名";
                    }
                    return pageNameAnnotation.value();
                }

                @Override
                public String business() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10836, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    // App id 0 gives "jishi", 20 gives "zhuayu", 30 gives "feige", and any other
                    // id gives "other"; the config is re-read on every branch and every call.
                    if (BaseYMTApp.getApp().getConfig().getAppId() == 0) {
                        return "jishi";
                    } else if (BaseYMTApp.getApp().getConfig().getAppId() == 20) {
                        return "zhuayu";
                    } else if (BaseYMTApp.getApp().getConfig().getAppId() == 30) {
                        return "feige";
                    }
                    return "other";
                }

                @Override
                public Class<? extends Annotation> annotationType() {
                    return null;
                }

                @Override
                public String pageSubtitle() {
                    return "";
                }

                @Override
                public String owner() {
                    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10837, new Class[0], String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    // Uses the same app-id branches as business(), each returning a fixed owner
                    // string, with a separate fallback for any other id.
                    if (BaseYMTApp.getApp().getConfig().getAppId() == 0) {
                        return "张三";
                    } else if (BaseYMTApp.getApp().getConfig().getAppId() == 20) {
                        return "李四";
                    } else if (BaseYMTApp.getApp().getConfig().getAppId() == 30) {
                        return "王五";
                    }
                    return "赵六";
                }
            };
        }

        return pageInfoCache;
    }

    /**
     * 获取全页面name，包括各级页面的ref
     * 因为页面的嵌套，所以父页面和子页面都会实现此方法，系统会进行递归调用
     *
     * @return 当前父页面的name
     */
    @Override
    public String getAllPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10806, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The fragment's name wins if non-empty; otherwise getPageName is used, which itself
        // prefers the stat page name over the annotation name.
        String subPageName = getSubPageName();
        return TextUtils.isEmpty(subPageName) ? getPageName() : subPageName;
    }

    @Override
    public String getPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10807, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //优先使用StatPageName
        if (!TextUtils.isEmpty(getStatPageName())) {
            return getStatPageName();
        }
        PageInfo pageInfo = getPageInfo();
        return pageInfo.pageName();
    }

    /**
     * 提供子类重写
     *
     * @return 当前子页面的name
     */
    public String getSubPageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10808, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Delegates to the fragment's own getAll* method, so nested pages resolve recursively down
        // to the deepest page that returns a non-empty value.
        if (pageEventFragment != null) {
            return pageEventFragment.getAllPageName();
        }
        return "";
    }

    /**
     * 提供子类重写
     *
     * @return 当前子页面的id
     */
    public String getSubPageId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10809, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (pageEventFragment != null) {
            return pageEventFragment.getAllPageId();
        }
        return "";
    }

    /**
     * 提供子类重写
     *
     * @return 当前子页面的ref
     */
    public String getSubRefExt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10810, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (pageEventFragment != null) {
            return pageEventFragment.getAllRefExt();
        }
        return "";
    }

    /**
     * 获取上一个页面的ref
     */

    @Override
    public String getLastRefExt() {
        // Returns fields of the snapshot taken in onCreate, not of whichever page is currently in
        // front.
        if (lastPageInfo != null) {
            return lastPageInfo.ref_ext;
        }
        return "";
    }


    /**
     * 获取上一个页面的id
     */

    @Override
    public String getLastPageId() {
        if (lastPageInfo != null) {
            return lastPageInfo.page_id;
        }
        return "";
    }


    /**
     * 获取上一个页面的name
     */

    @Override
    public String getLastPageName() {
        if (lastPageInfo != null) {
            return lastPageInfo.page_name;
        }
        return "";
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page event is ended before super.onPause. onPageEnd uses the same name rule as
        // onPageStart in onResume, so each start/end pair matches.
        endPageEvent();
        String name = getStatPageName();
        name = TextUtils.isEmpty(name) ? getClass().getName() : name;
        YMTClickAgent.onPageEnd(name);

        super.onPause();

        YMTClickAgent.onPause(this);//页面事件统计
        Log.i("activityChange", getLogPageName() + " onPause");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registered as current before super.onResume, so code running during resume already sees
        // this activity as current.
        BaseYMTApp.getApp().setCurrentActivity(this);
        super.onResume();

        YMTClickAgent.onResume(this);//页面事件统计
        Log.i("activityChange", getLogPageName() + " onResume");

        String name = getStatPageName();
        name = TextUtils.isEmpty(name) ? getClass().getName() : name;
        YMTClickAgent.onPageStart(name);

        // Starting the timer last means the measured dwell time excludes the resume bookkeeping
        // above.
        startPageEvent();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onStart and onRestart also mark this activity as current, so coming back to it through
        // the back stack restores it as current before onResume.
        BaseYMTApp.getApp().setCurrentActivity(this);
        super.onStart();
        Log.i("activityChange", getLogPageName() + " onStart");
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseYMTApp.getApp().setCurrentActivity(this);
        super.onRestart();
    }

    private void startPageEvent() {//开始一个事件
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.cyrotec.app.log.codelog.Log.infoTagged("[page_event]", getPageId() + " start", "com/ymt360/app/stat/pageevent/PageEventActivity");
        // Overwritten on every resume, so each pause measures only the latest visible span.
        page_event_start_time = System.currentTimeMillis();
        YMTPageLogUtil.getInstance().logPageEnter(this);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        Log.i("activityChange", getLogPageName() + " finish");
    }

    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            com.cyrotec.app.log.codelog.Log.infoTagged("[page_event]", getPageId() + " end", "com/ymt360/app/stat/pageevent/PageEventActivity");

            // Guards against a pause with no recorded start; in that case a trace is logged and no
            // exit event is sent.
            if (page_event_start_time == 0) {
                Trace.d("pageName error has no start", getClass().toString(), "com/ymt360/app/stat/pageevent/PageEventActivity");
                return;
            }

            // Dwell time in milliseconds. Example: start 1000, pause 4500, so 3500 is logged.
            YMTPageLogUtil.getInstance().logPageExit(this, System.currentTimeMillis() - page_event_start_time);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
        }
    }

    @Override
    public String getApiTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10831, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return toString();
    }

    @Override
    public String getBusiness() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10818, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Business comes from the annotation, or from the synthetic app-id mapping when the class
        // has none.
        return getPageInfo().business();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        Log.i("activityChange", getLogPageName() + " onStop");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears current only if it is still this activity, because another activity may already
        // have registered itself. Stag and API cleanup failures are logged and do not stop
        // super.onDestroy.
        pageEventFragment = null;
        if (this == BaseYMTApp.getApp().getCurrentActivity()) {
            BaseYMTApp.getApp().setCurrentActivity(null);
        }
        try {
            StagManager.removePage(this);
            API.cancel(this);

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/stat/pageevent/PageEventActivity");
            e.printStackTrace();

        }
        super.onDestroy();
        Log.i("activityChange", getLogPageName() + " onDestroy");
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // peekDecorView returns null instead of creating a decor view when none exists.
        StagManager.unbindView(getWindow().peekDecorView());
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10822, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StagManager.bindView(getWindow().getDecorView(), this);
        super.onAttachedToWindow();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (PatchProxy.proxy(new Object[]{intent, Integer.valueOf(requestCode), options}, this, changeQuickRedirect, false, 10823, new Class[]{Intent.class, Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stag is written into the intent before super starts the activity, so the next page
        // reads it in its onCreate.
        resolveStagIntent(intent);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10824, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // 获取传递进来的pre_stag，并重置merge_stag
        if (intent.hasExtra("stag")) {
            pre_stag = intent.getStringExtra("stag");
        }
        if (getClass().getName().equals("com.cyrotec.app.mass.activity.SplashActivity")
                || getClass().getName().equals("com.cyrotec.app.mass.ymt_main.activity.MainActivity")) {
            pre_stag = "";
        }
        // A new intent begins a fresh stag chain: merged stags from the previous visit are dropped
        // and the merge flag is reset.
        merge_stag = "";
        hasMergeStag = false;
        super.onNewIntent(intent);
    }

    /**
     * 当前要跳出去时，使用的stag
     *
     * @return 返回父页面和当前页面的stag集合
     */
    @Override
    public String getCurrentAllStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10825, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With a fragment, the fragment's own stag is used; otherwise this page's pre_stag merged
        // with merge_stag.
        if (pageEventFragment != null) {
            return getSubAllStag();//如果有子fragment，伴随着子fragment的统计
        } else {
            return getMyStag();  //如果没有，输出当前stag
        }
    }

    public String getAllJumpStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10826, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Jump stag used by resolveStagIntent; the fragment's version is used when one is
        // attached.
        if (pageEventFragment != null) {
            return pageEventFragment.getJumpStag();
        } else {
            return getJumpStag();
        }
    }

    /**
     * 获取跳出当前页面时,跳转下一个页面用的stag
     *
     * @return 添加过merge_stag但merge_stag为空时返回"", 否则返回当前页面的stag
     */
    public String getJumpStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10827, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (hasMergeStag && TextUtils.isEmpty(merge_stag)) {
            return "";
        }
        return getMyStag();
    }

    /**
     * 当前页面的stag,当前页面stag为预设stag和无缝跟踪stag拼合
     *
     * @return 当前页面的stag
     */
    @Override
    public String getMyStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10828, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Combines the inherited stag with merged stags; the combining rule is
        // StagManager.mergeStag's.
        return StagManager.mergeStag(pre_stag, merge_stag);
    }

    /**
     * 获取子fragment的stag
     *
     * @return 没有子fragment时返回""
     */
    public String getSubAllStag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10829, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (pageEventFragment != null) {
            return pageEventFragment.getMyStag();
        }
        return "";
    }

    String getMergeStag() {
        return merge_stag;
    }

    String getPreStag() {
        return pre_stag;
    }

    /**
     * 此方法向当前页面添加merge_stag时使用，hasMergeStag用于记录是否添加过merge_stag
     *
     * @param fromStag 传入的stag值，被添加至现有的merge_stag
     */
    @Override
    public void putMergeStag(String fromStag) {
        if (PatchProxy.proxy(new Object[]{fromStag}, this, changeQuickRedirect, false, 10830, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Appends to the existing merge_stag rather than replacing it, and sets hasMergeStag even
        // when fromStag is empty.
        merge_stag = StagManager.mergeStag(merge_stag, fromStag);
        hasMergeStag = true;
    }

    @Override
    public IStagPage getCurrentStagPage() {

        // Callers get the fragment when one is attached, so stag operations go to the innermost
        // page.
        if (pageEventFragment != null) {
            return pageEventFragment;
        }
        return this;
    }

    public void resolveStagIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10832, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // An "ist_replace" extra equal to "1" leaves the intent untouched. Otherwise the stag
        // extra becomes mergeStag(current jump stag, existing stag extra); getStringExtra passes
        // null when there is no such extra.
        if (!intent.hasExtra("ist_replace") || !"1".equals(intent.getStringExtra("ist_replace"))) {
            intent.putExtra("stag", StagManager.mergeStag(getAllJumpStag(), intent.getStringExtra("stag")));
        }
    }

    @Override
    public long getWeexVersion() {
        return 0;
    }

    // 渲染时长只返回一次，之后返回0
    @Override
    public long getRenderTime() {
        if (renderTimeAvailable) {
            renderTimeAvailable = false;
            return renderTime;
        }
        return 0;
    }

    /**
     * Declared here but initialised true and re-armed in each onCreate.
     */
    private boolean renderTimeAvailable = true;

    @Override
    public String getScreenUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10833, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The screen URL reported to the auto-tracker is the page id, resolved through the
        // fragment.
        return getAllPageId();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10834, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject properties = new JSONObject();
        // The resolved page name is written under three keys; the page id and ref go under their
        // own keys.
        properties.put("$screen_name", getAllPageName());
        properties.put("app_up_log_page_event_ref", getAllPageName());
        properties.put("c_page", getAllPageId());
        properties.put("app_up_log_page_event_page_name", getAllPageName());
        properties.put("app_up_log_event_sub_function", getAllRefExt());
        return properties;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public String getPageType() {
        return "native";
    }

    /**
     * Default hook returning "". Subclasses override it, and while it stays empty the names fall
     * back to the class name or the annotation.
     */
    public String getStatPageName() {
        return "";
    }
}
