package com.cyrotec.app.mass.user.fragment;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

/**
 * Scroll listener that loads contacts page by page, 20 per page.
 */
public class MyPhoneBookContactsListFragment$1 implements android.widget.AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;

    MyPhoneBookContactsListFragment$1(MyPhoneBookContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (PatchProxy.proxy(new Object[]{view, Integer.valueOf(firstVisibleItem), Integer.valueOf(visibleItemCount), Integer.valueOf(totalItemCount)}, this, patchRedirect, false, 7554, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 接近当前页末尾时加载下一页，每页20条
        if (this.fragment.listView.getLastVisiblePosition() > 15 + (this.fragment.pageIndex - 1) * 20) {
            // pageIndex is raised before the request, so scroll events during loading are checked
            // against the next page's threshold. For example, at page 1 the load fires once the
            // last visible position exceeds 15, and then waits until it exceeds 35.
            fragment.pageIndex = fragment.pageIndex +1;
            MyPhoneBookController.getInstance().updateContactStatusPage(fragment.pageIndex, new MyPhoneBookContactsListFragment$1$1(this));
        }

    }
}
