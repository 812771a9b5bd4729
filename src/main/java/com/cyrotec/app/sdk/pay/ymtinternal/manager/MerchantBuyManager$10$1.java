/*
 * Listens to the market buy popup opened by MerchantBuyManager$10 and reacts only to success. On
 * success it posts true on the start_do_pay_with_tcoin_callback event. If the SKU has an
 * auto_jump_url, it also shows a success toast and jumps to that URL.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.popup.dialog.MarketBuyPopUp;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.ui.toast.ToastUtil;

public class MerchantBuyManager$10$1 implements MarketBuyPopUp.MarketBuyResultListener {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager$10 parent;

    MerchantBuyManager$10$1(MerchantBuyManager$10 parent) {
        this.parent = parent;
    }

    /**
     * Cancel, fail and paying are ignored, so no event, toast or jump follows them.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onPaying() {
    }

    @Override
    public void onSucc() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10589, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The event is posted on every success, whether or not a jump follows.
        RxEvents.getInstance().post("start_do_pay_with_tcoin_callback", new Boolean(true));
        // A null or empty URL skips both the toast and the jump.
        if (!TextUtils.isEmpty(this.parent.sku.auto_jump_url)) {
            ToastUtil.show((CharSequence) "支付成功！");
            PluginWorkHelper.jump(this.parent.sku.auto_jump_url);
        }
    }
}
