/*
 * Splash screen that gates app start on protocol consent, shows a cached splash ad with a skip
 * countdown, and then navigates exactly once to the main page or a profile step. onCreate shows
 * the protocol dialog when no function code is stored, and otherwise calls applyPermission.
 * onPermissionGranted, onPermissionRejected and onResume lead to startAfterPermission, which skips
 * ads on a first launch or asks AdvertUtil for ad data. handleAdData and showAdContent display the
 * image, and jumpWhenAdTimeUp chooses between a countdown and goToMain. The flags jumpPending,
 * noWaitNeeded, adChecked and countdownSeconds are shared by lifecycle callbacks, a Handler timer
 * and an Rx countdown.
 */
package com.cyrotec.app.mass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.apiEntity.SplashData;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.ad.util.AdvertUtil;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.manager.FileManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.TimeUtils;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.GifView;
import com.cyrotec.app.util.DisplayUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 启动界面
 */
@PageName("启动界面|启动界面")
@PageID("splash_page")
public class SplashActivity extends BaseSplashActivity {
    /**
     * Every method passes this to PatchProxy.proxy. When the proxy reports isSupported, the
     * method's own body is skipped and any return value comes from the proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;
    public static final String logTag = "ymt360_splash";
    public NBSTraceUnit traceUnit;
    /**
     * Set from elapsedRealtime when the ad container becomes visible. A value of 0 means not
     * started yet, and getRemainingDelay then treats the full minimum as still owed.
     */
    private long adShowStartTime = 0;//广告显示开始时间
    /**
     * Request code given to YmtRouter.open for an in-app ad page. onActivityResult resumes the
     * jump when that page returns.
     */
    private static final int adRequestCode = 109;
    /**
     * On a result with this code, onActivityResult opens the main page, tells AppPreferences the
     * result was handled and finishes.
     */
    private static final int splashRequestCode = 1215;

    /**
     * Stamped on resume once init is done. getWaitTimeMillis subtracts the time since then from
     * the configured wait, and 0 means the whole wait applies.
     */
    private long splashStartTime = 0;//计时开始
    private ImageView logoView;
    private GifView gifView;
    private TextView skipText;
    private ImageView adImageView;
    private View adLayout;

    private View adContainer;
    /**
     * Set when an ad image or movie is displayed. getRemainingDelay enforces the minimum display
     * time only while this is true.
     */
    boolean adShown = false;


    /**
     * Delayed call to jumpWhenAdTimeUp, posted on the app Handler by waitForAdOrJump while ad data
     * is still pending. It is removed by jumpWhenAdTimeUp, routeAfterSplash and onDestroy.
     */
    private Runnable jumpRunnable;

    public static String firstStartKey = "firstStart";
    /**
     * Read from private preferences in initActivity. migrateUserInfo restores legacy user info
     * only when this is non-zero.
     */
    private int firstStartCount;
    /**
     * True once this activity has opened another screen, either the ad page or the next step.
     * routeAfterSplash and jumpWhenAdTimeUp do nothing while it is set. onStart, onResume,
     * onActivityResult and failed ad opens clear it.
     */
    private boolean jumpPending = false;//跳转Main
    /**
     * When true, getWaitTimeMillis returns 0 and jumpWhenAdTimeUp ignores the minimum ad display
     * time.
     */
    private boolean noWaitNeeded = false;//用于判断用户返回APP时，直接跳过倒计时

    /**
     * Once true, waitForAdOrJump stops waiting for ad data and goes straight to the time check.
     */
    private boolean adChecked = false;//判断广告检查是否已完成
    private boolean initDone = false;//判断是否已初始化

    private boolean mainRouteFlag = false;
    public static final String functionCodeKey = "key_function_code";

    /**
     * Seconds left on the skip countdown. Any value above 0 means a countdown is running, and
     * jumpWhenAdTimeUp then leaves the jump to the countdown's last tick.
     */
    private int countdownSeconds = 0;
    private Subscription countdownSubscription;
    /**
     * Set by routeAfterSplash so that the onStop following navigation finishes this activity.
     */
    private boolean finishOnStop;
    private String pendingPage = null;    //去首页之后跳转到的页面，在首页打开

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect3, false, 4311, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate, so the base class's creation work is inside the
        // trace.
        NBSTraceEngine.startTracing(this.getClass().getName());

        TimeUtils.beginTrace("splash_onCreate");
        super.onCreate(savedInstanceState);
        // avoidLauncherAgain comes from the base class. When it returns true the layout is never
        // set, but the create-end instrumentation still runs so every start has a matching end.
        if (avoidLauncherAgain()) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        setContentView(R.layout.activity_splash);
        logoView = (ImageView) findViewById(R.id.logo);
        // getIdentifier looks the drawable up by name in the given package and returns 0 when no
        // such resource exists.
        logoView.setImageResource(getResources().getIdentifier("dn_ad_icon", "drawable", "com.cyrotec.app.hy"));
        String cacheCode = BaseAppPreferences.getInstance().getString(functionCodeKey, "");
        // An empty stored function code is taken as consent not yet given. In that case
        // applyPermission runs only after the dialog's agree button is tapped.
        boolean permissionUnGranted = TextUtils.isEmpty(cacheCode);
        // The apply_permission trace begins here on both branches, and it stays open across the
        // dialog.
        TimeUtils.beginTrace("apply_permission");
        if (permissionUnGranted) {
            showProtocolDialog();
        } else {
            applyPermission();
        }

        TimeUtils.endTrace("splash_onCreate");

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onPermissionRejected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike onPermissionGranted, this path runs the app init itself before starting, so
        // launch goes on even without the permissions.
        YMTApp.getApp().initAppAfterPermissionGranted();
        startAfterPermission();
    }

    @Override
    public void onPermissionGranted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startAfterPermission();
    }

    private void startAfterPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initActivity must run first, because it looks up adContainer, adLayout and the other
        // views that every later step reads.
        initActivity();
        // On the process's first launch no ad is requested. doFirstUserFlow marks the ad check
        // done and jumps without waiting.
        if (BaseYMTApp.getApp().getProcessInfo().isFirstLaunch()) {
            doFirstUserFlow();
        } else {
            checkAd();
        }
    }

    private void doFirstUserFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both flags are set before the jump, so waitForAdOrJump goes straight on and
        // getWaitTimeMillis returns 0.
        adChecked = true;
        noWaitNeeded = true;
        logSplash("splash doFirstUser checkAndShowIntroduceOrJump");
        checkIntroOrJump();
    }

    private void logSplash(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect3, false, 4316, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, msg);
    }

    private void checkAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty("")) {
            logSplash("splash check ad start");
            // fetchSplash hands its result to handleAdData, which moves to the UI thread before
            // touching views. checkForJump runs at once, and while adChecked is still false it
            // posts a delayed fallback jump.
            AdvertUtil.getInstance().fetchSplash(this::handleAdData);

            checkForJump();
        } else {
            openSpecialChannel();
        }
    }

    private void handleAdData(SplashData splashData) {
        if (PatchProxy.proxy(new Object[]{splashData}, this, changeQuickRedirect3, false, 4351, new Class[]{SplashData.class}, Void.TYPE).isSupported) {
            return;
        }
        logSplash("splash check ad res deal start");
        // Set first, so a later checkForJump goes straight to jumpWhenAdTimeUp instead of waiting
        // for ad data again.
        adChecked = true;
        if (splashData != null && !TextUtils.isEmpty(splashData.img_local_path)) {
            //有广告数据
            logSplash("splash check ad to jump start, checkAndShowIntroduceOrJump");
            // For example, img_local_path "a.gif" becomes splashDir/a.gif and is loaded as a
            // Movie, while any other ending is decoded as a Bitmap. Loading happens on the calling
            // thread and display on the UI thread.
            String imgPath = AdvertUtil.splashDir + File.separator + splashData.img_local_path;
            if (splashData.img_local_path.endsWith(".gif")) {
                //gif
                Movie gif = FileManager.getInstance().loadMovie(imgPath);
                runOnUiThread(() -> showMovieAd(gif, splashData));
            } else {
                Bitmap bitmap = FileManager.getInstance().loadBitmap(imgPath);
                runOnUiThread(() -> showBitmapAd(bitmap, splashData));
            }
        } else {
            logSplash("splash check ad null to jump start, checkAndShowIntroduceOrJump");
            // With no ad there is nothing to wait for, so the jump skips both the wait and the
            // minimum ad time.
            noWaitNeeded = true;
            runOnUiThread(() -> checkIntroOrJump());
        }
    }

    private void showMovieAd(Movie movie, SplashData splashData) {
        if (PatchProxy.proxy(new Object[]{movie, splashData}, this, changeQuickRedirect3, false, 4353, new Class[]{Movie.class, SplashData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null for the other form lets showAdContent choose the view from the file ending.
        showAdContent(movie, null, splashData);
    }

    private void showBitmapAd(Bitmap bitmap, SplashData splashData) {
        if (PatchProxy.proxy(new Object[]{bitmap, splashData}, this, changeQuickRedirect3, false, 4352, new Class[]{Bitmap.class, SplashData.class}, Void.TYPE).isSupported) {
            return;
        }
        showAdContent(null, bitmap, splashData);
    }

    private void openSpecialChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logSplash("splash SpecialChannelShop");
        // Same flag settings as doFirstUserFlow: no ad wait and no minimum display time before the
        // jump.
        adChecked = true;
        noWaitNeeded = true;
        checkIntroOrJump();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4319, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // reportTraces runs one second later on the app Handler, after this activity has stopped.
        BaseYMTApp.getApp().getHandler().postDelayed(TimeUtils::reportTraces, 1000);
        // finishOnStop is set only by routeAfterSplash, so the splash ends once the next screen
        // has covered it.
        if (finishOnStop) {
            finishApp();
        }
        super.onStop();
    }


    private void checkIntroOrJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4320, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logSplash("splash checkAndShowIntroduceOrJump");
        showIntroOrJump();
    }

    private void checkAndShowAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startAdShow();
    }

    private void startAdShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the container is already visible, for example because startCountdown showed it,
        // adShowStartTime keeps its value and no second time check starts.
        if (isAdVisible()) {
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        adShowStartTime = SystemClock.elapsedRealtime();
        logSplash("splash checkAndShowAd checkAdShowTimeAndJump");
        jumpWhenAdTimeUp();
    }

    private void jumpWhenAdTimeUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logSplash("checkAdShowTimeAndJump");
        // A posted fallback jump is cancelled because this call now decides. It is removed only
        // when adLayout exists, matching waitForAdOrJump, which posts only then.
        if (jumpRunnable != null && adLayout != null) {
            logSplash("wait enough time,remove runnable");
            YMTApp.getApp().getHandler().removeCallbacks(jumpRunnable);
        }
        // If the activity has already navigated, or a countdown is running whose last tick will
        // call goToMain, returning here avoids a second jump.
        if (jumpPending || countdownSeconds > 0) {
            return;
        }
        // For example, with a 5-second minimum and an ad visible for 2 seconds, getRemainingDelay
        // returns 3 and a 3-second countdown starts. With noWaitNeeded set (skip, no ad, or a
        // return from the ad page), the minimum is ignored.
        if (!noWaitNeeded) {
            int delaySecond = getRemainingDelay();
            logSplash("delay time：" + delaySecond);
            if (delaySecond > 0) {
                startCountdown(delaySecond);
                return;
            }
        }
        goToMain();
    }

    private void goToMain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4324, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        logSplash("goMainOrWriteUserInfoAndStatistical");
        routeAfterSplash();
    }

    private void showProtocolDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TimeUtils.beginTrace("show_protocol");
        View dialogView = View.inflate(this, R.layout.dialog_splash_protocol, null);
        RelativeLayout layoutBehavior = (RelativeLayout) dialogView.findViewById(R.id.layout_common_popup_behavior);
        TextView text = (TextView) dialogView.findViewById(R.id.tv_common_popup_content);
        // LinkMovementMethod is required for the ClickableSpan links built by buildClickableText
        // to receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setText(buildClickableText(protocolText));

        Button btnConfirm = (Button) dialogView.findViewById(R.id.bt_common_popup_confirm);
        Button btnOk = (Button) dialogView.findViewById(R.id.bt_common_popup_ok);
        Button btnCancel = (Button) dialogView.findViewById(R.id.bt_common_popup_cancel);
        // Initial state: layoutBehavior is shown and the confirm button hidden. SplashActivity$3
        // swaps to the confirm state and SplashActivity$1 swaps back.
        layoutBehavior.setVisibility(View.VISIBLE);
        btnConfirm.setVisibility(View.GONE);
        btnConfirm.setOnClickListener(new SplashActivity$1(this, text, layoutBehavior, btnConfirm));
        // The dialog is created before btnOk's listener is set, because SplashActivity$2 needs it
        // in order to dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        btnOk.setOnClickListener(new SplashActivity$2(this, dialog));
        btnCancel.setOnClickListener(new SplashActivity$3(this, text, layoutBehavior, btnConfirm));
        // Touches outside the dialog don't cancel it. Other cancels reach SplashActivity$4 and
        // finish the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setOnCancelListener(new SplashActivity$4(this));
    }

    /**
     * Each text holds two 《…》 titles. buildClickableText links the first one to userAgreementUrl
     * and the last one to privacyPolicyUrl.
     */
    String protocolText = "欢迎使用青禾APP。我们非常重视您的用户权益与个人信息的保护，在您使用青禾" +
            "APP服务前，请认真阅读《用户协议》和《隐私政策》全部条款。我们将通过上述协议向您说明我们如何为您提供服务并保障您的用户权益，如何收集、使用、保存、共享和保护您的相关信息，以及我们为您提供的访问、更正、删除和申诉您信息相关问题的方式。我们会严格按照您的授权，在上述协议约定的范围内收集、储存和使用您的注册信息、设备信息、位置信息、日志信息。" +
            "您点击“同意并继续”视为您已同意上述协议的全部内容。";
    String protocolConfirmText = "请同意并接受《用户协议》及《隐私政策》的全部条款后，在开始使用绿野的所有服务。";
    String privacyPolicyUrl = "https://cms.example/page/page/show?id=7986&no_head=1";
    String userAgreementUrl = "https://cms.example/page/page/show?id=7954&no_head=1";

    final SpannableString buildClickableText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect3, false, 4326, new Class[]{String.class}, SpannableString.class);
        if (result.isSupported) {
            return (SpannableString) result.result;
        }
        SpannableString textSpannable = new SpannableString(text);

        // 第一个《》内的文字：用户协议链接
        int openIndex1 = text.indexOf("《");
        // Offsets are fixed for four-character titles. With 《 at index i, the underline and click
        // cover i+1 up to i+6 (the title plus the closing 》), and the colour covers i up to i+6. A
        // text with no 《 gives i = -1, and setSpan rejects the negative start.
        textSpannable.setSpan(new UnderlineSpan(), openIndex1 + 1, openIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(new SplashActivity$5(this), openIndex1 + 1, openIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(new ForegroundColorSpan(Color.rgb(0x51, 0x7d, 0xdb)), openIndex1, openIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 最后一个《》内的文字：隐私政策链接
        int openIndex2 = text.lastIndexOf("《");
        // lastIndexOf finds the second title using the same fixed offsets as the first.
        textSpannable.setSpan(new UnderlineSpan(), openIndex2 + 1, openIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(new SplashActivity$6(this), openIndex2 + 1, openIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSpannable.setSpan(new ForegroundColorSpan(Color.rgb(0x51, 0x7d, 0xdb)), openIndex2, openIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return textSpannable;
    }

    private boolean isAdVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4327, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The container is null until initActivity runs, and in that case it counts as not
        // visible.
        return adContainer != null && adContainer.getVisibility() == View.VISIBLE;
    }

    private void showIntroOrJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logSplash("splash showIntroduceOrJump checkForJump");
        checkForJump();
    }

    private void checkForJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logSplash("splash isAllReady checkForJump");
        // migrateUserInfo acts once per activity instance, guarded by initDone, before the first
        // jump decision.
        migrateUserInfo();
        // While an ad is showing, only its minimum time remains to wait. Otherwise waitForAdOrJump
        // may still wait for ad data.
        if (isAdVisible()) {
            logSplash("isAdShowed");
            jumpWhenAdTimeUp();
        } else {
            waitForAdOrJump();
        }
    }

    public void initActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adLayout = findViewById(R.id.layout_ad);
        adContainer = findViewById(R.id.include_ad_container);
        adImageView = (ImageView) findViewById(R.id.ad_imageview);
        gifView = (GifView) findViewById(R.id.gif_ad_imageview);
        skipText = (TextView) findViewById(R.id.tv_skip);
        // Every ad view starts hidden. showAdContent, startAdShow and startCountdown reveal them.
        adImageView.setVisibility(View.GONE);
        gifView.setVisibility(View.GONE);

        skipText.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);


        // For a logged-in user, the old shared message database is renamed to one named with
        // getUserId(), for example ymt_message.db to ymt_message_42.db. This happens only when the
        // per-user file doesn't exist yet, so an existing one is not replaced.
        if (UserInfoManager.getInstance().getUid() > 0) {
            //兼容旧版本的数据，将消息数据库改为以用户id命名
            File from = new File("/data/data/com.cyrotec.com.ymt360.app.mass/databases/ymt_message.db");
            File to = new File("/data/data/com.cyrotec.com.ymt360.app.mass/databases/ymt_message_" + BaseYMTApp.getApp().getUserInfo().getUserId() + ".db");
            if (!to.exists() && from.exists()) {
                from.renameTo(to);
                from.delete();
            }
        }
        String scheme = getIntent().getScheme();
        // A ymtpage deep link becomes pendingPage. A URL under the hy host is rewritten to the
        // same path under the mass host, and other ymtpage URLs are kept as given.
        if (!TextUtils.isEmpty(scheme) && scheme.contentEquals("ymtpage")) {
            String url = getIntent().getDataString();
            if (!TextUtils.isEmpty(url) && url.startsWith("ymtpage://com.cyrotec.app.hy")) {
                pendingPage = url.replace("ymtpage://com.cyrotec.app.hy", "ymtpage://com.cyrotec.app.mass");
            } else {
                pendingPage = url;
            }
        }

        // 去首页之后跳转到的页面，在首页打开
        String page = getIntent().getStringExtra("ymtpage");
        // Assigned after the data URL, so a valid extra takes priority over the deep link.
        if (!TextUtils.isEmpty(page) && page.startsWith("ymtpage")) {
            pendingPage = page;
        }
        // firstStartKey names both the preference file and the key in it. A missing entry reads as
        // 0.
        SharedPreferences sharedPreferences = this.getSharedPreferences(firstStartKey, Context.MODE_PRIVATE);
        firstStartCount = sharedPreferences.getInt(firstStartKey, 0);
    }

    private void showAdContent(Movie movieAd, Bitmap bitmapAd, SplashData splashData) {
        if (PatchProxy.proxy(new Object[]{movieAd, bitmapAd, splashData}, this, changeQuickRedirect3, false, 4331, new Class[]{Movie.class, Bitmap.class, SplashData.class}, Void.TYPE).isSupported) {
            return;
        }
        logSplash("showAdBitmapOrMovie");

        // Ad data can arrive after the user has left. A finishing activity shows nothing and does
        // not jump.
        if (isFinishing()) {
            LogUtil.log("is finished");
            return;
        }

        // If neither image loaded, it falls back to an immediate jump, the same as having no ad.
        if (movieAd == null && bitmapAd == null) {//没有图片，直接跳转
            logSplash("showAdBitmapOrMovie movie or bitmap null");
            openSpecialChannel();
        } else {
            logSplash("showAdBitmapOrMovie movie or bitmap");

            // Clearing these makes getRemainingDelay demand the full minimum until startAdShow
            // stamps the real start time.
            noWaitNeeded = false;//重置跳转控制参数
            adShowStartTime = 0;//重置广告开始显示的时间戳
            adShown = true;
            StatServiceUtil.trackEvent(new String[]{"SPLASH_AD_PAGE", "function", "show", "related_id", "" + splashData.ad_id});

            // The view is chosen by file ending, the same test handleAdData used to load the
            // image. A null image leaves its view hidden even though the container is shown.
            if (splashData.img_local_path.endsWith(".gif")) {
                if (movieAd != null) {

                    gifView.setBackgroundResource(R.color.splash_ad_background);
                    gifView.setVisibility(View.VISIBLE);
                    gifView.setMovie(movieAd);
                    gifView.play();
                }

            } else {
                //显示bitmap
                adImageView.setBackgroundResource(R.color.splash_ad_background);
                if (bitmapAd != null) {
                    //图片充满屏幕宽
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
                    // Width fills the screen and height keeps the aspect ratio. For example, a
                    // 540×960 bitmap on a 1080 px wide screen becomes 1080×1920.
                    params.width = DisplayUtil.getScreenWidth();
                    params.height = params.width * bitmapAd.getHeight() / bitmapAd.getWidth();

                    adImageView.setLayoutParams(params);

                    adImageView.setVisibility(View.VISIBLE);
                    adImageView.setImageBitmap(bitmapAd);
                }
            }


            // track 2 sends an impression with type 1 here, and any track above 0 sends a click
            // with type 2 in onAdClick. Tracking errors are logged and don't stop the ad.
            if (splashData.track == 2) {
                try {
                    AdvertTrackUtil.getInstance().sendTrack(splashData.ad_id, 1, splashData.attr);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/activity/SplashActivity");
                }
            }

            adContainer.setOnClickListener(v -> {
                onAdClick(splashData, v);
            });

            checkAndShowAd();
        }
    }

    private void onAdClick(SplashData splashData, View v) {
        if (PatchProxy.proxy(new Object[]{splashData, v}, this, changeQuickRedirect3, false, 4350, new Class[]{SplashData.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An ad without a URL ignores taps. The listener is removed first, so a second tap can't
        // open the page twice.
        if (!TextUtils.isEmpty(splashData.url)) {
            adContainer.setOnClickListener(null);
            if (splashData.track > 0) {
                try {
                    AdvertTrackUtil.getInstance().sendTrack(splashData.ad_id, 2, splashData.attr);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/activity/SplashActivity");
                }
            }
            StatServiceUtil.trackEvent(new String[]{"SPLASH_AD_PAGE", "function", "click", "related_id", "" + splashData.ad_id});
            // When is_outer_browser is 0, the URL opens in-app with adRequestCode and
            // onActivityResult resumes the jump. Other values start the router's Intent, and
            // onStart resumes on return. While jumpPending is set, countdown ticks can't route,
            // and the flag is cleared again if opening throws.
            if (splashData.is_outer_browser == 0) {
                try {
                    YmtRouter.open(splashData.url, "项目详情", adRequestCode);
                    mainRouteFlag = false;
                    jumpPending = true;
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/activity/SplashActivity");
                    e.printStackTrace();
                    jumpPending = false;
                }
            } else {
                try {
                    //外部浏览器打开广告页面
                    Intent intent = YmtRouter.getIntent(splashData.url);
                    startActivity(intent);
                    mainRouteFlag = false;
                    jumpPending = true;
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/activity/SplashActivity");
                    jumpPending = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4332, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        TimeUtils.beginTrace("splash_onResume");

        super.onResume();
        // Once init has completed, a return from another screen resumes the jump without waiting,
        // and the splash start time is re-stamped.
        if (YMTApp.getApp().isInitAppAfterPermissionGrantedCompleted()) {
            if (jumpPending) {
                jumpPending = false;
                countdownSeconds = 0;
                noWaitNeeded = true;
                checkForJump();
            }
            recordSplashStartTime();
        } else if (PermissionPluglnUtil.getInstance().hasRequiredPermissions()) {
            YMTApp.getApp().initAppAfterPermissionGranted();
            startAfterPermission();
            recordSplashStartTime();
        } else if (wentToMenu) {
            ToastUtil.show("未获取到必要权限，我们无法提供正常服务，APP即将退出");
            finishApp();
        }

        TimeUtils.endTrace("splash_onResume");

        TimeUtils.endAllTraces();


        NBSAppInstrumentation.activityResumeEndIns();
    }

    private void recordSplashStartTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        splashStartTime = SystemClock.elapsedRealtime();
    }

    private void waitForAdOrJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once the ad result is known, there is no data to wait for, so only the display time
        // check remains.
        if (adChecked) {
            jumpWhenAdTimeUp();
            return;
        }
        long time = getWaitTimeMillis();
        logSplash("splash ad check wait enough>>" + time);
        // For example, with a configured wait of 3000 ms and 1200 ms since splashStartTime, the
        // fallback jump is posted for 1800 ms. Any earlier fallback is removed first, so only one
        // is pending.
        if (adLayout == null || time <= 0) {
            jumpWhenAdTimeUp();
        } else {
            if (jumpRunnable != null) {
                try {
                    YMTApp.getApp().getHandler().removeCallbacks(jumpRunnable);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/activity/SplashActivity");
                    e.printStackTrace();
                }
                jumpRunnable = null;
            }
            jumpRunnable = () -> jumpWhenAdTimeUp();
            YMTApp.getApp().getHandler().postDelayed(jumpRunnable, time);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        // onStart runs before onResume. Clearing jumpPending here means the identical block in
        // onResume acts only when this one didn't.
        if (jumpPending) {//打开广告时允许用户返回应用
            jumpPending = false;
            countdownSeconds = 0;
            noWaitNeeded = true;
            checkForJump();
        }
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    private void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * Runs a one-second countdown shown as "跳过 n". interval emits at 1 s, 2 s, …; take(n) stops
     * after n ticks. Each tick is timed on the io thread, then decrements and updates the UI on the main thread.
     * With second = 3 the label goes 3, 2, 1, and goToMain runs at 3 s.
     */
    private void startCountdown(int second) {
        if (PatchProxy.proxy(new Object[]{new Integer(second)}, this, changeQuickRedirect3, false, 4337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If the container isn't visible yet, it is shown here and the display start time is
        // stamped.
        if (adContainer.getVisibility() != View.VISIBLE) {
            adContainer.setVisibility(View.VISIBLE);
            adShowStartTime = SystemClock.elapsedRealtime();
        }
        noWaitNeeded = false;
        countdownSeconds = second;
        // Any earlier subscription is cancelled so that only one countdown ticks.
        cancelCountdown();
        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(countdownSeconds)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::countdownTick)
                .subscribe(this::onCountdownTick);
        // The label shows the full count at once, before the first tick a second later.
        updateSkipText();
        skipText.setOnClickListener(this::onSkipClick);
    }

    private Integer countdownTick(Long tick) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tick}, this, changeQuickRedirect3, false, 4349, new Class[]{Long.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Runs on the main thread. onCountdownTick ignores the returned value and reads the field
        // instead.
        return --countdownSeconds;
    }

    private void onCountdownTick(Integer nouse) {
        if (PatchProxy.proxy(new Object[]{nouse}, this, changeQuickRedirect3, false, 4348, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        updateSkipText();

        // The countdown ends when the count reaches 0 on the last tick, or one tick after a skip.
        // Extra ticks after that still call goToMain, which routeAfterSplash ignores once
        // jumpPending is set.
        if (countdownSeconds <= 0) {
            logSplash("ad time：" + countdownSeconds);
            goToMain();
        }
    }

    private void onSkipClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect3, false, 4347, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        logSplash("ad skip click");
        // Skip takes effect at the next tick, up to a second later: the count drops from 1 to 0
        // there and goes to main.
        countdownSeconds = 1;
        noWaitNeeded = true;
    }

    private void updateSkipText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4338, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A count of 0 or below hides the label rather than showing "跳过 0".
        if (countdownSeconds <= 0) {
            skipText.setVisibility(View.GONE);
            return;
        }
        skipText.setVisibility(View.VISIBLE);
        skipText.setText("跳过 " + countdownSeconds);
    }

    public static Intent getIntent2Me(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect3, true, 4339, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        return intent;
    }

    private void migrateUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (initDone) {
            return;
        }
        // Legacy info is restored only when firstStartCount is non-zero, legacy data exists and no
        // user is logged in (uid 0).
        if (!(firstStartCount == 0) && AppPreferences.getInstance().hasLegacyUserInfo() && UserInfoManager.getInstance().getUid() == 0) {
            BaseYMTApp.getApp().getUserInfo().restoreLegacyUserInfo();
        }
        initDone = true;
    }

    public void finishApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logSplash("splash finish");
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The countdown and the fallback timer are stopped so neither calls into the destroyed
        // activity, and AdvertUtil drops its callback to handleAdData.
        cancelCountdown();
        if (jumpRunnable != null) {
            YMTApp.getApp().getHandler().removeCallbacks(jumpRunnable);
        }

        AdvertUtil.getInstance().clearCallback();
    }

    private void routeAfterSplash() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4343, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Navigation happens once. After jumpPending is set, calls from ticks or timers return
        // here.
        if (jumpPending) {
            return;
        }
        try {
            // The fallback timer is cancelled since routing happens now. Any error doing so is
            // logged and routing continues.
            if (adLayout != null) {
                BaseYMTApp.getApp().getHandler().removeCallbacks(jumpRunnable);
            }
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/mass/activity/SplashActivity");
            throwable.printStackTrace();
        }
        TimeUtils.beginTrace("hot_start");
        logSplash("splash goMainOrWriteUserInfo");

        // Checks run in this order. A bound phone with an empty nickname and a positive user type
        // goes to write_user_info. Otherwise a bound phone that needs a sub-account but has none
        // goes to bind_sub_account. Otherwise MainRouter opens pendingPage, or "" when there is
        // none.
        if (BaseYMTApp.getApp().getPhoneInfo().isPhoneBound() && TextUtils.isEmpty(BaseYMTApp.getApp().getUserInfo().getNickName()) && BaseYMTApp.getApp().getUserInfo().getUserType() > 0) {
            //未完善用户信息
            mainRouteFlag = false;
            jumpPending = true;
            YmtRouter.openUrl("ymtpage://com.cyrotec.app.mass/write_user_info?isFinish=false", 1111);
        } else if (BaseYMTApp.getApp().getPhoneInfo().isPhoneBound() && BaseYMTApp.getApp().getUserInfo().needBindSubAccount() && TextUtils.isEmpty(BaseYMTApp.getApp().getUserInfo().getSubAccountId())) {//跳转绑定子账号
            jumpPending = true;
            YmtRouter.open("bind_sub_account");
        } else {   //goto main
            jumpPending = true;
            String page = this.pendingPage;    //打开的页面
            MainRouter.routePage(page == null ? "" : page, mainRouteFlag);
            mainRouteFlag = false;
        }
        // Every branch has set jumpPending. This makes the onStop that follows finish the splash.
        finishOnStop = true;
    }

    /**
     * 广告显示剩余的时间，单位：second
     */
    private int getRemainingDelay() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4344, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With no ad shown there is nothing to wait out.
        if (!adShown) {
            logSplash("checkSplashShowEnoughTime showSpecialSplash");
            return 0;
        } else {
            //如果广告显示时间，没有达到最低要求，就不允许进入主界面

            int minTime = AppPreferences.getInstance().getSplashAdMinSeconds();
            logSplash("checkSplashShowEnoughTime minTime: " + minTime);

            if (minTime <= 0) {
                return 0;
            }
            logSplash("checkSplashShowEnoughTime AdStartTime: " + adShowStartTime);
            // If the ad is shown but startAdShow hasn't stamped its start yet, the full minimum is
            // owed.
            if (adShowStartTime == 0) {
                return minTime;
            }
            // For example, with minTime 5 and the ad visible for 3.9 s, showTime truncates to 3
            // and the result is 2. After 7 s the result clamps to 0.
            int showTime = (int) ((SystemClock.elapsedRealtime() - adShowStartTime) / 1000);
            logSplash("elapsed time：" + showTime);
            return Math.max(minTime - showTime, 0);
        }

    }

    // 等待广告
    private long getWaitTimeMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4345, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (noWaitNeeded) {
            return 0;
        }
        long showTime = AppPreferences.getInstance().getSplashWaitMillis();
        LogUtil.log("time:" + showTime);

        // For example, with 3000 ms configured and splashStartTime 1000 ms ago, 2000 ms remain. An
        // unstamped start leaves the full 3000 ms, and negative results clamp to 0.
        long startTime = splashStartTime > 0 ? SystemClock.elapsedRealtime() - splashStartTime : 0;
        LogUtil.log("SplashStartShowTime>>" + splashStartTime + ">>currunt:" + SystemClock.elapsedRealtime());
        long showTimeMillseconds = (showTime - startTime);
        return showTimeMillseconds > 0 ? showTimeMillseconds : 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect3, false, 4346, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // On return from the in-app ad page, the countdown and wait are dropped and routing
        // continues through checkForJump.
        if (requestCode == adRequestCode) {
            jumpPending = false;
            countdownSeconds = 0;
            noWaitNeeded = true;
            checkForJump();
        }

        if (requestCode == splashRequestCode) {

            YmtRouter.open("ymtpage://com.cyrotec.com.ymt360.app.mass/main_page");

            AppPreferences.getInstance().onSplashResultHandled();
            finish();
        }
        // The base class receives every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect3, false, 4355, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect3, false, 4354, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
