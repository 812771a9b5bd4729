/*
 * Exposes native app services to the web layer as bridge plugin methods: login state, user data,
 * HTTP get/post, page navigation and the activity stack, location, media picking with upload, file
 * download and sharing, and status bar height. Most methods answer through call.success with a
 * JSObject holding a numeric status and a msg or result, and many failures also arrive as success
 * with status -1 rather than as a reject. Media picking spans two steps: pickMedia saves the call
 * and opens the picker, then handleOnActivityResult takes the saved call back, compresses the
 * picked files and streams upload progress into it. Downloads return a filePath that
 * openDownLoadFile later takes to share the file.
 */
package com.getcapacitor.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.getcapacitor.JSObject;
import com.getcapacitor.NativePlugin;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.HybirdApiManager;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.ActivityUtil;
import com.cyrotec.app.business.common.util.UriUtil;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.presenter.UploadMediaPresenter;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.ui.bar.StatusBarUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.ListUtil;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Request code 9877 is registered for this plugin's activity results; results reach
 * handleOnActivityResult, which acts only while a saved call exists.
 */
@NativePlugin(
        //this Plguin will use this id in activityForResult
        requestCodes={9877}
        )
public class Ymt extends Plugin implements UploadMediaPresenter.IView  {

    // Replaced with a new presenter on each successful pick result, so only the latest pick's
    // upload is held here.
    UploadMediaPresenter uploadMediaPresenter;
    // Every get and post method sends its request through this one shared manager.
    private HybirdApiManager api = new HybirdApiManager(1);

    // result is the boolean login flag; the call always resolves with status 0.
    @PluginMethod
    public void checkLogin(PluginCall call) {
        log("checkLogin");
        JSObject js = new JSObject();
        js.put("status", 0);
        js.put("result", PhoneNumberManager.getInstance().isLogin());
        js.put("msg", "操作成功");
        call.success(js);
    }

    // result is true only when a jump to the login page happened, and msg tells which case
    // applied.
    @PluginMethod
    public void toLogin(PluginCall call) {
        log("toLogin");
        JSObject js = new JSObject();
        js.put("status", 0);
        boolean jumpedToLogin = PhoneNumberManager.getInstance().jumpToLoginIfNeeded("", BaseYMTApp.getContext());
        js.put("result", jumpedToLogin);
        if(jumpedToLogin) {
            js.put("msg", "已跳到登录页");
        }else {
            js.put("msg", "用户已登录，无需跳转");
        }
        call.success(js);
    }

    // A missing url rejects the call, while a missing body is sent as an empty string;
    // HttpCallback, wrapping the call, handles the response.
    @PluginMethod
    public void get(PluginCall call) {
        log("get");
        String url  = call.getString("url");
        if(url == null) {
            log("url参数必填");
            call.reject("url参数必填");
            return;
        }
        String body = call.getString("body", "");
        api.get(url, body, new HttpCallback(call));
    }

    // A non-empty "query" option switches to postWithParams, which gets it in its cuid argument;
    // otherwise it makes a plain post with url and body only.
    @PluginMethod
    public void post(PluginCall call) {
        log("post");
        String url  = call.getString("url");
        if(url == null) {
            log("url参数必填");
            call.reject("url参数必填");
            return;
        }
        String body = call.getString("body", "");
        String cuid = call.getString("query", "");
        if(!TextUtils.isEmpty(cuid)) {
            api.postWithParams(url, cuid, body, new HttpCallback(call));
        }else
            api.post(url, body, new HttpCallback(call));
    }

    // The url check and page opening both run on the current activity's UI thread, so the reject
    // for a missing url also happens there, after this method has returned.
    @PluginMethod
    public void openUrl(PluginCall call) {
        log("openUrl");
        BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url  = call.getString("url");
                if(url == null) {
                    log("url参数必填");
                    call.reject("url参数必填");
                    return;
                }
                PluginWorkHelper.openPageByUrl(url);
                JSObject js = new JSObject();
                js.put("status", 0);
                js.put("msg", "操作成功");
                call.success(js);
            }
        });
    }


    @PluginMethod
    public void getCustomerId(PluginCall call) {
        log("getCustomerId");
        JSObject js = new JSObject();
        js.put("status", 0);
        js.put("result", UserInfoManager.getInstance().getCustomerId());
        js.put("msg", "操作成功");
        call.success(js);
    }

    @PluginMethod
    public void getUserName(PluginCall call) {
        log("getUserName");
        JSObject js = new JSObject();
        js.put("status", 0);
        js.put("result", UserInfoManager.getInstance().getUserName());
        js.put("msg", "操作成功");
        call.success(js);
    }

    // userName and path pass through unchecked and are null when the caller omits them.
    @PluginMethod
    public void jumpMiniProgress(PluginCall call) {
        String userName = call.getString("userName");
        String path = call.getString("path");
        // Optional, as WeChat's own field: left out, it opens the release version (0).
        int miniprogramType = call.getInt("miniprogramType", 0);
        ShareManager.jumpMiniProgram(userName, path, miniprogramType);
        call.success();
    }

    // With no pageNumber given, one activity is finished.
    @PluginMethod
    public void finishMorePage(PluginCall call) {
        int pageNumber = call.getInt("pageNumber", 1);
        ActivityUtil.getInstance().finishActivities(pageNumber);
    }

    // result is 0 when ListUtil reports the activity list empty, otherwise the list size, cleared
    // references included.
    @PluginMethod
    public void getCurrentPages(PluginCall call) {
        JSObject js = new JSObject();
        js.put("status", 0);
        js.put("result", ListUtil.isEmpty(ActivityUtil.getInstance().getActivities())? 0:ActivityUtil.getInstance().getActivities().size());
        js.put("msg", "操作成功");
        call.success(js);
    }


    // The keyboard is hidden only when the current activity is a YmtComponentActivity, yet the
    // call resolves with status 0 either way.
    @PluginMethod
    public void hideImm(PluginCall call) {
        if(BaseYMTApp.getApp().getCurrentActivity()!=null&&BaseYMTApp.getApp().getCurrentActivity() instanceof YmtComponentActivity) {
            ((YmtComponentActivity)BaseYMTApp.getApp().getCurrentActivity()).hideImm();
        }
        JSObject js = new JSObject();
        js.put("status", 0);
        js.put("msg", "操作成功");
        call.success(js);
    }


    // Finds the first activity whose extraTag contains page_name as a substring, in list order.
    // For example, with entries [plain activity, component tagged "home?id=3"] and page_name
    // "home", index is 1 and size 2. An empty page_name or activity list gives status -1, index
    // -1, size 0, still through success.
    @PluginMethod
    public void getCurrentPageIndex(PluginCall call) {
        int poi = -1;
        JSObject js = new JSObject();
        String page_name = call.getString("page_name");
        int size = 0;
        String msg = "";
        int status = -1;
        List<WeakReference<Activity>> activityList = ActivityUtil.getInstance().getActivities();
        if(!TextUtils.isEmpty(page_name) && !ListUtil.isEmpty(activityList)) {
            size = activityList.size();

            // i advances for every entry, including cleared references and non-component
            // activities, so index stays the position in the full list.
            int i = 0;
            for(WeakReference<Activity> activityItem : activityList) {
                Activity activity = activityItem.get();
                if(activity instanceof YmtComponentActivity) {
                    YmtComponentActivity componentActivity = (YmtComponentActivity) activity;
                    if(!TextUtils.isEmpty(componentActivity.extraTag)) {
                        if(componentActivity.extraTag.indexOf(page_name) != -1) {
                            poi = i;
                            break;
                        }
                    }
                }
                i++;
            }
            status = 0;
            msg = "操作成功";
        }else {
            msg = "操作异常";
        }
        js.put("status", status);
        js.put("index", poi);
        js.put("size", size);
        js.put("msg", msg);
        call.success(js);

    }


    // Called only once location permission has passed; the status argument is ignored and success
    // is judged solely by whether location is non-null.
    final void getPictureLocation(final PluginCall call) {
        new LocationProvider().locate(BaseYMTApp.getContext(), new LocationProvider.Callback() {
            @Override
            public void onComplete(int status, LocationProvider.Location location) {
                JSObject LocationInfoEntity = new JSObject();
                if(location != null){
                    LocationInfoEntity .put("status", 0);

                    JSObject allPositions = new JSObject();
                    allPositions.put("name",location.getName());
                    allPositions.put("address",location.getAddress());
                    allPositions.put("longitude",location.getLongitude());
                    allPositions.put("latitude",location.getLatitude());
                    // The cast drops the fraction, so a distance of 12.9 is reported as 12.
                    allPositions.put("distance",(int)location.getDistance());

                    LocationInfoEntity .put("object", allPositions);
                    LocationInfoEntity .put("msg", "获取成功");

                }else{
                    LocationInfoEntity .put("status", -1);
                    LocationInfoEntity .put("msg", "获取失败");
                }
                call.success(LocationInfoEntity );
            }

        });
    }

    // Denial resolves with status -1 instead of rejecting, so the web side must check status.
    @PluginMethod
    public void getLocationInfo(final PluginCall call) {
        log("getLocationInfo");
        String[] permissionList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        PermissionPluglnUtil
                .getInstance()
                .setRequestTip("授权示例应用位置权限，助您获得当地商机。")
                .setDeniedTip("请在“权限”设置中开启定位权限，助您获得当地商机。")
                .setPermissions(permissionList)
                .request(new PermissionPluglnUtil.PermissionCheckListener() {
                    @Override
                    public void onPassed() {
                        getPictureLocation(call);
                    }

                    @Override
                    public void onDenied() {
                        JSObject LocationInfoEntity = new JSObject();
                        LocationInfoEntity.put("status", -1);
                        LocationInfoEntity.put("msg", "未授权");
                        call.success(LocationInfoEntity);
                    }

                });
    }



    // Declared as a callback method, so the saved call can be resolved many times: once at start,
    // on each upload progress and at completion. Options land on differently named builder
    // settings: allowedSize sets the video duration, maxRecordTime paddingBottom, minRecordTime
    // paddingTop and compressLevel the max select count.
    @PluginMethod(returnType=PluginMethod.RETURN_CALLBACK)
    public void pickMedia(PluginCall call) {
        call.save();
        int videoDuration = call.getInt("allowedSize", 15);
        int paddingBottom = call.getInt("maxRecordTime", 8);
        int paddingTop = call.getInt("minRecordTime", 0);
        // Default size limit is 1024 * 1024 * 3 = 3,145,728 bytes.
        int size = call.getInt("maxFileSize", 1024 * 1024 * 3); //3M
        String mediaSource = call.getString("mediaSource", "all");
        String mediaType = call.getString("mediaType", "all");
        int maxSelect = call.getInt("compressLevel", 5);
        String source = call.getString("source");

        UpLoadMediaView.Builder builder = new UpLoadMediaView.Builder();
        builder.setVideoDuration(videoDuration);
        builder.setMaxSelect(maxSelect);
        builder.setPaddingBottom(paddingBottom);
        builder.setPaddingTop(paddingTop);
        builder.setMaxVideoSize(size);

        if(!TextUtils.isEmpty(source)) {
            builder.setStatSource(source);
        }

        // Dragging is allowed for every mediaSource except "camera", the default "all" included.
        if(!"camera".equals(mediaSource)) {
            builder.setAllowDrag(true);
        }else {
            builder.setAllowDrag(false);
        }

        // "video" hides take-photo and enables crop, "picture" shows take-photo without crop, and
        // any other value, the default "all" included, enables both.
        if("video".equals(mediaType)) {
            builder.setShowTakePhoto(false);
            builder.setCropEnabled(true);
        }else if("picture".equals(mediaType)){
            builder.setShowTakePhoto(true);
            builder.setCropEnabled(false);
        }else {
            builder.setShowTakePhoto(true);
            builder.setCropEnabled(true);
        }
        // The call must be saved before the picker opens, since handleOnActivityResult gets it
        // back through getSavedCall.
        saveCall(call);
        PluginWorkHelper.uploadMedia(builder);
    }


    // On cancel, request code 9881 only errors the saved call and keeps it, while a cancelled
    // multi-pick errors, releases and frees it; other cancelled codes return silently. Camera,
    // gallery and multi-pick results start compression and upload, and any other result code is
    // ignored.
    @Override
    public void handleOnActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.handleOnActivityResult(requestCode, resultCode, data);
        final PluginCall savedCall = getSavedCall();
        if (savedCall == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 9881) {
                savedCall.error("cancel");
            }
            if (requestCode == TakePhotoManager.REQUEST_MULTI_PICK) {
                savedCall.error("cancel");
                savedCall.release(bridge);
                freeSavedCall();
            }
            return;
        }
        if (requestCode == TakePhotoManager.REQUEST_CAMERA ||
                requestCode == TakePhotoManager.REQUEST_GALLERY ||
                requestCode == TakePhotoManager.REQUEST_MULTI_PICK) {
            // source, cover and bucket come from the original pickMedia call's options. cover
            // defaults to 0, and bucket to "app".
            uploadMediaPresenter = new UploadMediaPresenter(this, savedCall.getString("source"));
            uploadMediaPresenter.setUploadType(savedCall.getInt("cover", 0));
            uploadMediaPresenter.setBizType(savedCall.getString("bucket", "app"));
            // The presenter gets the shared videoPicEntities list, which is swapped for a new list
            // once an upload completes.
            uploadMediaPresenter.setEntityList(videoPicEntities);
            uploadMediaPresenter.setUploadCallback(new UploadMediaPresenter.UploadFileCallback() {
                @Override
                public void onUpload(boolean complete, List<VideoPicUploadEntity> videoPicUploadEntities) {
                    JSObject js = new JSObject();
                    if(complete) {
                        js.put("status", "complete");
                    }else {
                        js.put("status", "progress");
                    }
                    for(VideoPicUploadEntity videoPicUploadEntity: videoPicUploadEntities) {
                        if(videoPicUploadEntity !=null) {
                            if(videoPicUploadEntity.getFile_type()==1) {
                                String v_url = videoPicUploadEntity.getV_url();
                                // The "http" prefix test also matches https and skips entities
                                // already rewritten, so an entity reported again in a later
                                // callback is not prefixed twice.
                                if (!TextUtils.isEmpty(v_url) && !v_url.startsWith("http")) {
                                    videoPicUploadEntity.setV_url("http://video.media-cdn.example/" + v_url);
                                    videoPicUploadEntity.setP_url("file://" + videoPicUploadEntity.getPre_url().replace(".mp4", ".jpg"));
                                    videoPicUploadEntity.setPre_url(videoPicUploadEntity.getV_url().replace(".mp4", ".jpeg"));
                                }
                            }else if(videoPicUploadEntity.getFile_type()==0){
                                // For a picture (file_type 0) a relative p_url gets the image host
                                // prefix, and pre_url copies the result.
                                String p_url = videoPicUploadEntity.getP_url();
                                if (!TextUtils.isEmpty(p_url) && !p_url.startsWith("http")) {
                                    videoPicUploadEntity.setP_url("http://img.media-cdn.example/" + p_url);
                                    videoPicUploadEntity.setPre_url(videoPicUploadEntity.getP_url());
                                }
                            }
                        }
                    }
                    // result is sent as a JSON string of the whole entity list, not as a nested
                    // object.
                    js.put("result", JsonHelper.toJson(videoPicUploadEntities));
                    savedCall.success(js);

                    // The call is released only on completion so progress updates can keep
                    // arriving; the list is reset so the next pick starts empty.
                    if(complete) {
                        savedCall.release(bridge);
                        videoPicEntities = new ArrayList<>();
                    }
                }
            });
            // Compression runs off the main thread on the shared pool executor, and onPostExecute
            // then runs on the main thread. The "start" event with an empty "[]" result is sent
            // before the entities reach the presenter, so it comes before any progress event.
            new AsyncTask<Object, List<VideoPicUploadEntity>, List<VideoPicUploadEntity>>() {
                @Override
                protected List<VideoPicUploadEntity> doInBackground(Object[] objects) {
                    // compressLevel is read again from the saved call, with the same default of 5
                    // it had in pickMedia.
                    return TakePhotoManager.getInstance().resolveMultiPickWithCompress(savedCall.getInt("compressLevel", 5), requestCode, data, getContext(), null);
                }

                @Override
                protected void onPostExecute(List<VideoPicUploadEntity> videoPicUploadEntities) {
                    super.onPostExecute(videoPicUploadEntities);
                    JSObject js = new JSObject();
                    js.put("status", "start");
                    js.put("result", "[]");
                    savedCall.success(js);
                    uploadMediaPresenter.addEntities(videoPicUploadEntities);
                }
            }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
            return;
        }


    }

    List<VideoPicUploadEntity> videoPicEntities = new ArrayList<>();

    @Override
    public void notifyDataSetChange() {

    }

    @Override
    public void refreshConfrimList() {

    }

    @Override
    public void dismissHintText() {

    }

    // Each message goes to two loggers: as info under the "Capacitor JsApi" tag and as an error
    // through LogUtil.
    final void log(String msg) {
        Log.i("Capacitor JsApi", msg);
        LogUtil.e(msg);
    }

    @PluginMethod(returnType=PluginMethod.RETURN_CALLBACK)
    public void downLoadFile(final PluginCall call) {
        String url = call.getString("url");
        String md5 = call.getString("md5");
        String fileName = call.getString("fileName");
        if(TextUtils.isEmpty(url)) {
            call.reject("url参数必填");
            return;
        }
        if(TextUtils.isEmpty(fileName)){
            if(url.lastIndexOf(File.separator)!=-1) {
                fileName = url.substring(url.lastIndexOf(File.separator) + 1);
            }
        }
        File baseDir = Environment.getExternalStorageDirectory();
        final String filePath = baseDir.getAbsolutePath() + File.separator + fileName;
        // The canonical check rejects names that would leave the storage root, such as
        // "../../data/x", before anything is saved or downloaded.
        if(!isInsideDirectory(baseDir, new File(filePath))) {
            call.reject("文件路径无效");
            return;
        }
        // Saved so the call outlives this method while the listener keeps resolving it.
        call.save();
        // Progress callbacks come at most once per 1000 ms, failures retry up to 3 times, an
        // existing file is always downloaded again and mobile data is allowed.
        YmtDownLoad.getInstance().create(url, 3).setPath(filePath).setCallbackProgressMinInterval(1000)
                .setAutoRetryTimes(3).setForceReDownload(true).setWifiRequired(false).setmFileMd5(md5)
                .setListener(new FileDownloadListener(){

                    // Errors resolve with status -1 rather than rejecting, and then release the
                    // call.
                    @Override
                    public void error(DownloadTask task, Throwable e, int errorCode) {
                        JSObject js = new JSObject();
                        js.put("status", -1);
                        js.put("result", "下载出错");
                        call.success(js);
                        call.release(bridge);
                    }

                    @Override
                    public void paused(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    // With no md5 given, any completed file passes; otherwise the file's computed
                    // MD5 must equal it, and filePath is returned in both outcomes. An exception
                    // while hashing rejects the call instead.
                    @Override
                    public void completed(DownloadTask task, int totalBytes, int totalSize) {
                        try {
                            JSObject js = new JSObject();
                            if(TextUtils.isEmpty(md5) || md5.equals(ZpathMD5Util.getFileMD5(new File(filePath)))) {
                                js.put("status", 1);
                                js.put("result", "下载结束");
                                js.put("filePath", filePath);
                            }else {
                                js.put("status", -1);
                                js.put("result", "md5 校验失败");
                                js.put("filePath", filePath);
                            }
                            call.success(js);
                            call.release(bridge);
                        }catch (Exception e) {
                            call.reject("下载出错", e);
                            call.release(bridge);
                        }
                    }

                    // The call is not released here, so the completed or error event can still
                    // resolve it.
                    @Override
                    public void started(DownloadTask task) {
                        super.started(task);
                        JSObject js = new JSObject();
                        js.put("status", 0);
                        js.put("result", "开始下载");
                        call.success(js);
                    }

                    @Override
                    public void retry(DownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
                        super.retry(task, ex, retryingTimes, soFarBytes);
                    }

                })
                .startTask();
    }

    // Canonical paths resolve ".." and symbolic links before comparing. The base gets a trailing
    // separator, so "/storage/emulated/0" does not match "/storage/emulated/01/x", and the
    // directory itself is not counted as inside it. Any IOException while resolving counts as
    // outside.
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    // Returns early when filePath is empty, the file is absent or the path has no dot.
    @PluginMethod(returnType=PluginMethod.RETURN_CALLBACK)
    public void openDownLoadFile(final PluginCall call) {
        String filePath = call.getString("filePath");
        if(TextUtils.isEmpty(filePath))return;
        File file = new File(filePath);
        if(!file.exists()) {
            return;
        }
        int index = filePath.lastIndexOf(".");
        if(index < 0)return;
        // The extension is lowercased before lookup, so "/a/b.XLSX" gives "xlsx".
        String suffix = filePath.substring(index + 1, filePath.length()).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        // The xlsx type is overridden only when the lookup already gave a non-empty type.
        if(!TextUtils.isEmpty(type) && "xlsx".equalsIgnoreCase(suffix)) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = null;
            // Below Android N a plain file Uri is used; from N on the Uri comes from the
            // FileProvider with authority "<package>.fileprovider", with read permission granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
                intent.setDataAndType(uri, type);
            } else {
                uri = FileProvider.getUriForFile(BaseYMTApp.getApp(), getContext().getPackageName()+".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, type);
            }
            // The file is handed to shareFile, which resolves the call.
            shareFile(BaseYMTApp.getApp(), filePath, call);
    }

    // Does nothing when context is null, the path is empty or the file is missing. Otherwise it
    // opens a send chooser for any MIME type and resolves with status 0, or with status -1 if an
    // exception is thrown.
    public void shareFile(Context context, String filePath, PluginCall call) {
        if (context == null || TextUtils.isEmpty(filePath)) return;
        try {
            File file = new File(filePath);
            if(!file.exists())return;
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addCategory(Intent.CATEGORY_DEFAULT);
            share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = UriUtil.getFileUri(context, "*/*", file);
            share.putExtra(Intent.EXTRA_STREAM, uri);

            share.setDataAndType(uri, "*/*");
            // The chooser needs FLAG_ACTIVITY_NEW_TASK too, because the context passed in may not
            // be an activity.
            context.startActivity(Intent.createChooser(share, file.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            JSObject LocationInfoEntity = new JSObject();
            LocationInfoEntity.put("status", 0);
            LocationInfoEntity.put("result", "打开文件成功");
            call.success(LocationInfoEntity);
        } catch (Exception e) {
            JSObject LocationInfoEntity = new JSObject();
            LocationInfoEntity.put("status", -1);
            LocationInfoEntity.put("result", "打开文件失败");
            call.success(LocationInfoEntity);
            e.printStackTrace();
        }
    }

    // Converts the status bar height from pixels into a 750-unit screen width. For example, a 1500
    // px wide screen gives a unit of 0.5, so a 60 px bar is reported as 30.
    @PluginMethod
    public void getAndroidStatusBarHeight(PluginCall call) {
        if(call == null) return;
        int screenWidth = 0;
        if(BaseYMTApp.getApp().getCurrentActivity() != null
                && BaseYMTApp.getApp().getCurrentActivity().getWindowManager() != null
                && BaseYMTApp.getApp().getCurrentActivity().getWindowManager().getDefaultDisplay() != null
                ) {
            Point size = new Point();
            BaseYMTApp.getApp().getCurrentActivity().getWindowManager().getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        }
        // screenWidth stays 0 when there is no current activity, window manager or display.
        float unit = 750.0F/(float)screenWidth;
        JSObject LocationInfoEntity = new JSObject();
        LocationInfoEntity.put("status", 0);
        LocationInfoEntity.put("result", (int)(unit*StatusBarUtil.getStatusBarHeight(BaseYMTApp.getContext())));
        call.success(LocationInfoEntity);
    }
}
