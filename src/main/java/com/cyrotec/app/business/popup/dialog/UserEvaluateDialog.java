/*
 * A bottom-anchored dialog lets the user rate a counterpart with one to five stars, tick preset
 * option tags tied to that rating, and write a comment, then posts the result to an evaluation
 * API. Callers build it, fill its fields through the setters, then call show(); the setters must
 * come first because onCreate and initViews read those fields once to build the views. Picking a
 * star sets score to 20 per star and rebuilds the option buttons from TradingEvaluationManager
 * config, cached per star key. Option clicks collect ids into optionRequest, which submitEvaluate
 * sends with the score, comment and elapsed seconds. While shown, a local "set_evaluate_score"
 * broadcast can preselect a star, and dialogType picks the layout and which sections appear.
 */
package com.cyrotec.app.business.popup.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.api.EvaluationApi;
import com.cyrotec.app.business.common.manager.TradingEvaluationManager;
import com.cyrotec.app.business.common.view.CommentAnonymousView;
import com.cyrotec.app.business.config.apiEntity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.business.config.apiEntity.IdNameEntity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.CircleImageView;
import com.cyrotec.app.ui.view.FlowLayout;
import com.cyrotec.app.util.ImplFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the click listener for both the submit button and the ignore icon; onClick tells
 * them apart by view id.
 */
public class UserEvaluateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * When a runtime patch is registered here, each PatchProxy.proxy call below reports
     * isSupported and its method returns at once without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    CircleImageView avatarView;
    FlowLayout optionFlowLayout;
    EditText commentEdit;
    Button submitButton;
    ImageView ignoreButton;
    RadioGroup scoreGroup;
    RadioButton starOne, starTwo, starThree, starFour, starFive;
    TextView tipView;


    /**
     * STARS_TWO and MAX_STARS_PLACEHOLDER are only case labels for the broadcast star value, 2 and
     * 1 respectively.
     */
    private static final int STARS_TWO = 2;
    /**
     * At most this many option tags are shown for a rating; with 9 configured options, only the
     * first 6 are considered.
     */
    private static final int MAX_OPTIONS = 6;
    private static final int MAX_STARS_PLACEHOLDER = 1;

    private Context context;
    /**
     * Epoch milliseconds of the trade; submitEvaluate subtracts it from the current time to report
     * how long the user took to rate.
     */
    private long tradeTimeMillis;
    private String avatarUrl;
    private String titleText;
    private String subtitleText;
    /**
     * Starts empty rather than null so the content view shows nothing when setTradeTime is never
     * called.
     */
    private String orderText = "";
    private String timeText;
    private String priceText;
    private String priceUnit;
    private String tagText = "";
    private String extraText;

    private TextView titleView;
    private TextView subtitleView;
    private TextView contentView;

    private TextView timeView;
    private TextView priceView;

    private TextView tagView;
    private TextView extraView;
    private TextView orderView;

    private CommentAnonymousView anonymousView;

    /**
     * Defaults to dialog type 408, which selects the order-evaluation layout and the
     * HTML-formatted time and price text.
     */
    public UserEvaluateDialog(Context context) {
        this(context, 408);
    }

    public UserEvaluateDialog(Context context, int type) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        getWindow().setGravity(Gravity.BOTTOM);
        // Because the dialog is not cancelable, back presses and outside taps do not close it; the
        // user leaves through the ignore icon or a successful submit.
        setCancelable(false);
        dialogType = type;
    }

    /**
     * Sets both the raw timestamp used for the elapsed-time value and the formatted timeText shown
     * in the tip view, so a later setTimeText or setBaseInfo call replaces only the displayed
     * text.
     */
    public void setTradeTime(long tradeTimeMillis, String orderText) {
        if (PatchProxy.proxy(new Object[]{new Long(tradeTimeMillis), orderText}, this, patchRedirect, false, 2260, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        this.tradeTimeMillis = tradeTimeMillis;
        this.timeText = TradingEvaluationManager.timeFormat.format(new Date(tradeTimeMillis));
        this.orderText = orderText;
    }

    /**
     * Identity of what is rated; each is sent with the request, used in stat events, and, for chat
     * or staff_service types, put into the finish intent.
     */
    long customerId;
    String evaluateType;
    long relatedId;
    /**
     * 408 is the default; 4021, 4022 and 4023 change the layout of the option items and which
     * inputs show.
     */
    int dialogType;

    public void setRelatedInfo(long customerId, String evaluateType, long relatedId) {
        this.customerId = customerId;
        this.evaluateType = evaluateType;
        this.relatedId = relatedId;
    }

    public void setEvaluateInfo(String avatarUrl, String titleText, String subtitleText,
                                String priceText, String priceUnit, String tagText, String extraText) {
        this.avatarUrl = avatarUrl;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.priceUnit = priceUnit;
        this.tagText = tagText;
        this.extraText = extraText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * Overwrites relatedId set by setRelatedInfo and timeText set by setTradeTime, so whichever
     * setter runs last decides both.
     */
    public void setBaseInfo(long relatedId, String timeText) {
        this.relatedId = relatedId;
        this.timeText = timeText;
    }

    String dial;

    /**
     * The number the rated user can be called on.
     */
    public void setDial(String dial) {
        this.dial = dial;
    }

    /**
     * When non-empty, a successful submit marks this polling message as "evaluate_done" in the
     * local store.
     */
    String pollingMsgId;

    public void setPollingMsgId(String pollingMsgId) {
        this.pollingMsgId = pollingMsgId;
    }

    /**
     * 点击事件监听
     *
     * @param v 控件View
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2261, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/popup/dialog/UserEvaluateDialog");
        // Submitting needs a star unless the type is 4021, which hides the stars and keeps score
        // at 0.
        if (v.getId() == R.id.btn_submit) {
            StatServiceUtil.trackEvent("ymt_comment", "related_id", "" + customerId, "select", evaluateType, "function", "evaluate_submit");
            if (score <= 0 && dialogType != 4021) {
                // The toast asks the user to pick a star rating; onClickEventExit must run before
                // this early return so the instrumentation enter and exit stay paired.
                ToastUtil.showText("请选择评价的星级");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            submitEvaluate();
        } else if (v.getId() == R.id.iv_ignore) {
            StatServiceUtil.trackEvent("ymt_comment", "related_id", "" + customerId, "select", evaluateType, "function", "evaluate_ignore");
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a request from the current score, comment, options and anonymity state, shows a
     * progress dialog, and handles the reply on the response callback; it is reached only from the
     * submit click.
     */
    private void submitEvaluate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2262, new Class[0], Void.TYPE).isSupported)
            return;

        // Disabled so repeated taps cannot send duplicate requests while this one is in flight;
        // the response callback turns it back on.
        submitButton.setEnabled(false);

        final String comment = commentEdit.getText().toString();
        // Elapsed seconds since the trade; for example, a trade 90500 ms ago gives 90.
        final int spendTime = (int) ((System.currentTimeMillis() - tradeTimeMillis) / 1000);
        // Options are sent only when a question was loaded with a positive id and at least one tag
        // is ticked; otherwise null is passed in their place.
        final boolean hasOption = (optionRequest != null && optionRequest.question_id > 0 && optionRequest.option_id != null && optionRequest.option_id.size() > 0);

        YmtRequest request;
        // Staff-service ratings use their own request type, which takes no anonymity flag; all
        // other types pass the anonymous view's current status.
        if ("staff_service".equals(evaluateType)) {
            request = new EvaluationApi.ServiceEvaluateRequest(customerId,
                    evaluateType, relatedId, score, comment, spendTime,
                    hasOption ? optionRequest : null, null, null);
        } else {
            request = new EvaluationApi.EvaluateRequest(customerId,
                    evaluateType, relatedId, score, comment, spendTime,
                    hasOption ? optionRequest : null, null, null, anonymousView.getAnonymousStatus());
        }

        // The dialog's context is cast to Activity here, so it must be an Activity when the dialog
        // is constructed.
        DialogHelper.showProgressDialogWithoutMessage((Activity) context);
        API.fetch(request, new IAPICallback() {
            @Override
            public void receivedResponse(final IAPIRequest task, DataResponse response) {
                if (PatchProxy.proxy(new Object[]{task, response}, this, patchRedirect, false, 2269, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported)
                    return;
                // Runs for every reply, including a null or failed response: the progress dialog
                // goes away and the button is usable again, so the user can retry.
                DialogHelper.dismissAllDialogs();
                submitButton.setEnabled(true);
                if (response != null && response.success) {
                    final EvaluationApi.EvaluateResponse responseData = (EvaluationApi.EvaluateResponse) response.responseData;
                    // Status 0 and 2011 both count as done for the polling message; the database
                    // write runs on an AsyncTask so it stays off the main thread.
                    if (!TextUtils.isEmpty(pollingMsgId) &&
                            (responseData.getStatus() == 0 || responseData.getStatus() == 2011))
                        new AsyncTask<Void, Void, Void>() {

                            @Override
                            protected Void doInBackground(Void... params) {
                                ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/UserEvaluateDialog$1$1", "AsyncTask");
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 2270, new Class[]{Void[].class}, Void.class);
                                if (result.isSupported)
                                    return (Void) result.result;
                                ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/UserEvaluateDialog$1$1", "AsyncTask");
                                ImplFactory.getImpl(IPollingMsgDao.class).updateStatus(pollingMsgId, "evaluate_done");
                                return null;
                            }
                        }.execute();

                    // On a status without error, both buttons lock so nothing else is sent or
                    // dismissed during the 2-second wait before the toast and close.
                    if (!responseData.isStatusError()) {
                        submitButton.setEnabled(false);
                        ignoreButton.setEnabled(false);
                        commentEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2271, new Class[0], Void.TYPE).isSupported)
                                    return;
                                ToastUtil.show((CharSequence) "评价成功");
                                if (!responseData.isStatusError()) {
                                    // Chat ratings report back the related id and staff-service
                                    // ratings report back the customer id, each through a router
                                    // action; other types just close.
                                    if ("chat".equals(evaluateType)) {
                                        Intent intent = new Intent("chat_evaluate_finish");
                                        intent.putExtra("related_id", relatedId);
                                        YmtRouter.runAction("com.cyrotec.app.mass.user", intent);
                                    } else if ("staff_service".equals(evaluateType)) {
                                        Intent intent = new Intent("evaluate_customer_service_finish");
                                        intent.putExtra("service_customer_id", customerId);
                                        YmtRouter.runAction("com.cyrotec.app.mass.user", intent);
                                    }
                                }
                                dismiss();
                            }
                        }, 2000);
                    }
                }
            }

            @Override
            public void completedResponse(IAPIRequest task, DataResponse response) {

            }
        }, getWindow().getDecorView());
    }

    @SuppressWarnings("unused")
    private void submitScore(final int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, patchRedirect, false, 2263, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        final int spendTime = (int) ((System.currentTimeMillis() - tradeTimeMillis) / 1000);
        API.fetch(new EvaluationApi.EvaluateRequest(customerId, evaluateType, relatedId, spendTime, score), new IAPICallback() {

            @Override
            public void receivedResponse(final IAPIRequest task, DataResponse response) {

            }

            @Override
            public void completedResponse(IAPIRequest task, DataResponse response) {

            }
        }, getWindow().getDecorView());
    }

    /**
     * The score receiver is registered only while the dialog is shown and removed in dismiss, so
     * broadcasts sent before show() are missed.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2265, new Class[0], Void.TYPE).isSupported)
            return;
        super.show();
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(scoreReceiver, new IntentFilter("set_evaluate_score"));
    }

    /**
     * 结束显示时调用
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2266, new Class[0], Void.TYPE).isSupported)
            return;
        // Any throwable from the base dismiss is logged and swallowed, so the receiver below is
        // still unregistered.
        try {
            super.dismiss();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/popup/dialog/UserEvaluateDialog");
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(scoreReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2264, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // Sizes the window to its content instead of the full-screen size set by the dialog style.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Only type 408 uses the order layout; every other type, including 4021 to 4023, uses the
        // supply layout.
        if (dialogType == 408) {
            setContentView(R.layout.ymt_dialog_user_order_evaluate);
        } else {
            setContentView(R.layout.ymt_dialog_user_supply_evaluate);
        }
        initViews();
        // Records two stat events for a cancel; since the dialog is not cancelable, this fires
        // only when cancel() is called directly.
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, patchRedirect, false, 2272, new Class[]{DialogInterface.class}, Void.TYPE).isSupported)
                    return;
                StatServiceUtil.trackEvent("evaluate_cancel", "type", evaluateType, relatedId + "", customerId + "");
                StatServiceUtil.trackEvent("ymt_comment", "related_id", "" + customerId, "select", evaluateType, "function", "evaluate_cancel");
            }
        });
    }

    /**
     * Maps a broadcast star value of 1 to 5 onto the matching radio button; checking it fires the
     * group's change listener, which sets score and rebuilds options just as a tap would.
     */
    private BroadcastReceiver scoreReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 2273, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported)
                return;
            if ("set_evaluate_score".equals(intent.getAction())) {
                // A missing extra gives 0, which, like any value outside 1 to 5, falls to default
                // and leaves the rating unchanged.
                int score = intent.getIntExtra("score", 0);
                intent.getStringExtra("evaluate_type");
                switch (score) {
                    case MAX_STARS_PLACEHOLDER:
                        scoreGroup.check(R.id.rb_one_star);
                        break;
                    case STARS_TWO:
                        scoreGroup.check(R.id.rb_two_star);
                        break;
                    case 3:
                        scoreGroup.check(R.id.rb_three_star);
                        break;
                    case 4:
                        scoreGroup.check(R.id.rb_four_star);
                        break;
                    case 5:
                        scoreGroup.check(R.id.rb_five_star);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2267, new Class[0], Void.TYPE).isSupported)
            return;
        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        // Each view looked up with a null check may exist in only one of the two layouts; the
        // header block hides only when avatar, title and tag are all empty.
        if (findViewById(R.id.ll_desc) != null) {
            if (TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(titleText) &&
                    TextUtils.isEmpty(tagText)) {
                findViewById(R.id.ll_desc).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_desc).setVisibility(View.VISIBLE);
            }
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.setImageResource(R.drawable.default_icon);
        } else {
            // The avatar is requested at the default avatar dimension for both width and height; a
            // failed load falls back to the default icon.
            ImageLoader.getInstance().displayImage(PicUtil.getSizedUrl(avatarUrl, getContext().getResources().getDimensionPixelSize(R.dimen.ymt_common_default_avatar_size),
                    getContext().getResources().getDimensionPixelSize(R.dimen.ymt_common_default_avatar_size)), avatarView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (PatchProxy.proxy(new Object[]{imageUri, view, failReason}, this, patchRedirect, false, 2274, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE).isSupported)
                        return;
                    avatarView.setImageResource(R.drawable.default_icon);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(titleText);

        subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        // Without a subtitle, the title centers vertically to fill the space the subtitle would
        // take.
        if (TextUtils.isEmpty(subtitleText)) {
            subtitleView.setVisibility(View.GONE);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitleText);
        }

        contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText(orderText);

        timeView = (TextView) findViewById(R.id.tv_tip);
        if (findViewById(R.id.v_split_line) != null) {
            // The divider hides only when both time and price are empty, because those are what it
            // separates.
            if (TextUtils.isEmpty(timeText) && TextUtils.isEmpty(priceText)) {
                findViewById(R.id.v_split_line).setVisibility(View.GONE);
            } else {
                findViewById(R.id.v_split_line).setVisibility(View.VISIBLE);
            }
        }

        // Type 408 inserts the time into an HTML string resource; other types show the raw text,
        // and an empty time hides the view either way.
        if (dialogType == 408) {
            timeView.setText(Html.fromHtml(getContext().getString(R.string.ymt_dialog_user_order_evaluate_desc, timeText)));
        } else {
            timeView.setText(timeText);
        }
        if (TextUtils.isEmpty(timeText)) {
            timeView.setVisibility(View.GONE);
        }

        priceView = (TextView) findViewById(R.id.tv_price);
        // Price shows only when both number and unit are present; outside 408 they are simply
        // joined, so "12" and "/kg" give "12/kg".
        if (TextUtils.isEmpty(priceText) || TextUtils.isEmpty(priceUnit)) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            if (dialogType == 408) {
                priceView.setText(Html.fromHtml(getContext().getString(R.string.ymt_dialog_user_order_evaluate_price,
                        priceText, priceUnit)));
            } else {
                priceView.setText(priceText + priceUnit);
            }
        }

        tagView = (TextView) findViewById(R.id.tv_tag);
        // An empty tag explicitly clears the text so stale layout text is not shown.
        if (TextUtils.isEmpty(tagText)) {
            if (tagView != null) {
                tagView.setText("");
            }
        } else {
            if (tagView != null) {
                tagView.setText(tagText);
            }
        }

        orderView = (TextView) findViewById(R.id.tv_order);

        extraView = (TextView) findViewById(R.id.tv_extra);
        // Extra text is parsed as HTML, so markup in it is rendered rather than shown literally.
        if (extraView != null && !TextUtils.isEmpty(extraText)) {
            extraView.setText(Html.fromHtml(extraText));
        }

        commentEdit = (EditText) findViewById(R.id.et_comment);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        ignoreButton = (ImageView) findViewById(R.id.iv_ignore);
        ignoreButton.setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.tv_font_tip);

        optionFlowLayout = (FlowLayout) findViewById(R.id.fl_option);
        // Options stay hidden until a star is chosen, since which options apply depends on the
        // rating.
        optionFlowLayout.setVisibility(View.GONE);

        scoreGroup = (RadioGroup) findViewById(R.id.rg_score);
        // When the whole header is empty, the star row gets a top margin so it does not sit flush
        // with the dialog's top edge.
        if (TextUtils.isEmpty(timeText) && TextUtils.isEmpty(priceText) && TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(titleText) &&
                TextUtils.isEmpty(tagText)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scoreGroup.getLayoutParams();
            params.setMargins(params.leftMargin, getContext().getResources().getDimensionPixelSize(R.dimen.ymt_font_size_standard_30),
                    params.rightMargin, params.bottomMargin);
            scoreGroup.setLayoutParams(params);
        }

        starOne = (RadioButton) findViewById(R.id.rb_one_star);
        starTwo = (RadioButton) findViewById(R.id.rb_two_star);
        starThree = (RadioButton) findViewById(R.id.rb_three_star);
        starFour = (RadioButton) findViewById(R.id.rb_four_star);
        starFive = (RadioButton) findViewById(R.id.rb_five_star);

        // Each branch fills every star up to the checked one and maps the rating to score in steps
        // of 20: one star is 20 and five stars are 100.
        scoreGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, patchRedirect, false, 2275, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported)
                    return;
                if (checkedId == R.id.rb_one_star) {
                    starOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    starThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    starFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    starFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    score = 20;
                } else if (checkedId == R.id.rb_two_star) {
                    starOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    starFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    starFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    score = 40;
                } else if (checkedId == R.id.rb_three_star) {
                    starOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    starFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    score = 60;
                } else if (checkedId == R.id.rb_four_star) {
                    starOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_icon_un_selected, 0, 0);
                    score = 80;
                } else if (checkedId == R.id.rb_five_star) {
                    starOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starFour.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    starFive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ymt_evaluate_icon_selected, 0, 0);
                    score = 100;
                }
                // The font tip hides once a rating exists, and the options are rebuilt for the new
                // score, clearing any tags ticked under the previous rating.
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                refreshScoreOptions();
                optionFlowLayout.setVisibility(View.VISIBLE);
            }
        });

        // 4021: options only, no star rating and no comment; 4022: no comment input
        if (dialogType == 4021) {
            scoreGroup.setVisibility(View.GONE);
            optionFlowLayout.setVisibility(View.VISIBLE);
            // For type 4021 submit starts disabled and turns on only after at least one option is
            // ticked, because there is no star to require.
            submitButton.setEnabled(false);
            refreshScoreOptions();
            commentEdit.setVisibility(View.GONE);
        } else if (dialogType == 4022) {
            commentEdit.setVisibility(View.GONE);
            submitButton.setEnabled(true);
        }

        anonymousView = (CommentAnonymousView) findViewById(R.id.anonymousView);
        // Comments default to anonymous; the state source tells the view whether this is the order
        // or the phone evaluation variant.
        anonymousView.setAnonymousStatus(true);
        anonymousView.setStateSource(this.dialogType == 408
                ? "user_evaluate"
                : "user_phone_evaluate"
        );
    }

    /**
     * Rating in the API scale: 0 until a star is picked, then 20, 40, 60, 80 or 100.
     */
    int score;
    ArrayList<Integer> selectedOptionIds;
    EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request optionRequest;
    /**
     * Maps a star key (score / 20) to its question config, so switching back to a rating reuses
     * the earlier lookup; null lookups are not cached and are retried.
     */
    private SparseArray<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> scoreQuestionCache = new SparseArray<>();

    /**
     * Rebuilds the option buttons for the current score and starts a fresh optionRequest; callers
     * must have run initViews first, as this touches optionFlowLayout and submitButton.
     */
    final void refreshScoreOptions() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2268, new Class[0], Void.TYPE).isSupported)
            return;
        optionFlowLayout.removeAllViews();
        if (selectedOptionIds == null) {
            selectedOptionIds = new ArrayList<>();
        }
        selectedOptionIds.clear();
        optionRequest = new EvaluationTypeQuestionsEntity.EvaluationQuestionOption4Request();
        // Integer division turns the score into its star count, for example 60 / 20 gives key 3;
        // type 4021 has no stars, so it always uses key 5.
        int key = score / 20;

        if (dialogType == 4021) {
            key = 5;
        }
        EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity scoreQuestion;
        if (scoreQuestionCache.get(key) != null) {
            scoreQuestion = scoreQuestionCache.get(key);
        } else {
            scoreQuestion = TradingEvaluationManager.getInstance().getScoreQuestion(evaluateType, key);
            if (scoreQuestion != null) {
                scoreQuestionCache.put(key, scoreQuestion);
            }
        }

        if (scoreQuestion != null) {
            optionRequest.question_id = scoreQuestion.question_id;
            if (scoreQuestion.options != null) {
                List<Integer> scoreOption;
                // subList returns a view of the config list, so only the first MAX_OPTIONS ids are
                // iterated and the config itself is left as is.
                if (scoreQuestion.options.size() > MAX_OPTIONS) {
                    scoreOption = scoreQuestion.options.subList(0, MAX_OPTIONS);
                } else {
                    scoreOption = scoreQuestion.options;
                }

                // An empty options list is reported as a config problem but still leads to an
                // empty option area, while a null list is reported in the else branch below.
                if (scoreQuestion.options.size() == 0) {
                    Trace.report("config unavaliable", "comment_questions_config scoreQuestion.options empty", "com/ymt360/app/business/popup/dialog/UserEvaluateDialog");
                }

                for (Integer optionId : scoreOption) {
                    final IdNameEntity option = TradingEvaluationManager.getInstance().getOption(optionId);
                    // An unknown option id is skipped, so later options are still shown.
                    if (option == null) {
                        continue;
                    }
                    // Types 4021, 4022 and 4023 inflate a wrapper layout and take its inner radio
                    // button; other types inflate the radio button itself straight into the flow
                    // layout.
                    int resLayoutId = (dialogType == 4023 ||
                            dialogType == 4021 ||
                            dialogType == 4022) ?
                            R.layout.ymt_layout_history_order_evaluate_option_item : R.layout.ymt_layout_flowlayout_item;

                    RadioButton button;
                    if (dialogType != 4023 &&
                            dialogType != 4021 &&
                            dialogType != 4022) {
                        button = (RadioButton) LayoutInflater.from(context).inflate(resLayoutId, null);
                        optionFlowLayout.addView(button);
                    } else {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(resLayoutId, null);
                        button = (RadioButton) layout.findViewById(R.id.rb_option);
                        optionFlowLayout.addView(layout);
                    }

                    button.setText(option.name);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2276, new Class[]{View.class}, Void.TYPE).isSupported)
                                return;
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/UserEvaluateDialog$7");
                            // Boxed as Integer so the remove call below removes by value and not
                            // by list index.
                            final Integer eventId = option.id;
                            // Clicks toggle membership; on removal the button is unchecked by
                            // hand, since a radio button does not uncheck itself when tapped
                            // again.
                            if (selectedOptionIds.contains(eventId)) {
                                selectedOptionIds.remove(eventId);
                                ((RadioButton) v).setChecked(false);
                            } else {
                                selectedOptionIds.add(eventId);
                            }

                            // The request shares the live selection list, so later ticks also
                            // appear in the request without reassigning it.
                            optionRequest.option_id = selectedOptionIds;
                            // Read as (has selection) or (not 4021): submit stays enabled for
                            // every other type, and for 4021 only while at least one option is
                            // ticked.
                            if (selectedOptionIds != null && selectedOptionIds.size() != 0 || 4021 != dialogType) {
                                submitButton.setEnabled(true);
                            } else {
                                submitButton.setEnabled(false);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            } else {
                Trace.report("config unavaliable", "comment_questions_config scoreQuestion.options null", "com/ymt360/app/business/popup/dialog/UserEvaluateDialog");
            }
        }
    }

}
