// Stand-in for the Weex SDK's com.taobao.weex.WXSDKManager: keeps the live instances by id and the
// APM generator the SDK was set up with, and passes a component's events to its instance.
package com.taobao.weex;

import com.taobao.weex.performance.IApmGenerator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {

    private static final WXSDKManager sInstance = new WXSDKManager();

    private final Map<String, WXSDKInstance> mInstances = new ConcurrentHashMap<>();
    private volatile InitConfig mInitConfig;

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    public void setInitConfig(InitConfig config) {
        mInitConfig = config;
    }

    void addInstance(WXSDKInstance instance) {
        mInstances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(WXSDKInstance instance) {
        mInstances.remove(instance.getInstanceId());
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : mInstances.get(instanceId);
    }

    /** Hands a component's event to the instance it belongs to; an unknown instance drops it. */
    public void fireEvent(String instanceId, String ref, String type, Map<String, Object> params, Map<String, Object> domChanges) {
        WXSDKInstance instance = getSDKInstance(instanceId);
        if (instance != null) {
            instance.fireEvent(ref, type, params, domChanges);
        }
    }

    public IApmGenerator getApmGenerater() {
        return mInitConfig == null ? null : mInitConfig.apmGenerater;
    }
}
