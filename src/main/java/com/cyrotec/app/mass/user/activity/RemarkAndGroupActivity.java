package com.cyrotec.app.mass.user.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

/**
 * Screen for editing a peer's remark (alias) and free-text description. It is started through the
 * getIntent2Me overloads.
 */
@PageName("备注|备注页面")
@PageID("page_remark_group")
public class RemarkAndGroupActivity extends UserAuthActivity {
    /**
     * Every method first offers its call to PatchProxy with this field. When the result reports
     * isSupported, that result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    YmtContacts contact;
    long peerUid;
    private TextView rightButton;
    public EditText nameEdit;
    public EditText descriptionEdit;
    ImageView clearButton;
    String remark;
    String description;
    private int peerType;
    String originalAlias = "";
    String originalDescription = "";
    /**
     * This is static, so it outlives the instance that created the intent. It is set by the
     * five-argument getIntent2Me and cleared in onDestroy.
     */
    static IOnRemarkAndGroupFinished finishedListener;

    public interface IOnRemarkAndGroupFinished {
        void onFinished();
        void onFailed();
    }

    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6887, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_and_group);
        // A contact passed in the intent skips the phone-book lookup further down.
        if (getIntent().getSerializableExtra("contacts") != null) {
            contact = (YmtContacts) getIntent().getSerializableExtra("contacts");
        }
        // The remark links of PluginWorkHelper (the chat's) name the peer customer_id. A missing or
        // non-numeric id leaves peerUid at its default 0. Long.parseLong(null) also throws
        // NumberFormatException.
        String peerUidStr = getIntent().hasExtra("peer_uid") ? getIntent().getStringExtra("peer_uid")
                : getIntent().getStringExtra("customer_id");
        try {
            peerUid = Long.parseLong(peerUidStr);
        } catch (NumberFormatException e1) {
            LocalLog.log(e1, "com/ymt360/app/mass/user/activity/RemarkAndGroupActivity");

            e1.printStackTrace();

        }
        // An unparseable or absent peer_type falls back to 0, the uid lookup branch.
        String peerTypeStr = getIntent().getStringExtra("peer_type");
        try {
            peerType = Integer.parseInt(peerTypeStr);

        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/RemarkAndGroupActivity");
            peerType = 0;
            e.printStackTrace();

        }
        setTitleText(BaseYMTApp.getApp().getString(R.string.remark_and_group));
        if (contact == null) { // 未传入联系人时，按peerUid在通讯录列表中查找
            ArrayList<YmtContacts> listPeer = MyPhoneBookController.getInstance().getContactList();
            // Only types 0 and 1 search the list. Any other type leaves contact null, so pressing
            // Done takes the add-to-phone-book path.
            switch (peerType) {
                case 0:
                    if (listPeer != null) {
                        for (YmtContacts contact1 : listPeer) {
                            // A zero customer_id never matches, so peerUid 0 from a failed parse
                            // finds no contact.
                            if (contact1.customer_id == peerUid && contact1.customer_id != 0) {
                                contact = contact1;
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    String phone = getIntent().getStringExtra("peer_uid");
                    if (listPeer != null) {
                        for (YmtContacts contact1 : listPeer) {
                            if (!TextUtils.isEmpty(phone)) {
                                contact = contact1;
                                break;
                            }
                        }
                    }
                    break;
                default:
            }
        }
        nameEdit = (EditText) findViewById(R.id.et_remark);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        clearButton = (ImageView) findViewById(R.id.iv_clear);

        // These extras may be absent and give null. setText(null) shows empty text, and
        // endPageEvent skips the comparison for a null original.
        originalAlias = getIntent().getStringExtra("alias");
        originalDescription = getIntent().getStringExtra("discription");
        String peerName = getIntent().getStringExtra("peer_name");

        // peer_name takes precedence over alias. The two-argument getIntent2Me passes an empty
        // peer_name, so alias is shown then.
        if (!TextUtils.isEmpty(peerName)) {
            nameEdit.setText(peerName);
        } else {
            nameEdit.setText(originalAlias);
        }
        descriptionEdit.setText(originalDescription);
        // This sets the initial clear-button state; the text watcher keeps it in step afterwards.
        // This check does not trim, while the watcher does.
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        descriptionEdit.setOnClickListener(new RemarkAndGroupActivity$1(this));

        nameEdit.addTextChangedListener(new RemarkAndGroupActivity$2(this));


        nameEdit.setOnClickListener(new RemarkAndGroupActivity$3(this));

        clearButton.setOnClickListener(new RemarkAndGroupActivity$4(this));


        // The back view finishes directly, with no unsaved-changes prompt.
        getBackView().setOnClickListener(new RemarkAndGroupActivity$5(this));

        rightButton = getRightBtn();
        rightButton.setText("完成");
        rightButton.setOnClickListener(new RemarkAndGroupActivity$6(this));
        // The fetched remark and description overwrite what the extras put into the fields once
        // the response arrives.
        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 拉取已保存的备注与描述
        this.showProgressDialog();

        // The request is keyed only by peerUid; its second argument is passed as null.
        api.fetch(new NativeChatApi.CheckCollectSupplyShopRequest(peerUid, null), new RemarkAndGroupActivity$7(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6889, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        // The back key finishes at once without the unsaved-changes dialog, then still passes the
        // event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the trimmed field text into remark and description. If either differs from a non-null
     * original, it shows a confirm dialog and returns true; otherwise it returns false.
     */
    private boolean endPageEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6890, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        remark = nameEdit.getText().toString().trim();
        description = descriptionEdit.getText().toString().trim();
        if ((originalAlias != null && !originalAlias.equals(remark)) || (originalDescription != null && !originalDescription.equals(description))) {
            new AlertDialog.Builder(RemarkAndGroupActivity.this).setTitle(BaseYMTApp.getApp().getString(R.string.quit_edit)).setMessage(BaseYMTApp.getApp().getString(R.string.not_edit_finished))
                    .setNegativeButton("取消", new RemarkAndGroupActivity$9(this)).setPositiveButton("确定", new RemarkAndGroupActivity$8(this)).create().show();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the static listener so a later launch without one does not call back into an
        // earlier caller.
        finishedListener = null;
        super.onDestroy();
    }

    /**
     * The two-argument form uses an empty peer name and needRefresh false.
     */
    public static Intent getIntent2Me(String peerUid, String peerType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerUid, peerType}, null, changeQuickRedirect, true, 6893, new Class[]{String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(peerUid, peerType, "", false);
    }

    public static Intent getIntent2Me(String peerUid, String peerType, String peerName, boolean needRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerUid, peerType, peerName, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6894, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(RemarkAndGroupActivity.class);
        intent.putExtra("peer_uid", peerUid);
        intent.putExtra("peer_type", peerType);
        intent.putExtra("peer_name", peerName);
        // needRefresh travels as the string "1" or "0" under the "anchor" key.
        intent.putExtra("anchor", "" + (needRefresh ? 1 : 0));

        return intent;
    }

    /**
     * Only the contact object is passed. peer_uid and peer_type are absent, so onCreate ends with
     * peerUid 0 and peerType 0.
     */
    public static Intent getIntent2Me(YmtContacts contacts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contacts}, null, changeQuickRedirect, true, 6895, new Class[]{YmtContacts.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(RemarkAndGroupActivity.class);
        intent.putExtra("contacts", contacts);
        return intent;
    }

    public static Intent getIntent2Me(String peerUid, String peerType, String peerName, boolean needRefresh, IOnRemarkAndGroupFinished onRemarkAndGroupFinished) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerUid, peerType, peerName, new Byte(needRefresh ? (byte) 1 : (byte) 0), onRemarkAndGroupFinished}, null, changeQuickRedirect, true, 6896, new Class[]{String.class, String.class, String.class, Boolean.TYPE, IOnRemarkAndGroupFinished.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The listener is stored statically before the activity exists. Any instance then reads
        // it, until one of them is destroyed.
        finishedListener = onRemarkAndGroupFinished;
        return getIntent2Me(peerUid, peerType, peerName, needRefresh);
    }


    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

    }
}
