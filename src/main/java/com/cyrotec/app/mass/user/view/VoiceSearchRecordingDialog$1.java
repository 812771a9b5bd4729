package com.cyrotec.app.mass.user.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Volume polling step posted by VoiceSearchRecordingDialog's handler.
 */
public class VoiceSearchRecordingDialog$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final VoiceSearchRecordingDialog dialog;

    VoiceSearchRecordingDialog$1(VoiceSearchRecordingDialog voiceSearchRecordingDialog) {
        this.dialog = voiceSearchRecordingDialog;
    }

    public void run() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8209,new Class[0],Void.TYPE).isSupported) {
            return;
        }
        // updateVolume reposts this runnable, so a null recorder here ends the loop.
        if (dialog.recorder != null) {
            dialog.updateVolume();
        }
    }
}
