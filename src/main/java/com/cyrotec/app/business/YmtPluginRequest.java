/*
 * Request base class that adds plugin identity to every request through IExtraParameter.
 * getExtraParameters builds a new map holding pluginName and pluginVersion, taken from the
 * subclass's two abstract methods.
 */
package com.cyrotec.app.business;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.IExtraParameter;
import com.cyrotec.app.internet.api.YmtRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 附带插件名称和版本参数的请求
 */
public abstract class YmtPluginRequest<T extends IAPIResponse> extends YmtRequest<T> implements IExtraParameter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    @Override
    public Map<String, String> getExtraParameters() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 225, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        Map<String, String> map = new HashMap<>();
        map.put("pluginName", getPluginName());
        // The int version becomes its decimal string, so version 12 is sent as "12".
        map.put("pluginVersion", getPluginVersion() + "");
        return map;
    }
}
