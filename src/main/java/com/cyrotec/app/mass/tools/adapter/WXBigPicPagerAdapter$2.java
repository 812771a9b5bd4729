package com.cyrotec.app.mass.tools.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Drives the adapter's single progress bar. It is shown on load start and hidden on failure,
 * completion or cancellation. The bar is shared by all pages, so the first load to end hides it.
 */
public class WXBigPicPagerAdapter$2 implements ImageLoadingListener {
   public static ChangeQuickRedirect changeQuickRedirect;
   final WXBigPicPagerAdapter adapter;

   WXBigPicPagerAdapter$2(WXBigPicPagerAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onLoadingStarted(String s, View view) {
      if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5684, new Class[]{String.class, View.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5684, new Class[]{String.class, View.class}, Void.TYPE);
      } else {
         // 0 is View.VISIBLE.
         adapter.progressBar.setVisibility(0);
      }
   }

   @Override
   public void onLoadingFailed(String s, View view, FailReason reason) {
      if (PatchProxy.isSupport(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5685, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5685, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE);
      } else {
         // 8 is View.GONE. The bar is hidden on failure too, so it does not stay up after an
         // error.
         adapter.progressBar.setVisibility(8);
      }
   }

   @Override
   public void onLoadingComplete(String s, View view, Bitmap bitmap) {
      if (PatchProxy.isSupport(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5686, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5686, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE);
      } else {
         adapter.progressBar.setVisibility(8);
      }
   }

   @Override
   public void onLoadingCancelled(String s, View view) {
      if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5687, new Class[]{String.class, View.class}, Void.TYPE)) {
         PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5687, new Class[]{String.class, View.class}, Void.TYPE);
      } else {
         adapter.progressBar.setVisibility(8);
      }
   }
}
