/*
 * Shows a full-width dialog with a title, a subtitle and a wrapping row of tappable link chips,
 * one chip per usable link entry. onCreate builds everything once: it sizes the window, sets the
 * flow-layout spacing, and creates a styled TextView for each entry that has both a target URL and
 * text. Tapping a chip routes to its URL, records a statistics event and dismisses. Tapping the
 * close icon dismisses and records a different event.
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.cyrotec.app.ui.view.FlowLayout;

import java.util.ArrayList;

/**
 * 多发布弹窗
 */
public class PopupMultiPublishDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String title;
    private String subtitle;
    private ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links;
    /**
     * The context is kept to read resources and to construct the link views in onCreate.
     */
    private Context context;

    public PopupMultiPublishDialog(Context context, String title, String subtitle, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.title = title;
        this.subtitle = subtitle;
        this.links = links;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2216, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Width fills the screen and height wraps the content. This is applied after
        // super.onCreate so the window already exists.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_multi_publish);

        ImageView iv_dialog_close = (ImageView) findViewById(R.id.iv_close_dialog);
        TextView tv_multi_publish_title = (TextView) findViewById(R.id.tv_title_multi_publish);
        TextView tv_multi_publish_sub_title = (TextView) findViewById(R.id.tv_sub_title_multi_publish);
        FlowLayout fl_container = (FlowLayout) findViewById(R.id.fl_links_container);
        //设置flowLayout限制边距
        int margin = context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius);
        fl_container.setVerticalSpacing(margin);
        fl_container.setHorizontalSpacing(margin);
        iv_dialog_close.setOnClickListener(view -> {
            onCloseClick(view);
        });
        tv_multi_publish_title.setText(title);
        tv_multi_publish_sub_title.setText(subtitle);
        // One TextView is created per entry, in list order, with background, padding and text
        // colour taken from resources.
        for (CommonPopupEntity.PopPayloadLinkEntity linkDto : links) {
            TextView linkView = new TextView(context);
            linkView.setBackground(context.getResources().getDrawable(R.drawable.bg_multi_publish_link));
            int padding_V = context.getResources().getDimensionPixelSize(R.dimen.multi_publish_link_padding_v);
            int padding_H = context.getResources().getDimensionPixelSize(R.dimen.tag_corner_icon_size);
            linkView.setPadding(padding_H, padding_V, padding_H, padding_V);
            linkView.setTextColor(context.getResources().getColorStateList(R.color.multi_publish_link_text));
            //判空处理
            if (!TextUtils.isEmpty(linkDto.target_url) && !TextUtils.isEmpty(linkDto.text)) {
                linkView.setText(linkDto.text);
                // The lambda captures this iteration's linkDto, so each chip opens its own entry's
                // URL.
                linkView.setOnClickListener((v) -> {
                    onLinkClick(linkDto, v);
                });
                fl_container.addView(linkView);
            } else {
                LogUtil.log(new Object[]{"multi publish link", "link data error"});
            }
        }
    }

    /**
     * Routing happens first, then the "dialog_product" event is tracked, then the dialog is
     * dismissed.
     */
    private void onLinkClick(CommonPopupEntity.PopPayloadLinkEntity linkDto, View view) {
        if (PatchProxy.proxy(new Object[]{linkDto, view}, this, changeQuickRedirect, false, 2217, new Class[]{CommonPopupEntity.PopPayloadLinkEntity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        YmtRouter.open(linkDto.target_url);

        StatServiceUtil.trackEvent("simple_publish_3.0", "function", "dialog_product");
        dismiss();
    }

    /**
     * The dialog is dismissed before the "dialog_close" event is tracked.
     */
    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2218, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        dismiss();

        StatServiceUtil.trackEvent("simple_publish_3.0", "function", "dialog_close");
    }

}
