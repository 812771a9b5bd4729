/*
 * Shows a shop card (cover image, name and location) from a UserShopInfoEntity and routes taps on
 * it. initView inflates the layout and caches the child views. setData, which the constructor
 * calls and callers can repeat, fills them and installs a fresh ShopClickListener holding the
 * entity. On tap the listener records the click for instrumentation, logging and a stat event. It
 * then jumps to the entity's target URL, or, when there is none, to a map page built from its
 * coordinates.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.user.apiEntity.UserShopInfoEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class UserShopView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView nameView;
    private View container;
    /**
     * Unlike the other child views, this one is public and can be reached from outside the class.
     */
    public ImageView coverView;
    private TextView locationView;

    public UserShopView(Context context) {
        this(context, null);
    }

    public UserShopView(Context context, UserShopInfoEntity linkmanEntity) {
        super(context);
        initView();
        setData(linkmanEntity);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_user_shop_info, this);
        container = findViewById(R.id.ll_shop);
        coverView = (ImageView) findViewById(R.id.iv_shop_cover);
        nameView = (TextView) findViewById(R.id.tv_shop_name);
        locationView = (TextView) findViewById(R.id.tv_shop_location);
    }

    public void setData(UserShopInfoEntity linkmanEntity) {
        if (PatchProxy.proxy(new Object[]{linkmanEntity}, this, changeQuickRedirect, false, 8110, new Class[]{UserShopInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity leaves the previous content and click listener in place.
        if (linkmanEntity == null) return;
        // Empty or null names and locations set "" explicitly, so rebinding never leaves text from
        // earlier data.
        if (!TextUtils.isEmpty(linkmanEntity.shop_name)) {
            nameView.setText(linkmanEntity.shop_name);
        } else {
            nameView.setText("");
        }

        if (!TextUtils.isEmpty(linkmanEntity.location_name)) {
            locationView.setText(linkmanEntity.location_name);
        } else {
            locationView.setText("");
        }

        // The cover URL is resized to a square of dimension x60 on both sides before it is loaded
        // into coverView.
        ImageLoadManager.loadSvgImage(getContext(), PicUtil.resizeUrl(linkmanEntity.cover_image, getResources().getDimensionPixelSize(R.dimen.x60), getResources().getDimensionPixelSize(R.dimen.x60)), coverView);

        // The click target is the ll_shop container, not this view. Each call replaces the
        // listener, so a tap uses the latest entity.
        container.setOnClickListener(new ShopClickListener(this, linkmanEntity));
    }

    /**
     * Holds the entity passed to the most recent setData and turns a tap into a stat event plus a
     * page jump.
     */
    private static class ShopClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final UserShopView shopView;
        final UserShopInfoEntity entity;

        ShopClickListener(UserShopView shopView, UserShopInfoEntity entity) {
            this.shopView = shopView;
            this.entity = entity;
        }

        public void onClick(View v) {
            if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,8111,new Class[]{View.class},Void.TYPE).isSupported) {
                return;
            }
           // This call and the exit call at the end bracket the handler body for
           // NBSActionInstrumentation, for either branch of the jump.
           NBSActionInstrumentation.onClickEventEnter(v,this);
            LocalLog.log(v,"com/cyrotec/app/mass/user/view/UserShopView$1");
            // The stat event fires on every tap, before the destination is chosen.
            StatServiceUtil.trackEvent("user_card_page", "click", "shop_info", null, null);
            // With no target URL, a map page is opened from lat/lng. location_name is passed as both
            // address and detail, URL-encoded before it is inserted into the URL.
            if (TextUtils.isEmpty(entity.target_url)) {
                //跳转地图
                PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/show_map_location?latitude=" + entity.lat + "&longitude=" + entity.lng + "&address=" + Uri.encode(entity.location_name) + "&detail=" + Uri.encode(entity.location_name));
            } else {
                // A non-empty target URL takes precedence over the map page.
                PluginWorkHelper.jump(entity.target_url);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
