/*
 * Shows the public-account application screen: a banner sized to the screen width, an apply
 * button, and a notice whose trailing agreement phrase is a tappable link. Tapping apply records a
 * stat event and calls startPageEvent, which asks the server for the account's verification status
 * while a progress dialog is shown. If the response carries non-empty verify_content, the user is
 * sent to PublicNumAuthStatusActivity; otherwise they go to PublicNumPublishActivity, and this
 * screen finishes either way. Each resume also checks whether a phone is bound and starts binding
 * if it is not. The lifecycle overrides wrap the superclass calls with tracing and state-monitor
 * hooks.
 */
package com.cyrotec.app.mass.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

import org.apache.http.Header;

/**
 * 公号 申请
 */
@PageName("申请公号")
@PageID("page_public_num_apply")
public class PublicNumApplyActivity extends UserAuthActivity {
    ImageView bannerImage;
    Button applyButton;
    TextView agreementText;
    public NBSTraceUnit _nbs_trace;
    boolean realNameVerified = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, so the superclass setup and getPageInfo run
		// between this start hook and activityCreateEndIns.
		NBSTraceEngine.startTracing(this.getClass().getName()); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_num_apply);
        // Must follow setContentView, because getPageInfo looks up views by id and would find
        // nothing before the layout is set.
        getPageInfo();

		NBSAppInstrumentation.activityCreateEndIns();
	}

    @Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
        // This check runs on every resume, not only at creation, so a user who leaves the binding
        // flow without binding is prompted again on return.
        if(!PhoneNumberManager.getInstance().hasBoundPhone()){
            PhoneNumberManager.getInstance().bindPhone("", this);
        }

		NBSAppInstrumentation.activityResumeEndIns();
	}

    private void getPageInfo() {
        setTitleText("丰收园头条号");
        bannerImage = (ImageView) findViewById(R.id.img_banner);
        // The cast assumes the banner's parent is a LinearLayout; the params object is edited in
        // place and then set again so the view lays itself out with the new size.
        LinearLayout.LayoutParams mm = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        mm.width = DisplayUtil.getScreenWidth();
        // The height keeps a 750:300 ratio to the width; for example, a 1080-pixel screen gives
        // 1080 * 300 / 750 = 432. Multiplying first matters, because 300 / 750 in integer math
        // would be 0.
        mm.height = DisplayUtil.getScreenWidth() * 300 / 750;
        bannerImage.setLayoutParams(mm);

        applyButton = (Button) findViewById(R.id.btn_apply);

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/activity/PublicNumApplyActivity$1");
                // The stat event is recorded before the status request, so it counts taps even
                // when the request later fails.
                StatServiceUtil.trackEvent("public_account", "function", "apply_public_account");
                startPageEvent();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        agreementText = (TextView)findViewById(R.id.tv_apply_agreement);
        /**添加协议链接*/
        StringBuffer msg = new StringBuffer(getResources().getString(R.string.apply_notice));
        // The link phrase is appended after the resource text so that the span can be placed by
        // counting back from the end of the buffer.
        msg.append("点击查看《丰收园头条号申请规范》");
        SpannableString sp = new SpannableString(msg);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link look with a fixed green-teal colour and no underline,
                // applied whenever the span is drawn.
                ds.setColor(Color.rgb(0,172,139));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                LocalLog.log(widget, "com/cyrotec/app/mass/user/activity/PublicNumApplyActivity$2");
                // The agreement opens as a CMS page through the plugin helper.
                PluginWorkHelper.openCmsPage("http://cms.farmnews.example/page/page/show?id=851&no_head=1");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, msg.length() - 16, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(sp);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so the
        // link would be drawn but would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
	 * 申请：查询认证状态，已提交过则进入认证状态页，否则进入发布页
     */
    final void startPageEvent(){
        // The dialog is shown before the request and dismissed at the start of the completed
        // callback, before any navigation happens.
        showProgressDialog();

        //进入认证状态页
        api.fetch(new UserInfoApi.PublicNumVerifyStatusRequest(PUBLIC_ACCOUNT), new APICallback<UserInfoApi.PublicNumVerifyStatusResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, UserInfoApi.PublicNumVerifyStatusResponse response) {
                        handleVerifyStatus(request, response);
                    }
                    private void handleVerifyStatus(IAPIRequest request, UserInfoApi.PublicNumVerifyStatusResponse response) {
                        dismissProgressDialog();
                        // A null or error response leaves the user on this screen with the dialog
                        // gone, so tapping apply again simply repeats the request.
                        if (response != null && !response.isStatusError()) {
                            // Non-empty verify_content means an application was already submitted,
                            // so the status page opens; a missing verify_info or empty content
                            // means nothing was submitted, so the publish form opens.
                            if(response.verify_info != null && !TextUtils.isEmpty(response.verify_info.verify_content)){
                                startActivity(PublicNumAuthStatusActivity.getIntent2Me());

                            }else{
                                startActivity(PublicNumPublishActivity.getIntent2Me());
                            }

                            // Finishing after either start removes this page from the back stack,
                            // so backing out of the next page does not return here.
                            finish();
                        }
                    }
				}
        );
    }

    private void endPageEvent() {
        com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyRequest getRealNameVerifyRequest = new com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyRequest();
        api.fetchOverCache(getRealNameVerifyRequest, new APICallback<com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse response) {
                handleRealNameStatus(request, response);
            }

            private void handleRealNameStatus(IAPIRequest request, com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse response) {
                if (!response.isStatusError()) {
                    realNameVerified = (response.getId_verify_status_code() == 2);
                }
                
            }

            @Override
            public void failedResponse(int statusCode, String message, Header[] headers) {
            }
        });

    }

     @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();

		NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start and stop hooks report this screen by class name to the state monitor around
        // the superclass calls.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
