package com.cyrotec.app.mass.user.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.UserShopInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Shop card tap handler; it holds the entity given when setData ran.
 */
public class UserShopView$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UserShopView shopView;
    final UserShopInfoEntity entity;

    UserShopView$1(UserShopView userShopView, UserShopInfoEntity userShopInfoEntity) {
        this.shopView = userShopView;
        this.entity = userShopInfoEntity;
    }

    public void onClick(View v) {
        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,8111,new Class[]{View.class},Void.TYPE).isSupported) {
            return;
        }
       // Enter and exit bracket the click for instrumentation; the stat event is sent before any
       // navigation.
       NBSActionInstrumentation.onClickEventEnter(v,this);
        LocalLog.log(v,"com/cyrotec/app/mass/user/view/UserShopView$1");
        StatServiceUtil.trackEvent("user_card_page", "click", "shop_info", null, null);
        // With no target URL, a map page is opened from lat/lng. location_name is passed as both
        // address and detail, URL-encoded before it is inserted into the URL.
        if (TextUtils.isEmpty(entity.target_url)) {
            //跳转地图
            PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/show_map_location?latitude=" + entity.lat + "&longitude=" + entity.lng + "&address=" + Uri.encode(entity.location_name) + "&detail=" + Uri.encode(entity.location_name));
        } else {
            PluginWorkHelper.jump(entity.target_url);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
