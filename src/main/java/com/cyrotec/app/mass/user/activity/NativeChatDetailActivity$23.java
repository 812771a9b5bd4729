/*
 * Item click handler for the quick message list. A click puts the tapped quick message into the
 * message editor, records its msg_id, performs a click on voiceSwitchButton and hides the function
 * panel.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.apiEntity.QuickMessageEntity;
import com.cyrotec.app.stat.StatServiceUtil;

import java.util.ArrayList;

public class NativeChatDetailActivity$23 implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$23(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6595, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onItemClickEnter(view, position, this);
            // The list is read again from preferences on every click rather than taken from the
            // adapter.
            ArrayList<QuickMessageEntity> quickMessages = UserAuthPrefrences.getInstance().getQuickMessages();
            // Nothing is sent when the stored list is null or the adapter is in edit mode. Only
            // the item click instrumentation runs then.
            if (!(quickMessages == null || this.activity.quickMessageAdapter.isEditMode())) {
                // The position indexes the list read from preferences, so that list must keep the
                // adapter's order.
                StatServiceUtil.trackEvent("native_chat_page", "click", "send_quick_message", "", "" + quickMessages.get(position).getMsg_id());
                // The text passed to the editor is the result of the entity's toString().
                this.activity.editMessage(quickMessages.get(position).toString());
                this.activity.voiceSwitchButton.performClick();
                this.activity.hideFunctionPanel();
            }
            NBSActionInstrumentation.onItemClickExit();
        }
    }
}
