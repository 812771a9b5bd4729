package com.cyrotec.app.business.common.manager;

import android.content.DialogInterface;

/**
 * 评论框关闭时回调结果
 */
public class TradingEvaluationManager$2$1 implements DialogInterface.OnDismissListener {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    final TradingEvaluationManager$2 outer;

    TradingEvaluationManager$2$1(TradingEvaluationManager$2 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 922, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        if (outer.callback != null) {
            outer.callback.onResult(true);
            if (outer.manager.dialog == dialog) {
                outer.manager.dialog = null;
            }
        }
    }
}
