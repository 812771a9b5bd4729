/*
 * Shrinks a picture file into a new JPEG. compressPicture first reads only the image size, and
 * calculateInSampleSize turns that size and the requested box into a subsampling factor. It then
 * decodes at that factor, rotates when the stored degree is positive, and writes the JPEG at the
 * given quality into the shared compressDir. compressPictureToLevel maps a level to fixed
 * settings. Every method first goes through the patch proxy and returns the patched result
 * whenever isSupported is true.
 */
package com.cyrotec.app.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PluginBitmapUtil extends BitmapUtil {
    /**
     * Passed with a fixed method number to every PatchProxy.proxy call in this class, so that a
     * loaded patch can answer in place of the method body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * 根据目标尺寸计算采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options, new Integer(reqWidth), new Integer(reqHeight)}, null, quickRedirect, true, 2802, new Class[]{BitmapFactory.Options.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        // When both sides already fit inside the requested box, the factor stays 1 and the image
        // decodes at full size. It relies on outWidth and outHeight having been filled by a
        // bounds-only decode.
        if (height > reqHeight || width > reqWidth) {

            int ratio = 0;
            // The longer side is measured first, then both sides are checked. The +1 makes the factor one
            // more than the plain quotient: height 3000, width 2000 and reqHeight 1000 give
            // 3000/1000 + 1 = 4.
            if (width < height) {
                ratio = (int) Math.floor((float) height / (float) reqHeight + 1);
            } else {
                ratio = (int) Math.floor((float) width / (float) reqWidth + 1);
            }
            // This second pass takes the larger of both quotients, because the first only looked
            // at the longer side. Portrait 1000x1800 against 400 wide by 2000 high first gives
            // floor(0.9 + 1) = 1, but here floor(max(0.9, 2.5) + 1) = 3.
            ratio = Math.max(ratio, (int) Math.floor(Math.max((float) height / (float) reqHeight, (float) width / (float) reqWidth) + 1));
            // The factor never drops below 1. A landscape 1500x1400 image against 2000x2000 gives
            // floor(0.75 + 1) = 1 and keeps full size. BitmapFactory rounds the factor down to a
            // power of two, so 5 decodes at 1/4.
            inSampleSize = ratio > 1 ? ratio : inSampleSize;
        }
        return inSampleSize;
    }

    public static File compressPicture(String srcPicPath, int quality, int reqWidth, int reqHeight) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcPicPath, new Integer(quality), new Integer(reqWidth), new Integer(reqHeight)}, null, quickRedirect, true, 2803, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

        // A null or empty path returns null before any file is touched.
        if (TextUtils.isEmpty(srcPicPath)) {
            return null;
        }

        // The rotation degree is read from the source path before decoding, so that a positive
        // value can be applied to the decoded bitmap.
        int degree = readPictureDegree(srcPicPath);

        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are allocated; the call only fills outWidth and
        // outHeight for the factor calculation.
        NBSBitmapFactoryInstrumentation.decodeFile(srcPicPath, options);
        // 计算是否需要压缩
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // If this decode fails, the bitmap is null, compress throws inside the try, and the method
        // returns null.
        Bitmap tempBitmap = NBSBitmapFactoryInstrumentation.decodeFile(srcPicPath, options);

        Bitmap scaledBitmap;
        if (degree > 0) {
            scaledBitmap = rotateBitmap(degree, tempBitmap);
        } else {
            scaledBitmap = tempBitmap;
        }

        // compressDir is a static field shared with the base class. It is set here only when still
        // unset and is reused by later calls.
        if (compressDir == null) {
            compressDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CompressPics");
        }


        if (!compressDir.exists()) {
            // A failed mkdirs is only logged. Opening the output stream then fails and the catch
            // returns null.
            if (!compressDir.mkdirs()) {
                LogUtil.debug("failed to create directory");
            }
        }

        // The name is the current milliseconds, an underscore, then the last path segment of the
        // MD5 of the source path. The time prefix keeps repeated compressions of one source apart
        // unless they fall in the same millisecond.
        File scaledFile = new File(compressDir, System.currentTimeMillis() + "_" + new File(MD5.encode(srcPicPath.getBytes())).getName());

        LogUtil.debug("压缩后图片路径：" + scaledFile.getAbsolutePath());

        FileOutputStream out = null;
        try {
            // 保存图片
            out = new FileOutputStream(scaledFile);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG,
                    quality, out);

            out.flush();
            out.close();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/crop/PluginBitmapUtil"); UploadExceptionUtils.getInstance().report(e);
            return null;
        } finally {
            // The bitmap is recycled only when the stream was opened, and only after the JPEG
            // bytes have been written.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                	LocalLog.log(e, "com/ymt360/app/crop/PluginBitmapUtil");
                }
                try {
                    scaledBitmap.recycle();
                } catch (Exception ex) {
                	LocalLog.log(ex, "com/ymt360/app/crop/PluginBitmapUtil");
                    ex.printStackTrace();
                }

            }
        }
        System.gc();
        // EXIF data goes onto the finished file only after the stream is closed and the write
        // succeeded.
        ExifUtil.copyExif(srcPicPath, scaledFile.getAbsolutePath());
        return scaledFile;
    }

    public static File compressPictureToLevel(String srcPicPath, int level) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{srcPicPath, new Integer(level)}, null, quickRedirect, true, 2804, new Class[]{String.class, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }

        LogUtil.info("compress_level", "" + level);

        // Level 4 means JPEG quality 85 inside a 2000x2000 box. Every other level uses the
        // inherited one-argument overload.
        if (level == 4) {
            return compressPicture(srcPicPath, 85, 2000, 2000);
        } else {
            return compressPicture(srcPicPath);
        }
    }
}
