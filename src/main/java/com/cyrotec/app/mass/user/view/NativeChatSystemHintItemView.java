/*
 * List row for a system hint in a chat: a text line plus an optional action button. init inflates
 * the layout into this LinearLayout and keeps the text, button and container views. fillView then
 * shows or hides them based on a ChattingSysHintEntity. The button container appears only when
 * btn_text and btn_action are both non-empty. Tapping it turns btn_action into an Intent through
 * PluginWorkHelper and starts it from the stored context.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.ChattingSysHintEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatSystemHintItemView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView textView;
    private TextView button;
    private LinearLayout container;
    /**
     * Kept from construction and used later to start the action's activity.
     */
    Context context;

    public NativeChatSystemHintItemView(Context context) {
        super(context);
        init(context);
    }

    public NativeChatSystemHintItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7966, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        this.context = context;
        // Because this view is passed as the root, the layout is attached directly under it and
        // the call returns this same view, so the lookups below search this row.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.view_native_chat_sys_hint,this);
        textView = (TextView)viewRoot.findViewById(R.id.text);
        container = (LinearLayout)viewRoot.findViewById(R.id.container);
        button = (TextView)viewRoot.findViewById(R.id.button);
    }

    public void fillView(final ChattingSysHintEntity entity){
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 7967, new Class[]{ChattingSysHintEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null entity leaves the row exactly as the previous fillView call left it.
        if(entity == null){
            return;
        }
        // Visibility is reset on each call because a reused row may still carry state from an
        // earlier entity.
        container.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(entity.text)){
            textView.setText(entity.text);
            textView.setVisibility(VISIBLE);
        }else{
            textView.setVisibility(GONE);
        }
        // If either field is empty, the whole button area is hidden and no new listener is set; a
        // listener from an earlier entity stays attached, but its container is hidden.
        if(TextUtils.isEmpty(entity.btn_text) || TextUtils.isEmpty(entity.btn_action)){
            container.setVisibility(GONE);
            return;
        }
        button.setText(entity.btn_text);
        // The listener sits on the container rather than the button, so the whole button area is
        // the tap target.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7968, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/view/NativeChatSystemHintItemView$1");

                // An exception while building or starting the intent is logged and swallowed, and
                // a null intent does nothing, so a bad btn_action leaves the screen unchanged.
                try {
                    Intent itent = PluginWorkHelper.buildPluginIntent(entity.btn_action);
                    if (itent != null) {
                        context.startActivity(itent);
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/user/view/NativeChatSystemHintItemView$1");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
