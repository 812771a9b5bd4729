// Stand-in for Meituan Robust's ChangeQuickRedirect: a hot patch for one class, set in that class's
// static changeQuickRedirect / patchRedirect field. PatchProxy asks it whether it replaces a method
// (keyed by the method id that the guard passes) and hands it the call.
package com.meituan.robust;

public interface ChangeQuickRedirect {

    boolean isSupport(int methodId, Object thisObj, Object[] args);

    Object accessDispatch(int methodId, Object thisObj, Object[] args);
}
