// Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth): the QQ sign-in and share service is
// not rebuilt and no QQ app is there, so a share answers its listener's onError (ERROR_QQ_NOT_AVAILABLE)
// at once, and a QQ/Qzone activity result answers onCancel when cancelled, else onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (listener != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                listener.onCancel();
            } else {
                notAvailable(listener);
            }
        }
        return true;
    }

    private static void notAvailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available", "no QQ connect service"));
        }
    }
}
