package com.cyrotec.app.business.media.view;

import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Delayed dismissal task. An exception from dismiss, for example after the host activity has gone,
 * is only logged.
 */
public class ChooseTakePictureMethodDialogNewStyle$2 implements Runnable {
    final ChooseTakePictureMethodDialogNewStyle dialog;

    ChooseTakePictureMethodDialogNewStyle$2(ChooseTakePictureMethodDialogNewStyle dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/media/view/ChooseTakePictureMethodDialogNewStyle$2");
        }
    }
}
