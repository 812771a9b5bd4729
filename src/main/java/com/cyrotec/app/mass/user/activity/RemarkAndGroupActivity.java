/*
 * Lets the user edit the remark (alias) and description shown for a chat peer, then sends them in
 * a SetAliasRequest and, when no matching contact was found, also adds the peer to the phone book.
 * Callers build the launching Intent with a getIntent2Me overload. onCreate parses the peer id and
 * type, looks up the contact, fills both fields from the intent and starts a fetch whose callback
 * may overwrite them. The Done button validates the name and sends the save requests; success
 * callbacks notify the static finishedListener, return the new values as the activity result and
 * finish. finishedListener is static state: it is set when the Intent is built and cleared in
 * onDestroy, so it spans the gap between building the Intent and the activity starting.
 */
package com.cyrotec.app.mass.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.UserAuthActivity;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

@PageName("备注|备注页面")
@PageID("page_remark_group")
public class RemarkAndGroupActivity extends UserAuthActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call's result reports
     * isSupported, the method returns at once (with that result for non-void methods) and the rest
     * of its body is skipped. Each nested class keeps its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Taken from the "contacts" extra or found by the phone-book lookup in onCreate; whether it is
     * null decides in DoneClickListener between setting the alias only and also adding the peer to
     * the phone book.
     */
    YmtContacts contact;
    /**
     * Parsed once in onCreate and then sent unchanged in the fetch on open, in each
     * SetAliasRequest and to addContact.
     */
    long peerUid;
    private TextView rightButton;
    public EditText nameEdit;
    public EditText descriptionEdit;
    ImageView clearButton;
    /**
     * Trimmed snapshots of the two fields, taken when Done is pressed; the save callbacks read
     * these after the request returns instead of rereading the EditTexts, so text typed while the
     * request is in flight is not what gets returned as the result.
     */
    String remark;
    String description;
    /**
     * Selects the lookup in onCreate: 0 matches the contact list by customer_id, 1 by mobile
     * number, and any other value skips the lookup. A missing or non-numeric "peer_type" extra
     * gives 0.
     */
    private int peerType;
    /**
     * Replaced in onCreate by the "alias" and "discription" extras, and set to the saved values
     * after a successful save.
     */
    String originalAlias = "";
    String originalDescription = "";
    /**
     * Static, so shared by every instance: the five-argument getIntent2Me sets it before the
     * activity exists, a successful save or add calls onFinished on it, and onDestroy clears it.
     */
    static IOnRemarkAndGroupFinished finishedListener;

    /**
     * onFinished fires after a successful alias save or phone-book add, before the activity sets
     * its result and finishes.
     */
    public interface IOnRemarkAndGroupFinished {
        void onFinished();
        void onFailed();
    }

    /**
     * Steps run in a fixed order: read the peer, find the contact, bind the views and fill them
     * from the intent, wire the listeners, then start the fetch. The fetch has to come after
     * findViewById because its callback writes nameEdit and descriptionEdit.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6887, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_and_group);
        // When the extra is absent, contact stays null here and the lookup below may still fill
        // it.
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
        // For "1" peerType becomes 1; null or "x" throws, and the catch sets 0, so a missing type
        // falls back to matching by customer id.
        String peerTypeStr = getIntent().getStringExtra("peer_type");
        try {
            peerType = Integer.parseInt(peerTypeStr);

        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/activity/RemarkAndGroupActivity");
            peerType = 0;
            e.printStackTrace();

        }
        // This is only the initial title; CheckCollectShopCallback replaces it with the fetched
        // remark when that is non-empty.
        setTitleText(BaseYMTApp.getApp().getString(R.string.remark_and_group));
        if (contact == null) { // 未传入联系人时，按peerUid在通讯录列表中查找
            ArrayList<YmtContacts> listPeer = MyPhoneBookController.getInstance().getContactList();
            // Only runs when no contact came in the intent; if nothing matches, contact stays null
            // and Done takes the add-to-phone-book path.
            switch (peerType) {
                case 0:
                    if (listPeer != null) {
                        for (YmtContacts contact1 : listPeer) {
                            // The != 0 test stops an unset peerUid of 0 from matching a contact
                            // whose customer_id is also 0. For peerUid 42, the first contact in
                            // list order with customer_id 42 is taken and the loop stops.
                            if (contact1.customer_id == peerUid && contact1.customer_id != 0) {
                                contact = contact1;
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    // For type 1 the raw "peer_uid" extra is treated as a phone number, not the
                    // parsed peerUid, and compared with each contact's mobile; an empty or missing
                    // value matches nothing.
                    String phone = getIntent().getStringExtra("peer_uid");
                    if (listPeer != null) {
                        for (YmtContacts contact1 : listPeer) {
                            if (!TextUtils.isEmpty(phone) && phone.equals(contact1.mobile)) {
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

        // These keys are the same ones the save callbacks put in their result Intent. None of the
        // getIntent2Me builders set them, so a caller adds them itself when the current values
        // should show.
        originalAlias = getIntent().getStringExtra("alias");
        originalDescription = getIntent().getStringExtra("discription");
        String peerName = getIntent().getStringExtra("peer_name");

        // A non-empty peer_name takes priority over alias for the name field. The two-string
        // getIntent2Me passes "", which falls back to alias.
        if (!TextUtils.isEmpty(peerName)) {
            nameEdit.setText(peerName);
        } else {
            nameEdit.setText(originalAlias);
        }
        descriptionEdit.setText(originalDescription);
        // This check uses the untrimmed text while the watcher trims. For example, a name of "  "
        // shows the button here and hides it after the first edit.
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        // Taps on either field only record a stat event. The watcher keeps the clear button in
        // step with the name text as the user types.
        descriptionEdit.setOnClickListener(new DescriptionClickListener(this));

        nameEdit.addTextChangedListener(new NameClearButtonWatcher(this));


        nameEdit.setOnClickListener(new NameClickListener(this));

        clearButton.setOnClickListener(new ClearButtonClickListener(this));


        // The title-bar back view finishes at once, with no confirmation, the same as the back key
        // in onKeyDown.
        getBackView().setOnClickListener(new BackClickListener(this));

        rightButton = getRightBtn();
        rightButton.setText("完成");
        rightButton.setOnClickListener(new DoneClickListener(this));
        // Called last so the fetched values land on views already filled from the intent and
        // replace them.
        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Shows the progress dialog that CheckCollectShopCallback dismisses on both completion and
     * failure.
     */
    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 拉取已保存的备注与描述
        this.showProgressDialog();

        // The request takes peerUid and a null second argument. Its result reaches
        // CheckCollectShopCallback, which fills the fields.
        api.fetch(new NativeChatApi.CheckCollectSupplyShopRequest(peerUid, null), new CheckCollectShopCallback(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 6889, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean endPageEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6890, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        remark = nameEdit.getText().toString().trim();
        description = descriptionEdit.getText().toString().trim();
        if ((originalAlias != null && !originalAlias.equals(remark)) || (originalDescription != null && !originalDescription.equals(description))) {
            new AlertDialog.Builder(RemarkAndGroupActivity.this).setTitle(BaseYMTApp.getApp().getString(R.string.quit_edit)).setMessage(BaseYMTApp.getApp().getString(R.string.not_edit_finished))
                    .setNegativeButton("取消", new LeaveCancelClickListener(this)).setPositiveButton("确定", new LeaveConfirmClickListener(this)).create().show();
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

    /**
     * Clearing the static listener before super means a later launch that passes no listener will
     * not call the one given for an earlier screen. It also drops the reference this class kept to
     * the caller's object.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finishedListener = null;
        super.onDestroy();
    }

    /**
     * Delegates with an empty name and needRefresh false, so onCreate fills the name field from
     * the alias extra.
     */
    public static Intent getIntent2Me(String peerUid, String peerType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerUid, peerType}, null, changeQuickRedirect, true, 6893, new Class[]{String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return getIntent2Me(peerUid, peerType, "", false);
    }

    /**
     * Every value goes in as a string extra, with needRefresh stored as "1" or "0" under "anchor";
     * onCreate does not read "anchor". onCreate parses peer_uid and peer_type as numbers, so "123"
     * and "0" work, while anything else leaves 0.
     */
    public static Intent getIntent2Me(String peerUid, String peerType, String peerName, boolean needRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerUid, peerType, peerName, new Byte(needRefresh ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 6894, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = newIntent(RemarkAndGroupActivity.class);
        intent.putExtra("peer_uid", peerUid);
        intent.putExtra("peer_type", peerType);
        intent.putExtra("peer_name", peerName);
        intent.putExtra("anchor", "" + (needRefresh ? 1 : 0));

        return intent;
    }

    /**
     * Sets only the "contacts" extra, so onCreate skips the lookup; with no "peer_uid" it reads
     * "customer_id" instead, and peer_type parses as 0.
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

    /**
     * Stores the listener in the static field before building the Intent. It stays there until
     * some instance's onDestroy, so the activity should be started with this Intent before another
     * screen is created or destroyed.
     */
    public static Intent getIntent2Me(String peerUid, String peerType, String peerName, boolean needRefresh, IOnRemarkAndGroupFinished onRemarkAndGroupFinished) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerUid, peerType, peerName, new Byte(needRefresh ? (byte) 1 : (byte) 0), onRemarkAndGroupFinished}, null, changeQuickRedirect, true, 6896, new Class[]{String.class, String.class, String.class, Boolean.TYPE, IOnRemarkAndGroupFinished.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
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

    /**
     * Records a stat click on the description field. The enter and exit tracing calls bracket the
     * handler.
     */
    private static class DescriptionClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        DescriptionClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6900, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$1");
            StatServiceUtil.trackEvent("remark_and_group", "click", "edit_detail", "", "");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Only afterTextChanged acts, and it tests the trimmed text: typing "a" shows the clear
     * button, while deleting back to "" or " " hides it.
     */
    private static class NameClearButtonWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        NameClearButtonWatcher(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void afterTextChanged(Editable editable) {
            if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6901, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!TextUtils.isEmpty(editable.toString().trim())) {
                this.activity.clearButton.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.clearButton.setVisibility(View.GONE);
        }

        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    }

    private static class NameClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        NameClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6902, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$3");
            StatServiceUtil.trackEvent("remark_and_group", "click", "edit_name", "", "");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Setting "" fires NameClearButtonWatcher, which hides the clear button, so this handler
     * doesn't change visibility itself.
     */
    private static class ClearButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        ClearButtonClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6903, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$4");
            this.activity.nameEdit.setText("");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class BackClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        BackClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6904, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$5");
            this.activity.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Keeps the activity so the save callbacks, which hold this listener, can reach the fields,
     * the dialog and finish().
     */
    private static class DoneClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        DoneClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6905, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/RemarkAndGroupActivity$6");
            // Snapshots are taken before the empty check, so callbacks see trimmed values. A name
            // of only spaces trims to "" and is refused with a toast, while an empty description
            // is accepted.
            this.activity.remark = this.activity.nameEdit.getText().toString().trim();
            this.activity.description = this.activity.descriptionEdit.getText().toString().trim();
            if (TextUtils.isEmpty(this.activity.remark)) {
                ToastUtil.show((CharSequence) BaseYMTApp.getApp().getString(R.string.remark_empty));
                // Exit tracing is called before the early return so each enter stays paired with
                // an exit.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // A known contact only needs its alias set. Otherwise the peer is added to the phone
            // book with an empty second argument and the alias request is sent at the same time.
            // The add result, not the alias result, then dismisses the dialog and finishes.
            if (this.activity.contact != null) {
                this.activity.showProgressDialog();
                this.activity.api.fetch(new UserCenterApi.SetAliasRequest(this.activity.peerUid, this.activity.remark, this.activity.description), new SetAliasCallback(this));
            } else {
                String groupName = "手机联系人";
                if (!TextUtils.isEmpty(groupName)) {
                    this.activity.showProgressDialog();
                    MyPhoneBookController.getInstance().addContact(this.activity.peerUid, "", new AddContactCallback(this));
                    this.activity.api.fetch(new UserCenterApi.SetAliasRequest(this.activity.peerUid, this.activity.remark, this.activity.description), new AliasWithContactAddCallback(this));
                } else {
                    this.activity.showProgressDialog();
                    this.activity.api.fetch(new UserCenterApi.SetAliasRequest(this.activity.peerUid, this.activity.remark, this.activity.description), new SetAliasOnlyCallback(this));
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * On a non-error response it shows a toast, notifies finishedListener, makes the current
     * values the new originals, returns them as RESULT_OK data and finishes. On a status error it
     * only dismisses the dialog, which leaves the screen open for another try.
     */
    private static class SetAliasCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final DoneClickListener listener;

        SetAliasCallback(DoneClickListener listener) {
            this.listener = listener;
        }

        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6906, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            this.listener.activity.dismissProgressDialog();
            if (!response.isStatusError()) {
                ToastUtil.show((CharSequence) "已更新备注");
                if (RemarkAndGroupActivity.finishedListener != null) {
                    RemarkAndGroupActivity.finishedListener.onFinished();
                }
                // Originals are updated before finish so both fields count as unchanged from this
                // point on.
                this.listener.activity.originalDescription = this.listener.activity.description;
                this.listener.activity.originalAlias = this.listener.activity.remark;
                Intent intent = new Intent();
                intent.putExtra("alias", this.listener.activity.remark);
                intent.putExtra("discription", this.listener.activity.description);
                // The "alias" and "discription" keys match the extras onCreate reads,
                // so the caller can feed the result back in.
                this.listener.activity.getActivity().setResult(Activity.RESULT_OK, intent);
                this.listener.activity.finish();
            }
        }

        public void failedResponse(int errorCode, String strResponse, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6907, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // super handles the failure first; the dialog is dismissed afterwards and the screen
            // stays open with the user's edits.
            super.failedResponse(errorCode, strResponse, headers);
            this.listener.activity.dismissProgressDialog();
        }
    }

    /**
     * Posts the result to the UI thread, so the dialog, toast and finish() run there whichever
     * thread the phone-book controller reports from.
     */
    private static class AddContactCallback implements MyPhoneBookController.CallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        final DoneClickListener listener;

        AddContactCallback(DoneClickListener listener) {
            this.listener = listener;
        }

        public void onOperationDone(boolean success) {
            if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6908, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.listener.activity.runOnUiThread(new AddContactResultRunnable(this, success));
        }
    }

    /**
     * On success it follows SetAliasCallback's success path with its own toast: it notifies the
     * listener, updates the originals, sets the RESULT_OK data and finishes. On failure it only
     * dismisses the dialog.
     */
    private static class AddContactResultRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final AddContactCallback callback;
        final boolean success;

        AddContactResultRunnable(AddContactCallback callback, boolean success) {
            this.callback = callback;
            this.success = success;
        }

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6909, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.callback.listener.activity.dismissProgressDialog();
            if (this.success) {
                ToastUtil.show((CharSequence) "成功添加联系人");
                if (RemarkAndGroupActivity.finishedListener != null) {
                    RemarkAndGroupActivity.finishedListener.onFinished();
                }
                this.callback.listener.activity.originalDescription = this.callback.listener.activity.description;
                this.callback.listener.activity.originalAlias = this.callback.listener.activity.remark;
                Intent intent = new Intent();
                intent.putExtra("alias", this.callback.listener.activity.remark);
                intent.putExtra("discription", this.callback.listener.activity.description);
                this.callback.listener.activity.getActivity().setResult(Activity.RESULT_OK, intent);
                this.callback.listener.activity.finish();
            }
        }
    }

    /**
     * Paired with the addContact call in DoneClickListener. Completion only reads the status,
     * leaving the dialog, toast and finish to AddContactResultRunnable.
     */
    private static class AliasWithContactAddCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final DoneClickListener listener;

        AliasWithContactAddCallback(DoneClickListener listener) {
            this.listener = listener;
        }

        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6910, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            response.isStatusError();
        }

        public void failedResponse(int errorCode, String strResponse, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6911, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.failedResponse(errorCode, strResponse, headers);
        }
    }

    private static class SetAliasOnlyCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final DoneClickListener listener;

        SetAliasOnlyCallback(DoneClickListener listener) {
            this.listener = listener;
        }

        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6912, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            this.listener.activity.dismissProgressDialog();
            if (!response.isStatusError()) {
                ToastUtil.show((CharSequence) "设置备注成功，未选分组不加入电话本");
                this.listener.activity.finish();
                return;
            }
            ToastUtil.show((CharSequence) "设置备注失败，请重试");
        }

        public void failedResponse(int errorCode, String strResponse, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6913, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.failedResponse(errorCode, strResponse, headers);
            this.listener.activity.dismissProgressDialog();
        }
    }

    /**
     * Runs after onCreate has filled the fields from the intent, so any fetched values replace
     * those.
     */
    private static class CheckCollectShopCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        CheckCollectShopCallback(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 6914, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            this.activity.dismissProgressDialog();
            // The cast assumes the response is the type paired with CheckCollectSupplyShopRequest;
            // the status is not checked before result is read.
            NativeChatApi.CheckCollectSupplyShopResponse shopResponse = (NativeChatApi.CheckCollectSupplyShopResponse) response;
            // A null result leaves the intent values in place. A non-empty remark replaces both
            // the name and the title, while the description is set whenever result exists, even
            // when depiction is empty.
            if (shopResponse.result != null) {
                if (!TextUtils.isEmpty(shopResponse.result.remark)) {
                    this.activity.nameEdit.setText(shopResponse.result.remark);
                    this.activity.setTitleText(shopResponse.result.remark);
                }
                this.activity.descriptionEdit.setText(shopResponse.result.depiction);
            }
        }

        /**
         * After super, it only dismisses the dialog; the fields keep the values onCreate took from
         * the intent.
         */
        public void failedResponse(int errorCode, String strResponse, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), strResponse, headers}, this, changeQuickRedirect, false, 6915, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.failedResponse(errorCode, strResponse, headers);
            this.activity.dismissProgressDialog();
        }
    }

    private static class LeaveConfirmClickListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        LeaveConfirmClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6916, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dialog.dismiss();
            this.activity.finish();
        }
    }

    private static class LeaveCancelClickListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RemarkAndGroupActivity activity;

        LeaveCancelClickListener(RemarkAndGroupActivity remarkAndGroupActivity) {
            this.activity = remarkAndGroupActivity;
        }

        public void onClick(DialogInterface dialog, int which) {
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 6917, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            dialog.dismiss();
        }
    }
}
