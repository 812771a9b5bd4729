package com.cyrotec.app.crop;

import android.media.ExifInterface;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

/**
 * Carries EXIF data over to a re-encoded picture, which Bitmap.compress writes without any.
 */
public class ExifUtil {

    private static final String[] TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_FOCAL_LENGTH,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP,
    };

    /**
     * Copies the EXIF tags of src to dest. The orientation is not copied: the pixels of dest are
     * already upright.
     */
    public static void copyExif(String src, String dest) {
        try {
            ExifInterface from = new ExifInterface(src);
            ExifInterface to = new ExifInterface(dest);
            for (String tag : TAGS) {
                String value = from.getAttribute(tag);
                if (value != null) {
                    to.setAttribute(tag, value);
                }
            }
            to.saveAttributes();
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/crop/ExifUtil");
        }
    }
}
