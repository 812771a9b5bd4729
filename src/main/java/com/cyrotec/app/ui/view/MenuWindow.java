/*
 * Shows a drop-down menu of icon-and-text rows below an anchor view, built on one reused
 * PopupWindow. Items come from an IMenuAdapter, either set directly or wrapped from an array by
 * setMenuItems. show inflates the popup once, binds one TextView per item and places it under the
 * anchor. Each row's click handler dismisses the window before running the item's own listener.
 * Each method except the constructor and setAdapter first asks PatchProxy for a redirect and
 * returns that result when it is supported, skipping the body.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Arrays;
import java.util.List;

/**
 * 弹出菜单类，封装了PopupWindow，提供了流程的链式接口调用
 */
public class MenuWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Source of the rows. It stays null until setMenuItems or setAdapter is called, and in that
     * case show displays the popup without binding any rows.
     */
    private IMenuAdapter adapter;

    public static MenuWindow create(View anchor, MenuItem... items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor, items}, null, changeQuickRedirect, true, 11499, new Class[]{View.class, MenuItem[].class}, MenuWindow.class);
        if (result.isSupported) {
            return (MenuWindow) result.result;
        }
        // The context comes from the anchor. The adapter is built from the items before showing,
        // so the menu is already on screen when it is returned.
        return new MenuWindow(anchor.getContext()).setMenuItems(items).show(anchor);
    }

    public static MenuItem createItem(int icon, String text, View.OnClickListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{icon, text, listener}, null, changeQuickRedirect, true, 11500, new Class[]{Integer.TYPE, String.class, View.OnClickListener.class}, MenuItem.class);
        if (result.isSupported) {
            return (MenuItem) result.result;
        }
        // Pass -1 as the icon to show text only; bindItem loads no drawable for that value.
        return new MenuItem(icon, text, listener);
    }

    public MenuWindow(Context context) {
        this.context = context;
    }

    /**
     * 设置菜单项
     *
     * @param items 菜单项
     * @return MenuWindow 链式接口
     */
    public MenuWindow setMenuItems(MenuItem... items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 11501, new Class[]{MenuItem[].class}, MenuWindow.class);
        if (result.isSupported) {
            return (MenuWindow) result.result;
        }
        // Replaces any adapter set earlier. The items are read again on every show.
        setAdapter(new ArrayMenuAdapter(this, items));
        return this;
    }

    /**
     * 设置Menu的数据接口
     *
     * @param adapter 数据接口
     */
    public void setAdapter(IMenuAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 显示菜单，填充菜单数据，定位到指定位置
     *
     * @param anchor 锚点，菜单的定位
     * @return MenuWindow 链式接口
     */
    public MenuWindow show(View anchor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 11502, new Class[]{View.class}, MenuWindow.class);
        if (result.isSupported) {
            return (MenuWindow) result.result;
        }
        // The popup and its content view are created on the first show and reused afterwards, so
        // later shows rebind rows into the same layout.
        if (popupWindow == null) {
            View contentView = View.inflate(context, R.layout.view_pop_menu, null);
            // The popup is focusable and sized to its content. A background is set together with
            // outside-touchable so that a tap outside the menu closes it.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        fillMenu(popupWindow.getContentView());
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    private void fillMenu(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 11503, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // onCreateMenu is called twice, once for the null check and once for the list, so an
        // adapter must return the same content both times.
        if (adapter != null && adapter.onCreateMenu() != null) {
            List<MenuItem> items = adapter.onCreateMenu();
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_menu_list);
            int size = items.size();
            // Existing TextView children are reused by index and only missing rows are inflated.
            // For example, going from 4 rows to 2 rebinds children 0 and 1, and the trim below
            // drops children 2 and 3.
            for (int i = 0; i < size; i++) {
                MenuItem menuItem = items.get(i);
                TextView itemView = (TextView) linearLayout.getChildAt(i);
                if (itemView == null) {
                    itemView = (TextView) View.inflate(context, R.layout.item_menu, null);
                    linearLayout.addView(itemView, i);
                }
                // Each row except the last that has no background of its own gets bg_menu_item.
                // The last row keeps 0, which setBackgroundResource treats as clearing the
                // background. The value is written into the item itself, so it stays for later
                // shows.
                if (menuItem.backgroundResId == 0 && i < size - 1) {
                    menuItem.backgroundResId = R.drawable.bg_menu_item;
                }
                bindItem(menuItem, itemView);
            }
            // Removes rows left over from a longer list shown earlier. With an empty list, size is
            // 0 and every row is removed.
            if (linearLayout.getChildCount() > size) {
                linearLayout.removeViews(size, linearLayout.getChildCount() - size);
            }
        }
    }

    private void bindItem(MenuItem item, TextView textView) {
        if (PatchProxy.proxy(new Object[]{item, textView}, this, changeQuickRedirect, false, 11504, new Class[]{MenuItem.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = context.getResources();
        // Every row gets the same fixed height and at least this width; otherwise the width
        // follows the text.
        final int minWidth = resources.getDimensionPixelSize(R.dimen.menu_window_min_width);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.menu_window_item_height);
        Drawable iconDrawable = null;
        // -1 marks "no icon". Any other value is loaded and drawn to the left of the text.
        if (item.iconResId != -1) {
            iconDrawable = resources.getDrawable(item.iconResId);
        }
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight));
        textView.setMinWidth(minWidth);
        textView.setText(item.text);
        textView.setBackgroundResource(item.backgroundResId);
        textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
        // A fresh listener on each bind replaces the one from an earlier show, so a reused row
        // always triggers the item it now displays.
        textView.setOnClickListener(new MenuItemClickListener(this, item));
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first show or once the popup is closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static class MenuItem {
        /**
         * -1 means no icon. The constructor always overwrites this initializer, so callers must
         * pass -1 themselves.
         */
        public int iconResId = -1;
        public String text;
        public View.OnClickListener listener;
        /**
         * 0 means no background chosen yet; fillMenu may fill it in.
         */
        public int backgroundResId;

        public MenuItem(int iconResId, String text, View.OnClickListener listener) {
            this.iconResId = iconResId;
            this.text = text;
            this.listener = listener;
        }
    }

    public interface IMenuAdapter {
        List<MenuItem> onCreateMenu();
    }

    private static class ArrayMenuAdapter implements MenuWindow.IMenuAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MenuWindow window;
        final MenuWindow.MenuItem[] items;

        ArrayMenuAdapter(MenuWindow menuWindow, final MenuWindow.MenuItem[] items) {
            this.window = menuWindow;
            this.items = items;
        }

        @Override
        public List<MenuWindow.MenuItem> onCreateMenu() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Arrays.asList is backed by the array without copying, so changes to its elements
            // show up on the next show.
            return Arrays.asList(items);
        }
    }

    private static class MenuItemClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MenuWindow window;
        final MenuWindow.MenuItem item;

        MenuItemClickListener(MenuWindow menuWindow, final MenuWindow.MenuItem item) {
            this.window = menuWindow;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11507, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
             NBSActionInstrumentation.onClickEventEnter(v, this);LocalLog.log(v, "com/cyrotec/app/ui/view/MenuWindow$2");
            // The menu is dismissed before the item's listener runs.
            this.window.dismiss();
            if (item.listener != null) {
                item.listener.onClick(v);
            }
             NBSActionInstrumentation.onClickEventExit();
        }
    }
}
