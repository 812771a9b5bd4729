/*
 * Carries one share request from builder values to QQ, Qzone, WeChat or SMS. share() either
 * dispatches at once through shareByTarget or first fetches share content from the server, whose
 * callback fills the fields and then calls shareByTarget. WeChat image shares load pictures
 * asynchronously: one image returns through the loader callbacks to onImageDownloaded, while a
 * picture list is collected until every result is in and then merged and sent by
 * shareLoadedPictures. The WeChat and QQ API objects and the current target and type are static,
 * so the latest share from any instance overwrites them.
 */
package com.cyrotec.app.business.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.share.api.ShareApi;
import com.cyrotec.app.business.share.apiEntity.SharePicEntity;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.FileUtil;
import com.cyrotec.app.utils.ListUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 分享的管理类
 */
public class ShareManager {
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;

    /**
     * 分享页面目标平台：QQ
     */
    public static final int TARGET_QQ = 1;

    /**
     * 分享页面目标平台：空间
     */
    public static final int TARGET_QZONE = 2;

    /**
     * 分享页面目标平台：微信好友
     */
    public static final int TARGET_WX_SESSION = 3;

    /**
     * 分享页面目标平台：朋友圈
     */
    public static final int TARGET_WX_TIMELINE = 4;

    /**
     * 分享页面目标平台：短信
     */
    public static final int TARGET_SMS = 5;

    /**
     * Compared with getWXAppSupportAPI only in shareWebpageToWxTimeline; the session, image and
     * mini program shares check installation alone.
     */
    private static final int MIN_WX_API_SUPPORT = 0x21020001;
    /**
     * Reassigned by getWxApi and getAppId before each use; the static block reads its initial
     * value when creating wxApi.
     */
    private static String wxAppId = "YOUR_WX_APP_ID";
    /**
     * Side length in pixels that the second picture is scaled to before mergeWithQrCode draws it.
     */
    public static final int QR_THUMB_SIZE = 172;    // 二维码图片大小
    /**
     * Width in pixels of the merged image; the main picture is scaled to this width with its
     * aspect ratio kept.
     */
    public static final int CANVAS_WIDTH = 750; // 制作图像画布的大小
    public static final String DEFAULT_MINI_USER_NAME = "YOUR_MINI_PROGRAM_ID";

    public static final String SHARE_QRCODE_KEY = "share_qrcode";
    public static final String SHARE_TYPE_KEY = "SHARE_TYPE";
    public static final String SHARE_TARGET_KEY = "share_target";

    /**
     * SharePicEntity status for a usable result; failed downloads are marked 1 and skipped when
     * bitmaps are collected.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_PENDING = 2;
    public static final int QQ_SHARE_TIMEOUT = 12;
    public static final int PIC_LIMIT = 16;
    public static final int DIALOG_DELAY = 30;
    public static final int CODE_31 = 31;
    //微信小程序，分享出去，缩略图大小，单位KB
    public static final int MINI_PROGRAM_THUMB_SIZE = 32;
    public static final int SCENE_ONE = 1;
    public static final int SCENE_FOUR = 4;
    public static final int CODE_38 = 38;
    public static final int CODE_37 = 37;
    public static final int SCENE_THREE = 3;
    public static final int CODE_40 = 40;
    public static final int CODE_43 = 43;
    public static final int CODE_56 = 56;
    public static final int CODE_57 = 57;
    public static final int CODE_58 = 58;
    public static final int CODE_67 = 67;
    public static final int CODE_ZERO = 0;
    /**
     * One WeChat API object shared by all instances and created in the static block. Callers
     * invoke getWxApi first so the app id is registered before they use this field.
     */
    public static IWXAPI wxApi;

    /**
     * 注册微信 app id 并返回共用的 IWXAPI 对象
     */
    public IWXAPI getWxApi() {
        // Registers again on every call; the share methods ignore the return value and read the
        // static field afterwards.
        wxAppId = "YOUR_WX_APP_ID";
        wxApi.registerApp(wxAppId);
        return wxApi;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public String getAppId() {
        wxAppId = "YOUR_WX_APP_ID";
        return wxAppId;
    }


    /**
     * Created once at class load and used by the posted QQ and Qzone runnables.
     */
    static Tencent tencent;
    /**
     * Both are static, so the most recent share from any instance wins. shareByTarget also saves
     * them to preferences, and onActivityResult reads currentTarget.
     */
    public static int shareType = 0;
    public static int currentTarget = 0;
    public static String extraText = "";
    public static String extraTitle = "";
    public static String extraUrl = "";
    public static String extraPath = "";
    public static boolean extraFlag = false;
    /**
     * Evaluated once at class load from the app's storage path; getPicCachePath builds file names
     * under it.
     */
    public static String picCacheDir = BaseYMTApp.getApp().getSdPath() + "/sharePicCache";

    static {
        // Runs at class load after the field initialisers above, so wxApi is created with
        // wxAppId's initial value. Both calls need the application object already available.
        wxApi = WXAPIFactory.createWXAPI(BaseYMTApp.getApp(), wxAppId);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", BaseYMTApp.getContext());
    }

    /**
     * Replaced with a fresh random UUID by every authorizeWeChat call, so it holds only the state
     * sent with the latest auth request.
     */
    public static String wxAuthState = "";

    /**
     * qq分享回调监听器
     */
    IUiListener qqListener = new QQUiListener();

    private String bizParam = "";
    String title = "";
    String summary = "";
    String imageUrl = "";
    String targetUrl = "";
    String miniProgramPath="";
    /**
     * Comes from the builder or the server reply. In scene 2, index 0 is the main picture and
     * index 1 the image merged as the QR code.
     */
    List<String> pictureUrls;
    Activity activity;
    private int target;
    private int type;
    /**
     * Used only for the immediate mini program share in shareByTarget; the other paths download
     * their bitmap.
     */
    private Bitmap shareBitmap;

    int miniProgramType;//miniProgramType , 0 : 正式版  1 : 测试版  2 : 体验版
    String miniProgramUserName;//微信小程序id
    int scene;//0 web  1 mini  2 images  3 original image

    /**
     * 供图片加载回调调用私有的下载结果处理
     */
    static void notifyImageDownloaded(ShareManager manager, boolean isOk, Bitmap bitmap) {
        manager.onImageDownloaded(isOk, bitmap);
    }

    /**
     * 所有的数据参数都通过ShareBuilder进行传递
     *
     * @param builder
     */
    public ShareManager(ShareBuilder builder) {
        // The picture list is kept by reference, so entries the server callback appends also land
        // in the caller's list.
        this.activity = builder.activity;
        this.target = builder.target;
        this.type = builder.type;
        this.scene = builder.scene;

        this.bizParam = builder.bizParam;

        this.title = builder.title;
        this.summary = builder.summary;
        this.imageUrl = builder.imageUrl;

        this.targetUrl = builder.targetUrl; // 分享的网页地址
        this.miniProgramPath = builder.miniProgramPath; // 微信小程序的分享地址

        this.pictureUrls = builder.pictures;
        this.shareBitmap = builder.bitmap;
    }

    /**
     * 调起qq分享
     *
     */
    public void shareToQQ() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }
        bundle.putString("targetUrl", targetUrl);
        // An empty or non-http image URL is replaced with the configured app icon URL and written
        // back to the field, so later shares reuse it. https URLs also pass this prefix test.
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")) {
            imageUrl = ClientConfigManager.getShareAppIconUrl();
        }
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("appName", "示例");
        currentTarget = TARGET_QQ;
        // The SDK call runs on the main thread even when shareByTarget was reached from the server
        // callback.
        new Handler(Looper.getMainLooper()).post(new ShareManager$1(this, bundle));
    }

    /**
     * 调起qq空间
     *
     */
    public void shareToQzone() {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putInt("req_type", 6);
        bundle.putString("title", title);
        if (!TextUtils.isEmpty(summary)) {
            bundle.putString("summary", summary);
        }
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("appName", "示例");
        if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")) {
            imageUrl = ClientConfigManager.getShareAppIconUrl();
        }
        // Qzone takes images as a string list under imageUrl, so the single URL is wrapped in a
        // one-element list.
        ArrayList<String> list = new ArrayList<>();
        list.add(imageUrl);
        bundle.putStringArrayList("imageUrl", list); // 网络图片（必须）
        currentTarget = TARGET_QZONE;
        new Handler(Looper.getMainLooper()).post(new ShareManager$2(this, bundle));
    }

    /**
     * 分享网页到朋友圈
     *
     * @param shareBitmap 缩略图，为空时使用应用图标
     */
    public void shareWebpageToWxTimeline(Bitmap shareBitmap) {
        getWxApi();
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Timeline sharing requires both an installed WeChat and a support level of at least
        // MIN_WX_API_SUPPORT; either failure only shows a toast.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.wx_app_not_installed));
        } else if (wxSdkVersion < MIN_WX_API_SUPPORT) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.wx_app_not_support));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            // The timeline title carries the title and summary joined by a newline, and the
            // summary is also sent as the description.
            msg.title = title + "\n" + summary;
            msg.description = summary;
            // bitmapToBytes recycles whichever bitmap it encodes, so a caller's bitmap can't be
            // drawn again after this share.
            if (shareBitmap == null) {
                Bitmap thumb = BitmapFactory.decodeResource(
                        BaseYMTApp.getApp().getResources(), R.drawable.app_icon_round);
                msg.thumbData = bitmapToBytes(thumb, true);
            } else {
                msg.thumbData = bitmapToBytes(shareBitmap, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.transaction = shareType + "";
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            currentTarget = TARGET_WX_TIMELINE;
            wxApi.sendReq(req);
        }
    }

    /**
     * 分享网页给微信好友
     *
     * @param shareBitmap 缩略图，为空时使用应用图标
     */
    public void shareWebpageToWxSession(Bitmap shareBitmap) {
        getWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.wx_app_not_installed));
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = summary;
            if (shareBitmap == null) {
                Bitmap thumb = BitmapFactory.decodeResource(
                        BaseYMTApp.getApp().getResources(), R.drawable.app_icon_round);
                msg.thumbData = bitmapToBytes(thumb, true);
            } else {
                msg.thumbData = bitmapToBytes(shareBitmap, true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.transaction = shareType + "";
            currentTarget = TARGET_WX_SESSION;
            wxApi.sendReq(req);
        }

    }

    public void shareImageToWx(Bitmap bmp) {
        getWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.wx_app_not_installed));
        } else {
            // The full bitmap is sent as the image, while its thumbnail is always the app icon
            // encoded at quality 100.
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage newMsg = new WXMediaMessage();
            newMsg.title = title;
            newMsg.description = summary;
            newMsg.mediaObject = imgObj;
            Bitmap thumbBitmap = BitmapFactory.decodeResource(
                    BaseYMTApp.getApp().getResources(), R.drawable.app_icon_round);
            newMsg.thumbData = bitmapToBytes(thumbBitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("img");
            req.message = newMsg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            req.transaction = shareType + "";
            currentTarget = TARGET_WX_SESSION;
            wxApi.sendReq(req);
            WXLaunchMiniProgram.Req reqLaunch = new WXLaunchMiniProgram.Req();
            wxApi.sendReq(reqLaunch);

        }
    }

    public void shareMiniProgram(Bitmap shareBitmap) {
        // An empty page path stops the share with an error toast before WeChat is even checked.
        if (TextUtils.isEmpty(miniProgramPath)){
            ToastUtil.showText("分享出错");
            return;
        }
        getWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.wx_app_not_installed));
        }else {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = "http://www.share-site.example"; // 兼容低版本的网页链接
            miniProgramObj.userName = !TextUtils.isEmpty(miniProgramUserName)?miniProgramUserName:DEFAULT_MINI_USER_NAME;     // 小程序原始ID
            miniProgramObj.path = miniProgramPath;            //小程序页面路径
            miniProgramObj.miniprogramType = miniProgramType;// miniProgramType ： 0 : 正式版  1 : 测试版  2 : 体验版
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            // An empty title is filled from the summary, and the field keeps that value for later
            // shares.
            if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary)) {
                title=summary;
            }
            msg.title = title;                    // 小程序消息title
            msg.description = summary;              // 小程序消息desc
            if (shareBitmap == null) {
                Bitmap thumb = BitmapFactory.decodeResource(
                        BaseYMTApp.getApp().getResources(), R.drawable.app_icon_round);
                msg.thumbData = bitmapToBytes(thumb, true);
            } else {
                // A supplied thumbnail is shrunk toward 32 KB and then recycled; the app icon
                // fallback is encoded at full quality without that limit.
                msg.thumbData = compressBitmapToSize(shareBitmap,MINI_PROGRAM_THUMB_SIZE,true);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = appendTimestamp("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
            currentTarget = target;
            wxApi.sendReq(req);
        }
    }



    /**
     * 如果有多张图片的话需要先下载再合并图片后分享
     */
    public void loadSharePictures() {
        // A missing or empty list only shows a toast and shares nothing.
        if (pictureUrls == null || pictureUrls.size() == 0) {
            ToastUtil.show("获取图片失败");
            return;
        }
        // Results from an earlier run are cleared so the completion count starts from zero.
        if (loadedPictures == null) {
            loadedPictures = new ArrayList<>();
        } else if (!ListUtil.isEmpty(loadedPictures)) {
            loadedPictures.clear();
        }
        for (int i = 0; i < pictureUrls.size(); i++) {
            String pictureUrl = pictureUrls.get(i);
            SharePicEntity entity = new SharePicEntity();
            entity.index = i;
            // URLs without an http or https scheme are read as local file paths, decoded at once
            // and counted immediately; remote ones are downloaded.
            if (!pictureUrl.startsWith("http://") && !pictureUrl.startsWith("https://")) {
                recordPictureResult(false, true, entity, i, null);
                checkPicturesComplete();
            } else {
                final SharePicEntity finalEntity = entity;
                final int finalI = i;
                // Downloads start on the main thread. When this is called from another thread, the
                // load is posted there with copies of the index and entity.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    loadPicture(i, entity);
                } else {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        loadPicture(finalI, finalEntity);
                    });
                }
            }
        }
    }

    private void loadPicture(int index, SharePicEntity entity) {
        if (index >= pictureUrls.size()) {
            return;
        }
        String pictureUrl = pictureUrls.get(index);
        ImageLoadManager.loadBitmap(activity, pictureUrl)
                .doOnError(throwable -> {
                    onPictureLoadFailed(entity, index, throwable);
                }).subscribe(bitmap -> {
            onPictureLoaded(entity, index, bitmap);
        }, throwable -> {
        });
    }

    private void onPictureLoadFailed(SharePicEntity entity, int index, Throwable throwable) {
        recordPictureResult(false, false, entity, index, null);
        checkPicturesComplete();
    }

    private void onPictureLoaded(SharePicEntity entity, int index, Bitmap bitmap) {
        recordPictureResult(true, false, entity, index, bitmap);
        checkPicturesComplete();
    }

    /**
     * @param isSuccess
     * @param loadImageWithFile 图片地址为本地文件
     * @param entity
     * @param index
     * @param bitmap
     */
    private void recordPictureResult(boolean isSuccess, boolean loadImageWithFile, SharePicEntity entity, int index, Bitmap bitmap) {
        // Results for an index beyond the current list are dropped without being counted.
        if (index >= pictureUrls.size()) {
            return;
        }
        String pictureUrl = pictureUrls.get(index);
        if (loadImageWithFile) {
            // A local file counts as OK even when decodeFile returns null; shareLoadedPictures
            // filters out such null bitmaps.
            entity.status = STATUS_OK;
            entity.bitmap = BitmapFactory.decodeFile(pictureUrl);
        } else {
            if (isSuccess) {
                LogUtil.log("图片下载成功");
                entity.status = STATUS_OK;
                entity.bitmap = bitmap;
            } else {
                LogUtil.log("图片下载失败");
                entity.status = 1;
            }
        }
        // Entities are appended in arrival order; shareLoadedPictures sorts them before use.
        loadedPictures.add(entity);
    }

    private void checkPicturesComplete() {
        // Completion counts results, not successes. With three URLs, the third result, failed or
        // not, triggers the share, and each call before it does nothing.
        if (loadedPictures.size() == pictureUrls.size()) {
            DialogHelper.dismissDialog();
            RxEvents.getInstance().post("close_dialog", "");
            shareLoadedPictures();
        }
    }

    /**
     * For index 0 this gives picCacheDir followed by /share_pic_0.jpg.
     */
    private String getPicCachePath(int index) {
        return picCacheDir + "/share_pic_" + index + ".jpg";
    }

    /**
     * 保存bitmap到本地
     *
     * @param mBitmap
     * @return
     */
    public File saveBitmapToFile(Bitmap mBitmap, String path) {
        // Writes a quality 100 JPEG to path and returns null if the file can't be opened or
        // written.
        File filePic = new File(path);
        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/business/share/ShareManager");
            e.printStackTrace();
            return null;
        }
        return filePic;
    }

    private File copyCachedPicture(String uri, String targetPath) {
        // Looks the URI up in the image loader's disk cache. Null means it was never cached;
        // otherwise the cached file is copied to targetPath.
        File cachedImage = DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
        if (cachedImage == null) {
            return null;
        }
        File targetFile = new File(targetPath);
        FileUtil.copyFile(cachedImage.getAbsolutePath(), targetFile.getAbsolutePath(), true);
        return targetFile;
    }

    /**
     * 先合成图片，然后调用微信分享
     */
    private void shareLoadedPictures() {
        getWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show(BaseYMTApp.getApp().getString(R.string.wx_app_not_installed));
            return;
        }
        // Only successful entities with a bitmap are kept, so a failed download shrinks the count
        // used to choose the layout below.
        Collections.sort(loadedPictures);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (SharePicEntity entity : loadedPictures) {
            if (entity.status == STATUS_OK && entity.bitmap != null) {
                bitmaps.add(entity.bitmap);
            }
        }

        // 一张或两张
        if (scene == 2 && bitmaps.size() == 2) {  // 二维码情况
            // With two bitmaps, the second is scaled to 172 by 172 and drawn onto the first;
            // scaleBitmap recycles the original second bitmap.
            Bitmap qrBitmap = scaleBitmap(bitmaps.get(1), QR_THUMB_SIZE, QR_THUMB_SIZE);

            Bitmap mainBitmap = mergeWithQrCode(bitmaps.get(0), qrBitmap);
            shareImageToWx(mainBitmap);
        } else if (scene == 2 && bitmaps.size() == 1) {
            // If one of two downloads failed, the remaining bitmap is shared alone.
            shareImageToWx(bitmaps.get(0));
        } else {
            // Reached for three or more bitmaps, for none, and for any scene other than 2.
            ToastUtil.show("获取图片失败");
        }
    }

    // 分享二维码 {
    private Bitmap mergeWithQrCode(Bitmap picBmp, Bitmap qrBitmap) {
        // Example: a 1500 by 1000 picture gives scale 0.5 and realHeight 500, so the canvas is 750
        // by 736 with a 236 pixel strip under the picture.
        float scale = CANVAS_WIDTH / (float) picBmp.getWidth();
        float realHeight = picBmp.getHeight() * scale;// 图片真实高度
        // scaleBitmap recycles picBmp here, so the caller's first bitmap can't be used after
        // merging.
        Bitmap adjustedPicBmp = scaleBitmap(picBmp, CANVAS_WIDTH, (int) (realHeight));
        float dHeight = 236 + realHeight;
        Bitmap mergedBitmap = Bitmap.createBitmap(CANVAS_WIDTH, (int) dHeight, adjustedPicBmp.getConfig());
        Canvas canvas = new Canvas(mergedBitmap);
        canvas.setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(adjustedPicBmp, new android.graphics.Matrix(), null);
        // The QR image sits 32 pixels into the strip at x 538, so its 172 pixels end at 710,
        // leaving a 40 pixel right margin.
        canvas.drawBitmap(qrBitmap, 538, 32 + realHeight, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(32);
        StaticLayout layout = new StaticLayout("长按识别小程序码进店看货", textPaint, 256, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0, false);
        // The caption block, 256 pixels wide, starts 40 pixels from the left and 73 pixels into
        // the strip.
        canvas.translate(40, 73 + realHeight);
        layout.draw(canvas);
        return mergedBitmap;
    }

    // 分享二维码 }

    private Bitmap scaleBitmap(Bitmap srcBm, int scaledWidth, int scaledHeight) {
        if (srcBm == null) {
            return null;
        }
        int height = srcBm.getHeight();
        int width = srcBm.getWidth();
        // Separate factors let width and height stretch differently; a 200 by 100 source scaled to
        // 172 by 172 uses 0.86 and 1.72.
        float scaleWidth = ((float) scaledWidth) / width;
        float scaleHeight = ((float) scaledHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(srcBm, 0, 0, width, height,
                matrix, false);
        // createBitmap can return the source itself when the matrix is identity and the whole
        // bitmap is used, so recycling is skipped then to keep the result valid.
        if (newbm != srcBm && !srcBm.isRecycled()) {
            srcBm.recycle();
        }
        return newbm;
    }

    /**
     * 不做质量压缩将bitmap转换成byte数组
     *
     * @param bitmap
     * @param recycleBitmap
     * @return
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean recycleBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A recycled bitmap can't be compressed, so an empty array is returned instead.
        if (bitmap.isRecycled()) {
            return new byte[]{};
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (recycleBitmap) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/share/ShareManager");
            e.printStackTrace();
        }
        return bytes;

    }


    /**
     * 压缩图片的大小
     *
     * @param bitmap
     * @param size 目标大小，单位KB
     * @param recycleBitmap 是否回收图片
     * @return
     */
    public static byte[] compressBitmapToSize(Bitmap bitmap, int size, boolean recycleBitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap.isRecycled()) {
            return baos.toByteArray();
        }
        // Trace: the PNG is tried first. While the result exceeds size KB, JPEG is retried at 100,
        // 90 and down to 20, and the loop stops when options reaches 10 even if the result is
        // still too big.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Integer division means size 32 accepts up to 33791 bytes, since 33791 / 1024 is 32.
        while (baos.toByteArray().length / 1024 > size &&
                options != 10) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        if (recycleBitmap) {
            bitmap.recycle();
        }

        byte[] bytes = baos.toByteArray();
        return bytes;
    }


    /**
     * QQ results reach qqListener only if the host activity forwards its onActivityResult here,
     * and only while currentTarget is QQ or Qzone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult ===== ");
        // QQ、QQ空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            if(currentTarget==TARGET_QQ || currentTarget==TARGET_QZONE){
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        qqListener);
            }
        }
    }


    /**
     * Cancel and error each show a toast; completion shows nothing.
     */
    private class QQUiListener implements IUiListener {

        @Override
        public void onCancel() {
            ToastUtil.showText("取消分享");
        }

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            ToastUtil.show(e.errorDetail + ":" + e.errorMessage + "==>"
                    + e.errorCode);
        }
    }

    /**
     * 分享
     *
     */
    public void share() {
        // 已有分享链接时直接分享，否则先请求分享内容
        if (type == 0 && !TextUtils.isEmpty(targetUrl)) {
            shareByTarget();
        } else {
            // The dialog shown here is dismissed by the server callback on failure, or by
            // shareByTarget before each listed target's share.
            DialogHelper.showDialog(activity);
            // Any non-zero type fetches content from the server even when a link is already set.
            ShareApi.AppShareRequest appShareRequest = new ShareApi.AppShareRequest(type, target, bizParam,miniProgramPath);
            API.fetch(appShareRequest, new ShareManager$3(this), BaseYMTApp.getApp().getCurrentStagPage());
        }
    }

    /**
     * 按照设置的项给定的目标进行分享
     */
    final void shareByTarget() {
        // Static state and preferences are updated before dispatch, so onActivityResult and later
        // readers see this share's target and type.
        currentTarget = target;
        shareType = type;
        BaseAppPreferences.getInstance().putInt("currTarget", currentTarget);
        BaseAppPreferences.getInstance().putInt("currType", shareType);
        StatServiceUtil.trackEvent("app_share", STATUS_OK + "", ""
                , type + "", target + "");

        // An unknown target, including the builder default 0, matches no case and does nothing
        // after the event is tracked.
        switch (target) {
            case TARGET_QQ:
                DialogHelper.dismissDialog();
                shareToQQ();
                break;
            case TARGET_QZONE:
                DialogHelper.dismissDialog();
                shareToQzone();
                break;
            case TARGET_WX_SESSION:
            case TARGET_WX_TIMELINE:
                DialogHelper.dismissDialog();
                // A session share of type 3 in scene 1 sends the mini program at once with the
                // builder bitmap. A timeline share in scene 1 instead downloads the image and
                // reaches shareMiniProgram through onImageDownloaded.
                if(target == TARGET_WX_SESSION && type == 3 && scene == SCENE_ONE){
                    shareMiniProgram(shareBitmap);
                }else if (scene == 0 || scene == SCENE_ONE) {
                    // Scenes 0 and 1 load one resized image, scene 2 loads the picture list and
                    // scene 3 the original image; other scene values send nothing.
                    loadShareImage();
                } else if (scene == 2) {
                    loadSharePictures();
                } else if (scene == SCENE_THREE) { // 原图，不做压缩
                    loadShareImages();
                }
                break;
            case TARGET_SMS:
                DialogHelper.dismissDialog();
                // smsto: without a number opens a composer with no recipient, and the body
                // combines title, summary and link.
                Uri smsUri = Uri.parse("smsto:");
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
                sendIntent.putExtra("sms_body", "分享自示例货运司机app：【" + title + "】" + summary + " " + targetUrl);     // 发送短信
                activity.startActivity(sendIntent);
                break;
            default:
                break;
        }
    }

    private void onImageDownloaded(boolean isOk, Bitmap bitmap) {
        // A failed download still continues with a null bitmap, so the webpage or mini program
        // share uses the app icon as the thumbnail.
        DialogHelper.dismissDialog();
        RxEvents.getInstance().post("close_dialog", "");
        if (isOk) {
            LogUtil.log("图片下载成功");
        } else {
            LogUtil.log("图片下载失败");
        }
        switch (target) {
            // For the session target, only scenes 0 and 1 lead to a share, so a scene 3 image for
            // a session sends nothing.
            case TARGET_WX_SESSION:
                if (scene == 0) {
                    shareWebpageToWxSession(bitmap);
                } else if (scene == SCENE_ONE) { // 1为小程序
                    shareMiniProgram(bitmap);
                }
                break;
            case TARGET_WX_TIMELINE:
                if (scene == 0) {
                    shareWebpageToWxTimeline(bitmap);
                } else if (scene == SCENE_ONE) { // 1为小程序
                    shareMiniProgram(bitmap);
                } else if (bitmap != null) {
                    shareImageToWx(bitmap);
                } else {
                    shareWebpageToWxTimeline(bitmap);
                }
                break;
        }
    }

    /**
     * 按指定尺寸加载分享图片
     */
    private void loadShareImage() {
        // Webpage shares load a 100 by 100 thumbnail and mini program shares a 645 by 504 one;
        // imageUrl is replaced with the URL PicUtil returns for those sizes.
        int width = 100;
        int height = 100;
        if (scene == SCENE_ONE) {
            width = 645;
            height = 504;
        }
        imageUrl = PicUtil.getResizedUrl(imageUrl, width, height);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadImageSized(width, height);
        } else {
            int finalWidth = width;
            int finalHeight = height;
            new Handler(Looper.getMainLooper()).post(() -> {
                loadImageSized(finalWidth, finalHeight);
            });
        }
    }

    /**
     * 加载原图
     */
    private void loadShareImages() {
        // Scene 3 loads the image without a target size, so no downscaling is requested.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadImageOriginal();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> {
                loadImageOriginal();
            });
        }
    }

    /**
     * The ImageSize passed here asks the loader for the same dimensions used to build imageUrl;
     * ShareManager$4 receives the result.
     */
    private void loadImageSized(int width, int height) {
        ImageLoader.getInstance().loadImage(imageUrl,
                new ImageSize(width, height),
                new ShareManager$4(this)
        );
    }

    private void loadImageOriginal() {
        ImageLoader.getInstance().loadImage(imageUrl,
                new ShareManager$5(this)
        );
    }

    /**
     * Created on the first loadSharePictures call, cleared on later ones, and null before that.
     */
    private ArrayList<SharePicEntity> loadedPictures;

    public static void launchMiniProgram(String userName, String path,int miniType) {
        // Unlike the instance methods, this doesn't call getWxApi, so it uses wxApi in whatever
        // registration state earlier calls left.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;         //拉起小程序页面的可带参路径
        req.miniprogramType = miniType;// 可选打开 开发版，体验版和正式版
        wxApi.sendReq(req);
    }

    /**
     * Requests the snsapi_userinfo scope with a fresh state kept in wxAuthState; like
     * launchMiniProgram, it skips getWxApi.
     */
    public static void authorizeWeChat() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxAuthState = UUID.randomUUID().toString();
        req.state = wxAuthState;
        wxApi.sendReq(req);
    }


    /**
     * Unset strings stay empty, pictures and bitmap stay null, and target, type and scene stay 0.
     */
    public static class ShareBuilder {
        private Activity activity;
        private int target;
        private int type;
        private String bizParam = "";
        private String title = "";
        private String summary = "";
        private String imageUrl = "";
        private String targetUrl = "";
        private String miniProgramPath = "";
        private List<String> pictures;
        private int scene;
        private Bitmap bitmap;
        private String extra ="";
        /**
         * Each call creates a new manager from the values set so far.
         */
        public ShareManager build() {
            return new ShareManager(this);
        }

        public ShareBuilder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public ShareBuilder setTarget(int target) {
            this.target = target;
            return this;
        }

        public ShareBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public ShareBuilder setBizParam(String bizParam) {
            this.bizParam = bizParam;
            return this;
        }

        public ShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setSummary(String summary) {
            this.summary = summary;
            return this;
        }

        public ShareBuilder setImageUrl(String logoUrl) {
            this.imageUrl = logoUrl;
            return this;
        }

        public ShareBuilder setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public ShareBuilder setMiniProgramPath(String miniProgramPath) {
            this.miniProgramPath = miniProgramPath;
            return this;
        }

        public ShareBuilder setPictures(List<String> pictures) {
            this.pictures = pictures;
            return this;
        }

        public ShareBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public ShareBuilder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public String getExtra() {
            return extra;
        }

        public ShareBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Activity getActivity() {
            return activity;
        }

        public int getTarget() {
            return target;
        }

        public int getType() {
            return type;
        }

        public String getBizParam() {
            return bizParam;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getMiniProgramPath() {
            return miniProgramPath;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public int getScene() {
            return scene;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }


    private String appendTimestamp(String prefix) {
        // Returns the prefix followed by the current time in milliseconds, or the digits alone
        // when the prefix is null.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : (prefix + System.currentTimeMillis());
    }

    public static void jumpMiniProgram(String userName, String path, int miniType) {
        launchMiniProgram(userName, path, miniType);
    }
}
