// Stand-in for the Weex SDK's com.taobao.weex.ui.view.gesture.WXGestureObservable: a view that
// hands its touches to a WXGesture.
package com.taobao.weex.ui.view.gesture;

public interface WXGestureObservable {
    void registerGestureListener(WXGesture wxGesture);

    WXGesture getGestureListener();
}
