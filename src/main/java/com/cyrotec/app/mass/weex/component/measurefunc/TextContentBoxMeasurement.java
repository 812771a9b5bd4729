package com.cyrotec.app.mass.weex.component.measurefunc;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.layout.ContentBoxMeasurement;
import com.taobao.weex.ui.component.WXComponent;

/**
 * 文本组件的测量：按宿主 TextView 的文字和字号算出内容高度，文字变化后 forceRelayout 重新测量并告知排版引擎
 */
public class TextContentBoxMeasurement extends ContentBoxMeasurement {

    public TextContentBoxMeasurement(WXComponent component) {
        super(component);
    }

    @Override
    public void measureInternal(float width, float height, int widthMeasureMode, int heightMeasureMode) {
        Layout layout = createLayout(width);
        if (layout == null) {
            mMeasureWidth = 0;
            mMeasureHeight = 0;
            return;
        }
        float lineWidth = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            lineWidth = Math.max(lineWidth, layout.getLineWidth(i));
        }
        mMeasureWidth = Float.isNaN(width) || width <= 0 ? lineWidth : Math.min(lineWidth, width);
        mMeasureHeight = layout.getHeight();
    }

    /**
     * 文字更新后按组件当前宽度重新测量，把新高度交给排版引擎
     */
    public void forceRelayout() {
        if (mComponent == null) {
            return;
        }
        measureInternal(mComponent.getLayoutWidth(), Float.NaN, 0, 0);
        WXBridgeManager.getInstance().setStyleHeight(mComponent.getInstanceId(), mComponent.getRef(), mMeasureHeight);
    }

    private Layout createLayout(float width) {
        if (!(mComponent.getHostView() instanceof TextView)) {
            return null;
        }
        TextView textView = (TextView) mComponent.getHostView();
        CharSequence text = textView.getText() == null ? "" : textView.getText();
        TextPaint paint = textView.getPaint();
        int outerWidth = Float.isNaN(width) || width <= 0
                ? (int) Math.ceil(Layout.getDesiredWidth(text, paint)) : (int) width;
        return new StaticLayout(text, paint, Math.max(outerWidth, 0), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }
}
