/*
 * Resolves dimension resources through the Resources of BaseYMTApp.getApp(), either as a whole
 * pixel size or as a raw float.
 */
package com.cyrotec.app.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

public class SizeUtil {
    public SizeUtil() {
    }

    public static int getPixelSize(int resId) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 11994, new Class[]{Integer.TYPE}, Integer.TYPE);
         if(result.isSupported){
             return ((Integer)result.result).intValue();
         }
        // getDimensionPixelSize rounds to whole pixels and raises any nonzero size below one pixel
        // to 1, e.g. 0.4 px gives 1.
        return BaseYMTApp.getApp().getResources().getDimensionPixelSize(resId);
    }

    public static float getDimension(int resId) {
         PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 11995, new Class[]{Integer.TYPE}, Float.TYPE);
         if(result.isSupported){
             return ((Float)result.result).floatValue();
         }
        // The fraction is kept, e.g. 0.4 px stays 0.4.
        return BaseYMTApp.getApp().getResources().getDimension(resId);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
