/*
 * Shows up to five location choices as radio buttons that flow left to right and wrap onto new
 * lines, and lets callers read and set which ones are checked. bindData builds the buttons and
 * stores each LocationEntity in its button's tag. getValus, fillData and the click listener later
 * read that tag back, and resetStatus clears every check. onMeasure and onLayout place the
 * children themselves, using the same spacing fields and maxLines. Most methods first call
 * PatchProxy.proxy with patchRedirect and a method number, and return at once when the result
 * reports isSupported; getValus then returns the proxied result.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressView extends LinearLayout {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Buttons built by the latest non-empty bindData, in list order; null until then.
	 */
	private CompoundButton[] buttons;
	/**
	 * Gap between lines in both onMeasure and onLayout; the cast drops the fraction of the float
	 * dimension.
	 */
	private int verticalSpacing = (int) getResources().getDimension(R.dimen.public_dim_fix_5);
	/**
	 * Gap added after each child on a line.
	 */
	private int horizontalSpacing = (int) getResources().getDimension(R.dimen.public_dim_fix_5);
	/**
	 * At Integer.MAX_VALUE the lineCount > maxLines tests never pass, so no child is hidden for
	 * overflow.
	 */
	private int maxLines = Integer.MAX_VALUE;
	/**
	 * Reused by getValus, which clears and refills it on each call, so a list returned earlier
	 * changes with later calls.
	 */
	private List<LocationEntity> selectedLocations = new ArrayList<LocationEntity>();
	/**
	 * Told of the tapped location by AddressButtonClickListener; while it is null, no selection
	 * callback or stat event fires.
	 */
	SelectLocationView.onLocationSecetedListener listener;
	/**
	 * Unlike the two-argument constructor, this one keeps LinearLayout's default orientation and
	 * gravity.
	 */
	public CommonAddressView(Context context) {
        super(context);
    }

    public CommonAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * A null or empty list hides the whole view. Otherwise each of the first locations becomes a
     * button whose tag holds its LocationEntity, in place of the buttons shown before.
     */
    public void bindData(List<LocationEntity> locations){
    	if(PatchProxy.proxy(new Object[]{locations},this,patchRedirect,false,5899,new Class[]{List.class},void.class).isSupported){return;}

    	if(locations!=null&&locations.size()>0){
    		setVisibility(VISIBLE);
    		// Drops the earlier buttons so that a second bind replaces them instead of adding to
    		// them.
    		removeAllViews();
    		// at most 5 buttons are created
    		buttons = new CompoundButton[Math.min(locations.size(), 5)];
        	// Gives the same count as the array length: 7 locations give 5 buttons, 3 give 3.
        	int count = 5;
        	if(locations.size()<=5){
        		count = locations.size();
        	}
        	for (int i = 0; i < count; i++) {
        		// The button is inflated without a parent and added below; the cast needs the
        		// layout's root to be a RadioButton.
        		RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_common_address_item, null);
        		button.setText(locations.get(i).getDisplayName());
        		button.setChecked(false);
        		// The tag is the only link from a button back to its entity; getValus, fillData
        		// and the click listener read it.
        		button.setTag(locations.get(i));
        		addView(button);
        		buttons[i] = button;
        		button.setOnClickListener(new AddressButtonClickListener(this, button));
			}
    	}else{
    		setVisibility(GONE);
    	}
    }

    /**
     * Returns the tagged entities of the checked buttons in button order, or an empty list before
     * any bind.
     */
    public List<LocationEntity> getValus() {
    	PatchProxyResult result = PatchProxy.proxy(new Object[0],this,patchRedirect,false,5900,new Class[0],List.class);
    	if(result.isSupported){return (List<LocationEntity>)result.result;}

    	selectedLocations.clear();

    	if(buttons == null || buttons.length<=0)return selectedLocations;
    	for (CompoundButton button : buttons) {
			if(button.isChecked()){
				selectedLocations.add((LocationEntity)button.getTag());
			}
		}

    	return selectedLocations;
    }

    public void showError(String errorTip) {
    	if(PatchProxy.proxy(new Object[]{errorTip},this,patchRedirect,false,5901,new Class[]{String.class},void.class).isSupported){return;}

		ToastUtil.show(errorTip);
    }

    public void resetStatus() {
    	if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,5902,new Class[0],void.class).isSupported){return;}

    	// Unchecks every button; with no buttons built it does nothing.
    	if(buttons == null || buttons.length<=0)return ;
    	for (CompoundButton compoundButton : buttons) {
    		compoundButton.setChecked(false);
		}
    }

	/**
	 * Checks each button whose tagged entity is in locations, matched by equals(). It leaves other
	 * buttons as they are and ignores a null or empty list. It does nothing before bindData has
	 * built the buttons.
	 */
	public void fillData(List<LocationEntity> locations) {
    	if(PatchProxy.proxy(new Object[]{locations},this,patchRedirect,false,5903,new Class[]{List.class},void.class).isSupported){return;}

    	if(locations==null||locations.size()<=0||buttons == null)return;
    	for (CompoundButton compoundButton : buttons) {
    		LocationEntity entity = (LocationEntity) compoundButton.getTag();
    		if(locations.contains(entity)){
    			compoundButton.setChecked(true);
    		}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if(PatchProxy.proxy(new Object[]{widthMeasureSpec,heightMeasureSpec},this,patchRedirect,false,5904,new Class[]{int.class,int.class},void.class).isSupported){return;}

        // Takes the spec's size as the width whatever its mode, and computes the height from the
        // line count.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = 0;
        /**
         * 记录一行上所有子view的总宽度
         */
        int lineWidth = 0;
        /**
         * 记录行数(从1开始)
         */
        int lineCount = 1;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View child = getChildAt(i);
    		// Every child is first made visible, so a child hidden in an earlier pass shows again
    		// if it now fits within maxLines.
    		child.setVisibility(View.VISIBLE);
             if (lineCount > maxLines) {
            	 child.setVisibility(View.GONE);
            }
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Unspecified specs let each button take its natural size.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Left padding is added for every child, not once per line, and horizontalSpacing is
            // added just below.
            lineWidth += childWidth + getPaddingLeft();

            lineWidth += horizontalSpacing;
            // Height uses the current child's height for every line: 2 lines of 40 px children
            // with 5 px spacing give 2*40 + 5 = 85.
            measureHeight = lineCount * childHeight + ((lineCount - 1) * verticalSpacing);
            // Wrap example: width 300, no padding, spacing 10 and buttons 100 wide make lineWidth
            // go 110, 220, 330. At 330 the line count becomes 2, and lineWidth restarts at 100,
            // the third button's width.
            if (lineWidth > measureWidth) {
                lineCount++;
                // Past maxLines the height stays at the last allowed line, and the following
                // children are hidden.
                if (lineCount > maxLines) {
                    lineWidth = childWidth;
                } else {
                    measureHeight = lineCount * childHeight + ((lineCount - 1) * verticalSpacing);
                    lineWidth = childWidth;
                }
            }
        }
        measureHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    	if(PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0),l,t,r,b},this,patchRedirect,false,5905,new Class[]{boolean.class,int.class,int.class,int.class,int.class},void.class).isSupported){return;}

        final int count = getChildCount();
        // Inner width between the paddings; each child's right edge is tested against it.
        int maxWidth = r - getPaddingRight() - l - getPaddingLeft();
        int startOffset = getPaddingLeft();
        int lineCount = 1;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
			int childRightOffset = startOffset + childWidth;
			// Bottom edge of the child on the current line, measured from the top of this view;
			// the child's top is this value minus its height.
			int childTopOffset = lineCount * childHeight + ((lineCount - 1) * verticalSpacing);
			if (childRightOffset>maxWidth) {
				childRightOffset = getPaddingLeft() + childWidth;
				lineCount++;
				childTopOffset = getPaddingTop() + lineCount * childHeight + ((lineCount - 1) * verticalSpacing);
			}
            // Children past maxLines are hidden but still given a position.
            if (lineCount > maxLines) {
            	 child.setVisibility(View.GONE);
           }
            	child.layout(childRightOffset-childWidth, childTopOffset-childHeight, childRightOffset, childTopOffset);
            	// The next child starts one horizontalSpacing after this one's right edge.
            	startOffset = childRightOffset + horizontalSpacing;
        }
    }

	public SelectLocationView.onLocationSecetedListener getListener() {
		return listener;
	}

	public void setListener(SelectLocationView.onLocationSecetedListener listener) {
		this.listener = listener;
	}

    /**
     * Static nested listener that holds the view and its button explicitly; each bound button gets
     * its own instance.
     */
    private static class AddressButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final CommonAddressView addressView;
        final RadioButton button;

        AddressButtonClickListener(CommonAddressView commonAddressView, RadioButton radioButton) {
            this.addressView = commonAddressView;
            this.button = radioButton;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5906, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // The enter and exit calls bracket the click handling.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/tools/view/CommonAddressView$1");
            // With a listener set, it records a stat event and then passes the tagged entity's id,
            // the entity itself and its display name.
            if (this.addressView.listener != null) {
                StatServiceUtil.trackEvent("publish_supply_click", "function", "common_address");
                this.addressView.listener.onLocationSelected(((LocationEntity) this.button.getTag()).getId(), (LocationEntity) this.button.getTag(), ((LocationEntity) this.button.getTag()).getDisplayName());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
