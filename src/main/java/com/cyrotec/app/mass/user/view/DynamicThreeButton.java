/*
 * Builds a row of three buttons, each inside its own FrameLayout, from an inflated layout, and
 * reports clicks on them by index to a single listener. Both constructors call initView first. It
 * inflates the layout, finds the three buttons and frames, and registers this view as their click
 * listener. The attribute constructor then styles each button from XML. onClick turns the clicked
 * button into BUTTON_1_INDEX, BUTTON_2_INDEX or BUTTON_3_INDEX and passes it, the button and this
 * group to IOnButtonItemClick.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 动态初始化按钮布局.
 */
public class DynamicThreeButton extends FrameLayout implements View.OnClickListener {
	
	/**
	 * Positions passed to IOnButtonItemClick; onClick maps button1, button2 and button3 to 0, 1
	 * and 2.
	 */
	public static final int BUTTON_1_INDEX = 0;
	public static final int BUTTON_2_INDEX = 1;
	public static final int BUTTON_3_INDEX = 2;
	/**
	 * PatchProxy.proxy checks this field at the start of each guarded method; when its result
	 * reports isSupported, the method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private Button button1, button2, button3;
	/**
	 * Containers around each button; the XML background attributes are applied to these frames,
	 * not to the buttons.
	 */
	private FrameLayout frameButton1, frameButton2, frameButton3;
	
	/**
	 * Null until setOnButtonItemClickListener is called; while null, onClick skips the callback.
	 */
	private IOnButtonItemClick buttonItemClickListener;
	
	public DynamicThreeButton(Context context) {
		super(context);
		initView();
	}
	
	public DynamicThreeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();

		// In the layout editor only the inflated layout is shown; none of the styled attributes
		// below are applied.
		if (isInEditMode()) {
			return;
		}

		
		Resources res = context.getResources();
		// Must be recycled once every value is read, which happens at the end of this constructor.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThreeButton);
		
		// 默认字号
		int defaultTextSize = res.getDimensionPixelSize(2131166052);
		
		// getText returns null for an attribute missing from the XML, and TextView treats a null
		// text as empty, so the layout's text is replaced.
		button1.setText(a.getText(2));
		button2.setText(a.getText(7));
		button3.setText(a.getText(12));
		
		// The helpers ignore null values, so a missing color, background or icon attribute keeps
		// what the inflated layout defined.
		setButtonTextColor(button1, a.getColorStateList(3));
		setButtonTextColor(button2, a.getColorStateList(8));
		setButtonTextColor(button3, a.getColorStateList(13));
		
		setViewBackground(frameButton1, a.getDrawable(0));
		setViewBackground(frameButton2, a.getDrawable(5));
		setViewBackground(frameButton3, a.getDrawable(10));
		
		setButtonIcon(button1, a.getDrawable(1));
		setButtonIcon(button2, a.getDrawable(6));
		setButtonIcon(button3, a.getDrawable(11));
		
		// Sizes are read in pixels and applied with COMPLEX_UNIT_PX, so no second density scaling
		// happens; a missing size falls back to defaultTextSize.
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(4, defaultTextSize));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(9, defaultTextSize));
		button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(14, defaultTextSize));
		a.recycle();
		
	}

	/**
	 * Places the drawable to the left of the text at its intrinsic size; a null drawable leaves
	 * the button unchanged.
	 */
	private void setButtonIcon(Button button, Drawable drawable) {
		if (PatchProxy.proxy(new Object[]{button, drawable}, this, changeQuickRedirect, false, 7928, new Class[]{Button.class, Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		if (drawable != null) {
			button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			int iconSize = getResources().getDimensionPixelSize(2131166163);
		}
	}

	private void setViewBackground(View mView, Drawable drawable){
		if (PatchProxy.proxy(new Object[]{mView, drawable}, this, changeQuickRedirect, false, 7929, new Class[]{View.class, Drawable.class}, Void.TYPE).isSupported) {
			return;
		}
		if(drawable != null){
			mView.setBackgroundDrawable(drawable);
		}
	}
	
	private void setButtonTextColor(Button mButton, ColorStateList colorList){
		if (PatchProxy.proxy(new Object[]{mButton, colorList}, this, changeQuickRedirect, false, 7930, new Class[]{Button.class, ColorStateList.class}, Void.TYPE).isSupported) {
			return;
		}
		if(colorList != null){
			mButton.setTextColor(colorList);
		}
	}
	
	/**
	 * Must run before anything touches the button or frame fields, because this is the only place
	 * they are assigned. Inflating with this as the root makes the layout's views children of this
	 * FrameLayout.
	 */
	private void initView(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7931, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Takes the full parent width, with a height fitted to the inflated content.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		inflate(getContext(), R.layout.ymt_activity_complete_user_info, this);
		button1 = (Button)findViewById(com.cyrotec.app.R.id.bt_three_button_1);
		button2 = (Button)findViewById(com.cyrotec.app.R.id.bt_three_button_2);
		button3 = (Button)findViewById(com.cyrotec.app.R.id.bt_three_button_3);
		frameButton1 = (FrameLayout)findViewById(com.cyrotec.app.R.id.fl_three_button_1);
		frameButton2 = (FrameLayout)findViewById(com.cyrotec.app.R.id.fl_three_button_2);
		frameButton3 = (FrameLayout)findViewById(com.cyrotec.app.R.id.fl_three_button_3);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		button3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7932, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		NBSActionInstrumentation.onClickEventEnter(v, this);
		LocalLog.log(v, "com/ymt360/app/mass/user/view/DynamicThreeButton");
		// Stays -1 if v is none of the three buttons, and the listener still receives that value.
		int position = -1;
		if(v == button1){
			position = BUTTON_1_INDEX;
		}else if(v == button2){
			position = BUTTON_2_INDEX;
		}else if(v == button3){
			position = BUTTON_3_INDEX;
		}
		if(buttonItemClickListener != null){
			// The cast assumes v is a Button; initView registers this view only on the three
			// buttons.
			buttonItemClickListener.onButtonItemClick(position, (Button)v, this);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
	
	public void setOnButtonItemClickListener(IOnButtonItemClick listener){
		buttonItemClickListener = listener;
	}
	
	/**
	 * Sets the same resource on both the frame and the button, so neither layer keeps an earlier
	 * background.
	 */
	public void setBtn1Background(int resId) {
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		frameButton1.setBackgroundResource(resId);
		button1.setBackgroundResource(resId);
	}
	public void setBtn2Background(int resId) {
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7934, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		frameButton2.setBackgroundResource(resId);
		button2.setBackgroundResource(resId);
		
	}
	public void setBtn3Background(int resId) {
		if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 7935, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		frameButton3.setBackgroundResource(resId);
		button3.setBackgroundResource(resId);
	}
	
	/**
	 * Returns the views found in initView, so callers can change them beyond what the setters here
	 * cover.
	 */
	public Button getButton_1() {
		return button1;
	}
	public Button getButton_2() {
		return button2;
	}
	public Button getButton_3() {
		return button3;
	}

	public interface IOnButtonItemClick{
		public void onButtonItemClick(int position, Button mButton, DynamicThreeButton buttonGroup);
	}
}
