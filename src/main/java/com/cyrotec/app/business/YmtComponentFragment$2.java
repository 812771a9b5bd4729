package com.cyrotec.app.business;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;

public class YmtComponentFragment$2 implements CommonTitleTipsManager.LoadCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtComponentFragment fragment;
    final View view;

    YmtComponentFragment$2(YmtComponentFragment ymtComponentFragment, View view) {
        this.fragment = ymtComponentFragment;
        this.view = view;
    }

    @Override
    public void onLoad(CommonTipsConfigEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 145, new Class[]{CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Tips load only for a non-null config with is_title_tips set. Anything else leaves the
        // title untouched.
        if (entity != null && entity.is_title_tips) {
            CommonTitleTipsManager.getInstance().loadTips(fragment, entity1 -> applyTitleTips(entity, this.view, entity1));
        }
    }

    private static void applyTitleTips(CommonTipsConfigEntity entity, View view, CommonTipsConfigEntity entity1) {
        if (PatchProxy.proxy(new Object[]{entity, view, entity1}, null, changeQuickRedirect, true, 146, new Class[]{CommonTipsConfigEntity.class, View.class, CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Checks and shows the first-loaded entity captured in onLoad. entity1 from the second
        // load is not used.
        if (entity != null && entity.is_title_tips)
            CommonTitleTipsManager.showTips(view.findViewById(com.cyrotec.app.R.id.view_ymt_common_title_tips), entity);
    }
}
