package com.cyrotec.app.mass.weex;

import android.app.Application;
import android.content.Context;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.cyrotec.app.mass.ComponentApp;
import com.cyrotec.app.mass.weex.adapter.DefaultWebSocketAdapterFactory;
import com.cyrotec.app.mass.weex.adapter.YmtApmGenerator;
import com.cyrotec.app.mass.weex.adapter.YmtImageAdapter;
import com.cyrotec.app.mass.weex.adapter.YmtJsExceptionAdapter;
import com.cyrotec.app.mass.weex.adapter.YmtUserTrackAdapter;
import com.cyrotec.app.mass.weex.component.SubPage;
import com.cyrotec.app.mass.weex.component.WXAddContactView;
import com.cyrotec.app.mass.weex.component.WXCheckImageView;
import com.cyrotec.app.mass.weex.component.WXIFLYMediaView;
import com.cyrotec.app.mass.weex.component.WXLineChartView;
import com.cyrotec.app.mass.weex.component.WXPriceInput;
import com.cyrotec.app.mass.weex.component.WXTopLineMediaView;
import com.cyrotec.app.mass.weex.component.WXUploadImageVideoView;
import com.cyrotec.app.mass.weex.component.WXUploadMediaView;
import com.cyrotec.app.mass.weex.component.WXVideo;
import com.cyrotec.app.mass.weex.component.WXWebView;
import com.cyrotec.app.mass.weex.component.YmtRichText;
import com.cyrotec.app.mass.weex.module.DBModule;
import com.cyrotec.app.mass.weex.module.MediaPickerModule;
import com.cyrotec.app.mass.weex.module.WeexAppModule;
import com.cyrotec.app.mass.weex.module.WeexHttpModule;
import com.cyrotec.app.mass.weex.module.WeexStatServiceModule;
import com.cyrotec.app.mass.weex.module.WeexUserModule;
import com.cyrotec.app.mass.weex.module.WeexUtilModule;
import com.cyrotec.app.mass.weex.module.YMTDialogModule;
import com.cyrotec.app.mass.weex.module.YMTEventModule;
import com.cyrotec.app.mass.weex.module.YMTSPModule;
import com.cyrotec.app.mass.weex.module.YMTToastModule;
import com.cyrotec.app.mass.weex.module.YMTTraceModule;

/**
 * weex 组件化应用：设置 weex 的图片、websocket、JS异常、埋点和 APM 适配器，
 * 注册页面 JS 调用的模块（weex.requireModule 的名字）和页面里用到的组件标签
 */
public class WeexApp extends ComponentApp {

    /** 页面 JS 里 requireModule 用的模块名 */
    public static final String MODULE_DB = "ymtDB";
    public static final String MODULE_MEDIA_PICKER = "ymtMediaPicker";
    public static final String MODULE_APP = "ymtApp";
    public static final String MODULE_HTTP = "ymtHttp";
    public static final String MODULE_STAT = "ymtStat";
    public static final String MODULE_USER = "ymtUser";
    public static final String MODULE_UTIL = "ymtUtil";
    public static final String MODULE_DIALOG = "ymtDialog";
    public static final String MODULE_EVENT = "ymtEvent";
    public static final String MODULE_SP = "ymtSP";
    public static final String MODULE_TOAST = "ymtToast";
    public static final String MODULE_TRACE = "ymtTrace";

    /**
     * 主进程 attachBaseContext 时注册，早于 YMTSupportApp.initWeexEngine 启动引擎（它不换掉这里设的适配器），
     * 也不等权限授予后的 onCreate，首页的 weex 页面一打开就能找到模块和组件
     */
    @Override
    public void attachBaseContext(Context base) {
        WXSDKManager.getInstance().setInitConfig(new InitConfig.Builder()
                .setImgAdapter(new YmtImageAdapter())
                .setWebSocketAdapterFactory(new DefaultWebSocketAdapterFactory())
                .setJSExceptionAdapter(new YmtJsExceptionAdapter())
                .setUtAdapter(new YmtUserTrackAdapter())
                .setApmGenerater(new YmtApmGenerator())
                .build());
        registerModules();
        registerComponents();
    }

    @Override
    public void onCreate(Application application) {
    }

    private void registerModules() {
        WXSDKEngine.registerModule(MODULE_DB, DBModule.class);
        WXSDKEngine.registerModule(MODULE_MEDIA_PICKER, MediaPickerModule.class);
        WXSDKEngine.registerModule(MODULE_APP, WeexAppModule.class);
        WXSDKEngine.registerModule(MODULE_HTTP, WeexHttpModule.class);
        WXSDKEngine.registerModule(MODULE_STAT, WeexStatServiceModule.class);
        WXSDKEngine.registerModule(MODULE_USER, WeexUserModule.class);
        WXSDKEngine.registerModule(MODULE_UTIL, WeexUtilModule.class);
        WXSDKEngine.registerModule(MODULE_DIALOG, YMTDialogModule.class);
        WXSDKEngine.registerModule(MODULE_EVENT, YMTEventModule.class);
        WXSDKEngine.registerModule(MODULE_SP, YMTSPModule.class);
        WXSDKEngine.registerModule(MODULE_TOAST, YMTToastModule.class);
        WXSDKEngine.registerModule(MODULE_TRACE, YMTTraceModule.class);
    }

    private void registerComponents() {
        WXSDKEngine.registerComponent("sub-page", SubPage.class);
        WXSDKEngine.registerComponent("ymt-add-contact", WXAddContactView.class);
        WXSDKEngine.registerComponent("ymt-check-image", WXCheckImageView.class);
        WXSDKEngine.registerComponent("ymt-ifly-media", WXIFLYMediaView.class);
        WXSDKEngine.registerComponent("ymt-line-chart", WXLineChartView.class);
        WXSDKEngine.registerComponent("ymt-price-input", WXPriceInput.class);
        WXSDKEngine.registerComponent("ymt-topline-media", WXTopLineMediaView.class);
        WXSDKEngine.registerComponent("ymt-upload-image-video", WXUploadImageVideoView.class);
        WXSDKEngine.registerComponent("ymt-upload-media", WXUploadMediaView.class);
        WXSDKEngine.registerComponent("ymt-video", WXVideo.class);
        WXSDKEngine.registerComponent("ymt-web", WXWebView.class);
        WXSDKEngine.registerComponent("ymt-richtext", YmtRichText.class);
    }
}
