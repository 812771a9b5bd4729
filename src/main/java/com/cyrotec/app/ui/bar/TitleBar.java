/*
 * Title bar that inflates view_title_bar into itself and wires a back button, a title, an action
 * text and a menu icon, configured from XML attributes. The constructor runs initViews first
 * because every setter it calls uses the inflated views. doScrollMode hooks a scroll view so
 * doOnScroll fades the background with the scroll offset and switches between a transparent
 * white-icon style and a solid dark-text style, using scrollMode so the style and
 * ScrollModeChangedListener change only on transitions. showMenu builds a MenuWindow on first use
 * from the adapter held at that time.
 */
package com.cyrotec.app.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.view.MenuWindow;
import com.cyrotec.app.ui.view.NoScroll2GetChildChangeScrollView;

public class TitleBar extends FrameLayout {

    /**
     * Values of the mode attribute; setActionMode uses them to choose which of the action text and
     * the menu icon is shown.
     */
    public static final int MODE_NONE = 0x0;
    public static final int MODE_ACTION_TEXT = 0x1;
    public static final int MODE_MENU_ONLY = 0x2;
    public static final int MODE_MENU_CLICKABLE = 0x3;
    /**
     * Passed to each PatchProxy.proxy call in this class; a call reported as supported returns
     * before the normal body runs.
     */
    public static ChangeQuickRedirect changeRedirect;
    private TextView actionTextView;
    private ImageView menuImageView;
    private TextView backTextView;
    private TextView titleTextView;
    private MenuWindow menuWindow;
    private MenuWindow.IMenuAdapter menuAdapter;
    private View spaceLineView;
    /**
     * Last style applied by doOnScroll; -1 matches neither SCROLL_MODE constant, so the first
     * doOnScroll always applies and reports a style.
     */
    int scrollMode = -1;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // Attributes are read by index: 0 mode, 1 action text, 2 subtitle, 3 title; the subtitle
        // goes into the back view's text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        int mode = typedArray.getInt(0, MODE_NONE);
        String title = typedArray.getString(3);
        String actionText = typedArray.getString(1);
        String subTitle = typedArray.getString(2);
        setActionMode(mode);
        setSubTitle(subTitle);
        setTitleText(title);
        setButtonText(actionText);
        typedArray.recycle();
    }

    @Override
    public void setBackgroundResource(int resId) {

        if (PatchProxy.proxy(new Object[]{resId}, this, changeRedirect, false, 10989, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Applies the same resource to the back view, the divider line and the back view's parent;
        // the action view keeps its own background.
        super.setBackgroundResource(resId);
        backTextView.setBackgroundResource(resId);
        spaceLineView.setBackgroundResource(resId);
        ((ViewGroup) backTextView.getParent()).setBackgroundResource(resId);
    }

    private void setActionMode(int mode) {

        if (PatchProxy.proxy(new Object[]{mode}, this, changeRedirect, false, 10990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A mode outside the four constants leaves both views at their layout visibility. Only
        // MODE_MENU_CLICKABLE attaches a click handler, so in MODE_MENU_ONLY the icon shows but
        // tapping it does not call showMenu from here.
        switch (mode) {
            case MODE_ACTION_TEXT:
                menuImageView.setVisibility(GONE);
                actionTextView.setVisibility(VISIBLE);
                break;
            case MODE_MENU_ONLY:
                actionTextView.setVisibility(GONE);
                menuImageView.setVisibility(VISIBLE);
                break;
            case MODE_MENU_CLICKABLE:
                actionTextView.setVisibility(GONE);
                menuImageView.setVisibility(VISIBLE);
                menuImageView.setOnClickListener(new OnClickListener() {
                    // The listener has its own changeRedirect, separate from the outer class's
                    // field.
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 11004, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The enter and exit calls bracket the click, so showMenu runs between
                        // them.
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        LocalLog.log(v, "com/cyrotec/app/ui/bar/TitleBar$1");
                        showMenu();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
            case MODE_NONE:
                menuImageView.setVisibility(GONE);
                actionTextView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Takes effect only before the first showMenu, since the adapter is handed to MenuWindow only
     * when that window is created.
     */
    public void setMenuAdapter(MenuWindow.IMenuAdapter adapter) {
        this.menuAdapter = adapter;
    }

    public void showMenu() {

        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10991, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Created once and reused afterwards, keeping the adapter it was built with.
        if (menuWindow == null) {
            menuWindow = new MenuWindow(getContext());
            menuWindow.setAdapter(menuAdapter);
        }

        menuWindow.show(menuImageView);
    }

    public void dismissMenuWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10992, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Does nothing when the menu was never shown.
        if (menuWindow != null) {
            menuWindow.dismiss();
        }
    }

    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 10993, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A context that implements IMenuAdapter becomes the default adapter; setMenuAdapter can
        // replace it.
        if (getContext() instanceof MenuWindow.IMenuAdapter) {
            menuAdapter = (MenuWindow.IMenuAdapter) getContext();
        }
        // Inflation must come before the findViewById calls below, which expect these ids in the
        // layout.
        inflate(getContext(), com.cyrotec.app.R.layout.view_title_bar, this);
        spaceLineView = findViewById(com.cyrotec.app.R.id.view_space_line);
        backTextView = (TextView) findViewById(com.cyrotec.app.R.id.tv_title_bar_back);
        titleTextView = (TextView) findViewById(com.cyrotec.app.R.id.app_header_text);
        menuImageView = (ImageView) findViewById(com.cyrotec.app.R.id.iv_title_bar_menu);
        actionTextView = (TextView) findViewById(com.cyrotec.app.R.id.tv_title_bar_action);

        actionTextView.setTextColor(getResources().getColor(R.color.ymt_color_blue_92));
        // Back taps are forwarded only when the context is itself an Activity; with any other
        // context the button does nothing.
        backTextView.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeRedirect, false, 11003, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }

    public TextView getActionButton() {
        return actionTextView;
    }

    public ImageView getMenuView() {
        return menuImageView;
    }

    public TextView getBackView() {
        return backTextView;
    }

    public TextView getTitleView() {
        return titleTextView;
    }

    public void setButtonText(CharSequence text) {

        if (PatchProxy.proxy(new Object[]{text}, this, changeRedirect, false, 10994, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        actionTextView.setText(text);
    }

    public void setTitleText(CharSequence text) {

        if (PatchProxy.proxy(new Object[]{text}, this, changeRedirect, false, 10995, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        titleTextView.setText(text);
    }

    public void setSubTitle(CharSequence text) {

        if (PatchProxy.proxy(new Object[]{text}, this, changeRedirect, false, 10996, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }

        backTextView.setText(text);
    }

    public void setActionImage(int resId) {

        if (PatchProxy.proxy(new Object[]{resId}, this, changeRedirect, false, 10997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Forces the action view visible whatever the mode, with the drawable placed at its left.
        actionTextView.setVisibility(VISIBLE);
        actionTextView.setCompoundDrawablesWithIntrinsicBounds(resId,0,0,0);
    }

    public void doScrollMode(final int initialMode, NoScroll2GetChildChangeScrollView scrollView) {

        if (PatchProxy.proxy(new Object[]{initialMode, scrollView}, this, changeRedirect, false, 10998, new Class[]{Integer.TYPE, NoScroll2GetChildChangeScrollView.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener keeps a copy of initialMode and passes only the vertical offset t on to
        // doOnScroll.
        scrollView.setOnScrollChangedListener(new NoScroll2GetChildChangeScrollView.OnScrollChanged() {
            public static ChangeQuickRedirect changeRedirect;
            private final int initialScrollMode = initialMode;

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

                if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeRedirect, false, 11005, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                doOnScroll(t, initialScrollMode);
            }
        });
        // Applies the start state for offset 0 at once, before any scroll happens.
        doOnScroll(0, initialMode);
    }

    //需要监听滚动模式
    ScrollModeChangedListener scrollModeListener;

    /**
     * This listener is notified by applyTransparentStyle and applySolidStyle on each style
     * transition.
     */
    public void setScrollModeListener(ScrollModeChangedListener listener) {
        this.scrollModeListener = listener;
    }

    public void doOnScroll(int t, int initialScrollMode) {

        if (PatchProxy.proxy(new Object[]{t, initialScrollMode}, this, changeRedirect, false, 10999, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // initialScrollMode is the scroll distance over which the fade completes. Example with
        // 400: t 200 gives 0.5, alpha 127 and the transparent style; t 300 gives 0.75, alpha 191
        // and the solid style; t 600 gives 382, capped at 255; a negative t gives alpha 0.
        float percent = (float) t / initialScrollMode;
        //背景透明度随滚动比例变化，超过 0.65 切换为实色样式
        if (getBackground() == null) {
            // With no background yet, transparent ones are set so getBackground below is non-null;
            // super skips the override, and the action view is cleared here although the override
            // does not reach it.
            super.setBackgroundResource(R.color.transparent);
            backTextView.setBackgroundResource(android.R.color.transparent);
            actionTextView.setBackgroundResource(android.R.color.transparent);
            ((View) backTextView.getParent()).setBackgroundResource(android.R.color.transparent);

        }
        int alpha = percent >= 0 ? (int) (255 * (percent)) : 0;
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other views using the same resource.
        getBackground().mutate().setAlpha(Math.min(alpha, 255));

        if (percent > 0.65) {
            applySolidStyle();
        } else {
            applyTransparentStyle();
        }

        // scrollMode is updated after the style call, so the apply methods compare against the
        // previous mode and act only when it changes.
        scrollMode = percent > 0.65 ? ScrollModeChangedListener.SCROLL_MODE_SOLID : ScrollModeChangedListener.SCROLL_MODE_TRANSPARENT;
    }

    private void applyTransparentStyle() {

        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11000, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Transparent style: white title, action text and icons, with the divider hidden but still
        // taking its space.
        if (scrollMode != ScrollModeChangedListener.SCROLL_MODE_TRANSPARENT) {
            titleTextView.setTextColor(Color.WHITE);
            actionTextView.setTextColor(Color.WHITE);
            menuImageView.setImageResource(R.drawable.ic_menu_white);
            backTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.return_btn_white, 0, 0, 0);
            spaceLineView.setVisibility(INVISIBLE);
            if (scrollModeListener != null) {
                scrollModeListener.onScrollModeChanged(ScrollModeChangedListener.SCROLL_MODE_TRANSPARENT);
            }
        }
    }

    private void applySolidStyle() {

        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11001, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Solid style: dark title, blue action text, dark icons and a visible divider.
        if (scrollMode != ScrollModeChangedListener.SCROLL_MODE_SOLID) {
            menuImageView.setImageResource(R.drawable.return_btn_more);
            backTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_left_back, 0, 0, 0);
            titleTextView.setTextColor(getResources().getColor(R.color.text_dark_ff333333));
            actionTextView.setTextColor(getResources().getColor(R.color.ymt_color_blue_92));
            spaceLineView.setVisibility(VISIBLE);
            if (scrollModeListener != null) {
                scrollModeListener.onScrollModeChanged(ScrollModeChangedListener.SCROLL_MODE_SOLID);
            }
        }
    }

    public void switchDarkTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 11002, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Goes through the override, so the back view, divider and back view's parent turn blue
        // too. scrollMode is untouched, so a later doOnScroll that crosses 0.65 restyles these
        // views.
        setBackgroundResource(R.color.ymt_color_blue_92);
        titleTextView.setTextColor(Color.WHITE);
        actionTextView.setTextColor(Color.WHITE);
        actionTextView.setBackgroundResource(R.color.ymt_color_blue_92);
        menuImageView.setImageResource(R.drawable.ic_menu_white);
        backTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.return_btn_white, 0, 0, 0);
    }

    /**
     * Receives SCROLL_MODE_TRANSPARENT or SCROLL_MODE_SOLID from TitleBar each time the scroll
     * style switches.
     */
    public interface ScrollModeChangedListener {
        int SCROLL_MODE_TRANSPARENT = 0x0;
        int SCROLL_MODE_SOLID = 0x1;

        void onScrollModeChanged(int mode);
    }
}
