package com.cyrotec.app.mass.tools.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * A page click hands the page index back as "pic_postion" and leaves the activity.
 */
public class WXBigPicPagerAdapter$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WXBigPicPagerAdapter adapter;
    final int position;

    WXBigPicPagerAdapter$1(WXBigPicPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5683, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5683, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Enter and exit bracket the click handling for NBSActionInstrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/adapter/WXBigPicPagerAdapter$1");
        Intent intent = new Intent();
        // The result (-1, RESULT_OK) must be set before leaving. Leaving goes through
        // onBackPressed instead of finish, so the activity's own back handling runs.
        intent.putExtra("pic_postion", position);
        ((Activity) adapter.context).setResult(-1, intent);
        ((Activity) adapter.context).onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
