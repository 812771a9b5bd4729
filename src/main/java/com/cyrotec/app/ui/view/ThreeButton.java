/*
 * Builds a row of three labelled buttons by inflating a layout into this FrameLayout and routing
 * each label's clicks back to the view itself. The two-argument constructor runs initView first,
 * so the three TextViews and their FrameLayout wrappers exist before the XML attributes are
 * applied through setters that skip null values. onClick turns the clicked label into an index
 * from 0 to 2 and passes it to the one listener set with setOnButtonItemClickListener. Callers can
 * later swap backgrounds or reach the TextViews directly through the getters.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 描述：自定义的3个按钮样式
 */

public class ThreeButton extends FrameLayout implements View.OnClickListener {

    /**
     * Indices passed as buttonIndex to IOnButtonItemClick; onClick reports -1 for a view that is
     * none of the three labels.
     */
    public static final int BUTTON_1 = 0;//标识第一个按钮
    public static final int BUTTON_2 = 1;//标识第二个按钮
    public static final int BUTTON_3 = 2;//标识第三个按钮
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; when the
     * returned result has isSupported set, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView button1;//第一个按钮
    private TextView button2;//第2个按钮
    private TextView button3;//第3个按钮
    private FrameLayout btn1Layout;
    private FrameLayout btn2Layout;
    private FrameLayout btn3Layout;
    /**
     * Only one listener is held; setting another replaces it, and null turns callbacks off.
     */
    private IOnButtonItemClick itemClickListener;

    /**
     * Code-only constructor: the layout is inflated but no attributes are read, so labels,
     * colours, icons and sizes stay as the inflated layout defines them.
     */
    public ThreeButton(Context context) {
        super(context);
        initView();
    }

    public ThreeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // In the layout editor the inflated views are shown but the styled attributes are not
        // applied.
        if (isInEditMode()) {
            return;
        }
        Resources resources = context.getResources();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThreeButton);
        // getText returns null for an attribute that is not set, which leaves that label empty.
        button1.setText(ta.getText(R.styleable.ThreeButton_threebtn1Lable));
        button2.setText(ta.getText(R.styleable.ThreeButton_threebtn2Lable));
        button3.setText(ta.getText(R.styleable.ThreeButton_threebtn3Lable));

        // A missing colour, background or icon comes back as null, and each setter below skips it,
        // keeping what the inflated layout already gave that view.
        setTextColorList(button1, ta.getColorStateList(R.styleable.ThreeButton_threebtn1LabelColor));
        setTextColorList(button2, ta.getColorStateList(R.styleable.ThreeButton_threebtn2LabelColor));
        setTextColorList(button3, ta.getColorStateList(R.styleable.ThreeButton_threebtn3LabelColor));

        setViewBackground(btn1Layout, ta.getDrawable(R.styleable.ThreeButton_threebtn1BG));
        setViewBackground(btn2Layout, ta.getDrawable(R.styleable.ThreeButton_threebtn2BG));
        setViewBackground(btn3Layout, ta.getDrawable(R.styleable.ThreeButton_threebtn3BG));

        setTextDrawable(button1, ta.getDrawable(R.styleable.ThreeButton_threebtn1LeftICO));
        setTextDrawable(button2, ta.getDrawable(R.styleable.ThreeButton_threebtn2LeftICO));
        setTextDrawable(button3, ta.getDrawable(R.styleable.ThreeButton_threebtn3LeftICO));

        int defaultTextSize = resources.getDimensionPixelSize(R.dimen.small_text_size);
        // The attribute is read as a pixel size, so COMPLEX_UNIT_PX keeps it from being scaled
        // again as sp; a button without its own size attribute uses the small_text_size dimension.
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ThreeButton_threebtn1TextSize, defaultTextSize));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ThreeButton_threebtn2TextSize, defaultTextSize));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ThreeButton_threebtn3TextSize, defaultTextSize));
        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        ta.recycle();
    }

    /**
     * 设置按钮左侧的图标
     */
    private void setTextDrawable(TextView btn, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{btn, drawable}, this, changeQuickRedirect, false, 11641, new Class[]{TextView.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Puts the icon left of the text at its intrinsic size and clears any top, right or bottom
        // drawable; a null icon leaves the button unchanged.
        if (drawable != null) {
            btn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            getResources().getDimensionPixelSize(R.dimen.dds);
        }
    }

    /**
     * Applies the drawable to the wrapper FrameLayout, not the TextView; null keeps the current
     * background.
     */
    private void setViewBackground(View view, Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{view, drawable}, this, changeQuickRedirect, false, 11642, new Class[]{View.class, Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Sets a colour list, so pressed, disabled and other states can show different colours; null
     * keeps the current colour.
     */
    private void setTextColorList(TextView btn, ColorStateList colorList) {
        if (PatchProxy.proxy(new Object[]{btn, colorList}, this, changeQuickRedirect, false, 11643, new Class[]{TextView.class, ColorStateList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (colorList != null) {
            btn.setTextColor(colorList);
        }
    }

    /**
     * Must run before any styling or getter call, since it fills the child fields; inflate
     * attaches view_three_button directly under this FrameLayout, and only the three TextViews,
     * not their wrappers, get this as click listener.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(getContext(), com.cyrotec.app.R.layout.view_three_button, this);
        button1 = (TextView) findViewById(com.cyrotec.app.R.id.bt_three_button_1);
        button2 = (TextView) findViewById(com.cyrotec.app.R.id.bt_three_button_2);
        button3 = (TextView) findViewById(com.cyrotec.app.R.id.bt_three_button_3);
        btn1Layout = (FrameLayout) findViewById(com.cyrotec.app.R.id.fl_three_button_1);
        btn2Layout = (FrameLayout) findViewById(com.cyrotec.app.R.id.fl_three_button_2);
        btn3Layout = (FrameLayout) findViewById(com.cyrotec.app.R.id.fl_three_button_3);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Starts at -1, so a view matching none of the three labels is reported with that index.
        int button = -1;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11645, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instrumentation enter and exit calls bracket the listener dispatch; the early patch
        // return above skips both.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/ui/view/ThreeButton");
        if (view == button1) {
            button = BUTTON_1;
        } else if (view == button2) {
            button = BUTTON_2;
        } else if (view == button3) {
            button = BUTTON_3;
        }
        if (itemClickListener != null) {
            itemClickListener.onButtonItemClick(button, view, this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setOnButtonItemClickListener(IOnButtonItemClick listener) {
        itemClickListener = listener;
    }

    /**
     * Puts the same resource on both the wrapper and the label, so the two backgrounds match;
     * setBtn2Background and setBtn3Background do the same for the other buttons.
     */
    public void setBtn1Background(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 11646, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        btn1Layout.setBackgroundResource(resid);
        button1.setBackgroundResource(resid);
    }

    public void setBtn2Background(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 11647, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        btn2Layout.setBackgroundResource(resid);
        button2.setBackgroundResource(resid);
    }

    public void setBtn3Background(int resid) {
        if (PatchProxy.proxy(new Object[]{resid}, this, changeQuickRedirect, false, 11648, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        btn3Layout.setBackgroundResource(resid);
        button3.setBackgroundResource(resid);
    }

    /**
     * 点击回调
     */
    public interface IOnButtonItemClick {
        /**
         * buttonIndex is BUTTON_1, BUTTON_2, BUTTON_3 or -1; button is the clicked view and parent
         * is this ThreeButton.
         */
        void onButtonItemClick(int buttonIndex, View button, ThreeButton parent);
    }

    /**
     * Returns the inflated label itself, so callers can change its text or state directly after
     * construction.
     */
    public TextView getButton_1() {
        return button1;
    }

    public TextView getButton_2() {
        return button2;
    }

    public TextView getButton_3() {
        return button3;
    }
}
