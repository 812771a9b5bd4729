/*
 * Shows one receiving bank account and lets the user, after confirming in a dialog, either make it
 * the default account or delete it. getIntent2Me packs the account as JSON into the
 * "my_receiving_account" extra, plus an "is_unique" flag. onCreate unpacks both and wires the
 * buttons, and showAccountDetail decides which controls are visible. A button click goes through
 * showConfirmDialog to performAccountAction, which sends a PaymentApi request via api.fetch. On
 * success it refreshes ReceivingBankAccountManager and leaves the screen. onActivityResult reacts
 * to screens started with this activity's request codes and closes it in most cases.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.sdk.pay.view.ReceivingBankAccountView;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * 银行卡详情，可设为默认或删除银行卡
 */
@PageID("page_receiving_bank_detail")
@PageName("银行卡详情|银行卡界面")
public class ReceivingBankAccountDetailActivity extends YMTPayActivity implements View.OnClickListener {

    /**
     * Action codes passed from onClick to showConfirmDialog and on to performAccountAction.
     * performAccountAction only tests for ACTION_SET_DEFAULT, so any other value, including
     * ACTION_NONE, takes the delete branch.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_DELETE = 1;
    public static final int ACTION_SET_DEFAULT = 2;

    /**
     * Each method starts with a PatchProxy.proxy call using this field and a per-method number;
     * when the returned result reports isSupported, the method returns at once and skips its own
     * body.
     */
    public static ChangeQuickRedirect patchRedirect;

    Button deleteButton;
    Button setDefaultButton;

    /**
     * Request code matched in onActivityResult; a RESULT_OK coming back under it is handled like a
     * successful delete of this account.
     */
    public final static int REQUEST_CODE_CHANGE = 15;

    /**
     * Parsed once in onCreate from the intent extra. A null value makes onCreate finish early, so
     * the click and response handlers read its bankcard id afterwards.
     */
    MyReceivingBankAccountEntity bankAccountEntity;
    private ReceivingBankAccountView bankAccountView;
    /**
     * Read from the "is_unique" extra, false when absent; when true, the delete button and the
     * bottom layout are hidden so the only card cannot be removed.
     */
    private boolean isUnique;
    private TextView callPhoneView;
    public NBSTraceUnit traceUnit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 10289, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_bank_account_detail_layout);
        setTitleText(getStr(R.string.bank_detail));

        // The account arrives as a JSON string written by getIntent2Me with the same Gson mapping,
        // so both sides must agree on MyReceivingBankAccountEntity's fields.
        bankAccountEntity = (MyReceivingBankAccountEntity) NBSGsonInstrumentation.fromJson(new Gson(), getIntent().getStringExtra("my_receiving_account"), MyReceivingBankAccountEntity.class);
        isUnique = getIntent().getBooleanExtra("is_unique", false);// 唯一银行卡时不可删除

        bankAccountView = findViewById(R.id.view_receiving_bank_account_detail);
        setDefaultButton = findViewById(R.id.btn_set_default);
        setDefaultButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btn_delete_account);
        deleteButton.setOnClickListener(this);
        callPhoneView = findViewById(R.id.tv_view_account_call_phone);
        // Tapping the phone text dials the service number taken from ClientConfigManager at the
        // time of the tap.
        callPhoneView.setOnClickListener(v -> CallUtil.dialNumber(ReceivingBankAccountDetailActivity.this, ClientConfigManager.getServicePhone()));

        // Views and listeners are already wired before this check. With no account the screen
        // shows a toast and finishes, and the create trace is still closed, just as it is on the
        // normal path.
        if (bankAccountEntity == null) {
            ToastUtil.show((CharSequence) "银行卡信息不能为空");
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        showAccountDetail(bankAccountEntity);
        StatServiceUtil.trackEvent("page_receiving_bank_detail", "function", "page_in");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Applies the visibility rules in order: the set-default button is hidden for an account that
     * is already default or has a valid_status of 3. The isUnique check then runs last and can
     * re-hide the bottom layout the else branch just showed. Example: a unique, non-default
     * account with status 1 ends with setDefaultButton visible but rl_bottom_layout gone.
     */
    private void showAccountDetail(MyReceivingBankAccountEntity myReceivingBankAccountEntity) {
        if (PatchProxy.proxy(new Object[]{myReceivingBankAccountEntity}, this, patchRedirect, false, 10290, new Class[]{MyReceivingBankAccountEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        bankAccountView.fillViewInDetail(myReceivingBankAccountEntity);

        if (myReceivingBankAccountEntity.isDefaultAccount() || myReceivingBankAccountEntity.getValid_status() == 3) {
            setDefaultButton.setVisibility(View.GONE);
            findViewById(R.id.rl_bottom_layout).setVisibility(View.GONE);
        } else {
            setDefaultButton.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_bottom_layout).setVisibility(View.VISIBLE);
        }
        if (isUnique) {
            deleteButton.setVisibility(View.GONE);
            findViewById(R.id.rl_bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the intent that starts this screen. The entity is serialised with Gson for onCreate
     * to parse back, and is_only is stored under the key "is_unique".
     */
    public static Intent getIntent2Me(Context context, MyReceivingBankAccountEntity entity, boolean is_only) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, entity, new Byte(is_only ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, 10291, new Class[]{Context.class, MyReceivingBankAccountEntity.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.putExtra("my_receiving_account", NBSGsonInstrumentation.toJson(new Gson(), entity));
        intent.putExtra("is_unique", is_only);
        // The target is named by a string rather than a class literal, so renaming or moving this
        // class requires updating this string too.
        intent.setComponent(new ComponentName(context, "com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountDetailActivity"));
        return intent;
    }

    /**
     * Routes clicks by view id to a confirmation dialog with the matching action and message;
     * clicks on other ids only pass through the tracing enter and exit calls.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 10292, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/sdk/pay/activity/ReceivingBankAccountDetailActivity");
        int id = v.getId();
        if (id == R.id.btn_set_default) {
            showConfirmDialog(ACTION_SET_DEFAULT, getStr(R.string.confirm_set_as_default));
        } else if (id == R.id.btn_delete_account) {
            showConfirmDialog(ACTION_DELETE, getStr(R.string.confirm_delete_receiving_account));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A new dialog is built for every click. The action is captured as a final parameter, so "确认"
     * runs performAccountAction with the action that opened the dialog, while "取消" only dismisses
     * it.
     */
    private void showConfirmDialog(final int action, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(action), msg}, this, patchRedirect, false, 10293, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(msg)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, patchRedirect, false, 10305, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        performAccountAction(action);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, patchRedirect, false, 10304, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialogInterface.dismiss();
                    }
                });

        dialog.create().show();
    }

    /**
     * Sends the request for the chosen action and does nothing if no account is loaded. The
     * progress dialog shown here is dismissed in each receivedResponse callback, so every response
     * closes it.
     */
    private void performAccountAction(final int action) {
        if (PatchProxy.proxy(new Object[]{new Integer(action)}, this, patchRedirect, false, 10294, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //  process API request
        if (null != bankAccountEntity) {
            showProgressDialog();

            if (action == ACTION_SET_DEFAULT) {
                StatServiceUtil.trackEvent("bank_account_set_default");

                PaymentApi.SetDefaultBankAccountRequest setDefaultBankAccountRequest = new PaymentApi.SetDefaultBankAccountRequest(bankAccountEntity.getBankcard_id());
                api.fetch(setDefaultBankAccountRequest, new IAPICallback() {
                    @Override
                    public void receivedResponse(IAPIRequest request, DataResponse response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 10306, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // request returns
                        dismissProgressDialog();
                        // A missing response or one whose isStatusError() is true counts as
                        // failure: a toast is shown and the buttons stay active, so the user can
                        // try again.
                        PaymentApi.SetDefaultBankAccountResponse setDefaultBankAccountResponse = (PaymentApi.SetDefaultBankAccountResponse) response.responseData;
                        if (null == setDefaultBankAccountResponse || setDefaultBankAccountResponse.isStatusError()) {
                            // error message
                            ToastUtil.showMessage(getStr(R.string.set_default_failure));
                        } else {
                            // success
                            dismissProgressDialog();
                            // On success the shared account list is refreshed. Both buttons stop
                            // taking clicks so that no second request can start during the delay
                            // before leaving.
                            ReceivingBankAccountManager.getInstance().fetchAccounts();
                            ToastUtil.showMessage(getStr(R.string.set_default_success));
                            deleteButton.setClickable(false);
                            setDefaultButton.setClickable(false);
                            // go back to the account list after a short delay
                            deleteButton.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10307, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    final Intent intent = ReceivingBankAccountListActivity.getIntent2Me(ReceivingBankAccountDetailActivity.this);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 1500);
                        }
                    }

                    // All handling happens in receivedResponse; this callback is left empty for
                    // both requests.
                    @Override
                    public void completedResponse(IAPIRequest request, DataResponse response) {

                    }
                });
            } else {
                // Delete path: the request carries the same bankcard id used for setting the
                // default.
                StatServiceUtil.trackEvent("page_receiving_bank_detail", "function", "delete_bank");

                PaymentApi.DeleteBankAccountRequest deleteBankAccountRequest = new PaymentApi.DeleteBankAccountRequest(bankAccountEntity.getBankcard_id());
                api.fetch(deleteBankAccountRequest, new IAPICallback() {
                    @Override
                    public void receivedResponse(IAPIRequest request, DataResponse response) {
                        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 10308, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // request returns
                        dismissProgressDialog();
                        // The account list is refreshed before the response is checked, so it is
                        // reloaded whether or not the delete succeeded. A failed delete shows no
                        // message and leaves the screen open.
                        ReceivingBankAccountManager.getInstance().fetchAccounts();
                        PaymentApi.DeleteBankAccountResponse deleteBankAccountResponse = (PaymentApi.DeleteBankAccountResponse) response.responseData;
                        if (null != deleteBankAccountResponse && !deleteBankAccountResponse.isStatusError()) {
                            dismissProgressDialog();
                            // success
                            ToastUtil.showMessage(getStr(R.string.delete_success));

                            // The deleted card is also removed from the manager's local copy.
                            // Result code 11 tells the caller that the account was deleted, and
                            // the screen closes at once with no delay.
                            ReceivingBankAccountManager.getInstance().removeAccount(bankAccountEntity.getBankcard_id());
                            deleteButton.setClickable(false);
                            setDefaultButton.setClickable(false);
                            Intent intent = new Intent();
                            setResult(11, intent);
                            finish();
                        }
                    }

                    @Override
                    public void completedResponse(IAPIRequest request, DataResponse response) {

                    }
                });
            }
        }
    }

    /**
     * Besides the case described below, REQUEST_CODE_CHANGE with a result other than RESULT_OK
     * keeps the screen open, and any other request code closes it. For example, requestCode 15
     * with RESULT_CANCELED changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, patchRedirect, false, 10295, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // For REQUEST_CODE_VERIFY2, the screen stays open only when key_has_verified is true.
        // REQUEST_CODE_VERIFY2 with any other result code falls to the final else and finishes.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_VERIFY2) {
            if (data == null || !data.getBooleanExtra("key_has_verified", false)) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_CHANGE) {
            if (resultCode == Activity.RESULT_OK) {
                // success
                ToastUtil.showMessage(getStr(R.string.delete_success));

                // This mirrors the delete success path: it removes the card locally, returns
                // result code 11 and finishes.
                ReceivingBankAccountManager.getInstance().removeAccount(bankAccountEntity.getBankcard_id());
                Intent intent = new Intent();
                setResult(11, intent);
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Maps a network status to the progress dialog: 0 shows it, 1 hides it, and 2 hides it and
     * shows a "service unavailable" toast. Other values do nothing. The argument must not be null,
     * since it is unboxed to an int.
     */
    public void showOcrNetworkStatus(Integer networkStatus) {
        if (PatchProxy.proxy(new Object[]{networkStatus}, this, patchRedirect, false, 10296, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        int status = networkStatus;
        switch (status) {
            case 0:
                showProgressDialog();
                break;
            case 1:
                dismissProgressDialog();
                break;
            case 2:
                dismissProgressDialog();
                ToastUtil.show((CharSequence) "服务暂不可用，请稍后再试");
                break;
        }
    }

    /**
     * Records the key press for tracing, then returns the superclass result unless a patch
     * supplies its own boolean.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, 10298, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The lifecycle overrides below all wrap the superclass call with tracing calls: restart and
     * resume record a begin and an end around super.
     */
    @Override public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    /**
     * Start and stop are reported to NBSApplicationStateMonitor before super runs; onStart also
     * records the end of the start phase after it.
     */
    @Override public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }
    @Override public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
