/*
 * Drives the trade-evaluation popup. An evaluation push arrives as an Intent through a broadcast
 * receiver, an rxbus binding, or sendEvaluatePush. Each route reads the payload, push message id
 * and show type, then calls showEvaluateDialog. That method posts an EvaluateDialogShowTask to the
 * main looper, which parses the JSON payload, dismisses any earlier dialog held in the shared
 * field, and shows a new UserEvaluateDialog. When the push carried a callback, dismissing the
 * dialog reports true and clears the field. getOption and the score-question lookups read the
 * questions config through loadConfig.
 */
package com.cyrotec.app.business.common.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonSyntaxException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.config.api.SortableItemConfigApi;
import com.cyrotec.app.business.config.apiEntity.EvaluationTypeQuestionsEntity;
import com.cyrotec.app.business.config.apiEntity.IdNameEntity;
import com.cyrotec.app.business.popup.dialog.UserEvaluateDialog;
import com.cyrotec.app.interfaces.IEventCallback;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.utils.RxDao;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 交易评价管理：接收评价 push 并显示评价对话框。
 */
public class TradingEvaluationManager {
    /**
     * Used as the receiver filter action and the Intent action in sendEvaluatePush; the binder
     * class repeats it as a literal rxbus tag, so both must change together.
     */
    public static final String PUSH_ACTION = "EVALUATE_PUSH_RECEIVE";
    public static final int REQUEST_CODE_EVALUATE = 2011;
    public static final String EVALUATE_DONE_ACTION = "evaluate_done"; //评价结束后 通知
    public static final int REQUEST_CODE_PUSH = 2007;
    /**
     * Created lazily by getInstance; this single object owns the dialog field and the broadcast
     * receiver.
     */
    private static TradingEvaluationManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reassigned by loadConfig when the config string is present, and set to null on a JSON syntax
     * error. It keeps its previous value when the string is empty.
     */
    private SortableItemConfigApi.EvaluationQuestionsResponse evaluationConfig;
    /**
     * Option cache keyed by option id, built on the first successful getOption. Null means it is
     * not built yet, or the last load found no options.
     */
    private SparseArray<IdNameEntity> optionsById;
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Created once with the instance, so registerPushReceiver and unregisterPushReceiver pass the
     * same object to the Context.
     */
    private BroadcastReceiver pushReceiver = new EvaluatePushReceiver(this);

    /**
     * The dialog currently held. Each show task replaces it; unregisterPushReceiver or the dismiss
     * listener may clear it.
     */
    UserEvaluateDialog dialog;

    /**
     * 申明类为单例
     */
    public static TradingEvaluationManager getInstance() {
        // A supported PatchProxy result replaces the lookup. Otherwise the instance is built on
        // the first call and reused afterwards.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 901, new Class[0],
                TradingEvaluationManager.class);
        if (result.isSupported) {
            return (TradingEvaluationManager) result.result;
        }
        if (instance == null) {
            instance = new TradingEvaluationManager();
        }
        return instance;
    }

    /**
     * 注册push 通知接受者
     */
    public void registerEventBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 902, new Class[0], void.class).isSupported) {
            return;
        }
        // The companion binder class subscribes both onEvent overloads to the push tag for this
        // object.
        RxEvents.getInstance().binding(this);
    }

    public void onEvent(Intent intent){
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 903, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        // Reads the same three extras as the broadcast receiver. show_type falls back to 408 when
        // the extra is absent.
        String payload = intent.getStringExtra("payload");
        String pushMessageId = intent.getStringExtra("push_message_id");//用于关联 push message
        int showType = intent.getIntExtra("show_type", 408);
        // An empty or missing payload drops the event: nothing is scheduled.
        if (!TextUtils.isEmpty(payload)) {
            showEvaluateDialog(payload, pushMessageId, showType, null);
        }
    }

    /**
     * 注册push 通知接受者
     */
    public void onEvent(IEventCallback<Intent, Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 904, new Class[]{IEventCallback.class}, void.class).isSupported) {
            return;
        }
        // The callback's data must be an Intent carrying the evaluation extras; a null intent
        // throws NullPointerException on the next line.
        Intent intent = callback.getData();
        String payload = intent.getStringExtra("payload");
        String pushMessageId = intent.getStringExtra("push_message_id");//用于关联 push message
        int showType = intent.getIntExtra("show_type", 408);
        if (!TextUtils.isEmpty(payload)) {
            // The callback travels with the show task so the dismiss listener can report the
            // result back to it.
            showEvaluateDialog(payload, pushMessageId, showType, callback);
        }
    }

    private TradingEvaluationManager() {

    }

    public void onRelatedIdChanged(long RelatedId) {

    }

    /**
     * 供广播接收者显示评论框
     */
    static void showEvaluateDialogFor(TradingEvaluationManager manager, String payload, String pushMessageId, int showType, IEventCallback<Intent, Boolean> callback) {
        // Static bridge for the receiver. Unlike onEvent it does not filter empty payloads; the
        // show task checks that instead.
        manager.showEvaluateDialog(payload, pushMessageId, showType, callback);
    }

    /**
     * Push 回调显示评论框
     */
    public void showEvaluateDialog(final String payload, final String pushMessageId, final int showType, final IEventCallback<Intent, Boolean> callback) {
        // A supported PatchProxy result replaces the whole scheduling step.
        if (PatchProxy.proxy(new Object[]{payload, pushMessageId, new Integer(showType), callback}, this, changeQuickRedirect, false, 905,
                new Class[]{String.class, String.class, int.class, IEventCallback.class}, void.class).isSupported) {
            return;
        }
        // Without a foreground activity nothing is posted, and any callback is never invoked.
        Activity currentActivity = BaseYMTApp.getApp().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }

        // True when the current activity is not the launch activity. Example: while the launch
        // screen is in front the flag is false and the task waits 3000 ms; on any other screen the
        // delay is 0.
        boolean isDelayRequired = !BaseYMTApp.getApp().getLaunchActivity().getName().equals(currentActivity.getClass().getName());
        // Posting to the main looper keeps dialog creation on the UI thread, whichever thread
        // delivered the event.
        new Handler(Looper.getMainLooper()).postDelayed(
                new EvaluateDialogShowTask(this, payload, showType, pushMessageId, callback),
                isDelayRequired ? 0 : 3000);
    }

    /**
     * 发送通知
     *
     * @param payload       Payload data
     * @param pushMessageId Push messageId
     */
    public void sendEvaluatePush(final String payload, final String pushMessageId, final SimpleEventCallback<Boolean> callback, final int showType) {
        if (PatchProxy.proxy(new Object[]{payload, pushMessageId, callback, new Integer(showType)}, this, changeQuickRedirect, false, 906,
                new Class[]{String.class, String.class, SimpleEventCallback.class, int.class}, void.class).isSupported) {
            return;
        }
        // Builds the same Intent shape that the receiver and onEvent read, so every route parses
        // it the same way.
        Intent intent = new Intent();
        intent.setAction(PUSH_ACTION);
        intent.putExtra("payload", payload);
        intent.putExtra("show_type", showType);
        intent.putExtra("push_message_id", pushMessageId);

        // Calls the callback overload of onEvent directly rather than broadcasting, so the
        // caller's SimpleEventCallback hears about the dismiss.
        onEvent(new EvaluatePushEventCallback(this, intent, callback));
    }

    /**
     * 发送通知-默认
     *
     * @param payload       Payload data
     * @param pushMessageId Push messageId
     */
    public void sendEvaluatePushDefault(final String payload, final String pushMessageId, final SimpleEventCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{payload, pushMessageId, callback}, this, changeQuickRedirect, false, 907,
                new Class[]{String.class, String.class, SimpleEventCallback.class}, void.class).isSupported) {
            return;
        }
        // Uses 408 as the show type, the same value the extras fallback uses.
        sendEvaluatePush(payload, pushMessageId, callback, 408);
    }

    /**
     * 注册push 接受者
     */
    public void registerPushReceiver(Context app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 908, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        IntentFilter filter = new IntentFilter(PUSH_ACTION);
        // RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts sent from
        // this app; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(pushReceiver, filter);
        }
    }

    /**
     * 关闭push 接收者
     */
    public void unregisterPushReceiver(Context app) {
        if (PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 909, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Precondition: registerPushReceiver ran on this Context. Android throws
        // IllegalArgumentException for a receiver that is not registered.
        app.unregisterReceiver(pushReceiver);
        try {
            // Only a dialog that is showing is dismissed and released from the field.
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/TradingEvaluationManager");
            e.printStackTrace();
        }
    }

    /**
     * 获取评价选项.
     *
     * @param id a option id
     * @return option, 没有时为 null
     */
    public IdNameEntity getOption(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 910,
                new Class[]{int.class}, IdNameEntity.class);
        if (result.isSupported) {
            return (IdNameEntity) result.result;
        }
        // The first call builds the cache: it loads the config, then indexes each option by id. If
        // two options share an id, the later one wins.
        if (optionsById == null) {
            optionsById = new SparseArray<>();
            //读取配置
            loadConfig();
            if (evaluationConfig != null && evaluationConfig.getOptions() != null) {
                for (IdNameEntity option : evaluationConfig.getOptions()) {
                    optionsById.put(option.id, option);
                }
            } else {
                // Reset to null so the next call retries the load instead of caching an empty map.
                // Example: with no config, every getOption(3) reloads and returns null. With
                // options 1 and 2 loaded, getOption(3) returns null with no reload.
                optionsById = null;
            }
        }
        return optionsById == null ? null : optionsById.get(id);
    }

    /**
     * 读取评价问题配置
     */
    private void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], void.class).isSupported) {
            return;
        }
        // The raw string is checked first, so an absent config is reported rather than parsed.
        if (!TextUtils.isEmpty(UniversalConfigManager.getInstance().getConfigString("comment_questions_config"))) {
            try {
                // Parses the same key into the response type. A JsonSyntaxException clears the
                // field and is reported.
                evaluationConfig = UniversalConfigManager.getInstance().getConfigObject("comment_questions_config", SortableItemConfigApi.EvaluationQuestionsResponse.class);
            } catch (JsonSyntaxException e) {
                LocalLog.log(e, "com/ymt360/app/business/common/manager/TradingEvaluationManager");
                evaluationConfig = null;
                Trace.report("config unavaliable", "comment_questions_config reflect err", "com/ymt360/app/business/common/manager/TradingEvaluationManager");
                e.printStackTrace();
            }
        } else {
            Trace.report("config unavaliable", "comment_questions_config null", "com/ymt360/app/business/common/manager/TradingEvaluationManager");
        }

    }

    /**
     * 通过type 、score 读取问题
     */
    public EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity getScoreQuestion(String type, int score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(score)}, this, changeQuickRedirect, false, 912,
                new Class[]{String.class, int.class}, EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity.class);
        if (result.isSupported) {
            return (EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity) result.result;
        }
        // A null or empty type, or a score of 0 or below, returns null without loading the config.
        if (!TextUtils.isEmpty(type) && score > 0) {
            // The config is reloaded on every lookup, so a changed config string is seen at the
            // next call.
            loadConfig();
            if (evaluationConfig != null) {
                if (evaluationConfig.getTypeQuestions() != null) {
                    // An empty list is only reported; the loop below then finds nothing and null
                    // is returned.
                    if (evaluationConfig.getTypeQuestions().size() == 0) {
                        Trace.report("config unavaliable", "comment_questions_config typeQuestions empty", "com/ymt360/app/business/common/manager/TradingEvaluationManager");
                    }
                    for (EvaluationTypeQuestionsEntity type_question : evaluationConfig.getTypeQuestions()) {
                        if (type_question.type != null) {
                            // Types that are null are skipped. The first score question with an
                            // equal score, in the first matching type, is returned. Example: for
                            // type A with scores 3 and 5, (A,5) returns the second entry and (A,4)
                            // returns null.
                            if (type_question.type.equals(type)) {
                                for (EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity score_question : type_question.score_question) {
                                    if (score_question.score == score) {
                                        return score_question;
                                    }
                                }

                            }
                        }
                    }
                } else {
                    Trace.report("config unavaliable", "comment_questions_config typeQuestions null", "com/ymt360/app/business/common/manager/TradingEvaluationManager");
                }
            }
        }

        return null;
    }

    /**
     * 通过type 、score 读取问题
     */
    public List<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> getScoreQuestions(String type, int score) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, new Integer(score)}, this, changeQuickRedirect, false, 913,
                new Class[]{String.class, int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity> optionEntities = new ArrayList<>();
        // Unlike getScoreQuestion, score 0 is accepted here. Matches are collected across every
        // type entry with that name. Example: two entries for type A, each with a score-3
        // question, give a list of two.
        if (!TextUtils.isEmpty(type) && score >= 0) {
            loadConfig();
            if (evaluationConfig != null) {
                if (evaluationConfig.getTypeQuestions() != null) {
                    if (evaluationConfig.getTypeQuestions().size() == 0) {
                        Trace.report("config unavaliable", "comment_questions_config typeQuestions empty", "com/ymt360/app/business/common/manager/TradingEvaluationManager");
                    }
                    for (EvaluationTypeQuestionsEntity type_question : evaluationConfig.getTypeQuestions()) {
                        if (type_question.type != null) {
                            if (type_question.type.equals(type)) {
                                for (EvaluationTypeQuestionsEntity.EvaluationScoreQuestionEntity score_question : type_question.score_question) {
                                    if (score_question.score == score) {
                                        optionEntities.add(score_question);
                                    }
                                }

                            }
                        }
                    }
                } else {
                    Trace.report("config unavaliable", "comment_questions_config typeQuestions null", "com/ymt360/app/business/common/manager/TradingEvaluationManager");
                }
            }
        }

        // Never null: invalid input or a missing config yields an empty list.
        return optionEntities;
    }

    /**
     * Builds the dialog but does not show it; callers fill in related info and call show.
     */
    public UserEvaluateDialog createEvaluateDialog(Context ctx, long relatedId, String time, int showType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, new Long(relatedId), time, new Integer(showType)}, this, changeQuickRedirect,
                false, 914, new Class[]{Context.class, long.class, String.class, int.class}, UserEvaluateDialog.class);
        if (result.isSupported) {
            return (UserEvaluateDialog) result.result;
        }
        UserEvaluateDialog evaluateDialog = new UserEvaluateDialog(ctx, showType);
        // The owner activity is only set for an Activity context.
        if (ctx instanceof Activity) {
            evaluateDialog.setOwnerActivity((Activity) ctx);
        }
        evaluateDialog.setBaseInfo(relatedId, time);
        // Copies the window's current attributes before overriding gravity and size, so the other
        // settings are kept. The dialog is sized to the full screen width and height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = evaluateDialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.gravity = Gravity.CENTER;
        params.width = DisplayUtil.getScreenWidth();
        params.height = DisplayUtil.getScreenHeight();
        window.setAttributes(params);

        return evaluateDialog;
    }

    /**
     * 接收评价 push 广播并显示评论框
     */
    private static class EvaluatePushReceiver extends BroadcastReceiver {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        final TradingEvaluationManager manager;

        EvaluatePushReceiver(TradingEvaluationManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 918, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // Null intents and other actions are ignored.
            if (intent != null) {
                if (TradingEvaluationManager.PUSH_ACTION.equals(intent.getAction())) {
                    String payload = intent.getStringExtra("payload");
                    String pushMessageId = intent.getStringExtra("push_message_id");//用于关联 push message
                    int showType = intent.getIntExtra("show_type", 408);
                    // A broadcast carries no callback, so dismissing a dialog shown this way
                    // reports to no one.
                    TradingEvaluationManager.showEvaluateDialogFor(manager, payload, pushMessageId, showType, null);
                }
            }
        }
    }

    /**
     * 解析 push payload 并显示评论框
     */
    private static class EvaluateDialogShowTask implements Runnable {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        final int showType;
        final String payload;
        final String pushMessageId;
        final IEventCallback callback;
        final TradingEvaluationManager manager;

        /**
         * Captures the arguments when the task is scheduled; the payload is parsed only when run
         * executes.
         */
        EvaluateDialogShowTask(TradingEvaluationManager manager, String payload, int showType, String pushMessageId, IEventCallback callback) {
            this.manager = manager;
            this.payload = payload;
            this.showType = showType;
            this.pushMessageId = pushMessageId;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 919, new Class[]{}, void.class).isSupported) {
                return;
            }
            // The activity is read again because it may have changed during the delay. The dialog
            // attaches to whichever activity is in front now.
            Activity currentActivity = BaseYMTApp.getApp().getCurrentActivity();
            if (currentActivity == null) {
                return;
            }
            if (!TextUtils.isEmpty(payload)) {
                try {
                    // Dismissing the earlier dialog fires its own dismiss listener, which reports
                    // true to that dialog's callback before the field is overwritten.
                    if (manager.dialog != null) {
                        if (manager.dialog.isShowing()) {
                            manager.dialog.dismiss();
                        }
                    }
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(payload);
                    // arg_title, arg_customer_id, arg_type and arg_related_id are required. If one
                    // is missing, getString or getLong throws JSONException; the catch logs it and
                    // no new dialog appears, even though any old one was already dismissed. The
                    // other keys default to an empty string or 0.
                    String arg_title = jsonObject.getString("arg_title");//主标题
                    long customerId = jsonObject.getLong("arg_customer_id");
                    String relatedType = jsonObject.getString("arg_type");//相关类别
                    long relatedId = jsonObject.getLong("arg_related_id");//相关 id
                    String dial = jsonObject.has("arg_dial") ? jsonObject.getString("arg_dial") : "";
                    String customerAvatar = jsonObject.has("arg_avatar") ? jsonObject.getString("arg_avatar") : "";
                    String customerTitle = jsonObject.has("arg_sub_title") ? jsonObject.getString("arg_sub_title") : "";
                    String customerAddress = jsonObject.has("arg_location") ? jsonObject.getString("arg_location") : "";
                    String customerName = jsonObject.has("arg_name") ? jsonObject.getString("arg_name") : "";
                    String customerProductName = jsonObject.has("arg_product") ? jsonObject.getString("arg_product") : "";
                    String customerPrice = jsonObject.has("arg_price") ? jsonObject.getString("arg_price") : "";
                    int customerPriceUnit = jsonObject.has("arg_price_unit") ? jsonObject.getInt("arg_price_unit") : 0;
                    // Base info gets 0 for the related id; the parsed related id is applied by
                    // setRelatedInfo.
                    manager.dialog = manager.createEvaluateDialog(currentActivity, 0l, arg_title, showType);
                    manager.dialog.setRelatedInfo(customerId, relatedType, relatedId);
                    String priceUnit = StringUtil.getPriceUnitText(customerPriceUnit);
                    manager.dialog.setEvaluateInfo(customerAvatar, customerName, customerProductName, customerPrice, priceUnit, customerAddress, customerTitle);
                    manager.dialog.setDial(dial);
                    manager.dialog.setPollingMsgId(pushMessageId);
                    // The dismiss listener is attached after show(); it still fires on any later
                    // dismiss.
                    manager.dialog.show();
                    manager.dialog.setOnDismissListener(new EvaluateDialogDismissListener(this));
                    // Records the show with the related type, related id and customer id as string
                    // fields.
                    StatServiceUtil.trackEvent("evaluate_show", "type", relatedType, "" + relatedId, "" + customerId);
                    // Observes the polling-message DAO. The filter passes only when the push
                    // message id is non-empty, and that id is then marked read.
                    RxDao.observe(IPollingMsgDao.class)
                            .filter((Func1<IPollingMsgDao, Boolean>) iPollingMsgDao -> matchesMessage(pushMessageId, iPollingMsgDao))
                            .subscribe((Action1<IPollingMsgDao>) iPollingMsgDao -> markMessageRead(pushMessageId, iPollingMsgDao));
                } catch (Throwable e) {
                    LocalLog.log(e, "com/cyrotec/app/business/common/manager/TradingEvaluationManager$2");
                    e.printStackTrace();
                    LogUtil.e("showDialogOnPayload failed");
                }
            }
        }

        /**
         * The DAO argument is ignored: any non-empty id returns true, so null or empty ids never
         * reach markRead.
         */
        private static Boolean matchesMessage(String msgId, IPollingMsgDao iPollingMsgDao) {
            com.meituan.robust.PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{msgId, iPollingMsgDao}, null, changeQuickRedirect, true, 921, new Class[]{String.class, IPollingMsgDao.class}, Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return !TextUtils.isEmpty(msgId);
        }

        private static void markMessageRead(String msgId, IPollingMsgDao iPollingMsgDao) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{msgId, iPollingMsgDao}, null, changeQuickRedirect, true, 920, new Class[]{String.class, IPollingMsgDao.class}, void.class).isSupported) {
                return;
            }
            // Marks the polling message with this push message id as read through the DAO.
            iPollingMsgDao.markRead(msgId);
        }
    }

    /**
     * 评论框关闭时回调结果
     */
    private static class EvaluateDialogDismissListener implements DialogInterface.OnDismissListener {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        final EvaluateDialogShowTask outer;

        EvaluateDialogDismissListener(EvaluateDialogShowTask outer) {
            this.outer = outer;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 922, new Class[]{DialogInterface.class}, void.class).isSupported) {
                return;
            }
            // Without a callback nothing is reported and the field is left alone. With one, true
            // is reported. The field is cleared only if it still holds this dialog, so a newer
            // dialog set by a later task is kept.
            if (outer.callback != null) {
                outer.callback.onResult(true);
                if (outer.manager.dialog == dialog) {
                    outer.manager.dialog = null;
                }
            }
        }
    }

    /**
     * 携带评价 push intent，并把结果转给 SimpleEventCallback
     */
    private static class EvaluatePushEventCallback implements IEventCallback {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        final SimpleEventCallback callback;
        final TradingEvaluationManager manager;
        final Intent intent;

        EvaluatePushEventCallback(TradingEvaluationManager manager, Intent intent, SimpleEventCallback callback) {
            this.manager = manager;
            this.intent = intent;
            this.callback = callback;
        }

        @Override
        public Object getData() {
            // Returns the Intent built by sendEvaluatePush, which onEvent reads the extras from.
            return getIntent();
        }

        public Intent getIntent() {
            return intent;
        }

        @Override
        public void onResult(Object result) {
            // The cast relies on a Boolean result; the dismiss listener always passes true.
            notifyResult((Boolean) result);
        }

        public void notifyResult(Boolean hasExcuted) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{hasExcuted}, this, changeQuickRedirect, false, 923, new Class[]{Boolean.class}, void.class).isSupported) {
                return;
            }
            if (callback != null) {
                // A null result becomes false before it reaches the caller's callback. A null
                // callback is skipped.
                callback.onResult(hasExcuted == null ? false : hasExcuted.booleanValue());
            }
        }
    }
}
