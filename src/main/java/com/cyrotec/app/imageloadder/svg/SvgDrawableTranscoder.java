package com.cyrotec.app.imageloadder.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Renders a parsed SVG into a PictureDrawable.
 */
public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode) {
        Picture picture = toTranscode.get().renderToPicture();
        return new SimpleResource<PictureDrawable>(new PictureDrawable(picture));
    }

    @Override
    public String getId() {
        return "";
    }
}
