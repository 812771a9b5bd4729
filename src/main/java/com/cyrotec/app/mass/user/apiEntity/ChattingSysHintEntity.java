/*
 * Describes a system hint shown in a chat, with a name, text, optional button text and button
 * link, and a numeric type. The two static factories return the phone-number hint (type 1, no
 * button) and the bank-card hint (type 2, with a button linking to a page), each first letting an
 * installed PatchProxy patch supply the result.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

/**
 * 系统消息实体
 *
 */
public class ChattingSysHintEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name = "";
    public String text = "";
    public String btn_text = "";
    public String btn_action = "";
    public int type_id;//1:phone,2:bank card


    /**
     * 返回手机号码提示实体
     */
    public static ChattingSysHintEntity getPhoneNumberHindEntity() {
        // When proxy.isSupported, the patched result is returned as-is and no new entity is built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7249, new Class[0], ChattingSysHintEntity.class);
        if (proxy.isSupported) {
            return (ChattingSysHintEntity) proxy.result;
        }
        // btn_text and btn_action keep "" from their initializers, so the phone hint carries empty
        // button fields.
        ChattingSysHintEntity entity = new ChattingSysHintEntity();
        entity.type_id = 1;
        entity.name = "phone_number";
        entity.text = "点击号码，可直接拨打电话。建议使用绿野平台下单交易，线下交易请务必核实对方身份，谨防诈骗。";
        return entity;

    }

    /**
     * 返回银行卡号提示实体
     */
    public static ChattingSysHintEntity getBankCardHindEntity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7250, new Class[0], ChattingSysHintEntity.class);
        if (proxy.isSupported) {
            return (ChattingSysHintEntity) proxy.result;
        }
        ChattingSysHintEntity entity = new ChattingSysHintEntity();
        entity.type_id = 2;
        entity.name = "bank_card";
        entity.text = "系统自动识别可能有银行卡号。请务必核实对方身份，建议使用绿野平台发布供应、下单交易，谨防诈骗。";
        entity.btn_text = "去发布供应";
        entity.btn_action = "ymtpage://com.cyrotec.app.mass/publish_supply";

        return entity;
    }

}
