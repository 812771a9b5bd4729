/*
 * Forwards toast requests from Weex JavaScript to ToastUtil, with each variant choosing duration
 * or position. uiThread = true keeps every call on the main thread, where toasts must be shown.
 */
package com.cyrotec.app.mass.weex.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.ui.toast.ToastUtil;

public class YMTToastModule extends WXModule {

    @JSMethod(uiThread = true)
    public void showToast(String text) {
        // The cast selects the CharSequence overload of ToastUtil.show.
        ToastUtil.show((CharSequence) text);
    }

    @JSMethod(uiThread = true)
    public void showInCenter(String text) {
        ToastUtil.showInCenter(text);
    }

    @JSMethod(uiThread = true)
    public void showInTopYOffset(String text, int height) {
        ToastUtil.showInTopYOffset(text, height);
    }

    @JSMethod(uiThread = true)
    public void showLongTime(String text) {
        ToastUtil.showLongTime(text);
    }

    @JSMethod(uiThread = true)
    public void showLongTimeInCenter(String text) {
        ToastUtil.showLongTimeInCenter(text);
    }

    // 仅在调试包中显示
    @JSMethod(uiThread = true)
    public void showTest(String text){
        // In a non-debug build the call is silently ignored.
        if(BaseYMTApp.getApp().isDebug()){
            ToastUtil.showLongTimeInCenter(text);
        }
    }
}
