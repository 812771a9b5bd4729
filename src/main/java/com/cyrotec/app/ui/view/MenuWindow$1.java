package com.cyrotec.app.ui.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.List;

/**
 * Adapter over the array passed to setMenuItems.
 */
public class MenuWindow$1 implements MenuWindow.IMenuAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MenuWindow window;
    final MenuWindow.MenuItem[] items;

    MenuWindow$1(MenuWindow menuWindow, final MenuWindow.MenuItem[] items) {
        this.window = menuWindow;
        this.items = items;
    }

    @Override
    public List<MenuWindow.MenuItem> onCreateMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The list is a fixed-size view backed by that array, so each call returns the same
        // MenuItem objects. Changes fillMenu makes to them carry over to later shows.
        return Arrays.asList(items);
    }
}
