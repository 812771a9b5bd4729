/*
 * Turns a two-finger touch stream into rotation angles, one for each move. onTouchEvent records
 * the first and second pointers on their down events. On each later move, updateRotation and
 * computeAngleDelta work out how far the line from finger 1 to finger 2 has turned since the
 * previous move. That value goes into rotation, and the listener reads it through getRotation. The
 * pointer indices and last positions carry over between calls, so events must arrive in order from
 * a single gesture. Methods that call PatchProxy return its result instead of running their body
 * when isSupported is set.
 */
package com.cyrotec.app.mass.tools.util;

import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 图片旋转处理监听类
 *
 */
public class RotationGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Positions from the previous processed move; the next move's angle change is measured against
     * them.
     */
    private float pointer1X, pointer1Y, pointer2X, pointer2Y;
    private float rotation;
    /**
     * Each index is -1 while its finger is not down, and a move measures rotation only when both
     * are set.
     */
    private int pointer1Index, pointer2Index;
    /**
     * Set on each down event so the first move after it only records positions and reports 0,
     * instead of measuring against positions taken at the down event.
     */
    private boolean isFirstRotation;
    private OnRotationGestureListener listener;

    /**
     * 事件监听接口
     */
    public interface OnRotationGestureListener {
        public boolean onRotation(RotationGestureDetector rotationDetector);
    }

    /**
     * Holds the change in degrees between the last two moves, not an accumulated angle, kept
     * within -180 to 180; it is 0 after a down event and on the first move.
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * 简单GestureListener
     */
    public static class SimpleOnRotationGestureListener implements
            OnRotationGestureListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onRotation(RotationGestureDetector rotationDetector) {
            // onTouchEvent ignores the listener's return value, so this default only supplies an
            // empty callback.
            return false;
        }
    }

    /**
     * 构造方法
     */
    public RotationGestureDetector(OnRotationGestureListener listener) {

        this.listener = listener;
        pointer1Index = -1;
        pointer2Index = -1;
    }

    /**
     * 事件处理对象
     */
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 5862, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        switch (event.getActionMasked()) {
            // first finger down
            case MotionEvent.ACTION_DOWN:
                pointer1X = event.getX();
                pointer1Y = event.getY();
                pointer1Index = event.findPointerIndex(event.getPointerId(0));
                rotation = 0;
                isFirstRotation = true;
                break;
            // second finger down
            case MotionEvent.ACTION_POINTER_DOWN:
                pointer2X = event.getX();
                pointer2Y = event.getY();
                pointer2Index = event.findPointerIndex(event.getPointerId(event.getActionIndex()));
                rotation = 0;
                isFirstRotation = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointer1Index == -1) {
                    break;
                }
                if (pointer2Index == -1) {
                    return true;
                }
                // Guards getX and getY against an index beyond the pointers in this event.
                if (event.getPointerCount() <= pointer2Index) {
                    break;
                }
                float px1 = event.getX(pointer1Index);
                float py1 = event.getY(pointer1Index);
                float px2 = event.getX(pointer2Index);
                float py2 = event.getY(pointer2Index);
                if (isFirstRotation) {
                    rotation = 0;
                    isFirstRotation = false;
                } else {
                    updateRotation(pointer2X, pointer2Y, pointer1X, pointer1Y,
                            px2, py2, px1, py1);
                }
                // The listener is called on every measured move, including the first one, which
                // reports 0.
                if (listener != null) {
                    listener.onRotation(this);
                }
                // Current positions become the baseline for the next move.
                pointer2X = px2;
                pointer2Y = py2;
                pointer1X = px1;
                pointer1Y = py1;

                break;
            // second finger lifted
            case MotionEvent.ACTION_POINTER_UP:
                // Any pointer lifting while others stay down clears the second index, so moves
                // stop reporting until another pointer goes down.
                pointer2Index = INVALID_POINTER_ID;
                break;
            // when all fingers are lifted
            case MotionEvent.ACTION_UP:
                pointer1Index = INVALID_POINTER_ID;
                break;
        }
        // Returns true for every action, including moves that were skipped and actions not handled
        // above.
        return true;
    }

    /**
     * 更新旋转角度
     */
    private float updateRotation(float previousPointer2X,
                                 float previousPointer2Y, float previousPointer1X,
                                 float previousPointer1Y, float currentPointer2X,
                                 float currentPointer2Y, float currentPointer1X, float currentPointer1Y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(previousPointer2X), new Float(previousPointer2Y), new Float(previousPointer1X), new Float(previousPointer1Y), new Float(currentPointer2X), new Float(currentPointer2Y), new Float(currentPointer1X), new Float(currentPointer1Y)}, this, changeQuickRedirect, false, 5863, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Each angle is that of the vector from finger 1 to finger 2, taken from atan2 in degrees
        // within -180 to 180; the delta is current minus previous.
        rotation = computeAngleDelta(
                (float) Math.toDegrees((float) Math.atan2(previousPointer2Y
                        - previousPointer1Y, previousPointer2X
                        - previousPointer1X)), (float) Math.toDegrees((
                        float) Math.atan2(currentPointer2Y
                        - currentPointer1Y, currentPointer2X
                        - currentPointer1X)));
        return rotation;
    }

    /**
     * 计算角度
     */
    private float computeAngleDelta(float previousAngle, float currentAngle) {
        // Example: previous 170 and current -170 give -340, which is below -180 and wraps to 20,
        // the short way across the ±180 boundary.
        rotation = (currentAngle % 360) - (previousAngle % 360);
        if (rotation < -180.0f) {
            rotation += 360.0f;
        } else if (rotation > 180.0f) {
            rotation -= 360.0f;
        }
        return rotation;
    }
}
