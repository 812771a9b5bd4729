/*
 * Upload callback installed by WeexUtilModule.checkFileUploadManager: each result string from the
 * FileUploadManager is sent to the module's uploadImageCallback.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.manager.FileUploadManager;

public class WeexUtilModule$1 implements FileUploadManager.UploadFileWeexCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;

    WeexUtilModule$1(final WeexUtilModule module) {
        this.module = module;
    }

    @Override
    public void onResult(final String result) {
        if (PatchProxy.proxy(new Object[]{result}, (Object) this, WeexUtilModule$1.changeQuickRedirect, false, 8934, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // uploadFile, uploadImage and pickLocalImg each replace that field, so the result goes to
        // the most recent JS callback, or nowhere if none was set.
        if (this.module.uploadImageCallback != null) {
            this.module.uploadImageCallback.invoke(result);
        }
    }
}
