/*
 * Weex component whose native view is an AddContactView, created when Weex asks for the host view.
 * JavaScript can call getData, which is passed on to that view.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.business.common.view.AddContactView;

public class WXAddContactView extends WXComponent<AddContactView> {
    private Context context;
    private AddContactView view;

    public WXAddContactView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXAddContactView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }


    @Override
    public AddContactView initComponentHostView(Context context) {
        this.context = context;
        view = new AddContactView(context);
        return view;
    }

    @JSMethod
    public void getData() {
        // The view exists only after initComponentHostView has run, so a call from JavaScript
        // before then does nothing.
        if(view != null) {
            view.getData();
        }
    }


}
