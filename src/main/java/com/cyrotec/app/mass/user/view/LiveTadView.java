/*
 * A tab item view that inflates view_live_tab into itself and offers three display switches: an
 * unread red dot, a selected indicator with a matching title color, and the channel title text.
 * Both constructors call initView, which finds the three child views that the setters use.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;

/**
 * 直播页tabItem控件.
 */
public class LiveTadView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned by initView; null if the layout lacks that id, which each setter checks before use.
     */
    ImageView unreadRedDot;
    ImageView selectedIndicator;
    TextView titleView;

    public LiveTadView(Context context) {
        super(context);
        initView(context);
    }

    public LiveTadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7946, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.view_live_tab,this);

        unreadRedDot = (ImageView) findViewById(R.id.unread_red_dot);
        selectedIndicator = (ImageView) findViewById(R.id.selected_indicator);
        titleView = (TextView) findViewById(R.id.channel_title);
    }

    public void isShowUnreadRed(boolean isShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7947, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if(unreadRedDot != null){
            // INVISIBLE rather than GONE keeps the dot's space, so the tab's size does not change
            // when the dot toggles.
            unreadRedDot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows or hides the indicator and switches the title color in one call, so both match the
     * given state afterwards.
     */
    public void isSelect(boolean isSelect){
        if (PatchProxy.proxy(new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7948, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if(selectedIndicator != null){
            selectedIndicator.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }
        // The color resource is looked up again on every call rather than cached.
        if(titleView != null){
            // 选中与未选中时的标题颜色
            titleView.setTextColor(getResources().getColor(isSelect ? R.color.splash_ad_background : R.color.live_tab_title_normal));
        }
    }

    /**
     * The text passes straight to TextView.setText; a null title clears the text.
     */
    public void setChannelTitle(String channelTitle) {
        if (PatchProxy.proxy(new Object[]{channelTitle}, this, changeQuickRedirect, false, 7949, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if(titleView != null){
            titleView.setText(channelTitle);
        }
    }
}
