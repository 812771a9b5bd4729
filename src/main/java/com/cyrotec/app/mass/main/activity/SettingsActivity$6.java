/*
 * Click listener attached to each row built by createWhiteListItem; it holds the WhiteListEntity
 * that the row came from. On click it writes a LocalLog entry and records a "me_setting" click
 * stat whose value is the entity's item_name. Both happen between the NBS click enter and exit
 * hooks.
 */
package com.cyrotec.app.mass.main.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.WhiteListDetailEntity;
import com.cyrotec.app.business.common.entity.WhiteListEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class SettingsActivity$6 implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final SettingsActivity outerActivity;
    final WhiteListEntity entity;

    SettingsActivity$6(SettingsActivity settingsActivity, WhiteListEntity whiteListEntity) {
        this.outerActivity = settingsActivity;
        this.entity = whiteListEntity;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 4563, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/main/activity/SettingsActivity$6");
            // item_name is also the row's title text, so the stat shows which white-list row was
            // tapped.
            StatServiceUtil.trackClick("me_setting", "type", this.entity.item_name, "", "");
            WhiteListDetailEntity detail = this.entity.detail;
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
