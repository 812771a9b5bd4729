/*
 * Shows an "empty state" panel: an optional image, title, description, link and button inflated
 * into a transparent frame, where each text part hides itself when its string is null or empty. It
 * is set up either from XML attributes, through the two-argument constructor, or in code through
 * Builder, which uses the private constructor and then the fluent setters. The style value picks
 * between an outlined and a solid button look. Clicks on the link and the button come back to this
 * view, which forwards them to the listeners set by the caller.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.hy.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class CommonEmptyView extends FrameLayout implements View.OnClickListener {

    private static final int DEFAULT_STYLE = 1;
    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_ALTERNATE = 2;
    public static final int DEFAULT_IMAGE = R.drawable.ic_common_empty_default;
    /**
     * Each non-trivial method first asks PatchProxy with this field; when the returned result is
     * supported, that result, or just an early return, replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only STYLE_DEFAULT and STYLE_ALTERNATE have their own button look; any other stored value
     * gets the same look as STYLE_DEFAULT.
     */
    private int style = DEFAULT_STYLE;
    private String title = "";
    private String desc = "";
    private String link = "";
    private String button = "";
    private Drawable image = null;

    private TextView titleView;
    private TextView descView;
    private TextView linkView;
    private TextView buttonView;
    private ImageView imageView;

    private OnClickListener buttonClickListener;
    private OnClickListener linkClickListener;

    /**
     * Does no attribute parsing, so all fields keep their declared defaults until Builder.build
     * calls the setters.
     */
    private CommonEmptyView(Context context) {
        super(context);
        initView();
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

        // The attributes are read by index from the styleable array; strings that are absent come
        // back as null and make their views GONE in updateViews.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEmptyView);
        style = ta.getInt(4, DEFAULT_STYLE);
        // Any XML style other than STYLE_ALTERNATE becomes the default, e.g. a value of 3 is
        // stored as 1.
        if (style != STYLE_ALTERNATE) {
            style = DEFAULT_STYLE;
        }
        image = ta.getDrawable(2);
        title = ta.getString(5);
        desc = ta.getString(1);
        link = ta.getString(3);
        button = ta.getString(0);
        // The TypedArray has to be recycled once every value has been copied out of it.
        ta.recycle();

        updateViews();
        // Set buttons' default style
        updateButtonStyle();
    }

    /**
     * Must run before any setter, because every setter uses the child views found here and would
     * throw on null fields otherwise.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        // Inflating with this as the root attaches the layout's children to this frame, so the
        // findViewById calls below search those children.
        inflate(getContext(), com.cyrotec.app.R.layout.view_common_empty, this);
        imageView = (ImageView) findViewById(com.cyrotec.app.R.id.iv_image);
        titleView = (TextView) findViewById(com.cyrotec.app.R.id.tv_title);
        descView = (TextView) findViewById(com.cyrotec.app.R.id.tv_desc);
        linkView = (TextView) findViewById(com.cyrotec.app.R.id.tv_link);
        buttonView = (TextView) findViewById(com.cyrotec.app.R.id.tv_button);

        // This view handles both clicks itself and routes them in onClick according to the view
        // id.
        linkView.setOnClickListener(this);
        buttonView.setOnClickListener(this);
    }

    /**
     * Pushes the stored fields onto the child views; a null image hides the image view instead of
     * clearing it.
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (image != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(image);
        } else {
            imageView.setVisibility(GONE);
        }
        setTitle(title);
        setDesc(desc);
        setStyle(style);
        setLink(link);
        setButton(button);
        updateButtonStyle();
    }

    private void updateButtonStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: Builder without setStyle leaves style at 0, which lands in the default branch
        // and looks like STYLE_DEFAULT.
        switch (style) {
            case STYLE_DEFAULT:
                buttonView.setBackgroundResource(R.drawable.bg_common_empty_button);
                buttonView.setTextColor(0XFF00AC8B);
                break;
            case STYLE_ALTERNATE:
                buttonView.setBackgroundResource(R.drawable.bg_common_empty_button_solid);
                buttonView.setTextColor(Color.WHITE);
                break;
            default:
                buttonView.setBackgroundResource(R.drawable.bg_common_empty_button);
                buttonView.setTextColor(0XFF00AC8B);
        }
    }

    public CommonEmptyView setTitle(String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 11239, new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.title = title;
        // Null and "" are treated alike: the field keeps that value and the view is hidden, not
        // given empty text.
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(this.title);
        }
        return this;
    }

    public CommonEmptyView setDesc(String desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 11240, new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.desc = desc;
        if (TextUtils.isEmpty(this.desc)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setText(this.desc);
        }
        return this;
    }

    public CommonEmptyView setLink(String link) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{link}, this, changeQuickRedirect, false, 11241, new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.link = link;
        if (TextUtils.isEmpty(link)) {
            linkView.setVisibility(GONE);
        } else {
            linkView.setVisibility(VISIBLE);
            // The listener is registered again each time the link is shown; clearing the link only
            // hides the view and keeps the listener.
            linkView.setOnClickListener(this);
            linkView.setText(link);
        }
        return this;
    }

    public CommonEmptyView setButton(String button) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{button}, this, changeQuickRedirect, false, 11242, new Class[]{String.class}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        this.button = button;
        if (TextUtils.isEmpty(this.button)) {
            buttonView.setVisibility(GONE);
        } else {
            buttonView.setVisibility(VISIBLE);
            buttonView.setOnClickListener(this);
            buttonView.setText(this.button);
        }
        return this;
    }

    /**
     * A resId of 0 loads nothing and keeps whatever image was stored before, so the view becomes
     * visible only if some image exists already.
     */
    public CommonEmptyView setImage(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 11243, new Class[]{Integer.TYPE}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        if (resId != 0) {
            this.image = getContext().getResources().getDrawable(resId);
        }
        if (this.image != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(this.image);
        } else {
            imageView.setVisibility(GONE);
        }
        return this;
    }

    public CommonEmptyView setStyle(int style) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 11244, new Class[]{Integer.TYPE}, CommonEmptyView.class);
        if (result.isSupported) {
            return (CommonEmptyView) result.result;
        }
        // Unlike the XML path, no range check is made here; updateButtonStyle alone maps unknown
        // values to the default look.
        this.style = style;
        updateButtonStyle();
        return this;
    }

    /**
     * A null listener is allowed and makes button clicks do nothing.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnLinkClickListener(OnClickListener listener) {
        this.linkClickListener = listener;
    }

    /**
     * Clicks arrive only from the button and link views, which registered this view as their
     * listener.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11245, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instrumentation enter and exit calls wrap the dispatch; the patched early return
        // above skips both.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/ymt360/app/ui/view/CommonEmptyView");

        // Any id other than the button and link ids is ignored.
        if (v.getId() == com.cyrotec.app.R.id.tv_button) {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
        } else {
            if (v.getId() == com.cyrotec.app.R.id.tv_link) {
                if (linkClickListener != null) {
                    linkClickListener.onClick(v);
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Collects values in plain fields and applies them all only in build(); nothing is checked
     * until then.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int style;
        private String title;
        private String desc;
        private String link;
        private String button;
        /**
         * A resource id, where 0 means no image; see CommonEmptyView.setImage.
         */
        private int image;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setButton(String button) {
            this.button = button;
            return this;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        public Builder setImage(int resId) {
            this.image = resId;
            return this;
        }

        public CommonEmptyView build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11246, new Class[0], CommonEmptyView.class);
            if (result.isSupported) {
                return (CommonEmptyView) result.result;
            }
            // The private constructor reads no attributes, so the view starts out with no image
            // and empty strings.
            CommonEmptyView emptyView = new CommonEmptyView(context);
            emptyView.setButton(button);
            emptyView.setDesc(desc);
            emptyView.setLink(link);
            // With an image id of 0 nothing is loaded and the image view stays GONE.
            emptyView.setImage(image);
            // Applied after the text setters, but it only changes the button's background and text
            // color, so the order does not affect visibility.
            emptyView.setStyle(style);
            emptyView.setTitle(title);
            return emptyView;
        }
    }

}
