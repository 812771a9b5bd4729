/*
 * Collects proof of an offline bank transfer: the payer's name, a receiving bank chosen on a
 * separate selection screen, and an uploaded receipt image. The amount arrives as an intent extra
 * and is shown formatted. The name is prefilled from identity verification, or else from the last
 * saved name. Edits to the name and results from bank selection or image picking re-run
 * updateSubmitState; validateInput runs the full checks on submit. After a confirmation dialog,
 * the name is saved in the background, and the fields are returned as the activity result and also
 * sent as a local broadcast before the page closes.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.view.HeaderTipView;
import com.cyrotec.app.business.media.apiEntity.PicNameEntity;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.mass.apiEntity.IdentityVerifyEntity;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.sdk.pay.PayPreferences;
import com.cyrotec.app.business.common.entity.ShippingAdressEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YmtPaymentBankInfoEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener, so one onClick switch serves bank selection, submit and
 * cancel.
 */
@PageName("采购商完善付款信息|填写银行汇款凭证页")
@PageID("page_edit_payment_bank_info")
public class BuyerPaymentBankInfoEditActivity extends YMTPayActivity implements View.OnClickListener {
    private static final int MODE_PICK_IMAGE = 1;
    /**
     * Passed to startActivityForResult for the bank picker and matched again in onActivityResult.
     */
    private static final int REQUEST_SELECT_BANK = 2;
    private static final int MODE_CAPTURE_IMAGE = 3;
    private static final String EXTRA_PAY_AMOUNT = "extra_pay_amount";
    private static final String EXTRA_PURCHASE_INTENTION_ID = "extra_purchase_intention_id";
    private static final String EXTRA_PAYMENT_BANK_INFO = "extra_payment_bank_info";
    private ImageView bankIconImage;
    private TextView bankNameText;
    private TextView bankAccountText;
    private TextView bankBranchText;
    private TextView receiverNameText;
    private TextView amountText;
    private TextView selectBankText;
    private View bankSelectLayout;
    private View bankLayoutTop;
    private View backLayout;
    private Button submitButton;
    EditText nameEditText;
    private HeaderTipView headerTipView;
    private View fragmentContainer;
    PublishImageFragment mFrag;
    private Button cancelButton;
    /**
     * Falls back to 0 when the extra is absent.
     */
    private double payAmount;
    /**
     * Stays empty until the confirm button copies in the first uploaded file name; it is sent
     * under the "pic" key.
     */
    String picName = "";

    /**
     * Null until a bank selection result supplies one; both the submit-button state and
     * validateInput require it.
     */
    private YmtPaymentBankInfoEntity bankInfo;
    private String purchaseIntentionId;
    private TextView uploadTipText;

    /**
     * Builds the launch intent; the amount string is parsed here, so the activity only ever reads
     * a double.
     */
    public static Intent getIntent2Me(Context context, final String amount, final String purchaseIntentionId, boolean isPay, String paymentBankInfo) {
        Intent intent = new Intent();
        double amountDouble = 0;
        try {
            // A malformed amount such as "12a" throws and leaves amountDouble at 0, so the page
            // shows a zero amount instead of crashing; "12.5" gives 12.5.
            amountDouble = Double.parseDouble(amount);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/activity/BuyerPaymentBankInfoEditActivity");
            if (BaseYMTApp.getApp().isDebug() == true) {
                e.printStackTrace();
            }
        }
        intent.putExtra(EXTRA_PAY_AMOUNT, amountDouble);
        intent.putExtra("isPay", isPay);
        intent.putExtra(EXTRA_PURCHASE_INTENTION_ID, purchaseIntentionId);
        intent.putExtra(EXTRA_PAYMENT_BANK_INFO, paymentBankInfo);
        // The target is named by a class-name string inside the caller's own package, so the
        // intent is explicit and resolves only to this activity in the app.
        intent.setComponent(new ComponentName(context.getPackageName(), "com.cyrotec.app.sdk.pay.activity.BuyerPaymentBankInfoEditActivity"));
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing instrumentation brackets the real work: start before super.onCreate, end after
        // the views are built.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_payment_bank_info_edit);
        payAmount = getIntent().getDoubleExtra(EXTRA_PAY_AMOUNT, 0);
        // May be null if the launcher omitted it; it is only passed on to the cancel call.
        purchaseIntentionId = getIntent().getStringExtra(EXTRA_PURCHASE_INTENTION_ID);
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    public void initViews() {
        setTitleText("线下汇款");
        TextView titleText = (TextView) findViewById(R.id.app_header_text);
        titleText.setTextColor(0xFF333333);

        bankLayoutTop = findViewById(R.id.bank_layout_top);
        backLayout = findViewById(R.id.back_layout);

        nameEditText = (EditText) findViewById(R.id.tv_name);
        amountText = (TextView) findViewById(R.id.tv_amount);
        bankNameText = (TextView) findViewById(R.id.tv_bank_name);
        selectBankText = (TextView) findViewById(R.id.tv_select_bank);
        bankBranchText = (TextView) findViewById(R.id.tv_bank_branch);
        bankAccountText = (TextView) findViewById(R.id.tv_bank_account);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        submitButton = (Button) findViewById(R.id.bt_submit);
        bankIconImage = (ImageView) findViewById(R.id.iv_bank_icon);
        cancelButton = (Button) findViewById(R.id.bt_cancel);
        fragmentContainer = findViewById(R.id.fragment_container);
        bankSelectLayout = findViewById(R.id.bank_select_layout);
        uploadTipText = (TextView) findViewById(R.id.tv_upload_tip);
        headerTipView = (HeaderTipView) findViewById(R.id.header_tip);
        headerTipView.setStyle(0);
        bankSelectLayout.setOnClickListener(this);
        selectBankText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        headerTipView.setInfo("请您在确认汇款完成后,填写以下信息", "", (View.OnClickListener) null);

        // Chinese-locale currency format with at most two decimals and no forced ones, so 1234.5
        // shows as 1,234.5 and 1200.0 as 1,200, each with the currency symbol.
        NumberFormat formatter = NumberFormat.getCurrencyInstance(Locale.CHINA);
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(0);
        amountText.setText(formatter.format(payAmount));

        // Covers a bank that is already set; otherwise the name is filled when a selection result
        // arrives.
        if (bankInfo != null) {
            bankNameText.setText(bankInfo.getBank_name());
        }

        nameEditText.setHintTextColor(0xFFB7B7B7);
        // Re-evaluates the submit button after every edit, so it enables as soon as the trimmed
        // name reaches two characters.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Receipt images are handled by an embedded PublishImageFragment; its argument bundle is
        // extended with the add-button drawable and a column count of 3.
        mFrag = new PublishImageFragment();
        final Bundle fragmentArgs = PublishImageFragment.getBundle2Me(getApplicationContext(), 1, true, false, true);
        fragmentArgs.putInt("add_pic_img_id", R.drawable.ic_publish_supply_info_add);
        fragmentArgs.putInt("allow_column", 3);
        mFrag.setArguments(fragmentArgs);

        // getDimensionPixelSize already returns pixels, so the size is applied in COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        headerTipView.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_32));

        // Added before the identity lookup, so mFrag is attached for the validation and result
        // calls made later.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFrag).commit();
        // 查询用户的实名认证信息
        UserInfoManager.getInstance().getIDVerifyInfo(new UserInfoManager.IDVerifyInfoListener() {
            @Override
            public void onIDVerifyInfo(IdentityVerifyEntity identityVerifyEntity) {
                // A verified real name wins and is written into the field, which also fires the
                // text watcher.
                if (identityVerifyEntity != null && !TextUtils.isEmpty(identityVerifyEntity.getRealName())) {
                    nameEditText.setText(identityVerifyEntity.getRealName());
                } else {
                    // 没有实名信息时，使用上次保存的姓名
                    Observable.just(PayPreferences.getInstance().getLastUsedShippingAddress())
                            .subscribeOn(Schedulers.io())
                            .map(shippingEntity -> {
                                // Only the name of the saved shipping entity is used; a missing
                                // entity or empty name maps to null.
                                if (shippingEntity != null && !TextUtils.isEmpty(shippingEntity.name)) {
                                    return shippingEntity.name;
                                }
                                return null;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(savedName -> {
                                // Back on the main thread, an empty result leaves whatever the
                                // user may have typed untouched.
                                if (!TextUtils.isEmpty(savedName)) {
                                    nameEditText.setText(savedName);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/sdk/pay/activity/BuyerPaymentBankInfoEditActivity");
        switch (v.getId()) {
            // Tapping either the filled bank card or the "select bank" prompt opens the same
            // picker.
            case R.id.bank_select_layout:
            case R.id.tv_select_bank:
                startActivityForResult(BuyerConfirmPaymentSelectionActivity.getIntent2Me(this, "2", "1"), REQUEST_SELECT_BANK);
                break;
            case R.id.bt_submit: {
                // The dialog only appears after every field check passes; a failed check has
                // already shown its own toast.
                if (validateInput()) {
                    showConfirmDialog();
                }
                break;
            }
            case R.id.bt_cancel:
                // Cancelling reports the cancellation for this purchase intention and then closes
                // without setting a result.
                PluginWorkHelper.cancelPayment(purchaseIntentionId);
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final void submitBankInfo() {
        Intent intent = new YMTIntent();
        // bank_id is put in only when a bank was chosen, though validateInput has already required
        // one on the submit path.
        if (bankInfo != null)
            intent.putExtra("bank_id", bankInfo.getBank_id());
        intent.putExtra("name", nameEditText.getText().toString().trim());
        intent.putExtra("pic", picName);
        // The same intent serves as the activity result and, once given its action, as a local
        // broadcast, so both a caller waiting for a result and registered receivers get the name,
        // bank and picture.
        setResult(Activity.RESULT_OK, intent);
        intent.setAction("updated_bank_info");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    private void showConfirmDialog() {
        PopupViewManager.getInstance().showConfirmDialog(this, getString(R.string.tips), "你确认已经线下汇款了吗？", false, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                showProgressDialog();
                // Only the first uploaded file name is kept, matching the single receipt the page
                // asks for.
                List<PicNameEntity> names = mFrag.getFileNameList();
                if (names != null && names.size() > 0) {
                    picName = names.get(0).getFilename();
                }
                dialog.dismiss();
                // The name is saved as a fresh shipping entity with only its name set, on an IO
                // thread. This is the value the prefill path in initViews reads when no verified
                // name exists.
                Observable.just(null).subscribeOn(Schedulers.io()).doOnNext(new Action1() {
                    @Override
                    public void call(Object o) {
                        ShippingAdressEntity entity = new ShippingAdressEntity();
                        entity.name = nameEditText.getText().toString().trim();
                        PayPreferences.getInstance().saveLastUsedShippingAddress(entity);
                    }
                }).subscribe();

                // Runs right away without waiting for the background save to finish.
                submitBankInfo();
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    private boolean validateInput() {
        String name = nameEditText.getText().toString().trim();
        // Same threshold as updateSubmitState: a trimmed one-character name such as "Li" minus a
        // letter is rejected, two characters pass.
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            ToastUtil.show((CharSequence) getString(R.string.payment_bankinfo_input_truth));
            return false;
        }

        if (bankInfo == null) {
            ToastUtil.show("请选择收款银行");
            return false;
        }

        if (TextUtils.isEmpty(bankInfo.getBank_name())) {
            ToastUtil.show(getString(R.string.payment_bankinfo_input_payee_bank_name));
            return false;
        }

        // A false confirm() is reported to the user as an image upload still in progress, so the
        // check for at least one uploaded file comes only after it.
        if (!mFrag.confirm()) {
            ToastUtil.show("请稍等,图片上传中");
            return false;
        } else if (mFrag.getFileNameList() == null || mFrag.getFileNameList().size() < 1) {
            ToastUtil.show("请上传汇款凭证");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_SELECT_BANK:
                // Backing out of the picker keeps any bank chosen earlier and skips the button
                // refresh.
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                YmtPaymentBankInfoEntity bankInfo = data.getParcelableExtra("select_bank");
                // A result without a "select_bank" entity leaves the previous selection; the card
                // replaces the prompt only when a bank arrives.
                if (bankInfo != null) {
                    bankSelectLayout.setVisibility(View.VISIBLE);

                    selectBankText.setVisibility(View.GONE);
                    bankNameText.setText(bankInfo.getBank_name());
                    bankAccountText.setText(bankInfo.getBank_account());
                    bankBranchText.setText(bankInfo.getBank_branch());
                    receiverNameText.setText(bankInfo.getReceiver_name());
                    // The icon resource is looked up by bank id through PaymentManager.
                    bankIconImage.setImageResource(PaymentManager.getInstance().getBankIcon(bankInfo.getBank_id()).id);
                    this.bankInfo = bankInfo;
                }
                updateSubmitState();
                break;
            // Request codes 1111 and 2222 are passed on to the image fragment. A successful result
            // also hides the upload hint.
            case 1111:
            case 2222:
                if (mFrag != null) {
                    mFrag.onActivityResult(requestCode, resultCode, data);
                }
                if (resultCode == Activity.RESULT_OK) {
                    uploadTipText.setVisibility(View.GONE);
                }
                updateSubmitState();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the shared saved-picture-path list after each call to finish, including the
        // submit and cancel paths.
        SavedPicPath.getInstance().removeList();
    }

    final void updateSubmitState() {
        String name = nameEditText.getText().toString().trim();
        // Example: name "Li" with a chosen bank enables the button; the same name with no bank, or
        // a single character, disables it.
        if (TextUtils.isEmpty(name) || bankInfo == null || name.length() <= 1) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the instrumentation before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume and start are wrapped by instrumentation begin and end calls around the
        // superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Records the stop with the application state monitor before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
