/*
 * Base fragment for plugin pages. On creation it points YmtPluginApp's shared instance at the
 * attached activity's application and posts a debug-only check that the concrete class carries a
 * @PageName annotation. Once a view exists, it asks CommonTitleTipsManager for the tips config;
 * when that config enables title tips, it loads again and fills the title tips view. The lifecycle
 * and start-activity overrides only pass through to PluginFragment after the PatchProxy check that
 * most methods begin with, which returns early when a patch handles the call.
 */
package com.cyrotec.app.plugin.common;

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
import com.cyrotec.app.dynamicload.pluginConnector.PluginFragment;
import com.cyrotec.app.interfaces.INotifyBack;
import com.cyrotec.app.internet.api.IRxAPI;
import com.cyrotec.app.internet.api.RxAPIFactory;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class YmtPluginFragment extends PluginFragment implements INotifyBack {
    public static final int REQUEST_TAKE_PHOTO = 1111;
    public static final int REQUEST_GALLERY = 2222;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created with this fragment at field initialization, so it already exists before onCreate
     * runs.
     */
    public IRxAPI rxAPI = RxAPIFactory.getRxAPI(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9280,
                new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        try {
            // The cast assumes the application context is a YmtPluginApp. If it is not, the
            // ClassCastException lands in the catch below and the page-name check is never posted.
            if (getAttachActivity() != null && getAttachActivity().getApplicationContext() != null) {
                YmtPluginApp.setInstance((YmtPluginApp) getAttachActivity().getApplicationContext());
            }
            // Posting to the decor view defers the check until the main thread handles the
            // message, rather than running it inside onCreate. A null activity or window also ends
            // up in the catch and is only logged.
            getActivity().getWindow().getDecorView().post(new PageInfoCheck(this));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/plugin/common/YmtPluginFragment");
        }
    }

    @Override
    public void onViewCreated(View convertView, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{convertView, savedInstanceState}, this, changeQuickRedirect, false, 9281,
                new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(convertView, savedInstanceState);
        // Without a view there is nowhere to show tips, so no load is started.
        if (convertView == null) {
            return;
        }

        // The callback keeps this fragment and the root view, because showing tips later needs
        // both after onViewCreated has returned.
        CommonTitleTipsManager.getInstance().loadTips(this, new TitleTipsLoadCallback(this, convertView));
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9282, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9283, new Class[0], void.class).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9284, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 9285, new Class[]{int.class, int.class, Intent.class},
                void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 9286, new Class[]{Intent.class},
                void.class).isSupported) {
            return;
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 9287,
                new Class[]{Intent.class, int.class}, void.class).isSupported) {
            return;
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs only in debug builds. getClass() is the concrete subclass, so each page is checked for
     * its own annotation and, if it is missing, named in a debug toast and a log line; in release
     * builds it does nothing.
     */
    final void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9288, new Class[0], void.class).isSupported) {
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
     * Returns the same object as getAttachActivity, after the patch check.
     */
    public Activity getPluginActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9289, new Class[0],
                Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return getAttachActivity();
    }

    public void onActivityDestroy() {
    }

    public void setDefaultShowPage(int index) {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean notifyBack() {
        return false;
    }

    /**
     * Deferred runner posted from onCreate. It holds the fragment in a field and calls getPageInfo
     * when the posted message executes.
     */
    private static class PageInfoCheck implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final YmtPluginFragment fragment;

        PageInfoCheck(YmtPluginFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * When an object implementing interface <code>Runnable</code> is used
         * to create a thread, starting the thread causes the object's
         * <code>run</code> method to be called in that separately executing
         * thread.
         * <p>
         * The general contract of the method <code>run</code> is that it may
         * take any action whatsoever.
         *
         * @see Thread#run()
         */
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9290, new Class[0], void.class).isSupported) {
                return;
            }
            fragment.getPageInfo();
        }
    }

    /**
     * Receives the config from the load started in onViewCreated and holds the fragment and root
     * view that rendering needs.
     */
    private static class TitleTipsLoadCallback implements CommonTitleTipsManager.LoadCallBack {
        public static ChangeQuickRedirect changeQuickRedirect;
        final YmtPluginFragment fragment;
        final View view;

        TitleTipsLoadCallback(YmtPluginFragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }

        @Override
        public void onLoad(CommonTipsConfigEntity commonTipsConfigEntity) {
            if (PatchProxy.proxy(new Object[]{commonTipsConfigEntity}, this, changeQuickRedirect, false, 9291,
                    new Class[]{CommonTipsConfigEntity.class}, void.class).isSupported) {
                return;
            }
            // A missing config means no tips, so nothing is loaded or shown.
            if (commonTipsConfigEntity == null) {
                return;
            }
            // A second load starts only when the first config enables title tips. Its lambda calls
            // showTitleTips with the first config, the stored view and the newly loaded config.
            if (commonTipsConfigEntity.is_title_tips) {
                //加载顶部提示信息
                CommonTitleTipsManager.getInstance().loadTips(fragment,
                        loadedTipsConfig -> showTitleTips(commonTipsConfigEntity, view, loadedTipsConfig));
            }
        }

        /**
         * Static, so it depends only on its arguments. It re-checks the first entity and, when
         * is_title_tips is set, finds view_ymt_common_title_tips under the root view and passes it
         * with that entity to CommonTitleTipsManager.showTips.
         */
        private static void showTitleTips(CommonTipsConfigEntity commonTipsConfigEntity, View convertView, CommonTipsConfigEntity loadedTipsConfig) {
            if (PatchProxy.proxy(new Object[]{commonTipsConfigEntity, convertView, loadedTipsConfig}, null,
                    changeQuickRedirect, true, 9292,
                    new Class[]{CommonTipsConfigEntity.class, View.class, CommonTipsConfigEntity.class},
                    void.class).isSupported) {
                return;
            }
            if (commonTipsConfigEntity == null) {
                return;
            }
            if (commonTipsConfigEntity.is_title_tips) {
                CommonTitleTipsManager.showTips(convertView.findViewById(com.cyrotec.app.R.id.view_ymt_common_title_tips), commonTipsConfigEntity);
            }
        }
    }
}
