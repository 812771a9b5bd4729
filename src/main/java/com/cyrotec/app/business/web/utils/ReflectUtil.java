/*
 * Invokes a static method chosen by fully qualified class name, method name and parameter types
 * through reflection, and returns null instead of throwing when anything fails.
 */
package com.cyrotec.app.business.web.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Method;

public class ReflectUtil extends com.cyrotec.app.util.ReflectUtil {
    public static ChangeQuickRedirect patchRedirect;

    public static Object invokeStaticMethod(String classFullPath, String methodName, Class<?>[] parameterTypes, Object... args) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{classFullPath, methodName, parameterTypes, args}, null, patchRedirect, true, 2534, new Class[]{String.class, String.class, Class[].class, Object[].class}, Object.class);
        // When a redirect installed on patchRedirect reports the call as supported, its result is
        // returned and the reflective body is skipped.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        try {
            Class objectClass = Class.forName(classFullPath);
            if (objectClass != null) {
                // getDeclaredMethod sees only methods declared on that exact class, not inherited
                // ones. setAccessible then allows private methods, and the null receiver makes
                // invoke static.
                Method method = objectClass.getDeclaredMethod(methodName, parameterTypes);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/web/utils/ReflectUtil");
            e.printStackTrace();
        }
        return null;
    }
}
