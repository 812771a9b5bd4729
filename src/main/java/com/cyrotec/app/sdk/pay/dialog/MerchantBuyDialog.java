package com.cyrotec.app.sdk.pay.dialog;

import android.content.Context;

import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;

import java.util.ArrayList;

/**
 * 商城（田币）购买对话框：收银台对话框，只带商品名称和价格
 */
public class MerchantBuyDialog extends CommonBuyDialog {

    public MerchantBuyDialog(Context context, String title, int price) {
        super(context, new TcoinPayEntity(), title, price, null, 0, null, null);
    }

    public void setSelectedConfig(ConfigEntity configEntity) {
        bindConfig(configEntity);
    }

    public void setPayChannels(ArrayList<ConfigEntity> channels) {
        bindPayChannels(channels, false);
    }

    public void setPayWaySelectListener(PayWaySelectListener listener) {
        setPayWaySelectListener(listener == null ? null : (OnPayWaySelectListener) listener::onSelected);
    }
}
