package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The range bar over the video's thumbnails: two thumbs pick the start and the end (ms) of the
 * clip, never closer together than the minimum cut time. It reports the range with the touch
 * action (down 0, up 1, move 2) and the thumb being dragged.
 */
public class RangeSeekBar extends View {

    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMinValue, absoluteMaxValue;
    private double normalizedMinValue = 0d, normalizedMaxValue = 1d;
    private double minCutNormalized = 0d;
    private boolean notifyWhileDragging;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        thumbWidth = 12 * context.getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    public long getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public long getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMinValue(long value) {
        normalizedMinValue = Math.max(0d, Math.min(valueToNormalized(value), normalizedMaxValue - minCutNormalized));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.min(1d, Math.max(valueToNormalized(value), normalizedMinValue + minCutNormalized));
        invalidate();
    }

    /** The shortest clip (ms) that the thumbs may enclose. */
    public void setMin_cut_time(long minCutTime) {
        long range = absoluteMaxValue - absoluteMinValue;
        minCutNormalized = range <= 0 ? 0d : Math.min(1d, minCutTime / (double) range);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private long normalizedToValue(double normalized) {
        return (long) (absoluteMinValue + normalized * (absoluteMaxValue - absoluteMinValue));
    }

    private double valueToNormalized(long value) {
        long range = absoluteMaxValue - absoluteMinValue;
        return range == 0 ? 0d : (value - absoluteMinValue) / (double) range;
    }

    private float normalizedToScreen(double normalized) {
        return (float) (thumbWidth + normalized * (getWidth() - 2 * thumbWidth));
    }

    private double screenToNormalized(float x) {
        int width = getWidth();
        if (width <= 2 * thumbWidth) {
            return 0d;
        }
        return Math.min(1d, Math.max(0d, (x - thumbWidth) / (width - 2 * thumbWidth)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = Math.abs(x - normalizedToScreen(normalizedMinValue)) <= Math.abs(x - normalizedToScreen(normalizedMaxValue)) ? Thumb.MIN : Thumb.MAX;
                setPressed(true);
                notifyListener(action);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    double value = screenToNormalized(x);
                    if (pressedThumb == Thumb.MIN) {
                        normalizedMinValue = Math.max(0d, Math.min(value, normalizedMaxValue - minCutNormalized));
                    } else {
                        normalizedMaxValue = Math.min(1d, Math.max(value, normalizedMinValue + minCutNormalized));
                    }
                    invalidate();
                    if (notifyWhileDragging) {
                        notifyListener(action);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                notifyListener(MotionEvent.ACTION_UP);
                pressedThumb = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action, pressedThumb == Thumb.MIN, pressedThumb);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = normalizedToScreen(normalizedMinValue);
        float right = normalizedToScreen(normalizedMaxValue);
        paint.setColor(Color.parseColor("#99000000"));
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#FFFFC107"));
        canvas.drawRect(left - thumbWidth, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, right + thumbWidth, getHeight(), paint);
        paint.setStrokeWidth(4);
        canvas.drawLine(left, 2, right, 2, paint);
        canvas.drawLine(left, getHeight() - 2, right, getHeight() - 2, paint);
    }
}
