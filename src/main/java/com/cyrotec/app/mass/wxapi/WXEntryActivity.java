package com.cyrotec.app.mass.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.rxbus.RxEvents;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The screen WeChat's SDK answers (<app package>.wxapi.WXEntryActivity): the answer goes to the
 * screens that wait for it under "onWechatResp", a mini program's answer to the preload part as
 * its "wx_callback"; then the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareManager.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        RxEvents.getInstance().post("onWechatResp", resp);
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            YmtRouter.runAction("com.cyrotec.app.mass.preload",
                    new Intent("wx_callback").putExtra("data", ((WXLaunchMiniProgram.Resp) resp).extMsg));
        }
    }
}
