package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards each showOcrAuthResult event to the activity through a weak reference, so the
 * subscription does not keep a finished page reachable.
 */
public class FaceOcrResultActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final FaceOcrResultActivity$$EventBinder this$0;
    final WeakReference val$activityRef;

    FaceOcrResultActivity$$EventBinder$1(FaceOcrResultActivity$$EventBinder this$0, WeakReference val$activityRef) {
        this.this$0 = this$0;
        this.val$activityRef = val$activityRef;
    }

    @Override
    public void call(Object o) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$$EventBinder$1", "rx");
        dispatchAuthResult((FaceAuthTask) o);
    }

    public void dispatchAuthResult(FaceAuthTask o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 6398, new Class[]{FaceAuthTask.class}, void.class).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/FaceOcrResultActivity$$EventBinder$1", "rx");
        // Events that arrive after the activity was collected are dropped.
        FaceOcrResultActivity targetActivity = (FaceOcrResultActivity) val$activityRef.get();
        if (targetActivity == null) {
            return;
        }
        targetActivity.showOcrAuthResult(o);
    }
}
