// Stand-in for the Weex SDK's com.taobao.weex.ui.view.WXSmoothScroller: the scroller a slider's
// pager scrolls with.
package com.taobao.weex.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WXSmoothScroller extends Scroller {
    public WXSmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
