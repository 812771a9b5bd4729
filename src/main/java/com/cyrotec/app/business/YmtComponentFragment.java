/*
 * Base fragment that checks, in debug builds, that its concrete subclass carries a PageName
 * annotation, and shows a title tip once its view exists if the tips config turns tips on. The
 * debug check runs from PageInfoCheck, which onCreate posts to the activity's decor view. The tips
 * flow goes from onViewCreated through CommonTitleTipsManager to TitleTipsLoadCallback, which
 * keeps the fragment and its view. Most methods first ask PatchProxy whether a patch registered in
 * changeQuickRedirect handles the call. If one does, its result stands and the method's own body
 * is skipped.
 */
package com.cyrotec.app.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;
import com.cyrotec.app.interfaces.INotifyBack;
import com.cyrotec.app.internet.api.IRxAPI;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.stat.pageevent.PageEventFragment;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class YmtComponentFragment extends PageEventFragment implements INotifyBack {
    /**
     * Patch hook read by each PatchProxy.proxy call in this class; while it is null no patch
     * applies, and every method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created during construction with this fragment passed to RxAPIFactory, so it already exists
     * before onCreate runs.
     */
    public IRxAPI rxAPI = RxAPIFactory.getRxAPI(this);
    /**
     * Public request codes for callers and subclasses; the overrides below pass any request code
     * through to the superclass unchanged.
     */
    public static final int requestCodeOne = 1111;
    public static final int requestCodeTwo = 2222;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A patch that handles onCreate replaces the whole method, including the super.onCreate
        // call below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 134, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);

        // getActivity() can be null, or the activity may have no window yet; any exception is
        // logged, and creation still completes without the debug check.
        try {
            // The Runnable holds this fragment, so getPageInfo later inspects the runtime subclass
            // through getClass().
            getActivity().getWindow().getDecorView().post(new PageInfoCheck(this));

        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtComponentFragment");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 135, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // Without a view there is nowhere to show a tip, so no tips are requested.
        if (view == null) {
            return;
        }

        // The callback keeps this exact view; showTips later looks up the tips child inside it.
        CommonTitleTipsManager.getInstance().loadTips(this, new TitleTipsLoadCallback(this, view));
    }

    /**
     * onStart, onStop, onResume, onActivityResult and both startActivity overrides only add the
     * patch check before delegating to the superclass.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 136, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 137, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 138, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 139, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 140, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, requestCode}, this, changeQuickRedirect, false, 141, new Class[]{Intent.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        super.startActivityForResult(intent, requestCode);
    }

    public void setDefaultShowPage(int page) {
    }

    /**
     * Does nothing outside debug builds. In debug builds, a runtime class without a PageName
     * annotation triggers a debug toast and a log under the FragmentName tag. Both name the class
     * by its simple name.
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 142, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (BaseYMTApp.getApp().isDebug()) {
            PageName annotation = getClass().getAnnotation(PageName.class);
            if (annotation == null) {
                ToastUtil.showDebugHint(getClass().getSimpleName() + " 未标记PageName!!!");
                LogUtil.d("FragmentName", getClass().getSimpleName() + " 未标记PageName!!!");
            }
        }
    }

    public void onActivityDestroy() {
    }

    /**
     * Answers false unless a subclass overrides it.
     */
    @Override
    public boolean notifyBack() {
        return false;
    }


    /**
     * Returns the patch's Activity if a patch handles the call; otherwise it falls back to
     * getAttachActivity() from PageEventFragment.
     */
    public Activity getPluginActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 143, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }

        return getAttachActivity();
    }

    /**
     * Static Runnable posted once from onCreate; it keeps the fragment in a final field and calls
     * the fragment's private getPageInfo when the decor view runs it.
     */
    private static class PageInfoCheck implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final YmtComponentFragment fragment;

        PageInfoCheck(YmtComponentFragment ymtComponentFragment) {
            this.fragment = ymtComponentFragment;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 144, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Runs on the decor view's queue after onCreate has returned.
            this.fragment.getPageInfo();
        }
    }

    /**
     * Receives the tips config from the first loadTips call. It holds the fragment for a second
     * loadTips call and the view that will receive the tip.
     */
    private static class TitleTipsLoadCallback implements CommonTitleTipsManager.LoadCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        final YmtComponentFragment fragment;
        final View view;

        TitleTipsLoadCallback(YmtComponentFragment ymtComponentFragment, View view) {
            this.fragment = ymtComponentFragment;
            this.view = view;
        }

        @Override
        public void onLoad(CommonTipsConfigEntity entity) {
            if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 145, new Class[]{CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
                return;
            }

            // A null entity, or one with is_title_tips false, ends the flow here, so no tip is
            // shown.
            if (entity != null && entity.is_title_tips) {
                // Requests the tips again; the lambda captures the first entity and this view and
                // passes them, with the new result, to applyTitleTips.
                CommonTitleTipsManager.getInstance().loadTips(fragment, reloadedEntity -> applyTitleTips(entity, this.view, reloadedEntity));
            }
        }

        /**
         * Static, so it works only from its parameters; the patch check therefore passes null as
         * the receiver.
         */
        private static void applyTitleTips(CommonTipsConfigEntity entity, View view, CommonTipsConfigEntity reloadedEntity) {
            if (PatchProxy.proxy(new Object[]{entity, view, reloadedEntity}, null, changeQuickRedirect, true, 146, new Class[]{CommonTipsConfigEntity.class, View.class, CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
                return;
            }

            // Checks and shows the first-loaded entity captured in onLoad. reloadedEntity from the
            // second load is not used.
            if (entity != null && entity.is_title_tips)
                CommonTitleTipsManager.showTips(view.findViewById(com.cyrotec.app.R.id.view_ymt_common_title_tips), entity);
        }
    }
}
