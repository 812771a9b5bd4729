/*
 * Builds and shows centered popup dialogs from one of several layouts that share the same title,
 * content, image, confirm and cancel view ids. Each Builder subclass picks a layout and inflates
 * it in its constructor. Its setters fill or hide those views and turn button clicks into Rx
 * observables. build() passes the inflated view to a CommonPopupView, which wraps it in a
 * DialogPlus and subscribes to the observables, so a click runs the caller's listener and then
 * dismisses the dialog. Most methods first ask PatchProxy whether a redirect is registered in
 * their class's changeQuickRedirect, and if so they return its result instead of running their
 * body.
 */
package com.cyrotec.app.ui.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.dialog.DialogPlus;

import rx.Observable;

public class CommonPopupView {
    /**
     * These ids are looked up in whatever layout a builder inflated, so every layout used here
     * must declare the views it should fill under these ids. The static block assigns them once.
     */
    public static final int cancelId;
    public static final int confirmId;
    public static final int contentId;
    public static final int imageId;
    public static final int titleId;
    /**
     * Each nested class declares its own changeQuickRedirect, so a method's guard consults the
     * field of the class that declares that method, not this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Activity activity;
    /**
     * Null once DismissListener has run, after which show() and dismiss() on this instance skip
     * their work.
     */
    DialogPlus dialog;

    /**
     * Holds the inflated, parentless layout together with the state that build() hands over: the
     * cancelable flag and the two click observables. The observables do nothing until the
     * CommonPopupView constructor subscribes to them.
     */
    public abstract static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Activity activity;
        View contentView;
        /**
         * Defaults to true; only setCancelable changes it, and it is read once, when the
         * CommonPopupView constructor creates the dialog.
         */
        boolean cancelable = true;
        /**
         * Stays null unless setCancelButton found the cancel view and got non-empty text; a null
         * observable is simply never subscribed.
         */
        Observable<Void> cancelObservable;
        Observable<Void> confirmObservable;

        /**
         * Inflates with no parent view, so all setters work on this detached view before build().
         * A setter does nothing if the layout lacks its view, because each one null-checks the
         * result of findViewById.
         */
        public Builder(int layoutRes, Activity activity) {
            this.activity = activity;
            this.contentView = View.inflate(this.activity, layoutRes, null);
        }

        public Builder setTitle(String title) {
            // When PatchProxy reports the redirect as supported, its result replaces this method's
            // result; otherwise the body below runs. The same guard opens the other patched
            // methods.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 11257, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            TextView titleView = (TextView) this.contentView.findViewById(CommonPopupView.titleId);
            if (titleView != null) {
                // A null or empty title hides the view with GONE. Otherwise the view is made
                // visible again and the string is parsed as HTML, so markup tags render and
                // entities are decoded.
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(Html.fromHtml(title));
                }
            }
            return this;
        }

        public Builder setContent(String content) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 11256, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            TextView contentTextView = (TextView) this.contentView.findViewById(CommonPopupView.contentId);
            // Null or empty content leaves whatever text the layout already holds; the content
            // view is never hidden by this base version.
            if (!(contentTextView == null || TextUtils.isEmpty(content))) {
                contentTextView.setText(Html.fromHtml(content));
            }
            return this;
        }

        public Builder setImage(String imageUri) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageUri}, this, changeQuickRedirect, false, 11255, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            ImageView imageView = (ImageView) this.contentView.findViewById(CommonPopupView.imageId);
            // Loads through the Universal Image Loader singleton with no resizing; Popup_5
            // overrides this to adjust the view height once the bitmap arrives.
            if (imageView != null && !TextUtils.isEmpty(imageUri)) {
                ImageLoader.getInstance().displayImage(imageUri, imageView);
            }
            return this;
        }

        public Builder setCancelButton(String text, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 11253, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            TextView cancelView = (TextView) this.contentView.findViewById(CommonPopupView.cancelId);
            if (cancelView != null) {
                // Empty text hides the cancel view and does not assign cancelObservable, so this
                // class adds no click handling to it.
                if (TextUtils.isEmpty(text)) {
                    cancelView.setVisibility(View.GONE);
                } else {
                    cancelView.setText(text);
                    // The caller's listener runs in doOnNext, ahead of the subscriber that
                    // CommonPopupView adds, so the listener sees the click before dismiss() closes
                    // the dialog. Calling this method again replaces the observable, and only the
                    // last one is subscribed.
                    this.cancelObservable = RxView.clicks(cancelView).doOnNext(aVoid -> onCancelClick(onClickListener, cancelView, aVoid));
                }
            }
            return this;
        }

        private static void onCancelClick(View.OnClickListener onClickListener, TextView cancelView, Void aVoid) {
            if (PatchProxy.proxy(new Object[]{onClickListener, cancelView, aVoid}, null, changeQuickRedirect, true, 11259, new Class[]{View.OnClickListener.class, TextView.class, Void.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null listener is allowed; the click then only dismisses the popup.
            if (onClickListener != null) {
                onClickListener.onClick(cancelView);
            }
        }

        public Builder setConfirmButton(String text, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 11254, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Unlike the cancel button, the confirm button is never hidden here, and its text is
            // set as given with no emptiness check.
            Button confirmButton = (Button) this.contentView.findViewById(CommonPopupView.confirmId);
            if (confirmButton != null) {
                confirmButton.setText(text);
                this.confirmObservable = RxView.clicks(confirmButton).doOnNext(aVoid -> onConfirmClick(onClickListener, confirmButton, aVoid));
            }
            return this;
        }

        private static void onConfirmClick(View.OnClickListener onClickListener, Button confirmButton, Void aVoid) {
            if (PatchProxy.proxy(new Object[]{onClickListener, confirmButton, aVoid}, null, changeQuickRedirect, true, 11258, new Class[]{View.OnClickListener.class, Button.class, Void.class}, Void.TYPE).isSupported) {
                return;
            }
            if (onClickListener != null) {
                onClickListener.onClick(confirmButton);
            }
        }

        public boolean getCancelable() {
            return this.cancelable;
        }

        /**
         * This setter has no PatchProxy guard. It must run before build(), because that is the
         * only point where the flag is read.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonPopupView build() {
            // Every setter has to be called before this, because the CommonPopupView constructor
            // reads the builder's state only once. The returned popup is not visible until show()
            // is called.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11252, new Class[0], CommonPopupView.class);
            return proxy.isSupported ? (CommonPopupView) proxy.result : new CommonPopupView(this.activity, this);
        }
    }

    /**
     * Single-button layout with content and confirm only. Its own show factories never call the
     * two setters it forbids.
     */
    public static class Popup_1 extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static CommonPopupView show(Activity activity, String content, String confirmText, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, content, confirmText, onClickListener}, null, changeQuickRedirect, true, 11260, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class);
            // No cancelable argument here, so the builder default of true applies.
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_1(activity).setContent(content).setConfirmButton(confirmText, onClickListener).build().show();
        }

        public static CommonPopupView show(Activity activity, String content, String confirmText, View.OnClickListener onClickListener, boolean cancelable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, content, confirmText, onClickListener, cancelable ? (byte) 1 : 0}, null, changeQuickRedirect, true, 11263, new Class[]{Activity.class, String.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_1(activity).setContent(content).setCancelable(cancelable).setConfirmButton(confirmText, onClickListener).build().show();
        }

        public Popup_1(Activity activity) {
            super(R.layout.dialog_popup_1, activity);
        }

        @Override
        public Builder setCancelButton(String text, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 11261, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Any call throws unless it is patched, so the cancel view of this layout is never
            // wired through this class.
            throw new RuntimeException("not support set cancel event");
        }

        @Override
        public Builder setTitle(String title) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 11262, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            throw new RuntimeException("not support set title");
        }
    }

    /**
     * Adds a title to the single-button layout; setting a cancel button still throws.
     */
    public static class Popup_1_2 extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static CommonPopupView show(Activity activity, String title, String content, String confirmText, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, title, content, confirmText, onClickListener}, null, changeQuickRedirect, true, 11264, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class}, CommonPopupView.class);
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_1_2(activity).setContent(content).setTitle(title).setConfirmButton(confirmText, onClickListener).build().show();
        }

        public Popup_1_2(Activity activity) {
            super(R.layout.dialog_popup_1_2, activity);
        }

        @Override
        public Builder setCancelButton(String text, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 11265, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            throw new RuntimeException("not support set cancel event");
        }
    }

    /**
     * Two-button layout that uses the base setters unchanged. An empty cancelText hides the cancel
     * view and leaves it without click handling.
     */
    public static class Popup_2 extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static CommonPopupView show(Activity activity, String title, String content, String confirmText, View.OnClickListener onConfirmClickListener, String cancelText, View.OnClickListener onCancelClickListener, boolean cancelable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, title, content, confirmText, onConfirmClickListener, cancelText, onCancelClickListener, cancelable ? (byte) 1 : 0}, null, changeQuickRedirect, true, 11266, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_2(activity).setTitle(title).setContent(content).setConfirmButton(confirmText, onConfirmClickListener).setCancelButton(cancelText, onCancelClickListener).setCancelable(cancelable).build().show();
        }

        public Popup_2(Activity activity) {
            super(R.layout.dialog_popup_2, activity);
        }
    }

    /**
     * Runs the same setter chain as Popup_2, but on its own layout.
     */
    public static class Popup_3 extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static CommonPopupView show(Activity activity, String title, String content, String confirmText, View.OnClickListener onConfirmClickListener, String cancelText, View.OnClickListener onCancelClickListener, boolean cancelable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, title, content, confirmText, onConfirmClickListener, cancelText, onCancelClickListener, cancelable ? (byte) 1 : 0}, null, changeQuickRedirect, true, 11267, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_3(activity).setTitle(title).setContent(content).setConfirmButton(confirmText, onConfirmClickListener).setCancelButton(cancelText, onCancelClickListener).setCancelable(cancelable).build().show();
        }

        public Popup_3(Activity activity) {
            super(R.layout.dialog_popup_3, activity);
        }
    }

    /**
     * Layout with an image. It overrides the image, content and cancel setters to size the image
     * and the text, and to show a spacer view when the cancel text is empty.
     */
    public static class Popup_5 extends Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static CommonPopupView show(Activity activity, String imageUri, String title, String content, String confirmText, View.OnClickListener onConfirmClickListener, String cancelText, View.OnClickListener onCancelClickListener, boolean cancelable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, imageUri, title, content, confirmText, onConfirmClickListener, cancelText, onCancelClickListener, cancelable ? (byte) 1 : 0}, null, changeQuickRedirect, true, 11268, new Class[]{Activity.class, String.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
            // Runs the same chain as Popup_2, with setImage placed first.
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_5(activity).setImage(imageUri).setTitle(title).setContent(content).setConfirmButton(confirmText, onConfirmClickListener).setCancelButton(cancelText, onCancelClickListener).setCancelable(cancelable).build().show();
        }

        public Popup_5(Activity activity) {
            super(R.layout.dialog_popup_5, activity);
        }

        /**
         * Lets subclasses such as Popup_5_1 supply their own layout while keeping these overrides.
         * That layout needs an s_space view whenever setCancelButton gets empty text.
         */
        public Popup_5(int layoutRes, Activity activity) {
            super(layoutRes, activity);
        }

        @Override
        public Builder setImage(String imageUrl) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 11269, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            ImageView imageView = (ImageView) this.contentView.findViewById(CommonPopupView.imageId);
            if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
                // Unlike the base version, this loads through ImageLoadManager and registers
                // adjustImageHeight to run when the bitmap is delivered.
                ImageLoadManager.loadImage(this.activity, imageUrl, imageView).onBitmapLoaded(bitmap -> adjustImageHeight(imageView, bitmap));
            }
            return this;
        }

        // Scales the view's minimum height to the bitmap's aspect ratio at the popup image width
        private static void adjustImageHeight(ImageView imageView, Bitmap bitmap) {
            if (PatchProxy.proxy(new Object[]{imageView, bitmap}, null, changeQuickRedirect, true, 11272, new Class[]{ImageView.class, Bitmap.class}, Void.TYPE).isSupported) {
                return;
            }
            // For a 400x200 bitmap and a common_popup_image_width of 600 px, the height is 200 *
            // (600 / 400) = 300, so the minimum height becomes 300 px. The int cast truncates any
            // fraction.
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            int imageWidth = imageView.getResources().getDimensionPixelSize(R.dimen.common_popup_image_width);
            imageView.setMinimumHeight((int) (((float) bitmapHeight) * (((float) imageWidth) / ((float) bitmapWidth))));
        }

        @Override
        public Builder setContent(String content) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 11270, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            TextView contentTextView = (TextView) this.contentView.findViewById(CommonPopupView.contentId);
            // Only null skips this sizing. An empty string still gets 2 lines, because splitting
            // it on newline yields one element. For "ab\ncd" (5 characters) the count is 2 + 1 + 5
            // / 18 = 3. Trailing newlines add nothing, because split drops trailing empty strings.
            if (content != null) {
                // One line per explicit break, one extra, plus one per 18 characters of wrapped text
                int length = content.split("\n").length + 1 + (content.length() / 18);
                contentTextView.setMinLines(length);
                LogUtil.trace(length + "");
            }
            // Builder.setContent then sets the HTML text, and it skips that step for null or empty
            // content.
            return Popup_5.super.setContent(content);
        }

        @Override
        public Builder setCancelButton(String text, View.OnClickListener onClickListener) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, onClickListener}, this, changeQuickRedirect, false, 11271, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            // Null or empty cancel text first reveals the s_space view; the base method then hides
            // the cancel view.
            if (TextUtils.isEmpty(text)) {
                this.contentView.findViewById(R.id.s_space).setVisibility(View.VISIBLE);
            }
            return Popup_5.super.setCancelButton(text, onClickListener);
        }
    }

    /**
     * Popup_5 with its own layout; it differs by hiding the content view when the content is
     * empty.
     */
    public static class Popup_5_1 extends Popup_5 {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Hides the inherited Popup_5.show, so Popup_5_1.show(...) builds this layout while
         * Popup_5.show(...) still builds a plain Popup_5.
         */
        public static CommonPopupView show(Activity activity, String imageUri, String title, String content, String confirmText, View.OnClickListener onConfirmClickListener, String cancelText, View.OnClickListener onCancelClickListener, boolean cancelable) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, imageUri, title, content, confirmText, onConfirmClickListener, cancelText, onCancelClickListener, cancelable ? (byte) 1 : 0}, null, changeQuickRedirect, true, 11273, new Class[]{Activity.class, String.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, CommonPopupView.class);
            return proxy.isSupported ? (CommonPopupView) proxy.result : new Popup_5_1(activity).setImage(imageUri).setTitle(title).setContent(content).setConfirmButton(confirmText, onConfirmClickListener).setCancelButton(cancelText, onCancelClickListener).setCancelable(cancelable).build().show();
        }

        public Popup_5_1(Activity activity) {
            super(R.layout.dialog_popup_5_1, activity);
        }

        @Override
        public Builder setContent(String content) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 11274, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            TextView contentTextView = (TextView) this.contentView.findViewById(CommonPopupView.contentId);
            // Null or empty content hides the view. Popup_5.setContent still runs afterwards: for
            // an empty string it sets 2 minimum lines on the hidden view, and Builder.setContent
            // leaves the text unchanged.
            if (TextUtils.isEmpty(content)) {
                contentTextView.setVisibility(View.GONE);
            } else {
                String[] size = content.split("\n");
                // This is the same formula as Popup_5, so for non-empty content the parent call
                // sets the identical value again.
                int length = size.length + 1 + (content.length() / 18);
                contentTextView.setMinLines(length);
                LogUtil.trace(length + "");
            }
            return Popup_5_1.super.setContent(content);
        }
    }

    static {
        // Runs once, when the class is initialized, which happens before any builder setter can
        // read these ids.
        titleId = R.id.tv_common_popup_title;
        contentId = R.id.tv_common_popup_content;
        confirmId = R.id.bt_common_popup_confirm;
        cancelId = R.id.bt_common_popup_cancel;
        imageId = R.id.iv_common_popup_image;
    }

    /**
     * Creates the centered dialog around the builder's view but does not show it. Subscribing to
     * the observables here is what installs the click handling, so the buttons do nothing until a
     * CommonPopupView has been constructed.
     */
    public CommonPopupView(Activity activity, Builder builder) {
        this.activity = activity;
        // The dismiss listener keeps a reference to this popup so that it can clear the dialog
        // field once the dialog is dismissed.
        this.dialog = DialogHelper.createViewDialogBuilder(this.activity, builder.contentView, DialogPlus.Gravity.CENTER).setOnDismissListener(new DismissListener(this)).setCancelable(builder.getCancelable()).create();
        if (builder.cancelObservable != null) {
            builder.cancelObservable.subscribe(aVoid -> CommonPopupView.this.onCancelClicked(aVoid));
        }
        if (builder.confirmObservable != null) {
            builder.confirmObservable.subscribe(aVoid -> CommonPopupView.this.onConfirmClicked(aVoid));
        }
    }

    // Drops the popup's reference to its dialog once it is dismissed
    static class DismissListener implements DialogPlus.OnDismissListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Popup whose dialog field is cleared on dismissal.
         */
        final CommonPopupView popup;

        DismissListener(CommonPopupView popup) {
            this.popup = popup;
        }

        @Override
        public void onDismiss(DialogPlus dialog) {
            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11251, new Class[]{DialogPlus.class}, Void.TYPE).isSupported) {
                return;
            }
            // After this runs, show() finds a null dialog, so a dismissed popup is never reopened;
            // a new builder and popup are needed to show it again.
            popup.dialog = null;
        }
    }

    /**
     * Runs after the caller's confirm listener, because that listener sits in doOnNext upstream of
     * this subscriber.
     */
    private void onConfirmClicked(Void aVoid) {
        if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 11249, new Class[]{Void.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    /**
     * Runs after the caller's cancel listener, for the same reason, and likewise ends in
     * dismiss().
     */
    private void onCancelClicked(Void aVoid) {
        if (PatchProxy.proxy(new Object[]{aVoid}, this, changeQuickRedirect, false, 11250, new Class[]{Void.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    /**
     * Returns this, so the static show factories can build and show a popup in one expression.
     */
    public CommonPopupView show() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11247, new Class[0], CommonPopupView.class);
        if (proxy.isSupported) {
            return (CommonPopupView) proxy.result;
        }
        // DialogHelper.dismissAllDialogs() is called before the checks below, so it runs even when
        // this dialog is null or already showing.
        DialogHelper.dismissAllDialogs();
        // Shows only if the dialog still exists and is not already visible, so repeated show()
        // calls do nothing further.
        if (!(this.dialog == null || this.dialog.isShowing())) {
            this.dialog.show();
        }
        return this;
    }

    public CommonPopupView dismiss() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11248, new Class[0], CommonPopupView.class);
        if (proxy.isSupported) {
            return (CommonPopupView) proxy.result;
        }
        // Does nothing once the dialog has been dismissed or was never shown, so repeated calls
        // have no further effect.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        return this;
    }
}
