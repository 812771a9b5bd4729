// Stand-in for the Weex SDK's com.taobao.weex.ui.component.WXText: the <text> component; its host
// view is a TextView showing the "value" property.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXText extends WXComponent<TextView> {

    public WXText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected TextView initComponentHostView(Context context) {
        return new TextView(context);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        if ("value".equals(key) && getHostView() != null) {
            getHostView().setText(param == null ? "" : param.toString());
        }
        return super.setProperty(key, param);
    }
}
