package com.cyrotec.app.business.common.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收评价 push 广播并显示评论框
 */
public class TradingEvaluationManager$1 extends BroadcastReceiver {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    final TradingEvaluationManager manager;

    TradingEvaluationManager$1(TradingEvaluationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 918, new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        if (intent != null) {
            if (TradingEvaluationManager.PUSH_ACTION.equals(intent.getAction())) {
                String payload = intent.getStringExtra("payload");
                String pushMessageId = intent.getStringExtra("push_message_id");//用于关联 push message
                int showType = intent.getIntExtra("show_type", 408);
                TradingEvaluationManager.showEvaluateDialogFor(manager, payload, pushMessageId, showType, null);
            }
        }
    }
}
