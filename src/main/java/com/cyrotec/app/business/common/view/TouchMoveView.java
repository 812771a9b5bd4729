/*
 * Draws a draggable floating round button labeled for customer service. Its position is clamped to
 * the screen on each draw and saved to AppPreferences when the finger lifts. A touch that moves
 * less than 10 pixels counts as a click, which opens a customer-service chat in the current
 * activity. The button switches to a fainter paint 10 seconds after creation or after the last
 * drag.
 */
package com.cyrotec.app.business.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;

public class TouchMoveView extends View {

	private int maxX;// 屏幕宽，不能往右走
	private int maxY;// 屏幕高减去菜单栏高度，不能往下走
	private int minX;// 不能小于圆的直径
	private int minY;// 不能小于菜单栏高度

	public TouchMoveView(Context context) {
		super(context);
		init();
	}

	public TouchMoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TouchMoveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private String tag = "TouchMoveView";
	/**
	 * Both defaults are replaced from dimension resources in init.
	 */
	private int circleSize = 100;
	private int textOffset = 26;

	Paint currentPaint;
	private Paint pressedPaint;
	Paint idlePaint;
	private Paint textPaint;

	private void init() {


		circleSize = getResources().getDimensionPixelSize(R.dimen.y2);
		textOffset = getResources().getDimensionPixelSize(R.dimen.x26);

		pressedPaint = new Paint();
		pressedPaint.setColor(Color.BLACK);
		pressedPaint.setAlpha(88);

		idlePaint = new Paint();
		idlePaint.setColor(Color.BLACK);
		idlePaint.setAlpha(22);

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.CENTER);
		// Paint text size is in raw pixels, so this label is not scaled by screen density.
		textPaint.setTextSize(26);

		currentPaint = pressedPaint;

		maxX = DisplayUtil.getScreenWidth();
		minX = circleSize;

		maxY = DisplayUtil.getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.common_menu_bar_height);
		minY = getResources().getDimensionPixelSize(R.dimen.common_menu_bar_height); 

		
		// Restores the position saved by the last ACTION_UP.
		posX = AppPreferences.getInstance().getFloatViewX();
		posY = AppPreferences.getInstance().getFloatViewY();
		
		// This goes through the overridden setOnClickListener, so the listener is only stored and
		// is called from onTouchEvent.
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any failure to look up the activity or start the chat is caught and printed
				// rather than thrown.
				try {
					Activity activity = BaseYMTApp.getApp().getCurrentActivity();
					
					Intent i = PluginWorkHelper.buildChatIntent(
								PushConstants.CUSTOMER_SERVICE_ID + ""	, "0", "青禾客服", "", "feed_back_circle", "");
					
					
					activity.startActivity(i);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
			}
		});
		
		
		//延时淡化浮动按钮
		postDelayed(fadeRunnable, 10000);

	}
	
	private Runnable fadeRunnable = new Runnable() {
		
		@Override
		public void run() {
			currentPaint = idlePaint;
			invalidate();
		}
	};
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Clamping writes back into posX and posY, so the saved position is the clamped one from
		// the last draw.
		if (posX > maxX) {
			posX = maxX;
		}

		if (posX < minX) {
			posX = minX;
		}

		if (posY > maxY) {
			posY = maxY;
		}

		if (posY < minY) {
			posY = minY;
		}

		// posX and posY mark the bottom-right corner of the circle's bounding box. With circleSize
		// 100 and posX 1080, the center is at 1030 with radius 50, so the right edge sits at 1080.
		// This is why minX equals circleSize.
		canvas.drawCircle(posX - circleSize / 2, posY - circleSize / 2, circleSize / 2, currentPaint);
		canvas.drawText("客服", posX - circleSize / 2, posY - circleSize / 2 + textOffset / 2, textPaint);
	}

	private int posX = 0;
	private int posY = 0;
	private int moveDistance = 0;
	private float lastRawX;
	private float lastRawY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				moveDistance = 0;
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				final float x = event.getX();
				final float y = event.getY();
				// A press outside a box of circleSize around posX and posY returns false, so the
				// view receives no further events of that gesture.
				if (!(posX - circleSize <= x && x <= posX + circleSize && posY - circleSize <= y
						&& y <= posY + circleSize)) {
					return false;
				}

				break;

			case MotionEvent.ACTION_MOVE:
				final float moveX = event.getRawX();
				final float moveY = event.getRawY();
				// Deltas use raw screen coordinates, so they do not depend on the view's own
				// position.
				final int deltaX = (int) (moveX - lastRawX);
				final int deltaY = (int) (moveY - lastRawY);
				// Distance is summed as |dx|+|dy| over all moves. Moves of (3,2) and then (4,0)
				// total 9, which still counts as a click.
				moveDistance += Math.abs(deltaX) + Math.abs(deltaY);
				posX += deltaX;
				posY += deltaY;
				try {
					currentPaint = pressedPaint;
					invalidate();
					// Dragging restores the darker paint and schedules another fade 10 s later.
					postDelayed(fadeRunnable, 10000);
				} catch (Exception e) {
					LocalLog.log(e, "com/ymt360/app/business/common/view/TouchMoveView");
				}
				lastRawX = moveX;
				lastRawY = moveY;
				break;
			case MotionEvent.ACTION_UP:
				int _x = posX;
				int _y = posY;
				// 移动距离很小时视为点击
				if (moveDistance < 10) {
					if (clickListener != null) {
						clickListener.onClick(this);
					}
				}
				AppPreferences.getInstance().setFloatViewX(_x);
				AppPreferences.getInstance().setFloatViewY(_y);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * The listener is kept here instead of passing to View, so View's own click handling never
	 * fires. Clicks come only from ACTION_UP.
	 */
	private OnClickListener clickListener;

	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}

}
