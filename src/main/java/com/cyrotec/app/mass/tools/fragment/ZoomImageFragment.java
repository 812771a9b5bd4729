/*
 * Shows one picture from the inherited bigPicEntity in an ImageView and registers that view with
 * ZoomViewFragment through setCurrentShowView. The image is requested twice. The regular img_url
 * goes through ImageLoadManager first. Then Universal Image Loader displays a chosen URL, which is
 * the original-size URL when that image is already in the disk cache.
 */
package com.cyrotec.app.mass.tools.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.cyrotec.app.imageloadder.ImageLoadManager;

import java.io.File;

public class ZoomImageFragment extends ZoomViewFragment {


    ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.item_shoping_show_pic, null);
        imageView = (ImageView) rootView.findViewById(R.id.image_doctor_home);
        ImageLoadManager.loadImage(this, bigPicEntity.img_url, imageView);
        String pic_url = bigPicEntity.img_url;


        // Local file URLs, and entries with origin_img_size of zero or less, keep img_url. With a
        // positive size, origin_img_url is used only when its file is already in the disk cache,
        // so the original is shown only from cache. For example, size 2048 with a cached file
        // gives origin_img_url, while size 2048 with no cached file gives img_url.
        if (pic_url.startsWith("file://")) {
            pic_url = bigPicEntity.img_url;
        } else {
            if (bigPicEntity.origin_img_size <= 0) {
                pic_url = bigPicEntity.img_url;
            } else {
                File file = ImageLoader.getInstance().getDiskCache().get(bigPicEntity.origin_img_url);
                if (file != null && file.exists()) {
                    pic_url = bigPicEntity.origin_img_url;
                } else {
                    pic_url = bigPicEntity.img_url;
                }
            }
        }
        ImageLoader.getInstance().displayImage(pic_url, imageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        setCurrentShowView(imageView);
        return rootView;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the switch to hidden calls resetImageSize; becoming visible changes nothing here.
        if (!isVisibleToUser) {
            resetImageSize();
        }
    }

    public void resetImageSize() {
    }

}
