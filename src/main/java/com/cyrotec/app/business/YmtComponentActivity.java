/*
 * Base activity that wraps the app's shared page behaviour and routes resources, assets, package
 * name and page jumps through the plugin layer. onCreate and onNewIntent read push and animation
 * extras from the incoming intent, report push clicks and mark the message read. setContentView
 * binds either the TitleBar or legacy title views and then calls the initViews and makeData hooks
 * in that order. The back key is offered to INotifyBack fragments before the activity handles it.
 * exit and killSelf decide whether to go to the home screen, finish the page or end the process,
 * using config values, memory use and a stored exit timestamp. Every live instance registers for a
 * local kill broadcast so that killSelf can finish them all before the process exits.
 */
package com.cyrotec.app.business;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mars.xlog.Log;
import com.cyrotec.app.R;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.common.api.ChatApi;
import com.cyrotec.app.business.common.manager.BidPushManager;
import com.cyrotec.app.business.common.activity.ActivityParent;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.dynamicload.pluginConnector.PackageHolder;
import com.cyrotec.app.dynamicload.pluginConnector.interfaces.IPluginFragmentContext;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.interfaces.INotifyBack;
import com.cyrotec.app.interfaces.IYmtBaseView;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.IRxAPI;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.activity.BaseComponentActivity;
import com.cyrotec.app.mass.service.RestartService;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.controllers.PushMessageController;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.bar.TitleBar;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.MenuWindow;
import com.cyrotec.app.update.manager.AppUpdateManager;
import com.cyrotec.app.util.ImplFactory;
import com.cyrotec.app.util.LeakFixUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

import rx.Subscription;

/**
 * 集中处理包装行为与插件化处理行为
 */
public class YmtComponentActivity extends BaseComponentActivity implements IPluginFragmentContext, IYmtBaseView, MenuWindow.IMenuAdapter, ActivityParent {
    /**
     * Key read from the "client_config" JSON in exit(); its value 1 finishes the page, 2 kills the
     * process, and any other value only goes to the home screen.
     */
    public static final String MEMORY_CONFIG_KEY = "memory_config";
    /**
     * Request code checked in onActivityResult; the page finishes unless the result is RESULT_OK
     * and carries KEY_HAS_VERIFIED as true.
     */
    protected static final int REQUEST_CODE_VERIFY = 1215;
    public static final String KEY_HAS_VERIFIED = "key_has_verified";
    /**
     * Local broadcast action sent by killSelf(boolean); each instance's localKillReceiver finishes
     * its activity when it receives it.
     */
    public static final String KILL_SELF_ACTION = "com.cyrotec.app.killSelf";
    /**
     * Preference key under the "exit_note" file that holds the last exit time in milliseconds,
     * read and written by startPageEvent.
     */
    public static final String EXIT_TIME_KEY = "exit_time";
    /**
     * Defaults to 24 * 60 * 60 * 1000 = 86,400,000 ms. It is static, so a positive "max_keep_time"
     * from config, applied in startPageEvent, changes it for every instance until the process
     * ends.
     */
    public static long maxKeepTime = 24 * 60 * 60 * 1000;
    public IRxAPI rxApi = RxAPIFactory.getRxAPI(this);
    public String extraTag = "";
    /**
     * These push fields are filled from intent extras in onCreate and refreshed in onNewIntent;
     * handlePushIntent reads pushMsgId, pushType and notificationAdapter.
     */
    private String pushMsgId; //用于推送反馈
    private String pushTopic;
    private String notificationAdapter;
    private int pushType;
    /**
     * Holds the RxEvents binding made in onStart; it is released in onStop and lazily recreated by
     * rx().
     */
    private UnBinder mUnBinder; //rxbus订阅装置
    protected InputMethodManager inputMethodManager;
    private TitleBar titleBar; //自定义TitleBar
    private Button actionButton;
    /**
     * Set only through overridePackageHolder and returned by getPackageHolder for the plugin
     * fragment context.
     */
    PackageHolder packageHolder;

    /**
     * Simple class names matched by isExcludedActivity against
     * activity.getClass().getSimpleName().
     */
    protected static final String[] EXCLUDED_ACTIVITY_NAMES = {
            "MainActivity",
    };

    private int keepAliveState = 0;

    /**
     * 标记应用所能使用的最大堆内存
     */
    private int heapGrowthLimit = -1;

    /**
     * Created in onCreate and unregistered in onDestroy, so each instance listens for
     * KILL_SELF_ACTION only while it is alive.
     */
    private BroadcastReceiver localKillReceiver = null;
    private static final String START_ANIM_KEY = "start_anim";
    private static final String FINISH_ANIM_KEY = "finish_anim";
    /**
     * Both values are parsed from string extras; an absent or non-numeric extra resets them to 0,
     * which keeps the system's default transition.
     */
    private int startAnimType = 0; // 启动动画方向 1:左 2:上 3:右 4:下 -1:无动画
    private int finishAnimType = 0; // 结束动画方向 1:左 2:上 3:右 4:下 -1:无动画

    /**
     * Builds an explicit intent against the application's own package, so the target resolves the
     * same no matter which context later starts it.
     */
    public static Intent newIntent(Class<? extends Activity> clazz) {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(BaseYMTApp.getApp().getPackageName(), clazz.getName()));
        return intent;
    }

    /**
     * Matches by simple class name only, so any class named "MainActivity" in any package counts
     * as excluded.
     */
    private static boolean isExcludedActivity(Activity activity) {
        return Arrays.asList(EXCLUDED_ACTIVITY_NAMES)
                .contains(activity.getClass().getSimpleName());
    }

    /**
     * Passes -1 as the request code, so no result is expected from the plugin page.
     */
    public void startActivity(String transferDataFromAnotherActivity) {
        startActivityForResult(transferDataFromAnotherActivity, -1);
    }

    public void startActivityForResult(String transferDataFromAnotherActivity, int requestCode) {
        PluginWorkHelper
                .startPluginActivityForResult(transferDataFromAnotherActivity, requestCode);
    }

    /**
     * Extras are read before super.onCreate so that push tracking and the finish animation are in
     * place before any subclass setup runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            pushMsgId = getIntent().getStringExtra(PushConstants.EXTRA_MSG_ID);
            pushTopic = getIntent().getStringExtra(PushConstants.EXTRA_TOPIC);
            notificationAdapter = getIntent().getStringExtra("intent_notification_adapter");
            pushType = getIntent().getIntExtra(PushConstants.EXTRA_PUSH_TYPE, 0);

            // 设置退出动画
            try {
                // getStringExtra returns null when the extra is missing or is not a String, and
                // parseInt(null) throws, so the catch sets 0. For example, the string "3" selects
                // slide_out_right in finish(), while an int extra 3 ends up as 0.
                finishAnimType = Integer.parseInt(getIntent().getStringExtra(FINISH_ANIM_KEY));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
                finishAnimType = 0; // 默认无动画
            }

            // A message id takes priority; a topic alone is still tracked with an empty msg_id.
            // Only a non-empty message id triggers handlePushIntent.
            if (!TextUtils.isEmpty(pushMsgId)) {
                StatServiceUtil.trackEvent("push_notification_click", "msg_id", pushMsgId, pushTopic + "", "from_push_notification");
            } else if (!TextUtils.isEmpty(pushTopic)) {
                StatServiceUtil.trackEvent("push_notification_click", "msg_id", "", pushTopic + "", "from_push_notification");
            }

            if (!TextUtils.isEmpty(pushMsgId)) {
                handlePushIntent(pushMsgId, pushType);
            }
        }
        // Passing null makes the base class ignore any saved state, so every page is rebuilt from
        // its intent instead of being restored.
        super.onCreate(null); //不恢复保存的状态
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Posted to the decor view so the PageName check runs after onCreate returns, once the
        // window is set up.
        getWindow().getDecorView().post(this::getPageInfo);

        // A notification launch that is not a restart is stored on the app object so it can be
        // used later.
        if (getIntent().hasExtra("from_notification") && !getIntent().hasExtra("from_restart")) {
            //从通知启动时记录该intent
            YMTSupportApp.getApp().intent = getIntent();
            Log.e("splash_reset", "have notification to go<<" + getIntent().getComponent().getClassName());
        }

        // 监听主动kill自己
        localKillReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (KILL_SELF_ACTION.equals(intent.getAction())) {
                    LogUtil.info("finish>>" + this.getClass().getSimpleName());
                    YmtComponentActivity.this.finish();
                }
            }
        };
        // Registered on the application's LocalBroadcastManager, so only broadcasts sent inside
        // this process reach it.
        LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).registerReceiver(localKillReceiver, new IntentFilter(KILL_SELF_ACTION));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Tips load asynchronously, and the callback shows them in the common tips view only when
        // the entity is non-null and marked as a title tip.
        CommonTitleTipsManager.getInstance().loadTips(this, new CommonTitleTipsManager.LoadCallBack() {
            @Override
            public void onLoad(CommonTipsConfigEntity value) {
                if (value != null && value.is_title_tips) {
                    CommonTitleTipsManager.showTips(findViewById(R.id.view_ymt_common_title_tips), value);
                }
            }
        });
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    private void getPageInfo() {
        if (BaseYMTApp.getApp().isDebug()) {
            PageName pageName = getClass().getAnnotation(PageName.class);
            if (pageName == null) {
                ToastUtil.show(getClass().getSimpleName() + " 未标记PageName");
                throw new RuntimeException("请标记 PageName ： " + getClass().getSimpleName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feedback view and bid-push registration follow the visible period: they are attached
        // in onResume and released in onPause.
        FeedbackViewManager.getInstance().showForActivity(this);
        BidPushManager.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FeedbackViewManager.getInstance().hide();
        BidPushManager.getInstance().unregister(this);
    }

    //当按下Home键时的处理
    private static BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // A home-key press ends the process only when AppUpdateManager reports the plugin
                // update complete; other reasons such as recent apps are ignored.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键
                    if (AppUpdateManager.getInstance().isPluginUpdateComplete()) {
                        killSelf();
                    }
                }
            }
        }
    };

    static {

        // Runs when the class is first loaded, so BaseYMTApp.getApp() must already return the
        // application by then.
        BaseYMTApp.getApp().registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    /**
     * Works out the title style once per layout: a TitleBar gets this activity as its menu
     * adapter, otherwise the legacy back view gets the click handler.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        try {
            titleBar = (TitleBar) findViewById(R.id.tb_common_titlebar);
            if (titleBar != null) {
                titleBar.setMenuAdapter(this);
            } else {
                //兼容旧titleBar
                if (getBackView() != null) {
                    getBackView().setOnClickListener(view -> onBackClicked(view));
                }
            }
            // initViews must run before makeData so that data loading can use views that
            // subclasses have already bound.
            initViews(); //initViews和makeData有先后顺序，做成钩子
            makeData();
        } catch (Resources.NotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            e.printStackTrace();
            finish();
            killSelf();
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 用String.format组装标题并设置
     *
     * @param value String.format的格式串
     * @param args  String.format的格式化参数
     * @see this#setTitleText
     */
    public void startActivity(String value, Object... args) {
        setTitleText(String.format(value, args));
    }

    /**
     * 验证是否可登录
     */
    public boolean checkLogin() {
        return BaseYMTApp.getApp().getPhoneInfo().checkLogin("", getActivity());
    }

    /**
     * Any Throwable from state restore is logged and swallowed, so the activity continues without
     * the restored view state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            Trace.d("restoreState error", getClass().getSimpleName() + "happened msg:" + e.getMessage(), "com/ymt360/app/business/YmtComponentActivity");
            e.printStackTrace();
        }
    }

    /**
     * 返回应用自身的包名
     */
    @Override
    public String getPackageName() {
        return BaseYMTApp.getApp().getPackageName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is offered to fragments first; if a fragment consumes it, the default
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dispatchBackToFragments()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出：按条件和配置结束进程、关闭页面或回到桌面
     */
    public void exit() {
        // When startPageEvent says to exit, the process is killed regardless of the memory config.
        if (startPageEvent()) {
            killSelf();
        } else {
            JSONObject configJson = UniversalConfigManager.getInstance().getConfigJson("client_config");
            if (configJson != null && configJson.has(MEMORY_CONFIG_KEY)) {
                int memoryConfig = configJson.optInt(MEMORY_CONFIG_KEY);
                // Example: {"memory_config": 1} clears the current activity, goes home and
                // finishes the page; 2 kills the process; 0 or any other value only goes home.
                switch (memoryConfig) {
                    case 1:
                        endPageEvent();
                        finish();
                        break;
                    case 2:
                        killSelf();
                        break;
                    default:
                        endPageEvent();
                        break;
                }

            } else {
                endPageEvent();
            }
        }
    }

    /**
     * Returns true when the plugin update is complete, heap use is high, or maxKeepTime has passed
     * since the stored exit time. A true result also stores now as the new exit time.
     */
    private boolean startPageEvent() {
        boolean killMyself = AppUpdateManager.getInstance().isPluginUpdateComplete() || isLowMemoryDevice();

        SharedPreferences sharedPreferences = getSharedPreferences("exit_note", 0);
        long exit = sharedPreferences.getLong(EXIT_TIME_KEY, 0);
        long now = System.currentTimeMillis();
        //首次记录退出时间
        if (exit == 0) {
            sharedPreferences.edit().putLong(EXIT_TIME_KEY, now).commit();
            exit = now;
        }

        JSONObject configJson = UniversalConfigManager.getInstance().getConfigJson("client_config");
        if (configJson != null) {
            long max_time = configJson.optLong("max_keep_time");
            if (max_time > 0) {
                maxKeepTime = max_time;
            }
        }

        // Example: the stored exit time is T and now is T plus 25 hours, which is 90,000,000 ms
        // and at least 86,400,000, so the result is true and T is replaced by now.
        boolean want_exit = killMyself || now - exit >= maxKeepTime;

        if (want_exit) {
            sharedPreferences.edit().putLong(EXIT_TIME_KEY, now).commit();
        }
        return want_exit;

    }

    /**
     * Clears the app's current-activity reference only if it still points to this page, so a newer
     * page's reference is not dropped, and then goes home without finishing.
     */
    private void endPageEvent() {
        if (BaseYMTApp.getApp().getCurrentActivity() == this) {
            BaseYMTApp.getApp().setCurrentActivity(null);
        }

        try {
            // Any failure in going home, including update check or startActivity errors, is logged
            // and swallowed.
            callHome();
        } catch (Throwable ignored) {
            LocalLog.log(ignored, "com/ymt360/app/business/YmtComponentActivity");
        }
    }

    /**
     * Repeats the push handling from onCreate for an intent delivered to an existing instance, but
     * reads the topic from the "YMT_PUSH_JUMP_TOPIC" extra.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getIntent() != null) {
            pushMsgId = intent.getStringExtra(PushConstants.EXTRA_MSG_ID);
            pushTopic = intent.getStringExtra("YMT_PUSH_JUMP_TOPIC");
            pushType = intent.getIntExtra(PushConstants.EXTRA_PUSH_TYPE, 0);

            // 设置退出动画
            try {
                finishAnimType = Integer.parseInt(intent.getStringExtra(FINISH_ANIM_KEY));
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
                finishAnimType = 0; // 默认无动画
            }

            if (!TextUtils.isEmpty(pushMsgId)) {
                StatServiceUtil.trackEvent("push_notification_click", "msg_id", pushMsgId, pushTopic + "", "from_push_notification");
            } else if (!TextUtils.isEmpty(pushTopic)) {
                StatServiceUtil.trackEvent("push_notification_click", "msg_id", "", pushTopic + "", "from_push_notification");
            }

            if (!TextUtils.isEmpty(pushMsgId)) {
                handlePushIntent(pushMsgId, pushType);
            }
        }
    }

    /**
     * 判断当前已用堆内存是否接近应用堆上限。
     *
     * @return true 内存相对较紧张
     */
    private boolean isLowMemoryDevice() {
        // The limit is parsed once and cached. A read or parse failure returns false without
        // caching, so later calls try again.
        if (heapGrowthLimit == -1) {
            Properties props = new Properties();
            FileInputStream is = null;
            try {
                is = new FileInputStream("/system/build.prop");
                props.load(is);
            } catch (IOException e) {
                LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
                        e.printStackTrace();
                    }
                }
            }
            String heapSize = props.getProperty("dalvik.vm.heapgrowthlimit");
            if (TextUtils.isEmpty(heapSize)) {
                return false;
            }
            try {
                // The property ends with a unit letter that is dropped before parsing. Example:
                // "256m" gives 256 * 1024 * 1024 = 268,435,456 bytes.
                heapGrowthLimit = Integer.parseInt(heapSize.substring(0, heapSize.length() - 1)) * 1024 * 1024;
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
                return false;
            }
        }
        // Compares the heap the runtime has currently allocated with the limit. Example: 240 MB
        // out of 256 MB gives 0.9375, which is above 0.85, so the result is true.
        float factor = Runtime.getRuntime().totalMemory() / (float) heapGrowthLimit;
        return factor > 0.85;
    }

    /**
     * Flushes advert tracking first, logging any failure, and then ends the process without a
     * restart.
     */
    public static void killSelf() {
        try {
            AdvertTrackUtil.getInstance().flushAsync();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            e.printStackTrace();
        }
        killSelf(false);
    }

    public static void killSelf(boolean isRestartApp) {
        // On API 29 and above a restart goes through the launcher intent: after 500 ms it finishes
        // the current activity, starts a new task and exits. If the package has no launch intent,
        // nothing happens on this path.
        if (Build.VERSION.SDK_INT >= 29 && isRestartApp) {
            Intent launchIntentForPackage = BaseYMTApp.getApp().getPackageManager().getLaunchIntentForPackage(BaseYMTApp.getApp().getPackageName());
            if (launchIntentForPackage != null) {
                BaseYMTApp.getApp().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseYMTApp.getApp().getCurrentActivity().finish();
                        BaseYMTApp.getApp().startActivity(launchIntentForPackage);
                        MobclickAgent.onKillProcess(BaseYMTApp.getApp());
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 500);
            }
        } else {
            if (isRestartApp) {
                // Below API 29, or when no restart is wanted, the optional restart uses
                // RestartService, every live instance is finished by the local broadcast, and the
                // process exits 500 ms later.
                BaseYMTApp.getApp().startService(new Intent(BaseYMTApp.getContext(), RestartService.class));
            }
            LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).sendBroadcast(new YMTIntent(KILL_SELF_ACTION));
            BaseYMTApp.getApp().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Analytics are told that the process is being killed before System.exit and
                    // killProcess end it.
                    MobclickAgent.onKillProcess(BaseYMTApp.getApp());
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    Trace.mark("killSelf not using", "com/cyrotec/app/business/YmtComponentActivity$5");
                }
            }, 500);
        }
    }

    /**
     * Stops at the first INotifyBack fragment whose notifyBack() returns true; fragments that do
     * not implement the interface are skipped.
     */
    private boolean dispatchBackToFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof INotifyBack) {
                    INotifyBack notifyFragment = (INotifyBack) fragment;
                    if (notifyFragment.notifyBack()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * titlebar里面的back逻辑，点击后会先查看fragments是否有实现INotifyBack接口的Fragment
     */
    public void onBackPressed(View backView) {
        if (!dispatchBackToFragments()) {
            getActivity().onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取左上角的控件
     */
    public View getBackView() {
        if (titleBar != null) {
            return titleBar.getBackView();
        }
        return findViewById(R.id.tv_title_bar_back);
    }

    /**
     * titlebar右按钮
     */
    public TextView getRightBtn() {
        if (titleBar != null) {
            return titleBar.getActionButton();
        }
        // The legacy button is looked up again on each call and kept in actionButton.
        actionButton = (Button) findViewById(R.id.tv_title_bar_action);
        return actionButton;
    }

    public ImageView getRightTopImage() {
        if (titleBar != null) {
            return titleBar.getMenuView();
        }
        return (ImageView) findViewById(R.id.iv_title_bar_menu);
    }

    public ImageView getRightImage() {
        return getRightTopImage();
    }

    /**
     * Without a TitleBar this casts the legacy header view, so the layout must contain
     * app_header_text.
     */
    public void setTitleText(String text) {
        if (titleBar != null) {
            titleBar.setTitleText(text);
            return;
        }
        ((TextView) findViewById(R.id.app_header_text)).setText(text);

    }

    /**
     * Has no effect on layouts without a TitleBar; setBackIcon behaves the same way.
     */
    public void setSubTitle(String subTitle) {
        if (titleBar != null) {
            titleBar.setSubTitle(subTitle);
        }
    }

    public void setBackIcon(int drawable) {
        if (titleBar != null) {
            titleBar.getBackView().setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    public void initViews() {
        //子类覆写
    }

    public void makeData() {
        //子类覆写
    }

    /**
     * 子类可覆写以提供菜单项
     *
     * @return List<MenuWindow.MenuItem>
     */
    @Override
    public List<MenuWindow.MenuItem> onCreateMenu() {
        // Returning null means the TitleBar gets no menu items from this class.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a verify request that returns RESULT_OK with KEY_HAS_VERIFIED false, or that
        // returns no data, still finishes this page.
        if (requestCode == REQUEST_CODE_VERIFY && (resultCode != RESULT_OK || data == null || !data.getBooleanExtra(KEY_HAS_VERIFIED, false))) {
            finish();
        }
    }

    /**
     * 关闭进度框，并按finish_anim设置退出动画
     */
    @Override
    public void finish() {
        // The shared progress dialog is closed before finishing, so it is not left over another
        // page.
        DialogHelper.dismissProgressDialog();
        super.finish();
        // overridePendingTransition after super.finish sets the exit animation: values 1 to 4
        // slide the page out left, top, right or bottom, -1 turns animation off, and any other
        // value keeps the default.
        if (finishAnimType == 1) {
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_left);
        } else if (finishAnimType == 2) {
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_top);
        } else if (finishAnimType == 3) {
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_right);
        } else if (finishAnimType == 4) {
            overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
        } else if (finishAnimType == -1) {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Looks at the top two tasks. The result is true only when the top task has at most one
     * activity, a second task exists whose top activity belongs to another package, and
     * getLastPageName is empty.
     */
    public boolean isAppLastActivity() {
        String packageName = getPackageName();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(2);
        if (runningTaskInfo.size() > 0 && runningTaskInfo.get(0).numActivities <= 1) {
            //下一个任务属于其他应用, 并且当前任务只存在一个Activity，则判定为当前应用在最后一个Activity中。
            if (runningTaskInfo.size() > 1 && !packageName.equals(runningTaskInfo.get(1).topActivity.getPackageName())) {

                return TextUtils.isEmpty(getLastPageName());
            }
        }
        return false;
    }

    /**
     * 隐藏输入法
     */
    public void hideImm() {
        try {
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                if (getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
        }
    }

    @Override
    public void showProgressDialog() {
        try {
            DialogHelper.showProgressDialogWithoutMessage(getActivity());
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
        }
    }

    @Override
    public PackageHolder getPackageHolder() {
        return packageHolder;
    }

    @Override
    public void overridePackageHolder(PackageHolder packageHolder) {
        this.packageHolder = packageHolder;
    }

    @Override
    public void dismissProgressDialog() {
        try {
            DialogHelper.dismissProgressDialog();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            UploadExceptionUtils.getInstance().report(e);
        }
    }

    /**
     * A ClassCastException from the base onStart is logged, and the RxEvents binding is still made
     * afterwards.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
        } catch (ClassCastException e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            Trace.d("restoreState error", getClass().getSimpleName() + "happened msg:" + e.getMessage(), "com/ymt360/app/business/YmtComponentActivity");
            e.printStackTrace();
        }
        // Binding in onStart and unbinding in onStop limits event delivery to the time the page is
        // visible.
        mUnBinder = RxEvents.getInstance().binding(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mUnBinder != null && !mUnBinder.isUnbind()) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    /**
     * 以后订阅请通过此方法订阅
     */
    public void rx(Subscription... subscriptions) {
        // Creates a fresh UnBinder when none is live, for example after onStop. Null or empty
        // input only makes sure a binder exists.
        if (mUnBinder == null || mUnBinder.isUnbind()) {
            mUnBinder = new UnBinder();
        }
        if (subscriptions == null || subscriptions.length <= 0) return;
        for (Subscription subscription : subscriptions) {
            mUnBinder.add(subscription);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isDestroyed needs API 17. If the state is saved after destruction, fragments are told
        // about the activity's destruction at that point.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && isDestroyed()) {
            notifyFragmentsDestroyed();
        }
    }

    /**
     * Reports the click, tells the server the push was read and updates local read state. The
     * server response is cast and handed to an empty handler, so it has no effect here.
     */
    private void handlePushIntent(String msgId, int pushType) {
        PushMessageController.onNotificationClicked(msgId);
        long msgTopic = 0;
        try {
            // A non-numeric id is logged and sent as 0. Example: "12345" is sent as 12345L, while
            // "abc" is sent as 0.
            msgTopic = Long.parseLong(pushMsgId == null ? "0" : pushMsgId);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            e.printStackTrace();
        }
        ChatApi.PushReadRequest request = new ChatApi.PushReadRequest(notificationAdapter, msgTopic, pushType);
        api.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                ChatApi.PushReadResponse resp = (ChatApi.PushReadResponse) response;
                onPushReadResponse(request, resp);

            }

            public void onPushReadResponse(IAPIRequest request, ChatApi.PushReadResponse resp) {
            }
        });

        // The database update, the unread refresh and the "refresh_msg_num" event run on
        // MaxThreadPoolExecutor, so they stay off the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                //更新消息的阅读状态
                ImplFactory.getImpl(IPollingMsgDao.class)
                        .markRead(msgId);
                //刷新未读消息
                UnreadMessageManager.getInstance().forceRefreshUnread();
                //更新未读数
                RxEvents.getInstance().post("refresh_msg_num", "");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /**
     * 点击事件打点 以后点击打点请采用这个方法哦
     */
    public void trackEvent(String... keyValue) {
        // Exactly three values are tracked as a key/value event; any other count goes to the
        // generic event method.
        if (keyValue == null) return;
        if (keyValue.length == 3) {
            StatServiceUtil.trackKeyValue(keyValue[0], keyValue[1], keyValue[2]);
        } else {
            StatServiceUtil.trackEvent(keyValue);
        }

    }


    @Override
    public void onDestroy() {
        // The receiver is unregistered before super.onDestroy, so a kill broadcast arriving later
        // cannot reach a destroyed instance.
        dismissProgressDialog();
        try {
            if (localKillReceiver != null) {
                LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).unregisterReceiver(localKillReceiver);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            e.printStackTrace();
        }
        super.onDestroy();
        // Leak clean-up and the fragment notification run after the base teardown.
        LeakFixUtil.fixLeak((Context) this);
        notifyFragmentsDestroyed();
    }

    private void notifyFragmentsDestroyed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Only fragments derived from YmtComponentFragment are notified; others are
                // skipped.
                if (fragment != null && fragment instanceof YmtComponentFragment) {
                    ((YmtComponentFragment) fragment).onActivityDestroy();
                }
            }
        }
    }

    /**
     * Opens the update check and then sends the home intent; the page itself is not finished.
     */
    public void callHome() {
        AppUpdateManager.getInstance().openCheckUpdate();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void showUserMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showHintDialog(String msg) {
        // Shows a one-button popup with no click listener, so the button only closes it.
        PopupViewManager.getInstance().showPopup1Simple(getActivity(), msg, "知道了", (View.OnClickListener) null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The activity is started first; then the START_ANIM_KEY string extra picks the enter
        // animation: 1 to 4 slide in from left, top, right or bottom, -1 turns animation off, and
        // anything else keeps the default.
        super.startActivityForResult(intent, requestCode);

        try {
            startAnimType = Integer.parseInt(intent.getStringExtra(START_ANIM_KEY));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentActivity");
            startAnimType = 0; // 默认无动画
        }

        if (startAnimType == 1) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay);
        } else if (startAnimType == 2) {
            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_stay);
        } else if (startAnimType == 3) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_stay);
        } else if (startAnimType == 4) {
            overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_stay);
        } else if (startAnimType == -1) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void recreate() {
        Trace.record("recreate activity" + Thread.currentThread().getStackTrace(), "com/ymt360/app/business/YmtComponentActivity");
        super.recreate();
    }

    /**
     * When the caller frame belongs to the autofill session start, returns a component with the
     * fixed package "com.cyrotec.app.hy" and the real class name; every other caller gets the
     * normal component name.
     */
    @Override
    public ComponentName getComponentName() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            String callerTrace = getCallerTrace();
            //由自动填充会话调用时返回替换过包名的组件名
            if (callerTrace.contains("android.view.autofill.AutofillManager.startSessionLocked")) {
                return new ComponentName("com.cyrotec.app.hy", super.getComponentName().getClassName());
            }
            return super.getComponentName();
        }
        return super.getComponentName();
    }

    /**
     * The result has the form class.method.line; with fewer than six frames the last frame is
     * used.
     */
    private static String getCallerTrace() {
        // 取调用栈第6层（不足时取最后一层）的 类名.方法名.行号
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement targetElement = stackTrace.length > 5 ? stackTrace[5] : stackTrace[stackTrace.length - 1];
        String callerClassName = targetElement.getClassName();
        String methodName = targetElement.getMethodName();
        int lineNumber = targetElement.getLineNumber();
        return callerClassName + "." + methodName + "." + lineNumber;
    }

    /**
     * Loaded plugin resources take over both resources and assets; until they are set, the
     * activity's own are returned.
     */
    @Override
    public Resources getResources() {
        Resources resources = PluginHolder.getInstance().pluginResources;
        return resources == null ? super.getResources() : resources;
    }

    @Override
    public AssetManager getAssets() {
        Resources resources = PluginHolder.getInstance().pluginResources;
        return resources == null ? super.getAssets() : resources.getAssets();
    }

    /**
     * A string that starts with "{" is parsed as JSON and "target_url" is preferred over "url";
     * any other string is used as the address itself. Invalid JSON is logged and nothing opens,
     * and so is an empty result.
     */
    @Override
    public void gotoPageByJson(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String url = action;
        if (action.trim().startsWith("{")) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(action);
                url = json.has("target_url") ? json.optString("target_url") : json.optString("url");
            } catch (org.json.JSONException e) {
                LocalLog.log(e, "com/cyrotec/app/business/YmtComponentActivity");
                return;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            PluginWorkHelper.jump(url);
        }
    }
}
