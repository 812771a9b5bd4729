/*
 * Adapts IJsonConverter to the app's JsonHelper. Each of its two methods first offers the call to
 * the patch proxy, and only when no patch claims it does it hand serialising or parsing to
 * JsonHelper.
 */
package com.cyrotec.app.mass.manager.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.component.IJsonConverter;
import com.cyrotec.app.util.JsonHelper;

public class JsonConverter implements IJsonConverter {
    // Hot-fix redirect; when a patch is loaded, calls are routed through it
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toJson(Object object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4845,
                new Class[]{Object.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return JsonHelper.toJson(object);
    }

    @Override
    public Object fromJson(String json, Class<?> classOfT) {
        // fromJson returns Object rather than a typed T, so callers must cast the result to
        // classOfT themselves; the patched branch returns the patch's result as it is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, classOfT}, this, changeQuickRedirect, false, 4846,
                new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return JsonHelper.fromJson(json, classOfT);
    }
}
