/*
 * Base activity that, on creation, records how the app was launched into ProcessInfoManager's
 * shared fields. Launch kinds are router, push, scheme or always-on notification. It then cancels
 * the notification whose id arrived in the intent. When the window gains focus in an activity that
 * reports itself as main, the app is told and the function code saved; by default isMainActivity
 * returns false. A back press in an activity opened from a notification also calls MainRouter
 * after the normal back handling.
 */
package com.cyrotec.app.mass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.mass.manager.ProcessInfoManager;
import com.cyrotec.app.mass.router.MainRouter;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.router.constants.Constants;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class BaseComponentActivity extends PageEventActivity {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * from notification
     */
    private boolean fromNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 4292, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Launch info is parsed after super.onCreate, from the intent returned by getIntent().
        super.onCreate(savedInstanceState);

        getPageInfo();

        String notificationId = getIntent().getStringExtra("com.cyrotec.app.mass.EXTRA_NOTIFICATION_ID");
        fromNotification = getIntent().getBooleanExtra(Constants.EXTRA_FROM_NOTIFICATION, false);
        if (!TextUtils.isEmpty(notificationId)) {
            // A non-numeric id falls back to 0 and notification 0 is still cancelled: "12" cancels
            // 12, "abc" logs and cancels 0; a null or empty extra cancels nothing.
            int id = 0;
            try {
                id = Integer.parseInt(notificationId);
            } catch (NumberFormatException e) {
                LocalLog.log(e, "com/ymt360/app/mass/activity/BaseComponentActivity");
                e.printStackTrace();
            }
            YmtNotificationMgr.getInstance().cancelNotification(id);
        }
    }






    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 4293, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a gained focus in an activity whose isMainActivity() returns true notifies the app,
        // and the function code is saved after that notification.
        if (hasFocus && isMainActivity()) {
            YMTSupportApp.getApp().onMainActivityHasFocus();
            YMTSupportApp.getApp().getProcessInfo().saveFunctionCode();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns false here, so focus handling is skipped unless a subclass overrides it.
     */
    public boolean isMainActivity() {
        return false;
    }

    /**
     * 解析启动参数，初始化页面ID
     */
    private void getPageInfo() {

        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, 4294, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Router launches start from "push" or "scheme", which "always" overrides and an
            // explicit EXTRA_FUNCTION_CODE overrides last; e.g. router plus push plus function
            // code "x" stores "x". Intents with neither router nor push extra leave
            // ProcessInfoManager unchanged.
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

                // launchSource changes only when the extra is present, so an earlier value
                // otherwise stays.
                if (intent.hasExtra(PushConstants.EXTRA_LAUNCH_SOURCE)) {
                    ProcessInfoManager.getInstance().launchSource = intent.getStringExtra(PushConstants.EXTRA_LAUNCH_SOURCE);
                }
                if (intent.hasExtra(PushConstants.EXTRA_FUNCTION_CODE)) {
                    ProcessInfoManager.getInstance().functionCode = intent.getStringExtra(PushConstants.EXTRA_FUNCTION_CODE);
                }
                if (intent.getComponent() != null) {// 只有内部的activity才上报page_ID
                    ProcessInfoManager.getInstance().launchExtra = startPageEvent();
                }
            } else if (intent.hasExtra(PushConstants.EXTRA_FROM_PUSH)) {
                // A push without the router extra sets "push", records the page ids, then lets an
                // explicit function code and launch source replace the defaults.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4295, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Built from getAllPageId(); e.g. if it returns a value containing page_wx_content and
        // page_name is "home", the result gets "#home" appended.
        String launchExtra = getAllPageId();
        if (launchExtra.contains("page_wx_content")) {//原生微信网页联合页面统计
            launchExtra = launchExtra + "#" + getIntent().getStringExtra("page_name");
        }
        return launchExtra;
    }


    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // Runs after the normal back handling, only for activities opened with
        // EXTRA_FROM_NOTIFICATION set to true.
        if (fromNotification) {
            MainRouter.routeEncoded("");
        }
    }
}
