package com.cyrotec.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A dialog that shows a content view at the centre, top or bottom of the screen. Built with
 * Builder.
 */
public class DialogPlus {

    public enum Gravity {
        TOP(android.view.Gravity.TOP),
        CENTER(android.view.Gravity.CENTER),
        BOTTOM(android.view.Gravity.BOTTOM);

        final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    public interface OnDismissListener {
        /**
         * Called when the dialog was dismissed, in whatever way.
         */
        default void onDismiss(DialogPlus dialog) {
        }
    }

    /**
     * Holds the content view of a dialog.
     */
    public static class ViewHolder {
        private final View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    private final Dialog dialog;
    private final FrameLayout container;

    private DialogPlus(final Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(builder.context);
        if (builder.backgroundColorResId != 0) {
            container.setBackgroundColor(builder.context.getResources().getColor(builder.backgroundColorResId));
        }
        View content = builder.holder == null ? null : builder.holder.getView();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            int height = builder.contentHeight > 0 ? builder.contentHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        dialog.setContentView(container);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(builder.gravity.value);
            window.setLayout(builder.gravity == Gravity.CENTER ? WindowManager.LayoutParams.WRAP_CONTENT
                    : WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        final OnDismissListener listener = builder.onDismissListener;
        if (listener != null) {
            dialog.setOnDismissListener(d -> listener.onDismiss(DialogPlus.this));
        }
    }

    public DialogPlus show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    /** A dialog whose activity is gone no longer shows, whatever its window says. */
    public boolean isShowing() {
        Activity owner = dialog.getOwnerActivity();
        return dialog.isShowing() && (owner == null || !owner.isDestroyed());
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private ViewHolder holder;
        private Gravity gravity = Gravity.BOTTOM;
        private boolean cancelable = true;
        private int backgroundColorResId;
        private int contentHeight;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            if (context == null) {
                throw new NullPointerException("Context may not be null");
            }
            this.context = context;
        }

        public Builder setContentHolder(ViewHolder holder) {
            this.holder = holder;
            return this;
        }

        public Builder setGravity(Gravity gravity) {
            this.gravity = gravity == null ? Gravity.BOTTOM : gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Colour resource behind the content.
         */
        public Builder setBackgroundColorResId(int backgroundColorResId) {
            this.backgroundColorResId = backgroundColorResId;
            return this;
        }

        /**
         * Height of the content in pixels; by default the content's own height.
         */
        public Builder setContentHeight(int contentHeight) {
            this.contentHeight = contentHeight;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
