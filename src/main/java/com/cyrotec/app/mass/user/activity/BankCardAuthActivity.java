/*
 * Checks a user's identity against a bank card number. The FaceAuthTask arrives in the launching
 * Intent under "task", which getIntent2Me writes and onCreate reads back. initView shows the
 * user's name and a masked ID number, and attaches a watcher that keeps bankCardNo and the next
 * button in step with the input. A click sends a real-name request carrying the card and ID
 * numbers, both encrypted. A non-error response starts VideoAuthActivity with the same task. Most
 * methods first hand their arguments to PatchProxy and, when it reports isSupported, return its
 * result instead of running their body.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.cyrotec.app.business.OcrFlowBaseActivity;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.util.SecurityUtil;

import java.util.regex.Pattern;

@PageID("bank_card_auth")
@PageName("实人认证|降级三要素校验")
public class BankCardAuthActivity extends OcrFlowBaseActivity {
    /**
     * Patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches only a string of exactly 16, 17, 18 or 19 digits; for example "6222020012345678" (16
     * digits) matches, while 15 digits or any letter or space does not.
     */
    String bankCardPattern = "^(\\d{16}|\\d{17}|\\d{18}|\\d{19})$";
    private static final char spaceChar = ' ';
    private TextView userNameView;
    private TextView idNoView;
    private EditText bankCardInput;

    /**
     * Left package-private so the static nested watcher and callback can read and write it through
     * their activity reference.
     */
    Button nextButton;
    FaceAuthTask faceAuthTask;
    /**
     * Written only by BankCardNumberWatcher on each edit, so it holds the cleaned number last
     * checked against bankCardPattern.
     */
    String bankCardNo;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Intent must carry a FaceAuthTask under "task"; the log call and initView dereference
        // it directly.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6183, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extras class loader is set before getParcelableExtra so the FaceAuthTask parcel can
        // be rebuilt with its own class.
        intent.setExtrasClassLoader(FaceAuthTask.class.getClassLoader());
        faceAuthTask = intent.getParcelableExtra("task");
        LogUtil.log("in bank card auth", faceAuthTask, faceAuthTask.getUuid());
        // The layout must be inflated before initView, because its findViewById calls look up
        // views from this layout.
        setContentView(R.layout.bank_card_auth_fragment);
        initView();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("实人认证");
        userNameView = (TextView) this.findViewById(R.id.tv_user_name);
        idNoView = (TextView) this.findViewById(R.id.tv_id_no);
        bankCardInput = (EditText) this.findViewById(R.id.edt_bank_card);
        nextButton = (Button) this.findViewById(R.id.btn_next);

        // Starts disabled; only the watcher can enable it once a valid card number is typed.
        nextButton.setEnabled(false);
        userNameView.setText(faceAuthTask.getUser_name());
        String idNo = faceAuthTask.getId_no();
        // Keeps the first and last characters and masks the 16 in between; for example
        // "A12345678901234567" becomes "A****************7". The ID must be at least 17
        // characters, or substring throws.
        idNo = idNo.replace(idNo.substring(1, 17), "****************");
        idNoView.setText(idNo);

        bankCardInput.addTextChangedListener(new BankCardNumberWatcher(this));

        // The next button submits through onBackClicked, which sends the verification request.
        nextButton.setOnClickListener(v -> onBackClicked(v));

    }

    /**
     * Builds a RealNameRequest from the plain user name, the encrypted bankCardNo and the
     * encrypted ID number, and lets RealNameCheckCallback handle the reply. bankCardNo is already
     * set and valid here, because the button is enabled only after the watcher has accepted it.
     */
    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6187, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        UserInfoApi.RealNameRequest databaseRequest = new UserInfoApi.RealNameRequest(faceAuthTask.getUser_name(), cipherField(bankCardNo), cipherField(faceAuthTask.getId_no()));
        api.fetch(databaseRequest, new RealNameCheckCallback(this));
    }

    /**
     * Encrypts the text's bytes with the logged-in user's encrypt key and wraps the result in a
     * String. Both getBytes() and new String(byte[]) use the platform default charset.
     */
    private String cipherField(String originText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{originText}, this, changeQuickRedirect, false, 6185, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return new String(SecurityUtil.encrypt(originText.getBytes(), BaseYMTApp.getApp().getUserInfo().getEncryptKey()));
    }

    /**
     * Static factory, so the patch call passes null as the target and true for the static flag. It
     * stores the task under the same "task" key that onCreate reads.
     */
    public static Intent getIntent2Me(FaceAuthTask faceAuthTask) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{faceAuthTask}, null, changeQuickRedirect, true, 6186, new Class[]{FaceAuthTask.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = newIntent(BankCardAuthActivity.class);
        intent.setExtrasClassLoader(FaceAuthTask.class.getClassLoader());
        intent.putExtra("task", faceAuthTask);
        return intent;
    }

    /**
     * Reports the key press to the NBS instrumentation, then lets the superclass decide whether
     * the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 6189, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Begin and end markers bracket super.onRestart so the instrumentation times just that
        // step; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tells the NBS state monitor the activity started before the superclass runs; onStop
        // reports the matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * Static nested class holding an explicit activity reference; only afterTextChanged does any
     * work.
     */
    private static class BankCardNumberWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        final BankCardAuthActivity activity;

        BankCardNumberWatcher(BankCardAuthActivity bankCardAuthActivity) {
            this.activity = bankCardAuthActivity;
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6193, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // Removes every space, then trims any other whitespace at the ends; for example
                // "6222 0200 1234 5678 " becomes "6222020012345678".
                this.activity.bankCardNo = editable.toString().replaceAll(Character.toString(' '), "").trim();
                // Enabled only for a non-empty match: the 16-digit example above enables it, while
                // a 15-digit entry or an emptied field disables it again.
                this.activity.nextButton.setEnabled((this.activity.bankCardNo.isEmpty() || !Pattern.matches(this.activity.bankCardPattern, this.activity.bankCardNo)) ? false : true);
            }
        }
    }

    private static class RealNameCheckCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        final BankCardAuthActivity activity;

        RealNameCheckCallback(BankCardAuthActivity bankCardAuthActivity) {
            this.activity = bankCardAuthActivity;
        }

        @Override // com.cyrotec.app.internet.api.APICallback
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            // Casts the reply to RealNameRequestResponse before handling it, so any other response
            // type would throw here.
            handleRealNameResponse(iAPIRequest, (UserInfoApi.RealNameRequestResponse) iAPIResponse);
        }

        public void handleRealNameResponse(IAPIRequest iAPIRequest, UserInfoApi.RealNameRequestResponse realNameRequestResponse) {
            // Moves on only when the reply is non-null and not a status error; otherwise nothing
            // happens and the user stays on this page.
            if (!PatchProxy.proxy(new Object[]{iAPIRequest, realNameRequestResponse}, this, changeQuickRedirect, false, 6194, new Class[]{IAPIRequest.class, UserInfoApi.RealNameRequestResponse.class}, Void.TYPE).isSupported && realNameRequestResponse != null && !realNameRequestResponse.isStatusError()) {
                this.activity.startActivity(VideoAuthActivity.getIntent2Me(this.activity.faceAuthTask));
            }
        }
    }
}
