/*
 * Keeps a view's height equal to the bottom edge of its window's visible display frame, so the
 * view shrinks and grows as that frame changes. assistContent creates an instance that registers a
 * global-layout listener on the view. On each layout pass the listener calls adjustContentHeight,
 * which reads the frame through computeVisibleHeight. It writes that value into the cached
 * LayoutParams only when it differs from the last value applied.
 */
package com.cyrotec.app.mass.main.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AndroidBugWorkaround {
    public static ChangeQuickRedirect patchRedirect;
    private View contentView;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams contentLayoutParams;

    public static void assistContent(View content) {
        if (PatchProxy.proxy(new Object[]{content}, null, patchRedirect, true, 4570, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The new instance is not kept here. It stays reachable only through the layout listener
        // it registers.
        new AndroidBugWorkaround(content);
    }

    private AndroidBugWorkaround(View content) {
        // With a null view, no listener is registered and the call has no lasting effect.
        if (content == null) {
            return;
        }

        //获取对应父布局的根View节点
        contentView = content;

        //ViewTreeObserver观察者  添加GlobalLayoutListener监听:布局发生变化时回调的方法
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect patchRedirect;
            final AndroidBugWorkaround outerWorkaround = AndroidBugWorkaround.this;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4573, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                outerWorkaround.adjustContentHeight();
            }
        });

        //获取对应父布局的根View节点的LayoutParams
        contentLayoutParams = contentView.getLayoutParams();
    }

    /**
     * 根View节点可见高度变化时调整
     */
    final void adjustContentHeight() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4571, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        int usableHeightSansKeyboard = computeVisibleHeight();

        // requestLayout causes another layout pass and another callback, so comparing against the
        // last applied height stops the update from repeating. For example, if the bottom goes
        // from 1920 to 1200, the height is set to 1200 once, and later passes that still read 1200
        // do nothing. Because usableHeightPrevious starts at 0, the first pass always applies a
        // height.
        if (usableHeightSansKeyboard != usableHeightPrevious) {
            //这里修改大小
            contentLayoutParams.height = usableHeightSansKeyboard;
            // requestLayout()去改变界面
            contentView.requestLayout();
            usableHeightPrevious = usableHeightSansKeyboard;
        }
    }

    private int computeVisibleHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4572, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // This is the frame's bottom edge, not its height (bottom minus top), so any area above
        // the frame's top counts toward the height.
        return r.bottom;
    }
}
