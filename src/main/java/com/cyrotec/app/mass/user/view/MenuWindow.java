/*
 * Shows a drop-down popup menu below an anchor view. showMenu builds a MenuWindow and wraps the
 * given MenuItems in an IMenuAdapter through setItems. show then creates one PopupWindow on first
 * use, fills its list from the adapter and opens it under the anchor. populateItems reuses row
 * TextViews by index, inflates any that are missing and trims extras, while bindItem sets each
 * row's text, icon, background and click. A row click dismisses the popup before it runs the
 * item's own listener.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Arrays;
import java.util.List;

public class MenuWindow {
    /**
     * Every method first passes its arguments to PatchProxy.proxy with this field; when the result
     * is supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private IMenuAdapter adapter;
    private PopupWindow popupWindow;
    private Context context;

    /**
     * Chains the constructor, setItems and show, so the returned window is already on screen and
     * can later be closed with dismiss. The anchor supplies both the context and the position of
     * the popup.
     */
    public static MenuWindow showMenu(View anchor, MenuItem... items) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchor, items}, null, changeQuickRedirect, true, 7954, new Class[]{View.class, MenuItem[].class}, MenuWindow.class);
        if (proxyResult.isSupported) {
            return (MenuWindow) proxyResult.result;
        }
        return new MenuWindow(anchor.getContext()).setItems(items).show(anchor);
    }

    /**
     * The item starts without a background; populateItems later gives bg_menu to every row except
     * the last.
     */
    public static MenuItem createMenuItem(int icon, String text, View.OnClickListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(icon), text, listener}, null, changeQuickRedirect, true, 7955, new Class[]{Integer.TYPE, String.class, View.OnClickListener.class}, MenuItem.class);
        if (proxyResult.isSupported) {
            return (MenuItem) proxyResult.result;
        }
        return new MenuItem(icon, text, listener);
    }

    public MenuWindow(Context context) {
        this.context = context;
    }

    /**
     * The anonymous adapter captures items, so every getItems call returns a fixed-size list
     * backed by this same array. Any earlier adapter is replaced.
     */
    public MenuWindow setItems(final MenuItem... items) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 7956, new Class[]{MenuItem[].class}, MenuWindow.class);
        if (proxyResult.isSupported) {
            return (MenuWindow) proxyResult.result;
        }

        setAdapter(new IMenuAdapter() {
            @Override
            public List<MenuItem> getItems() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7961, new Class[]{}, List.class);
                if (proxyResult.isSupported) {
                    return (List<MenuItem>) proxyResult.result;
                }
                return Arrays.asList(items);
            }
        });

        return this;
    }

    /**
     * Only stores the adapter; rows are not rebuilt until the next show call reads it.
     */
    public void setAdapter(IMenuAdapter adapter) {
        this.adapter = adapter;
    }

    public MenuWindow show(View anchor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 7957, new Class[]{View.class}, MenuWindow.class);
        if (proxyResult.isSupported) {
            return (MenuWindow) proxyResult.result;
        }

        // The popup is built once per MenuWindow and then reused, so later show calls keep the
        // same content view and only refill it.
        if (popupWindow == null) {
            View contentView = View.inflate(this.context, R.layout.view_pop_menu, null);
            popupWindow = new PopupWindow(contentView, WrapContent, WrapContent, true/*焦点*/);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击以外处消失
            popupWindow.setOutsideTouchable(true);//点击以外的地方消失

        }
        // Rows are refilled on every show, so adapter changes made after the first show are picked
        // up.
        populateItems(popupWindow.getContentView());//填充
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    private void populateItems(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7958, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // getItems is called twice, here and again below. With no adapter or a null list, the rows
        // from any earlier show are left untouched.
        if (adapter == null || adapter.getItems() == null) {
            return;
        }
        List<MenuItem> items = adapter.getItems();
        LinearLayout listView = view.findViewById(R.id.ll_menu_list);
        int i = 0, size = items.size();
        for (; i < size; i++) {
            MenuItem item = items.get(i);
            // Row i is reused when the list already has a child at that index. Past the end,
            // getChildAt returns null, which makes the code inflate a new row and insert it at i.
            TextView textView = (TextView) listView.getChildAt(i);
            if (textView == null) {
                textView = (TextView) View.inflate(this.context, R.layout.item_menu, null);
                listView.addView((View) textView, i);
            }

            // Only an unset background gets the default, and only on rows before the last: with
            // three items, rows 0 and 1 get bg_menu and row 2 keeps 0. The value is written back
            // onto the MenuItem, so it stays in place on later shows even if the item's position
            // changes.
            if (item.backgroundRes == 0) {
                if (i < size - 1) {
                    item.backgroundRes = R.drawable.bg_menu;
                }
            }

            bindItem(item, textView);
        }
        // Drops rows left over from a longer earlier list. For example, 5 children and 3 items
        // removes 2 views starting at index 3.
        if (listView.getChildCount() > size) {
            listView.removeViews(size, listView.getChildCount() - size);
        }
    }

    private void bindItem(final MenuItem item, TextView textView) {
        if (PatchProxy.proxy(new Object[]{item, textView}, this, changeQuickRedirect, false, 7959, new Class[]{MenuItem.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        Resources resources = this.context.getResources();
        int minItemWidth = resources.getDimensionPixelSize(R.dimen.menu_item_width);
        int itemHeight = resources.getDimensionPixelSize(R.dimen.menu_item_height);
        // An iconRes of -1 means no icon; any other value is looked up as a drawable.
        Drawable icon = (item.iconRes != -1) ? resources.getDrawable(item.iconRes) : null;
        textView.setLayoutParams(new LinearLayout.LayoutParams(WrapContent, itemHeight));
        textView.setMinWidth(minItemWidth);
        textView.setText(item.text);
        // A backgroundRes of 0 removes the row's background, which is how the last row ends up
        // without bg_menu.
        textView.setBackgroundResource(item.backgroundRes);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7962, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/user/view/MenuWindow$2");
                // The popup closes before the item's listener runs. An item with a null listener
                // just closes the menu.
                dismiss();
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7960, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing if the popup was never created or is already hidden.
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public interface IMenuAdapter {
        List<MenuItem> getItems();
    }

    public static class MenuItem {
        /**
         * -1 is the no-icon marker that bindItem checks; the constructor overwrites it with
         * whatever value is passed in.
         */
        public int iconRes = -1;
        public String text;
        /**
         * Stays 0 until populateItems assigns bg_menu or a caller sets it.
         */
        public int backgroundRes;
        public View.OnClickListener listener;

        public MenuItem(int iconRes, String text, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.text = text;
            this.listener = listener;
        }
    }

    /**
     * Used for both popup dimensions and for each row's width.
     */
    private final static int WrapContent = RelativeLayout.LayoutParams.WRAP_CONTENT;
}
