package com.cyrotec.app.mass.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Drives the adapter's single progress bar. It is shown when a load starts and hidden when a load
 * fails, completes or is cancelled. All pages share this bar, so whichever load ends first hides
 * it.
 */
public class BigPicPagerAdapter$2 implements ImageLoadingListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final BigPicPagerAdapter adapter;

   BigPicPagerAdapter$2(BigPicPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onLoadingStarted(String s, View view) {
      if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5666, new Class[]{String.class, View.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5666, new Class[]{String.class, View.class}, Void.TYPE);
      } else {
         // 0 is View.VISIBLE.
         adapter.progressBar.setVisibility(0);
      }
   }

   @Override
   public void onLoadingFailed(String s, View view, FailReason reason) {
      if (PatchProxy.isSupport(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5667, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5667, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE);
      } else {
         // 8 is View.GONE. A failed load still hides the bar so it does not stay on screen.
         adapter.progressBar.setVisibility(8);
      }
   }

   @Override
   public void onLoadingComplete(String s, View view, Bitmap bitmap) {
      if (PatchProxy.isSupport(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5668, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5668, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE);
      } else {
         adapter.progressBar.setVisibility(8);
      }
   }

   @Override
   public void onLoadingCancelled(String s, View view) {
      if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5669, new Class[]{String.class, View.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5669, new Class[]{String.class, View.class}, Void.TYPE);
      } else {
         adapter.progressBar.setVisibility(8);
      }
   }
}
