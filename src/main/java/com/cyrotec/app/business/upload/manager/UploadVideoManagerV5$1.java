package com.cyrotec.app.business.upload.manager;

import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;

import java.util.ArrayList;

/**
 * Subclassing TypeToken keeps the list's element type, so Gson builds UploadVideoEntityV5 objects.
 */
class UploadVideoManagerV5$1 extends TypeToken<ArrayList<UploadVideoEntityV5>> {
    final UploadVideoManagerV5 manager;

    UploadVideoManagerV5$1(UploadVideoManagerV5 uploadVideoManagerV5) {
        this.manager = uploadVideoManagerV5;
    }
}
