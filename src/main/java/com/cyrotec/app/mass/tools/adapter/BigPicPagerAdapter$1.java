package com.cyrotec.app.mass.tools.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * A click on a page returns its index to the caller as "pic_postion" and closes the activity.
 */
public class BigPicPagerAdapter$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BigPicPagerAdapter adapter;
    final int position;

    BigPicPagerAdapter$1(BigPicPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5665, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5665, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Enter and exit bracket the click handling for NBSActionInstrumentation.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/tools/adapter/BigPicPagerAdapter$1");
        Intent intent = new Intent();
        // setResult has to run before finish, or the calling activity does not get this result
        // (-1, RESULT_OK).
        intent.putExtra("pic_postion", position);
        ((Activity) adapter.context).setResult(-1, intent);
        ((Activity) adapter.context).finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
