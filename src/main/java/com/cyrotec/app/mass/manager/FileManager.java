package com.cyrotec.app.mass.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;

import java.io.File;

/**
 * Loads the pictures that the app keeps on disk (the splash ads): a still picture as a Bitmap,
 * a gif as a Movie. null when the file is missing or unreadable.
 */
public class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    public Bitmap loadBitmap(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public Movie loadMovie(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return Movie.decodeFile(path);
    }
}
