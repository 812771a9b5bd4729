/*
 * A lazily created singleton that holds one mutable class-name string. The string starts as this
 * class's simple name and can be replaced through setClassName. getInstance first checks the patch
 * redirect, then returns the holder's instance.
 */
package com.cyrotec.app.business.media.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MediaStatusInstence {
    public static ChangeQuickRedirect patchRedirect;
    private String className = MediaStatusInstence.class.getSimpleName();

    private MediaStatusInstence() {
    }


    public static MediaStatusInstence getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 1874, new Class[0], MediaStatusInstence.class);
        if (result.isSupported) {
            return (MediaStatusInstence) result.result;
        }
        // The holder class is initialised on its first access, so INSTANCE is built once, on the
        // first getInstance call.
        return MediaStatusInstenceHolder.INSTANCE;
    }

    public void setClassName(String name) {
        this.className = name;
    }

    public String getClassName() {
        return className;
    }

    private static class MediaStatusInstenceHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static final MediaStatusInstence INSTANCE = new MediaStatusInstence();
    }

    private static class EmptyPlaceholder {
        EmptyPlaceholder() {
        }
    }
}
