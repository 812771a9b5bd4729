/*
 * Displays a reply text behind a fixed prefix. The view starts hidden after inflating its layout,
 * and setReply either shows the prefixed text or hides the whole view again.
 */
package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;

/**
 * 评论回复视图组件
 */

public class CommentReplyView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView replyView;

    private Context context;

    public CommentReplyView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommentReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.view_comment_reply,this);
        replyView = (TextView) findViewById(R.id.tv_reply);
        // Hidden until setReply receives non-empty text; GONE also takes no layout space, so an
        // empty reply leaves no gap.
        setVisibility(View.GONE);
    }

    public void setReply(String replyStr) {
        if (PatchProxy.proxy(new Object[]{replyStr}, this, changeQuickRedirect, false, 1151, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null and empty strings both hide the view; any earlier text stays in the TextView but is
        // not shown.
        if (!TextUtils.isEmpty(replyStr)) {
            setVisibility(VISIBLE);
            replyView.setText("卖家回复：" + replyStr);
        } else {
            setVisibility(GONE);
        }
    }


}
