/*
 * Builds and shows a centred popup from an inflated layout with a title, content text and confirm
 * and cancel buttons. A Builder subclass picks the layout, and its setters fill the views found by
 * the shared ids. For the buttons, the setters turn clicks into RxJava observables that first call
 * the caller's listener. build() hands the Builder to the PermissionPopupView constructor, which
 * wraps the view in a DialogPlus and subscribes to those observables so a wired click also hides
 * the popup; setters must therefore run before build(). Most methods first offer the call to
 * PatchProxy and return the patch's result when it reports the call as supported.
 */
package com.cyrotec.app.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.util.DisplayUtil;

import rx.Observable;
import rx.functions.Action1;

public class PermissionPopupView {
    /**
     * Ids that every setter looks up in the inflated layout; when the layout lacks a view, the
     * setter that uses it leaves it alone.
     */
    public static final int titleViewId = R.id.tv_common_popup_title;
    public static final int contentViewId = R.id.tv_common_popup_content;
    public static final int confirmButtonId = R.id.bt_common_popup_confirm;
    public static final int cancelButtonId = R.id.bt_common_popup_cancel;
    /**
     * Redirect read by PatchProxy in this class's methods; Builder and PopupPermission each keep
     * their own.
     */
    public static ChangeQuickRedirect patchRedirect;
    Activity activity;
    /**
     * Set in the constructor and cleared when the dismiss listener fires, so null here means the
     * popup can no longer be shown.
     */
    private DialogPlus dialog;

    public PermissionPopupView(Activity activity, final Builder builder) {
        this.activity = activity;

        // The builder's view becomes the dialog content, centred, on the default background; the
        // cancelable flag is read once here, so calling setCancelable on the builder after build()
        // does not affect this popup.
        dialog = createDefaultDialogBuilder(this.activity, builder.view, DialogPlus.Gravity.CENTER)
                .setOnDismissListener(new DialogPlus.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        onDialogDismissed(dialog);
                    }
                })
                .setCancelable(builder.isCancelable())
                .create();

        // An observable exists only if its setter ran with the button present, and for cancel only
        // with non-empty text. Each doOnNext calls the caller's listener before this subscriber
        // hides the popup, so listeners run first.
        if (builder.cancelClicks != null) {
            builder.cancelClicks
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            onCancelClicked(aVoid);
                        }
                    });
        }
        if (builder.confirmClicks != null) {
            builder.confirmClicks.subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    onConfirmClicked(aVoid);
                }
            });
        }

    }

    private void onDialogDismissed(DialogPlus dialogPlus) {
        dialog = null;
    }

    /**
     * The caller's cancel listener has already run in the builder's doOnNext by the time this
     * hides the popup.
     */
    private void onCancelClicked(Void aVoid) {
        if (PatchProxy.proxy(new Object[]{aVoid}, this, patchRedirect, false, 11101, new Class[]{Void.class}, Void.TYPE).isSupported) {
            return;
        }
        hide();
    }

    /**
     * Confirm hides exactly like cancel; any other outcome of confirming comes only from the
     * caller's listener.
     */
    private void onConfirmClicked(Void aVoid) {
        if (PatchProxy.proxy(new Object[]{aVoid}, this, patchRedirect, false, 11100, new Class[]{Void.class}, Void.TYPE).isSupported) {
            return;
        }
        hide();
    }

    /**
     * Fixes the background to R.color.dialog_content_background; a different background needs
     * createDialogBuilder directly.
     */
    private DialogPlus.Builder createDefaultDialogBuilder(Activity activity, View content, DialogPlus.Gravity gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, content, gravity}, this, patchRedirect, false, 11096, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class}, DialogPlus.Builder.class);
        if (result.isSupported) {
            return (DialogPlus.Builder) result.result;
        }
        return createDialogBuilder(activity, content, gravity, R.color.dialog_content_background);
    }

    public PermissionPopupView show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11097, new Class[0], PermissionPopupView.class);
        if (result.isSupported) {
            return (PermissionPopupView) result.result;
        }
        // show() acts only when dialog.isShowing() is false, and hide() only when it is true. Both
        // return this for chaining and do nothing once the dialog was dismissed.
        if (dialog == null || dialog.isShowing()) {
            return this;
        }

        dialog.show();
        return this;
    }

    public PermissionPopupView hide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11098, new Class[0], PermissionPopupView.class);
        if (result.isSupported) {
            return (PermissionPopupView) result.result;
        }
        if (dialog == null || !dialog.isShowing()) {
            return this;
        }

        dialog.dismiss();
        return this;
    }

    /**
     * Returns the DialogPlus.Builder before create(), so callers can still add listeners or flags;
     * style is a colour resource id handed to setBackgroundColorResId.
     */
    public DialogPlus.Builder createDialogBuilder(Activity activity, View content, DialogPlus.Gravity gravity, int style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, content, gravity, new Integer(style)}, this, patchRedirect, false, 11099, new Class[]{Activity.class, View.class, DialogPlus.Gravity.class, Integer.TYPE}, DialogPlus.Builder.class);
        if (result.isSupported) {
            return (DialogPlus.Builder) result.result;
        }
        return new DialogPlus.Builder(activity)
                .setBackgroundColorResId(style)
                .setGravity(gravity)
                .setContentHolder(new DialogPlus.ViewHolder(content));
    }

    /**
     * Holds the inflated view, the cancelable flag and the click streams until build(); subclasses
     * choose the layout by passing its resource id, as PopupPermission does.
     */
    public abstract static class Builder {
        public static ChangeQuickRedirect patchRedirect;
        final Activity activity;
        /**
         * Popups are cancelable unless setCancelable(false) runs before build().
         */
        boolean cancelable = true;
        Observable<Void> cancelClicks;
        Observable<Void> confirmClicks;
        View view;

        /**
         * Inflates at once, with no parent view, so every setter can find its views right after
         * construction.
         */
        public Builder(int layoutResId, Activity activity) {

            this.activity = activity;

            view = View.inflate(activity, layoutResId, null);
        }

        public PermissionPopupView build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 11102, new Class[0], PermissionPopupView.class);
            if (result.isSupported) {
                return (PermissionPopupView) result.result;
            }
            return new PermissionPopupView(activity, this);
        }

        /**
         * Null or empty text hides the cancel button and leaves cancelClicks unset, so nothing is
         * wired for it. Otherwise a click calls the listener and then hides the popup. The view is
         * cast to TextView, so any TextView subclass works there.
         */
        public Builder setCancelButton(String text, final View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, patchRedirect, false, 11103, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            final TextView cancelButton = (TextView) view.findViewById(cancelButtonId);
            if (cancelButton != null) {
                if (TextUtils.isEmpty(text)) {
                    cancelButton.setVisibility(View.GONE);
                } else {

                    cancelButton.setText(text);
                    // A second call replaces the observable, and only the one present at build()
                    // is subscribed.
                    cancelClicks = RxView.clicks(cancelButton)
                            .doOnNext(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    notifyTextClick(listener, cancelButton, aVoid);
                                }
                            });
                }
            }

            return this;
        }

        /**
         * A null listener is allowed; the click then only hides the popup.
         */
        private static void notifyTextClick(View.OnClickListener listener, TextView cancelButton, Void aVoid) {
            if (PatchProxy.proxy(new Object[]{listener, cancelButton, aVoid}, null, patchRedirect, true, 11108, new Class[]{View.OnClickListener.class, TextView.class, Void.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null)
                listener.onClick(cancelButton);
        }

        /**
         * Unlike setCancelButton, empty text does not hide this button: the text is set as given
         * and clicks are wired whenever the view exists. The view must be a Button or the cast
         * throws.
         */
        public Builder setConfirmButton(String text, final View.OnClickListener listener) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text, listener}, this, patchRedirect, false, 11104, new Class[]{String.class, View.OnClickListener.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            final Button confirmButton = (Button) view.findViewById(confirmButtonId);
            if (confirmButton != null) {
                confirmButton.setText(text);
                confirmClicks = RxView.clicks(confirmButton)
                        .doOnNext(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                notifyButtonClick(listener, confirmButton, aVoid);
                            }
                        });
            }

            return this;
        }

        private static void notifyButtonClick(View.OnClickListener listener, Button confirmButton, Void aVoid) {
            if (PatchProxy.proxy(new Object[]{listener, confirmButton, aVoid}, null, patchRedirect, true, 11107, new Class[]{View.OnClickListener.class, Button.class, Void.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null)
                listener.onClick(confirmButton);
        }

        /**
         * The string is parsed as HTML, so markup in it is rendered as styling rather than shown
         * literally.
         */
        public Builder setContent(String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11105, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            final TextView content = (TextView) view.findViewById(contentViewId);
            if (content != null) {
                content.setText(Html.fromHtml(text));
            }
            return this;
        }

        /**
         * Null or empty text hides the title, and non-empty text shows it again, so an earlier
         * hide can be undone. Hiding leaves the previous text in the view, and
         * PopupPermission.setContent reads that text.
         */
        public Builder setTitle(String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 11106, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            final TextView title = (TextView) view.findViewById(titleViewId);
            if (title != null) {
                if (TextUtils.isEmpty(text)) {
                    title.setVisibility(View.GONE);
                } else {

                    title.setVisibility(View.VISIBLE);
                    title.setText(Html.fromHtml(text));
                }
            }
            return this;
        }

        public boolean isCancelable() {
            return cancelable;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }

    /**
     * Concrete builder for R.layout.dialog_popup_7, with a one-call helper and a content setter
     * that styles the content by whether the title has text.
     */
    public static class PopupPermission extends Builder {
        /**
         * This subclass's methods use this redirect; the inherited patchRedirect serves Builder's
         * own methods.
         */
        public static ChangeQuickRedirect patchRedirect31;

        /**
         * Order matters: setTitle runs before setContent so the content style can see the title,
         * and build().show() returns the popup already visible. The boolean is packed as a Byte
         * for PatchProxy.
         */
        public static PermissionPopupView showPermissionPopup(Activity activity, String title, String content,
                                                              String positiveText, View.OnClickListener positiveListener,
                                                              String negativeText, View.OnClickListener negativeListener,
                                                              boolean cancelable) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, content, positiveText, positiveListener, negativeText, negativeListener, new Byte(cancelable ? (byte) 1 : (byte) 0)}, null, patchRedirect31, true, 11109, new Class[]{Activity.class, String.class, String.class, String.class, View.OnClickListener.class, String.class, View.OnClickListener.class, Boolean.TYPE}, PermissionPopupView.class);
            if (result.isSupported) {
                return (PermissionPopupView) result.result;
            }
            return new PopupPermission(activity)
                    .setTitle(title)
                    .setContent(content)
                    .setConfirmButton(positiveText, positiveListener)
                    .setCancelButton(negativeText, negativeListener)
                    .setCancelable(cancelable)
                    .build().show();
        }

        public PopupPermission(Activity activity) {
            super(R.layout.dialog_popup_7, activity);
        }

        /**
         * Picks the text style from the title view's current text, then lets Builder.setContent
         * set the HTML text. Example: after setTitle("Location") the content gets 0xFF999999 and
         * the small dimension, and with blank or whitespace-only title text it gets 0xFF333333 and
         * the regular one. If either view is missing, no style is applied but the text is still
         * set.
         */
        @Override
        public Builder setContent(String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, this, patchRedirect31, false, 11110, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            final TextView content = (TextView) view.findViewById(contentViewId);
            final TextView title = (TextView) view.findViewById(titleViewId);
            if (title != null && content != null) {
                if (TextUtils.isEmpty(title.getText().toString().trim())) {
                    content.setTextColor(0xFF333333);
                    content.setTextSize(DisplayUtil.getDimension(R.dimen.permission_popup_content_text_size));
                } else {
                    content.setTextColor(0xFF999999);
                    content.setTextSize(DisplayUtil.getDimension(R.dimen.permission_popup_content_small_text_size));
                }
            }
            return super.setContent(text);
        }
    }
}
