// Stand-in for the Weex SDK's com.taobao.weex.ui.view.gesture.WXGesture: turns a view's touches into
// the page's gesture events. No page listens for gestures here, so it consumes no touch.
package com.taobao.weex.ui.view.gesture;

import android.view.MotionEvent;
import android.view.View;

public class WXGesture implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
