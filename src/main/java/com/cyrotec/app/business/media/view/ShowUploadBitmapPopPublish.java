/*
 * Shows one picture full-screen in a popup, either from a path (a string starting with http, or a
 * local file) or from a drawable resource id, with a delete button and, for paths, an optional
 * set-as-first-picture label. Each constructor inflates the same layout, fills the preview, builds
 * the PopupWindow and wires click handlers; nothing appears until togglePopup is called with an
 * anchor view. The handlers close the popup through the shared popupWindow field and report back
 * through RefreshGvListener, each using the position given at construction.
 */
package com.cyrotec.app.business.media.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class ShowUploadBitmapPopPublish {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so the static nested click listeners can dismiss it through their publish
     * reference.
     */
    PopupWindow popupWindow;
    private ImageView previewImage;
    private TextView confirmView;
    private View popupView;
    private Context context;
    private LinearLayout optionsLayout;
    /**
     * Read only by the resource-id constructor; the initializer has already run when that body
     * executes, so it is true there, and calling setLayoutVisible afterwards does not change the
     * visibility already set.
     */
    private boolean layoutVisible = true;

    public boolean getLayoutVisible() {
        return layoutVisible;
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    /**
     * Preview-only form: with no listener, delete just closes the popup, and the options row still
     * shows because isBiggest defaults to true.
     */
    public ShowUploadBitmapPopPublish(String path) {
        this(path, 0, null, null);
    }

    /**
     * Uses the application context, so the layout is inflated without an activity context.
     */
    public ShowUploadBitmapPopPublish(String path, int position, RefreshGvListener listener) {
        this(path, position, listener, BaseYMTApp.getContext());
    }

    public ShowUploadBitmapPopPublish(String path, int position, RefreshGvListener listener, Context context) {
        this(path, position, listener, context, true);
    }

    public ShowUploadBitmapPopPublish(String path, final int position, final RefreshGvListener listener, Context context, boolean isBiggest) {
        // Decode bounds are 50 px smaller than the screen each way; a 1080x1920 screen gives width
        // 1030 and height 1870 for BitmapUtil.decodeBitmap.
        int height = DisplayUtil.getScreenHeight() - 50;
        int width =  DisplayUtil.getScreenWidth() - 50;
        // A null context falls back to the application context, so LayoutInflater always receives
        // one.
        if (context != null) {
            this.context = context;
        } else {
            this.context = BaseYMTApp.getContext();
        }

        popupView = LayoutInflater.from(this.context).inflate(R.layout.view_show_upload_bitmap, null);

        previewImage = (ImageView) this.popupView.findViewById(R.id.preview_image);
        confirmView = (TextView) this.popupView.findViewById(R.id.iv_confirm);
        this.optionsLayout = (LinearLayout) this.popupView.findViewById(R.id.layout_options);
        final TextView tvSetFirstPic = (TextView) this.popupView.findViewById(R.id.tv_set_first_pic);
        if (listener != null) {
            if (this.optionsLayout != null) {
                this.optionsLayout.setVisibility(View.VISIBLE);
            }
            // canSetFirstPic is asked only here, at construction; a later change in its answer
            // does not update this label.
            tvSetFirstPic.setVisibility(listener.canSetFirstPic() ? View.VISIBLE : View.GONE);
            if (listener.canSetFirstPic()) {
                tvSetFirstPic.setOnClickListener(view -> onSetFirstPic(position, listener, tvSetFirstPic, view));
                // Position 0 counts as the current first picture: it gets a transparent background
                // and a fixed label, while any other position gets the prompt text that
                // onSetFirstPic replaces after a click.
                if (0 == position) {
                    tvSetFirstPic.setBackgroundResource(R.color.transparent);
                    tvSetFirstPic.setText("\u9996\u56fe");
                } else {
                    tvSetFirstPic.setText("\u8bbe\u7f6e\u4e3a\u9996\u56fe");
                }
            }
        }
        // isBiggest has the final say on the options row, overriding the VISIBLE set above when a
        // listener is present.
        this.optionsLayout.setVisibility(isBiggest ? View.VISIBLE : View.GONE);
        // Strings starting with http are handed to ImageLoader to load into the preview; anything
        // else is decoded as a local file, so path must not be null.
        if (path.startsWith("http")) {
            ImageLoader.getInstance().displayImage(path, previewImage);
        } else {
            Bitmap bitmap = BitmapUtil.decodeBitmap(path, width, height);
            // A failed decode leaves the preview empty, but the popup is still built and can be
            // shown.
            if (null != bitmap) {
                previewImage.setImageBitmap(bitmap);
            }
        }
        // Full-screen and focusable, so the popup takes key and touch input while it is showing.
        popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Delete and preview-close handlers keep this instance, not the popup, so they always
        // dismiss the popupWindow built here.
        confirmView.setOnClickListener(new PathDeleteClickListener(this, listener, position));
        previewImage.setOnClickListener(new PathPreviewCloseListener(this));


    }

    /**
     * Resource-id form: the set-first-picture label is not touched, so its text, visibility and
     * click behaviour stay as the layout defines them.
     */
    public ShowUploadBitmapPopPublish(int resId, int position, RefreshGvListener listener, Context context) {
        DisplayUtil.getScreenHeight();
        DisplayUtil.getScreenWidth();
        if (context != null) {
            this.context = context;
        } else {
            this.context = BaseYMTApp.getContext();
        }

        popupView = LayoutInflater.from(this.context).inflate(R.layout.view_show_upload_bitmap, null);

        previewImage = (ImageView) this.popupView.findViewById(R.id.preview_image);
        confirmView = (TextView) this.popupView.findViewById(R.id.iv_confirm);
        this.optionsLayout = (LinearLayout) this.popupView.findViewById(R.id.layout_options);
        if (listener != null) {
            if (this.optionsLayout != null) {
                this.optionsLayout.setVisibility(View.VISIBLE);
            }
        }
        // Uses the layoutVisible field instead of a parameter; see the field for why it is true
        // here.
        this.optionsLayout.setVisibility(layoutVisible ? View.VISIBLE : View.GONE);
        previewImage.setImageResource(resId);

        popupWindow = new PopupWindow(this.popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        confirmView.setOnClickListener(new ResDeleteClickListener(this, listener, position));
        previewImage.setOnClickListener(new ResPreviewCloseListener(this));
    }

    /**
     * Returns early when the PatchProxy result is supported; otherwise it flips the state,
     * dismissing a showing popup or showing it at the bottom of v's window.
     */
    public void togglePopup(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // No constructor leaves popupWindow null, so this only guards the field being cleared
        // elsewhere.
        if (null == popupWindow) return;
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            popupWindow.update();

        }
    }

    /**
     * Click handler for the set-first-picture label; it returns early when the PatchProxy result
     * is supported.
     */
    private void onSetFirstPic(int position, RefreshGvListener listener, TextView tvSetFirstPic, View v) {
        if (PatchProxy.proxy(new Object[]{position, listener, tvSetFirstPic, v}, this, changeQuickRedirect, false, 1917, new Class[]{int.class, RefreshGvListener.class, TextView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Position 0 is already first, so the listener is told only for other positions and the
        // label is switched to the same fixed state the constructor gives position 0.
        if (0 != position) {
            listener.onSetFirstPic(position);
            tvSetFirstPic.setBackgroundResource(R.color.transparent);
            tvSetFirstPic.setText("\u9996\u56fe");
        }
        // Dismissal and the tracked event happen on every click, including position 0.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        StatServiceUtil.trackEvent("simple_publish_3.0", "function", "set_first_pic");
    }

    /**
     * Callbacks from the popup to its owner; this class calls onDelete and onSetFirstPic from
     * clicks and canSetFirstPic at construction, and never calls onPicUploaded.
     */
    public interface RefreshGvListener {
        void onDelete(int pos);

        void onSetFirstPic(int pos);

        boolean canSetFirstPic();

        void onPicUploaded(VideoPicUploadEntity videoPicUploadEntity);
    }

    /**
     * Delete handler for the path constructors. It closes the popup, then reports the position to
     * onDelete if a listener was given.
     */
    private static class PathDeleteClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;
        final ShowUploadBitmapPopPublish.RefreshGvListener listener;
        final int position;

        PathDeleteClickListener(ShowUploadBitmapPopPublish publish, ShowUploadBitmapPopPublish.RefreshGvListener listener, int position) {
            this.publish = publish;
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1918, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Enter and exit calls bracket the click body; an early PatchProxy return skips both.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$1");
            // The popup is dismissed before onDelete runs, so the owner's refresh happens with the
            // popup already closed.
            this.publish.popupWindow.dismiss();
            if (null != this.listener) {
                this.listener.onDelete(this.position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Tapping the preview image only closes the popup and calls no listener.
     */
    private static class PathPreviewCloseListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;

        PathPreviewCloseListener(ShowUploadBitmapPopPublish publish) {
            this.publish = publish;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1919, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$2");
            this.publish.popupWindow.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Same delete behaviour as PathDeleteClickListener, used by the resource-id constructor.
     * It reads the package-private popupWindow field.
     */
    private static class ResDeleteClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;
        final ShowUploadBitmapPopPublish.RefreshGvListener listener;
        final int position;

        ResDeleteClickListener(ShowUploadBitmapPopPublish publish, ShowUploadBitmapPopPublish.RefreshGvListener listener, int position) {
            this.publish = publish;
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1920, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$3");
            this.publish.popupWindow.dismiss();
            if (null != this.listener) {
                this.listener.onDelete(this.position);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Resource-id counterpart of PathPreviewCloseListener: tapping the image only closes the
     * popup.
     */
    private static class ResPreviewCloseListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShowUploadBitmapPopPublish publish;

        ResPreviewCloseListener(ShowUploadBitmapPopPublish publish) {
            this.publish = publish;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1921, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowUploadBitmapPopPublish$4");
            // Dismisses the same popupWindow field that ResDeleteClickListener uses.
            this.publish.popupWindow.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
