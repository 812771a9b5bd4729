package com.cyrotec.app.ui.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler for one menu row.
 */
public class MenuWindow$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MenuWindow window;
    final MenuWindow.MenuItem item;

    MenuWindow$2(MenuWindow menuWindow, final MenuWindow.MenuItem item) {
        this.window = menuWindow;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11507, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
         // Instrumentation enter and exit bracket the handling. A patched call skips both.
         NBSActionInstrumentation.onClickEventEnter(v, this);LocalLog.log(v, "com/cyrotec/app/ui/view/MenuWindow$2");
        // The menu is dismissed before the item's listener runs. An item with no listener just
        // closes the menu.
        this.window.dismiss();
        if (item.listener != null) {
            item.listener.onClick(v);
        }
         NBSActionInstrumentation.onClickEventExit();
    }
}
