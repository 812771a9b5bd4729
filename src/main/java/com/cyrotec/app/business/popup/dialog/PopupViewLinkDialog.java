/*
 * Builds a dialog that shows an HTML-formatted message, an optional row of two HTML link texts and
 * one action button. The constructor stores the texts and sizes the window, and onCreate inflates
 * the layout and fills the views. setClickListeners then attaches the caller's listeners to the
 * link row and the button through two small wrapper classes. Because those views are looked up
 * only in onCreate, setClickListeners depends on onCreate having run first, for example after
 * show().
 */
package com.cyrotec.app.business.popup.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class PopupViewLinkDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;

    private String htmlMessage;
    private String firstLinkText;
    private String secondLinkText;
    private String buttonText;

    private RelativeLayout linkContainer;
    private Button actionButton;

    /**
     * The message, link and button strings are all read as HTML in onCreate, not when the dialog
     * is constructed.
     */
    public PopupViewLinkDialog(Context context,String htmlMessage, String firstLinkText, String secondLinkText, String buttonText) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.htmlMessage = htmlMessage;
        this.firstLinkText = firstLinkText;
        this.secondLinkText = secondLinkText;
        this.buttonText = buttonText;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.gravity = Gravity.CENTER;
        // Sets a fixed width from the px540 dimension here, but onCreate's setLayout later
        // replaces it with match-parent width.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px540);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 2244, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Overrides the fixed constructor width with match-parent width and keeps the wrap-content
        // height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_popup_view_link);

        (((TextView) findViewById(R.id.tv_message))).setText(Html.fromHtml(htmlMessage));
        // Kept as a field because setClickListeners attaches the link listener to this container
        // rather than to each link text.
        linkContainer = (RelativeLayout) findViewById(R.id.rl_link_container);
        // The link row is hidden only when both texts are empty. If just one is set, a missing
        // text is shown as empty.
        if (TextUtils.isEmpty(firstLinkText) && TextUtils.isEmpty(secondLinkText)) {
            linkContainer.setVisibility(View.GONE);
        } else {
            linkContainer.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_link1)).setText(Html.fromHtml(firstLinkText == null ? "" : firstLinkText));
            ((TextView) findViewById(R.id.tv_link2)).setText(Html.fromHtml(secondLinkText == null ? "" : secondLinkText));
        }
        actionButton = (Button) findViewById(R.id.btn_action);
        // Unlike the link texts, buttonText is passed to Html.fromHtml without a null-to-empty
        // substitution.
        actionButton.setText(Html.fromHtml(buttonText));
    }

    /**
     * linkContainer and actionButton are null until onCreate runs, so calling this earlier fails
     * with a NullPointerException.
     */
    public void setClickListeners(DialogInterface.OnClickListener linkListener,DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{linkListener, onClickListener}, this, patchRedirect, false, 2245, new Class[]{DialogInterface.OnClickListener.class, DialogInterface.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener leaves any listener already on that view untouched, so one of the two
        // can be set on its own.
        if (linkListener != null) {
            linkContainer.setOnClickListener(new LinkRowClickListener(this, linkListener));
        }
        if (onClickListener != null) {
            actionButton.setOnClickListener(new ActionButtonClickListener(this, onClickListener));
        }
    }

    /**
     * Bound to the whole link container, so a tap on either link text reaches the same listener
     * with the container's view id.
     */
    private static class LinkRowClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final PopupViewLinkDialog owner;
        final DialogInterface.OnClickListener listener;

        LinkRowClickListener(PopupViewLinkDialog owner, DialogInterface.OnClickListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2246, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewLinkDialog$1");
            // Does not dismiss the dialog; closing it, if wanted, is up to the caller's listener,
            // which receives the dialog as its first argument.
            listener.onClick(owner, v.getId());
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same forwarding as LinkRowClickListener, but for the action button, whose view id is passed
     * as the which argument.
     */
    private static class ActionButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final PopupViewLinkDialog owner;
        final DialogInterface.OnClickListener listener;

        ActionButtonClickListener(PopupViewLinkDialog owner, DialogInterface.OnClickListener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2247, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewLinkDialog$2");
            // The dialog stays open after the tap unless the caller's listener dismisses it.
            listener.onClick(owner, v.getId());
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
