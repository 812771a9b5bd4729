// Stand-in for Meituan Robust's PatchProxy, the hot-patch guard at the top of instrumented methods.
// No patch applies unless the class's ChangeQuickRedirect is set; then the call is handed to it.
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, thisObj, redirect, isStatic, methodId, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, thisObj, redirect, isStatic, methodId, paramTypes, returnType);
        }
        return result;
    }

    public static boolean isSupport(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodId, isStatic ? null : thisObj, args);
    }

    public static Object accessDispatch(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        if (redirect == null) {
            return null;
        }
        return redirect.accessDispatch(methodId, isStatic ? null : thisObj, args);
    }

    public static void accessDispatchVoid(Object[] args, Object thisObj, ChangeQuickRedirect redirect,
            boolean isStatic, int methodId, Class[] paramTypes, Class returnType) {
        accessDispatch(args, thisObj, redirect, isStatic, methodId, paramTypes, returnType);
    }
}
