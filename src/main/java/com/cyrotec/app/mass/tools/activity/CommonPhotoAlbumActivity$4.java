package com.cyrotec.app.mass.tools.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Caption fling: a downward fling collapses the caption to 2 lines, an upward one expands it to at
 * most 5.
 */
public class CommonPhotoAlbumActivity$4 extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonPhotoAlbumActivity activity;

    CommonPhotoAlbumActivity$4(CommonPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
                this, changeQuickRedirect, false, 5137,
                new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the sign of the vertical travel counts. Speed is ignored, and zero vertical travel
        // changes nothing.
        if (e1 == null) {
            return false;
        }
        float verticalOffset = e2.getY() - e1.getY();
        //手指下滑
        if (verticalOffset > 0.0F) {
            //收起正文
            activity.contentText.setMaxLines(2);
            activity.expanded = false;
        }
        //手指上移
        else if (verticalOffset < 0.0F) {
            //展开正文最多显示5行
            if (activity.maxContentLines > 5) {
                // Capped at 5 lines, e.g. maxContentLines 8 shows 5 and 3 shows 3.
                activity.contentText.setMaxLines(5);
            } else {
                activity.contentText.setMaxLines(activity.maxContentLines);
            }
            activity.expanded = true;
        }
        return true;
    }
}
