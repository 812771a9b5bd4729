/*
 * Base for plugin-hosted activities that records the launch source in ProcessInfoManager's shared
 * fields on creation and again on each new intent. It then cancels the notification whose id came
 * in the intent. Parsing follows the same precedence as BaseComponentActivity: router launches
 * start as push or scheme, an always-on notification flag overrides that, and an explicit function
 * code wins; push-only launches start as push. A back press in an activity opened from a
 * notification also calls MainRouter after the normal handling. onResume adds nothing but its
 * redirect check.
 */
package com.cyrotec.app.mass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.pluginConnector.PluginActivity;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.ProcessInfoManager;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * desc:YMTPlugin基类activity
 */
public abstract class BaseYmtPluginActivity extends PluginActivity {
    /**
     * Redirect passed to PatchProxy by every method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * from notification
     */
    private boolean fromNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4303, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getPageInfo();

        String notificationId = getIntent().getStringExtra("com.cyrotec.app.mass.EXTRA_NOTIFICATION_ID");
        fromNotification = getIntent().getBooleanExtra(Constants.EXTRA_FROM_NOTIFICATION, false);
        if (!TextUtils.isEmpty(notificationId)) {
            // "7" cancels notification 7; text that fails to parse is logged and notification 0 is
            // cancelled; a null or empty extra skips cancelling.
            int id = 0;
            try {
                id = Integer.parseInt(notificationId);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/activity/BaseYmtPluginActivity");
                e.printStackTrace();
            }
            YmtNotificationMgr.getInstance().cancelNotification(id);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 4304, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // Runs the launch parsing again after super.onNewIntent, overwriting the shared fields
        // wherever the extras it reads are present.
        getPageInfo();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4305, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }



    /**
     * 解析启动参数，初始化页面ID
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Example: EXTRA_FROM_ROUTER with is_from_alwayson_notification and no function code
            // stores "always"; adding EXTRA_FUNCTION_CODE "x" stores "x" instead.
            if (intent.hasExtra(PushConstants.EXTRA_FROM_ROUTER)) {
                LogUtil.info("launch_type", "from router");
                if (intent.hasExtra(PushConstants.EXTRA_FROM_PUSH)) {
                    ProcessInfoManager.getInstance().functionCode = "push";
                } else {
                    ProcessInfoManager.getInstance().functionCode = "scheme";
                }
                //常驻通知
                if (intent.hasExtra("is_from_alwayson_notification")) {
                    ProcessInfoManager.getInstance().functionCode = "always";
                }

                if (intent.hasExtra(PushConstants.EXTRA_LAUNCH_SOURCE)) {
                    ProcessInfoManager.getInstance().launchSource = intent.getStringExtra(PushConstants.EXTRA_LAUNCH_SOURCE);
                }
                if (intent.hasExtra(PushConstants.EXTRA_FUNCTION_CODE)) {
                    ProcessInfoManager.getInstance().functionCode = intent.getStringExtra(PushConstants.EXTRA_FUNCTION_CODE);
                }
                // launchExtra is written only when the intent names a component, and is left as
                // before otherwise.
                if (intent.getComponent() != null) {// 只有内部的activity才上报page_ID
                    ProcessInfoManager.getInstance().launchExtra = startPageEvent();
                }
            } else if (intent.hasExtra(PushConstants.EXTRA_FROM_PUSH)) {
                // Without the router extra, only the push extra triggers parsing; its page ids are
                // recorded before the function code and launch source are read.
                ProcessInfoManager.getInstance().functionCode = "push";
                if (intent.getComponent() != null) // 只有内部的activity才上报page_ID
                    ProcessInfoManager.getInstance().launchExtra = startPageEvent();
                if (intent.hasExtra(PushConstants.EXTRA_FUNCTION_CODE)) {
                    ProcessInfoManager.getInstance().functionCode = intent.getStringExtra(PushConstants.EXTRA_FUNCTION_CODE);
                }
                if (intent.hasExtra(PushConstants.EXTRA_LAUNCH_SOURCE)) {
                    ProcessInfoManager.getInstance().launchSource = intent.getStringExtra(PushConstants.EXTRA_LAUNCH_SOURCE);
                }
                LogUtil.info("launch_type", "from other push");
            }
        }
    }

    private String startPageEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4307, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Example: if getAllPageId() returns a value containing page_wx_content and the page_name
        // extra is "list", "#list" is appended; other ids pass unchanged.
        String launchExtra = getAllPageId();
        if (launchExtra.contains("page_wx_content")) {//原生微信网页联合页面统计
            launchExtra = launchExtra + "#" + getIntent().getStringExtra("page_name");
        }
        return launchExtra;
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // Only for activities started with EXTRA_FROM_NOTIFICATION true, and only after
        // super.onBackPressed() returns.
        if (fromNotification) {
            MainRouter.routeEncoded("");
        }
    }
}
