package com.cyrotec.app.mass.tools.activity;

import android.view.View;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener for the scale-up animation started after the image loads. At animation start it shows
 * the crop view and moves the image into the crop frame. End and repeat do nothing.
 */
public  class PicCropActivity$1$1 implements Animation.AnimationListener  {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PicCropActivity$1 outer;

     PicCropActivity$1$1(PicCropActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
  if (PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,5409,new Class[]{Animation.class},Void.TYPE).isSupported) {
            return ;
        }
        outer.activity.cropView.setVisibility(View.VISIBLE);
        //图片向框位置移动
        outer.activity.cropImageView.setImageToWrapCropBounds();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
