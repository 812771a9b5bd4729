package com.cyrotec.app.plugin.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;

/**
 * Receives the first tips config and, when title tips are enabled, loads tips again to show them
 * in the fragment's view.
 */
public class YmtPluginFragment$2 implements CommonTitleTipsManager.LoadCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final YmtPluginFragment fragment;
    final View view;

    YmtPluginFragment$2(YmtPluginFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onLoad(CommonTipsConfigEntity commonTipsConfigEntity) {
        if (PatchProxy.proxy(new Object[]{commonTipsConfigEntity}, this, changeQuickRedirect, false, 9291,
                new Class[]{CommonTipsConfigEntity.class}, void.class).isSupported) {
            return;
        }
        // A missing config means no tips, so nothing is shown.
        if (commonTipsConfigEntity == null) {
            return;
        }
        if (commonTipsConfigEntity.is_title_tips) {
            //加载顶部提示信息
            CommonTitleTipsManager.getInstance().loadTips(fragment,
                    commonTipsConfigEntity1 -> showTitleTips(commonTipsConfigEntity, view, commonTipsConfigEntity1));
        }
    }

    /**
     * Shows tips only when the first config is present and has is_title_tips set.
     */
    private static void showTitleTips(CommonTipsConfigEntity commonTipsConfigEntity, View convertView, CommonTipsConfigEntity commonTipsConfigEntity1) {
        if (PatchProxy.proxy(new Object[]{commonTipsConfigEntity, convertView, commonTipsConfigEntity1}, null,
                changeQuickRedirect, true, 9292,
                new Class[]{CommonTipsConfigEntity.class, View.class, CommonTipsConfigEntity.class},
                void.class).isSupported) {
            return;
        }
        if (commonTipsConfigEntity == null) {
            return;
        }
        if (commonTipsConfigEntity.is_title_tips) {
            // If the layout has no view with this id, findViewById returns null and that null is
            // passed to showTips.
            CommonTitleTipsManager.showTips(convertView.findViewById(com.cyrotec.app.R.id.view_ymt_common_title_tips), commonTipsConfigEntity);
        }
    }
}
