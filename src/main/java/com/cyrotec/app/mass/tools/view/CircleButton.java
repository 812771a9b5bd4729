/*
 * Draws a Button with a transparent background and a white hollow circle behind its text; the
 * constructors build the stroke Paint and onDraw draws the circle before the button's own content.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.hy.R;

/**
 * 自定义圆圈按钮
 *
 */
public class CircleButton extends Button {
	public static ChangeQuickRedirect changeQuickRedirect;

	private int paintColor = Color.WHITE;

	private Paint paint;

	/**
	 * Initialized after the Button constructor and before initContext, so the value is set when
	 * initPaint applies it.
	 */
	private float strokeWidth = getResources().getDimensionPixelOffset(R.dimen
			.timeline_stroke_width);

	@SuppressWarnings("unused")
	private Context context;

	public CircleButton(Context context) {
		super(context);
		initContext(context);
	}

	public CircleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}

	public CircleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContext(context);
	}

	private void initContext(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5896, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		this.context = context;
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5897, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setBackgroundColor(Color.TRANSPARENT);
		//实例化画笔
		paint = new Paint();
		//设置画笔颜色
		paint.setColor(paintColor);
		//设置抗锯齿
		paint.setAntiAlias(true);
		//设置画笔宽度
		paint.setStrokeWidth(strokeWidth);
		//设置空心
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Centre (width/2, width/2) and radius (width - strokeWidth)/2 keep the stroke inside the
	 * width: width 100 and stroke 4 give centre 50 and radius 48. Height is not used.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5898, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		//获得宽
		int width = this.getWidth();
		//绘制圆形 画布宽度一半的位置为圆心，设置半径
		canvas.drawCircle(width / 2, width / 2, (width - strokeWidth) / 2, paint);
		// Called after the circle so the text is drawn over it.
		super.onDraw(canvas);
	}
}
