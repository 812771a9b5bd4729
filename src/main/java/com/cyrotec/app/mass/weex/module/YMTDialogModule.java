/*
 * Lets Weex JavaScript show and hide the app's progress dialog, with every method run on the UI
 * thread because it touches views. showProgressDialog binds the dialog to the activity the
 * application currently reports, and dismissProgressDialog closes it through the same helper.
 */
package com.cyrotec.app.mass.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.ui.dialog.DialogHelper;

public class YMTDialogModule extends WXModule {

    @JSMethod(uiThread = true)
    public void showProgressDialog() {
        DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
    }

    @JSMethod(uiThread = true)
    public void dismissProgressDialog() {
        DialogHelper.dismissProgressDialog();
    }

    @JSMethod(uiThread = true)
    public void showEffectProgressDialog(){
        DialogHelper.showProgressDialogOnCurrentActivity(false);
    }

}
