/*
 * Handles the dismiss button of the GPS prompt dialog that LocationProviderManager.checkGpsEnabled
 * shows, logging the click and closing the dialog without touching location settings.
 */
package com.cyrotec.app.business.common.manager;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;

public class GpsDialogCloseListener  implements DialogInterface.OnClickListener {
                                public static ChangeQuickRedirect quickRedirect;
                                final    LocationProviderManager outer;
                            
                                    GpsDialogCloseListener(LocationProviderManager outer) {
                                        this.outer = outer;
                                    }
public void onClick(DialogInterface  dialog , int  which ){
        // When a Robust hot patch is registered for this method, PatchProxy runs it and the body
        // below is skipped.
        if (PatchProxy.proxy(new Object[]{dialog, which},this, quickRedirect, false, 675, new Class[]{DialogInterface.class,int.class}, Void.TYPE).isSupported){
            return;
        }
    Log.i("gps_dialog", "click_close");
    dialog.dismiss();
    }
 }
