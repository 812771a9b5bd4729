/*
 * Lets the user pick an identity type, and enter a nickname when none is stored yet, then either
 * returns the type to the caller or saves both through the API. makeData fills radioGroup with one
 * RadioButton per sub-type from UserIdentityCategoryManager and pre-checks the stored identity
 * type. Each button gets an IdentityTypeClickListener that writes typeId, selectedTypeView and the
 * tip text back into this activity's package-private fields. initViews separately fetches per-type
 * notices into selectTypeList. The right-hand finish button runs startPageEvent, whose path
 * depends on the "isFinish" extra set by getIntent2me.
 */
package com.cyrotec.app.mass.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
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
import com.cyrotec.app.business.common.entity.UserIdentityCategoryEntity;
import com.cyrotec.app.business.common.manager.UserIdentityCategoryManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.UserInfoApi;
import com.cyrotec.app.mass.user.apiEntity.SelectTypeEntity;
import com.cyrotec.app.mass.user.utils.RegexpValidator;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.FlowRadioGroup;
import com.cyrotec.app.ui.view.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

@PageName(value = "用户信息初始化|填写用户信息页面")
@PageID(value = "page_write_user")
public class WriteUserInfoActivity extends UserAuthActivity implements View.OnClickListener {
    // Robust hot-fix redirect
    public static ChangeQuickRedirect patchRedirect;
    public NBSTraceUnit traceUnit;
    private FlowRadioGroup radioGroup;
    private MaterialEditText nickNameEdit;
    /**
     * Chosen identity type as a decimal string; null until showIdentityTypes finds the stored type
     * or the user taps a button.
     */
    String typeId;
    TextView selectedTypeView;
    TextView tipView;
    /**
     * Per-type notices from the notice request; stays null if that request fails, and is also read
     * by IdentityTypeClickListener.
     */
    List<SelectTypeEntity> selectTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a Robust patch handles this method, it runs instead and nothing below executes; every
        // method here starts with the same check.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 7045, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_user_info);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(getString(R.string.write_personal_info));
        radioGroup = (FlowRadioGroup) findViewById(R.id.radioGroup);
        nickNameEdit = (MaterialEditText) findViewById(R.id.edt_nick);
        nickNameEdit.addValidator(new RegexpValidator(getString(R.string.write_your_nick_tip), "^[\u4e00-\u9fa5]*$"));
        tipView = (TextView) findViewById(R.id.tv_tip);
        // getPageInfo is true when UserInfoManager already holds a non-empty nickname.
        if (getPageInfo()) {  //true表示不允许修改，则不显示昵称
            nickNameEdit.setVisibility(View.GONE);
        } else {
            getBackView().setVisibility(View.GONE); // 不能回退，必须填完信息
        }
        TextView tv_send = getRightBtn();
        tv_send.setText(R.string.finish);
        // The finish button goes through onBackClicked to startPageEvent, not to this class's
        // onClick, which only logs.
        tv_send.setOnClickListener(this::onBackClicked);

        // Runs independently of makeData, so the notices may arrive before or after typeId is set;
        // results are delivered on the main thread because showNotice writes tipView. Errors reach
        // ignoreError, leaving selectTypeList null.
        rxApi.fetch(new UserInfoApi.GetSelectTypeNoticeRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNotice, (Throwable e) -> {
                    ignoreError(e);
                });
    }

    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7058, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startPageEvent();
    }


    private void showNotice(final UserInfoApi.GetSelectTypeNoticeResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 7057, new Class[]{UserInfoApi.GetSelectTypeNoticeResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or error response leaves selectTypeList and the tip unchanged.
        if ((response == null) || response.isStatusError()) return;
        selectTypeList = response.data;

        if ((null == selectTypeList) || (selectTypeList.size() <= 0)) return;
        int i = 0;
        for (; i < selectTypeList.size(); i++) {
            // With typeId still null no entry matches, so the default hint is shown; typeId is
            // parsed again on each pass.
            if (typeId != null && Integer.parseInt(typeId) == selectTypeList.get(i).type_id) {
                tipView.setText(selectTypeList.get(i).notice);
                break;
            }
        }

        // Reached when no entry matched, e.g. typeId "4" against type_ids 1, 2 and 3 ends with i
        // equal to 3.
        if (i >= selectTypeList.size()) {
            tipView.setText("请填写真实的身份，我们会据此给你推荐客户");
        }

    }

    /**
     * 判断是否注册第一次进入本页面 or 修改个人信息进入本页面
     */
    private boolean getPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7047, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A stored nickname marks editing mode; an empty or missing one marks first-time
        // registration.
        return !TextUtils.isEmpty(UserInfoManager.getInstance().getNickName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, patchRedirect, false, 7048,
                new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Without isFinish set, the back key is consumed so first-time users cannot leave before
        // saving; with it, the superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && !endPageEvent()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void makeData() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any exception while building buttons is logged, and the buttons added before it stay on
        // screen.
        try {
            showIdentityTypes(UserIdentityCategoryManager.getInstance().getCategories());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/WriteUserInfoActivity");
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7050, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only records the click for NBS and LocalLog; no selection logic runs here.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/mass/user/activity/WriteUserInfoActivity");
        NBSActionInstrumentation.onClickEventExit();
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7051, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Read even when the field is hidden; trimming makes a spaces-only name count as empty.
        String nickName = this.nickNameEdit.getText().toString().trim();
        // The nickname is required only in first-time mode; in editing mode an empty field passes.
        if (!getPageInfo() && TextUtils.isEmpty(nickName)) {
            ToastUtil.show(getString(R.string.write_your_nick_tip));
            return;
        }

        if (TextUtils.isEmpty(typeId)) {
            ToastUtil.show(getString(R.string.please_input_identity_type));
            return;
        }

        // No request is sent in this branch.
        if (endPageEvent()) {  // 若是编辑资料，直接回传信息Activity.
            Intent intent = new Intent();
            intent.putExtra(IDENTIFY_TYPE, typeId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // SaveUserInfoCallback dismisses this dialog when the response arrives.
            showProgressDialog();
            saveUserInfo(nickName, typeId);
        }
    }


    private void saveUserInfo(final String nickName, final String typeId) {
        if (PatchProxy.proxy(new Object[]{nickName, typeId}, this, patchRedirect, false, 7052, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SaveUserInfoCallback callback = new SaveUserInfoCallback(this, nickName, typeId);

        // typeId is always built from an int type_id in this document, so Integer.valueOf gets a
        // numeric string.
        api.fetch(new UserInfoApi.SetUserNickNameRequest(nickName, Integer.valueOf(typeId)), callback);
    }

    final boolean endPageEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7053, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null intent or a missing extra yields false, the first-time registration path.
        return getIntent() != null && getIntent().getBooleanExtra("isFinish", false);
    }


    private void showIdentityTypes(final ArrayList<UserIdentityCategoryEntity> responses) {
        if (PatchProxy.proxy(new Object[]{responses}, this, patchRedirect, false, 7054, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        final int padding = getResources().getDimensionPixelSize(R.dimen.tag_padding);
        final int radioWidth = getResources().getDimensionPixelSize(R.dimen.radio_width);
        // Used only to pre-check the button whose type_id equals the stored identity type.
        final int selectedTypeId = UserInfoManager.getInstance().getIdentityType();
        // Sub-types from every category are flattened into one radioGroup, in category order.
        for (UserIdentityCategoryEntity response : responses) {
            for (final UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity entity : response.sub_types) {
                RadioButton radioButton = (RadioButton) View.inflate(this, R.layout.write_user_info_radio_button_item, null);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
                radioButton.setMinWidth(radioWidth);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setText(entity.name);
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setPadding(padding, padding, padding, padding);
                radioGroup.addView(radioButton);

                // If several sub-types share the stored id, the last one sets typeId and
                // selectedTypeView; e.g. stored type 3 checks the button for type_id 3 and sets
                // typeId to "3".
                boolean isChecked = entity.type_id == selectedTypeId;
                radioButton.setChecked(isChecked);

                if (isChecked) {
                    selectedTypeView = radioButton;
                    this.typeId = entity.type_id + "";
                }
                // Each button gets its own listener holding its entity, so a tap selects that
                // sub-type's type_id.
                radioButton.setOnClickListener(new IdentityTypeClickListener(this, entity));
            }
        }
    }

    public static Intent getIntent2me(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7055,
                new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Defaults isFinish to false, which selects the first-time registration behaviour.
        return getIntent2me(context, false);
    }

    public static Intent getIntent2me(Context context, boolean isFinish) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, Byte.valueOf(isFinish ? (byte) 1 : (byte) 0)}, null,
                patchRedirect, true, 7056, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(WriteUserInfoActivity.class);
        // endPageEvent reads this extra to choose between returning a result and calling the save
        // API.
        intent.putExtra("isFinish", isFinish);
        return intent;
    }

    private static void ignoreError(Throwable throwable){
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The NBS begin and end calls bracket super so the monitor can time each lifecycle step.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7062, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
