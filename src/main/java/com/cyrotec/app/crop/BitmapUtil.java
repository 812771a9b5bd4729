package com.cyrotec.app.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, rotating, compressing and saving of pictures.
 */
public class BitmapUtil {

    /**
     * Where compressPicture writes its results; when null, a "CompressPics" folder under the
     * public pictures directory.
     */
    protected static File compressDir;

    /**
     * Where compressImage and compress write their results; set by the photo manager.
     */
    public static File compressedPicturesFile;

    private static final int DEFAULT_QUALITY = 80;
    private static final int DEFAULT_MAX_SIDE = 1280;

    /**
     * Rotation in degrees that the EXIF orientation of the picture asks for: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/crop/BitmapUtil");
            return 0;
        }
    }

    /**
     * A copy of bitmap turned by degree; the source is recycled when a copy was made.
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Decodes the picture at path scaled down to fit within reqWidth x reqHeight, upright.
     */
    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return rotateBitmap(readPictureDegree(path), bitmap);
    }

    /**
     * Decodes the picture at path to fit the pixel size of two integer resources (width, height).
     */
    public static Bitmap decodeScaledBitmap(String path, int widthResId, int heightResId) {
        Context context = BaseYMTApp.getContext();
        return decodeBitmap(path, context.getResources().getInteger(widthResId),
                context.getResources().getInteger(heightResId));
    }

    /**
     * Largest power of two that keeps both sides at least the requested size.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Compresses to JPEG of the given quality within reqWidth x reqHeight, into compressDir.
     */
    public static File compressPicture(String srcPicPath, int quality, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(srcPicPath)) {
            return null;
        }
        File dir = compressDir != null ? compressDir
                : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CompressPics");
        return compressTo(srcPicPath, dir, quality, reqWidth, reqHeight);
    }

    /**
     * Compression with the default quality and size.
     */
    public static File compressPicture(String srcPicPath) {
        return compressPicture(srcPicPath, DEFAULT_QUALITY, DEFAULT_MAX_SIDE, DEFAULT_MAX_SIDE);
    }

    /**
     * Compression level 1 (smallest file) to 5 (best picture): quality and size grow with it.
     */
    public static File compressPicture(String srcPicPath, int level) {
        int clamped = Math.max(1, Math.min(5, level));
        return compressPicture(srcPicPath, 50 + clamped * 8, 640 + clamped * 256, 640 + clamped * 256);
    }

    public static File compressPictureDefault(String srcPicPath) {
        return compressPicture(srcPicPath);
    }

    /**
     * Compresses a picture for upload into compressedPicturesFile.
     */
    public static File compressImage(String srcPicPath) {
        if (TextUtils.isEmpty(srcPicPath)) {
            return null;
        }
        File dir = compressedPicturesFile != null ? compressedPicturesFile
                : new File(BaseYMTApp.getContext().getCacheDir(), "CompressPics");
        return compressTo(srcPicPath, dir, DEFAULT_QUALITY, DEFAULT_MAX_SIDE, DEFAULT_MAX_SIDE);
    }

    public static File compress(String srcPicPath) {
        return compressImage(srcPicPath);
    }

    private static File compressTo(String srcPicPath, File dir, int quality, int reqWidth, int reqHeight) {
        Bitmap bitmap = decodeBitmap(srcPicPath, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LocalLog.log(new IOException("cannot create " + dir), "com/cyrotec/app/crop/BitmapUtil");
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + new File(srcPicPath).getName());
        if (!writeJpeg(bitmap, target, quality)) {
            return null;
        }
        ExifUtil.copyExif(srcPicPath, target.getAbsolutePath());
        return target;
    }

    private static boolean writeJpeg(Bitmap bitmap, File target, int quality) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/crop/BitmapUtil");
            return false;
        } finally {
            closeQuietly(out);
            bitmap.recycle();
        }
    }

    /**
     * Writes bitmap as a JPEG file at path, creating its folders.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/crop/BitmapUtil");
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The picture file at path (a plain or "file://" path, encoded or not), or null when absent.
     */
    public static File loadImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(Uri.decode(path.startsWith("file://") ? path.substring(7) : path));
        return file.exists() ? file : null;
    }

    /**
     * Copies a picture into the public pictures folder and tells the media scanner about it.
     */
    public static File saveImageFile(Context context, File src) throws FileNotFoundException {
        if (src == null || !src.exists()) {
            throw new FileNotFoundException(String.valueOf(src));
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Saved");
        dir.mkdirs();
        String name = src.getName().contains(".") ? src.getName() : src.getName() + ".jpg";
        File target = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/cyrotec/app/crop/BitmapUtil");
            throw new FileNotFoundException(e.getMessage());
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/crop/BitmapUtil");
            }
        }
    }
}
