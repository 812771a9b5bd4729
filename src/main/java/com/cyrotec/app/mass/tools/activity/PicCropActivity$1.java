package com.cyrotec.app.mass.tools.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.view.TransformImageView;

/**
 * Load listener for the crop image view. Rotation and scale updates are ignored.
 */
public  class PicCropActivity$1 implements TransformImageView.TransformImageListener  {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicCropActivity activity;

     PicCropActivity$1(PicCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRotate(float currentAngle) {
    }

    @Override
    public void onScale(float currentScale) {
    }

    /**
     * Once the image has loaded, the crop view plays the scale-up animation. That animation's
     * listener makes the view visible when it starts.
     */
    @Override
    public void onLoadComplete() {
  if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5407,new Class[]{},Void.TYPE).isSupported) {
            return ;
        }
                    //控件呈现
            Animation scale = AnimationUtils.loadAnimation(activity, R.anim.ucrop_scale_up);
            scale.setAnimationListener(new PicCropActivity$1$1(this));
            activity.cropView.startAnimation(scale);

    }

    @Override
    public void onLoadFailure(Exception e) {
  // Load errors go through the static bridge to the activity's showError, which toasts but keeps
  // the screen open.
  if (PatchProxy.proxy(new Object[]{e},this,changeQuickRedirect,false,5408,new Class[]{Exception.class},Void.TYPE).isSupported) {
            return ;
        }
        PicCropActivity.access$7200(activity, e);
    }
}
