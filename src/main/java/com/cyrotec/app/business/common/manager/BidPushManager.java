/*
 * Turns an in-app broadcast into a bid popup dialog. sendPurchaseBroadcast sends a purchase id and
 * a push message id on a package-only action. The BidPushReceiver added by register checks the
 * action and the popup setting, stores the message id on the manager and fetches the purchase
 * detail with API.fetch. PurchaseDetailCallback inflates the dialog layout, bindView fills it and
 * attaches the three click listeners, and any dialog already showing is dismissed before the new
 * one is shown over the current activity. The singleton's dialog, view fields and pushMessageId
 * are shared by all these steps, and unregister clears the dialog and views.
 */
package com.cyrotec.app.business.common.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.BidApi;
import com.cyrotec.app.business.common.entity.BidPurchaseEntity;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.config.view.UserTypeViewV5;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.manager.NewUnreadNotificationAlertManager;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.ImplFactory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Only one instance exists, from getInstance, so the single receiver object that register adds is
 * the same one unregister removes.
 */
public class BidPushManager {
    /**
     * The same string is used to send the broadcast, to build the IntentFilter and to recheck the
     * action in onReceive.
     */
    public static final String ACTION_BID_PUSH_RECEIVE = "BID_PUSH_RECEIVE";

    /**
     * purchase_id is written as an int and read with getIntExtra defaulting to 0, so both sides
     * must keep it an int.
     */
    public static final String EXTRA_PURCHASE_ID = "purchase_id";
    public static final String EXTRA_PUSH_MESSAGE_ID = "push_message_id";

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BidPushManager instance;
    /**
     * Methods here that start with PatchProxy.proxy pass this field; when the result reports
     * isSupported, the method returns at once (with that result for getInstance) and the rest of
     * its body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BidPushManager() {
    }

    /**
     * Looks up every view of the inflated dialog, keeps them in fields and fills them from the
     * entity. buyer_info and purchase_info are dereferenced with no null check, so both must be
     * present.
     */
    void bindView(View view, BidPurchaseEntity bidPurchaseEntity, Context context) {
        if (PatchProxy.proxy(new Object[]{view, bidPurchaseEntity, context}, this, changeQuickRedirect, false, 572,
                new Class[]{View.class, BidPurchaseEntity.class, Context.class}, void.class).isSupported) {
            return;
        }
        avatarView = (ImageView) view.findViewById(R.id.iv_buyer_avatar);
        productNameView = (TextView) view.findViewById(R.id.tv_product_name);
        buyerNameView = (TextView) view.findViewById(R.id.tv_buyer_name);
        amountView = (TextView) view.findViewById(R.id.tv_amount);
        bidButton = (TextView) view.findViewById(R.id.tv_bid_button);
        distanceView = (TextView) view.findViewById(R.id.tv_distance);
        cancelButton = (Button) view.findViewById(R.id.btn_bid_push_cancel);
        userTypeView = (UserTypeViewV5) view.findViewById(R.id.user_type_view);
        closeIconView = (ImageView) view.findViewById(R.id.iv_dialog_close);
        identityView = (TextView) view.findViewById(R.id.tv_identity);
        purchaseCountView = (TextView) view.findViewById(R.id.tv_purchase_count);
        locationView = (TextView) view.findViewById(R.id.tv_location);
        specialSaleView = (ImageView) view.findViewById(R.id.iv_special_sale);
        // The avatar loads only when an activity is current; otherwise the image view is left as
        // inflated.
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity != null)
            ImageLoadManager.loadImage(BaseYMTApp.getApp().getCurrentActivity(),
                    bidPurchaseEntity.buyer_info.buyer_avatar, avatarView, R.drawable.ic_default_buyer_avatar, R.drawable.ic_default_buyer_avatar);
        productNameView.setText(bidPurchaseEntity.purchase_info.popup_product_name);
        buyerNameView.setText(bidPurchaseEntity.buyer_info.buyer_name);
        // Stays 0 when buyer_customer_id is null or not numeric, for example "abc": parseLong
        // throws, the exception is logged and setInfo receives 0.
        long customerId = 0;
        try {
            customerId = Long.parseLong(bidPurchaseEntity.buyer_info.buyer_customer_id);
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/business/common/manager/BidPushManager");
            e.printStackTrace();
        }
        userTypeView.setEnabled(false);
        userTypeView.setInfo(bidPurchaseEntity.buyer_info.buyer_type, 1, customerId);
        //数量和规格

        amountView.setText(context.getString(R.string.bid_push_amount, bidPurchaseEntity.purchase_info.amount + StringUtil.getShortUnitName(bidPurchaseEntity.purchase_info.amount_unit) + " " + bidPurchaseEntity.purchase_info.purchase_spec));
        //距离
        if (!TextUtils.isEmpty(bidPurchaseEntity.buyer_info.distance)) {
            // The distance row shows only for a non-empty distance; the formatted resource string
            // is parsed as HTML before display.
            distanceView.setVisibility(View.VISIBLE);
            distanceView.setText(Html.fromHtml(context.getString(R.string.bid_push_distance, bidPurchaseEntity.buyer_info.distance)));
        } else {
            distanceView.setVisibility(View.GONE);
        }

        // An empty or null sub-type name clears the identity text and hides that row.
        String name = UserIdentityCategoryManager.getInstance().getSubTypeName(bidPurchaseEntity.buyer_info.identity_id);
        if(!TextUtils.isEmpty(name)){
            identityView.setText(name);
        }else{
            identityView.setText("");
            identityView.setVisibility(View.GONE);
        }

        // The recent purchase count goes through the format string and HTML parsing, just as the
        // distance does.
        purchaseCountView.setText(Html.fromHtml(context.getString(R.string.bid_push_purchase_count, bidPurchaseEntity.buyer_info.recent_purchase_count)));

        locationView.setText(context.getString(R.string.bid_push_location, bidPurchaseEntity.buyer_info.current_location));
        //大客户标签
        if (bidPurchaseEntity.purchase_info.special_sale != null) {
            specialSaleView.setVisibility(View.VISIBLE);
        } else {
            specialSaleView.setVisibility(View.GONE);
        }

        // Each listener keeps the manager and this entity, so a click dismisses whatever dialog
        // the manager holds at that moment and logs this entity's purchase_id.
        cancelButton.setOnClickListener(new IgnoreButtonClickListener(this, bidPurchaseEntity));
        bidButton.setOnClickListener(new BidButtonClickListener(this, bidPurchaseEntity));
        closeIconView.setOnClickListener(new CloseIconClickListener(this, bidPurchaseEntity));

    }

    /**
     * The popup the manager currently owns. It is replaced in showPurchaseDialog, dismissed by the
     * click listeners and set to null in unregister.
     */
    AlertDialog dialog;
    /**
     * Overwritten by every broadcast that passes the action and popup checks, before the purchase
     * id is checked. A later broadcast therefore replaces it even while an earlier popup is still
     * open.
     */
    String pushMessageId;

    /**
     * Runs on the task executor through MarkMessageReadTask. A null or empty id returns before any
     * DAO call.
     */
    final void markMessageRead() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 573, new Class[0], void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(pushMessageId)) {
            return;
        }
        IPollingMsgDao iPollingMsgDao = ImplFactory.getImpl(IPollingMsgDao.class);
        iPollingMsgDao.setMessageRead(pushMessageId);
        // The unread count is read after setMessageRead, so the count passed to
        // NewUnreadNotificationAlertManager already treats this message as read. Swapping the
        // order would leave it one too high.
        String chatList = iPollingMsgDao.getChatList(pushMessageId);
        if (!TextUtils.isEmpty(chatList)) {
            int unreadCount = iPollingMsgDao.getUnreadCount(chatList);
            NewUnreadNotificationAlertManager.getInstance().updateUnreadCount(chatList, unreadCount);
        }
    }

    /**
     * One receiver per manager, created with the manager, so register and unregister work on the
     * same object.
     */
    private BroadcastReceiver receiver = new BidPushReceiver(this);

    /**
     * These view fields are set by bindView for the newest popup and set to null in unregister's
     * finally block.
     */
    private ImageView avatarView;
    private ImageView closeIconView;    // 关闭按钮
    private ImageView specialSaleView;  // 大客户独卖专属标识
    private TextView productNameView;   // 产品名称
    private TextView buyerNameView;     // 买家名称
    private TextView amountView;        // 求购量
    private TextView bidButton;         // 报价按钮
    private TextView distanceView;      // 距离
    private TextView purchaseCountView; // 求购次数
    private TextView locationView;      // 交货地点
    private TextView identityView;     // 身份
    private UserTypeViewV5 userTypeView;
    private Button cancelButton;    // 忽略按钮

    /**
     * A null context sends nothing. A purchaseId of 0 is sent but dropped by the receiver, so no
     * popup follows.
     */
    public void sendPurchaseBroadcast(Context context, int purchaseId, String pushMessageId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(purchaseId), pushMessageId}, this, changeQuickRedirect, false, 574,
                new Class[]{Context.class, int.class, String.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new YMTIntent(ACTION_BID_PUSH_RECEIVE);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_PURCHASE_ID, purchaseId);
        intent.putExtra(EXTRA_PUSH_MESSAGE_ID, pushMessageId);
        context.sendBroadcast(intent);
    }

    /**
     * Double-checked locking: the synchronized block runs only while instance is still null, and
     * the second check stops two threads from each creating an instance.
     */
    public static BidPushManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 575, new Class[0],
                BidPushManager.class);
        if (result.isSupported) {
            return (BidPushManager) result.result;
        }
        if (instance == null) {
            synchronized (BidPushManager.class) {
                if (instance == null) {
                    instance = new BidPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册竞价弹框接收器
     */
    public void register(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 576, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // From API 33 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED keeps other
        // apps from delivering this action.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, new IntentFilter(ACTION_BID_PUSH_RECEIVE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(ACTION_BID_PUSH_RECEIVE));
        }
    }

    /**
     * 注销竞价弹框接收器
     */
    public void unregister(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 577, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver not registered on this
        // context. Both catches only log, so the finally cleanup always runs.
        try {
            context.unregisterReceiver(receiver);

            // The dialog is dismissed only if it is showing and its context unwraps to an Activity
            // that is not finishing, or on API 17+ also not destroyed. A failing ContextWrapper
            // cast lands in the generic catch.
            if (dialog != null && dialog.isShowing()) {
                Context baseContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (baseContext instanceof Activity) {
                    // Activity.isDestroyed exists only from API 17, which is why the check is
                    // split by version.
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                            dialog.dismiss();
                        }
                    } else {
                        if (!((Activity) baseContext).isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            LocalLog.log(e,"com/ymt360/app/business/common/manager/BidPushManager");
            e.printStackTrace();
        }catch (Exception e){
            LocalLog.log(e,"com/ymt360/app/business/common/manager/BidPushManager");
            e.printStackTrace();
        }finally {
            // Clears the dialog and all view fields whether or not unregistering succeeded.
            // pushMessageId is left as it was.
            dialog = null;
            avatarView = null;
            closeIconView = null;
            specialSaleView = null;
            productNameView = null;
            buyerNameView = null;   // 买家名称
            amountView = null;        // 求购量
            bidButton = null;         // 报价按钮
            distanceView = null;      // 距离
            purchaseCountView = null; // 求购次数
            locationView = null;      // 交货地点
            identityView = null;     // 身份
            userTypeView = null;
            cancelButton = null;    // 忽略按钮
        }
    }

    /**
     * A static nested class that holds the manager through an explicit field instead of an
     * outer-instance reference.
     */
    private static class BidPushReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;
        final com.cyrotec.app.business.common.manager.BidPushManager manager;

        BidPushReceiver(com.cyrotec.app.business.common.manager.BidPushManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 578,
                    new Class[]{Context.class, Intent.class}, void.class).isSupported) {
                return;
            }
            // Ignores null intents and other actions. It also ignores every broadcast while the
            // phone info disallows popups, and in that case pushMessageId is not updated.
            if (intent == null
                    || !BidPushManager.ACTION_BID_PUSH_RECEIVE.equals(intent.getAction())
                    || !BaseYMTApp.getApp().getPhoneInfo().isPopupAllowed()
            ) {
                return;
            }


            // A missing purchase_id extra reads as 0 and ends handling, but the message id has
            // already been stored just above.
            int purchaseId = intent.getIntExtra(BidPushManager.EXTRA_PURCHASE_ID, 0);
            manager.pushMessageId = intent.getStringExtra(BidPushManager.EXTRA_PUSH_MESSAGE_ID);
            if (purchaseId == 0) {
                return;
            }

            // The fetch is asynchronous. The callback keeps this receiver, to reach the manager,
            // and the broadcast context, which it uses for inflation.
            API.fetch(
                    new BidApi.BidPurchaseDetailRequest(purchaseId),
                    new PurchaseDetailCallback(this, context),
                    ""
            );
        }
    }

    private static class PurchaseDetailCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Context context;
        final BidPushReceiver receiver;

        PurchaseDetailCallback(
                BidPushReceiver receiver,
                Context context) {
            this.receiver = receiver;
            this.context = context;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // The cast holds for the BidPurchaseDetailRequest sent in onReceive.
            showPurchaseDialog(request, (BidApi.BidPurchaseDetailResponse) response);
        }

        /**
         * An error status returns before anything is inflated, so the previous popup and view
         * fields stay untouched.
         */
        public void showPurchaseDialog(IAPIRequest request, BidApi.BidPurchaseDetailResponse bidPurchaseDetailResponse) {
            if (PatchProxy.proxy(new Object[]{request, bidPurchaseDetailResponse}, this, changeQuickRedirect, false, 579,
                    new Class[]{IAPIRequest.class, BidApi.BidPurchaseDetailResponse.class}, void.class).isSupported) {
                return;
            }
            if (bidPurchaseDetailResponse.isStatusError()) {
                return;
            }
            // Inflated with the broadcast context and no parent, because the view becomes the
            // dialog's content only after show.
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_bid_push, null);

            // bindView gets the application context for string formatting. It overwrites the
            // manager's view fields, so they now refer to this popup.
            receiver.manager.bindView(view, bidPurchaseDetailResponse.result, BaseYMTApp.getApp());

            // Keeps at most one popup: the old dialog is dismissed before the field is reassigned
            // and its reference is lost.
            if (receiver.manager.dialog != null && receiver.manager.dialog.isShowing()) {
                receiver.manager.dialog.dismiss();//关闭之前的弹框
            }
            // Built on the current activity, so the popup appears over whichever screen is in
            // front.
            receiver.manager.dialog = new AlertDialog.Builder(
                    BaseYMTApp.getApp().getCurrentActivity()
            ).create();
            receiver.manager.dialog.setOnKeyListener(new BackKeyBlocker(this));
            // show runs first so the window exists before its width is set to match parent and the
            // inflated view replaces the dialog's content. Errors are logged and printed only in
            // debug builds, and the manager still keeps the new dialog.
            try {
                receiver.manager.dialog.show();
                receiver.manager.dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                receiver.manager.dialog.setContentView(view);
            } catch (Exception e) {
                LocalLog.log(e,"com/cyrotec/app/business/common/manager/BidPushManager$1$1");
                if(BaseYMTApp.getApp().isDebug())
                   e.printStackTrace();
            }
        }
    }

    /**
     * 禁止返回键
     */
    private static class BackKeyBlocker implements DialogInterface.OnKeyListener{
        public static ChangeQuickRedirect changeQuickRedirect;
        final PurchaseDetailCallback callback;

        BackKeyBlocker(PurchaseDetailCallback callback) {
            this.callback = callback;
        }

        /**
         * Returning true consumes the back key, so the popup closes only through the ignore
         * button, the bid button or the close icon. Other keys return false and get default
         * handling.
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;    // 禁止返回键
            } else {
                return false;
            }
        }
    }

    /**
     * Ignore button: records the click and dismisses the dialog without marking the push message
     * read.
     */
    private static class IgnoreButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final com.cyrotec.app.business.common.manager.BidPushManager manager;
        final BidPurchaseEntity purchaseEntity;

        IgnoreButtonClickListener(com.cyrotec.app.business.common.manager.BidPushManager manager, BidPurchaseEntity bidPurchaseEntity) {
            this.manager = manager;
            this.purchaseEntity = bidPurchaseEntity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 580, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // onClickEventEnter and onClickEventExit bracket the handler. The PatchProxy early
            // return above skips both.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/common/manager/BidPushManager$2");
            // 点击搜客忽略按钮
            StatServiceUtil.trackEvent("bid_popup_click", "click", "cancle_button", purchaseEntity.purchase_info.purchase_id + "", "");
            // Dismisses whatever dialog the manager currently holds, which after a newer broadcast
            // is the newest popup.
            if (manager.dialog != null)
                manager.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Bid button: records the click, opens the purchase detail, dismisses the dialog and then
     * marks the push message read in the background.
     */
    private static class BidButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final com.cyrotec.app.business.common.manager.BidPushManager manager;
        final BidPurchaseEntity purchaseEntity;

        BidButtonClickListener(com.cyrotec.app.business.common.manager.BidPushManager manager, BidPurchaseEntity bidPurchaseEntity) {
            this.manager = manager;
            this.purchaseEntity = bidPurchaseEntity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 581, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/common/manager/BidPushManager$3");
            // 点击搜客去报价按钮
            StatServiceUtil.trackEvent("bid_popup_click", "click", "bid_button", purchaseEntity.purchase_info.purchase_id + "", "");

            // The purchase id is passed as a string, built by concatenating it with an empty
            // string.
            PluginWorkHelper.openPurchaseDetail(purchaseEntity.purchase_info.purchase_id + "", "3");

            if (manager.dialog != null)
                manager.dialog.dismiss();

            // markMessageRead runs on the task executor, off the click thread. It reads
            // manager.pushMessageId when it executes, so it uses the latest broadcast's id.
            YMTExecutors.getTaskExecutor().execute(new MarkMessageReadTask(this, "BidPushManager-setMsgRead"));

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * A named executor task whose only job is to call markMessageRead on the manager reached
     * through the listener.
     */
    private static class MarkMessageReadTask extends YmtTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        final BidButtonClickListener outerListener;

        MarkMessageReadTask(BidButtonClickListener outerListener, String taskName) {
            super(taskName);
            this.outerListener = outerListener;
        }

        @Override
        public void execute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], void.class).isSupported) {
                return;
            }
            outerListener.manager.markMessageRead();
        }
    }

    /**
     * Close icon: the same as the ignore button except that the event is labelled cancle_icon.
     */
    private static class CloseIconClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final com.cyrotec.app.business.common.manager.BidPushManager manager;
        final BidPurchaseEntity purchaseEntity;

        CloseIconClickListener(com.cyrotec.app.business.common.manager.BidPushManager manager, BidPurchaseEntity bidPurchaseEntity) {
            this.manager = manager;
            this.purchaseEntity = bidPurchaseEntity;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 583, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/common/manager/BidPushManager$4");
            // 点击搜客关闭按钮
            StatServiceUtil.trackEvent("bid_popup_click", "click", "cancle_icon", purchaseEntity.purchase_info.purchase_id + "", "");
            if (manager.dialog != null)
                manager.dialog.dismiss();

            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
