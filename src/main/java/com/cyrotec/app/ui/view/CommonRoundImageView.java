/*
 * Draws the ImageView's normal content into an offscreen bitmap, erases chosen corners of it with
 * quarter-ellipse masks, then draws the bitmap onto the real canvas. The radii come from XML
 * attributes or a density-scaled default at construction, and setRoundCircle replaces them and
 * picks which corners to round. On each pass draw reads these fields and calls one helper per
 * corner named by the Type. Each helper paints the area between the square corner and the arc with
 * the shared erasing paint.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.hy.R;

public class CommonRoundImageView extends ImageView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int cornerRadiusX = 20;
	private int cornerRadiusY = 20;
	private Paint cornerMaskPaint;
	private Paint bitmapPaint;
	/**
	 * NONE is the starting value and nothing at construction changes it, so corners stay square
	 * until setRoundCircle picks a Type.
	 */
	private Type roundType = Type.NONE;

	public CommonRoundImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public CommonRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public CommonRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// When PatchProxy reports the call as supported, the method returns at once and the body
		// is skipped; the same check opens every method here.
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11275, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonRoundImageView);
			// Attribute index 1 gives the horizontal radius and index 0 the vertical one, as pixel
			// sizes; a missing attribute keeps the field's current value.
			cornerRadiusX = typedArray.getDimensionPixelSize(1, cornerRadiusX);
			cornerRadiusY = typedArray.getDimensionPixelSize(0, cornerRadiusY);
			typedArray.recycle();
		} else {
			//!!依赖context!!
			float density = context.getResources().getDisplayMetrics().density;
			// Without attributes the default 20 is scaled by density, so at density 3.0 each
			// radius becomes 60 pixels; the cast drops any fraction.
			cornerRadiusX = (int) (cornerRadiusX * density);
			cornerRadiusY = (int) (cornerRadiusY * density);
		}

		// 画笔
		cornerMaskPaint = new Paint();
		cornerMaskPaint.setColor(0xffffffff);
		cornerMaskPaint.setAntiAlias(true);
		// DST_OUT clears destination pixels under whatever this paint draws, and the opaque color
		// makes the covered area fully transparent.
		cornerMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}

	/**
	 * 提供设置后动态刷新
	 */
	public void setRoundCircle(int cornerRadiusX, int cornerRadiusY, Type roundType) {
		if (PatchProxy.proxy(new Object[]{cornerRadiusX, cornerRadiusY, roundType}, this, changeQuickRedirect, false, 11276, new Class[]{Integer.TYPE, Integer.TYPE, Type.class}, Void.TYPE).isSupported) {
			return;
		}
		// These radii are used as pixels exactly as given, with no density scaling.
		this.cornerRadiusX = cornerRadiusX;
		this.cornerRadiusY = cornerRadiusY;
		this.roundType = roundType;
		//必须的
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11277, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		//创建一个Bitmap
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		//创建一个以该Bitmap为边界的Canvas
		Canvas bitmapCanvas = new Canvas(bitmap);
		//交给父类，绘制原始内容
		super.draw(bitmapCanvas);
		// Corners are erased inside the ARGB_8888 bitmap, which has an alpha channel, so they
		// become transparent and show what lies behind the view. Bitmap.createBitmap accepts only
		// a width and height above zero, so this depends on the view already having a size.
		switch (roundType) {
			case TYPE_ALL:
				drawTopLeftCorner(bitmapCanvas);
				drawBottomLeftCorner(bitmapCanvas);
				drawTopRightCorner(bitmapCanvas);
				drawBottomRightCorner(bitmapCanvas);
				break;
			case TYPE_TOP:
				drawTopLeftCorner(bitmapCanvas);
				drawTopRightCorner(bitmapCanvas);
				break;
			case TYPE_BOTTOM:
				drawBottomLeftCorner(bitmapCanvas);
				drawBottomRightCorner(bitmapCanvas);
				break;
			case TYPE_LEFT:
				drawTopLeftCorner(bitmapCanvas);
				drawBottomLeftCorner(bitmapCanvas);
				break;
			case TYPE_RIGHT:
				drawTopRightCorner(bitmapCanvas);
				drawBottomRightCorner(bitmapCanvas);
				break;
			case NONE:
			default:
				break;
		}
		canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
		// A new bitmap is made on every draw pass, and recycling frees its pixels once they are on
		// the canvas.
		bitmap.recycle();
	}

	public enum Type {
		NONE,
		TYPE_ALL,
		TYPE_TOP,
		TYPE_BOTTOM,
		TYPE_LEFT,
		TYPE_RIGHT;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	// 绘制四个角
	private void drawTopLeftCorner(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11278, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// With both radii 20 the path goes from (0,20) to the corner (0,0), then to (20,0), then
		// along the oval (0,0)-(40,40) from -90 degrees sweeping -90 back to (0,20). Only the
		// sliver outside the quarter circle is erased. Angles run clockwise because y grows
		// downward.
		Path path = new Path();
		// 顺时针拼图
		path.moveTo(0, cornerRadiusY);
		path.lineTo(0, 0);
		path.lineTo(cornerRadiusX, 0);

		path.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
		path.close();
		canvas.drawPath(path, cornerMaskPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11279, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		Path path = new Path();
		// The arc starts at 90 degrees, the oval's bottom point (cornerRadiusX, height), and
		// sweeps to 180 degrees at the path's start.
		path.moveTo(0, getHeight() - cornerRadiusY);
		path.lineTo(0, getHeight());
		path.lineTo(cornerRadiusX, getHeight());

		// 确定圆形
		path.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2, getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, cornerMaskPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11280, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		Path path = new Path();
		// The arc runs from 0 degrees, the oval's right point (width, height - cornerRadiusY),
		// through 90 degrees to its bottom point.
		path.moveTo(getWidth() - cornerRadiusX, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - cornerRadiusY);

		path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2, getWidth(), getHeight()), 0, 90);
		path.close();
		canvas.drawPath(path, cornerMaskPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {
		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 11281, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		Path path = new Path();
		// The arc runs from -90 degrees, the oval's top point (width - cornerRadiusX, 0), to its
		// right point (width, cornerRadiusY).
		path.moveTo(getWidth(), cornerRadiusY);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - cornerRadiusX, 0);

		path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2), -90, 90);
		path.close();
		canvas.drawPath(path, cornerMaskPaint);
	}

}
