/*
 * A Runnable bound to one VerticalViewPager. Unless PatchProxy handles the call, each run passes 0
 * to access$7200 on that pager and then calls its populate(), in that order.
 */
package com.cyrotec.app.mass.user.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VerticalViewPager$3 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VerticalViewPager pager;

    VerticalViewPager$3(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8191,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        VerticalViewPager.access$7200(this.pager, 0);
        this.pager.populate();
    }
}
