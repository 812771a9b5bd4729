/*
 * Builds and shows a centered message dialog from one inflated layout, with a title, optional
 * scrolling content, top and middle images, a close icon, a bottom link row, and either a
 * horizontal pair of buttons or a vertical confirm button with an optional cancel button below it.
 * Setter methods only store text or boolean flags and return the builder for chaining. The flags
 * take effect when show() calls applyVisibility, which maps them to view visibility and to the
 * card background. The first show() creates the DialogPlus from the builder prepared in the
 * constructor, and later calls reuse it. Click handlers, a dismiss forwarder and an image-load
 * action are small static classes that hold this instance; at event time they read the listener
 * fields, call them, and dismiss the dialog.
 */
package com.cyrotec.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.view.CommonRoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import rx.functions.Action0;

/**
 * @desc: a dialog with none or one or two button for confirm and cancel operation
 */
public class NormalDialogBuild extends BaseDialog {
    /**
     * Passed to each PatchProxy.proxy guard in this class. When a guard reports isSupported, the
     * method returns the guard's result, or just returns, instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The setters only store these flags; applyVisibility applies them on each show(). With these
     * defaults the dialog shows the vertical confirm button alone, with no content, cancel button,
     * bottom row, close icon or images.
     */
    private boolean contentVisible = false;
    /**
     * Every setter that touches horizontalButtonsVisible or confirmVisible keeps them opposite, so
     * the horizontal pair and the vertical confirm button are not shown together.
     */
    private boolean horizontalButtonsVisible = false;
    /**
     * Controls only the vertical cancel button. applyVisibility still hides that button when
     * confirmVisible is false.
     */
    private boolean cancelVisible = false;
    private boolean confirmVisible = true;
    private boolean bottomVisible = false;
    private boolean topCancelVisible = false;
    private boolean topImageVisible = false;
    private boolean midImageVisible = false;
    /**
     * DismissForwarder reads this when the dialog is dismissed, so it may be set at any time
     * before then.
     */
    NormalDialogBuild.OnDismissListener onDismissListener;
    private Context context;
    /**
     * Null until the first show(). dismiss() does nothing while it is null.
     */
    private DialogPlus dialog;
    /**
     * Configured in the constructor and turned into a dialog by create() on the first show() only.
     */
    private DialogPlus.Builder dialogBuilder;
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private TextView horizontalCancelButton;
    private TextView horizontalConfirmButton;
    private RelativeLayout horizontalButtonLayout;
    private TextView verticalConfirmButton;
    private TextView verticalCancelButton;
    private LinearLayout bottomLayout;
    private TextView bottomText;
    private LinearLayout topCancelImage;
    private CommonRoundImageView topImage;
    private ImageView midImage;
    private LinearLayout backgroundLayout;
    // listener
    DialogInterface.OnClickListener confirmDialogListener;
    /**
     * Each DialogInterface listener receives this builder as the dialog and the clicked view's id
     * as the which argument. Each confirm listener fires from either confirm button, and each
     * cancel listener from either cancel button.
     */
    DialogInterface.OnClickListener cancelDialogListener;
    /**
     * All listeners are optional; each click handler checks for null before calling one.
     */
    View.OnClickListener confirmClickListener, cancelClickListener;
    /**
     * The close icon calls this View listener before topCancelDialogListener, and then dismisses
     * the dialog.
     */
    View.OnClickListener topCancelClickListener;
    DialogInterface.OnClickListener topCancelDialogListener;
    /**
     * The only listener the bottom row calls; the row has no View listener variant.
     */
    DialogInterface.OnClickListener bottomDialogListener;
    /**
     * Fires only after an image requested through loadTopImage finishes loading.
     */
    OnImageLoadCompletedListener imageLoadListener;

    /**
     * Inflates the layout with no parent, binds its views and prepares the dialog builder; no
     * dialog exists until show(). A null context throws NullPointerException, but only after the
     * superclass constructor has already received it.
     */
    public NormalDialogBuild(Context context) {
        super(context);
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }

        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_dy_normal, null);
        bindViews();
        // DismissForwarder is registered as the DialogPlus dismiss callback, so that callback
        // reaches onDismissListener. The builder is also set to center gravity and marked not
        // cancelable.
        dialogBuilder = new DialogPlus.Builder(context)
                .setOnDismissListener(new DismissForwarder(this))
                .setBackgroundColorResId(R.color.dialog_content_background)
                .setGravity(DialogPlus.Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new DialogPlus.ViewHolder(rootView));
    }

    /**
     * Looks up each child view once from rootView and wires the six clickable views to the static
     * handler classes. The later setters use these fields without null checks, so this must run
     * before any of them, as the constructor ensures.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) rootView.findViewById(R.id.normal_dialog_title);
        contentView = (TextView) rootView.findViewById(R.id.normal_dialog_content);
        // Lets long content scroll inside the text view itself, without an outer scroll container.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        horizontalCancelButton = (TextView) rootView.findViewById(R.id.normal_dialog_horizontal_cancel);
        horizontalConfirmButton = (TextView) rootView.findViewById(R.id.normal_dialog_horizontal_confirm);
        horizontalButtonLayout = (RelativeLayout) rootView.findViewById(R.id.normal_dialog_horizontal_button_layout);
        verticalConfirmButton = (TextView) rootView.findViewById(R.id.normal_dialog_confirm);
        verticalCancelButton = (TextView) rootView.findViewById(R.id.normal_dialog_cancel);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.normal_dialog_bottom_layout);
        bottomText = (TextView) rootView.findViewById(R.id.normal_dialog_bottom_text);
        topCancelImage = (LinearLayout) rootView.findViewById(R.id.normal_dialog_top_cancel_image);
        topImage = (CommonRoundImageView) rootView.findViewById(R.id.normal_dialog_top_image);
        midImage = (ImageView) rootView.findViewById(R.id.normal_dialog_mid_image);
        backgroundLayout = (LinearLayout) rootView.findViewById(R.id.ll_bg_dialog);


        // 右上角关闭弹框
        topCancelImage.setOnClickListener(new TopCancelClickListener(this));

        // 取消按钮
        horizontalCancelButton.setOnClickListener(new HorizontalCancelClickListener(this));

        // 确定按钮
        horizontalConfirmButton.setOnClickListener(new HorizontalConfirmClickListener(this));

        // 确定按钮
        verticalConfirmButton.setOnClickListener(new VerticalConfirmClickListener(this));

        // 取消按钮
        verticalCancelButton.setOnClickListener(new VerticalCancelClickListener(this));

        // 底部事件
        bottomLayout.setOnClickListener(new BottomClickListener(this));
    }

    public NormalDialogBuild setOnDismissListener(NormalDialogBuild.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /**
     * The View listener for the close icon; it runs first, before topCancelDialogListener.
     */
    public NormalDialogBuild setTopCancelClickListener(View.OnClickListener listener) {
        this.topCancelClickListener = listener;
        return this;
    }

    public NormalDialogBuild setTopCancelDialogListener(DialogInterface.OnClickListener listener) {
        topCancelDialogListener = listener;
        return this;
    }

    /**
     * Shared by the horizontal and vertical confirm buttons, and called before
     * confirmClickListener.
     */
    public NormalDialogBuild setConfirmDialogListener(DialogInterface.OnClickListener listener) {
        confirmDialogListener = listener;
        return this;
    }

    public NormalDialogBuild setCancelDialogListener(DialogInterface.OnClickListener listener) {
        cancelDialogListener = listener;
        return this;
    }

    /**
     * Runs after confirmDialogListener, whichever confirm button is clicked.
     */
    public NormalDialogBuild setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public NormalDialogBuild setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public NormalDialogBuild setBottomDialogListener(DialogInterface.OnClickListener listener) {
        bottomDialogListener = listener;
        return this;
    }

    /**
     * Unlike the other setters, this one does not return the builder, so it cannot sit inside a
     * chain.
     */
    public void setOnImageLoadCompletedListener(OnImageLoadCompletedListener listener) {
        imageLoadListener = listener;
    }

    /**
     * Null or empty falls back to "提示". The text goes through Html.fromHtml, so markup in text is
     * rendered, not shown literally.
     */
    public NormalDialogBuild setTitle(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11068, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "提示";
        }
        titleView.setText(Html.fromHtml(text));
        return this;
    }

    /**
     * Null or empty text clears contentVisible but leaves any earlier text in the view. Non-empty
     * text is rendered through Html.fromHtml, yet stays hidden unless showContent or
     * setContentVisible(true) is also called, in either order, before show().
     */
    public NormalDialogBuild setContent(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11069, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            setContentVisible(false);
        } else {
            contentView.setText(Html.fromHtml(text));
        }
        return this;
    }

    /**
     * Changes alignment only. Visibility still depends on contentVisible.
     */
    public NormalDialogBuild setContentGravity(int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, patchRedirect, false, 11070, new Class[]{Integer.TYPE}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
        return this;
    }

    public NormalDialogBuild showContent() {
        contentVisible = true;
        return this;
    }

    public NormalDialogBuild setContentVisible(boolean visible) {
        contentVisible = visible;
        return this;
    }

    /**
     * Aligns the title, which no visibility flag in this class controls.
     */
    public NormalDialogBuild setTitleGravity(int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, patchRedirect, false, 11071, new Class[]{Integer.TYPE}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        titleView.setGravity(gravity);
        return this;
    }

    /**
     * Changes only the horizontal cancel label; setCancelButtonText covers the vertical one and
     * setAllCancelText both. Null or empty falls back to the label 取消.
     */
    public NormalDialogBuild setCancelText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11072, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "取消";
        }
        horizontalCancelButton.setText(text);
        return this;
    }

    /**
     * Switches to the horizontal button pair and clears confirmVisible, so both vertical buttons
     * are hidden. applyVisibility then also hides the bottom row, whatever bottomVisible says.
     */
    public NormalDialogBuild showHorizontalButtons() {
        horizontalButtonsVisible = true;
        confirmVisible  = false;
        return this;
    }

    /**
     * For example, passing false leaves horizontalButtonsVisible false and confirmVisible true,
     * which is the vertical layout. Passing true gives the same result as showHorizontalButtons.
     */
    public NormalDialogBuild setHorizontalButtonsVisible(boolean visible) {
        horizontalButtonsVisible = visible;
        confirmVisible = !visible;
        return this;
    }

    /**
     * Horizontal confirm label only. Null or empty falls back to 确定.
     */
    public NormalDialogBuild setConfirmText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11073, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "确定";
        }
        horizontalConfirmButton.setText(text);
        return this;
    }

    /**
     * Writes the same label to both confirm buttons, so it is correct whichever layout
     * applyVisibility picks.
     */
    public NormalDialogBuild setAllConfirmText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11074, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "确定";
        }
        horizontalConfirmButton.setText(text);
        verticalConfirmButton.setText(text);
        return this;
    }

    /**
     * Writes the same label to both cancel buttons, so it is correct whichever layout
     * applyVisibility picks.
     */
    public NormalDialogBuild setAllCancelText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11075, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "取消";
        }
        horizontalCancelButton.setText(text);
        verticalCancelButton.setText(text);
        return this;
    }

    /**
     * Vertical confirm label only. Null or empty falls back to 确定.
     */
    public NormalDialogBuild setConfirmButtonText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11076, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "确定";
        }
        verticalConfirmButton.setText(text);
        return this;
    }

    /**
     * Vertical cancel label only. Null or empty falls back to 取消.
     */
    public NormalDialogBuild setCancelButtonText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11077, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (text == null || text.equals("")) {
            text = "取消";
        }
        verticalCancelButton.setText(text);
        return this;
    }

    /**
     * Shows the vertical cancel button. Through setHorizontalButtonsVisible(false) it also forces
     * the vertical layout with confirm visible, which is needed because applyVisibility hides the
     * vertical cancel whenever confirm is hidden.
     */
    public NormalDialogBuild showCancelButton() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11078, new Class[0], NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        cancelVisible = true;
        setHorizontalButtonsVisible(false);
        return this;
    }

    /**
     * Only true changes the layout. False hides the vertical cancel and leaves the horizontal and
     * confirm flags unchanged. A later showHorizontalButtons still takes precedence, because it
     * clears confirmVisible, which hides this button too.
     */
    public NormalDialogBuild setCancelVisible(boolean visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 11079, new Class[]{Boolean.TYPE}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        cancelVisible = visible;
        if (visible) {
            setHorizontalButtonsVisible(false);
        }
        return this;
    }

    /**
     * Returns to the vertical layout. cancelVisible is kept, so a cancel button shown earlier
     * reappears under confirm.
     */
    public NormalDialogBuild showConfirmButton() {
        confirmVisible = true;
        horizontalButtonsVisible = false;
        return this;
    }

    /**
     * Passing false acts like showHorizontalButtons: the horizontal pair appears and both vertical
     * buttons are hidden.
     */
    public NormalDialogBuild setConfirmVisible(boolean visible) {
        confirmVisible = visible;
        horizontalButtonsVisible = !visible;
        return this;
    }

    /**
     * Non-empty text also sets bottomVisible; null or empty clears both the text and the flag.
     * Even with the flag set, the row appears only if the horizontal buttons are off when show()
     * runs.
     */
    public NormalDialogBuild setBottomText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11080, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if(text==null||text.equals("")){
            setBottomVisible(false);
            bottomText.setText("");
        }else{
            setBottomVisible(true);
            bottomText.setText(text);
        }
        return this;
    }

    /**
     * Once the guard passes, this acts like setBottomVisible(true) and does not touch the row's
     * text.
     */
    public NormalDialogBuild showBottomLayout() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11081, new Class[0], NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        return setBottomVisible(true);
    }

    public NormalDialogBuild setBottomVisible(boolean visible) {
        bottomVisible = visible;
        return this;
    }

    /**
     * Flag for the close icon. Clicking the icon runs the top-cancel listeners and dismisses the
     * dialog.
     */
    public NormalDialogBuild showTopCancel() {
        topCancelVisible = true;
        return this;
    }

    public NormalDialogBuild setTopCancelVisible(boolean visible) {
        topCancelVisible = visible;
        return this;
    }

    /**
     * Besides showing the view, this flag makes applyVisibility switch the card to the background
     * drawable for a top image. loadTopImage does not set this flag, so call both.
     */
    public NormalDialogBuild showTopImage() {
        topImageVisible = true;
        return this;
    }

    public NormalDialogBuild setTopImageVisible(boolean visible) {
        topImageVisible = visible;
        return this;
    }

    /**
     * Does nothing for a null or empty URL. Otherwise it rounds the image's top corners, using the
     * radius dimension for both arguments, and requests a URL resized to the width and height
     * dimensions. When the load completes, TopImageLoadedAction calls imageLoadListener.
     */
    public NormalDialogBuild loadTopImage(String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl}, this, patchRedirect, false, 11082, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (topImage != null && !TextUtils.isEmpty(imgUrl)) {
            topImage.setRoundCircle(context.getResources()
                    .getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius), context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_radius), CommonRoundImageView.Type.TYPE_TOP);
            ImageLoadManager.loadSvgImage(
                    getContext(),
                    PicUtil.getResizedUrl(
                            imgUrl,
                            context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_width),
                            context.getResources().getDimensionPixelSize(R.dimen.normal_dialog_top_image_height)),
                    topImage).onLoadCompleted(new TopImageLoadedAction(this));
        }
        return this;
    }

    /**
     * Returns the CommonRoundImageView typed as an ImageView, so callers can adjust it directly.
     */
    public ImageView getTopImage() {
        return topImage;
    }

    public NormalDialogBuild showMidImage() {
        midImageVisible = true;
        return this;
    }

    /**
     * Applied only in applyVisibility. It does not change the card background.
     */
    public NormalDialogBuild setMidImageVisible(boolean visible) {
        midImageVisible = visible;
        return this;
    }

    /**
     * Loads the URL as given, with no resizing, rounding or completion callback; null or empty
     * does nothing. The image is shown only if showMidImage or setMidImageVisible(true) is also
     * called.
     */
    public NormalDialogBuild loadMidImage(String imgUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imgUrl}, this, patchRedirect, false, 11083, new Class[]{String.class}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        if (midImage != null && !TextUtils.isEmpty(imgUrl)) {
            ImageLoadManager.loadSvgImage(context, imgUrl, midImage);
        }
        return this;
    }

    public ImageView getMidImage() {
        return midImage;
    }

    /**
     * Changes only the builder. show() creates the dialog from the builder once, so a height set
     * after the first show() does not reach the dialog that already exists.
     */
    public NormalDialogBuild setContentHeight(int pixels) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pixels)}, this, patchRedirect, false, 11084, new Class[]{Integer.TYPE}, NormalDialogBuild.class);
        if (result.isSupported) {
            return (NormalDialogBuild) result.result;
        }
        dialogBuilder.setContentHeight(pixels);
        return this;
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11085, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        applyVisibility();
        if (dialog == null) {
            dialog = dialogBuilder.create().show();
        } else {
            dialog.show();
        }
    }

    /**
     * Maps the flags to views, and the order matters. The cancel flag is applied before the
     * confirm branch, which hides the vertical cancel again when confirm is off; for example,
     * cancelVisible true with confirmVisible false shows no vertical button at all. The title is
     * not touched here.
     */
    private void applyVisibility() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (contentVisible) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (cancelVisible) {
            verticalCancelButton.setVisibility(View.VISIBLE);
        } else {
            verticalCancelButton.setVisibility(View.GONE);
        }

        // The bottom row and the horizontal pair are never both visible; bottomVisible is read
        // only in the else branch.
        if (horizontalButtonsVisible) {
            horizontalButtonLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            if (bottomVisible) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            horizontalButtonLayout.setVisibility(View.GONE);
        }

        if (confirmVisible) {
            verticalConfirmButton.setVisibility(View.VISIBLE);
        } else {
            // Overrides the cancel step above, so the vertical cancel button is never shown
            // without confirm.
            verticalConfirmButton.setVisibility(View.GONE);
            verticalCancelButton.setVisibility(View.GONE);
        }

        if (topCancelVisible) {
            topCancelImage.setVisibility(View.VISIBLE);
        } else {
            topCancelImage.setVisibility(View.GONE);
        }

        if (topImageVisible) {
            topImage.setVisibility(View.VISIBLE);
            // 有顶图，切换背景布局
            backgroundLayout.setBackgroundResource(R.drawable.bg_normal_dialog_with_top_image);
        } else {
            // Resets the plain background, so a dialog shown again without its top image does not
            // keep the top-image background.
            topImage.setVisibility(View.GONE);
            backgroundLayout.setBackgroundResource(R.drawable.bg_normal_dialog);
        }

        if (midImageVisible) {
            midImage.setVisibility(View.VISIBLE);
        } else {
            midImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Set through setOnDismissListener and called by DismissForwarder with no arguments.
     */
    public interface OnDismissListener {
        void onDismiss();

    }

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    public interface OnBottomLinkListener {
        void onBottomLinkClick(View view);
    }

    /**
     * Notified only by TopImageLoadedAction, after a load started by loadTopImage completes;
     * loadMidImage gives no such callback.
     */
    public interface OnImageLoadCompletedListener{
        void imageLoadCompleted();
    }

    /**
     * Adapts the DialogPlus dismiss callback to onDismissListener. It reads the field when the
     * callback runs, so a listener set after construction is still used.
     */
    private static class DismissForwarder implements DialogPlus.OnDismissListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        DismissForwarder(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onDismiss(DialogPlus dialogPlus) {
            if (PatchProxy.proxy(new Object[]{dialogPlus}, this, patchRedirect, false, 11088, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.dialog.onDismissListener != null) {
                this.dialog.onDismissListener.onDismiss();
            }
        }
    }

    /**
     * Calls the View listener first and the DialogInterface listener second, passing the clicked
     * view's id as which. It then dismisses the dialog even when neither listener is set.
     */
    private static class TopCancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        TopCancelClickListener(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11089, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The click work is bracketed by NBSActionInstrumentation enter and exit calls and
            // logged through LocalLog with a fixed tag string. A guard that reports isSupported
            // returns before either call.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$2");
            if (this.dialog.topCancelClickListener != null) {
                this.dialog.topCancelClickListener.onClick(v);
            }

            if (this.dialog.topCancelDialogListener != null) {
                this.dialog.topCancelDialogListener.onClick(this.dialog, v.getId());
            }

            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Uses the opposite order to the close icon: cancelDialogListener runs before
     * cancelClickListener, and then the dialog is dismissed. VerticalCancelClickListener runs the
     * same steps, so a listener can tell the two cancel buttons apart only by the view id.
     */
    private static class HorizontalCancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        HorizontalCancelClickListener(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11090, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$3");
            if (this.dialog.cancelDialogListener != null) {
                this.dialog.cancelDialogListener.onClick(this.dialog, v.getId());
            }

            if (this.dialog.cancelClickListener != null) {
                this.dialog.cancelClickListener.onClick(v);
            }

            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Runs confirmDialogListener, then confirmClickListener, then dismiss. If a listener throws,
     * the steps after it are skipped, so the dialog stays open.
     */
    private static class HorizontalConfirmClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        HorizontalConfirmClickListener(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11091, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$4");
            if (this.dialog.confirmDialogListener != null) {
                this.dialog.confirmDialogListener.onClick(this.dialog, v.getId());
            }

            if (this.dialog.confirmClickListener != null) {
                this.dialog.confirmClickListener.onClick(v);
            }

            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Runs the same sequence as the horizontal confirm handler. Both use the same listener fields,
     * so one pair of listeners serves whichever layout is visible.
     */
    private static class VerticalConfirmClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        VerticalConfirmClickListener(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11092, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$5");
            if (this.dialog.confirmDialogListener != null) {
                this.dialog.confirmDialogListener.onClick(this.dialog, v.getId());
            }

            if (this.dialog.confirmClickListener != null) {
                this.dialog.confirmClickListener.onClick(v);
            }

            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Mirrors HorizontalCancelClickListener for the vertical cancel button, with the same listener
     * order.
     */
    private static class VerticalCancelClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        VerticalCancelClickListener(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11093, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$6");
            if (this.dialog.cancelDialogListener != null) {
                this.dialog.cancelDialogListener.onClick(this.dialog, v.getId());
            }

            if (this.dialog.cancelClickListener != null) {
                this.dialog.cancelClickListener.onClick(v);
            }

            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Calls only bottomDialogListener, with the row's view id, and the dialog closes afterwards
     * whether or not a listener is set.
     */
    private static class BottomClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        BottomClickListener(NormalDialogBuild build) {
            this.dialog = build;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 11094, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/ui/dialog/NormalDialogBuild$7");
            if (this.dialog.bottomDialogListener != null) {
                this.dialog.bottomDialogListener.onClick(this.dialog, v.getId());
            }

            this.dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Registered through onLoadCompleted in loadTopImage. When called, it first calls
     * ThreadMonitor.preRunAction with a fixed tag and "rx", then notifies imageLoadListener if one
     * is set.
     */
    private static class TopImageLoadedAction implements Action0 {
        public static ChangeQuickRedirect patchRedirect;
        final NormalDialogBuild dialog;

        TopImageLoadedAction(NormalDialogBuild build) {

            this.dialog = build;
        }

        @Override
        public void call() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11095, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/ui/dialog/NormalDialogBuild$8", "rx");
            if (this.dialog.imageLoadListener != null) {
                this.dialog.imageLoadListener.imageLoadCompleted();
            }
        }
    }
}
