package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

import com.cyrotec.app.internet.api.YmtResponse;

import java.util.List;

/**
 * 服务器给出的最终支付结果
 */
public class YMTPayResultEntity extends YmtResponse {
    public int ret_code;
    public String ret_msg;
    public int order_status;
    public String order_id;
    public String order_pay_no;
    public String tips;
    public String redirect_url;
    public List<BtnActionEntity> btn_actions;

    public static class BtnActionEntity {
        public String title;
        public String redirect_url;
    }
}
