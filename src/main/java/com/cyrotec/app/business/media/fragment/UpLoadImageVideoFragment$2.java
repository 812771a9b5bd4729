/*
 * Turns a short, nearly still touch on the upload grid into a click on the grid's last visible
 * cell, while the grid is below its item limit. The DOWN event stores its Y position and time as
 * tags on the touched view. UP reads them back, decides, and then clears both tags, as CANCEL
 * does. The listener always returns false, so the grid still handles every event itself.
 */
package com.cyrotec.app.business.media.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class UpLoadImageVideoFragment$2 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpLoadImageVideoFragment fragment;

    UpLoadImageVideoFragment$2(final UpLoadImageVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        Integer zero = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1739, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setTag(R.id.tag_1, event.getY());
                v.setTag(R.id.tag_2, System.currentTimeMillis());
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Calling equals on the constant lets a null pageFrom pass without throwing; the
                // page events fire on every lift, whether or not it counts as a tap.
                if (UpLoadImageVideoFragment.publishSupplyPage.equals(this.fragment.pageFrom)) {
                    StatServiceUtil.trackClickEvent("publish_supply_click", PhoneNumberManager.getInstance().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
                    StatServiceUtil.trackPageEvent("page_supply_img", "function", "upload_pics");
                }
                final float y = event.getY();
                final long currentTimeMillis = System.currentTimeMillis();
                // These casts need the Float and Long boxed at DOWN; if no DOWN was stored, the
                // tag holds null or the Integer 0, the cast throws, and the catch below logs it.
                final float downY = (float) v.getTag(R.id.tag_1);
                final long downTime = (long) v.getTag(R.id.tag_2);
                final float abs = Math.abs(y - downY);
                // Example: DOWN at 1000 ms and UP at 1200 ms gives elapsed 200, inside the 10 to
                // 400 window; it is a tap if Y moved less than 1 dp and the adapter count is still
                // below maxPicCount.
                final long elapsed = currentTimeMillis - downTime;
                // 位移很小且按下时间较短时视为点击，触发最后一项（添加）
                if (abs < DisplayUtil.dpToPx(1.0F) && elapsed > 10L && elapsed < 400L && this.fragment.adapter.getCount() < this.fragment.maxPicCount && this.fragment.gridView != null && this.fragment.gridView.getChildCount() > 0) {
                    final View child = this.fragment.gridView.getChildAt(this.fragment.gridView.getChildCount() - 1);
                    if (child != null) {
                        child.performClick();
                    }
                }
                // Resetting both tags keeps an old DOWN from pairing with a later UP.
                v.setTag(R.id.tag_1, zero);
                v.setTag(R.id.tag_2, zero);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setTag(R.id.tag_1, zero);
                v.setTag(R.id.tag_2, zero);
            }
        } catch (Throwable t) {
            LocalLog.log(t, "com/cyrotec/app/business/media/fragment/UpLoadImageVideoFragment$2");
        }
        return false;
    }
}
