/*
 * Shows the outcome of face liveness and identity verification, and the screen can be entered in
 * two ways. An intent with a positive "status" extra selects a result page at once and marks the
 * flow as manual input. Any other launch shows a progress dialog and waits for the event binder to
 * hand a FaceAuthTask to showOcrAuthResult. That method relays the outcome to the web layer over
 * the event bus and then, depending on the scenario, finishes, shows a progress dialog or builds a
 * result page through showResult. On the failure page the back button restarts verification,
 * either through the manual input screen or through the task's own restart, and then closes this
 * screen.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于显示Face++的 活体认证、身份认证相关的结果页
 * <p>
 * intent 参数说明：
 * 一，当直接跳此页，且包含status>0时：将根据status，加载对应结果页
 * 二，其它状态下，先显示结果等待dialog，等待：收到身份认证结果事件，其任务对象中包含
 * 身份认证的结果状态及交易号
 */
@PageName("Face++ 活体认证结果页")
@PageID("page_face_result")
public class FaceOcrResultActivity extends UserAuthActivity {

    /**
     * Codes for showOcrNetworkStatus, whose switch acts on the same values 0, 1 and 2.
     */
    public static final int STATUS_PASS = 0;
    public static final int STATUS_NETWORK_RETRY = 1;
    public static final int STATUS_SERVICE_ERROR = 2;

    /**
     * Values of the "status" intent extra. onCreate treats anything above STATUS_NONE as a direct
     * result, and of those it builds a page only for 2 (failure page) and 3 (success page).
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LIVENESS_FAIL = 1;
    public static final int STATUS_CANCELLED = 2;
    public static final int STATUS_RETRY = 3;
    public static final int STATUS_REASON_4 = 4;
    public static final int STATUS_REASON_6 = 6;
    public static final int STATUS_REASON_7 = 7;

    public static final String IS_FACELIVE_FAIL = "is_facelive_fail";//是否活体失败

    /**
     * Each method below first passes its arguments and a method number to PatchProxy with this
     * redirect. When the result reports isSupported, the patched result is used and the body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read from the "status" extra in onCreate. It stays STATUS_NONE when the extra is absent.
     */
    private int resultStatus;
    /**
     * Shown under the message on the failure page, but only when it is non-empty.
     */
    private String failReason;

    private LinearLayout resultContainer;
    /**
     * Added to the container on create and removed by the first showResult. The page is therefore
     * never blank while waiting for a result.
     */
    private View loadingView;

    /**
     * Set by showOcrAuthResult. It supplies the name and id in the event flow, and it is the
     * object restarted on retry.
     */
    private FaceAuthTask faceAuthTask;
    private String idNo;
    private String userName;
    /**
     * True only when the screen was opened with a positive status. In that case the name and id
     * come from the intent, and a retry reopens the manual input screen instead of restarting the
     * task.
     */
    private boolean isManualInput;
    /**
     * Result of the last delivered task. The same value is also sent to the web layer.
     */
    boolean ocrSuccess;

    private UnBinder unBinder;
    private boolean showingSuccess;

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6380, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_ocr_result);

        setTitleText("实人认证");
        resultContainer = (LinearLayout) findViewById(R.id.ll_container);
        loadingView = View.inflate(this, R.layout.ocr_auth_loading_dialog, null);
        resultContainer.addView(loadingView);

        Intent intent = getIntent();
        intent.setExtrasClassLoader(FaceAuthTask.class.getClassLoader());
        resultStatus = intent.getIntExtra("status", STATUS_NONE);
        failReason = intent.getStringExtra("reason");
        idNo = intent.getStringExtra("id_no");
        userName = intent.getStringExtra("name");

        devliu("in face auth result");
        // Example: status 2 with reason "x" shows the failure page with "x", and status 3 shows
        // the success page. Status 1 or 4 dismisses the dialog but leaves only the loading view.
        if (resultStatus > STATUS_NONE) {
            isManualInput = true;
            DialogHelper.dismissProgressDialog();
            switch (resultStatus) {
                case 2:
                    showResultPage(false);
                    break;
                case 3:
                    showResultPage(true);
                    break;
            }
        } else {
            // Without a status, the dialog stays up until showOcrAuthResult dismisses it.
            DialogHelper.showProgressDialogWithoutMessage(this);
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6381, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void showOcrAuthResult(FaceAuthTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 6382, new Class[]{FaceAuthTask.class}, void.class).isSupported) {
            return;
        }
        // Dismissed before the null check, so the spinner from onCreate goes away even when the
        // event carries no task.
        DialogHelper.dismissProgressDialog();
        devliu("get ocr result", task);
        if (task == null) {
            return;
        }
        faceAuthTask = task;
        ocrSuccess = task.isSuccess();

        // Payload for the web layer. It holds the success flag, a fixed listener tag and the
        // scene, plus the pay number as authNo only when that number is non-empty.
        Map<String, Object> ocrData = new HashMap<>();
        ocrData.put("faceOcrResultIsSuccess", ocrSuccess);
        ocrData.put("listener_tag", "face_ocr_result_to_weex");
        String authNo = task.getPayno();
        if (!TextUtils.isEmpty(authNo)) {
            ocrData.put("authNo", authNo);
        }
        ocrData.put("scene", task.getScenario());
        RxEvents.getInstance().post("native_to_weex_result", ocrData);


        // On success, scenes 2 and 6 close the page. Scenes 1 and 3 show a progress dialog instead
        // of a page, and scene 1 also calls getPageInfo. Any other scene shows the success page
        // and sends the completion broadcast. Every failure shows the failure page.
        if (ocrSuccess) {
            if (task.getScenario() == 1) {
                showOcrNetworkStatus(0);
                getPageInfo();
            } else if (task.getScenario() == 2) {
                finish();
            } else if (task.getScenario() == 3) {
                showOcrNetworkStatus(0);
            } else if (task.getScenario() == 6) {
                finish();
            } else {  //其他scene显示成功页
                showResult(true, true);
            }
        } else {
            showResult(false, true);
        }
    }

    private void getPageInfo() {

    }

    /**
     * Used only on the direct-status path, so it never sends the completion broadcast.
     */
    private void showResultPage(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6383,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        showResult(success, false);
    }

    private void showResult(boolean success, boolean sendEvent) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), new Byte(sendEvent ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 6384, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        showingSuccess = success;
        // removeView does nothing when loadingView is no longer a child, so later calls pass
        // through this line harmlessly.
        resultContainer.removeView(loadingView);
        View resultView = View.inflate(this, success ? R.layout.layout_face_result_success : R.layout.layout_face_result_fail, null);
        // When the container already holds two or more children, the one at index 1 is dropped
        // before the new result view is added.
        if (resultContainer.getChildCount() > 1) {
            resultContainer.removeViewAt(1);
        }
        resultContainer.addView(resultView);

        // The lookups below must run after addView. The ids belong to the freshly inflated result
        // layout, and findViewById on the activity only finds views attached to its hierarchy.
        if (!success) {
            TextView passView = (TextView) findViewById(R.id.tv_pass_msg);
            if (!TextUtils.isEmpty(failReason)) {
                passView.setVisibility(View.VISIBLE);
                passView.setText(failReason);
            }
            ((Button) findViewById(R.id.btn_back)).setOnClickListener(view -> onBackClicked(view));
        } else {
            // Only the event path sets sendEvent, so the direct-status success page skips the
            // completion broadcast.
            if (sendEvent) {
                endPageEvent();
            }
            TextView nameView = (TextView) findViewById(R.id.tv_name);
            TextView idNoView = (TextView) findViewById(R.id.tv_card_id);
            TextView detailNameView = (TextView) findViewById(R.id.tv_name_detail);
            TextView detailIdView = (TextView) findViewById(R.id.tv_idno_detail);
            String name, id;
            // With manual input, the name and id come from the intent extras; otherwise they come
            // from the delivered task. If neither source applies, both stay null and the two text
            // views keep their layout text.
            if (isManualInput) {
                name = userName;
                id = idNo;
            } else if (faceAuthTask != null) {
                name = faceAuthTask.getUser_name();
                id = faceAuthTask.getId_no();
            } else {
                name = null;
                id = null;
            }

            if (name != null && !TextUtils.isEmpty(name)) {
                nameView.setText(name);
            }
            if (id != null && !TextUtils.isEmpty(id)) {
                // Keeps the first and last characters of an 18-character id and masks the 16
                // between, e.g. "ABCDEFGHIJKLMNOPQR" becomes "A****************R". A shorter id,
                // such as a 15-digit one, has the characters between its first and last masked the
                // same way.
                int maskEnd = Math.min(17, id.length() - 1);
                idNoView.setText(maskEnd > 1 ? id.replace(id.substring(1, maskEnd), "****************") : id);
            }

            detailNameView.setOnClickListener(new NameDetailClickListener(this));

            detailIdView.setOnClickListener(new IdDetailClickListener(this));
            // The response decides whether the two detail links stay visible (see
            // DriverAuthCallback).
            api.fetch(new UserInfoApi.GetDriverAuthRequest(), new DriverAuthCallback(this, detailNameView, detailIdView));
        }
    }

    /**
     * Wired only to the failure page's back button.
     */
    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6392, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        startPageEvent();
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6385, new Class[0], void.class).isSupported) {
            return;
        }
        PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.ocr");
        devliu("retry liveness", isManualInput);
        // A non-manual failure page is reached only through showOcrAuthResult, which has already
        // stored a non-null task, so restart() has a target here.
        if (isManualInput) {
            // Started from the app's current activity, passing the saved id and name so the input
            // screen can be prefilled.
            BaseYMTApp.getApp().getCurrentActivity().startActivity(FaceAuthInputActivity.getIntent2Me(idNo, userName));
        } else {
            faceAuthTask.restart();
        }
        // Called in both branches, so this result page does not stay behind the new attempt.
        finish();
    }

    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6386, new Class[0], void.class).isSupported) {
            return;
        }
        devliu("send ocr flow finish broadcast");
        // Sent only from the success page built in the event flow, to announce that verification
        // produced a result.
        sendBroadcast(new YMTIntent("ocr_got_result"));
    }

    /**
     * 0 shows a progress dialog and 1 dismisses it. 2 dismisses it, closes the page and shows a
     * service-unavailable toast. Any other value does nothing. The switch unboxes s, so it must
     * not be null.
     */
    public void showOcrNetworkStatus(Integer s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6387, new Class[]{Integer.class}, void.class).isSupported) {
            return;
        }
        switch (s) {
            case 0://加载中
                DialogHelper.showProgressDialogWithoutMessage(this);
                break;
            case 1:
                DialogHelper.dismissProgressDialog();
                break;
            case 2:
                DialogHelper.dismissProgressDialog();
                finish();
                ToastUtil.show("服务暂不可用，请稍后再试");
                break;
        }
    }


    /**
     * A positive resultStatus makes onCreate show a result page directly, with failReason shown on
     * the failure page. Zero or less makes the screen wait for the event instead. This overload
     * carries no id or name, so a manual success page leaves those fields as laid out.
     */
    public static Intent getIntent2Me(int resultStatus, String failReason) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resultStatus), failReason}, null, changeQuickRedirect, true, 6388,
                new Class[]{int.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(FaceOcrResultActivity.class);
        intent.putExtra("status", resultStatus);
        intent.putExtra("reason", failReason);
        return intent;
    }

    /**
     * Also carries the id and name to display and to prefill a manual retry. The id is masked on
     * display.
     */
    public static Intent getIntent2Me(int resultStatus, String failReason, String idno, String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resultStatus), failReason, idno, name}, null, changeQuickRedirect, true, 6389,
                new Class[]{int.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(FaceOcrResultActivity.class);
        intent.putExtra("status", resultStatus);
        intent.putExtra("reason", failReason);
        intent.putExtra("id_no", idno);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6390, new Class[0], void.class).isSupported) {
            return;
        }
        // Closes the screen directly. Unlike the failure page's back button, this does not start a
        // retry.
        finish();
    }


    /**
     * 打印调试日志
     *
     * @param s 要打印的内容
     */
    public void devliu(Object... s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6391, new Class[]{Object[].class}, void.class).isSupported) {
            return;
        }
        // Copies the varargs into a list and back into an array, then passes every element to
        // LogUtil.
        List<Object> list = new ArrayList<>();
        list.addAll(Arrays.asList(s));
        LogUtil.log(list.toArray());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6394,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Records the key press for instrumentation, then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6393, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6395, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6396, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Success-page listener that opens the web route go_car_auth with its animation parameters.
     */
    private static class NameDetailClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FaceOcrResultActivity activity;

        NameDetailClickListener(FaceOcrResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6399, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$1");
            PluginWorkHelper.jump("weex?page_name=go_car_auth&start_anim=4&finish_anim=4");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Success-page listener that simply closes the result page.
     */
    private static class IdDetailClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FaceOcrResultActivity activity;

        IdDetailClickListener(FaceOcrResultActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6400, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$2");
            activity.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Shows or hides the two detail links on the success page, based on the driver-auth lookup
     * started in showResult.
     */
    private static class DriverAuthCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FaceOcrResultActivity activity;
        final TextView detailNameView;
        final TextView detailIdView;

        DriverAuthCallback(FaceOcrResultActivity activity, TextView detailNameView, TextView detailIdView) {
            this.activity = activity;
            this.detailNameView = detailNameView;
            this.detailIdView = detailIdView;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            handleDriverAuthResponse(request, (UserInfoApi.GetDriverAuthResponse) response);
        }

        public void handleDriverAuthResponse(IAPIRequest request, UserInfoApi.GetDriverAuthResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6401,
                    new Class[]{IAPIRequest.class, UserInfoApi.GetDriverAuthResponse.class}, void.class).isSupported) {
                return;
            }
            // On a status error nothing changes, so the links keep their layout visibility. Null
            // data shows both links; any data hides both.
            if (!response.isStatusError()) {
                if (response.data == null) {//没有认证过
                    detailNameView.setVisibility(View.VISIBLE);
                    detailIdView.setVisibility(View.VISIBLE);
                } else {
                    detailNameView.setVisibility(View.GONE);
                    detailIdView.setVisibility(View.GONE);
                }
            }
        }
    }
}
