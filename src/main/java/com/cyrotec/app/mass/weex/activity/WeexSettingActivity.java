package com.cyrotec.app.mass.weex.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.weex.WXEnvironment;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.mass.weex.fragment.WeexSettingFragment;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;

/**
 * weex 调试设置页（route weex_setting）：开发服务开关、地址和端口，扫码连接调试服务或打开调试页面
 */
@PageName("weex调试设置")
@PageID("page_weex_setting")
public class WeexSettingActivity extends YmtComponentActivity {

    /** 扫码请求码，与 WeexSettingFragment 里的扫码入口对应 */
    public static final int REQUEST_SCAN_DEBUG_PAGE = 1;
    public static final int REQUEST_SCAN_DEBUG_SERVER = 2;
    public static final int REQUEST_SCAN_DEV_SERVER = 3;

    private WeexSettingFragment settingFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingFragment = new WeexSettingFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingFragment).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String result = data.getStringExtra("result_str");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SCAN_DEV_SERVER: {
                // 开发服务地址形如 http://host:port/...，存下地址和端口并按开发服务重新拉取页面配置
                Uri uri = Uri.parse(result);
                if (TextUtils.isEmpty(uri.getHost())) {
                    return;
                }
                String port = uri.getPort() > 0 ? String.valueOf(uri.getPort()) : "";
                WeexDebguUtil.setHost(uri.getHost());
                WeexDebguUtil.setPort(port);
                settingFragment.setHostAndPort(uri.getHost(), port);
                WeexUpdater.getInstance().onConfigUpdate(new Object());
                break;
            }
            case REQUEST_SCAN_DEBUG_SERVER:
                // 调试服务可连，之后打开的页面连接它热更新
                WXEnvironment.sRemoteDebugProxyUrl = result;
                WXEnvironment.sDebugServerConnectable = true;
                break;
            case REQUEST_SCAN_DEBUG_PAGE:
                YmtRouter.open("ymtpage://com.cyrotec.app.mass/weex?page_name=" + Uri.encode(result) + "&bundleUrl=" + Uri.encode(result));
                break;
            default:
                break;
        }
    }
}
