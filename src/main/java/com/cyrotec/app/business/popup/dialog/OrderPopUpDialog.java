/*
 * Shows a full-screen, centered popup with an optional icon, an HTML-formatted title, subtitle and
 * content, and up to two action buttons driven by a list of link entries. The constructor only
 * stores its arguments. onCreate sets up the window and inflates the layout, then initView binds
 * the views and uses the link count to choose which buttons appear and which listener each one
 * gets. The static nested listeners each hold the dialog and read its links list at click time.
 * Every click is logged and wrapped in paired enter/exit instrumentation calls before the listener
 * acts.
 */
package com.cyrotec.app.business.popup.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

public class OrderPopUpDialog extends AlertDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These hold the constructor arguments until initView reads them, and nothing uses them before
     * onCreate.
     */
    private String icon_url;
    private String title;
    private String subtitle;
    private String content;
    /**
     * This field is package-visible so the nested listeners can read it through their dialog
     * reference. A null or empty list hides both buttons.
     */
    ArrayList<CommonPopupEntity.PopPayloadLinkEntity> links;
    private ImageView iv_cancle, iv_icon;
    private TextView tv_title, tv_sub_title, tv_content, tv_check, tv_skip;

    /**
     * jsonArray becomes links. At most two entries are used: index 0 drives the check button and
     * index 1 drives the skip button.
     */
    public OrderPopUpDialog(Context context, String icon_url, String title, String subTitle, String content, ArrayList<CommonPopupEntity.PopPayloadLinkEntity> jsonArray) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.icon_url = icon_url;
        this.title = title;
        this.subtitle = subTitle;
        this.content = content;
        this.links = jsonArray;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the Robust patch proxy reports the call as supported, a patch has already handled
        // it and the default body is skipped. The same guard opens every method and click handler
        // in these dialogs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2209, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // A fresh LayoutParams replaces the window attributes, with gravity CENTER. The
        // ColorDrawable 0x66000000 is black with alpha 0x66 (102 of 255, about 40%), so the screen
        // behind the dialog is dimmed.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x66000000));
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_order_popup, null));
        // initView must run after setContentView, because findViewById only searches the content
        // view that has just been set.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2210, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_skip = (TextView) findViewById(R.id.tv_skip);

        // The close icon always dismisses. The skip button also dismisses by default, but the
        // two-link branch below replaces its listener.
        iv_cancle.setOnClickListener(new CloseIconClickListener(this));

        tv_skip.setOnClickListener(new SkipClickListener(this));

        // A null or empty URL hides the icon. Otherwise the shared ImageLoader instance loads the
        // image into the view.
        if (TextUtils.isEmpty(icon_url)) {
            iv_icon.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(icon_url, iv_icon);
        }

        // Content is set only when it is non-empty, so otherwise the text view keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(Html.fromHtml(content));
        }

        // Unlike content, the subtitle and title are passed to Html.fromHtml with no emptiness
        // check.
        tv_sub_title.setText(Html.fromHtml(subtitle));
        tv_title.setText(Html.fromHtml(title));

        // Link count picks the layout. With 0 links, no buttons show. With 1, only check shows,
        // labelled with links[0]. With 2, check uses links[0] and skip uses links[1]. With three
        // or more, no branch runs, so both buttons keep their layout visibility and text, and skip
        // keeps the dismissing listener.
        if (links == null || links.size() == 0) {
            tv_check.setVisibility(View.GONE);
            tv_skip.setVisibility(View.GONE);
        } else if (links.size() == 1) {
            tv_check.setVisibility(View.VISIBLE);
            tv_check.setText(links.get(0).text);
            tv_check.setOnClickListener(new SingleLinkCheckClickListener(this));
            tv_skip.setVisibility(View.GONE);

        } else if (links.size() == 2) {
            tv_check.setVisibility(View.VISIBLE);
            tv_check.setText(links.get(0).text);
            tv_check.setOnClickListener(new TwoLinkCheckClickListener(this));
            tv_skip.setVisibility(View.VISIBLE);
            tv_skip.setText(links.get(1).text);
            tv_skip.setOnClickListener(new TwoLinkSkipClickListener(this));
        }
    }

    /**
     * Closes the dialog when the close icon is tapped.
     */
    private static class CloseIconClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final OrderPopUpDialog dialog;

        CloseIconClickListener(OrderPopUpDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            // The body runs only when no patch handled the click, and the instrumentation enter
            // and exit calls bracket the work.
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2211, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$1");
                this.dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    private static class SkipClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final OrderPopUpDialog dialog;

        SkipClickListener(OrderPopUpDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2212, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$2");
                this.dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Check-button handler for the one-link case. It opens links[0].target_url and leaves the
     * dialog showing. It dismisses only when the list is empty or that URL is empty.
     */
    private static class SingleLinkCheckClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final OrderPopUpDialog dialog;

        SingleLinkCheckClickListener(OrderPopUpDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2213, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$3");
                // The list and URL are checked again at click time, because the listener reads the
                // dialog's live list rather than a copy made at binding.
                if (this.dialog.links != null && this.dialog.links.size() > 0 && !TextUtils.isEmpty(((CommonPopupEntity.PopPayloadLinkEntity) this.dialog.links.get(0)).target_url)) {
                    PluginWorkHelper.openTargetUrl(((CommonPopupEntity.PopPayloadLinkEntity) this.dialog.links.get(0)).target_url);
                    // The exit call comes before the early return so that every path pairs
                    // onClickEventEnter with onClickEventExit.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                this.dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Check-button handler for the two-link case. It opens links[0]'s URL and then dismisses. If
     * that URL is empty, the tap only runs the instrumentation calls and the dialog stays open.
     */
    private static class TwoLinkCheckClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final OrderPopUpDialog dialog;

        TwoLinkCheckClickListener(OrderPopUpDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2214, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$4");
                if (this.dialog.links != null && this.dialog.links.size() > 0 && !TextUtils.isEmpty(((CommonPopupEntity.PopPayloadLinkEntity) this.dialog.links.get(0)).target_url)) {
                    PluginWorkHelper.openTargetUrl(((CommonPopupEntity.PopPayloadLinkEntity) this.dialog.links.get(0)).target_url);
                    this.dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Skip-button handler for the two-link case. It opens links[1]'s URL and returns without
     * dismissing. If that URL is empty, it dismisses instead.
     */
    private static class TwoLinkSkipClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final OrderPopUpDialog dialog;

        TwoLinkSkipClickListener(OrderPopUpDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2215, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/OrderPopUpDialog$5");
                // Index 1 is present because this listener is attached only when the list had
                // exactly two entries.
                if (this.dialog.links != null && this.dialog.links.size() > 0 && !TextUtils.isEmpty(((CommonPopupEntity.PopPayloadLinkEntity) this.dialog.links.get(1)).target_url)) {
                    PluginWorkHelper.openTargetUrl(((CommonPopupEntity.PopPayloadLinkEntity) this.dialog.links.get(1)).target_url);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                this.dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }
}
