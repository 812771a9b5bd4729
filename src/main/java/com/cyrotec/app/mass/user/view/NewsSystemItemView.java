/*
 * Shows one in-app message as a row holding its text and its time. Either constructor inflates the
 * row layout and keeps its two text views, and setUpView then fills them from a PollingMsg, so it
 * must be called after construction. Each method first hands the call to PatchProxy and, when the
 * result reports isSupported, returns at once (or returns the proxy's result) instead of running
 * its own body.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.push.entity.PollingMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 站内信管理item
 */
public class NewsSystemItemView extends LinearLayout {

    /**
     * Passed to every PatchProxy.proxy call in this class; the isSupported answer it leads to
     * decides whether a method body runs.
     */
    public static ChangeQuickRedirect changeRedirect;
    TextView contentView;
    TextView timeView;

    public NewsSystemItemView(Context context) {
        super(context);
        initViews();
    }

    public NewsSystemItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 7995, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.view_news_system_item, this);
        contentView = (TextView) findViewById(R.id.tv_content);
        timeView = (TextView) findViewById(R.id.tv_time);
    }

    /**
     * 填充数据
     */
    public void setUpView(PollingMsg msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 7996, new Class[]{PollingMsg.class}, Void.TYPE).isSupported) {
            return;
        }
        // msg must not be null, since its getters are called straight away.
        contentView.setText(msg.getText());
        String time = formatTime(msg.getTime());
        timeView.setText(time);
    }

    /**
     * A null date gives an empty string, so the time view is blanked. Otherwise the 24-hour
     * pattern zero-pads each field, so five past nine in the evening shows as 21:05:00 after the
     * date. A new formatter is built on every call.
     */
    private String formatTime(Date date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, this, changeRedirect, false, 7997, new Class[]{Date.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (date != null) {
            return formatter.format(date);
        }
        return "";

    }
}
