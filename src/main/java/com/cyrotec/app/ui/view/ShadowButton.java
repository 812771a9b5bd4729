package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Button that shifts its padding by 1 dp while touched, imitating a press-down shadow.
 */
public class ShadowButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void setupTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These paddings are read once, in the constructor. The listener keeps these values and
        // never sees later layout changes.
        final ShadowButton button = this;
        final int left = button.getPaddingLeft();
        final int top = button.getPaddingTop();
        final int right = button.getPaddingRight();
        final int bottom = button.getPaddingBottom();

        // 按下时上下内边距的偏移量
        final int shadowHeight = DisplayUtil.dpToPx(1);
        // At a density of 2, shadowHeight is 2 px, so the top value grows by 2 and the bottom
        // value shrinks by 2.
        final int paddingTopWhenTouching = top + shadowHeight;
        final int paddingBottomWhenTouching = bottom - shadowHeight;

        button.setOnTouchListener(new ShadowButton$1(button, left, top, right, bottom, paddingTopWhenTouching, paddingBottomWhenTouching));
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public ShadowButton(Context context) {
        super(context);

        setupTouchListener();
    }
}
