package com.cyrotec.app.mass.tools.view;

import android.view.View;
import android.widget.RadioButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler tied to one button. It reports that button's tagged entity to the view's listener.
 */
public class CommonAddressView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommonAddressView addressView;
    final RadioButton button;

    CommonAddressView$1(CommonAddressView commonAddressView, RadioButton radioButton) {
        this.addressView = commonAddressView;
        this.button = radioButton;
    }

    @Override
    public void onClick(View arg0) {
        if (PatchProxy.proxy(new Object[]{arg0}, this, patchRedirect, false, 5906, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // This enter call is paired with the exit call at the end. The early patch return skips
        // both.
        NBSActionInstrumentation.onClickEventEnter(arg0, this);
        LocalLog.log(arg0, "com/cyrotec/app/mass/tools/view/CommonAddressView$1");
        // The stat event is tracked only when a listener is set, so clicks with no listener are
        // neither reported nor counted.
        if (this.addressView.listener != null) {
            StatServiceUtil.trackEvent("publish_supply_click", "function", "common_address");
            this.addressView.listener.onLocationSelected(((LocationEntity) this.button.getTag()).getId(), (LocationEntity) this.button.getTag(), ((LocationEntity) this.button.getTag()).getDisplayName());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
