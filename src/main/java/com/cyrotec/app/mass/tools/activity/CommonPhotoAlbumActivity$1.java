package com.cyrotec.app.mass.tools.activity;

import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;

import java.util.ArrayList;

/**
 * Carries the ArrayList<VideoPicPreviewEntity> type so Gson can parse the "pages" extra.
 */
class CommonPhotoAlbumActivity$1 extends TypeToken<ArrayList<VideoPicPreviewEntity>> {
    final CommonPhotoAlbumActivity activity;

    CommonPhotoAlbumActivity$1(CommonPhotoAlbumActivity activity) {
        this.activity = activity;
    }
}
