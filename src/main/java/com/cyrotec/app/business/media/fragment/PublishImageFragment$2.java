package com.cyrotec.app.business.media.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Turns a short, still tap on the grid (including empty space) into a click on the last laid-out
 * child, and logs a stat event on the publish-supply page.
 */
public class PublishImageFragment$2 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublishImageFragment fragment;

    PublishImageFragment$2(PublishImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 1653,
                    new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) return (Boolean) proxyResult.result;
        }

        try {
            // The press position and time are kept in view tags so that ACTION_UP can measure the
            // movement and duration.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setTag(R.id.tag_1, Float.valueOf(event.getY()));
                v.setTag(R.id.tag_2, Long.valueOf(System.currentTimeMillis()));
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (PublishImageFragment.publishSupplyPage.equals(this.fragment.pageFrom)) {
                    StatServiceUtil.trackEvent("publish_supply_click", PhoneNumberManager.getInstance().isSigned() ? "signed" : "unsigned", "upload_pics", "", "");
                }

                float y = event.getY();
                long currentTime = System.currentTimeMillis();
                float absDistance = Math.abs(y - ((Float) v.getTag(R.id.tag_1)).floatValue());
                long presseTime = currentTime - ((Long) v.getTag(R.id.tag_2)).longValue();
                LogUtil.log(absDistance + "    " + presseTime);
                // A tap means movement under 1dp and a press lasting between 10 and 400 ms. For
                // example, if 1dp is 2px, going down at y=100 and up at y=101 after 150 ms counts
                // as a tap, while a 500 ms press does not.
                if (absDistance < DisplayUtil.dpToPx(1.0F) && presseTime > 10 && presseTime < 400
                        && this.fragment.picsAdapter.getCount() < this.fragment.maxPicCount && this.fragment.gridView != null
                        && this.fragment.gridView.getChildCount() > 0) {
                    View view = this.fragment.gridView.getChildAt(this.fragment.gridView.getChildCount() - 1);
                    if (view != null) {
                        view.performClick();
                    }
                }

                // The tags are reset to Integer 0 after each gesture. An UP that arrives without a
                // new DOWN then fails the Float cast, and the catch below ends the handling
                // without a click.
                v.setTag(R.id.tag_1, Integer.valueOf(0));
                v.setTag(R.id.tag_2, Integer.valueOf(0));
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setTag(R.id.tag_1, Integer.valueOf(0));
                v.setTag(R.id.tag_2, Integer.valueOf(0));
            }
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/cyrotec/app/business/media/fragment/PublishImageFragment$2");
        }

        // Returning false leaves the event to the GridView, so scrolling and item clicks still
        // work.
        return false;
    }
}
