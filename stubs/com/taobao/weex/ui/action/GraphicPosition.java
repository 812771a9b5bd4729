// Stand-in for the Weex SDK's com.taobao.weex.ui.action.GraphicPosition: where a component lies in
// its parent.
package com.taobao.weex.ui.action;

public class GraphicPosition {
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;

    public GraphicPosition(float left, float top, float right, float bottom) {
        update(top, bottom, left, right);
    }

    public void update(float top, float bottom, float left, float right) {
        mTop = top;
        mBottom = bottom;
        mLeft = left;
        mRight = right;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getTop() {
        return mTop;
    }

    public float getRight() {
        return mRight;
    }

    public float getBottom() {
        return mBottom;
    }
}
