package com.cyrotec.app.mass.user.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * Stands where the old real-name pages stood (routes id_verify_result, advance_user_auth,
 * liveness_auth_bridge): it hands on to the real-name flow of the user component
 * (getOcrAuthParam), which looks up the user's real-name state and opens the screen that fits,
 * and closes. is_direct_auth=1 asks for the quick face check; a scenario given is passed on.
 */
@PageID("page_old2new_bridge")
@PageName("实人认证|旧页面桥接")
public class Old2NewBridgeActivity extends YmtComponentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String scenario = getIntent().getStringExtra("scenario");
        boolean quickOcr = "1".equals(getIntent().getStringExtra("is_direct_auth"));
        String url = PluginWorkHelper.faceOcrSchemePrefix + "getOcrAuthParam?quick_ocr=" + quickOcr
                + (TextUtils.isEmpty(scenario) ? "" : "&scenario=" + scenario);
        YmtRouter.runAction(url);
        finish();
    }
}
