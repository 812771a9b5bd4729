/*
 * Turns camera and photo-album results into image files or lists of preview and upload entities,
 * and starts the camera, the system image picker or the album plugin that produce those results.
 * One shared instance keeps the path of the last generated photo and also saves it through
 * AppPreferences, so a later camera result can still find the file when the in-memory field is
 * null. In the camera flow, checkCameraPermission creates the output file through createPhotoFile,
 * generatePhotoPath and initDirectory. The caller then passes the onActivityResult request code
 * and Intent to one of the resolve methods. Those methods branch on the request-code constants and
 * compress images through BitmapUtil or PluginBitmapUtil.
 */
package com.cyrotec.app.business.media;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.crop.PluginBitmapUtil;
import com.cyrotec.app.imageloadder.ImageConstants;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * A lazily created singleton, so the photo path set before launching the camera is the one read
 * back when the result arrives, as long as callers go through getInstance.
 */
public class TakePhotoManager {
    /**
     * These request codes are passed to startActivityForResult and matched by the switch in each
     * resolve method. REQUEST_GALLERY serves both the system picker and the album plugin:
     * resolveSingleResult reads its result as a single Uri, while resolvePreviewEntities and
     * resolveUploadEntities read it as a serialized "pictures" list.
     */
    public static final int REQUEST_CAMERA = 1111;
    public static final int REQUEST_GALLERY = 2222;
    public static final int REQUEST_MULTI_PICK = 9877;
    /**
     * 拍照返回的图片地址
     */
    private String photoPath;
    /**
     * 缓存文件地址
     */
    private String cacheDir;

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * reference to a partly constructed instance.
     */
    private static volatile TakePhotoManager instance;

    private TakePhotoManager() {
    }

    public static TakePhotoManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, made inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TakePhotoManager.class) {
                if (instance == null) {
                    instance = new TakePhotoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 生成拍照图片路径
     */
    public String generatePhotoPath(Context context) {
        //自动初始化路径
        if (TextUtils.isEmpty(cacheDir)) {
            // The storage location is chosen once, on the first call that finds cacheDir empty. If
            // external storage becomes mounted or unmounted later, the choice is not revisited.
            initDirectory(context);
        }
        // Every call produces a new file name and overwrites photoPath. A second call made before
        // the camera returns would therefore point photoPath at a different file than the one the
        // camera is writing.
        photoPath = cacheDir + "/" + generateFileName();
        // The path is persisted so that the REQUEST_CAMERA branches can recover it from
        // preferences when photoPath is null, for example after a new instance has been created.
        AppPreferences.getInstance().setCameraPhotoPath(photoPath);

        return photoPath;
    }

    /**
     * 创建保存照片文件
     */
    public File createPhotoFile(Context context) {
        // generatePhotoPath is called here, so this call also updates photoPath and the saved
        // preference to the file's path.
        File photoFile = new File(generatePhotoPath(context));
        // An existing file at the new path is deleted and recreated empty. A path that does not
        // exist is not created here, so the returned File may not exist yet. The camera app then
        // writes to it through EXTRA_OUTPUT.
        if (photoFile.exists()) {
            photoFile.delete();
            try {
                photoFile.createNewFile();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/media/TakePhotoManager");
                e.printStackTrace();
            }

        }
        return photoFile;
    }

    public String generateFileName() {
        Date date = new Date();
        // A new SimpleDateFormat is built on every call rather than shared, because one
        // SimpleDateFormat instance must not be used from several threads at once.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The name is 17 digits of time followed by a random 0 to 99 that is not zero-padded, so
        // the name ends in 1 or 2 extra digits before ".jpg". The random part lowers the chance
        // that two photos in the same millisecond share a name.
        return dateFormat.format(date) + new Random().nextInt(100) + ".jpg";
    }

    private void initDirectory(Context context) {
        // The mount state decides two locations together: where camera photos go (cacheDir) and
        // where compressed copies go (BitmapUtil.compressedPicturesFile).
        String state = Environment.getExternalStorageState();
        File compressedPicturesFile = null;
        // If storage is not mounted, photos go under the app's private cache directory in "pics",
        // and compressed copies go in a "CompressPics" folder inside it.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            //没SD存到APP内部目录
            cacheDir = context.getCacheDir().getAbsolutePath() + File.separator + "pics" + File.separator;
            compressedPicturesFile = new File(cacheDir, "CompressPics");
        } else {
            // When storage is mounted, photos go in the shared DCIM/Camera folder, and compressed
            // copies go in the directory named by ImageConstants.
            cacheDir = Environment.getExternalStorageDirectory() + "/" + "DCIM" + "/" + "Camera";
            compressedPicturesFile = new File(ImageConstants.compressedPicturesDir);
        }
        // This sets a static field in BitmapUtil, so compressImage output for the whole app
        // follows the storage choice made here.
        BitmapUtil.compressedPicturesFile = compressedPicturesFile;
        File dirFile = new File(cacheDir);
        // Only cacheDir is created here. The return value of mkdirs is not checked, so a failure
        // shows up later, when the file is written.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    /**
     * 处理拍照\单图选择的结果
     */
    public File resolveSingleResult(int requestCode, Intent data, Context context) {
        LogUtil.log("\u56fe\u7247\u8fd4\u56de\u6210\u529f");
        File cacheFile = null;
        // The switch handles REQUEST_CAMERA and REQUEST_GALLERY. Any other code, or a branch that
        // finds nothing usable, ends at the final return null.
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A camera that was given EXTRA_OUTPUT can return a null Intent, because the photo
                // is already on disk at photoPath. That file is compressed, and the copy is
                // returned only if it exists.
                if (data == null) {
                    //空结果判断路径（作为兼容性判断）
                    if (photoPath == null) {
                        // photoPath is null when this instance did not generate the path itself.
                        // The value saved by generatePhotoPath is used instead.
                        photoPath = AppPreferences.getInstance().getCameraPhotoPath();
                    }
                    cacheFile=BitmapUtil.compressImage(photoPath);
                    if (cacheFile == null || !cacheFile.exists()) {
                        return null;
                    }
                    return cacheFile;
                }
                Bundle extras = data.getExtras();
                if(extras == null) {
                    // The decoded path of the URI is passed to compression. If there are no
                    // extras and no usable URI, control breaks out and the method returns null.
                    if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
                        cacheFile = BitmapUtil.compressImage(data.getData().getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            return null;
                        }
                        return cacheFile;
                    }
                } else {
                    // Without EXTRA_OUTPUT, a camera returns only a Bitmap in the "data" extra. It
                    // is written to a freshly generated path, which also replaces photoPath. An
                    // empty or missing file counts as failure.
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    cacheFile = BitmapUtil.saveBitmap(bitmap, generatePhotoPath(context));
                    if (cacheFile == null || cacheFile.length() <= 0) {
                        return null;
                    }
                    return cacheFile;
                }
                break;
            case REQUEST_GALLERY:
                if (data == null) {
                    return null;
                }
                Uri uri = data.getData();
                //空判断
                if (uri == null) {
                    return null;
                }
                String scheme = uri.getScheme();
                if (scheme == null) {
                    return null;
                }
                // The scheme check is case-insensitive here. For a file URI, the URI's own path is
                // the image path.
                if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
                    String filepath = uri.getPath();
                    //不需要压缩
                    if (data.getBooleanExtra("keep_original",false)) {
                        cacheFile = new File(filepath);
                        return cacheFile;
                    }
                    // If compress_level is present, its value sets the compression: an extra of 3
                    // compresses at level 3. If the extra is absent, compressPictureDefault is
                    // used instead of level 5. The 5 is used only when the extra exists but cannot
                    // be read as an int.
                    if (data.hasExtra("compress_level")) {
                        cacheFile = PluginBitmapUtil.compressPicture(filepath, data.getIntExtra("compress_level",5));
                    } else {
                        cacheFile = PluginBitmapUtil.compressPictureDefault(filepath);
                    }

                    // A null or zero-length result is not returned. Control breaks out of the
                    // switch and the method returns null.
                    if (cacheFile != null && cacheFile.length() > 0) {
                        return cacheFile;
                    }
                } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
                    // A content URI is first resolved to a file path through FileUtil. If there is
                    // no path, the method returns null. A path that resolves is handled exactly
                    // like the file-scheme case.
                    String filepath = FileUtil.getPathFromUri(uri, context);
                    if (filepath != null) {
                        //不需要压缩
                        if (data.getBooleanExtra("keep_original", false)) {
                            cacheFile = new File(filepath);
                            return cacheFile;
                        }
                        if (data.hasExtra("compress_level")) {
                            cacheFile = PluginBitmapUtil.compressPicture(filepath,data.getIntExtra("compress_level",5));
                        } else {
                            cacheFile = PluginBitmapUtil.compressPictureDefault(filepath);
                        }
                        if (cacheFile != null && cacheFile.length() > 0) {
                            return cacheFile;
                        }
                    }
                }
                break;
        }
        return null;
    }

    /**
     * 处理拍照\单图选择 连多图可以选多选并进行直接上传
     */
    public List<VideoPicPreviewEntity> resolvePreviewEntities(int requestCode, final Intent data, Context context, Object object) {
        LogUtil.log("\u56fe\u7247\u8fd4\u56de\u6210\u529f");
        File cacheFile = null;
        List<VideoPicPreviewEntity> entityList = null;
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Unlike resolveSingleResult, a non-null Intent with no data Uri is also treated
                // as the EXTRA_OUTPUT case, so the file at photoPath is used.
                if (data == null || data.getData()==null) {
                    //空结果判断路径（作为兼容性判断）
                    if (photoPath == null) {
                        photoPath = AppPreferences.getInstance().getCameraPhotoPath();
                    }
                    cacheFile = BitmapUtil.compressImage(photoPath);
                    if (cacheFile == null || !cacheFile.exists()) {
                        return null;
                    }
                    // A camera photo becomes a one-element list. The entity has file_type 0,
                    // url_type 0, status 0, and the compressed file's absolute path as pre_url.
                    entityList = new ArrayList<>();
                    VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                    entity.setFile_type(0);
                    entity.setUrl_type(0);
                    entity.setPre_url(cacheFile.getAbsolutePath());
                    entity.setStatus(0);
                    entityList.add(entity);
                    return entityList;
                }
                Bundle extras = data.getExtras();
                if(extras == null) {
                    // Here the Intent carries a Uri but no extras. The image at the Uri's path is
                    // compressed, and a one-entity list is built from it without setting status.
                    if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
                        cacheFile = BitmapUtil.compressImage(data.getData().getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            return null;
                        }
                        entityList = new ArrayList<>();
                        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                        return entityList;
                    }
                } else {
                    // The thumbnail Bitmap is first saved to a new path, then compressed again.
                    // The entity points at the compressed copy, and the list is returned only if
                    // that second step yields a file.
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    cacheFile = BitmapUtil.saveBitmap(bitmap, generatePhotoPath(context));
                    if (cacheFile == null || cacheFile.length() <= 0) {
                        return null;
                    }
                    entityList = new ArrayList<>();
                    cacheFile = BitmapUtil.compressImage(cacheFile.getPath());
                    if (cacheFile == null) {
                        return null;
                    }
                    VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                    entity.setFile_type(0);
                    entity.setUrl_type(0);
                    entity.setPre_url(cacheFile.getAbsolutePath());
                    entityList.add(entity);
                    return entityList;
                }
                break;
            case REQUEST_GALLERY:
                if (data == null) {
                    return null;
                }
                // In this method, REQUEST_GALLERY expects the album plugin's "pictures" list
                // rather than a Uri. A null Intent or a missing list gives null. A list with no
                // usable items gives an empty list.
                List<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if(pictures == null) {
                    return null;
                }
                entityList = new ArrayList<>();
                for (PhotoItem item : pictures) {
                    // An album type of 0 is handled as an image file. Any other type becomes an
                    // entity with file_type 1 whose pre_url and v_url both hold the item's path,
                    // with no compression.
                    if (item.getAlbumType() == 0) {
                        // An image item whose file is missing is skipped silently. For example,
                        // three items, one of them a missing image, produce two entities.
                        if (!(new File(item.getPath())).exists()) {
                            continue;
                        }
                        //不需要压缩
                        if (data.getBooleanExtra("keep_original", false)) {
                            cacheFile = new File(item.getPath());
                        } else if (data.hasExtra("compress_level")) {
                            cacheFile = PluginBitmapUtil.compressPicture(item.getPath(), data.getIntExtra("compress_level", 5));
                        } else {
                            cacheFile = PluginBitmapUtil.compressPictureDefault(item.getPath());
                        }
                        // If compression gives nothing, the item falls back to its original file,
                        // so one failed compression does not drop the picture.
                        if (cacheFile == null || !cacheFile.exists()) {
                            cacheFile = new File(item.getPath());
                        }
                        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                    } else {
                        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                        entity.setFile_type(1);
                        entity.setUrl_type(0);
                        entity.setPre_url(item.getPath());
                        entity.setV_url(item.getPath());
                        entityList.add(entity);
                    }
                }
                return entityList;
            // A multi-pick ignores keep_original and compress_level and always uses the default
            // compression. Non-image items get only pre_url, with no v_url.
            case REQUEST_MULTI_PICK:
                if (data == null) {
                    return null;
                }
                List<PhotoItem> items = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (items == null) {
                    return null;
                }
                entityList = new ArrayList<>();
                for (PhotoItem item : items) {
                    if (item.getAlbumType() == 0) {
                        if (!(new File(item.getPath())).exists()) {
                            continue;
                        }
                        cacheFile = PluginBitmapUtil.compressPictureDefault(item.getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            cacheFile = new File(item.getPath());
                        }
                        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                    } else {
                        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
                        entity.setFile_type(1);
                        entity.setUrl_type(0);
                        entity.setPre_url(item.getPath());
                        entityList.add(entity);
                    }
                }
                return entityList;
        }
        return null;
    }

    /**
     * 处理拍照\单图选择 连多图可以选多选并进行直接上传
     */
    public List<VideoPicUploadEntity> resolveUploadEntities(int requestCode, Intent data, Context context, Object activity) {
        LogUtil.log("\u56fe\u7247\u8fd4\u56de\u6210\u529f");
        File cacheFile = null;
        List<VideoPicUploadEntity> entityList = null;
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Only a null Intent takes the saved-path branch here. A non-null Intent that has
                // extras goes to the Bitmap branch below.
                if (data == null) {
                    //空结果判断路径（作为兼容性判断）
                    if (photoPath == null) {
                        photoPath = AppPreferences.getInstance().getCameraPhotoPath();
                    }
                    cacheFile = BitmapUtil.compressImage(photoPath);
                    if (cacheFile == null || !cacheFile.exists()) {
                        return null;
                    }
                    // The entity is built the same way as in resolvePreviewEntities, but as an
                    // upload entity.
                    entityList = new ArrayList<>();
                    VideoPicUploadEntity entity = new VideoPicUploadEntity();
                    entity.setFile_type(0);
                    entity.setUrl_type(0);
                    entity.setPre_url(cacheFile.getAbsolutePath());
                    entity.setStatus(0);
                    entityList.add(entity);
                    return entityList;
                }
                Bundle extras = data.getExtras();
                if(extras == null) {
                    if(data.getData()!=null && !TextUtils.isEmpty(data.getData().getEncodedPath())) {
                        cacheFile = BitmapUtil.compressImage(data.getData().getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            return null;
                        }
                        entityList = new ArrayList<>();
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                        return entityList;
                    }
                } else {
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    cacheFile = BitmapUtil.saveBitmap(bitmap, generatePhotoPath(context));
                    if (cacheFile == null || cacheFile.length() <= 0) {
                        return null;
                    }
                    entityList = new ArrayList<>();
                    cacheFile = BitmapUtil.compressImage(cacheFile.getPath());
                    if (cacheFile == null) {
                        return null;
                    }
                    VideoPicUploadEntity entity = new VideoPicUploadEntity();
                    entity.setFile_type(0);
                    entity.setUrl_type(0);
                    entity.setPre_url(cacheFile.getAbsolutePath());
                    entityList.add(entity);
                    return entityList;
                }
                break;
            case REQUEST_GALLERY:
                if (data == null) {
                    return null;
                }
                List<PhotoItem> pictures = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if(pictures == null) {
                    return null;
                }
                entityList = new ArrayList<>();
                for (PhotoItem item : pictures) {
                    if (item.getAlbumType() == 0) {
                        if (!(new File(item.getPath())).exists()) {
                            continue;
                        }
                        // For images, this gallery branch uses BitmapUtil.compressImage and not
                        // PluginBitmapUtil, so keep_original and compress_level have no effect. On
                        // failure it falls back to the original file.
                        cacheFile = BitmapUtil.compressImage(item.getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            cacheFile = new File(item.getPath());
                        }
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                    } else {
                        // A non-image item gets file_type 1 and the time it was added, taken from
                        // the current clock separately for each item, so entities in one list can
                        // differ by a few milliseconds.
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(1);
                        entity.setUrl_type(0);
                        entity.setPre_url(item.getPath());
                        entity.setAdd_time(System.currentTimeMillis());
                        entityList.add(entity);
                    }
                }
                return entityList;
            // Images are compressed with the plugin's default. Non-image items also carry the
            // item's music path as bgm_url.
            case REQUEST_MULTI_PICK:
                if (data == null) {
                    return null;
                }
                List<PhotoItem> items = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (items == null) {
                    return null;
                }
                entityList = new ArrayList<>();
                for (PhotoItem item : items) {
                    if (item.getAlbumType() == 0) {
                        if (!(new File(item.getPath())).exists()) {
                            continue;
                        }
                        cacheFile = PluginBitmapUtil.compressPictureDefault(item.getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            cacheFile = new File(item.getPath());
                        }
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                    } else {
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(1);
                        entity.setUrl_type(0);
                        entity.setPre_url(item.getPath());
                        entity.setBgm_url(item.getMusic_path());
                        entity.setAdd_time(System.currentTimeMillis());
                        entityList.add(entity);
                    }
                }
                return entityList;
        }
        return null;
    }

    public void checkCameraPermission(final Activity activity) {
        // The camera and both storage permissions are requested together. The camera is started
        // only on grant. A denial or cancellation shows a failure toast instead.
        PermissionPluglnUtil.newRequest().setRequestMessage("\u6ca1\u6709\u5b58\u50a8\u6743\u9650\u53ef\u6ca1\u6cd5\u62cd\u7167\u7247\uff0c\u8bf7\u60a8\u4e00\u5b9a\u4e0d\u8981\u62d2\u7edd\u54e6\uff5e")
                .setSettingsMessage("\u8bf7\u5728\u201c\u6743\u9650\u201d\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650\uff0c\u60a8\u624d\u53ef\u4ee5\u62cd\u7167\u7247\u3002")
                .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new PermissionPluglnUtil.PermissionCallback() {
                    @Override
                    public void ymtGanted() {
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT points at a new file from createPhotoFile, which also
                            // records photoPath. This is why the result Intent may be null and the
                            // REQUEST_CAMERA branches fall back to that path.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TakePhotoManager.this.createPhotoFile(activity)));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } catch (Throwable e) {
                            LocalLog.log(e, "com/cyrotec/app/business/media/TakePhotoManager$1");
                            e.printStackTrace();
                            ToastUtil.show((CharSequence) "\u542f\u52a8\u76f8\u673a\u5931\u8d25");
                        }
                    }

                    @Override
                    public void ymtCancel() {
                        // Cancelling the permission request shows the same toast as a failed
                        // camera launch.
                        ToastUtil.show((CharSequence) "\u542f\u52a8\u76f8\u673a\u5931\u8d25");
                    }

                    @Override
                    public void ymt2Menu() {

                    }
                });
    }

    public void pickFromAlbum(Activity activity) {
        try {
            // The system picker returns a single content Uri under REQUEST_GALLERY. Of the resolve
            // methods, only resolveSingleResult reads a Uri for that code.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            intent.setType("image/*");

            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/media/TakePhotoManager");
            ToastUtil.show((CharSequence) "\u76f8\u518c\u4e0d\u53ef\u7528");
        }
    }

    public void launchGallery(Activity activity, int num, boolean multi) {
        // The selection count is passed to PluginWorkHelper as a string. The plugin's result comes
        // back under REQUEST_GALLERY, which is the code the "pictures"-list branches read.
        PluginWorkHelper.openPermissionAlbum(num + "", multi, REQUEST_GALLERY);
    }

    public void launchGalleryWithFlag(Activity activity, int num, boolean multi, boolean crop) {
        // This variant also passes the crop flag. The album is opened through the helper's
        // path-based entry point, with the same request code.
        PluginWorkHelper.openPermissionAlbumWithPath(num + "", multi, crop, REQUEST_GALLERY);
    }

    public void launchGalleryWithName(Activity activity, int num, boolean multi, boolean crop, String title) {
        // This variant also passes a title for the album screen. Otherwise it behaves like
        // launchGalleryWithFlag.
        PluginWorkHelper.openPermissionAlbumWithTitle(num + "", multi, crop, title, REQUEST_GALLERY);
    }


    /**
     * Parses a camera or album result into upload entities: a multi-pick from the gallery as
     * resolveMultiPickWithCompress does with the widget's compression level (its builder's
     * getMaxSelect(), set from compress_level), any other request as resolveUploadEntities does.
     * Null when nothing usable came back.
     */
    public List<VideoPicUploadEntity> parseActivityResult(int compressLevel, int requestCode, Intent data, Context context, Object activity) {
        // compressLevel is used only in the multi-pick branch. For every other request code it is
        // ignored.
        return requestCode == REQUEST_MULTI_PICK
                ? resolveMultiPickWithCompress(compressLevel, requestCode, data, context, activity)
                : resolveUploadEntities(requestCode, data, context, activity);
    }

    /**
     * 多图选择结果处理
     */
    public List<VideoPicUploadEntity> resolveMultiPickResult(int requestCode, Intent data, Context context, Object activity) {
        LogUtil.log("\u56fe\u7247\u8fd4\u56de\u6210\u529f");
        File cacheFile = null;
        List<VideoPicUploadEntity> entityList = null;
        // Only REQUEST_MULTI_PICK is handled here. Any other code returns null, even a valid
        // gallery or camera result.
        switch (requestCode) {
            case REQUEST_MULTI_PICK:
                if (data == null) {
                    return null;
                }
                List<PhotoItem> items = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (items == null) {
                    return null;
                }
                entityList = new ArrayList<>();
                for (PhotoItem item : items) {
                    if (item.getAlbumType() == 0) {
                        if (!(new File(item.getPath())).exists()) {
                            continue;
                        }
                        // This method compresses with BitmapUtil.compressImage, so its output goes
                        // to BitmapUtil.compressedPicturesFile, the location initDirectory chose.
                        // The plugin's multi-pick branches use PluginBitmapUtil instead.
                        cacheFile = BitmapUtil.compressImage(item.getPath());
                        if (cacheFile == null || !cacheFile.exists()) {
                            cacheFile = new File(item.getPath());
                        }
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                    } else {
                        // A non-image item keeps its own path as pre_url, carries the item's music
                        // path as bgm_url, and is stamped with the current time.
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(1);
                        entity.setUrl_type(0);
                        entity.setBgm_url(item.getMusic_path());
                        entity.setPre_url(item.getPath());
                        entity.setAdd_time(System.currentTimeMillis());
                        entityList.add(entity);
                    }
                }
                return entityList;
        }
        return null;
    }



    /**
     * 多图选择结果处理（按传入的压缩等级进行压缩）
     */
    public List<VideoPicUploadEntity> resolveMultiPickWithCompress(int compressLevel, int requestCode, Intent data, Context context, Object activity) {
        LogUtil.log("\u56fe\u7247\u8fd4\u56de\u6210\u529f");
        File cacheFile = null;
        List<VideoPicUploadEntity> entityList = null;
        // Only REQUEST_MULTI_PICK is handled here. Any other code returns null.
        switch (requestCode) {
            case REQUEST_MULTI_PICK:
                if (data == null) {
                    return null;
                }
                List<PhotoItem> items = (ArrayList<PhotoItem>) data.getSerializableExtra("pictures");
                if (items == null) {
                    return null;
                }
                entityList = new ArrayList<>();
                for (PhotoItem item : items) {
                    if (item.getAlbumType() == 0) {
                        if (!(new File(item.getPath())).exists()) {
                            continue;
                        }
                        // Every image is compressed at the caller's level instead of the plugin
                        // default. If that yields nothing, the item falls back to its original
                        // file, so no picture is dropped.
                        cacheFile = PluginBitmapUtil.compressPicture(item.getPath(),compressLevel);
                        if (cacheFile == null || !cacheFile.exists()) {
                            cacheFile = new File(item.getPath());
                        }
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(0);
                        entity.setUrl_type(0);
                        entity.setPre_url(cacheFile.getAbsolutePath());
                        entityList.add(entity);
                    } else {
                        // A non-image item is not compressed. It keeps its path, music path and
                        // time of addition, the same as in resolveMultiPickResult.
                        VideoPicUploadEntity entity = new VideoPicUploadEntity();
                        entity.setFile_type(1);
                        entity.setUrl_type(0);
                        entity.setPre_url(item.getPath());
                        entity.setBgm_url(item.getMusic_path());
                        entity.setAdd_time(System.currentTimeMillis());
                        entityList.add(entity);
                    }
                }
                return entityList;
        }
        return null;
    }

}
