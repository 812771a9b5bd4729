/*
 * Shows one image full-screen in a popup, loaded from a web URL, a drawable resource id or a local
 * file path, with an optional watermark overlay and an optional button row. The constructor does
 * all the setup: it inflates the layout, picks a loading route from the string, creates the popup
 * and wires the click handlers. toggle then shows or hides that popup over a view. Tapping the
 * image only closes it, while the bt_ok button closes it and then passes the stored position to
 * the RefreshGvListener, if one was given.
 */
package com.cyrotec.app.mass.user.utils;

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
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.mass.user.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class ShowBigBitmapPopPublish {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and read by both click handlers, which close the popup through it.
     */
    PopupWindow popup;
    private View contentView;
    private ImageView imageView;
    private LinearLayout ll_btns;
    private TextView tv_delete;
    private Context context;

    private ImageView iv_ymt_waterMark;

    /**
     * Uses the application context, no listener and no watermark, so the button row keeps whatever
     * visibility the layout gives it.
     */
    public ShowBigBitmapPopPublish(String pathUri) {
        this(pathUri, 0, null, BaseYMTApp.getApp(), false);
    }

    public ShowBigBitmapPopPublish(String pathUri, final int viewLocation, final RefreshGvListener gvListener) {
        this(pathUri, viewLocation, gvListener, BaseYMTApp.getApp(), false);
    }

    public ShowBigBitmapPopPublish(String pathUri, final int viewLocation, final RefreshGvListener gvListener, Context context, boolean isWaterMark) {
        // Screen size less 50 on each axis, used only as the target size when decoding a local
        // file; for example, a 1080x1920 screen gives 1030 by 1870.
        final int height = DisplayUtil.getScreenHeight() - 50;
        final int width = DisplayUtil.getScreenWidth() - 50;

        // With a null context, this.context stays unset and the inflate below receives null.
        if (context != null) {
            this.context = context;
        }
        contentView = LayoutInflater.from(this.context).inflate(R.layout.view_show_big_bitmap_pop, null);
        imageView = contentView.findViewById(R.id.iv_image);
        tv_delete = contentView.findViewById(R.id.bt_ok);
        ll_btns = contentView.findViewById(R.id.ll_footer_ll_btns);
        iv_ymt_waterMark = contentView.findViewById(R.id.iv_ymt_watermark);
        if (isWaterMark) {
            iv_ymt_waterMark.setVisibility(View.VISIBLE);
        } else {
            iv_ymt_waterMark.setVisibility(View.GONE);
        }
        // The row is only ever made visible here and never hidden, so without a listener the
        // layout default applies.
        if (gvListener != null) {
            ll_btns.setVisibility(View.VISIBLE);
        }
        if (pathUri.startsWith("http")) {
            ImageLoadManager.loadSvgImage(context, pathUri, imageView);
        } else {
            // a numeric path is a drawable resource id, anything else a local file
            try {
                int id = Integer.parseInt(pathUri);
                imageView.setImageDrawable(context.getResources().getDrawable(id));

            } catch (NumberFormatException e) {
                // The parse failure is logged, and the string is then tried as a file path.
                LocalLog.log(e, "com/ymt360/app/mass/user/utils/ShowBigBitmapPopPublish");
                try {
                    Bitmap bitmap = BitmapUtil.decodeBitmap(pathUri, width, height);
                    // A null result leaves the image view empty instead of failing.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Throwable decodeError) {
                    LocalLog.log(decodeError, "com/ymt360/app/mass/user/utils/ShowBigBitmapPopPublish");
                }
            }

        }


        // Passing true as the last argument makes the popup focusable over the whole screen.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent drawable of colour 0 serves as the popup's background.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        //点击确定删除图片事件
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/utils/ShowBigBitmapPopPublish$1");
                // Dismissing first means the listener runs only after the popup has closed.
                popup.dismiss();
                if (gvListener != null) {
                    gvListener.onRefresh(viewLocation);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/utils/ShowBigBitmapPopPublish$2");
                popup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * If the patch proxy reports the call as handled, nothing else runs.
     */
    public void toggle(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7815, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (popup == null) {
            return;
        }
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // Shown against the bottom of the anchor view's window; since the popup fills the
            // parent, it covers the screen.
            popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popup.update();
        }
    }

    /**
     * Receives the viewLocation that was given to the constructor, unchanged.
     */
    public interface RefreshGvListener {
        void onRefresh(int location);
    }


}
