/*
 * A tappable guide row that shows an icon and a question text and, once given a Style, logs a stat
 * event and opens that style's guide page on tap. Every constructor stores the context and
 * inflates view_college_guide, so descView and iconView exist before any setter runs. setStyle is
 * the usual entry point: it resets the icon to the bundled drawable, sets the text and wires the
 * click listener, and the same setters can also be called one by one. Each public method first
 * asks PatchProxy whether the call is handled; if it is, the method returns without running its
 * own body.
 */
package com.cyrotec.app.business.popup.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.stat.StatServiceUtil;

public class YmtCollegeGuideView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for inflating the layout and for loading the network icon in setIconFromNet.
     */
    private Context context;
    private TextView descView;
    private ImageView iconView;

    /**
     * Page name passed as the first argument of every click event sent by onGuideClick.
     */
    public static final String COLLEGE_GUIDE_STAT_PAGE = "ymt_college_guide";
    public static final String URL_DELIVERY_FLOW = "http://cms.guide-pages.example/page/page/show?id=842&no_head=1&type=fahuoliucheng_dc";
    public static final String URL_NAME_AUTH = "http://cms.guide-pages.example/page/page/show?id=793&no_head=1&type=shimingrenzheng_dc";
    public static final String URL_ADVANCE_AUTH = "http://cms.guide-pages.example/page/page/show?id=806&no_head=1&type=gaojishimingrenzheng_dc";
    public static final String URL_BUSINESS_AUTH = "http://cms.guide-pages.example/page/page/show?id=783&no_head=1&type=qiyerenzheng_dc";
    public static final String URL_SUPPLY_MANAGE = "http://cms.guide-pages.example/page/page/show?id=779&no_head=1&type=huopinguanli_dc";
    public static final String URL_ORDER_MANAGE = "http://cms.guide-pages.example/page/page/show?id=784&no_head=1&type=guanlidingdan_dc";

    public static final String KEY_PUBLISH_SUPPLY = "publish_supply";
    public static final String KEY_NAME_AUTH = "name_auth";
    public static final String KEY_ADVANCE_AUTH = "advance_auth";
    public static final String KEY_BUSINESS_AUTH = "business_auth";
    public static final String KEY_MY_SUPPLY = "my_supply";
    public static final String KEY_MY_ORDER = "my_order";

    public static final String DESC_PUBLISH_SUPPLY = "如何正确发布供应 ?";
    public static final String DESC_NAME_AUTH = "如何快速完成认证 ?";
    public static final String DESC_SUPPLY_MANAGE = "如何高效管理我的供应 ?";
    public static final String DESC_ORDER_MANAGE = "如何查看和管理我的订单 ?";


    /**
     * Bundles the page to open, the question text and the stat key for one guide; the three auth
     * styles share DESC_NAME_AUTH and differ only in page and key.
     */
    public enum Style {

        STYLE_PUBLISH_SUPPLY(URL_DELIVERY_FLOW, DESC_PUBLISH_SUPPLY, KEY_PUBLISH_SUPPLY),
        STYLE_AUTH(URL_NAME_AUTH, DESC_NAME_AUTH, KEY_NAME_AUTH),
        STYLE_ADVANCE_AUTH(URL_ADVANCE_AUTH, DESC_NAME_AUTH, KEY_ADVANCE_AUTH),
        STYLE_BUSINESS_AUTH(URL_BUSINESS_AUTH, DESC_NAME_AUTH, KEY_BUSINESS_AUTH),
        STYLE_MY_SUPPLY(URL_SUPPLY_MANAGE, DESC_SUPPLY_MANAGE, KEY_MY_SUPPLY),
        STYLE_MY_ORDER(URL_ORDER_MANAGE, DESC_ORDER_MANAGE, KEY_MY_ORDER);

        public static ChangeQuickRedirect changeQuickRedirect;
        public String path;
        public String desc;
        public String key;

        Style(String path, String desc, String key) {
            this.desc = desc;
            this.path = path;
            this.key = key;
        }
    }

    public YmtCollegeGuideView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public YmtCollegeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public YmtCollegeGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to this
     * LinearLayout, so findViewById can then resolve desc and icon. The setters use these views
     * without null checks, so this must have run first.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_college_guide, this);
        descView = findViewById(R.id.desc);
        iconView = findViewById(R.id.icon);
    }

    /**
     * The listener is set only when style.path is non-empty; with an empty path any earlier
     * listener stays in place. Each call replaces the listener with one bound to the new style.
     */
    public void setTargetUrl(Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 2278, new Class[]{Style.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(style.path)) {
            this.setOnClickListener(v -> onGuideClick(style, v));
        }
    }

    /**
     * Sends the style's key under COLLEGE_GUIDE_STAT_PAGE with action "function" first, then hands
     * the path to YmtRouter.open.
     */
    private static void onGuideClick(Style style, View v) {
        if (PatchProxy.proxy(new Object[]{style, v}, null, changeQuickRedirect, true, 2284, new Class[]{Style.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackPageEvent(COLLEGE_GUIDE_STAT_PAGE, "function", style.key);
        YmtRouter.open(style.path);
    }

    /**
     * A null or empty text leaves the current label as it is, e.g. the text from the layout.
     */
    public void setDesc(String desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 2279, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        }
    }

    /**
     * Loads imgUrl into the icon view through ImageLoadManager with the stored context, replacing
     * what setDefaultIcon put there.
     */
    public void setIconFromNet(String imgUrl) {
        if (PatchProxy.proxy(new Object[]{imgUrl}, this, changeQuickRedirect, false, 2280, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ImageLoadManager.loadImage(context, imgUrl, iconView);
    }

    public void setDefaultIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        iconView.setImageResource(R.drawable.icon_guide);
    }

    /**
     * The icon is reset to the default first, so a network icon requested before setStyle can be
     * overwritten; call setIconFromNet afterwards.
     */
    public void setStyle(Style style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 2282, new Class[]{Style.class}, Void.TYPE).isSupported) {
            return;
        }
        setDefaultIcon();
        setDesc(style.desc);
        setTargetUrl(style);
    }

    /**
     * Margins are in pixels and go on the inner ll_container, not on this view. The cast expects
     * LinearLayout.LayoutParams, which holds when the container's parent is a LinearLayout.
     * Setting the params again makes the container lay out with the new margins.
     */
    public void setGuideMargin(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 2283, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout container = findViewById(R.id.ll_container);
        LinearLayout.LayoutParams params = (LayoutParams) container.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        container.setLayoutParams(params);
    }
}
