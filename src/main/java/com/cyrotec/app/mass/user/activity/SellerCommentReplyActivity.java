/*
 * Lets a seller write and submit a reply to a comment they received, then closes with RESULT_OK on
 * success. getIntent2Me puts the comment id in the launch intent. initViews wires the editor, the
 * text watcher and the Submit button. A Submit click goes through confirmSubmit, which skips blank
 * text and shows a confirm popup, then onConfirmClick, then submitReply, which sends the request
 * and finishes on a successful response. Every method starts with a PatchProxy check. The
 * lifecycle overrides wrap their super calls in NBS instrumentation begin and end calls.
 */
package com.cyrotec.app.mass.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.EvaluationApi;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CommonPopupView;

import rx.android.schedulers.AndroidSchedulers;

@PageName("我收到的评价|卖家回复评价页面")
@PageID("page_seller_comment_reply")
public class SellerCommentReplyActivity extends UserAuthActivity {

    /**
     * getIntent2Me stores the id as a long, and submitReply reads it back with getLongExtra, which
     * gives 0 when the extra is absent.
     */
    public static final String COMMENT_ID = "comment_id";
    // Hot-fix hook: when a patch is installed, the patched method body runs instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in initViews; showKeyboard, hideKeyboard, confirmSubmit and submitReply all read
     * it, so they depend on initViews having run.
     */
    private EditText editText;
    /**
     * Fetched and cached by showKeyboard, then reused by hideKeyboard.
     */
    private InputMethodManager inputMethodManager;
    public NBSTraceUnit traceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6929, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns after
        // setContentView, so the measured span covers the whole creation.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_comment_reply);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6930, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        setTitleText("评价回复");
        RelativeLayout llEditor = (RelativeLayout) findViewById(R.id.ll_editor);
        editText = (EditText) findViewById(R.id.edt_content);
        final TextView tvCount = (TextView) findViewById(R.id.tv_count);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);

        // A tap anywhere on the editor container, not just on the EditText, goes to showKeyboard.
        llEditor.setOnClickListener(v -> onEditorAreaClick(v));

        editText.addTextChangedListener(new ReplyTextWatcher(this, tvSubmit, tvCount));

        // Opens the keyboard 400 ms after view setup through the same showKeyboard path as a tap.
        editText.postDelayed(() -> onDelayedShowKeyboard(), 400);

        tvSubmit.setOnClickListener(v -> onSubmitClick(v));

        // The editor starts empty and the watcher only acts after an edit, so without this line
        // Submit would be enabled before any text exists.
        tvSubmit.setEnabled(false);
    }

    private void onEditorAreaClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6943, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        showKeyboard();
    }

    private void onDelayedShowKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6942, new Class[0], void.class).isSupported) {
            return;
        }
        showKeyboard();
    }

    private void onSubmitClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6941, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        confirmSubmit();
    }

    private void submitReply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6931, new Class[0], void.class).isSupported) {
            return;
        }
        // Sends the text exactly as typed, with surrounding whitespace; only the blank check in
        // confirmSubmit trims it. The comment id becomes 0 if the extra is missing.
        EvaluationApi.SellerReplyRequest request = new EvaluationApi.SellerReplyRequest(getIntent().getLongExtra(COMMENT_ID, 0), editText.getText().toString());
        // The response is handled on the main thread. An error first shows a toast in doOnError
        // and then reaches the empty onError consumer, which stops RxJava from raising
        // OnErrorNotImplementedException. A response that fails isReplySuccessful is dropped by
        // the filter, so the screen stays open and shows no message.
        rxApi.fetch(request).observeOn(AndroidSchedulers.mainThread()).doOnError(e -> showErrorToast(e)).filter(response -> isReplySuccessful(response)).subscribe(response -> onReplySuccess(response), e -> { });
    }

    private static void showErrorToast(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, 6940, new Class[]{Throwable.class}, void.class).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) "服务暂不可用, 请稍后重试 !");
    }

    /**
     * Returns a boxed Boolean so the method fits the Rx filter predicate. A response passes only
     * when isStatusError is false.
     */
    private static Boolean isReplySuccessful(EvaluationApi.SellerReplyResponse response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 6939,
                new Class[]{EvaluationApi.SellerReplyResponse.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !response.isStatusError();
    }

    private void onReplySuccess(EvaluationApi.SellerReplyResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6938,
                new Class[]{EvaluationApi.SellerReplyResponse.class}, void.class).isSupported) {
            return;
        }
        finishWithResult();
    }

    private void finishWithResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6932, new Class[0], void.class).isSupported) {
            return;
        }
        // The result is set before finish so that an activity started for a result receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void confirmSubmit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6933, new Class[0], void.class).isSupported) {
            return;
        }
        // Repeats the watcher's trimmed-blank test, so text made only of spaces never reaches the
        // popup or the request.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            return;
        }
        hideKeyboard();
        // The confirm button leads to onConfirmClick and so to the network call. The cancel
        // button's callback does nothing, so the typed reply stays in the editor.
        CommonPopupView.Popup_3.show(this, "提交后无法修改<br/>确认提交评论 ?", "", "确定", (v) -> onConfirmClick(v), "取消", (v) -> onBackClicked(v), true);
    }

    private static void onBackClicked(View v) {
    }

    private void onConfirmClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6937, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        submitReply();
    }

    private void showKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6934, new Class[0], void.class).isSupported) {
            return;
        }
        editText.requestFocus();
        inputMethodManager = ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        // toggleSoftInput flips the keyboard's visibility rather than forcing it open. A tap on
        // the editor area while the keyboard is already showing therefore hides it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void hideKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6935, new Class[0], void.class).isSupported) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);//强制隐藏键盘
    }

    /**
     * Builds the launch intent for a given comment id; the id travels under COMMENT_ID for
     * submitReply to read.
     */
    public static Intent getIntent2Me(long commentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(commentId)}, null, changeQuickRedirect, true, 6936,
                new Class[]{long.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(SellerCommentReplyActivity.class);
        intent.putExtra(COMMENT_ID, commentId);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6945,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Records the key press before passing it to super; the boolean from super is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6944, new Class[0], void.class).isSupported) {
            return;
        }
        // Each lifecycle override brackets its super call with the matching NBS begin and end
        // calls. onStart and onStop report to NBSApplicationStateMonitor instead of a begin call.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6948, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6946, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6947, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
