// Stand-in for the Weex SDK's com.taobao.weex.layout.ContentBoxMeasurement: measures a component's
// content for the layout engine. No layout engine runs here, so nothing asks it to measure.
package com.taobao.weex.layout;

import com.taobao.weex.ui.component.WXComponent;

public abstract class ContentBoxMeasurement {
    protected WXComponent mComponent;
    protected float mMeasureWidth;
    protected float mMeasureHeight;

    public ContentBoxMeasurement(WXComponent component) {
        mComponent = component;
    }

    public abstract void measureInternal(float width, float height, int widthMeasureMode, int heightMeasureMode);
}
