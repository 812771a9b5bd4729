package com.cyrotec.app.sdk.pay.interfaces;

import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;

/**
 * 收银台支付结果回调
 */
public interface PayResultCallBack {
    void payCallBack(int result, String des, YMTPayResultEntity resultEntity, YMTPayLoadEntity payLoadEntity);
}
