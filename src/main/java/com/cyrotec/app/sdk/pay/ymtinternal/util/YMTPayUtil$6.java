/*
 * Runnable that calls retryPay with the entity and listener captured at construction, so a retry
 * can be posted to run later with the same pay state.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YMTPayUtil$6 implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil payUtil;
    final YMTPayUtil.YMTPayParamEntity paramEntity;
    final YMTPayUtil.PayCallBackListener listener ;

    YMTPayUtil$6(YMTPayUtil payUtil, YMTPayUtil.YMTPayParamEntity paramEntity, YMTPayUtil.PayCallBackListener listener){
        this.payUtil = payUtil;
        this.paramEntity = paramEntity;
        this.listener = listener;
    }
    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,10746,new Class[0],Void.TYPE).isSupported) return;
        // The same entity instance is passed on, so any fields changed before this runs are what
        // the retry sees.
        payUtil.retryPay(paramEntity, listener);
    }
}
