/*
 * Builds a centered confirmation dialog whose title and message are rendered as HTML, with two
 * text buttons, an optional customer-service icon and an optional guide view. The constructor
 * stores the texts and sizes the window, and onCreate, which runs when the dialog is first created
 * or shown, picks one of two layouts, binds the views and widens the spacing when the title
 * carries a second line. The views are only looked up in onCreate, so setFirstButton,
 * setSecondButton, setGuide and setGuideStyle must be called after the dialog has been created. A
 * button click forwards to the caller's listener with the clicked view's id and then dismisses the
 * dialog, while a guide click only forwards.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.popup.view.YmtCollegeGuideView;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.BaseDialog;

/**
 * Each method first asks PatchProxy whether to take over the call and returns at once, or returns
 * the proxied result, when the call is reported as supported, so its own body is skipped.
 */
public class PopupViewConfirmDialog extends BaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String message;
    private TextView titleView;
    private TextView messageView;
    private TextView firstButton;
    private TextView secondButton;
    private Context context;
    private YmtCollegeGuideView guideView;
    /**
     * Marker that hasSubtitle looks for in the title to decide whether the title has a second
     * line.
     */
    private final String lineBreakTag = "<br>";
    /**
     * Chooses the layout that contains the service icon and decides whether onCreate attaches this
     * dialog as the icon's click listener.
     */
    boolean showServiceButton;

    /**
     * @param showServiceButton 是否显示联系客服的icon
     */
    public PopupViewConfirmDialog(Context context, String title, String message, boolean showServiceButton) {
        super(context, R.style.ymt_dialog_fullscreen);
        this.context = context;
        this.title = title;
        this.message = message;
        this.showServiceButton = showServiceButton;

        // Copying the window's current attributes keeps their other settings and changes only
        // gravity, width and height: centered, 305dp wide, height wrapping the content.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        Window window = getWindow();
        p.copyFrom(window.getAttributes());
        p.gravity = Gravity.CENTER;
        int width = context.getResources().getDimensionPixelSize(R.dimen.width_305_dp);
        p.width = width;
        p.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2221, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // Runs after the constructor's attributes were applied, so the window width from here on
        // is MATCH_PARENT with a wrapped height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Both layouts must provide the title, message, button and guide ids looked up below,
        // because every lookup after this point is shared by both branches.
        if (showServiceButton) {
            setContentView(R.layout.layout_alert_dialog_with_service_button);
        } else {
            setContentView(R.layout.layout_alert_dialog);
        }

        titleView = (TextView) findViewById(R.id.tv_dialog_alert_title);
        // The title is parsed as HTML, so a tag such as <br> shows as a line break rather than as
        // text.
        titleView.setText(Html.fromHtml(title));

        messageView = (TextView) findViewById(R.id.tv_dialog_alert_msg);
        // A null or empty message hides the message view entirely instead of leaving an empty text
        // line.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(Html.fromHtml(message));
        } else {
            messageView.setVisibility(View.GONE);
        }

        if (hasSubtitle()) {
            // The cast requires the message view's parent to be a RelativeLayout in both layouts;
            // the 10dp top margin sets the message apart from a two-line title.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            layoutParams.topMargin = getContext().getResources().getDimensionPixelSize(R.dimen.width_10_dp);
            messageView.setLayoutParams(layoutParams);
        }

        // These fields stay null until this point, which is why the button setters cannot run
        // before onCreate.
        firstButton = (TextView) findViewById(R.id.btn_alert_dialog_first);
        secondButton = (TextView) findViewById(R.id.btn_alert_dialog_second);

        if (showServiceButton) {
            // The icon is looked up only in the service layout, so this dialog's onClick is
            // reached for it only when showServiceButton is true.
            View iconService = findViewById(R.id.iv_call_service);
            iconService.setOnClickListener(this);
        }

        guideView = findViewById(R.id.yc_guide);
    }

    /**
     * Returns true only when the title contains "<br>" and some text follows its first occurrence.
     * For "Price<br>Today" indexOf gives 5, plus 4 is 9, and substring(9) is "Today", so true; for
     * "Price<br>" substring(9) is empty, so false; a title without the tag or a null title gives
     * false.
     */
    private boolean hasSubtitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2222, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.title == null) return false;
        return this.title.contains(lineBreakTag)
                && !TextUtils.isEmpty(this.title.substring(this.title.indexOf(lineBreakTag) + lineBreakTag.length()));
    }

    /**
     * Sets the first button's label; the listener, when given, receives this dialog and the
     * button's view id, after which the dialog is dismissed.
     */
    public void setFirstButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 2223,
                new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        firstButton.setText(text);
        // With a null listener only the label changes and this method attaches no click handler.
        if (listener != null) {
            firstButton.setOnClickListener(new FirstButtonClickListener(this, listener));
        }
    }

    /**
     * Same contract as setFirstButton, applied to the second button view.
     */
    public void setSecondButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{text, listener}, this, changeQuickRedirect, false, 2224,
                new Class[]{CharSequence.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        secondButton.setText(text);
        if (listener != null) {
            secondButton.setOnClickListener(new SecondButtonClickListener(this, listener));
        }
    }

    /**
     * Fills the guide view and returns this dialog for chaining. The guide becomes visible only
     * when desc is non-empty; the icon URL is applied independently, so an image alone does not
     * make a hidden guide visible.
     */
    public PopupViewConfirmDialog setGuide(final String desc, final DialogInterface.OnClickListener listener, String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc, listener, imageUrl}, this, changeQuickRedirect, false, 2225,
                new Class[]{String.class, DialogInterface.OnClickListener.class, String.class},
                PopupViewConfirmDialog.class);
        if (result.isSupported) {
            return (PopupViewConfirmDialog) result.result;
        }
        if (!TextUtils.isEmpty(desc)) {
            guideView.setVisibility(View.VISIBLE);
            guideView.setDesc(desc);
            if (listener != null) {
                // Unlike the buttons, a guide click does not dismiss the dialog; the listener
                // decides whether to close it.
                guideView.setOnClickListener(v -> notifyClick(listener, v));
            }
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            guideView.setIconFromNet(imageUrl);
        }
        return this;
    }

    /**
     * Passes the clicked view's id as the which argument, so the listener tells clicks apart by
     * resource id rather than by the DialogInterface button constants.
     */
    private void notifyClick(DialogInterface.OnClickListener listener, View v) {
        if (PatchProxy.proxy(new Object[]{listener, v}, this, changeQuickRedirect, false, 2228,
                new Class[]{DialogInterface.OnClickListener.class, View.class}, void.class).isSupported) {
            return;
        }
        listener.onClick(PopupViewConfirmDialog.this, v.getId());
    }

    /**
     * Makes the guide visible even if setGuide was never called or got an empty description, then
     * applies the style; returns this for chaining.
     */
    public PopupViewConfirmDialog setGuideStyle(YmtCollegeGuideView.Style style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 2226,
                new Class[]{YmtCollegeGuideView.Style.class}, PopupViewConfirmDialog.class);
        if (result.isSupported) {
            return (PopupViewConfirmDialog) result.result;
        }
        guideView.setVisibility(View.VISIBLE);
        guideView.setStyle(style);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2227, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/business/popup/dialog/PopupViewConfirmDialog");
        if (v.getId() == R.id.iv_call_service) {
            // Records a tracking event before dialing, then dials the phone number from the client
            // configuration using the app's current activity as the context.
            StatServiceUtil.trackEvent("publish_purchase", "click", "dialog_call_customer_service", null, null);
            //拨打客服电话
            CallUtil.dialNumber(BaseYMTApp.getApp().getCurrentActivity(), ClientConfigManager.getServicePhone());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Static nested listener that holds the dialog explicitly, because a static class has no
     * implicit reference to its outer instance.
     */
    private static class FirstButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupViewConfirmDialog dialog;
        final DialogInterface.OnClickListener listener;

    FirstButtonClickListener(PopupViewConfirmDialog popupViewConfirmDialog, DialogInterface.OnClickListener onClickListener) {
    this.dialog = popupViewConfirmDialog;
    this.listener = onClickListener;
        }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2229, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewConfirmDialog$1");
        // The caller's listener runs before dismiss, so it still sees the dialog showing; the
        // dialog is dismissed after every click, whatever the listener does.
        this.listener.onClick(this.dialog, v.getId());
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    }

    /**
     * Mirror of FirstButtonClickListener for the second button, with its own PatchProxy id.
     */
    private static class SecondButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PopupViewConfirmDialog dialog;
        final DialogInterface.OnClickListener listener;

    SecondButtonClickListener(PopupViewConfirmDialog popupViewConfirmDialog, DialogInterface.OnClickListener onClickListener) {
    this.dialog = popupViewConfirmDialog;
    this.listener = onClickListener;
        }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2230, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/popup/dialog/PopupViewConfirmDialog$2");
        this.listener.onClick(this.dialog, v.getId());
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
    }
}
