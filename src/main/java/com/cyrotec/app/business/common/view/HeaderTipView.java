/*
 * Shows a header tip: one line of HTML-formatted text, an action button and a plus icon, inflated
 * from view_common_tip_header. The current style value decides which of the button and icon show
 * and whether the button gets a drawn background. initView applies the style once, and setStyle or
 * setInfo apply it again later. setInfo fills in the text, hides the whole view when both strings
 * are empty, and wraps the caller's listener so that both the container and the button forward
 * clicks to it.
 */
package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class HeaderTipView extends LinearLayout {
    /**
     * Values accepted by setStyle; any other value leaves the button and icon as they were,
     * because the switch in updateStyle has no default branch.
     */
    public static final int STYLE_HIDDEN = 0;
    public static final int STYLE_ICON = 1;
    public static final int STYLE_BUTTON = 2;

    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private View container;
    public TextView tipText;
    public Button actionButton;
    public ImageView plusIcon;

    /**
     * Field initializers run before the constructor body, so initView already sees STYLE_ICON when
     * it calls updateStyle.
     */
    private int style = STYLE_ICON;

    public HeaderTipView(Context context) {
        super(context);

        initView();
    }

    public HeaderTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating into this view makes the layout's views its children, so the findViewById
        // lookups below find them; every other method relies on these four fields being set.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_tip_header, this);
        container = findViewById(R.id.ll_container);
        tipText = (TextView) findViewById(R.id.tv_tip);
        actionButton = (Button) findViewById(R.id.btn_action);
        plusIcon = (ImageView) findViewById(R.id.iv_plus);

        updateStyle();
    }

    private void updateStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (style) {
            case STYLE_HIDDEN:
                actionButton.setVisibility(GONE);
                plusIcon.setVisibility(GONE);
                break;
            case STYLE_ICON:
                plusIcon.setVisibility(VISIBLE);
                actionButton.setVisibility(VISIBLE);

                // Resource id 0 clears the button background, so in this style the button shows as
                // plain text beside the icon.
                actionButton.setBackgroundResource(0);
                break;
            case STYLE_BUTTON:
                actionButton.setVisibility(VISIBLE);
                actionButton.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_header_tip_action));
                plusIcon.setVisibility(GONE);
                break;
        }
    }

    public void setInfo(String tips, String btn, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{tips, btn, listener}, this, changeQuickRedirect, false, 1163,
                new Class[]{String.class, String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the current style, so a tip already shown in STYLE_BUTTON stays a button.
        setInfo(tips, btn, style, listener);
    }

    public void setInfo(String tips, String btn, int style, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{tips, btn, new Integer(style), listener}, this, changeQuickRedirect, false, 1164,
                new Class[]{String.class, String.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, and only both being empty hides the view;
        // with one empty, that widget keeps its earlier text, e.g. setInfo("New", null, l) after
        // setInfo("Old", "Go", l) shows "New" with "Go".
        if (TextUtils.isEmpty(tips) && TextUtils.isEmpty(btn)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(tips)) {
                // Html.fromHtml parses tags in the string, so callers may pass simple markup for
                // emphasis.
                tipText.setText(Html.fromHtml(tips));
            }
            if (!TextUtils.isEmpty(btn)) {
                actionButton.setText(Html.fromHtml(btn));
            }
        }

        // A null listener leaves any listeners from an earlier call in place.
        if (listener != null) {
            container.setOnClickListener(new ContainerClickListener(this, listener));
            actionButton.setOnClickListener(new ActionButtonClickListener(this, listener));
        }

        // Uses the style argument, which shadows the field, and runs even when the view was just
        // hidden.
        setStyle(style);
    }

    /**
     * A listener that tells the button's clicks (onActionClick) from the rest of the tip's
     * (onContainerClick).
     */
    public interface OnHeaderItemActionListener extends View.OnClickListener {
        void onActionClick();

        void onContainerClick();

        void fail();

        /**
         * When an implementation is passed to setInfo, both wrappers land here: a click from the
         * button's id selects onActionClick, and a click on the container, whose id differs,
         * selects onContainerClick.
         */
        @Override
        default void onClick(View v) {
            if (v.getId() == R.id.btn_action) {
                onActionClick();
            } else {
                onContainerClick();
            }
        }
    }

    public void setStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 1165, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before updating so that a later setInfo without a style argument reuses this
        // value.
        this.style = style;
        updateStyle();
    }

    /**
     * Wraps the caller's listener for the container; onClick logs the view and brackets the
     * delegated call with NBSActionInstrumentation enter and exit.
     */
    private static class ContainerClickListener implements android.view.View.OnClickListener {

        ContainerClickListener(HeaderTipView view, View.OnClickListener listener) {
            this.view = view;
            this.listener = listener;

        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1166, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/HeaderTipView$1");
            listener.onClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }

        final HeaderTipView view;

        final android.view.View.OnClickListener listener;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Same wrapper for the action button, differing from the container one only in the class name
     * string it logs.
     */
    private static class ActionButtonClickListener implements android.view.View.OnClickListener {

        ActionButtonClickListener(HeaderTipView view, View.OnClickListener listener) {
            this.view = view;
            this.listener = listener;

        }

        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1167, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/business/common/view/HeaderTipView$2");
            listener.onClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }

        final HeaderTipView view;

        final android.view.View.OnClickListener listener;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
