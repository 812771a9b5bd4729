/*
 * Minimal WeChat SDK BaseResp whose checkArgs always accepts and whose getType returns the fixed
 * value 5; it holds only the WXSDKPay it was built with.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class YMTPayUtil$WXSDKPay$1 extends BaseResp {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil.WXSDKPay wxSDKPay;

    YMTPayUtil$WXSDKPay$1(YMTPayUtil.WXSDKPay SDKPay) {
        this.wxSDKPay = SDKPay;
    }

    @Override
    public boolean checkArgs() {
        return true;
    }

    @Override
    public int getType() {
        return 5;
    }
}
