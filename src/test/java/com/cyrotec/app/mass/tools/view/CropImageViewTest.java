package com.cyrotec.app.mass.tools.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmap;

/** The crop frame's rectangle and what cropImage cuts out under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropImageViewTest {

    private static GestureCropImageView laidOut(Bitmap source, float ratio, int width, int height) {
        GestureCropImageView view = new GestureCropImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(source);
        view.setTargetAspectRatio(ratio);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** The part of the source that the cropped bitmap was cut from: x, y, width, height. */
    private static String area(Bitmap cropped) {
        ShadowBitmap shadow = Shadows.shadowOf(cropped);
        return shadow.getCreatedFromX() + "," + shadow.getCreatedFromY() + " " + shadow.getCreatedFromWidth() + "x" + shadow.getCreatedFromHeight();
    }

    @Test
    public void frameTakesTheRatioAndTheCropKeepsTheAreaUnderIt() {
        Bitmap source = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The crop screen's 4:5 frame in a square view: full height, centred.
        assertEquals(new RectF(30, 0, 270, 300), laidOut(source, 0.8f, 300, 300).getCropRect());

        GestureCropImageView view = laidOut(source, 1f, 200, 200);
        assertEquals(new RectF(0, 0, 200, 200), view.getCropRect());
        // The image covers the frame at scale 1, centred: the middle 200 columns are cut out.
        Bitmap cropped = view.cropImage();
        assertEquals("100,0 200x200", area(cropped));
        assertEquals(200, cropped.getWidth());

        // Dragged past its left edge, the image is put back so that it still covers the frame.
        view.postTranslate(150, 0);
        view.setImageToWrapCropBounds();
        assertEquals("0,0 200x200", area(view.cropImage()));

        // Zoomed in twice, the frame holds a quarter of the area; a maximum size scales it down.
        view.postScale(2f, 100, 100);
        assertEquals("50,50 100x100", area(view.cropImage()));
        view.setMaxResultImageSizeX(40);
        view.setMaxResultImageSizeY(60);
        Bitmap small = view.cropImage();
        assertEquals(40, small.getWidth());
        assertEquals(40, small.getHeight());
    }
}
