package com.cyrotec.app.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The sizes that picked pictures are compressed to before they go up. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoManagerTest {

    private static int[] size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Test
    public void picksAreCompressedToTheWidgetsLevel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(context.getCacheDir(), "pick" + i + ".png");
            ImageIO.write(new BufferedImage(2560, 2560, BufferedImage.TYPE_INT_RGB), "png", file);
            items.add(new PhotoItem(i, file.getAbsolutePath()));
        }
        Intent data = new Intent().putExtra("pictures", items);
        TakePhotoManager manager = TakePhotoManager.getInstance();

        // The widget hands on its compression level (compress_level): every pick is kept; level 1
        // asks for 896 px (halved once), level 5 for 1920 px (kept whole).
        List<VideoPicUploadEntity> picked = manager.parseActivityResult(1, TakePhotoManager.REQUEST_MULTI_PICK, data, context, null);
        assertEquals(3, picked.size());
        assertEquals(1280, size(picked.get(0).getPre_url())[0]);
        assertEquals(2560, size(manager.parseActivityResult(5, TakePhotoManager.REQUEST_MULTI_PICK, data, context, null).get(0).getPre_url())[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takenPhotoWhoseNameHasASpaceIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "taken photo.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        Intent data = new Intent().setData(Uri.fromFile(file));
        TakePhotoManager manager = TakePhotoManager.getInstance();

        // The camera's file URI names the file with %20 for the space.
        assertNotNull(manager.resolveSingleResult(TakePhotoManager.REQUEST_CAMERA, data, context));
        assertEquals(1, manager.parseActivityResult(5, TakePhotoManager.REQUEST_CAMERA, data, context, null).size());
    }
}
