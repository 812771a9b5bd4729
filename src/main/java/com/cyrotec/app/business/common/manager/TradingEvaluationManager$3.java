package com.cyrotec.app.business.common.manager;

import android.content.Intent;

import com.cyrotec.app.interfaces.IEventCallback;
import com.cyrotec.app.interfaces.SimpleEventCallback;

/**
 * 携带评价 push intent，并把结果转给 SimpleEventCallback
 */
public class TradingEvaluationManager$3 implements IEventCallback {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    final SimpleEventCallback callback;
    final TradingEvaluationManager manager;
    final Intent intent;

    TradingEvaluationManager$3(TradingEvaluationManager manager, Intent intent, SimpleEventCallback callback) {
        this.manager = manager;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public Object getData() {
        return getIntent();
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public void onResult(Object obj) {
        notifyResult((Boolean) obj);
    }

    public void notifyResult(Boolean hasExcuted) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{hasExcuted}, this, changeQuickRedirect, false, 923, new Class[]{Boolean.class}, void.class).isSupported) {
            return;
        }
        if (callback != null) {
            callback.onResult(hasExcuted == null ? false : hasExcuted.booleanValue());
        }
    }
}
