/*
 * Runnable that refreshes the whole adapter with notifyDataSetChanged when it runs. It holds only
 * the adapter reference.
 */
package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatMessageListAdapter$21 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;

    NativeChatMessageListAdapter$21(NativeChatMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // If a patch claims run, the refresh does not happen in this body.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }
}
