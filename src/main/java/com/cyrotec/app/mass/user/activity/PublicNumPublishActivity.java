/*
 * Lets a user enter a public-account name and introduction and submit them. onCreate reads an
 * optional PublicNumAddInfoEntity from the launch intent, and getPageInfo binds the two fields and
 * prefills them. Two static TextWatcher classes clip each field's length and re-evaluate
 * startPageEvent to enable the publish button. A click runs publishConfirm, which validates the
 * input, copies it into the shared addInfo entity, shows a progress dialog and sends the request;
 * PublishCallback then dismisses the dialog and, on success, moves on to the auth status page.
 * Most methods begin by calling PatchProxy.proxy and return early, skipping their body, when its
 * result reports isSupported.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.KeyValueInfo;
import com.cyrotec.app.mass.user.apiEntity.PublicNumAddInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * 设置头条号
 */
@PageID("page_publish_public_num")
@PageName("公号发布")
public class PublicNumPublishActivity extends UserAuthActivity implements View.OnClickListener {
    /**
     * Static slot passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;
    public EditText nameEdit, introduceEdit;
    public Button publishButton;
    /**
     * The entity that publishConfirm sends. It is never null once getPageInfo has run, because
     * getPageInfo replaces a missing or incomplete one with a fresh entity holding two empty
     * KeyValueInfo objects.
     */
    private PublicNumAddInfoEntity addInfo;
    /**
     * Extra key shared by getIntent2Me(PublicNumAddInfoEntity), which writes the entity, and
     * onCreate, which reads it back.
     */
    public static String publicNumInfoKey = "public_num_info";
    /**
     * Written only by RealNameVerifyCallback. It stays false until a response with status code
     * 2 arrives.
     */
    boolean realNameVerified;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports isSupported the call is handled elsewhere, and the whole body is
        // skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6868, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_pulicnum);
        // Must run before getPageInfo, which prefills the fields from addInfo. A launch through
        // the no-argument getIntent2Me leaves it null.
        addInfo = (PublicNumAddInfoEntity) getIntent().getSerializableExtra(publicNumInfoKey);
        getPageInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /***
     * 初始化各种组件
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6869, new Class[0], void.class).isSupported) {
            return;
        }
        setTitleText("禾丰头条号");
        nameEdit = (EditText) findViewById(R.id.et_name);
        introduceEdit = (EditText) findViewById(R.id.et_introduce);
        publishButton = (Button) findViewById(R.id.btn_try_publish);
        publishButton.setOnClickListener(this);
        // Starts disabled; the watchers below enable it once both trimmed fields are non-empty.
        publishButton.setEnabled(false);

        // The watchers are attached before the prefill below. Setting prefilled text therefore
        // fires them, and the button is enabled when both saved values are present.
        nameEdit.addTextChangedListener(new NameLengthWatcher(this));

        introduceEdit.addTextChangedListener(new IntroduceLengthWatcher(this));
        // The prefill path needs both KeyValueInfo holders. If either is missing, the whole entity
        // is replaced, so a value saved in the other holder is dropped, and publishConfirm always
        // has two holders to write into.
        if (addInfo != null && addInfo.public_num_name != null && addInfo.public_num_introduce != null) {
            if (!TextUtils.isEmpty(addInfo.public_num_name.value)) {
                nameEdit.setText(addInfo.public_num_name.value);
            }
            if (!TextUtils.isEmpty(addInfo.public_num_introduce.value)) {
                introduceEdit.setText(addInfo.public_num_introduce.value);
            }
        } else {
            addInfo = new PublicNumAddInfoEntity();
            addInfo.public_num_name = new KeyValueInfo<>();
            addInfo.public_num_introduce = new KeyValueInfo<>();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6870, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/user/activity/PublicNumPublishActivity");
        // Only the publish button uses this listener. The event is tracked before validation, so
        // rejected attempts are counted too.
        if (v.getId() == R.id.btn_try_publish) {
            StatServiceUtil.trackEvent("public_account", "function", "public_account_publish");
            publishConfirm();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Button-enable rule used by both watchers: true only when the trimmed name and the trimmed
     * introduction are both non-empty, so whitespace-only input such as "  " keeps the button
     * disabled. It shows no message; publishConfirm repeats the same checks with toasts.
     */
    final boolean startPageEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6871, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String name = nameEdit.getText().toString().trim();
        String introduce = introduceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (TextUtils.isEmpty(introduce)) {
            return false;
        }
        return true;
    }

    /***
     * 确认添加头条号信息
     */
    public void publishConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6872, new Class[0], void.class).isSupported) {
            return;
        }
        // Re-reads and trims both fields instead of relying on the button state, and writes each
        // value into addInfo as soon as its emptiness check passes. A later rejection therefore
        // leaves addInfo holding the trimmed text.
        String name = nameEdit.getText().toString().trim();
        String introduce = introduceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show((CharSequence) "头条号名称不能为空");
            return;
        } else {
            addInfo.public_num_name.title = "头条号名称";
            addInfo.public_num_name.value = name;
        }

        if (TextUtils.isEmpty(introduce)) {
            ToastUtil.show((CharSequence) "头条号介绍不能为空");
            return;
        } else {
            addInfo.public_num_introduce.title = "头条号介绍";
            addInfo.public_num_introduce.value = introduce;
        }
        /**
         * 中文、英文、数字、下划线
         */
        String PASSWORD_PATTERN_ENGLISH = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";

        Pattern charsetPattern = Pattern.compile(PASSWORD_PATTERN_ENGLISH);
        Matcher nameMatcher = charsetPattern.matcher(name);
        Matcher introduceMatcher = charsetPattern.matcher(introduce);
        // The character-set check runs first, so a name that breaks both rules shows this message
        // rather than the underscore one.
        if (!nameMatcher.matches()) {
            ToastUtil.show((CharSequence) "头条号名称只能包含中文、英文、数字和下划线");
            return;
        }
        // Same character set plus two lookaheads: (?!_) rejects a leading underscore and (?!.*?_$)
        // a trailing one, so "_ab" and "ab_" fail while "a_b" passes. Both patterns are compiled
        // again on every call.
        String PASSWORD_PATTERN_ENGLISH1 = "^(?!_)(?!.*?_$)[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";

        Pattern underscorePattern = Pattern.compile(PASSWORD_PATTERN_ENGLISH1);
        Matcher nameUnderscoreMatcher = underscorePattern.matcher(name);
        Matcher introduceUnderscoreMatcher = underscorePattern.matcher(introduce);
        if (!nameUnderscoreMatcher.matches()) {
            ToastUtil.show((CharSequence) "头条号名称不能以下划线开头或结尾");
            return;
        }

        // The dialog is shown only after every check has passed. PublishCallback
        // dismisses it when the response completes.
        showProgressDialog();
        // api and PUBLIC_ACCOUNT are inherited. The request carries the same addInfo object that
        // was filled above.
        api.fetch(new UserInfoApi.PublishEditPublicNumInfoRequest(PUBLIC_ACCOUNT, addInfo), new PublishCallback(this));

    }

    /**
     * Intent without the entity extra, so onCreate gets null and getPageInfo starts from an empty
     * entity.
     */
    public static Intent getIntent2Me() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6873, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(PublicNumPublishActivity.class);
        return intent;
    }

    /**
     * Puts the entity in a Bundle under publicNumInfoKey, so that onCreate can read it with
     * getSerializableExtra and prefill the form. A null argument behaves like the no-argument
     * variant.
     */
    public static Intent getIntent2Me(PublicNumAddInfoEntity addInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{addInfo}, null, changeQuickRedirect, true, 6874,
                new Class[]{PublicNumAddInfoEntity.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(PublicNumPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(publicNumInfoKey, addInfo);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Requests the real-name verification state through fetchOverCache; RealNameVerifyCallback
     * writes the answer to realNameVerified.
     */
    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6875, new Class[0], void.class).isSupported) {
            return;
        }
        com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyRequest request = new com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyRequest();
        api.fetchOverCache(request, new RealNameVerifyCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // keyCode is boxed into an Integer because the proxy takes its arguments as an Object
        // array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6877,
                new Class[]{int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0], void.class).isSupported) {
            return;
        }
        // The NBS begin and end calls bracket super, so the measured span covers the base-class
        // work; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, new Class[0], void.class).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6878, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6879, new Class[0], void.class).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Static nested class holding an explicit activity reference; it reaches nameEdit,
     * publishButton and startPageEvent through that reference.
     */
    private static class NameLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PublicNumPublishActivity activity;

        NameLengthWatcher(PublicNumPublishActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6881, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // The length counts UTF-16 chars. Pasting 12 characters shows a toast, keeps the
                // first 10 and puts the cursor at 10. The setText call re-enters this method with
                // a length of 10, which skips the clip and only re-evaluates the button.
                if (s != null && !TextUtils.isEmpty(s.toString()) && s.toString().length() > 10) {
                    ToastUtil.show((CharSequence) "最多输入10个汉字");
                    this.activity.nameEdit.setText(s.toString().substring(0, 10));
                    this.activity.nameEdit.setSelection(10);
                }
                this.activity.publishButton.setEnabled(this.activity.startPageEvent());
            }
        }
    }

    private static class IntroduceLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PublicNumPublishActivity activity;

        IntroduceLengthWatcher(PublicNumPublishActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6882, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                // Same clip as the name watcher, with a limit of 100. After clipping it also hides
                // the soft keyboard through the activity's hideImm.
                if (s != null && !TextUtils.isEmpty(s.toString()) && s.toString().length() > 100) {
                    ToastUtil.show((CharSequence) "最多输入100个汉字");
                    this.activity.introduceEdit.setText(s.toString().substring(0, 100));
                    this.activity.introduceEdit.setSelection(100);
                    this.activity.hideImm();
                }
                this.activity.publishButton.setEnabled(this.activity.startPageEvent());
            }
        }
    }

    /**
     * completedResponse casts the generic response to PublishEditPublicNumInfoResponse, so this
     * callback belongs with the PublishEditPublicNumInfoRequest sent in publishConfirm.
     */
    private static class PublishCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PublicNumPublishActivity activity;

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            onPublishResponse(iAPIRequest, (UserInfoApi.PublishEditPublicNumInfoResponse) iAPIResponse);
        }

        PublishCallback(PublicNumPublishActivity activity) {
            this.activity = activity;
        }

        public void onPublishResponse(IAPIRequest request, UserInfoApi.PublishEditPublicNumInfoResponse response) {
            if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6883, new Class[]{IAPIRequest.class, UserInfoApi.PublishEditPublicNumInfoResponse.class}, Void.TYPE).isSupported) {
                // The dialog opened in publishConfirm is dismissed before the status is checked,
                // so it also closes for error responses. On success the auth status page opens and
                // this page finishes; on a status error the form stays as typed.
                this.activity.dismissProgressDialog();
                if (!response.isStatusError()) {
                    this.activity.startActivity(PublicNumAuthStatusActivity.getIntent2Me());
                    this.activity.finish();
                }
            }
        }
    }

    /**
     * Response handler for endPageEvent; its empty failedResponse means a failed request changes
     * nothing.
     */
    private static class RealNameVerifyCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PublicNumPublishActivity activity;

        @Override
        public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
            onRealNameVerifyResponse(iAPIRequest, (com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse) iAPIResponse);
        }

        RealNameVerifyCallback(PublicNumPublishActivity activity) {
            this.activity = activity;
        }

        public void onRealNameVerifyResponse(IAPIRequest request, com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse response) {
            boolean verified = false;
            if (!PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6884, new Class[]{IAPIRequest.class, com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse.class}, Void.TYPE).isSupported && !response.isStatusError()) {
                PublicNumPublishActivity publicNumPublishActivity = this.activity;
                // Status code 2 is the only value that sets true; any other code in a non-error
                // response sets false. An error response leaves the previous value.
                if (response.getId_verify_status_code() == 2) {
                    verified = true;
                }
                publicNumPublishActivity.realNameVerified = verified;
            }
        }

        @Override
        public void failedResponse(int statusCode, String content, Header[] headers) {
        }
    }
}
