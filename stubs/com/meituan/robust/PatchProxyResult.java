// Stand-in for Meituan Robust's PatchProxyResult: what PatchProxy.proxy found, a patch (isSupported)
// and the value it returned.
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
