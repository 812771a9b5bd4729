/*
 * Shows a single image full-screen in a focusable PopupWindow, loaded from a drawable resource id,
 * an http URL or a local file path. Both main constructors inflate the same layout and fall back
 * to the application context when given null; the shorter ones chain to the path constructor.
 * Tapping the image closes the popup. When a listener is supplied, the action row is made visible
 * and its confirm button closes the popup and reports the position through onItemSelected. Nothing
 * appears until togglePopup is called.
 */
package com.cyrotec.app.business.media.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * 单图查看/大图显示
 **/
public class ShowBigBitmapPopPublish {

    private LinearLayout actionLayout;
    private TextView confirmView;
    private ImageView imageView;
    /**
     * Package-private so the nested click listeners can dismiss it through their publish
     * reference.
     */
    PopupWindow popupWindow;
    private View contentView;
    private Context context;

    /**
     * Loads from a drawable resource id; apart from that it builds the same popup as the path
     * constructor.
     */
    public ShowBigBitmapPopPublish(int resId, final int position, final RefreshGvListener listener, Context context) {
        int maxHeight = DisplayUtil.getScreenHeight();
        int maxWidth = DisplayUtil.getScreenWidth();

        if (null != context) {
            this.context = context;
        } else {
            this.context = BaseYMTApp.getContext();
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.activity_show_big_bitmap, null);

        imageView = (ImageView) contentView.findViewById(R.id.imageview);
        confirmView = (TextView) contentView.findViewById(R.id.btn_confirm);
        actionLayout = (LinearLayout) contentView.findViewById(R.id.action_layout);
        // Without a listener the action row keeps the visibility declared in the layout.
        if (null != listener) {
            if (null != actionLayout)
                actionLayout.setVisibility(View.VISIBLE);
        }

        imageView.setImageResource(resId);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // Setting a background drawable lets the focusable popup react to outside touches and the
        // back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        confirmView.setOnClickListener(new ResConfirmClickListener(this, listener, position));

        imageView.setOnClickListener(new ResImageCloseListener(this));
    }

    /**
     * No listener and position 0, so only the tap-to-close behaviour applies.
     */
    public ShowBigBitmapPopPublish(String str) {
        this(str, 0, null, null);
    }

    public ShowBigBitmapPopPublish(String str, int position, RefreshGvListener listener) {
        this(str, position, listener, BaseYMTApp.getContext());
    }

    /**
     * @param str            图片路径，有http则加载线上的图片，没有http则加载本地
     */
    public ShowBigBitmapPopPublish(String str, final int position, final RefreshGvListener listener, Context context) {
        // The decode is bounded 50 px inside the screen; a 1080 by 1920 screen gives limits of
        // 1030 by 1870.
        int maxHeight = DisplayUtil.getScreenHeight() - 50;
        int maxWidth = DisplayUtil.getScreenWidth() - 50;
        if (null != context) {
            this.context = context;
        } else {
            this.context = BaseYMTApp.getContext();
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.activity_show_big_bitmap, null);

        imageView = (ImageView) contentView.findViewById(R.id.imageview);
        confirmView = (TextView) contentView.findViewById(R.id.btn_confirm);
        actionLayout = (LinearLayout) contentView.findViewById(R.id.action_layout);
        if (null != listener) {
            if (null != actionLayout)
                actionLayout.setVisibility(View.VISIBLE);
        }
        // str must not be null; "https" URLs also match this prefix.
        if (str.startsWith("http")) {
            // ImageLoader fills the view asynchronously, so the popup can be shown before the
            // image arrives.
            ImageLoader.getInstance().displayImage(str, imageView);
        } else {
            Bitmap b = BitmapUtil.decodeBitmap(str,
                    maxWidth, maxHeight);
            // If decoding fails the image view stays empty, but the popup is still built.
            if (null != b)
                imageView.setImageBitmap(b);
        }
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        confirmView.setOnClickListener(new PathConfirmClickListener(this, listener, position));

        imageView.setOnClickListener(new PathImageCloseListener(this));
    }

    /**
     * Closes the popup if it is showing, and otherwise shows it at the bottom of rootview's window
     * with no offset; because the popup is MATCH_PARENT, it covers the window. rootview is used
     * only to find the window.
     */
    public void togglePopup(View rootview) {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
            popupWindow.update();
        }
    }

    /**
     * Only onItemSelected is called from this class, with the position given to the constructor.
     */
    public interface RefreshGvListener {
        void onItemSelected(int position);
        void onPreviewConfirmed(VideoPicPreviewEntity entity);
    }

    /**
     * Used by the path constructor; it behaves exactly like ResConfirmClickListener.
     */
    private static class PathConfirmClickListener implements View.OnClickListener {
        final ShowBigBitmapPopPublish publish;
        final ShowBigBitmapPopPublish.RefreshGvListener listener;
        final int position;

        PathConfirmClickListener(ShowBigBitmapPopPublish publish, ShowBigBitmapPopPublish.RefreshGvListener listener, int position) {
            this.publish = publish;
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$1");
            // The popup is dismissed before the callback, so the listener runs with the popup
            // already closed.
            publish.popupWindow.dismiss();
            if (null != listener)
                listener.onItemSelected(position);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * A tap on the image itself closes the popup without notifying the listener.
     */
    private static class PathImageCloseListener implements View.OnClickListener {
        final ShowBigBitmapPopPublish publish;

        PathImageCloseListener(ShowBigBitmapPopPublish publish) {
            this.publish = publish;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$2");
            publish.popupWindow.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Used by the resource constructor; it dismisses first and then reports the stored position if
     * a listener was given.
     */
    private static class ResConfirmClickListener implements View.OnClickListener {
        final ShowBigBitmapPopPublish publish;
        final ShowBigBitmapPopPublish.RefreshGvListener listener;
        final int position;

        ResConfirmClickListener(ShowBigBitmapPopPublish publish, ShowBigBitmapPopPublish.RefreshGvListener listener, int position) {
            this.publish = publish;
            this.listener = listener;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$3");
            publish.popupWindow.dismiss();
            if (null != listener)
                listener.onItemSelected(position);

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Used by the resource constructor; it closes the popup on an image tap, the same as
     * PathImageCloseListener.
     */
    private static class ResImageCloseListener implements View.OnClickListener {
        final ShowBigBitmapPopPublish publish;

        ResImageCloseListener(ShowBigBitmapPopPublish publish) {
            this.publish = publish;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/business/media/view/ShowBigBitmapPopPublish$4");
            publish.popupWindow.dismiss();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
