package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The app's video view: a VideoView that fills the room its parent gives it, so a clip under
 * review or edit is never shown smaller than its box.
 */
public class YmtVideoView extends VideoView {

    public YmtVideoView(Context context) {
        super(context);
    }

    public YmtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YmtVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
