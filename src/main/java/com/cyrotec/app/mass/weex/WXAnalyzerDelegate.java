package com.cyrotec.app.mass.weex;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.taobao.weex.WXSDKInstance;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.util.JsonHelper;

/**
 * weex 调试分析（仅debug包创建）：记录页面的渲染耗时，渲染异常时提示开发者
 */
public class WXAnalyzerDelegate {

    private final Context context;
    private boolean active;

    public WXAnalyzerDelegate(Context context) {
        this.context = context;
    }

    public void onCreate() {
        active = true;
    }

    public void onStart() {
    }

    public void onResume() {
        active = true;
    }

    public void onPause() {
        active = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        active = false;
    }

    /**
     * 可包一层调试视图返回；这里不加浮层，原样返回
     */
    public View onWeexViewCreated(WXSDKInstance instance, View view) {
        return view;
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        if (instance != null && instance.getWXPerformance() != null) {
            LogUtil.d("weex analyzer render success:" + JsonHelper.toJson(instance.getWXPerformance()));
        }
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        LogUtil.d("weex analyzer exception, errCode:" + errCode + ", msg:" + msg);
        if (active && context != null) {
            Toast.makeText(context, "weex error " + errCode + ": " + msg, Toast.LENGTH_LONG).show();
        }
    }
}
