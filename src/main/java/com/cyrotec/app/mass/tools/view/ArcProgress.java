/*
 * Draws a ProgressBar as a thick ring with a gap centred at the bottom. The finished part runs
 * clockwise from the gap's left end, and the rest is drawn in the unfinished colour. The
 * constructor reads sizes, colours, gap angle and cap style from XML attributes into fields and
 * builds one stroke Paint. onMeasure sizes the view from radius and gap angle when no exact size
 * is given, and onSizeChanged builds arcRect, which onDraw draws into, so drawing needs a size
 * change to have happened first.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.hy.R;

/**
 * 自定义圆弧形圆环
 *
 */
public class ArcProgress extends ProgressBar {
    /**
     * Hot-patch redirect read by each PatchProxy check below; when the proxy reports a call as
     * handled, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /******************* 默认值相关定义 ***************/

    //默认画笔宽度
    private final int defaultStrokeWidth = dpToPx(15);

    //默认绘制圆弧区域的大小
    private final int defaultArcSize = dpToPx(72);

    //默认未完成部分的颜色 背景色
    private final int defaultUnfinishedColor = 0xFFEAEAEA;
    //默认完成部分的颜色 圆弧色
    private final int defaultFinishedColor = Color.YELLOW;

    //默认圆弧缺口的圆心角度数
    private final int defaultArcAngle = 60;

    /********************* 属性值相关变量定义 ***********/

    //实际圆弧缺口的圆心角度数
    private int arcAngle = defaultArcAngle;

    //画笔宽度
    private int strokeWidth;

    //未完成部分的颜色 背景色
    private int unfinishedColor;

    //完成部分的颜色 圆弧色
    private int finishedColor;

    //绘制圆弧区域的大小
    private float radius;

    //圆弧画笔颜色
    private int paintColor;


    /********************** 内部使用变量 *****************/

    //绘制圆弧的画笔
    private Paint paint;

    //保存最终用于绘制圆弧的区域
    private RectF arcRect;

    private Bitmap bitmap;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ConstantConditions")
    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        // Field initializers run right after this super call, so the dpToPx defaults can already
        // use getResources() before the attributes are read below.
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.ArcProgress);
        strokeWidth = typedArray.getDimensionPixelOffset(R.styleable.ArcProgress_stroke_width, defaultStrokeWidth);
        unfinishedColor = typedArray.getColor(R.styleable.ArcProgress_unfinished_color, defaultUnfinishedColor);
        finishedColor = typedArray.getColor(R.styleable.ArcProgress_finished_color, defaultFinishedColor);
        // Although read as a dimension, this value is used as a radius: the measured width is
        // twice it and arcRect spans 2 * radius.
        radius = typedArray.getDimensionPixelOffset(R.styleable.ArcProgress_radius, defaultArcSize);
        paintColor = typedArray.getColor(R.styleable.ArcProgress_paint_color, defaultUnfinishedColor);
        // Degrees of the gap at the bottom; the drawn ring covers 360 minus this, e.g. 300 for the
        // default 60.
        arcAngle = typedArray.getInt(R.styleable.ArcProgress_arcAngle, defaultArcAngle);
        boolean strokeRound = typedArray.getBoolean(R.styleable.ArcProgress_strokeRound, false); //画笔是否为圆角 默认false
        // Recycled only after every attribute has been read; the TypedArray must not be read
        // afterwards.
        typedArray.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // paintColor only sets the starting colour; onDraw switches the paint to unfinishedColor
        // and finishedColor on every draw.
        paint.setColor(paintColor);
        if (strokeRound) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 5878, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (radius * 2), MeasureSpec.EXACTLY);
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height reaches from the top of the circle down to the gap's ends, plus 6 px: with
            // radius 100 and arcAngle 60, cos(30°) ≈ 0.866, giving (int)(100 + 86.6 + 6) = 192 px,
            // while the width is 200.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (radius + radius * Math.cos(arcAngle * (Math.PI / 180) / 2) + 2 * 3), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5879, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        //当前进度比例
        float currentAngle = getProgress() * 1.0f / getMax();


        //圆弧的起始角度 顺时针绘制
        int startAngle = arcAngle / 2;

        //完成度数
        float finishedSweepAngle = (360 - arcAngle) * currentAngle;

        // 绘制圆弧
        paint.setColor(unfinishedColor);
        // Angles run clockwise from 3 o'clock, so 90 + arcAngle/2 is the gap's left end. With
        // arcAngle 60 and progress 50 of 100, the finished sweep is 300 * 0.5 = 150, so this
        // unfinished arc starts at 120 + 150 = 270 and sweeps the other 150.
        canvas.drawArc(arcRect, 90 + startAngle + finishedSweepAngle, (360 - arcAngle) - finishedSweepAngle, false, paint);
        paint.setColor(finishedColor);
        // Drawn second, so where round caps overlap the finished colour lies on top.
        canvas.drawArc(arcRect, 90 + startAngle, finishedSweepAngle, false, paint);


        canvas.restore();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 5880, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Depends only on radius and strokeWidth, not on w and h, and is inset by one stroke width
        // on each side.
        super.onSizeChanged(w, h, oldw, oldh);
        //确定绘制圆弧的外接矩形
        arcRect = new RectF(strokeWidth, strokeWidth, radius * 2 - strokeWidth, radius * 2 - strokeWidth);
    }

    /**
     * dp转像素
     *
     * @param dpValue dp值
     * @return 像素值
     */
    public int dpToPx(int dpValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dpValue}, this, changeQuickRedirect, false, 5881, new Class[]{int.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // applyDimension multiplies by the display density and the cast truncates: at density
        // 2.75, 15 dp gives 41.25, returned as 41.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public interface OnCenterDraw {
        void drawCenter(Canvas canvas, RectF rectF, float radius, float textHeight, float textBaseline, int progress);
    }
}
