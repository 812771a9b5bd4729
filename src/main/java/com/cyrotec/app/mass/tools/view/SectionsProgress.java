package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Stack;

/**
 * The recording bar of the camera screen: how much of the maximum length is recorded, with a mark
 * at the end of each kept segment. Undo (resetOne) drops the last segment and goes back to the end
 * of the one before.
 */
public class SectionsProgress extends View {
    private final Stack<Integer> sections = new Stack<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public SectionsProgress(Context context) {
        super(context);
    }

    public SectionsProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** The ends of the kept segments, the last one on top. */
    public Stack<Integer> getSections() {
        return sections;
    }

    public void addSections(int end) {
        sections.push(end);
        invalidate();
    }

    /** Drops the last kept segment; progress goes back to the end of the one before (or 0). */
    public void resetOne() {
        if (!sections.empty()) {
            sections.pop();
        }
        setProgress(sections.empty() ? 0 : sections.peek());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(Color.parseColor("#FFE53935"));
        canvas.drawRect(0, 0, width * progress / (float) max, height, paint);
        paint.setColor(Color.WHITE);
        for (Integer end : sections) {
            float x = width * end / (float) max;
            canvas.drawRect(x - 2, 0, x, height, paint);
        }
    }
}
