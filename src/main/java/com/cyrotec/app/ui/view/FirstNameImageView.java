package com.cyrotec.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Round avatar that shows the first character of a name on a coloured disc while it has no
 * picture. The colour follows from the name, so a person keeps the same one.
 */
public class FirstNameImageView extends CircleImageView {
    private static final int[] COLORS = {0xFF4FC3F7, 0xFF81C784, 0xFFFFB74D, 0xFFE57373, 0xFFBA68C8, 0xFF4DB6AC};
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String firstName;

    public FirstNameImageView(Context context) {
        super(context);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public FirstNameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Shows the name's first character; a picture set later covers it.
     */
    public void setFirstName(String name) {
        firstName = TextUtils.isEmpty(name) ? null : name.trim().substring(0, Math.min(1, name.trim().length()));
        if (firstName != null && firstName.isEmpty()) {
            firstName = null;
        }
        if (firstName != null) {
            discPaint.setColor(COLORS[Math.abs(name.hashCode()) % COLORS.length]);
            setImageDrawable(null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable != null || firstName == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, discPaint);
        textPaint.setTextSize(radius);
        canvas.drawText(firstName, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
