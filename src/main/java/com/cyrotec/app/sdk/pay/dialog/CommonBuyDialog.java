/*
 * Runs a full-screen payment dialog that moves between three panels: step 1 is the chosen channel
 * with the pay button, step 2 is a list of channels to pick from, and step 3 takes a split-payment
 * amount through a price keyboard. The views exist only after onCreate, so the bind and set
 * methods that touch views (bindConfig, bindPayChannels, bindSplitInfo, setPrimaryButton and
 * others) must run after it. show registers three local broadcast receivers and dismiss
 * unregisters them. Those receivers update the shared payLoad and receivingBankAccount and report
 * through bankAddListener or otherCompleteListener. Dismissing may also finish the current
 * activity and open a redirect URL.
 */
package com.cyrotec.app.sdk.pay.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.ViewUtil;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;
import com.cyrotec.app.sdk.pay.activity.BuyerPaymentBankInfoEditActivity;
import com.cyrotec.app.sdk.pay.view.YmtPriceKeyboardView;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.MerchantBuyManager;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.ReceivingBankAccountManager;
import com.cyrotec.app.sdk.pay.ymtinternal.util.AutoIncrementUtil;
import com.cyrotec.app.sdk.pay.ymtinternal.util.StringUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 通用购买对话框，支持多种支付方式、手续费显示、支持拆单支付。
 */
public class CommonBuyDialog extends Dialog {

    /**
     * Action that updateBankReceiver accepts; show registers that receiver with the same literal.
     */
    public static final String UPDATED_BANK_INFO_ACTION = "updated_bank_info";
    /**
     * Main channel set by bindConfig. The pay-button wrapper reads its channel_id to decide
     * whether manual-pay bank info is still needed.
     */
    ConfigEntity configEntity;
    /**
     * Split state held while step 3 is active. The payway icons and keyboard listeners write the
     * chosen payway and amount into it.
     */
    SplitInfo splitInfo;
    /**
     * Total to pay, compared with channel balances and used as the base of the credit-fee amount
     * animation. It is divided by 100 before being handed to the bank info screen.
     */
    long payAmount;
    private TextView titleText;
    TextView amountText;
    private TextView originalPriceText;
    private TextView subtitleText;
    private String originalPrice;
    private String subtitle;
    private TextView primaryButton;
    private ImageButton backButton;
    YmtPriceKeyboardView priceKeyboard;
    private TextView channelNameText;
    private TextView channelSubtitleText;
    EditText amountEdit;
    View payAllView;
    View clearAmountView;
    private TextView totalAmountText;
    private TextView installmentText;
    ImageView wechatIcon;
    ImageView alipayIcon;
    private View firstPanel;
    private View secondPanel;
    private View thirdPanel;
    private LinearLayout paymentListLayout;
    private ImageView closeIcon;
    private ImageView backArrowIcon;
    /**
     * Starts at 1, so setStep(1) does nothing until another step has been shown.
     */
    private int currentStep = 1;
    private ImageView nextStepButton;
    private View panelClickView;
    TextView hintView;
    /**
     * May hold HTML; onCreate renders it through Html.fromHtml into the title.
     */
    String description = "";
    private String redirectUrl = "";
    private View clickableLayout;
    /**
     * Payer bank details filled in by updateBankReceiver. Manual pay counts them as complete only
     * when bankcard_id is above 0 and payor_realname is non-empty.
     */
    YMTPayLoadEntity payLoad = new YMTPayLoadEntity();
    private View tipView;
    /**
     * Anonymous inner receiver, so it holds the dialog strongly, unlike the two static receivers
     * below. It stays registered from show until dismiss.
     */
    private BroadcastReceiver updateBankReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !UPDATED_BANK_INFO_ACTION.equals(intent.getAction())) {
                return;
            }
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            if (payLoad != null) {
                // A missing bank_id extra becomes 0, which the manual-pay check treats as no bank
                // card chosen.
                payLoad.payor_realname = intent.getStringExtra("name");
                payLoad.remittance_pic = intent.getStringExtra("pic");
                payLoad.bankcard_id = intent.getIntExtra("bank_id", 0);
            }
            // Called after every accepted update, even if payLoad is still missing fields.
            if (otherCompleteListener != null) {
                otherCompleteListener.onOtherComplete(payLoad);
            }
        }
    };

    /**
     * Caller's pay action. The manual-pay wrapper always calls it after its own check, whether or
     * not the bank info screen was opened.
     */
    View.OnClickListener primaryClickListener;
    LinearLayout bankListContainer;
    View bankListFooter;
    TextView creditDescriptionText;
    private TextView creditRateText;
    private TextView creditFeeText;
    private CheckBox creditCheckBox;
    private LinearLayout creditLayout;
    private TextView creditTitleText;
    private MerchantBuyManager.onBankAddListener bankAddListener;
    private View addBankView;
    private View.OnClickListener secondaryClickListener;
    /**
     * A value of 1 makes dismiss finish the current activity.
     */
    private final int finishMode;
    private MyReceivingBankAccountEntity receivingBankAccount;
    private TextView.OnClickListener nextStepClickListener;
    private View.OnClickListener backClickListener;
    OnPayWaySelectListener payWaySelectListener;
    TcoinPayEntity tcoinPayEntity;
    private BroadcastReceiver defBankReceiver;
    private BroadcastReceiver unBankReceiver;
    OtherCompleteListener otherCompleteListener;
    private OnPayingComplete payingCompleteListener;
    /**
     * Pixel height the bank list grows to when the credit-fee box is checked.
     */
    final int expandHeight;
    /**
     * Mirrors the credit checkbox so callers can read it through isCreditChecked.
     */
    boolean creditFeeChecked;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param description 付款用途，可能带html格式
     * @param amount      支付总额
     */
    public CommonBuyDialog(Context context,
                           TcoinPayEntity tcoinPayEntity, String description, int amount, String redirectUrl, int finishMode, String originalPrice, String subtitle) {
        // The fullscreen dialog style is combined below with a centered, full-width, wrap-height
        // window.
        super(context, R.style.ymt_dialog_fullscreen);
        // The bank list height is read once here, so later resource changes do not affect open dialogs.
        expandHeight = context.getResources().getDimensionPixelSize(R.dimen.h_200);
        this.tcoinPayEntity = tcoinPayEntity;
        this.payAmount = amount;
        this.originalPrice = originalPrice;
        this.subtitle = subtitle;
        this.description = description;
        this.redirectUrl = redirectUrl;
        this.finishMode = finishMode;

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Copies the current window attributes first, so only gravity, width and height are
        // overridden.
        wlp.copyFrom(window.getAttributes());
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.common_dialog_anim);

        // With cancel turned off, touching outside does not close the dialog; the back key is
        // handled by onBackPressed instead.
        setCancelable(false);


        // These receivers are only created here; they are registered in show and hold the dialog
        // through weak references.
        defBankReceiver = new DialogBroadcastReceiver(this);
        unBankReceiver = new UnBankBrBroadcastReceiver(this);

    }

    /**
     * Redirects back to the first visible control, checked in this order: back arrow, secondary
     * back button, next-step button. If none of them applies, back does nothing, because super is
     * never called.
     */
    @Override
    public void onBackPressed() {
        if (backArrowIcon != null && backArrowIcon.getVisibility() == View.VISIBLE && backClickListener != null) {
            backClickListener.onClick(backArrowIcon);
        } else if (backButton != null && backButton.getVisibility() == View.VISIBLE && secondaryClickListener != null) {
            secondaryClickListener.onClick(backButton);
        } else if (nextStepButton != null && nextStepButton.getVisibility() == View.VISIBLE && nextStepClickListener != null) {
            nextStepClickListener.onClick(nextStepButton);
        }
    }

    /**
     * Binds every view and wires the listeners that do not depend on bound data. Values given to
     * the constructor are rendered here, because the views do not exist before this point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_pay);

        originalPriceText = findViewById(R.id.tv_real_price_original);
        subtitleText = findViewById(R.id.tv_subtitle);
        tipView = findViewById(R.id.layout_tip);
        titleText = findViewById(R.id.tv_title);
        channelNameText = findViewById(R.id.tv_channel_name);
        amountText = findViewById(R.id.tv_amount);

        primaryButton = findViewById(R.id.btn_positive);
        backButton = findViewById(R.id.btn_back);
        channelSubtitleText = findViewById(R.id.tv_channel_subtitle);


        secondPanel = findViewById(R.id.layout_second);
        thirdPanel = findViewById(R.id.layout_third);
        firstPanel = findViewById(R.id.layout_first);
        panelClickView = findViewById(R.id.layer_2);
        paymentListLayout = findViewById(R.id.layout_payment_list);
        closeIcon = findViewById(R.id.iv_close);
        backArrowIcon = findViewById(R.id.iv_back);
        nextStepButton = findViewById(R.id.iv_next_step);
        clickableLayout = findViewById(R.id.layout_clickable);
        amountEdit = findViewById(R.id.et_amount);
        // TYPE_NULL keeps the system keyboard closed, so amounts come only from priceKeyboard.
        amountEdit.setInputType(InputType.TYPE_NULL);
        payAllView = findViewById(R.id.tv_pay_all);
        clearAmountView = findViewById(R.id.iv_clear);
        totalAmountText = findViewById(R.id.tv_total_amount);
        installmentText = findViewById(R.id.tv_installment);
        wechatIcon = findViewById(R.id.iv_wechat);
        alipayIcon = findViewById(R.id.iv_alipay);

        hintView = findViewById(R.id.tv_hint);
        priceKeyboard = findViewById(R.id.price_keyboard);
        bankListContainer = findViewById(R.id.ll_bank_list_container);
        creditRateText = findViewById(R.id.tv_credit_fee_rate);
        creditFeeText = findViewById(R.id.tv_credit_fee_amount);
        bankListFooter = findViewById(R.id.tab_pos);
        creditLayout = findViewById(R.id.ll_credit_fee);
        creditCheckBox = findViewById(R.id.cb_credit);
        creditTitleText = findViewById(R.id.tv_credit_title);
        creditDescriptionText = findViewById(R.id.tv_credit_description);
        // Checking the box expands the bank list, collapses the description and counts the amount
        // up from payAmount to payAmount plus credit_fee_amt over 1000 ms. Unchecking reverses all
        // three. For example, with payAmount 10000 and a fee of 60, the amount runs from 10000 to
        // 10060. The description height is measured again on each toggle because
        // updateCreditSection can change its text.
        creditCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                creditFeeChecked = isChecked;
                if (isChecked) {
                    StatServiceUtil.trackEvent("common_buy_dialog", "function", "cb_rate_checked");
                    animateBankList(true, expandHeight);
                    animateCreditDescription(false, measureCreditDescriptionHeight());
                    AutoIncrementUtil.animateText("IntType", amountText, payAmount, payAmount + tcoinPayEntity.credit_fee_amt, false, 1000);
                } else {
                    animateBankList(false, expandHeight);
                    animateCreditDescription(true, measureCreditDescriptionHeight());
                    AutoIncrementUtil.animateText("IntType", amountText, payAmount + tcoinPayEntity.credit_fee_amt, payAmount, false, 1000);
                }
            }
        });

        amountEdit.setOnClickListener(v -> priceKeyboard.showKeyboard());
        // Toggles the hint. bindSplitInfo later replaces this listener with one that also loads
        // the split hint text.
        clickableLayout.setOnClickListener(v -> {

            if (hintView.getVisibility() == View.GONE) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        });

        if (!TextUtils.isEmpty(description)) {
            titleText.setText(Html.fromHtml(description));
        }
        amountText.setText(StringUtil.formatMoneyDecimal(payAmount));

        // The wrapper is installed here only if a listener was already stored. setPrimaryButton
        // installs the same wrapper later on.
        if (primaryClickListener != null) {
            primaryButton.setOnClickListener(v -> {
                if (configEntity != null) {
                    if (configEntity.channel_id.equals("YMTMANUALPAY")) {
                        if (!(payLoad.bankcard_id > 0 && !TextUtils.isEmpty(payLoad.payor_realname))) {
                            // Opens the bank info editor from the current activity with request
                            // code 1121. The amount is divided by 100, so 12345 is passed as
                            // "123.45", and the known bank list goes along as JSON.
                            BaseYMTApp.getApp().getCurrentActivity().startActivityForResult(BuyerPaymentBankInfoEditActivity.getIntent2Me(getContext(),
                                    (payAmount * 1.0 / 100.0) + "", description, true, JsonHelper.toJson(PaymentManager.getInstance().getBankList())), 1121);
                        }
                    }
                }
                if (primaryClickListener != null) {
                    primaryClickListener.onClick(v);
                }
            });
        }
        if (secondaryClickListener != null) {
            backButton.setOnClickListener(secondaryClickListener);
        }
        // By default the back arrow returns to step 1. switchToSecondStep replaces this listener
        // with dismiss.
        backClickListener = v -> setStep(1);
        backArrowIcon.setOnClickListener(backClickListener);
        thirdPanel.setOnClickListener(v -> hintView.setVisibility(View.GONE));

        // originalPrice must be numeric; new Double throws NumberFormatException for any other
        // text. The price is shown struck through.
        if (originalPrice != null && !TextUtils.isEmpty(originalPrice)) {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText("￥" + StringUtil.formatMoneyDecimal(new Double(originalPrice).doubleValue()));
            originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (subtitle != null && !TextUtils.isEmpty(subtitle)) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(subtitle);
        }
        // The fractional rate is multiplied by 100 for display, so a rate of 0.05 reads as about 5
        // percent before StringUtil trims the string.
        creditRateText.setText("手续费(费率" + StringUtil.removeTrailingZeros(String.valueOf(tcoinPayEntity.credit_fee_rate * 100f)) + "%)");

        creditFeeText.setText(StringUtil.formatMoneyDecimal((double) tcoinPayEntity.credit_fee_amt));
    }

    /**
     * 展开或收缩银行列表
     *
     * @param expand    是否展开
     * @param maxHeight 银行列表最大高度
     */
    private void animateBankList(boolean expand, int maxHeight) {
        // Animates the container's layout height between 0 and maxHeight over 300 ms, setting
        // LayoutParams.height and requesting a layout on each frame. The footer is toggled only
        // when the animation ends, so it appears after the list is fully open and disappears after
        // it is fully closed.
        ValueAnimator widthAnimator;

        if (expand) {
            widthAnimator = ValueAnimator.ofInt(0, maxHeight);
        } else {
            widthAnimator = ValueAnimator.ofInt(maxHeight, 0);
        }

        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                bankListContainer.getLayoutParams().height = value;
                bankListContainer.requestLayout();
            }
        });
        widthAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (expand) {
                    bankListFooter.setVisibility(View.VISIBLE);
                } else {
                    bankListFooter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        widthAnimator.setDuration(300);  // 动画持续时间
        widthAnimator.start();
    }

    /**
     * Measures at the current width exactly with unbounded height. This gives the full text height
     * even while the view is collapsed to 0.
     */
    private int measureCreditDescriptionHeight() {
        creditDescriptionText.measure(View.MeasureSpec.makeMeasureSpec(creditDescriptionText.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return creditDescriptionText.getMeasuredHeight();
    }

    /**
     * 展开或收缩手续费说明文字
     *
     * @param expand 是否展开
     */
    private void animateCreditDescription(boolean expand, int maxHeight) {
        // Same height animation as the bank list, applied to the credit description, with no
        // footer to toggle.
        ValueAnimator widthAnimator;

        if (expand) {
            widthAnimator = ValueAnimator.ofInt(0, maxHeight);
        } else {
            widthAnimator = ValueAnimator.ofInt(maxHeight, 0);
        }

        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                creditDescriptionText.getLayoutParams().height = value;
                creditDescriptionText.requestLayout();
            }
        });
        widthAnimator.setDuration(300);  // 动画持续时间
        widthAnimator.start();
    }

    /**
     * Stores both callbacks before showing. payingCompleteListener later fires on focus loss and
     * from onPayFinished.
     */
    public void showForPayment(OnPayingComplete onPayingComplete, OtherCompleteListener otherCompleteListener) {
        this.payingCompleteListener = onPayingComplete;
        this.otherCompleteListener = otherCompleteListener;
        show();
    }

    @Override
    public void show() {
        // Registration happens on every show; dismiss removes all three receivers. The
        // default-account and empty-account receivers also unregister themselves after their first
        // broadcast.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(defBankReceiver, new IntentFilter("updated_def_bank_account"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateBankReceiver, new IntentFilter("updated_bank_info"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(unBankReceiver, new IntentFilter("updated_collection_bank_account_empty_response"));

        super.show();
    }

    @Override
    public void dismiss() {
        // Receivers are removed before anything else. super.dismiss runs only while the dialog is
        // showing, but the finish and redirect steps below run on every call.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(defBankReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateBankReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(unBankReceiver);
        if (isShowing()) {
            super.dismiss();
        }
        // 1 表示关闭对话框时同时结束当前页面
        if (finishMode == 1) {
            // Finishes whichever activity YMTSupportApp reports as current at that moment.
            YMTSupportApp.getApp().getCurrentActivity().finish();
        }
        // Runs after the window is gone. dismissSilently clears redirectUrl first to skip this
        // step.
        if (!TextUtils.isEmpty(redirectUrl)) {
            PluginWorkHelper.openUrl(redirectUrl);
        }
    }

    /**
     * 关闭对话框，不打开跳转地址
     */
    public void dismissSilently() {
        // Clearing the field first makes dismiss skip opening the URL.
        redirectUrl = "";
        dismiss();
    }

    public void setBankAddListener(MerchantBuyManager.onBankAddListener bankAddListener) {
        this.bankAddListener = bankAddListener;
    }

    /**
     * Stores the account, even when it is null. A null account returns without notifying anyone.
     * Otherwise the add-bank row is hidden and the listener receives the account and the checked
     * flag: false from bindPayChannels, true from the default-account broadcast.
     */
    private void bindReceivingBank(MyReceivingBankAccountEntity account, boolean checked) {
        this.receivingBankAccount = account;
        if (this.receivingBankAccount == null) {
            return;
        }
        if (addBankView != null) {
            addBankView.setVisibility(View.GONE);
        }
        if (bankAddListener != null) {
            bankAddListener.onBankAdded(account, checked);
        }
    }

    /**
     * 绑定支付通道信息
     */
    public void bindConfig(ConfigEntity configEntity) {
        // A null config is ignored and leaves the previous channel in place.
        if (configEntity == null) {
            return;
        }
        this.configEntity = configEntity;
        // The pay button is disabled and dimmed to 0.3 alpha when the channel is off, or when a
        // TCOINPAY or YMTWALLET balance is below payAmount. For example, a balance of 5000 against
        // payAmount 8000 disables it.
        if (!configEntity.is_enable ||
                (("TCOINPAY".equals(configEntity.channel_id) || "YMTWALLET".equals(configEntity.channel_id)) &&
                        configEntity.balance < payAmount)) {
            primaryButton.setEnabled(false);
            primaryButton.setAlpha(0.3f);
        } else {
            primaryButton.setEnabled(true);
            primaryButton.setAlpha(1);
        }
        // Rendered as the main channel, so balance channels keep their plain title here.
        bindChannelView(configEntity, channelNameText, channelSubtitleText, closeIcon, true);
        updateCreditSection();
    }

    /**
     * Shows or hides both credit views together based on enable_credit. An empty title or
     * description leaves the layout's text in place.
     */
    private void updateCreditSection() {
        if (configEntity != null) {
            if (configEntity.enable_credit) {
                creditLayout.setVisibility(View.VISIBLE);
                creditDescriptionText.setVisibility(View.VISIBLE);
            } else {
                creditLayout.setVisibility(View.GONE);
                creditDescriptionText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(configEntity.credit_title)) {
                creditTitleText.setText(configEntity.credit_title);
            }
            if (!TextUtils.isEmpty(configEntity.credit_description)) {
                creditDescriptionText.setText(configEntity.credit_description);
            }
        }

    }

    /**
     * Each loss of focus, such as another activity coming to the front, hides the tip and reports
     * that paying has completed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            hideTip();
            if (payingCompleteListener != null) {
                payingCompleteListener.onPayingCompleted();
            }
        }
    }

    /**
     * Shared by the header (isMainChanel true) and the list rows (false). The switch on channel_id
     * throws if it is null, and ids not listed keep the icon they already have.
     */
    private void bindChannelView(ConfigEntity configEntity, TextView channelNameText, TextView channelSubtitleText, ImageView closeIcon, boolean isMainChanel) {
        channelNameText.setText(configEntity.title);
        if (channelSubtitleText != null) {
            if (TextUtils.isEmpty(configEntity.sub_title)) {
                channelSubtitleText.setVisibility(View.GONE);
            } else {
                channelSubtitleText.setVisibility(View.VISIBLE);
                channelSubtitleText.setText(configEntity.sub_title);
            }
        }
        switch (configEntity.channel_id) {
            case "ALIMOBILEPAY":
                closeIcon.setImageResource(R.drawable.ic_pay_alipay);
                break;
            case "WECHATMOBILEPAY":
                closeIcon.setImageResource(R.drawable.ic_pay_wechat);
                break;
            case "YMTMANUALPAY":
                closeIcon.setImageResource(R.drawable.ic_pay_manual);
                break;
            case "LIANLIANQUICKPAY":
                closeIcon.setImageResource(R.drawable.ic_pay_lianlian);
                break;
            case "YMTWALLET":
            case "TCOINPAY":
                // Only list rows show balance state. A disabled channel is greyed out; a balance
                // below payAmount is greyed and labelled with the remainder (balance 5000 against
                // 8000 gives "title(剩余" plus the formatted 5000 plus ")"); otherwise the balance
                // follows the title in normal colour.
                if (!isMainChanel) {
                    if (!configEntity.is_enable) {
                        closeIcon.setAlpha(0.4f);
                        channelNameText.setTextColor(Color.parseColor("#999999"));
                    } else if (configEntity.balance < payAmount) {
                        closeIcon.setAlpha(0.4f);
                        channelNameText.setText(configEntity.title + "(剩余" + StringUtil.formatMoneyDecimal(configEntity.balance) + ")");
                        channelNameText.setTextColor(Color.parseColor("#999999"));
                    } else {
                        closeIcon.setAlpha(1f);
                        channelNameText.setText(configEntity.title + "(" + StringUtil.formatMoneyDecimal(configEntity.balance) + ")");
                        channelNameText.setTextColor(Color.parseColor("#333333"));
                    }
                }
                if ("TCOINPAY".equals(configEntity.channel_id)) {
                    closeIcon.setImageResource(R.drawable.ic_balance_pay);
                } else {
                    closeIcon.setImageResource(R.drawable.ic_balance_pay2);
                }
                break;
            case "SPLITPAY":
                closeIcon.setImageResource(R.drawable.ic_split_pay);
                break;
        }
        // For APPQUICKPAY with a known account, the icon comes from the bank looked up by id. The
        // header shows the bank name. Rows append the last four digits of the card, so
        // "6222001234" shows as "1234"; numbers shorter than four digits are shown whole.
        if ("APPQUICKPAY".equals(configEntity.channel_supplier)) {
            if (receivingBankAccount != null) {
                closeIcon.setImageDrawable(getContext().getResources().getDrawable(PaymentManager.getInstance().getBankById(receivingBankAccount.getBank_id()).id));
                if (isMainChanel) {
                    String bankName = PaymentManager.getInstance().getBankById(receivingBankAccount.getBank_id()).getBank_name();
                    if (bankName != null) {
                        channelNameText.setText(bankName);
                    }
                } else {
                    channelNameText.setText(PaymentManager.getInstance().getBankById(receivingBankAccount.getBank_id()).getBank_name() + "  ( 尾号：" + (receivingBankAccount.getBankcard_no().length() >= 4 ? receivingBankAccount.getBankcard_no().substring(receivingBankAccount.getBankcard_no().length() - 4) : receivingBankAccount.getBankcard_no()) + " )");
                }
            }
        }
    }

    /**
     * Replaces the stored listener and the text, then installs the same manual-pay wrapper that
     * onCreate uses.
     */
    public void setPrimaryButton(CharSequence text, View.OnClickListener listener) {
        primaryClickListener = listener;
        primaryButton.setText(text);
        primaryButton.setOnClickListener(v -> {
            if (configEntity != null) {
                if (configEntity.channel_id.equals("YMTMANUALPAY")) {
                    if (!(payLoad.bankcard_id > 0 && !TextUtils.isEmpty(payLoad.payor_realname))) {
                        BaseYMTApp.getApp().getCurrentActivity().startActivityForResult(BuyerPaymentBankInfoEditActivity.getIntent2Me(getContext(),
                                (payAmount * 1.0 / 100.0) + "", description, true, JsonHelper.toJson(PaymentManager.getInstance().getBankList())), 1121);
                    }

                }
            }
            if (primaryClickListener != null) {
                primaryClickListener.onClick(v);
            }
        });
    }

    /**
     * Clears the stored listener so the manual-pay wrapper is not reinstalled, dims the button to
     * 0.4 alpha and attaches the given listener directly.
     */
    public void setPrimaryButtonListener(View.OnClickListener listener) {
        primaryClickListener = null;
        primaryButton.setAlpha(0.4f);
        primaryButton.setOnClickListener(listener);
    }

    /**
     * The stored listener is also what onBackPressed calls while the back button is visible.
     */
    public void setSecondaryButton(CharSequence text, View.OnClickListener listener) {
        secondaryClickListener = listener;
        backButton.setOnClickListener(secondaryClickListener);
    }

    public void setPanelClickListener(View.OnClickListener listener) {
        panelClickView.setOnClickListener(listener);
    }

    /**
     * Turns the back arrow into a close icon that dismisses the dialog, then shows the channel
     * list. From then on, both the arrow and the back key close the dialog instead of returning to
     * step 1.
     */
    public void switchToSecondStep() {
        backArrowIcon.setImageResource(R.drawable.ic_close);
        backClickListener = v -> dismiss();
        backArrowIcon.setOnClickListener(backClickListener);
        setStep(2);
    }

    /**
     * Shows one panel, fading it in from 0 alpha over 500 ms, and hides the others. Steps 1 and 2
     * also hide the price keyboard, while step 3 leaves it as bindSplitInfo set it. Any other
     * value changes no view but still becomes currentStep.
     */
    public void setStep(int step) {
        if (currentStep == step) {
            return;
        }

        switch (step) {
            case 1:
                priceKeyboard.setVisibility(View.GONE);
                firstPanel.setAlpha(0);
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                thirdPanel.setVisibility(View.GONE);

                // setListener(null) removes any listener left on this view's animator by an
                // earlier animate() call.
                firstPanel.animate().alpha(1).setDuration(500).setListener(null);
                break;
            case 2:
                priceKeyboard.setVisibility(View.GONE);
                firstPanel.setVisibility(View.GONE);
                secondPanel.setAlpha(0);
                secondPanel.setVisibility(View.VISIBLE);
                thirdPanel.setVisibility(View.GONE);

                secondPanel.animate().alpha(1).setDuration(500).setListener(null);
                break;
            case 3:
                secondPanel.setVisibility(View.GONE);
                firstPanel.setVisibility(View.GONE);
                thirdPanel.setAlpha(0f);
                thirdPanel.setVisibility(View.VISIBLE);
                thirdPanel.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .setListener(null);
                break;
        }

        currentStep = step;
    }

    /**
     * Sets up step 3 for one phase of a split payment. A null splitInfo only shows a toast, and
     * the dialog stays on its current step.
     */
    public void bindSplitInfo(SplitInfo splitInfo, OnCompleteListener listener) {
        if (splitInfo == null) {
            ToastUtil.show((CharSequence) "拆单支付信息错误，请稍后重试");
            return;
        }
        this.splitInfo = splitInfo;
        if (splitInfo.next_phase == 1) {
            // The first phase hints at the minimum amount. Later phases hint at the remainder, so
            // a total_amt of 10000 with paid_amt 3000 shows the formatted 7000.
            ViewUtil.setHintWithSize(amountEdit, "首次最低支付" + StringUtil.formatMoneyDecimal(splitInfo.current_min_amt) + "元", 16);
        } else {
            ViewUtil.setHintWithSize(amountEdit, "剩余付款  ¥" + StringUtil.formatMoneyDecimal(splitInfo.total_amt - splitInfo.paid_amt), 16);
        }
        totalAmountText.setText("¥" + StringUtil.formatMoneyDecimal(splitInfo.total_amt));
        payAllView.setVisibility(View.VISIBLE);
        clearAmountView.setVisibility(View.GONE);
        // WeChat is the default payway until one of the two icons is tapped.
        splitInfo.split_payway = "WECHATMOBILEPAY";
        wechatIcon.setOnClickListener(v -> {
            hintView.setVisibility(View.GONE);
            if (this.splitInfo != null) {
                this.splitInfo.split_payway = "WECHATMOBILEPAY";
            }
            wechatIcon.setImageResource(R.drawable.ic_pay_wechat_selected);
            alipayIcon.setImageResource(R.drawable.ic_pay_alipay_unselected_2);
        });
        alipayIcon.setOnClickListener(v -> {
            hintView.setVisibility(View.GONE);
            if (this.splitInfo != null) {
                this.splitInfo.split_payway = "ALIMOBILEPAY";
            }
            wechatIcon.setImageResource(R.drawable.ic_pay_wechat_unselected_2);
            alipayIcon.setImageResource(R.drawable.ic_pay_alipay_selected_2);
        });
        priceKeyboard.showKeyboard();
        // In the first phase, the arrow leads to the channel list. In later phases the same button
        // becomes a close control that dismisses the dialog.
        if (splitInfo.next_phase <= 1) {
            nextStepButton.setImageResource(R.drawable.ic_pay_arrow);
            nextStepClickListener = v -> setStep(2);
            nextStepButton.setOnClickListener(nextStepClickListener);
        } else {
            nextStepButton.setImageResource(R.drawable.ic_close);
            nextStepClickListener = v -> dismiss();
            nextStepButton.setOnClickListener(nextStepClickListener);
        }
        // The remaining count includes the current phase, so max_phase 3 with next_phase 2 shows
        // 2.
        if (splitInfo.next_phase < splitInfo.max_phase) {
            String html = "剩余次数 " + "<font color='#FF4F01'>" + (splitInfo.max_phase - splitInfo.next_phase + 1) + "</font>";
            installmentText.setText(Html.fromHtml(html));
            priceKeyboard.setTextChangeListener(new YmtPriceKeyboardView.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                    if (TextUtils.isEmpty(text)) {
                        payAllView.setVisibility(View.VISIBLE);
                        clearAmountView.setVisibility(View.GONE);
                        amountEdit.setText("");
                    } else {
                        payAllView.setVisibility(View.GONE);
                        clearAmountView.setVisibility(View.VISIBLE);
                        // Input that parseYuanToCents turns into more than total_amt minus
                        // paid_amt is replaced by that remainder. For example, 8000 against a
                        // remainder of 7000 is reset to the formatted 7000.
                        if (CommonBuyDialog.this.splitInfo != null && StringUtil.parseYuanToCents(text) > CommonBuyDialog.this.splitInfo.total_amt - splitInfo.paid_amt) {
                            ToastUtil.show((CharSequence) "输入金额不要超过未付金额哦");
                            priceKeyboard.setEditable(new StringBuffer(StringUtil.formatMoneyDecimal(CommonBuyDialog.this.splitInfo.total_amt - splitInfo.paid_amt)));
                        } else {
                            amountEdit.setText(text);
                        }
                        // Keeps the cursor at the end, because the edit field cannot be typed into
                        // directly.
                        amountEdit.setSelection(amountEdit.getText().length(), amountEdit.getText().length());
                    }
                }

                @Override
                public void onTextConfirmed(String text) {
                    if (TextUtils.isEmpty(text) || splitInfo == null) {
                        ToastUtil.show((CharSequence) "请输入拆单金额");
                    }
                    // An amount below current_min_amt shows the server's toast_text, if any, and
                    // resets the keyboard to the minimum without completing.
                    if (StringUtil.parseYuanToCents(text) < splitInfo.current_min_amt) {
                        if (!TextUtils.isEmpty(splitInfo.toast_text)) {
                            ToastUtil.show((CharSequence) splitInfo.toast_text);
                        }
                        priceKeyboard.setEditable(new StringBuffer(StringUtil.formatMoneyDecimal(splitInfo.current_min_amt)));
                        return;
                    }
                    if (!TextUtils.isEmpty(text)) {
                        splitInfo.setCurrentPrice(text);
                        listener.onSplitComplete(splitInfo);
                    }
                }

                @Override
                public void onKeyboardHidden() {
                    hintView.setVisibility(View.GONE);
                }
            });
        } else {
            // Last phase: typed text is ignored, and confirming always charges the full remainder.
            // With a total_amt of 10000 and paid_amt 7000, cur_price becomes 3000.
            priceKeyboard.setTextChangeListener(new YmtPriceKeyboardView.TextChangeListener() {
                @Override
                public void onTextChanged(String text) {
                }

                @Override
                public void onTextConfirmed(String text) {
                    if (CommonBuyDialog.this.splitInfo != null) {
                        splitInfo.cur_price = CommonBuyDialog.this.splitInfo.total_amt - splitInfo.paid_amt;
                        listener.onSplitComplete(splitInfo);
                    }
                }

                @Override
                public void onKeyboardHidden() {
                    hintView.setVisibility(View.GONE);
                }
            });
            amountEdit.setText(StringUtil.formatMoneyDecimal(CommonBuyDialog.this.splitInfo.total_amt - splitInfo.paid_amt));
            installmentText.setText(Html.fromHtml("<font color='#FF4F01'>最后一次应支付所有剩余金额</font>"));
        }
        // Fills the keyboard with the whole unpaid remainder and logs the pay_all event.
        payAllView.setOnClickListener(v -> {
            hintView.setVisibility(View.GONE);
            if (CommonBuyDialog.this.splitInfo != null) {
                priceKeyboard.setEditable(new StringBuffer(StringUtil.formatMoneyDecimal(CommonBuyDialog.this.splitInfo.total_amt - splitInfo.paid_amt)));
            }
            StatServiceUtil.trackEvent("ymt_common_pay", "function", "pay_all");
        });
        clearAmountView.setOnClickListener(v -> {
            hintView.setVisibility(View.GONE);
            priceKeyboard.setEditable(new StringBuffer());
        });
        // Replaces the toggle set in onCreate. Opening the hint also loads splitInfo.hint_text
        // when it is present.
        clickableLayout.setOnClickListener(v -> {


            if (hintView.getVisibility() == View.VISIBLE) {
                hintView.setVisibility(View.GONE);
            } else {
                hintView.setVisibility(View.VISIBLE);
                if (CommonBuyDialog.this.splitInfo != null && CommonBuyDialog.this.splitInfo.hint_text != null) {
                    hintView.setText(CommonBuyDialog.this.splitInfo.hint_text);
                }
            }
        });
        // The step switch comes last, so the panel appears with every listener already attached.
        setStep(3);
    }


    /**
     * 绑定支付通道信息
     */

    public void bindPayChannels(ArrayList<ConfigEntity> channels, boolean fetchBankAccount) {
        // A null list is ignored. A single channel builds no list; it only rewrites the header
        // title when that channel is TCOINPAY and its balance is below payAmount.
        if (channels == null) {
            return;
        }
        if (channels.size() == 1) {
            if ("TCOINPAY".equals(channels.get(0).channel_id) && channels.get(0).balance < payAmount) {
                channelNameText.setText(channels.get(0).title);
            }
            return;
        }
        paymentListLayout.removeAllViews();
        // 0 means no APPQUICKPAY channel was seen. 1 means one was seen while there is no default
        // account, and its rows are skipped. 2 means one was seen and a default account exists.
        int hasAppQuickPay = 0;
        // The cached default account is read before the loop, so bindChannelView can label
        // APPQUICKPAY rows with its bank.
        this.receivingBankAccount = ReceivingBankAccountManager.getInstance().peekDefaultAccount();

        for (ConfigEntity channel : channels) {

            if (receivingBankAccount == null && "APPQUICKPAY".equals(channel.channel_supplier)) {
                hasAppQuickPay = 1;
                continue;
            } else if ("APPQUICKPAY".equals(channel.channel_supplier)) {
                hasAppQuickPay = 2;
            }
            View view = View.inflate(getContext(), R.layout.item_channel, null);
            TextView channelSubtitle = view.findViewById(R.id.tv_item_channel_subtitle);
            TextView channelTitle = view.findViewById(R.id.tv_channel_title);
            ImageView channelIcon = view.findViewById(R.id.iv_channel_icon);
            TextView corner_mark = view.findViewById(R.id.corner_mark);
            bindChannelView(channel, channelTitle, channelSubtitle, channelIcon, false);
            if (TextUtils.isEmpty(channel.corner_mark)) {
                corner_mark.setVisibility(View.GONE);
            } else {
                corner_mark.setVisibility(View.VISIBLE);
                corner_mark.setText(channel.corner_mark);
            }
            // Taps on disabled channels are ignored. For manual pay with incomplete payLoad, the
            // bank info editor opens first, and the select listener is notified in every case.
            view.setOnClickListener(v -> {
                if (!channel.is_enable) {
                    return;
                }
                if (payWaySelectListener != null) {
                    if (channel.channel_id.equals("YMTMANUALPAY")) {
                        if (!(payLoad.bankcard_id > 0 && !TextUtils.isEmpty(payLoad.payor_realname))) {
                            BaseYMTApp.getApp().getCurrentActivity().startActivityForResult(BuyerPaymentBankInfoEditActivity.getIntent2Me(getContext(),
                                    (payAmount * 1.0 / 100.0) + "", description, true, JsonHelper.toJson(PaymentManager.getInstance().getBankList())), 1121);
                        }
                    }
                    payWaySelectListener.onPayWaySelected(channel);
                }
            });
            paymentListLayout.addView(view);
        }
        // The add-bank row is always appended and remembered as addBankView, so bindReceivingBank
        // can hide it later. It opens the in-app bank card page.
        View addBankItem = View.inflate(getContext(), R.layout.item_channel_add_bank, null);
        addBankItem.setOnClickListener(v -> PluginWorkHelper.openUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=my_bank_card&is_finish_this_page=true"));
        paymentListLayout.addView(addBankItem);
        addBankView = addBankItem;

        // Accounts are fetched only when the caller asks for it and at least one APPQUICKPAY
        // channel exists.
        if (fetchBankAccount && hasAppQuickPay != 0) {
            ReceivingBankAccountManager.getInstance().fetchAccounts();
        }
        // The add-bank row stays visible only in state 1, when quick pay exists but no default
        // account was cached.
        if (hasAppQuickPay == 0 || hasAppQuickPay == 2) {
            addBankItem.setVisibility(View.GONE);
        } else {
            if (fetchBankAccount) {
                // Reads the cache again after the fetch request and binds any account found,
                // passing checked as false.
                MyReceivingBankAccountEntity receivingBankAccount = ReceivingBankAccountManager.getInstance().peekDefaultAccount();
                if (receivingBankAccount != null) {
                    bindReceivingBank(receivingBankAccount, false);
                }
            }
            addBankItem.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns 0 when no receiving account has been cached or bound.
     */
    public long getBankcardId() {
        if (receivingBankAccount != null) {
            return receivingBankAccount.getBankcard_id();
        }
        return 0;
    }

    public void setPayWaySelectListener(OnPayWaySelectListener payWaySelectListener) {
        this.payWaySelectListener = payWaySelectListener;
    }

    /**
     * The empty click listener consumes taps on the tip so they do not reach views beneath it.
     * Each call also queues its own hide after 3000 ms.
     */
    public void showTip() {
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setOnClickListener(v -> {
            });
            tipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideTip();
                }
            }, 3000);
        }
    }

    public void hideTip() {
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
    }

    public boolean isCreditChecked() {
        return creditFeeChecked;
    }

    /**
     * 支付流程结束（无论结果），通知 showForPayment 传入的监听
     */
    public void onPayFinished() {
        if (payingCompleteListener != null) {
            payingCompleteListener.onPayingCompleted();
        }
    }


    /**
     * Holds the dialog weakly, so a lingering registration does not keep a dismissed dialog alive.
     */
    private static class UnBankBrBroadcastReceiver extends BroadcastReceiver {
        private WeakReference<CommonBuyDialog> dialogRef;

        public UnBankBrBroadcastReceiver(CommonBuyDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            CommonBuyDialog dialog = dialogRef.get();
            if (dialog == null) return;

            if (intent == null || !"updated_collection_bank_account_empty_response".equals(intent.getAction())) {
                return;
            }
            // On an empty-account broadcast, clears the manager's cache, tells the listener there
            // is no bank, then unregisters itself. Only the first such broadcast after each show
            // is handled.
            ReceivingBankAccountManager.getInstance().clear();
            if (dialog.bankAddListener != null) {
                dialog.bankAddListener.onBankAdded(null, false);
            }
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dialog.unBankReceiver);
        }
    }


    /**
     * Weakly held like the receiver above. It binds the new default account with checked set to
     * true and then unregisters itself.
     */
    private static class DialogBroadcastReceiver extends BroadcastReceiver {

        private WeakReference<CommonBuyDialog> dialogRef;

        public DialogBroadcastReceiver(CommonBuyDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            CommonBuyDialog dialog = dialogRef.get();
            if (dialog == null) return;

            if (intent == null || !"updated_def_bank_account".equals(intent.getAction())) {
                return;
            }
            MyReceivingBankAccountEntity account = ReceivingBankAccountManager.getInstance().peekDefaultAccount();
            if (account != null) {
                dialog.bindReceivingBank(account, true);
            }

            // Unregistering here means later default-account changes are ignored until show
            // registers the receiver again.
            if (dialog.defBankReceiver != null) {
                LocalBroadcastManager.getInstance(dialog.getContext()).unregisterReceiver(dialog.defBankReceiver);
            }
        }
    }

    /**
     * Fired each time the window loses focus and from onPayFinished, so it can be called more than
     * once.
     */
    public interface OnPayingComplete {
        void onPayingCompleted();
    }

    /**
     * Receives splitInfo once the amount for the current phase has been accepted, with the payway
     * already set.
     */
    public interface OnCompleteListener {
        void onSplitComplete(SplitInfo splitInfo);
    }

    /**
     * Receives the tapped channel row; disabled channels never reach it.
     */
    public interface OnPayWaySelectListener {
        void onPayWaySelected(ConfigEntity channel);
    }

    public interface PayWaySelectListener {
        void onSelected(ConfigEntity configEntity);
    }

    /**
     * Receives payLoad each time a bank info update broadcast arrives with extras.
     */
    public interface OtherCompleteListener {
        void onOtherComplete(YMTPayLoadEntity payLoad);
    }

}
