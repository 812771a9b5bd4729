/*
 * Hosts the app's two-tab home screen, where tab 1 ("main") and tab 2 ("mine") each hold a lazily
 * created WeexFragment in fl_content. The starting tab comes from the default_channel intent
 * extra. The first onResume asks for fine location, then runs startPageEvent, isLowMemoryDevice
 * and endPageEvent, in that order, whether or not the user grants it. endPageEvent opens a ymtpage
 * link taken from the intent or the clipboard, flushes events and fetches user info. The first
 * window focus starts push, a broadcast receiver and background upkeep. currentChannel,
 * ymtPageLink, hasPhoneNumber and the first* flags are the state these lifecycle callbacks share.
 */
package com.cyrotec.app.mass.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.call.utils.ContactsUtil;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.business.common.manager.ClipboardHelper;
import com.cyrotec.app.business.common.manager.CrashFixController;
import com.cyrotec.app.business.common.manager.EventManagerHelper;
import com.cyrotec.app.business.common.manager.LocationProviderManager;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.AlwaysOnNotificationUtil;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.lib.view.JCVideoPlayer;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.main.api.UserInfoApi;
import com.cyrotec.app.mass.main.apiEntity.UserInfoEntity;
import com.cyrotec.app.mass.main.util.AndroidBugWorkaround;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.weex.fragment.BaseWeexFragment;
import com.cyrotec.app.mass.weex.fragment.WeexFragment;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.push.controllers.PushMessageController;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.bar.StatusBarUtil;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.GifView;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;
import com.cyrotec.app.utils.OnSingleClickListenerUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@PageID("page_head_line")
@PageName("头条首页")
public class MainPageActivity extends YmtComponentActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * PatchProxy.proxy consults this redirect at the top of every method; when it reports
     * isSupported, the patched code has already run and the method returns at once, so new logic
     * in any method must go after that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only ever reset to zero, by setIsShowBusinessRed(false).
     */
    private int businessRedCount = 0;

    /**
     * Registered in notifyFragmentsDestroyed, which runs only after the first window focus, so it
     * can still be null in onDestroy; that is why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver serviceMsgReceiver;
    /**
     * Registered through LocalBroadcastManager in initTabsAndLogoutReceiver; onDestroy unregisters
     * it and sets it back to null.
     */
    private LogoutReceiver logoutReceiver;

    public static final int REQUEST_CODE_ACTIVITY = 0x007B;
    public static final int RESULT_CODE_ACTIVITY = 0x0123;


    /**
     * Values of the default_channel extra: startPageEvent maps CHANNEL_MAIN to tab 1 and
     * CHANNEL_MINE to tab 2.
     */
    public static String CHANNEL_MINE = "mine";
    public static String CHANNEL_MAIN = "main";

    /**
     * Intent extra naming the tab to open, read in onCreate and again in onNewIntent.
     */
    private static final String DEFAULT_CHANNEL_KEY = "default_channel";

    /**
     * Intent extra whose value is posted once on RxEvents under "scroll"; the field is cleared
     * right after posting.
     */
    private static final String SCROLL_TYPE_KEY = "scroll_type";

    private GifView gifViewOne;
    private GifView gifViewTwo;
    private GifView gifViewThree;
    private GifView gifViewFour;
    private GifView gifViewFive;
    private FragmentManager fragmentManager;

    private RelativeLayout contentLayout;


    private TextView businessRedDot;
    /**
     * Tab labels; their compound drawables are swapped between the selected and unselected icons
     * by showChannel and hideChannel.
     */
    TextView mainTab;
    TextView mineTab;
    /**
     * Created on first use in showChannel and then only shown or hidden, never replaced; it stays
     * null until tab 1 has been shown once, so every sendEvent on it is null-checked.
     */
    BaseWeexFragment mainFragment;
    BaseWeexFragment mineFragment;
    /**
     * Refreshed in endPageEvent and by LogoutReceiver; when true, endPageEvent and showChannel(2)
     * call fetchUserInfo.
     */
    boolean hasPhoneNumber;
    /**
     * Link from the "ymtpage" extra; dispatchBackToFragments sets it to "" after starting it, so a
     * later resume does not open it again.
     */
    String ymtPageLink;
    /**
     * 0 means no tab shown, 1 main, 2 mine. showChannel sets it, and onNewIntent resets it to 0
     * after hiding the old tab.
     */
    private int currentChannel;

    private String defaultChannel;
    private String scrollType;


    private int screenHeight = 0;//屏幕高度
    /**
     * One third of screenHeight, e.g. 1920 / 3 = 640 px; onLayoutChange compares bottom-edge
     * shifts against it.
     */
    private int layoutThreshold = 0;
    private int unusedCounter = 0;
    private int unusedIndex = 0;
    private RelativeLayout rootLayout;
    /**
     * Time of the first back press in the double-press exit check; 0 at start, so the first press
     * always shows the tip.
     */
    private long lastBackPressTime;
    /**
     * Makes the permission request run on the first onResume only.
     */
    private boolean firstResume = true;
    /**
     * True only until the first endPageEvent finishes; while set, a clipboard without a link makes
     * endPageEvent call startPageEvent.
     */
    private boolean firstCheck = true;
    /**
     * Cleared inside the delayed focus runnable, so notifyFragmentsDestroyed runs only for the
     * first focus gain.
     */
    boolean firstWindowFocus = true;
    private GestureDetector gestureDetector;
    public NBSTraceUnit _nbs_trace;

    Drawable mainTabIcon;
    Drawable mineTabIcon;
    /**
     * Returns true for flings, but dispatchTouchEvent ignores the detector's result, so touches
     * always go on to super.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4451, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        // Passes null instead of savedInstanceState, so the platform does not restore fragments
        // from saved state; showChannel then creates them fresh, which keeps mainFragment and
        // mineFragment the only fragments in fl_content.
        super.onCreate(null);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(MainPageActivity.this, true);
        setContentView(R.layout.activity_main_page);

        AndroidBugWorkaround.assistContent(findViewById(android.R.id.content));
        // Read before initTabsAndLogoutReceiver; startPageEvent uses it later, when onResume runs.
        defaultChannel = getIntent().getStringExtra(DEFAULT_CHANNEL_KEY);
        scrollType = getIntent().getStringExtra(SCROLL_TYPE_KEY);
        // scrollType is posted and then cleared, so the field never keeps a value past this point.
        RxEvents.getInstance().post("scroll", scrollType);
        scrollType = null;
        // Must run before any showChannel call, which needs fragmentManager, mainTab and mineTab.
        initTabsAndLogoutReceiver();

        if (!firstResume) {
            startPageEvent();
            ymtPageLink = getIntent().getStringExtra("ymtpage");
            isLowMemoryDevice();
        }
        // Built after the views exist; dispatchTouchEvent skips it while it is still null.
        gestureDetector = new GestureDetector(this, gestureListener);
        // the crashes saved since the last start go to the server
        CrashFixController.scheduleCrashUpload(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Location is stopped inside the callback once a reading passes the check, or in onDestroy.
     */
    final void getPageInfo(){

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback may fire several times until a reading passes the check below; stopLocation
        // in onDestroy covers the case where none ever does.
        LocationProviderManager.getInstance().startLocation(this, new LocationProvider.GetLocCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(BDLocation location) {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4485, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both coordinates must be at least 1e-8, so a zero or negative reading sends no
                // refresh. Location is stopped here once a reading passes and mainFragment
                // exists, so the main page is refreshed once.
                if (mainFragment != null && location.getLatitude() >= 1e-8 && location.getLongitude() >= 1e-8) {
                    mainFragment.sendEvent("refresh_main_page", null);
                    LocationProviderManager.getInstance().stopLocation();
                }
            }
        }, 1000);

    }

    /**
     * Chooses the tab to show: "main" gives tab 1, "mine" gives tab 2, and null or any other value
     * also gives tab 1. It does not hide the current tab; onNewIntent hides it first and resets
     * currentChannel.
     */
    final void startPageEvent(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (CHANNEL_MAIN.equals(defaultChannel)) {
            showChannel(1, null);
        } else if (CHANNEL_MINE.equals(defaultChannel)) {
            showChannel(2, null);
        } else {
            showChannel(1, null);
        }
    }

    /**
     * Each resume ends in endPageEvent; the first one reaches it through the permission callbacks,
     * later ones call it directly.
     */
    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        AlwaysOnNotificationUtil.update(false);
        // firstResume is cleared before request(), so a resume that happens while the permission
        // dialog is showing takes the else path and runs endPageEvent directly.
        if (firstResume) {
            firstResume = false;
            PermissionPluglnUtil.getInstance().setRationale("授权示例物流app位置权限，助您获得当地商机。").setDeniedTip("请在“权限”设置中开启定位权限，助您获得当地商机。").setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).request(new PermissionPluglnUtil.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void ymtGanted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4487, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // ymtPageLink is read before endPageEvent so dispatchBackToFragments can open
                    // it. On this first pass, unless the clipboard holds a link, endPageEvent's
                    // firstCheck branch calls startPageEvent again; since the fragment now exists,
                    // that second call only commits another show().
                    startPageEvent();
                    ymtPageLink = getIntent().getStringExtra("ymtpage");
                    isLowMemoryDevice();
                    endPageEvent();
                    // Only the granted path starts location, whose first passing reading refreshes
                    // the main page.
                    getPageInfo();
                }

                @Override
                public void ymtCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4488, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Same sequence as the granted path, minus getPageInfo, so the page still
                    // opens when location is refused.
                    startPageEvent();
                    ymtPageLink = getIntent().getStringExtra("ymtpage");
                    isLowMemoryDevice();
                    endPageEvent();
                }

                @Override
                public void ymt2Menu() {

                }
            });
        } else {
            // Later resumes skip the tab selection and only run the link, clipboard, flush and
            // user-info steps.
            endPageEvent();
        }
        LocationProviderManager.getInstance().setToastEnabled(false);
        // Launch time is reported on every resume while the permission is granted.
        if (PermissionPluglnUtil.getInstance().isGranted()) {
            YMTSupportApp.getApp().reportLaunchTime();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }


    /**
     * Called on every resume after the first one, and from the permission callbacks on the first.
     */
    final void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read fresh here, because login state can change while another screen is in front.
        hasPhoneNumber = PhoneNumberManager.getInstance().hasPhoneNumber();

        //处理页面跳转
        dispatchBackToFragments();

        try {
            String clipboardText = ClipboardHelper.getInstance(this).getPrimaryText();

            if (!TextUtils.isEmpty(clipboardText) && clipboardText.indexOf("ymtpage://") != -1) {
                ClipboardHelper.getInstance(this).clearPrimaryClip();
                PluginWorkHelper.openYmtPageLink(clipboardText);
            } else if (firstCheck) {
                startPageEvent();
            }
        } catch (Exception e) {
            // Any failure in the clipboard step is logged and swallowed, so the flush and
            // user-info steps below still run.
            LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
        }

        // Flushes queued events on MaxThreadPoolExecutor so the main thread is not blocked; the
        // task's result is unused.
        new AsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] params) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4489, new Class[]{Object[].class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                ThreadMonitor.preRunAction("com/cyrotec/app/mass/main/activity/MainPageActivity$3", "AsyncTask");
                EventManagerHelper.flushEvents();
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);

        if (hasPhoneNumber) {
            fetchUserInfo();
        }
        // Cleared after the try, so it turns false even when the clipboard step threw.
        firstCheck = false;
    }

    /**
     * Replays an intent stored on the app object. If either the intent is null or splashShown is
     * false, both are reset and nothing starts; otherwise the intent is started 500 ms later with
     * from_restart=true.
     */
    final void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Resetting both fields here keeps them paired, so a stale intent cannot be replayed
            // by a later call.
            if (YMTSupportApp.getApp().intent == null || !YMTSupportApp.getApp().splashShown) {
                YMTSupportApp.getApp().intent = null;
                YMTSupportApp.getApp().splashShown = false;
                return;
            }
            // 有待恢复的跳转时，延迟打开该页面
            final Intent splashIntent = YMTSupportApp.getApp().intent;
            Log.e("splash_reset", "should go<<" + splashIntent.getComponent().getClassName());
            // The 500 ms delay on the decor view lets the tab setup queued before this call run
            // first.
            getWindow().getDecorView().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4490, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        if (splashIntent == null) {
                            Log.e("splash_reset", "intent is null");
                            return;
                        }
                        Log.e("splash_reset", "jump_go<<" + splashIntent.getComponent().getClassName());
                        splashIntent.putExtra("from_restart", true);
                        startActivity(splashIntent);
                        // Both fields are cleared only after startActivity succeeds; if it throws,
                        // they stay set and the next call tries again.
                        YMTSupportApp.getApp().intent = null;
                        YMTSupportApp.getApp().splashShown = false;
                    } catch (Exception e) {
                        LocalLog.log(e, "com/cyrotec/app/mass/main/activity/MainPageActivity$4");
                        e.printStackTrace();
                    }
                }
            }, 500);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
            Log.e("splash_reset", "error");
        }
    }

    private void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(ymtPageLink) && ymtPageLink.startsWith("ymtpage")) {

            try {
                Intent intent = PluginWorkHelper.buildYmtPageIntent(ymtPageLink);
                if (ymtPageLink.startsWith("ymtpage://com.cyrotec.app.mass/native_chat") && intent != null) {
                    intent.putExtra("from_notification", "1");
                }
                startActivity(intent);
                // Cleared only after startActivity returns; on an exception the link stays and is
                // tried again on the next endPageEvent.
                ymtPageLink = "";

            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4458, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent is needed so that getIntent here and in later callbacks returns the new extras
        // and not the launching ones.
        setIntent(intent);
        ymtPageLink = getIntent().getStringExtra("ymtpage");
        defaultChannel = getIntent().getStringExtra(DEFAULT_CHANNEL_KEY);
        scrollType = getIntent().getStringExtra(SCROLL_TYPE_KEY);
        RxEvents.getInstance().post("scroll", scrollType);
        scrollType = null;
        // The old tab is hidden first, because startPageEvent only shows a tab. Example: on tab 2,
        // a new intent without default_channel hides tab 2 and shows tab 1.
        hideChannel(currentChannel);
        currentChannel = 0;
        startPageEvent();
        // endPageEvent is not called here; the onResume that follows onNewIntent runs it, and that
        // is where the new ymtPageLink is opened.
        isLowMemoryDevice();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{hasFocus ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4459, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        // Every focus gain with the layout present schedules a new PushMessageController start 200
        // ms later; losing focus does nothing.
        if (hasFocus) {
            if (contentLayout != null) {
                contentLayout.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4491, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        startPushController();
                        if (firstWindowFocus) {
                            notifyFragmentsDestroyed();
                        }
                        firstWindowFocus = false;
                    }
                }, 200);
            }
        }
    }

    /**
     * One-time startup work run from the first window focus: it registers ServiceMsgReceiver,
     * refreshes user info when needed, starts push and message trimming, runs the contacts check
     * and loads the video plugin off the main thread.
     */
    final void notifyFragmentsDestroyed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4460, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        serviceMsgReceiver = new ServiceMsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyrotec.app.activity.RECEIVER");
        // registerReceiver, not the local manager, so broadcasts from other processes with this
        // action can reach it as well; onDestroy unregisters it.
        registerReceiver(serviceMsgReceiver, intentFilter);

        // Refreshes only when a phone number is stored but no sid is, e.g. phone "138…" with an
        // empty sid triggers refreshUserInfo(false).
        if (!TextUtils.isEmpty(PhoneNumberManager.getInstance().getPhoneNumber()) && TextUtils.isEmpty(UserAccountManager.getInstance().getSid())) {
            UserInfoManager.getInstance().refreshUserInfo(false);
        }
        
        startPushService();
        startPollingMessages();

        initEmptyHook();

        getCallerTrace();

        // Posted so it runs after the current main-thread work; subscribeOn(Schedulers.io()) then
        // moves the plugin lookup off the main thread, and its result is discarded.
        contentLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4492, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Observable.just(null)
                .map(o -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 4493, new Class[]{Object.class}, Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.txvideo");
                    return null;

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();


            }
        });
    }

    /**
     * Runs the contacts check on an io thread at most once per 30 days, measured from the stored
     * timestamp.
     */
    @SuppressLint("CheckResult")
    private void getCallerTrace() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4461, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .map(o -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 4480, new Class[]{Object.class}, Object.class);
                    if (result.isSupported) {
                        return result.result;
                    }
                    //每30天检查一次通讯录
                    if (System.currentTimeMillis() - YmtPluginPrefrences.getInstance().getLong("last_check_user_phonebook_time") > 30 * 24 * 3600 * 1000l) {
                        ContactsUtil.isContactSavedFast();
                        // The timestamp is saved only after isContactSavedFast returns; if that
                        // throws, the map step fails and the check runs again on the next launch.
                        YmtPluginPrefrences.getInstance().setLong("last_check_user_phonebook_time", System.currentTimeMillis());
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Starts YmtPushService, then asks the push manager to check its channel and request a token;
     * any exception is logged so startup continues without push.
     */
    private void startPushService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //开启消息推送
        try {
            Intent pushService = new Intent(this, YmtPushService.class);
            startService(pushService);

            YmtPushClientLocalManager.getInstance().checkChannel();
            YmtPushClientLocalManager.getInstance().requestToken();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
            e.printStackTrace();
        }

    }

    /**
     * Trims stored polling messages asynchronously, so this returns at once.
     */
    private void startPollingMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SubPollingMsgDao subPollingMsgDao = new SubPollingMsgDao();
        subPollingMsgDao.trimPulledMsgAsync();
    }

    private void initEmptyHook() {

    }



    @Override
    public boolean isMainActivity() {
        return true;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (requestCode == 1215 && resultCode == 0) {
            return;
        }

    }

    /**
     * Uses the application context, so the controller holds no reference to this activity. A new
     * controller is created on every call.
     */
    final void startPushController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context appContext = this.getApplicationContext();
        PushMessageController tc = new PushMessageController(appContext);
        tc.start();
    }

    /**
     * 请求未读消息
     */
    private void requestUnreadMessages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the "getUnreadIntRx" action to the user module through YmtRouter.
        YmtRouter.runAction("com.cyrotec.app.mass.user",new Intent("getUnreadIntRx"));
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log("advert:Dynamicsync");

        super.onPause();
    }

    /**
     * Any broadcast with action "com.cyrotec.app.activity.RECEIVER" triggers an unread-message
     * request; the action is logged only when the intent is non-null, and the request is sent
     * either way.
     */
    private class ServiceMsgReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4498, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (null != intent) {
                android.util.Log.e("ServiceMsgReceiver", "" + intent.getAction());
                requestUnreadMessages();
            } else {
                requestUnreadMessages();
            }
        }
    }

    /**
     * Wires the tabs, the layout listener and the login/logout receiver; it must run before
     * showChannel, which uses fragmentManager and the tab views.
     */
    private void initTabsAndLogoutReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        mainTab = (TextView) findViewById(R.id.tv_main);
        mainTab.setOnClickListener(this);
        mineTab = (TextView) findViewById(R.id.tv_mine);
        mineTab.setOnClickListener(this);
        contentLayout = (RelativeLayout) findViewById(R.id.fl_content);

        // Uses the default display height, e.g. 1920 px, which gives a layoutThreshold of 640.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        layoutThreshold = screenHeight / 3;
        rootLayout = findViewById(R.id.rl_root);
        rootLayout.addOnLayoutChangeListener(this);

        // Tabs start with the unselected icons; showChannel swaps in the selected ones. Bounds are
        // set by hand because setCompoundDrawables does not size the drawable, which would
        // otherwise stay invisible.
        mainTabIcon = this.getResources().getDrawable(R.drawable.ymt_4_x_channel_young_selected);
        mainTabIcon.setBounds(0, 0, this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                this.getResources().getDimensionPixelOffset(R.dimen.px_44));
        mainTab.setCompoundDrawables(null, mainTabIcon, null, null);

        mineTabIcon = this.getResources().getDrawable(R.drawable.ymt_4_x_channel_mine_selected);
        mineTabIcon.setBounds(0, 0, this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                this.getResources().getDimensionPixelOffset(R.dimen.px_44));
        mineTab.setCompoundDrawables(null, mineTabIcon, null, null);

        // login and logout arrive through LocalBroadcastManager, so only broadcasts sent within
        // this process reach the receiver.
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("logout");
        intentFilter.addAction("login");
        LocalBroadcastManager.getInstance(MainPageActivity.this).registerReceiver(logoutReceiver, intentFilter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 4482, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows tab 1 or 2, creating its WeexFragment with page_name main_page or mine_page on first
     * use. Any other resId changes no fragment but is still stored in currentChannel. The
     * isDestroyed guard stops a commit on a destroyed activity, e.g. a delayed call after finish.
     */
    @SuppressLint("NewApi")
    private void showChannel(int resId, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{resId, params}, this, changeQuickRedirect, false, 4468, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (MainPageActivity.this.isDestroyed()) {
            return;
        }
        switch (resId) {
            case 1: {
                if (mainFragment == null) {
                    mainFragment = new WeexFragment();
                    Bundle b = new Bundle();
                    b.putString("page_name", "main_page");
                    mainFragment.setArguments(b);
                    fragmentManager.beginTransaction().add(R.id.fl_content, mainFragment, "fragment_mainpage").commit();
                } else {
                    fragmentManager.beginTransaction().show(mainFragment).commit();
                }
                // The selected icon is applied 50 ms later, after the commit above has been
                // queued; hideChannel sets the unselected icon at once.
                mainTab.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4494, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mainTabIcon = MainPageActivity.this.getResources().getDrawable(R.drawable.ymt_4_x_channel_young_sele);
                        mainTabIcon.setBounds(0, 0, MainPageActivity.this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                                MainPageActivity.this.getResources().getDimensionPixelOffset(R.dimen.px_44));
                        mainTab.setCompoundDrawables(null, mainTabIcon, null, null);
                        mainTab.setSelected(true);
                    }
                }, 50);
                break;
            }
            case 2: {
                if (mineFragment == null) {
                    mineFragment = new WeexFragment();
                    Bundle b = new Bundle();
                    b.putString("page_name", "mine_page");
                    mineFragment.setArguments(b);
                    fragmentManager.beginTransaction().add(R.id.fl_content, mineFragment, "fragment_mine").commit();

                } else {
                    fragmentManager.beginTransaction().show(mineFragment).commit();
                }
                mineTab.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4495, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mineTabIcon = MainPageActivity.this.getResources().getDrawable(R.drawable.ymt_4_x_channel_mine_sele);
                        mineTabIcon.setBounds(0, 0, MainPageActivity.this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                                MainPageActivity.this.getResources().getDimensionPixelOffset(R.dimen.px_44));
                        mineTab.setCompoundDrawables(null, mineTabIcon, null, null);
                        mineTab.setSelected(true);
                    }
                }, 50);
                // Opening the mine tab refreshes user info from the server each time, but only
                // when a phone number is known.
                if (hasPhoneNumber) {
                    fetchUserInfo();
                }
                break;
            }
        }
        this.currentChannel = resId;
    }

    /**
     * Resets a tab to its unselected icon and hides its fragment when it exists and the activity
     * is alive; the icon reset runs even then. resId 0, as after onNewIntent or before any tab is
     * shown, does nothing.
     */
    private void hideChannel(int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 4469, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (resId) {
            case 1: {
                // Only tab 1 has its label reset.
                mainTab.setText("找货");
                if (mainFragment != null && !isDestroyed()) {
                    fragmentManager.beginTransaction().hide(mainFragment).commit();
                }
                mainTabIcon = this.getResources().getDrawable(R.drawable.ymt_4_x_channel_young_selected);
                mainTabIcon.setBounds(0, 0, this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                        this.getResources().getDimensionPixelOffset(R.dimen.px_44));
                mainTab.setCompoundDrawables(null, mainTabIcon, null, null);
                mainTab.setSelected(false);
                break;
            }
            case 2: {
                if (mineFragment != null && !isDestroyed()) {
                    fragmentManager.beginTransaction().hide(mineFragment).commit();
                }

                mineTabIcon = this.getResources().getDrawable(R.drawable.ymt_4_x_channel_mine_selected);
                mineTabIcon.setBounds(0, 0, this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                        this.getResources().getDimensionPixelOffset(R.dimen.px_44));
                mineTab.setCompoundDrawables(null, mineTabIcon, null, null);
                mineTab.setSelected(false);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4483, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These calls pair with NBS instrumentation in onStop, onCreate and onResume so the agent
        // sees the whole lifecycle.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4481, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Clicks within 500 ms of the previous one are dropped; onClickEventExit is called on both
     * paths so each onClickEventEnter has a matching exit.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4470, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/main/activity/MainPageActivity");
        if (OnSingleClickListenerUtil.isFastClick(500)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (v.getId()) {
            case R.id.tv_main:
                StatServiceUtil.trackEvent("main_page", "function", "channel_looking_good");
                // Switching from another tab hides it, shows tab 1 and asks the page to refresh;
                // tapping tab 1 while on it only reapplies the selected icon.
                if (currentChannel != 1) { //如果在其他频道
                    hideChannel(currentChannel);
                    showChannel(1, null);
                    if (mainFragment != null) {
                        mainFragment.sendEvent("refresh_main_page", null);
                    }
                } else {
                    StatServiceUtil.trackEvent("main_page", "function", "channel_main_second");
                    mainTab.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4496, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            mainTabIcon = MainPageActivity.this.getResources().getDrawable(R.drawable.ymt_4_x_channel_young_sele);
                            mainTabIcon.setBounds(0, 0, MainPageActivity.this.getResources().getDimensionPixelOffset(R.dimen.px_44),
                                    MainPageActivity.this.getResources().getDimensionPixelOffset(R.dimen.px_44));
                            mainTab.setCompoundDrawables(null, mainTabIcon, null, null);
                            mainTab.setSelected(true);
                        }
                    }, 50);
                }
                break;
            case R.id.tv_mine:
                StatServiceUtil.trackEvent("main_page", "function", "channel_mine");
                // Runs even when tab 2 is already current, so a repeat tap hides and re-shows
                // mineFragment and sends a refresh.
                hideChannel(currentChannel);
                showChannel(2, null);
                if (mineFragment != null) {
                    mineFragment.sendEvent("refresh_mine_page", null);
                }
                break;
            case R.id.iv_back:
                StatServiceUtil.trackEvent("main_page", "function", "back");
                finish();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Releases what the activity started: location updates, both receivers and saved video
     * progress.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LocationProviderManager.getInstance().stopLocation();
        // The try covers unregisterReceiver, which throws if the receiver is no longer registered,
        // and stopMovable; a failure there still lets the logout receiver and video cleanup below
        // run.
        try {
            //销毁时取消注册
            if (serviceMsgReceiver != null) {
                unregisterReceiver(serviceMsgReceiver);
            }
            FeedbackViewManager.getInstance().stopMovable();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
        }
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver);
            logoutReceiver = null;
        }

        JCVideoPlayer.clearSavedProgress(this, null);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms, as on the first layout pass, are skipped. Example with a 640 threshold: a
        // bottom that moves from 1920 to 1200 (a drop of 720) takes the first branch, and one that
        // moves back up takes the second.
        if (oldBottom != 0 && bottom != 0) {
            if ((oldBottom - bottom) > layoutThreshold) {
            } else if ((bottom - oldBottom) > layoutThreshold) {
            }
        }
    }

    /**
     * On login or logout, re-reads hasPhoneNumber and forwards the change to the main Weex page:
     * "douniu_logout" always, "douniu_login" only when a phone number is now present. Other
     * actions and null intents are ignored.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4497, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            if (intent != null) {
                if ("logout".equals(intent.getAction()) || "login".equals(intent.getAction())) {
                    hasPhoneNumber = PhoneNumberManager.getInstance().hasPhoneNumber();
                    if ("logout".equals(intent.getAction())) {
                        if (mainFragment != null) {
                            mainFragment.sendEvent("douniu_logout", null);
                        }
                    } else {
                        if (hasPhoneNumber && mainFragment != null) {
                            mainFragment.sendEvent("douniu_login", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Caps shared picture paths at 8, e.g. 10 paths give the first 8 (indices 0 to 7); a null list
     * is returned as null. subList returns a view backed by the stored list, not a copy.
     */
    public List<String> initSharePic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4472, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> picPathList = SavedPicPath.getInstance().getPicPathList();

        // 图片超过8张，截断分享
        if (picPathList != null && picPathList.size() > 8) {
            return picPathList.subList(0, 8);
        }
        return picPathList;
    }

    /**
     * Splits on a literal '?': "a?b=1" gives "b=1", "a" gives null, and "a?b?c" gives only "b".
     * "a?" also gives null, because split drops trailing empty strings.
     */
    private String getQueryString(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4473, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] array = url.split("\\?");
        if (array.length == 1) {
            return null;
        }
        return array[1];
    }

    /**
     * Returns the text before the first '?': "a?b" gives "a", "a" stays "a", and "?x" gives "".
     */
    private String getPathWithoutQuery(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 4474, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String[] array = url.split("\\?");
        return array[0];
    }

    /**
     * Only the false case acts, by zeroing the count and hiding the dot when it exists; true
     * changes nothing.
     */
    public void setIsShowBusinessRed(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{isShow ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4475, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!isShow) {
            businessRedCount = 0;
            if (businessRedDot != null) {
                businessRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests user info through the inherited api, and the callback hands the response to
     * saveUserInfo2SP. A 2994 status is ignored, and a response with a status error saves nothing.
     */
    private void fetchUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4476, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UserInfoApi.UserInfoRequest request = new UserInfoApi.UserInfoRequest();
        api.fetch(request, new APICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void completedResponse(IAPIRequest userInfoRequest, IAPIResponse response) {
                handleUserInfoResponse(userInfoRequest, (UserInfoApi.UserInfoResponse) response);
            }

            public void handleUserInfoResponse(IAPIRequest request, UserInfoApi.UserInfoResponse response) {
                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 4486, new Class[]{IAPIRequest.class, UserInfoApi.UserInfoResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response.status == 2994) {
                    return;
                }
                if (!response.isStatusError()) {
                    saveUserInfo2SP(response.getResult());
                }
            }
        });
    }

    /**
     * Copies server user info into UserInfoManager and YmtPluginPrefrences. A credit_score that is
     * null or not an integer, e.g. "abc", is logged and stored as 0. location_info, introduce_img,
     * video_img and user_title overwrite stored values only when non-null; the other fields are
     * copied as they are, nulls included.
     */
    public void saveUserInfo2SP(UserInfoEntity response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4477, new Class[]{UserInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        int creditScore = 0;
        try {
            creditScore = Integer.parseInt(response.credit_score);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
        }
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        userInfoManager.setCreditScore(creditScore);
        userInfoManager.setNickname(response.nickname);
        userInfoManager.setCustomType(response.custom_type);
        if (response.location_info != null) {
            userInfoManager.setLocationInfo(response.location_info);
        }
        if (response.introduce_img != null) {
            userInfoManager.setIntroduceImg(response.introduce_img);
        }
        userInfoManager.setLastModifyUserTagTime(response.last_time_modify_usertag);
        userInfoManager.setModifyUserTagTimeConf(response.modify_usertag_time_conf);
        userInfoManager.setIntroduce(response.introduce);
        userInfoManager.setIntroduceLimit(response.introduce_limit);
        userInfoManager.setEditUrl(response.edit_url);
        userInfoManager.setAvatarUrl(response.avatar_url);


        List<VideoPicPreviewEntity> introduceVideo = response.introduce_video;

        if (null != response.video_img) {
            YmtPluginPrefrences.getInstance().setUserImageVideo(response.video_img);
        }
        if (null != response.user_title) {
            YmtPluginPrefrences.getInstance().setUserTitle(response.user_title);
        }

        userInfoManager.setNameAuth(response.is_name_auth);
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With an empty fragment back stack, two presses less than 1500 ms apart exit. Example: a
        // press at 0 s shows the toast, a press at 1.2 s exits, and a press at 2 s instead shows
        // the toast again and restarts the window.
        if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (System.currentTimeMillis() - lastBackPressTime < 1500) {
                //exit
                StatServiceUtil.trackEvent("main_page", "function", "second_back");
                switch (currentChannel) {
                    case 1:
                        StatServiceUtil.trackEvent("quit", "function", "looking_good");
                        break;
                    case 2:
                        StatServiceUtil.trackEvent("quit", "function", "mine");
                        break;
                }
                // super.onBackPressed finishes the activity, then exit() from the base class runs;
                // the quit event is tracked only for tabs 1 and 2.
                super.onBackPressed();
                exit();
            } else {
                //show tip
                StatServiceUtil.trackEvent("main_page", "function", "first_back");
                ToastUtil.show((CharSequence) "再次点击退出示例物流");
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            //fragment返回
            try {
                // With entries on the back stack, one entry is popped and the activity stays; a
                // failure is logged and ignored.
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/main/activity/MainPageActivity");
                //do nothing
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4479, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The detector sees every touch, but its result is ignored, so dispatch always continues
        // in super.
        if (gestureDetector != null) gestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
