package com.cyrotec.app.sdk.pay;

import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;

import java.util.LinkedHashMap;

/**
 * 收银台配置（由 ymtpay_cashierx/config 和 ymtpay_bankcard/config 更新）
 */
public class AppConstants {
    /**
     * 默认支付方式
     */
    public static String defaultPayWay = "";
    /**
     * 收银台渠道配置，按服务端给出的顺序，以 channel_id 为键
     */
    public static LinkedHashMap<String, ConfigEntity> payOrderedMap = new LinkedHashMap<>();
    /**
     * 是否用接口识别银行卡 bin
     */
    public static boolean bankCardBinApi = false;
}
