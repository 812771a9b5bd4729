/*
 * Shows the verification status of the user's public-account application. onCreate binds the views
 * and then fetches the status while a progress dialog is shown. A good response is stored in
 * verifyInfo and handed to startPageEvent, which parses verify_content into addInfo and sets up
 * the page for status 1 (under review), 2 (rejected, with reason and edit button) or 3 (verified,
 * with name and introduction). A missing verifyInfo or any other status closes the page. The edit
 * button opens PublicNumPublishActivity with the parsed addInfo and finishes this page.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.PublicNumAddInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.PublicNumVerifyInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

/**
 * 公号认证状态页
 * {@link PublicNumAddInfoEntity}
 */
@PageName("公号认证状态页面")
@PageID("page_public_num_status")
public class PublicNumAuthStatusActivity extends UserAuthActivity implements View.OnClickListener{

    /**
     * Replaced by the server response in getAuthInfo; startPageEvent reads its status, reason and
     * verify_content.
     */
    public  PublicNumVerifyInfoEntity verifyInfo;
    /**
     * Parsed from verifyInfo.verify_content in startPageEvent and null until then, which is why
     * the edit handler checks it before passing it on.
     */
    public  PublicNumAddInfoEntity addInfo;
    /**
     * Bundle key under which getIntent2Me(PublicNumVerifyInfoEntity) stores the entity as a
     * Serializable extra.
     */
    public static String VERIFY_INFO_KEY = "public_verify_info";
    public NBSTraceUnit _nbs_trace;

    TextView statusText;//认证状态
    Button editButton;//编辑按钮
    RelativeLayout contentLayout;//布局
    TextView reasonText;//审核说明或未通过原因
    LinearLayout infoLayout;//认证信息
    TextView nameText;//公号名称值
    TextView introduceText;//公号介绍值
    TextView hintText;//公号认证提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(this.getClass().getName()); 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_num_auth_status);
        getPageInfo();
        // Fetched after getPageInfo because the callback's startPageEvent writes to the views that
        // getPageInfo looks up.
        getAuthInfo();

		NBSAppInstrumentation.activityCreateEndIns();
	}

    private void getPageInfo() {
        setTitleText("丰收园头条号");
        contentLayout = (RelativeLayout)findViewById(R.id.layout_content);
        infoLayout = (LinearLayout)findViewById(R.id.ll_auth_info);
        statusText = (TextView) findViewById(R.id.tv_auth_status);
        reasonText = (TextView)findViewById(R.id.tv_reason);
        nameText = (TextView)findViewById(R.id.tv_name_value);
        introduceText = (TextView)findViewById(R.id.tv_introduce_value);
        hintText = (TextView) findViewById(R.id.tv_auth_hint);
        editButton = (Button)findViewById(R.id.btn_edit);
        editButton.setOnClickListener(this);
    }

    public void getAuthInfo() {
        showProgressDialog();
        //认证状态页页
        api.fetch(new UserInfoApi.PublicNumVerifyStatusRequest(PUBLIC_ACCOUNT), new APICallback<UserInfoApi.PublicNumVerifyStatusResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, UserInfoApi.PublicNumVerifyStatusResponse response) {
                        handleVerifyStatus(request, response);
                    }
                    private void handleVerifyStatus(IAPIRequest request, UserInfoApi.PublicNumVerifyStatusResponse response) {
                        dismissProgressDialog();
                        // On a null or error response nothing is stored and the page keeps its
                        // layout defaults; only the dialog is removed.
                        if (response != null && !response.isStatusError()) {
                            verifyInfo = response.verify_info;
                            startPageEvent();
                        }
                    }
				}
        );

    }

    /**
     * 按认证状态展示页面：1 审核中，2 未通过，3 已认证
     */
    final void startPageEvent(){
        // With no verification record there is nothing to show, so the page closes instead of
        // showing an empty layout.
        if(verifyInfo == null){
            finish();
            return;
        }

        // The content area is made visible before the verify_content check, so an empty content
        // string leaves it visible with the layout's defaults and no status applied.
        contentLayout.setVisibility(View.VISIBLE);

        if(TextUtils.isEmpty(verifyInfo.verify_content)){
            return;
        }
        // Parsed once here and reused by the status-3 branch for the name and introduction, and by
        // the edit button to pre-fill the publish form.
        addInfo = JsonHelper.fromJson(verifyInfo.verify_content, PublicNumAddInfoEntity.class);
        // Each branch sets the status text, its top drawable, and which of the reason text, info
        // block, hint and edit button are visible; only status 2 offers editing.
        if(verifyInfo.status == 1){
            statusText.setText("审核中");

            reasonText.setVisibility(View.VISIBLE);

            // Html.fromHtml turns the br tag into a line break inside the review message.
            reasonText.setText(Html.fromHtml("我们正在加班审核中<br>将在3～5个工作日内审核完成，请耐心等待"));

            infoLayout.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);

            Drawable drawable= getResources().getDrawable(R.drawable.ic_public_num_status_inverified);
            statusText.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        }else if(verifyInfo.status == 2){
            statusText.setText("未通过");

            reasonText.setVisibility(View.VISIBLE);

            infoLayout.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);

            // If the server sends no reason, the reason view keeps its existing text rather than
            // being cleared.
            if(!TextUtils.isEmpty(verifyInfo.reason)){
                reasonText.setText(verifyInfo.reason);
            }

            // Only the rejected state recolours the reason text; the other branches leave its
            // colour as the layout sets it.
            reasonText.setTextColor(getResources().getColor(R.color.ymt_orange));

            Drawable drawable= getResources().getDrawable(R.drawable.ic_public_num_status_failed);
            statusText.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        }else if(verifyInfo.status == 3){
            statusText.setText("已认证");

            reasonText.setVisibility(View.GONE);

            infoLayout.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);

            // The name and introduction come from the value fields of the parsed entity; an empty
            // value leaves the layout's text in place.
            if(!TextUtils.isEmpty(addInfo.public_num_name.value)){
                nameText.setText(addInfo.public_num_name.value);
            }
            if(!TextUtils.isEmpty(addInfo.public_num_introduce.value)){
                introduceText.setText(addInfo.public_num_introduce.value);
            }
            Drawable drawable= getResources().getDrawable(R.drawable.ic_public_num_status_verified);
            statusText.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        }else{
            finish();
            return;
        }

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/mass/user/activity/PublicNumAuthStatusActivity");
        int id = v.getId();
        if (id == R.id.btn_edit) {
            StatServiceUtil.trackEvent("public_account", "function", "public_account_edit");
		    // With no parsed addInfo, the edit tap just closes this page without opening the form.
		    if(addInfo != null){
			    startActivity(PublicNumPublishActivity.getIntent2Me(addInfo));
		    }
		    // Finishing here keeps this page off the back stack behind the publish form.
		    finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Passes the entity as a Serializable extra under VERIFY_INFO_KEY, while onCreate still takes
     * the displayed data from its own network request.
     */
    public static Intent getIntent2Me(PublicNumVerifyInfoEntity verifyInfo) {
        Intent intent = newIntent(PublicNumAuthStatusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(VERIFY_INFO_KEY, verifyInfo);
        intent.putExtras(bundle);
        return intent;
    }

	/**
	 * A plain launch intent with no extras, which is the one PublicNumApplyActivity uses, since
	 * the page loads its own status.
	 */
	public static Intent getIntent2Me() {
		Intent intent = newIntent(PublicNumAuthStatusActivity.class);
		return intent;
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
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();

		NBSAppInstrumentation.activityResumeEndIns();
	}

    @Override
    public void onStart() {
        // Uses the same state-monitor and tracing hooks as the apply page's lifecycle overrides,
        // each reporting this class name.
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
