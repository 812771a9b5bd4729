/*
 * Handles the settings button of the GPS prompt dialog from
 * LocationProviderManager.checkGpsEnabled: it logs the click, opens the system location-source
 * settings screen from the app's current activity, then closes the dialog.
 */
package com.cyrotec.app.business.common.manager;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;

public class GpsDialogSettingListener  implements DialogInterface.OnClickListener {
                                public static ChangeQuickRedirect quickRedirect;
                                final    LocationProviderManager outer;
                            
                                    GpsDialogSettingListener(LocationProviderManager outer) {
                                        this.outer = outer;
                                    }
public void onClick(DialogInterface  dialog , int  which ){
        // A registered Robust patch replaces this body, as in the close listener.
        if (PatchProxy.proxy(new Object[]{dialog, which},this, quickRedirect, false, 676, new Class[]{DialogInterface.class,int.class}, Void.TYPE).isSupported){
            return;
        }
    Log.i("gps_dialog", "click_setting");
    Intent  intent  =  new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS) ;
    // The current activity launches the settings screen for a result with request code 0, so the
    // user comes back to that activity afterwards.
    BaseYMTApp.getApp().getCurrentActivity().startActivityForResult(intent, 0); // 设置完成后返回到原来的界面
    dialog.dismiss();
    }
 }
