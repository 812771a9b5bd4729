/*
 * Abstract base for plugin fragments built on HoldedFragment. After creation it posts a debug-only
 * check that warns by toast and log when the concrete class lacks a @PageName annotation, and it
 * answers getContext with the attached activity. The remaining methods are empty, pass-through or
 * false-returning defaults for subclasses, and most first let PatchProxy handle the call.
 */
package com.cyrotec.app.plugin.common;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.pluginConnector.HoldedFragment;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public abstract class YmtPluginHoldedFragment extends HoldedFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9293,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            // Deferred through the decor view so the check runs on a later main-thread pass. A
            // null activity or window throws inside the try and is logged instead of failing
            // onCreate.
            getActivity().getWindow().getDecorView().post(() -> getPageInfo());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginHoldedFragment");
        }
    }

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9294, new Class[0], void.class).isSupported) {
            return;
        }
        if (BaseYMTApp.getApp().isDebug()) {
            PageName pageName = getClass().getAnnotation(PageName.class);
            if (pageName == null) {
                ToastUtil.showDebugHint(getClass().getSimpleName() + " 未标记PageName!!!");
                LogUtil.d("FragmentName", getClass().getSimpleName() + " 未标记PageName!!!");
            }
        }
    }


    /**
     * 用于子类在Fragment走onResume生命周期前手动指定显示某一个页面
     */
    public void setDefaultShowPage(int index) {
    }

    /**
     * Name-based counterpart of setDefaultShowPage; it does nothing unless a subclass overrides
     * it.
     */
    public void setDefaultShowPageName(String name) {
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9295, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    /**
     * Returns the attached activity rather than the context the superclass would give, so callers
     * inflate and resolve resources against that activity.
     */
    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9296, new Class[0],
                Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return getAttachActivity();
    }

    @Override
    public void preOnCreateView() {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return false;
    }
}
