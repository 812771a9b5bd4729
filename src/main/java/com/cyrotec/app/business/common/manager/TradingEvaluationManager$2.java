package com.cyrotec.app.business.common.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.interfaces.IEventCallback;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.RxDao;

import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 解析 push payload 并显示评论框
 */
public class TradingEvaluationManager$2 implements Runnable {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    final int showType;
    final String payload;
    final String pushMessageId;
    final IEventCallback callback;
    final TradingEvaluationManager manager;

    TradingEvaluationManager$2(TradingEvaluationManager manager, String payload, int showType, String pushMessageId, IEventCallback callback) {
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
        Activity currentActivity = BaseYMTApp.getApp().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(payload)) {
            try {
                if (manager.dialog != null) {
                    if (manager.dialog.isShowing()) {
                        manager.dialog.dismiss();
                    }
                }
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(payload);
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
                manager.dialog = manager.createEvaluateDialog(currentActivity, 0l, arg_title, showType);
                manager.dialog.setRelatedInfo(customerId, relatedType, relatedId);
                String priceUnit = StringUtil.getPriceUnitText(customerPriceUnit);
                manager.dialog.setEvaluateInfo(customerAvatar, customerName, customerProductName, customerPrice, priceUnit, customerAddress, customerTitle);
                manager.dialog.setDial(dial);
                manager.dialog.setPollingMsgId(pushMessageId);
                manager.dialog.show();
                manager.dialog.setOnDismissListener(new TradingEvaluationManager$2$1(this));
                StatServiceUtil.trackEvent("evaluate_show", "type", relatedType, "" + relatedId, "" + customerId);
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
        iPollingMsgDao.markRead(msgId);
    }
}
