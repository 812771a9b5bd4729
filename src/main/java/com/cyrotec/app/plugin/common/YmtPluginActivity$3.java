/*
 * Callback that onPostCreate hands to CommonTitleTipsManager.loadTips. When the loaded config
 * exists and has is_title_tips set, it shows the tips in the view_ymt_common_title_tips view of
 * the owning page. A null config or a false flag leaves the page unchanged.
 */
package com.cyrotec.app.plugin.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;

public class YmtPluginActivity$3 implements CommonTitleTipsManager.LoadCallBack {
    final YmtPluginActivity activity;
    YmtPluginActivity$3(YmtPluginActivity activity){
        this.activity=activity;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public void onLoad(CommonTipsConfigEntity config) {
        if (!PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 9261, new Class[]{CommonTipsConfigEntity.class}, Void.TYPE).isSupported) {
            if (config != null && config.is_title_tips) {
                CommonTitleTipsManager.showTips(activity.findViewById(R.id.view_ymt_common_title_tips), config);
            }
        }
    }
}
