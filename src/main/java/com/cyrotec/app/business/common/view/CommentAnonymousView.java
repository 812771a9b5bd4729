/*
 * Shows a checkbox for posting anonymously. A click on the view flips the stored flag, syncs the
 * checkbox through setAnonymousStatus and sends a tracking event tagged with the source from
 * setStateSource. The anonymous field, not the checkbox, is the state that getAnonymousStatus
 * reports.
 */
package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.stat.StatServiceUtil;

/**评论匿名选择视图
 */

public class CommentAnonymousView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean anonymous;
    private String stateSource;

    private CheckBox checkBox;

    /**
     * Assigned in each constructor before initView, which inflates with it.
     */
    private Context context;

    public CommentAnonymousView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentAnonymousView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(context, R.layout.view_comment_anonymous,this);
        checkBox = (CheckBox) findViewById(R.id.cb_checkbox);
        // The listener sits on the whole view, not on the checkbox.
        setOnClickListener(v -> onViewClicked(v));
    }

    private void onViewClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1149, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Toggles from the field, so the flag and the checkbox flip together; the event is sent
        // after the new state is set and carries stateSource, which is null until setStateSource
        // runs.
        setAnonymousStatus(!anonymous);
        StatServiceUtil.trackEvent(new String[]{"default_anonymous", "function", "click_anonymous", "source", stateSource});
    }

    /**
     * Callers can also use this to set a starting state without sending the tracking event.
     */
    public void setAnonymousStatus(boolean anonymous) {
        if (PatchProxy.proxy(new Object[]{new Byte(anonymous ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1148, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.anonymous = anonymous;
        checkBox.setChecked(anonymous);
    }

    public boolean getAnonymousStatus() {
        return anonymous;
    }

    public void setStateSource(String source) {
        this.stateSource = source;
    }
}
