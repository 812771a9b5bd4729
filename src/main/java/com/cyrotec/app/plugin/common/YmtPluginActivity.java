/*
 * Base activity for plugin pages. It reads push-click extras and a finish animation code from the
 * launching intent, wires the shared title bar or its fallback views, and serves resources,
 * assets, class loader and theme from an injected PackageHolder when one is set. It also holds the
 * app's exit logic. exit chooses among killing the process, finishing, or only sending the user
 * home, based on time since the last kill, heap pressure, plugin update state and the
 * client_config JSON. killSelf broadcasts COM_YMT360_APP_KILL_SELF so each open page finishes
 * through YmtPluginActivity$2, then ends the process from a delayed runnable.
 */
package com.cyrotec.app.plugin.common;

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
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;
import com.cyrotec.app.business.config.manager.FeedbackViewManager;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.dynamicload.pluginConnector.PackageHolder;
import com.cyrotec.app.dynamicload.pluginConnector.PluginApp;
import com.cyrotec.app.dynamicload.pluginConnector.interfaces.IPluginFragmentContext;
import com.cyrotec.app.interfaces.INotifyBack;
import com.cyrotec.app.interfaces.IYmtBaseView;
import com.cyrotec.app.internet.api.IRxAPI;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.activity.BaseYmtPluginActivity;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.service.RestartService;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.controllers.PushMessageController;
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
import com.cyrotec.app.util.LeakFixUtil;
import com.cyrotec.app.util.OSUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

import rx.Subscription;

public class YmtPluginActivity extends BaseYmtPluginActivity implements IPluginFragmentContext, IYmtBaseView, MenuWindow.IMenuAdapter {
    PackageHolder packageHolder;
    private TitleBar titleBar;
    private Button rightButton;
    public static final String EXIT_TIME = "exit_time";
    /**
     * 24 hours in milliseconds (86,400,000). startPageEvent replaces it with any positive
     * max_keep_time from client_config, and because the field is static the new value lasts for
     * the rest of the process.
     */
    public static long MAX_KEEP_TIME = 24 * 3600 * 1000;
    public static final String MEMORY_CONFIG = "memory_config";

    /**
     * Simple class names, without packages, that isMainActivity compares against.
     */
    protected static final String[] MAIN_ACTIVITIES = {
            "MainActivity"
    };
    public static final String PhoneNumberManager_KEY_HAS_VERIFIED = "key_has_verified";
    protected static final int PhoneNumberManager_KEY_REQUEST_CODE = 1215;
    public static final String COM_YMT360_APP_KILL_SELF = "com.cyrotec.app.killSelf";//关掉app的广播
    private static final String startAnimKey = "start_anim";
    private static final String finishAnimKey = "finish_anim";
    /**
     * Transition codes shared by start_anim and finish_anim: 1 left, 2 top, 3 right, 4 bottom, -1
     * no animation; 0 or any other value keeps the system default.
     */
    private int startAnim = 0;
    private int finishAnim = 0;
    private int flag = 0;

    /**
     * One instance per process; nothing in this class unregisters it.
     */
    private static BroadcastReceiver homeKeyReceiver = new YmtPluginActivity$1();

    static {
        // Runs when the class is first loaded, so BaseYMTApp.getApp() must already return the
        // application at that point.
        BaseYMTApp.getApp().registerReceiver(homeKeyReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
    }

    private String pushMsgId, pushTopic;

    private String notificationAdapter;
    private int pushJumpType;
    /**
     * Created during field initialization, before onCreate runs.
     */
    public IRxAPI rxAPI = RxAPIFactory.getRxAPI(this);//使用RxAPI需要初始化Rx实例对象

    public void startActivity(String url) {
        startActivityForResult(url, -1);
    }

    public void startActivityForResult(String url, int requestCode) {
        PluginWorkHelper.jumpForResult(url, requestCode);
    }

    protected InputMethodManager mImm;
    public String capacitorUrl = "";
    private UnBinder mUnBinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            pushMsgId = getIntent().getStringExtra(PushConstants.EXTRA_PUSH_MSG_ID);
            pushTopic = getIntent().getStringExtra(PushConstants.EXTRA_PUSH_TOPIC);
            notificationAdapter = getIntent().getStringExtra("intent_notification_adapter");
            pushJumpType = getIntent().getIntExtra(PushConstants.EXTRA_PUSH_JUMP_TYPE, 0);
            try {
                // A missing extra or non-numeric text makes parseInt throw NumberFormatException,
                // so the catch falls back to 0, the default transition.
                finishAnim = Integer.parseInt(getIntent().getStringExtra("finish_anim"));
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
                finishAnim = 0;
            }
            // A message id is tracked together with its topic; with no id but a topic, the event
            // is tracked with an empty msg_id; with neither, nothing is tracked. Concatenating
            // with "" turns a null topic into the text "null".
            if (!TextUtils.isEmpty(pushMsgId)) {
                StatServiceUtil.track("push_notification_click",
                        "msg_id", pushMsgId,
                        "" + pushTopic,
                        "from_push_notification");
            } else if (!TextUtils.isEmpty(pushTopic)) {
                StatServiceUtil.track("push_notification_click",
                        "msg_id", "",
                        "" + pushTopic,
                        "from_push_notification");
            }
            // Only a non-empty message id leads to the read report and the local cleanup.
            if (!TextUtils.isEmpty(pushMsgId)) {
                handlePushIntent(pushMsgId, pushJumpType);
            }
        }

        // The base class receives null instead of savedInstanceState, so it never restores from
        // the saved bundle.
        super.onCreate(null);
        try {
            // The cast throws when the application object is not a YmtPluginApp; the catch only
            // logs it and creation continues.
            YmtPluginApp.setInstance((YmtPluginApp) getApplicationContext());
        } catch (Throwable e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
        }

        mImm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Posting to the decor view's queue runs the debug PageName check after onCreate has
        // returned.
        getWindow().getDecorView().post(() -> {
            getPageInfo();
        });
        // Only a notification launch that is not a restart stores its intent in
        // YMTSupportApp.intent.
        if (getIntent().hasExtra("from_notification") && !getIntent().hasExtra("from_restart")) {
            YMTSupportApp.getApp().intent = getIntent();
            Log.e("splash_reset", "have notification to go<<" + getIntent().getComponent().getClassName());
        }

        if (killSelfReceiver == null) {
            killSelfReceiver = new YmtPluginActivity$2(this);
        }
        // The receiver goes to LocalBroadcastManager, so only in-process local broadcasts reach
        // it; onDestroy unregisters this same instance.
        LocalBroadcastManager.getInstance(PluginApp.getContext()).registerReceiver(killSelfReceiver, new IntentFilter(COM_YMT360_APP_KILL_SELF));
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        CommonTitleTipsManager.getInstance().loadTips(this, new YmtPluginActivity$3(this));
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    private void getPageInfo() {
        // Only debug builds check the annotation. A page class without @PageName gets a toast and
        // then a RuntimeException, which crashes the app, because the check runs on the main
        // thread's queue.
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
        // Each step is undone in onPause, so the feedback view and the bid push registration stay
        // active only while the page is in the foreground.
        FeedbackViewManager.getInstance().showForActivity(this);
        BidPushManager.getInstance().register(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        FeedbackViewManager.getInstance().hide();
        BidPushManager.getInstance().unregister(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public PhoneNumberManager getPhoneNumberManager() {
        return PhoneNumberManager.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        // After inflation, a layout that has tb_common_titlebar gets this activity as its menu
        // adapter; otherwise any fallback back view is wired to onBackPressed. initViews and
        // makeData run only from here. A missing resource finishes the page and kills the whole
        // process.
        super.setContentView(layoutResID);
        try {
            titleBar = findViewById(R.id.tb_common_titlebar);
            if (titleBar != null) {
                titleBar.setMenuAdapter(this);
            } else {
                if (getBackView() != null) {
                    getBackView().setOnClickListener(v -> onBackPressed());
                }
            }

            initViews();
            makeData();
        } catch (Resources.NotFoundException ex) {
            LocalLog.log(ex,"com/ymt360/app/plugin/common/YmtPluginActivity");
            ex.printStackTrace();
            finish();
            killSelf();
        }
    }

    /**
     * Formats pageTitleFmt with params using String.format and shows the result as the page title;
     * no activity is started.
     */
    public void startActivity(String pageTitleFmt, Object... params) {
        setTitleText(String.format(pageTitleFmt, params));
    }

    public boolean checkLogin() {
        return getPhoneNumberManager().checkLogin("", getActivity());
    }

    /**
     * Empty hook for subclasses; setContentView calls it after the title bar is wired and before
     * makeData.
     */
    public void initViews() {

    }

    public void makeData() {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any failure while restoring view state is logged and traced, and the page carries on
        // with whatever was restored before the throw.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
            Trace.error("restoreState error", this.getClass().getSimpleName() + "happened msg:" + e.getMessage(),
                    "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }

    }

    @Override
    public String getPackageName() {
        // Always reports the host application's package, even for a page loaded from a plugin
        // package; isAppLastActivity compares against this value.
        return BaseYMTApp.getApp().getPackageName();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragments that implement INotifyBack get the back key first, and the first one that
        // returns true consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dispatchBackToFragments()) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出app，做一些记录工作
    public void exit() {
        // A true startPageEvent kills the process. Otherwise the memory_config value of
        // client_config decides. For example, 1 goes home and finishes the page, and 2 kills the
        // process. Any other value, a missing key or a missing config only sends the user home and
        // keeps the page.
        if (startPageEvent()) {
            killSelf();
        } else {
            JSONObject jsonObject = UniversalConfigManager.getInstance().getConfigJson("client_config");
            if (jsonObject != null && jsonObject.has(MEMORY_CONFIG)) {
                int memoryConfig = jsonObject.optInt(MEMORY_CONFIG);
                // optInt gives 0 for a value that is not a number, which lands in the default
                // branch.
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

    private boolean startPageEvent() {
        // A completed plugin update, or heap use above 85%, forces a kill no matter how much time
        // has passed.
        boolean force = (AppUpdateManager.getInstance().isPluginUpdateComplete() || isMemoryLow());
        SharedPreferences sharedPreferences = getSharedPreferences("exit_note", MODE_PRIVATE);
        long exit_time = sharedPreferences.getLong(EXIT_TIME, 0);
        long nowTime = System.currentTimeMillis();
        // On the first call nothing is stored yet, so the current time is recorded; the elapsed
        // time is then 0, and only force can make it return true.
        if (exit_time == 0) {
            sharedPreferences.edit().putLong(EXIT_TIME, nowTime).commit();
            exit_time = nowTime;
        }
        JSONObject jsonObject = UniversalConfigManager.getInstance().getConfigJson("client_config");
        if (jsonObject != null) {
            // optLong gives 0 for a missing key, which keeps the current MAX_KEEP_TIME.
            long maxKeepTime = jsonObject.optLong("max_keep_time");
            if (maxKeepTime > 0) {
                MAX_KEEP_TIME = maxKeepTime;
            }
        }
        // Example: last kill stored at 1,000 ms with the default limit of 86,400,000; at
        // 86,401,000 the difference reaches the limit, so the method stores the new time and
        // returns true.
        if (force || nowTime - exit_time >= MAX_KEEP_TIME) {
            //杀死
            sharedPreferences.edit().putLong(EXIT_TIME, nowTime).commit();
            return true;
        } else {
            return false;
        }
    }

    private void endPageEvent() {
        // The app-wide current-activity reference is cleared only when it points to this page. The
        // user is then sent home, and this page stays alive.
        if (BaseYMTApp.getApp().getCurrentActivity() == this) {
            BaseYMTApp.getApp().setCurrentActivity(null);
        }
        try {
            callHome();
        } catch (Throwable e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getIntent() != null) {
            // Values come from the new intent. notificationAdapter is not read here, so a read
            // request sent from this path uses the adapter value from onCreate.
            pushMsgId = intent.getStringExtra(PushConstants.EXTRA_PUSH_MSG_ID);
            pushTopic = intent.getStringExtra("YMT_PUSH_JUMP_TOPIC");
            pushJumpType = intent.getIntExtra(PushConstants.EXTRA_PUSH_JUMP_TYPE, 0);
            try {
                finishAnim = Integer.parseInt(intent.getStringExtra("finish_anim"));
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
                finishAnim = 0;
            }
            if (!TextUtils.isEmpty(pushMsgId)) {
                StatServiceUtil.track("push_notification_click",
                        "msg_id", pushMsgId,
                        "" + pushTopic,
                        "from_push_notification");
            } else if (!TextUtils.isEmpty(pushTopic)) {
                StatServiceUtil.track("push_notification_click",
                        "msg_id", "",
                        "" + pushTopic,
                        "from_push_notification");
            }
            if (!TextUtils.isEmpty(pushMsgId)) {
                handlePushIntent(pushMsgId, pushJumpType);
            }
        }
    }

    /**
     * -1 means the limit has not been read yet. Once parsed, the value is kept in bytes for this
     * instance.
     */
    private int heapLimit = -1;

    // 读取系统堆上限，已用内存超过 85% 视为内存不足
    private boolean isMemoryLow() {
        // build.prop is read only while heapLimit is unset. An IO failure, a missing key or text
        // that does not parse returns false and leaves heapLimit at -1, so the next call tries
        // again.
        if (heapLimit == -1) {
            Properties prop = new Properties();
            FileInputStream is = null;
            try {
                is = new FileInputStream("/system/build.prop");
                prop.load(is);
            } catch (IOException ex) {
                LocalLog.log(ex,"com/ymt360/app/plugin/common/YmtPluginActivity");
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ex) {
                        LocalLog.log(ex,"com/ymt360/app/plugin/common/YmtPluginActivity");
                        ex.printStackTrace();
                    }
                }
            }
            String limit = prop.getProperty("dalvik.vm.heapgrowthlimit");
            if (TextUtils.isEmpty(limit)) {
                return false;
            } else {
                try {
                    // The last character, the unit suffix, is dropped and the rest is taken as
                    // megabytes; for example, 192m gives 192 * 1024 * 1024 = 201,326,592 bytes.
                    heapLimit = Integer.parseInt(limit.substring(0, limit.length() - 1)) * 1024 * 1024;
                } catch (NumberFormatException ex) {
                    LocalLog.log(ex,"com/ymt360/app/plugin/common/YmtPluginActivity");
                    return false;
                }
            }
        }
        // totalMemory is the heap the runtime has currently claimed. Example: 180 MB against a 192
        // MB limit gives 0.9375, which is above 0.85, so memory counts as low.
        double rate = (double) Runtime.getRuntime().totalMemory() / heapLimit;
        return rate > 0.85;
    }

    /**
     * Pending ad tracking is flushed asynchronously first. A failure there is logged and does not
     * stop the kill, which then proceeds without a restart.
     */
    public static void killSelf() {
        try {
            AdvertTrackUtil.getInstance().flushAsync();
        } catch (Throwable e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        killSelf(false);
    }

    public static void killSelf(boolean restart) {
        // With restart on API 29 and later, a device that relaunches directly only starts the
        // launcher intent, and this path neither broadcasts nor ends the process.
        if (Build.VERSION.SDK_INT >= 29 && restart) {
            if (OSUtil.getInstance().shouldRelaunchDirectly()) {
                Intent LaunchIntent = BaseYMTApp.getApp().getPackageManager().getLaunchIntentForPackage(BaseYMTApp.getApp().getPackageName());
                if (LaunchIntent != null) {
                    LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseYMTApp.getApp().getCurrentActivity().startActivity(LaunchIntent);
                }
            } else {
                // Otherwise the kill broadcast closes the open pages now, and 500 ms later
                // YmtPluginActivity$4 relaunches the app and exits.
                YmtPluginApp.getHandler().postDelayed(new YmtPluginActivity$4(), 500);
                LocalBroadcastManager.getInstance(YmtPluginApp.getContext()).sendBroadcast(new YMTIntent(COM_YMT360_APP_KILL_SELF));//通知其他页面关闭自己
            }
        } else {
            // Below API 29, or without restart, RestartService is started first when a restart is
            // wanted, then the broadcast closes the pages and YmtPluginActivity$5 exits 500 ms
            // later.
            if (restart) {
                Intent i = new Intent(YmtPluginApp.getContext(), RestartService.class);
                BaseYMTApp.getApp().startService(i);
            }

            LocalBroadcastManager.getInstance(YmtPluginApp.getContext()).sendBroadcast(new YMTIntent(COM_YMT360_APP_KILL_SELF));//通知其他页面关闭自己

            YmtPluginApp.getHandler().postDelayed(new YmtPluginActivity$5(), 500);
        }

    }

    private static boolean isMainActivity(Activity activity) {
        // Compares only simple class names, so a class named MainActivity in any package matches.
        return Arrays.asList(MAIN_ACTIVITIES).contains(activity.getClass().getSimpleName());
    }

    /**
     * Walks the fragments in the manager's order and stops at the first INotifyBack that consumes
     * the event; other fragments are skipped. It returns false for an empty list or when none
     * consumes it.
     */
    private boolean dispatchBackToFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof INotifyBack) {
                    if (((INotifyBack) fragment).notifyBack()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it follows the same fragment-first
     * rule as the back key.
     */
    public void onBackPressed(View view) {
        if (!dispatchBackToFragments()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public View getBackView() {
        if (titleBar != null) {
            return titleBar.getBackView();
        }
        // Without a TitleBar the view is looked up by id in the current layout, and the result is
        // null when the layout lacks it; getRightBtn and getRightTopImage follow the same rule.
        return findViewById(R.id.tv_title_bar_back);
    }

    public TextView getRightBtn() {
        if (titleBar != null) {
            return titleBar.getActionButton();
        }
        // rightButton is assigned only on this fallback path; with a TitleBar it stays unset.
        rightButton = findViewById(R.id.tv_title_bar_action);
        return rightButton;
    }

    public ImageView getRightTopImage() {
        if (titleBar != null) {
            return titleBar.getMenuView();
        }
        return findViewById(R.id.iv_title_bar_menu);
    }

    public ImageView getRightImage() {
        return getRightTopImage();
    }

    public void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        } else {
            // Without a TitleBar the layout must contain app_header_text, or setText throws a
            // NullPointerException.
            TextView title_txt = findViewById(R.id.app_header_text);
            title_txt.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        // Does nothing when the page has no TitleBar; setBackIcon behaves the same way.
        if (titleBar != null) {
            titleBar.setSubTitle(subTitle);
        }
    }

    public void setBackIcon(int backIcon) {
        if (titleBar != null) {
            titleBar.getBackView().setCompoundDrawablesWithIntrinsicBounds(backIcon, 0, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PhoneNumberManager_KEY_REQUEST_CODE:
                // A cancel, or a result without key_has_verified set to true, closes the page.
                if (resultCode != RESULT_OK || data == null || !data.getBooleanExtra(PhoneNumberManager_KEY_HAS_VERIFIED, false)) {//没通过验证
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        DialogHelper.dismissProgressDialog();
        super.finish();
        // overridePendingTransition only takes effect right after finish(), which is why the exit
        // animation is chosen after super.finish().
        if (finishAnim == 1) {
            overridePendingTransition(0, R.anim.slide_out_left);
        } else if (finishAnim == 2) {
            overridePendingTransition(0, R.anim.slide_out_top);
        } else if (finishAnim == 3) {
            overridePendingTransition(0, R.anim.slide_out_right);
        } else if (finishAnim == 4) {
            overridePendingTransition(0, R.anim.slide_out_bottom);
        } else if (finishAnim == -1) {
            overridePendingTransition(0, 0);
        }
    }


    /**
     * True only when the top task holds at most one activity, a second task exists whose top
     * activity belongs to another package, and getLastPageName is empty.
     */
    public boolean isAppLastActivity() {
        String pkgName = getPackageName();
        ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        // Asks for at most the two most recent tasks; newer Android versions return only the
        // caller's own tasks from getRunningTasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(2);
        return runningTaskInfoList.size() > 0 && runningTaskInfoList.get(0).numActivities <= 1
                && runningTaskInfoList.size() > 1 && !pkgName.equals(runningTaskInfoList.get(1).topActivity.getPackageName())
                && TextUtils.isEmpty(getLastPageName());
    }

    public void hideImm() {
        try {
            // The window token comes from the focused view, or from the decor view when nothing
            // has focus. HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            if (null != mImm && mImm.isActive()) {
                if (getCurrentFocus() != null) {
                    mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    mImm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        } catch (Exception ex) {
            LocalLog.log(ex,"com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }

    @Override
    public void showProgressDialog() {
        try {
            DialogHelper.showProgressDialogWithoutMessage(getActivity());
        } catch (Throwable throwable) {
            LocalLog.log(throwable,"com/ymt360/app/plugin/common/YmtPluginActivity");
        }
    }


    @Override
    public Resources getResources() {
        // While no PackageHolder has been injected through overridePackageHolder, resources, class
        // loader and assets come from the activity itself; once one is set, they come from the
        // plugin package.
        if (packageHolder == null) {
            return super.getResources();
        }
        return packageHolder.getResources();
    }

    @Override
    public ClassLoader getClassLoader() {
        if (packageHolder == null) {
            return super.getClassLoader();
        }
        return packageHolder.getClassLoader();
    }

    @Override
    public AssetManager getAssets() {
        if (packageHolder == null) {
            return super.getAssets();
        }
        return packageHolder.getAssetManager();
    }

    @Override
    public Resources.Theme getTheme() {
        // With a PackageHolder, each call builds a new theme from the plugin resources and copies
        // the activity theme into it, so styled lookups resolve against plugin resources. Callers
        // get a fresh object every time, so changes they make to it are not kept.
        if (packageHolder == null) {
            return super.getTheme();
        } else {
            Resources.Theme mTheme = super.getTheme();
            Resources.Theme fakeRepTheme = packageHolder.getResources().newTheme();
            fakeRepTheme.setTo(mTheme);
            return fakeRepTheme;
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
        // Failures are logged and also reported through UploadExceptionUtils, so closing the page
        // is never interrupted by the dialog.
        try {
            DialogHelper.dismissProgressDialog();
        } catch (Throwable throwable) {
            LocalLog.log(throwable,"com/ymt360/app/plugin/common/YmtPluginActivity");
            UploadExceptionUtils.getInstance().report(throwable);
        }
    }

    @Override
    public void onStart() {
        // A ClassCastException from super.onStart is logged and traced, and the page continues.
        try {
            super.onStart();
        } catch (ClassCastException ex) {
            LocalLog.log(ex,"com/ymt360/app/plugin/common/YmtPluginActivity");
            Trace.error("restoreState error", this.getClass().getSimpleName() + "happened msg:" + ex.getMessage(),
                    "com/ymt360/app/plugin/common/YmtPluginActivity");
            ex.printStackTrace();
        }
        // The RxEvents binding made here is released in onStop, so events reach the page only
        // between onStart and onStop.
        mUnBinder = RxEvents.getInstance().binding(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The UnBinder is cleared after unbinding, so the next onStart or rx call starts a fresh
        // one.
        if (mUnBinder != null && !mUnBinder.isUnbind()) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
    }

    public void rx(Subscription... subscriptions) {
        // Subscriptions join the current UnBinder, and a new one is created when there is none or
        // the old one was unbound. With null or no arguments, the call only makes sure an UnBinder
        // exists.
        if (mUnBinder == null || mUnBinder.isUnbind()) {
            mUnBinder = new UnBinder();
        }
        if (subscriptions != null && subscriptions.length > 0) {
            for (Subscription subscription : subscriptions) {
                mUnBinder.add(subscription);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // isDestroyed exists only from API 17. When state is saved on a page that is already
        // destroyed, fragments are told about the destroy here as well as in onDestroy.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isDestroyed()) {
                notifyFragmentsDestroyed();
            }
        }
    }

    // 处理推送点击：标记消息、上报已读、清理本地消息
    private void handlePushIntent(String push_msg_id, int pushJumpType) {

        // The message is marked as clicked first; then the read report is sent and local cleanup
        // starts on a worker thread.
        PushMessageController.markClicked(push_msg_id);
        // 记录 已读请求
        long msgId = 0L;
        try {
            // Parses the pushMsgId field, which both callers also pass as push_msg_id. A
            // non-numeric id is logged and reported as 0; for example, abc gives msgId 0.
            msgId = Long.parseLong(pushMsgId == null ? "0" : pushMsgId);
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        // The response goes to YmtPluginActivity$6, whose hook does nothing with it.
        api.fetch(new ChatApi.PushReadRequest(notificationAdapter, msgId, pushJumpType), new YmtPluginActivity$6(this));

        // 删除相对信息, 刷新未读消息条数
        new YmtPluginActivity$7(this, push_msg_id).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);

    }

    /**
     * Exactly three strings go to trackEvent as separate arguments; any other count, including
     * zero, goes to track as the whole array. A null array is ignored.
     */
    public void trackEvent(String... s) {
        if (s == null) {
            return;
        }
        if (s.length == 3) {
            StatServiceUtil.trackEvent(s[0], s[1], s[2]);
        } else {
            StatServiceUtil.track(s);
        }
    }

    /**
     * Set in onCreate; onDestroy checks it to know whether there is a registration to remove.
     */
    private BroadcastReceiver killSelfReceiver = null;

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        // The receiver is removed before super.onDestroy. A failure there is only logged, so the
        // rest of the teardown still runs.
        try {
            if (killSelfReceiver != null) {
                LocalBroadcastManager.getInstance(PluginApp.getContext()).unregisterReceiver(killSelfReceiver);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginActivity");
            e.printStackTrace();
        }
        super.onDestroy();
        LeakFixUtil.fixLeak((Context) this);
        // Plugin fragments are told about the destroy after the base class has torn down.
        notifyFragmentsDestroyed();
    }

    // 通知 YmtPluginFragment 所在页面已销毁
    private void notifyFragmentsDestroyed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Only YmtPluginFragment instances get onActivityDestroy; null entries and other
                // fragments are skipped.
                if (fragment != null && fragment instanceof YmtPluginFragment) {
                    ((YmtPluginFragment) fragment).onActivityDestroy();
                }
            }
        }
    }

    public void callHome() {
        // Calls openCheckUpdate, then starts the home screen with a MAIN/HOME intent in a new
        // task. This moves the app to the background without finishing this page.
        AppUpdateManager.getInstance().openCheckUpdate();
        Intent launchIntentForPackage = new Intent("android.intent.action.MAIN");
        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntentForPackage.addCategory(Intent.CATEGORY_HOME);
        startActivity(launchIntentForPackage);
    }

    @Override
    public void showUserMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public void showHintDialog(String msg) {
        PopupViewManager.getInstance().showPopup1Simple(getActivity(), msg, "知道了", (View.OnClickListener) null);
    }

    @Override
    public void startActivityForResult(Intent intent, int code) {
        // overridePendingTransition has to follow the launch call, so the start_anim code is read
        // after the activity has been started.
        super.startActivityForResult(intent, code);
        try {
            // A missing or non-numeric start_anim resets the code to 0, the system default. The
            // value stays in startAnim until the next launch.
            startAnim = Integer.parseInt(intent.getStringExtra("start_anim"));
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/plugin/common/YmtPluginActivity");
            startAnim = 0;
        }
        if (startAnim == 1) {
            overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (startAnim == 2) {
            overridePendingTransition(R.anim.slide_in_top, 0);
        } else if (startAnim == 3) {
            overridePendingTransition(R.anim.slide_in_right, 0);
        } else if (startAnim == 4) {
            overridePendingTransition(R.anim.slide_in_bottom, 0);
        } else if (startAnim == -1) {
            overridePendingTransition(0, 0);
        }

    }

    @Override
    public void recreate() {
        Trace.info("recreate activity" + Thread.currentThread().getStackTrace(),"com/ymt360/app/plugin/common/YmtPluginActivity");
        super.recreate();
    }

    @Override
    public List<MenuWindow.MenuItem> onCreateMenu() {
        // Returns null, so the title bar menu gets no items unless a subclass overrides this.
        return null;
    }

    /**
     * When AutofillManager.startSessionLocked is the caller, this reports package
     * "com.cyrotec.app.yu" with this page's class name. Every other caller gets the real component.
     */
    @Override
    public ComponentName getComponentName() {
        //1.检测是否由自动填充服务调用
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            // The caller is a single frame taken from getCallerTrace, so the autofill check only
            // matches when startSessionLocked sits at that exact depth.
            String caller = getCallerTrace();
            if (!TextUtils.isEmpty(caller) && caller.contains("android.view.autofill.AutofillManager.startSessionLocked")) {
                return new ComponentName("com.cyrotec.app.yu", super.getComponentName().getClassName());
            }
        }
        //2.其他情况不拦截
        return super.getComponentName();
    }

    /**
     * On Android the stack array starts with the VM stack helper and Thread.getStackTrace, then
     * getCallerTrace and getComponentName, so index 5 is the caller's caller. A shorter stack uses
     * its last frame.
     */
    private static String getCallerTrace(){
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement element;
        if(stackTraceElements.length > 5){
            element = stackTraceElements[5];
        }else{
            element = stackTraceElements[stackTraceElements.length - 1];
        }
        // Builds class.method.line, for example
        // android.view.autofill.AutofillManager.startSessionLocked.1234, which the contains check
        // in getComponentName matches.
        return element.getClassName() + "." + element.getMethodName() + "." + element.getLineNumber();
    }
}
