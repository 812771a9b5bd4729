/*
 * Checks a server for a newer build of the app and of its plugin bundle, downloads the update
 * either whole or as a binary patch, and leads the user to install it. checkUpdate sends a
 * lazy-plugin request and the main update request; a response naming a host URL or host patch URL
 * goes to handleHostUpdate, which reuses a cached APK when its MD5 matches, and otherwise prompts
 * or starts a download. Patch downloads are merged with a copy of the installed APK in
 * applyHostDelta, plugin updates are unzipped or patched into a temp folder and handed to the
 * plugin manager, and outcomes are reported to the server through sendUpdateAck. The singleton
 * keeps the flow's state in plain fields (checkingUpdate, handClickUpdate, pendingInstall,
 * currentUrl, the last response) and in two stored MD5 preferences that decide whether the cached
 * APK may be installed. Nearly every method first asks the Robust PatchProxy whether a hotfix
 * replaces its body, and returns early with the patch's result when one does.
 */
package com.cyrotec.app.update.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.interfaces.IOnActivityNotFoundListener;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.manager.FileDownloadExecutors;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.MemoryManager;
import com.cyrotec.app.mass.util.ZipUtil;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.update.api.UpdateAPI;
import com.cyrotec.app.update.apiEntity.UpdateDeviceInfoEntity;
import com.cyrotec.app.update.apiEntity.UpdateMessageEntity;
import com.cyrotec.app.update.apiEntity.UpdatePackageInfoEntity;
import com.cyrotec.app.update.util.DeltaUpdateUtil;
import com.cyrotec.app.update.view.DownLoadApkDialog;
import com.cyrotec.app.util.ApkUtils;
import com.cyrotec.app.util.FileUtil;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AppUpdateManager {

    /**
     * Event tag that onPluginUpdateComplete posts on RxEvents, with an empty string as payload,
     * after a plugin set has been installed.
     */
    public static final String PLUGIN_UPDATE_COMPLETE = "plugin_update_complete";
    /**
     * Robust hotfix hook: when it is set, each PatchProxy.proxy call passes its method's own
     * number and arguments, and a supported result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AppUpdateManager instance;
    private static final String MIN_HOST_KEY = "minHost";
    private static final String MAX_HOST_KEY = "maxHost";
    /**
     * One scratch file shared by the full and the patch plugin downloads; each prepare method
     * deletes it before starting a new download.
     */
    private final String pluginUpdatePath = BaseAppConstants.appDataPath + "pluginUpdate";
    /**
     * Target file of the host patch download; downloadHostDelta deletes it before each start, and
     * applyHostDelta reads it as the patch input.
     */
    private final String hostPatchPath = BaseAppConstants.appDataPath + "mhostpatch";
    /**
     * Preference keys for two MD5s written after a successful host merge: the patch that was
     * applied and the APK it produced. handleHostUpdate compares them with a new response to
     * recognise an already merged cached APK.
     */
    private static final String KEY_LAST_PATCH_MD5 = "lastpatchmd5";
    private static final String KEY_LAST_PATCH_SUCCESS_MD5 = "lastpatchsuccessmd5";
    private static final String PLUGIN_DIR_NAME = "plugin";
    public static final String KEY_PLUGIN_DIR = "key_plugin_dir";
    private static final String SITE_JSON_NAME = "site.json";
    private static final String PLUGIN_SITE_JSON_PATH = "plugin/site.json";
    private static final String PACKAGES_DIR_NAME = "packages";
    private static final String VERSION_KEY = "version";
    private static final String VERSION_NAME_KEY = "versionName";
    private static final int MAX_CACHE_BYTES = 50 * 1024 * 1024;
    public static final String YMT_VENDOR_URL = "http://s2.vendor.example/vendor_stable.apk";
    private static final String UPDATE_NORMAL_TYPE = "update_normal";
    private static final String UPDATE_ERROR_TYPE = "update_error";
    private static final Object LOCK = new Object();
    /**
     * Set by checkUpdate only when a non-null listener is passed, so a later call with null keeps
     * the earlier one; doHintInstallApk calls onConfirm after a direct install and the install
     * dialog's cancel button calls onCancel.
     */
    updateApkDialogLinsener listener;
    /**
     * 标准版apk缓存文件
     */
    final File hostApkFile = new File(BaseAppConstants.appDataPath, ZpathMD5Util.getMD5(YMT_VENDOR_URL.getBytes()) + ".apk");
    private JSONObject mSiteCfgJson;
    public UpdateAPI.UpdateResponse mUpdateResponse;
    public DownLoadApkDialog installDialog;
    private final List<IOnActivityNotFoundListener> activityNotFoundListeners = new ArrayList<>();
    /**
     * Bound to the main looper so dialogs, toasts and the one-second retries run on the UI thread
     * even when called from download callbacks.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by every download start (host full, host patch, plugin full, plugin patch, lazy
     * plugin); sendUpdateAck reports whatever value was set last, which may belong to a different
     * download than the one being acknowledged.
     */
    private String currentUrl;

    /**
     * 标准版apk是否已下载完成
     */
    boolean hostApkDownloaded;
    DownLoadApkDialog updateDialog;
    long lastCheckTime;
    long lastAckTime;
    long packageVersionCode;
    /**
     * referenceLogId and logTimestamp come from the last update response and are copied into every
     * acknowledgement and message entity built afterwards.
     */
    String referenceLogId;
    long logTimestamp;
    /**
     * True once the user confirms the prompt or setHandClickUpdate sets it. It lets checkUpdate
     * run while another check is in progress, skips the network-type prompt in handleHostUpdate,
     * drops the WiFi requirement from host downloads, and makes doHintInstallApk install directly.
     */
    boolean handClickUpdate = false;
    private final File pluginDir = new File(PluginManager.getInstance().getHostPackageName());
    // 上报的失败类型
    /**
     * 下载更新包失败
     */
    String DOWNLOAD_FAIL_TAG = "download_fail";
    private String PATCH_FAIL_TAG = "patch_fail";
    private String COPY_FAIL_TAG = "copy_fail";//标准版apk更新失败case
    String MD5_FAIL_TAG = "md5_fail";
    int STATUS_SUCCESS = 0;
    int STATUS_FAIL = -1;
    /**
     * 插件是否已更新完成
     */
    boolean pluginUpdateComplete = false;
    /**
     * One-thread pool, so lazy plugin downloads queue and run one at a time instead of in
     * parallel.
     */
    private ThreadPoolExecutor lazyDownloadPool = FileDownloadExecutors.newDefaultThreadPool(1, "lazy_down");
    Context context;
    boolean updateAvailable;      // 是否有更新的开关
    private boolean retryPending;
    private boolean pluginLoading;
    /**
     * Set at the start of checkUpdate and cleared on a null response, a response without host
     * URLs, an exception, the prompt's confirm button, or openCheckUpdate; while it is true,
     * automatic checks return at once.
     */
    boolean checkingUpdate;       //是否正在检查更新
    private boolean hostUpdateFound; //是否有标准版更新
    boolean downloading;

    boolean debugMode;           // DEBUG开关
    /**
     * Set true by handleHostUpdate before it prompts or downloads, false when a cached APK is
     * reused; doHintInstallApk installs without a dialog only if this and handClickUpdate are both
     * true, then clears both.
     */
    boolean pendingInstall = false;


    /**
     * The debug flag is read in a posted task, so debugMode stays false until the main looper runs
     * that task, and test toasts from the first calls are skipped.
     */
    private AppUpdateManager() {
        context = BaseYMTApp.getContext();
        mainHandler.post(() -> initDebugFlag());
    }

    private void initDebugFlag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        debugMode = BaseYMTApp.getApp().isDebug();
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards; there is no
     * locking around the null check.
     */
    public static AppUpdateManager getInstance() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11670, new Class[0], AppUpdateManager.class);
        if (patch.isSupported) {
            return (AppUpdateManager) patch.result;
        }
        if (instance == null)
            instance = new AppUpdateManager();
        return instance;
    }

    /**
     * Starts one update cycle: triggers the lazy plugin request, sends the main update request and
     * routes its response. Results arrive asynchronously in the listener, which clears
     * checkingUpdate on every path that ends the cycle early.
     */
    public void checkUpdate(updateApkDialogLinsener listener) {

        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11671, new Class[]{updateApkDialogLinsener.class}, Void.TYPE).isSupported)
            return;
        // Example: an automatic check that arrives while checkingUpdate is true returns here, but
        // the same call after the user tapped update (handClickUpdate true) goes on and starts
        // another request.
        if (checkingUpdate && !handClickUpdate)
            return;//如果不是手点的，且正在check中，直接退出
        checkingUpdate = true;
        logTest("检查更新");
        if (debugMode)
            logTest("后下载插件更新");
        // 后台插件更新
        requestLazyPluginUpdate();

        // The lazy plugin request above is sent on every call that passes the guard, independently
        // of the main response.
        if (null != listener)
            this.listener = listener;
        // The request carries the installed versionCode and the plugin set version;
        // makeUpdateRequest returns null if reading either throws.
        UpdateAPI.UpdateRequest mUpdateRequest = makeUpdateRequest();
        API.fetch(mUpdateRequest, new ResponseListener<UpdateAPI.UpdateResponse>() {
            @Override
            public void onResponse(UpdateAPI.UpdateResponse xBean, Exception e, VolleyError volleyError) {
                // No response object: only the busy flag is cleared, so the next check can run;
                // other flags keep their values.
                if (null == xBean) {
                    checkingUpdate = false;
                    return;
                }
                try {
                    referenceLogId = xBean.reference_logid;
                    logTimestamp = xBean.timestamp;
                    // A host update exists if either the full APK URL or the patch URL is present;
                    // otherwise any open prompt is cancelled and the update flags are cleared.
                    if (!TextUtils.isEmpty(xBean.getHost_url()) || !TextUtils.isEmpty(xBean.getHost_patch_url())) {
                        handleHostUpdate(xBean);
                    } else {
                        if (null != updateDialog && updateDialog.isShowing())
                            updateDialog.cancel();
                        logTest(xBean.error_code + ".服务器没有更新数据");
                        checkingUpdate = false;
                        updateAvailable = false;
                        hostUpdateFound = false;
                    }
                } catch (Exception exception) {
                    logErrorMessage(exception.getMessage());
                    checkingUpdate = false;
                    LocalLog.log(exception, "com/ymt360/app/update/manager/AppUpdateManager");
                    exception.printStackTrace();
                }
            }
        }, "");

    }

    /**
     * Decides whether the host update is already on disk, needs a prompt first, or can be
     * downloaded at once, and remembers the response in mUpdateResponse for the later install and
     * re-download steps.
     */
    void handleHostUpdate(UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{resparser}, this, changeQuickRedirect, false, 11676, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        // Patch mode is chosen whenever a patch URL is present, even if a full URL is also sent;
        // downloadHostDelta falls back to the full URL only after a patch failure.
        resparser.setIs_delta(!TextUtils.isEmpty(resparser.getHost_patch_url()));
        mUpdateResponse = resparser;
        hostUpdateFound = true;
        if (hostApkFile.exists()) {

            try {
                String hostApkMd5 = ZpathMD5Util.getFileMD5(hostApkFile);
                // The cached APK counts as current if its MD5 equals the response's full-build
                // MD5, or if it equals the stored merge result and the stored patch MD5 is
                // non-empty and equals this response's patch MD5. Example: after merging patch P
                // into APK A, a response with patch MD5 P and cached file MD5 A passes without a
                // download.
                if (hostApkMd5.equals(resparser.getHost_md5()) ||
                        (hostApkMd5.equals(getLastPatchSuccessMd5()) && !TextUtils.isEmpty(getLastPatchMd5()) && getLastPatchMd5().equals(resparser.getHost_patch_md5()))) {
                    // Storing the file's MD5 as the success value makes doHintInstallApk's own MD5
                    // check pass for an APK matched through the full-build MD5.
                    setLastPatchSuccessMd5(hostApkMd5);//存上上次正确使用的md5，防止缓存apk不能正确使用
                    logTest("已有更新不需要下载");
                    // The archive must parse and carry this app's package name; a null PackageInfo
                    // throws, is caught below, and like a mismatch falls through to a fresh
                    // download.
                    PackageInfo info = context.getPackageManager().getPackageArchiveInfo(
                            hostApkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (context.getPackageName().equals(info.packageName)) {
                        pendingInstall = false;
                        doHintInstallApk();
                        return;
                    }
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
                e.printStackTrace();
            }
        }
        // From here a download or a prompt follows, so the eventual install counts as a pending
        // one.
        pendingInstall = true;
        // Automatic checks on any network type other than 4 only show the prompt; the download
        // starts when the user confirms.
        if (!handClickUpdate && NetUtil.getNetType(context) != 4) {// 非WIFI弹窗提醒，不下载
            logTest("移动网络弹框提醒，不下载");
            showUpdateDialog(resparser);
        } else {
            if (resparser.isDelta()) {//增量模式下载
                logTest("差分下载更新开始");
                downloadHostDelta(resparser);
            } else {//全量模式下载
                logTest("全量下载更新开始");
                downloadHostApk(resparser, UPDATE_NORMAL_TYPE);
            }

        }
    }

    /**
     * Returns 1 when a dialog may be shown over the current activity, 0 when that activity is the
     * launch or introduce screen (try again later), and -1 when there is no active, live window.
     */
    public int isCanShowDialog() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11677, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Activity currentActive = BaseYMTApp.getApp().getCurrentActivity();
        if (currentActive != null && currentActive.getWindow().isActive()) {
            // Activity.isDestroyed exists only from API 17, so on API 16 and below the destroyed
            // test is skipped.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN || !currentActive.isDestroyed()) {
                return currentActive.getClass() != BaseYMTApp.getApp().getLaunchActivity() &&
                        !"IntroduceActivity".equals(currentActive.getClass().getSimpleName()) ? 1 : 0;
            }
        }
        return -1;
    }

    /**
     * 升级提示
     *
     * @param resparser 更新信息
     */
    private void showUpdateDialog(final UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{resparser}, this, changeQuickRedirect, false, 11678, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        // On the launch or introduce screen the prompt is retried after 1000 ms through
        // retryShowDialog; with no usable activity it is dropped.
        if (isCanShowDialog() == 0) {
            mainHandler.postDelayed(() -> retryShowDialog(resparser), 1000);
            return;
        }
        if (isCanShowDialog() == -1) {
            return;
        }
        // The dialog is attached to the current activity and filled from the response's version
        // name, size and release note.
        updateDialog = new DownLoadApkDialog(BaseYMTApp.getApp().getCurrentActivity());
        updateDialog.setTitleText("有新版本需要更新");
        updateDialog.setVersionName(resparser.getHost_version_name());
        updateDialog.setApkSize(resparser.getHost_size());
        updateDialog.setReleaseNote(resparser.getHost_release_note());
        updateDialog.setConfirmButton("确定", v -> {
            // Confirming marks the update as manual, so the download runs without the WiFi
            // requirement and the later install happens without a second dialog; checkingUpdate is
            // cleared so a new check can start.
            handClickUpdate = true;
            hostApkDownloaded = true;
            checkingUpdate = false;
            if (handClickUpdate) {
                if (resparser.isDelta())//增量模式下载
                    downloadHostDelta(resparser);
                else
                    downloadHostApk(resparser, UPDATE_NORMAL_TYPE);
            }
        });
        // Cancelling clears the check and manual flags, so the next automatic check can prompt
        // again.
        updateDialog.setCancelButton("取消", v -> {
            openCheckUpdate();
            handClickUpdate = false;
        });
    }

    /**
     * Re-enters showUpdateDialog, which retries every second while the launch or introduce screen
     * stays in front.
     */
    private void retryShowDialog(UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{resparser}, this, changeQuickRedirect, false, 11710, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        showUpdateDialog(resparser);
    }

    /**
     * Downloads the host patch into hostPatchPath with three automatic retries, progress callbacks
     * at least 1000 ms apart, a forced fresh download and the response's patch MD5 as the expected
     * checksum. WiFi is required unless the update was started by hand.
     */
    final void downloadHostDelta(final UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{resparser}, this, changeQuickRedirect, false, 11679, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        if (downloading) {
            ToastUtil.show((CharSequence) "正在进行下载，请稍后");
            return;
        }
        final File patchFile = new File(hostPatchPath);
        if (patchFile.exists()) patchFile.delete();
        currentUrl = resparser.getHost_patch_url();
        YmtDownLoad.getInstance().create(resparser.getHost_patch_url(), 1)
                .setPath(patchFile.getPath()).setCallbackProgressMinInterval(1000).setAutoRetryTimes(3)
                .setForceReDownload(true).setWifiRequired(!handClickUpdate).setmFileMd5(resparser.getHost_patch_md5()).setListener(new DeltaDownloadListener(this, resparser, patchFile)).startTask();
    }

    /**
     * Merges a downloaded host patch into a new APK and moves it to hostApkFile. Any failure
     * reports an acknowledgement and falls back to the full download with the error type.
     * Synchronized on the instance, so two merges never run at once.
     */
    synchronized void applyHostDelta(File patchFile, UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{patchFile, resparser}, this, changeQuickRedirect, false, 11680, new Class[]{File.class, UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        //标准版更新，先备份旧包，再用补丁包与旧包生成新包
        String oldApkPath = BaseAppConstants.appDataPath + "oldapk";
        // The installed APK is copied to a private file first and used as the patch base.
        FileUtil.copyFile(context.getApplicationInfo().sourceDir, oldApkPath, true);
        File newApkFile = new File(BaseAppConstants.appDataPath + "newapk");
        long beginTime;
        long endTime;
        try {
            beginTime = System.currentTimeMillis();
            // Patch errors of any kind, including Errors, are caught: a patch_fail acknowledgement
            // with zero duration is sent and the partial output removed before the full download
            // starts.
            DeltaUpdateUtil.patchApk(oldApkPath, newApkFile.getAbsolutePath(), patchFile.getAbsolutePath());
            endTime = System.currentTimeMillis();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
            e.printStackTrace();
            UpdateMessageEntity entity = new UpdateMessageEntity(PATCH_FAIL_TAG, logTimestamp, 0);
            sendUpdateAck(STATUS_FAIL, entity);
            Trace.d("apkDeltaUpdate patch fail", e.getMessage(), "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("差分失败,走全量" + e.getMessage());
            if (newApkFile.exists())
                newApkFile.delete();
            downloadHostApk(resparser, UPDATE_ERROR_TYPE);
            return;
        }

        // The old cached APK is deleted so renameTo can succeed; if renaming fails (for example
        // across file systems) a copy is tried.
        if (hostApkFile.exists())
            hostApkFile.delete();
        boolean ok = newApkFile.renameTo(hostApkFile);
        ok = ok || FileUtil.copyFile(newApkFile.getAbsolutePath(), hostApkFile.getAbsolutePath(), true);
        if (!ok) {
            // Duration reported here is the merge time; example: beginTime 1000 and endTime 3500
            // give 2500 ms.
            UpdateMessageEntity entity = new UpdateMessageEntity(COPY_FAIL_TAG, logTimestamp, endTime - beginTime);
            sendUpdateAck(STATUS_FAIL, entity);
            Trace.d("apkDeltaUpdate copy fail", "apkDeltaUpdate copy fail", "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("apkDeltaUpdate copy fail");
            if (newApkFile.exists())
                newApkFile.delete();
            downloadHostApk(resparser, UPDATE_ERROR_TYPE);
            return;
        }

        if (newApkFile.exists())
            newApkFile.delete();
        // These two MD5s are what handleHostUpdate and doHintInstallApk later compare against; a
        // failure to store them is only logged, so the install check may then send the user back
        // to checkUpdate.
        try {
            setLastPatchMd5(resparser.getHost_patch_md5());//存上次patch文件md5
            setLastPatchSuccessMd5(ZpathMD5Util.getFileMD5(hostApkFile));//存合成成功的apk的md5
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
        }
        hostApkDownloaded = true;
        UpdateMessageEntity entity = new UpdateMessageEntity("", logTimestamp, endTime - beginTime);
        sendUpdateAck(STATUS_SUCCESS, entity);
        // The download-finished notification is shown for manual updates or when the network type
        // is not 4; on type 4 an automatic merge only leads to the delayed install hint.
        if (handClickUpdate || NetUtil.getNetType(context) != 4) {
            mainHandler.post(() -> showDownloadSuccessNotification());// post to main thread
        }
        // Install hint runs on the main thread one second later.
        mainHandler.postDelayed(this::doHintInstallApk, 1000);
    }

    private static void showDownloadSuccessNotification() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11709, new Class[0], Void.TYPE).isSupported)
            return;
        AppUpdateNotificationMgr.getInstance().showNotification(100, "应用新版本下载", "下载已完成请点击安装", 0, 0, "com.cyrotec.app.mass.ACTION_APK_DOWNLOAD_SUCCESS");
    }

    /**
     * Downloads the full host APK into hostApkFile with three retries and a forced fresh download.
     * The expected MD5 is taken from mUpdateResponse, which handleHostUpdate sets to the same
     * response before any download starts.
     */
    void downloadHostApk(final UpdateAPI.UpdateResponse resparser, final String updateType) {
        if (PatchProxy.proxy(new Object[]{resparser, updateType}, this, changeQuickRedirect, false, 11681, new Class[]{UpdateAPI.UpdateResponse.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (downloading) {
            return;
        }
        if (hostApkFile.exists()) {
            hostApkFile.delete();
        }
        currentUrl = buildDownloadUrl(resparser.getHost_url(), updateType);
        YmtDownLoad.getInstance().create(currentUrl, 1).setPath(hostApkFile.getAbsolutePath()).setCallbackProgressMinInterval(1000).setmFileMd5(mUpdateResponse.getHost_md5())
                .setAutoRetryTimes(3)
                .setForceReDownload(true)
                .setWifiRequired(!handClickUpdate).setListener(new AppUpdateManager$5(this, resparser)).startTask();
    }

    /**
     * Picks patch or full plugin update depending on whether a plugin patch URL is present. Off
     * the main thread (compared by thread name) it sleeps 3000 ms first.
     */
    public void doUpdatePlugin(final UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{resparser}, this, changeQuickRedirect, false, 11682, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        if (!Thread.currentThread().getName().equals(Looper.getMainLooper().getThread().getName())) {// 非主线程时先等待3秒
            SystemClock.sleep(3000);
        }
        if (!TextUtils.isEmpty(resparser.getPlugin_patch_url())) {
            logTest("插件差分下载开始");
            preparePluginDelta(resparser);
        } else {
            logTest("插件全量下载开始");
            prepareFullPluginUpdate(resparser, UPDATE_NORMAL_TYPE);
        }
    }

    /**
     * 插件下载
     *
     * @param resparser
     * @param updateType
     */
    private void prepareFullPluginUpdate(final UpdateAPI.UpdateResponse resparser, final String updateType) {
        if (PatchProxy.proxy(new Object[]{resparser, updateType}, this, changeQuickRedirect, false, 11683, new Class[]{UpdateAPI.UpdateResponse.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Full plugin updates are unzipped into a sibling folder named after the plugin directory
        // plus "_alltemp".
        final File patchFile = new File(pluginUpdatePath);
        if (patchFile.exists()) patchFile.delete();

        String dir = this.pluginDir.getAbsolutePath() + "_alltemp";
        final File tempDir = new File(dir);
        // 全量插件下载
        downloadPluginFull(resparser.getPlugin_url(), resparser, patchFile, tempDir, updateType);
    }

    /**
     * 插件差分下载
     */
    private void preparePluginDelta(final UpdateAPI.UpdateResponse resparser) {
        if (PatchProxy.proxy(new Object[]{resparser}, this, changeQuickRedirect, false, 11684, new Class[]{UpdateAPI.UpdateResponse.class}, Void.TYPE).isSupported)
            return;
        final File patchFile = new File(pluginUpdatePath);
        if (patchFile.exists()) patchFile.delete();

        // Plugin patches are applied into a sibling folder named after the plugin directory plus
        // "_difftemp".
        String difftempPath = this.pluginDir.getAbsolutePath() + "_difftemp";
        final File tempDir = new File(difftempPath);
        downloadPluginDelta(resparser.getPlugin_patch_url(), resparser, patchFile, tempDir);
    }

    /**
     * Downloads a full plugin archive into patchFile and hands it to finishPluginFullUpdate. An
     * empty URL ends the attempt silently; no retry count is set here.
     */
    private void downloadPluginFull(final String url, final UpdateAPI.UpdateResponse resparser,
                                    final File patchFile, final File tempDir, final String updateType) {
        if (PatchProxy.proxy(new Object[]{url, resparser, patchFile, tempDir, updateType}, this, changeQuickRedirect, false, 11685, new Class[]{String.class, UpdateAPI.UpdateResponse.class, File.class, File.class, String.class}, Void.TYPE).isSupported)
            return;

        logTest("插件全量更新下载开始");

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The free-space test (10 * 1024 * 1024 = 10,485,760 bytes) runs only in debug mode.
        if (debugMode && MemoryManager.getAvailableStorage() < 10 * 1024 * 1024) {
            Trace.d("pluginUpdateAll memory lack", MemoryManager.getAvailableStorage() + "bytes", "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("存储空间不足");
            return;
        }

        String fullUpdateUrl = buildDownloadUrl(url, updateType);
        currentUrl = fullUpdateUrl;
        YmtDownLoad.getInstance().create(fullUpdateUrl, 1).setPath(patchFile.getAbsolutePath())
                .setCallbackProgressMinInterval(1000).setmFileMd5(resparser.getPlugin_md5())
                .setForceReDownload(true).setListener(new FileDownListener() {

            @Override
            public void onStatus(int status, long sofar, long total, int errorCode, String msg) {
                logTest(patchFile.getAbsolutePath());
            }

            @Override
            public void onProgress(long sofar, long total, int percent) {

            }

            @Override
            public void onCreated(FileDownloadTask task) {

            }

            @Override
            public void onSuccess(String savePath) {
                // The download layer already received the expected MD5; finishPluginFullUpdate
                // checks it again before unpacking.
                finishPluginFullUpdate(fullUpdateUrl, resparser, tempDir, patchFile);
            }

            @Override
            public void onError(HttpException exception, Throwable error) {
                // A failed full plugin download is only logged and acknowledged; there is no
                // further fallback.
                logErrorMessage("插件全量更新下载有问题：" + error.getMessage());
                UpdateMessageEntity entity = new UpdateMessageEntity(DOWNLOAD_FAIL_TAG, logTimestamp, 0);
                sendUpdateAck(STATUS_FAIL, entity);
            }

            @Override
            public void onPaused() {
            }

            @Override
            public void onCancelled() {

            }
        }).startTask();
    }

    /**
     * 插件全量更新下载完成，校验后解压到临时目录并安装
     */
    synchronized void finishPluginFullUpdate(String fullUpdateUrl, UpdateAPI.UpdateResponse resparser, File tempDir, File patchFile) {
        if (PatchProxy.proxy(new Object[]{fullUpdateUrl, resparser, tempDir, patchFile}, this, changeQuickRedirect, false, 11686, new Class[]{String.class, UpdateAPI.UpdateResponse.class, File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // down_md5 stays null if the file cannot be read, and the null is handled as a mismatch
        // below.
        String down_md5 = null;
        try {
            down_md5 = ZpathMD5Util.getFileMD5(patchFile);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");

            Trace.d("pluginUpdateAll md5 fetch fail", e.getMessage(), "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("pluginUpdateAll md5 fetch fail:" + e.getMessage());
            e.printStackTrace();
        }
        // A wrong or missing checksum sends an md5_fail acknowledgement listing both values and
        // stops before anything is unzipped.
        if (down_md5 == null || !down_md5.equals(resparser.getPlugin_md5())) {
            String logMsg = MD5_FAIL_TAG + ":{'down_md5':" + down_md5 + ", 'res_md5:'" + resparser.getPlugin_md5();
            UpdateMessageEntity entity = new UpdateMessageEntity(logMsg, logTimestamp, 0);
            sendUpdateAck(STATUS_FAIL, entity);
            Trace.d("pluginUpdateAll md5 fail", logMsg, "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("pluginUpdateAll md5 fail：" + logMsg);
            return;
        }
        try {
            // In debug mode an unzip failure is rethrown; otherwise it is logged and the steps
            // below run on whatever tempDir contains.
            ZipUtil.unzip(patchFile.getAbsolutePath(), tempDir.getAbsolutePath());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
            e.printStackTrace();
            if (debugMode)
                throw new RuntimeException(e);
        }
        // Archives may wrap the plugins in a "plugin" folder; if that folder is absent, tempDir
        // itself is installed.
        File realPlugin = new File(tempDir, PLUGIN_DIR_NAME);
        if (!realPlugin.exists())
            realPlugin = tempDir;
        // The success acknowledgement goes out after installPlugin has installed and removed the
        // temp files and posted the completion event.
        installPlugin(realPlugin, false);
        UpdateMessageEntity entity = new UpdateMessageEntity("", logTimestamp, 0);
        sendUpdateAck(STATUS_SUCCESS, entity);
    }

    /**
     * Hands realPlugin to the plugin manager, removes the temporary folder tree it came from and
     * signals completion.
     */
    private void installPlugin(final File realPlugin, boolean isDelta) {
        if (PatchProxy.proxy(new Object[]{realPlugin, new Byte(isDelta ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11687, new Class[]{File.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginManager.getInstance().installPlugin(realPlugin);
        File tempRoot = realPlugin;
        // Climbs from realPlugin while a parent exists and that parent differs from the plugin
        // directory's parent, then deletes the folder reached.
        while (tempRoot.getParentFile() != null && !tempRoot.getParentFile().equals(pluginDir.getParentFile()))
            tempRoot = tempRoot.getParentFile();
        FileUtil.deleteFile(tempRoot);
        onPluginUpdateComplete();
    }

    //插件更新成功
    private void onPluginUpdateComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // isPluginUpdateComplete reads the flag set here; it is never cleared, so it stays true
        // for the rest of the process.
        logTest("插件更新完成，发送事件更新配置");
        RxEvents.getInstance().post(PLUGIN_UPDATE_COMPLETE, "");
        pluginUpdateComplete = true;
    }

    /**
     * 后台插件更新
     */
    private void requestLazyPluginUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Result handling for the lazy plugin list happens in the response listener passed here.
        API.fetch(new UpdateAPI.LazyPluginUpdateRequest(), new AppUpdateManager$7(this), "");
    }

    /**
     * Compares the MD5 of lazyPlugin.local with lazyPlugin.md5 and acknowledges success or an
     * md5_fail message. If the file cannot be read it returns false without sending an
     * acknowledgement.
     */
    boolean verifyLazyPlugin(LazyPlugin lazyPlugin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lazyPlugin}, this, changeQuickRedirect, false, 11690, new Class[]{LazyPlugin.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String fileMd5 = ZpathMD5Util.getFileMD5(new File(lazyPlugin.local));
            boolean valid = fileMd5.equals(lazyPlugin.md5);
            if (!valid) {
                UpdateMessageEntity entity = new UpdateMessageEntity(MD5_FAIL_TAG + ":{'down_md5':" + fileMd5 + ", 'res_md5:'" + lazyPlugin.md5, logTimestamp, 0);
                Trace.d("lazyPluginUpdate md5 fail", MD5_FAIL_TAG + ":{'down_md5':" + fileMd5 + ", 'res_md5:'" + lazyPlugin.md5, "com/ymt360/app/update/manager/AppUpdateManager");
                sendUpdateAck(STATUS_FAIL, entity);
            } else {
                UpdateMessageEntity entity = new UpdateMessageEntity("", logTimestamp, 0);
                sendUpdateAck(STATUS_SUCCESS, entity);
            }
            return valid;
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");

            Trace.d("lazyPluginUpdate md5 fetch fail", "", "com/ymt360/app/update/manager/AppUpdateManager");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the download of one lazy plugin on the single-thread lazy pool and returns a subject
     * that the download listener feeds.
     */
    Observable<LazyPlugin> createLazyPluginObservable(Map.Entry<String, LazyPlugin> lazyPluginEntry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lazyPluginEntry}, this, changeQuickRedirect, false, 11691, new Class[]{Map.Entry.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        final PublishSubject<LazyPlugin> subject = PublishSubject.create();          //可监听的观察者
        final LazyPlugin lazyPlugin = lazyPluginEntry.getValue();
        // The map key becomes the package name, and the local file is named by the MD5 of the
        // plugin URL, so the same URL always maps to the same file.
        lazyPlugin.packageName = lazyPluginEntry.getKey();
        lazyPlugin.local = BaseAppConstants.appDataPath + ZpathMD5Util.getMD5(lazyPlugin.url.getBytes()) + ".apk";
        currentUrl = lazyPlugin.url;
        YmtDownLoad.getInstance().create(lazyPlugin.url, 1).setPath(lazyPlugin.local).setCallbackProgressMinInterval(1000)
                .setForceReDownload(true).setmFileMd5(lazyPlugin.md5).setListener(new AppUpdateManager$8(this, subject, lazyPlugin)).startTask(lazyDownloadPool);

        // A PublishSubject only delivers items emitted after subscription, so callers must
        // subscribe before the pooled download finishes.
        return subject;

    }

    /**
     * Reports whether any plugin install has finished in this process.
     */
    public boolean isPluginUpdateComplete() {
        return pluginUpdateComplete;
    }


    /**
     * Downloads a plugin patch and applies it on a worker thread. An empty URL ends the attempt
     * silently; a failed download falls back to the full plugin update.
     */
    private void downloadPluginDelta(String url, final UpdateAPI.UpdateResponse resparser,
                                     final File patchFile, final File tempDir) {
        if (PatchProxy.proxy(new Object[]{url, resparser, patchFile, tempDir}, this, changeQuickRedirect, false, 11692, new Class[]{String.class, UpdateAPI.UpdateResponse.class, File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        logTest("插件差分更新下载。。。");

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (debugMode && MemoryManager.getAvailableStorage() < 10 * 1024 * 1024) {
            logTest("存储空间不足");
            Trace.d("pluginDeltaUpdate memory lack", "pluginUpdate memory lack", "com/ymt360/app/update/manager/AppUpdateManager");
            return;
        }
        currentUrl = url;
        YmtDownLoad.getInstance().create(url, 1).setPath(patchFile.getAbsolutePath()).setCallbackProgressMinInterval(1000)
                .setForceReDownload(true).setmFileMd5(resparser.getPlugin_patch_md5()).setListener(new FileDownListener() {
            @Override
            public void onStatus(int status, long sofar, long total, int errorCode, String msg) {
                logTest(patchFile.getAbsolutePath());
            }

            @Override
            public void onProgress(long sofar, long total, int percent) {

            }

            @Override
            public void onCreated(FileDownloadTask task) {

            }

            @Override
            public void onSuccess(String savePath) {
                // Success only schedules the merge; the MD5 check and patching run in
                // applyPluginDelta on a new thread.
                applyPluginDeltaAsync(url, resparser, tempDir, patchFile);
            }

            @Override
            public void onError(HttpException exception, Throwable error) {
                // The full update is started before the failure acknowledgement is sent; both use
                // this failure's timestamp.
                logErrorMessage("差分包下载失败，全量阶段:" + error.getMessage());
                pluginLoading = false;
                UpdateMessageEntity entity = new UpdateMessageEntity(DOWNLOAD_FAIL_TAG, logTimestamp, 0);
                prepareFullPluginUpdate(resparser, UPDATE_ERROR_TYPE);
                sendUpdateAck(STATUS_FAIL, entity);
            }

            @Override
            public void onPaused() {
                logTest("");

            }

            @Override
            public void onCancelled() {
                pluginLoading = false;
            }
        }).startTask();
    }

    /**
     * Emits one null item on a new thread and runs applyPluginDelta for it. The lock of this
     * synchronized method covers only the scheduling, not the patching.
     */
    final synchronized void applyPluginDeltaAsync(final String url, final UpdateAPI.UpdateResponse resparser,
                                                  final File tempDir, final File patchFile) {
        if (PatchProxy.proxy(new Object[]{url, resparser, tempDir, patchFile}, this, changeQuickRedirect, false, 11693, new Class[]{String.class, UpdateAPI.UpdateResponse.class, File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.just(null).subscribeOn(Schedulers.newThread()).doOnNext(ignored -> applyPluginDelta(patchFile, resparser, tempDir, ignored)).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Verifies the plugin patch MD5, applies the patch to the common plugin directory into
     * tempDir, installs the result and acknowledges. A bad checksum or a patch error falls back to
     * a full plugin download.
     */
    private void applyPluginDelta(File patchFile, UpdateAPI.UpdateResponse resparser, File tempDir, Object ignored) {
        if (PatchProxy.proxy(new Object[]{patchFile, resparser, tempDir, ignored}, this, changeQuickRedirect, false, 11708, new Class[]{File.class, UpdateAPI.UpdateResponse.class, File.class, Object.class}, Void.TYPE).isSupported)
            return;
        String filemMd5 = null;
        try {
            filemMd5 = ZpathMD5Util.getFileMD5(patchFile);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");

            Trace.d("pluginDeltaUpdate md5 fetch fail", e.getMessage(), "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("pluginDeltaUpdate md5 fetch fail:" + e.getMessage());
            e.printStackTrace();
        }
        // A mismatch or an unreadable file (null MD5) is reported and replaced by a full download
        // instead of patching.
        if (filemMd5 == null || !filemMd5.equals(resparser.getPlugin_patch_md5())) {
            String logMsg = MD5_FAIL_TAG + ":{'down_md5':" + filemMd5 + ", 'res_md5:'" + resparser.getPlugin_patch_md5();
            UpdateMessageEntity entity = new UpdateMessageEntity(logMsg, logTimestamp, 0);
            sendUpdateAck(STATUS_FAIL, entity);
            Trace.d("pluginDeltaUpdate md5 fail", logMsg, "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("pluginDeltaUpdate md5 fail:" + logMsg);
            prepareFullPluginUpdate(resparser, UPDATE_ERROR_TYPE);
            return;
        }

        long begin;
        long end;

        try {
            // Holding the lock of the pluginDir object keeps two plugin patch merges from writing
            // at the same time.
            synchronized (pluginDir) {// 防止多个插件更新同时进行
                begin = System.currentTimeMillis();
                // The common plugin directory is the unchanged base; the patched output goes only
                // to tempDir.
                DeltaUpdateUtil.patchDir(PluginManager.getInstance().getCommonPluginDir(), tempDir.getAbsolutePath(), patchFile.getAbsolutePath());
                end = System.currentTimeMillis();
            }
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
            e.printStackTrace();
            UpdateMessageEntity entity = new UpdateMessageEntity(PATCH_FAIL_TAG, logTimestamp, 0);
            sendUpdateAck(STATUS_FAIL, entity);
            Trace.d("pluginDeltaUpdate patch fail", e.getMessage(), "com/ymt360/app/update/manager/AppUpdateManager");
            logErrorMessage("pluginDeltaUpdate patch fail:" + e.getMessage());
            prepareFullPluginUpdate(resparser, UPDATE_ERROR_TYPE);
            return;
        }
        File realPlugin;
        // A single entry in tempDir is taken as the real plugin folder; a nested "plugin" folder
        // inside it is preferred if present.
        if (tempDir.listFiles().length == 1)
            realPlugin = tempDir.listFiles()[0]; // get real plugin folder
        else
            realPlugin = tempDir;

        File inRealPlugin = new File(realPlugin, PLUGIN_DIR_NAME);
        if (inRealPlugin.exists()) realPlugin = inRealPlugin;
        installPlugin(realPlugin, true);
        // Reported duration is the patch time, end minus begin.
        UpdateMessageEntity entity = new UpdateMessageEntity("", logTimestamp, end - begin);
        sendUpdateAck(STATUS_SUCCESS, entity);
    }


    /**
     * Offers installation of the cached host APK. It first confirms the file still matches the
     * stored merge MD5; otherwise it restarts checkUpdate. Then it installs at once for manual
     * updates or builds an install dialog.
     */
    public void doHintInstallApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11694, new Class[0], Void.TYPE).isSupported)
            return;
        logTest("安装包准备好了，开始安装");
        // Without a stored response there is nothing to show in a dialog, so the call ends.
        if (mUpdateResponse == null)
            return;
        try {
            // A missing file or an MD5 other than the stored success value means the cache is
            // stale; a new check is requested, which returns early if checkingUpdate is still set
            // and the update was not manual.
            if (!hostApkFile.exists() || !ZpathMD5Util.getFileMD5(hostApkFile).equals(getLastPatchSuccessMd5())) {
                checkUpdate(listener);
                return;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
            UpdateMessageEntity entity = new UpdateMessageEntity(MD5_FAIL_TAG, logTimestamp, 0);
            sendUpdateAck(STATUS_FAIL, entity);
            // Here checkingUpdate is cleared first, so the new check always passes the busy guard.
            checkingUpdate = false;
            checkUpdate(listener); //校验出错，重新检查更新并上报
            logTest("安装失败");
            Trace.d("apkUpdate install fail", e.getMessage(), "com/ymt360/app/update/manager/AppUpdateManager");
            return;
        }

        // getForegroundActivity schedules its own retry when a launch screen is in front, so
        // returning here is not final.
        if (null == getForegroundActivity())
            return;

        // Both flags are cleared before installing so a later hint shows the dialog instead of
        // installing again.
        if (handClickUpdate && pendingInstall) {//手动更新
            logTest("手动点击更新，直接安装");
            pendingInstall = false;
            handClickUpdate = false;
            ApkUtils.installApk(this.context, hostApkFile.getAbsolutePath());

            if (null != listener)
                listener.onConfirm();
        } else {
            // The dialog's confirm button calls doInstallApk; its cancel button only notifies the
            // listener.
            logTest("自动下载，弹框提醒安装");
            installDialog = new DownLoadApkDialog(BaseYMTApp.getApp().getCurrentActivity());
            installDialog.setTitleText("有新版本需要更新!");
            installDialog.setVersionName(mUpdateResponse.getHost_version_name());
            installDialog.setReleaseNote(mUpdateResponse.getHost_release_note());
            installDialog.setApkSize(mUpdateResponse.getHost_size());
            installDialog.setConfirmButton("确认", v -> doInstallApk());

            installDialog.setCancelButton("取消", v -> {

                if (null != listener)
                    listener.onCancel();
            });
        }

    }

    /**
     * Returns the current activity when it is live and active and not the launch or introduce
     * screen; for those two it schedules retryHintInstall after 1000 ms and returns null.
     */
    private Activity getForegroundActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11695, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        Activity currentActive = BaseYMTApp.getApp().getCurrentActivity();

        if (currentActive != null && currentActive.getWindow().isActive() && !currentActive.isDestroyed()) {
            //如果currentActive是闪屏页或者launchActivity, 则延后弹框提醒
            if (currentActive.getClass() == BaseYMTApp.getApp().getLaunchActivity() ||
                    "IntroduceActivity".equals(currentActive.getClass().getSimpleName())) {
                mainHandler.postDelayed(() -> retryHintInstall(), 1000);
                return null;
            }
            return currentActive;
        }
        return null;
    }

    /**
     * Re-enters doHintInstallApk, which re-runs the MD5 check and the foreground test.
     */
    private void retryHintInstall() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11707, new Class[0], Void.TYPE).isSupported)
            return;
        doHintInstallApk();
    }

    /**
     * Builds the check request from the installed versionCode and the plugin set version; any
     * exception is logged and null is returned.
     */
    public UpdateAPI.UpdateRequest makeUpdateRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11696, new Class[0], UpdateAPI.UpdateRequest.class);
        if (result.isSupported) {
            return (UpdateAPI.UpdateRequest) result.result;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 1);
            int pluginVersion = PluginManager.getInstance().getPluginSetInfo().version;
            return new UpdateAPI.UpdateRequest(pi.versionCode, pluginVersion);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows a toast only in debug mode; it is posted to the main handler so download threads may
     * call it.
     */
    public void showTestToast(final String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11697, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (!debugMode)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(text);
            }
        });
    }

    /**
     * Sends text to the debug toast and the verbose log; both do nothing outside debug builds.
     */
    public void logTest(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11672, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        showTestToast(text);
        updateLog(text);
    }

    /**
     * Same as logTest but writes to the error log.
     */
    void logErrorMessage(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 11674, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        showTestToast(text);
        updateErrLog(text);
    }

    /**
     * Static, so it reads the app's debug flag directly rather than the instance's debugMode.
     */
    public static void updateLog(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11673, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (BaseYMTApp.getApp().isDebug())
            Log.v("appium_log_update_app", text);
    }

    public static void updateErrLog(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 11675, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (BaseYMTApp.getApp().isDebug())
            Log.e("appium_log_update_app", text);
    }

    /**
     * Restarts the host download in the mode of the stored response; without a stored response it
     * does nothing.
     */
    public void updateDownLoadApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11698, new Class[0], Void.TYPE).isSupported)
            return;

        if (null == mUpdateResponse)
            return;

        if (mUpdateResponse.isDelta()) {
            downloadHostDelta(mUpdateResponse);// 差分重下
        } else {
            downloadHostApk(mUpdateResponse, UPDATE_NORMAL_TYPE);//全量重下
        }
    }

    /**
     * Closes the install dialog, if any, and starts the system installer on the cached host APK.
     */
    public void doInstallApk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11699, new Class[0], Void.TYPE).isSupported)
            return;

        if (installDialog != null)
            installDialog.dismissDialog();
        if (null != context)
            ApkUtils.installApk(this.context, hostApkFile.getAbsolutePath());
    }

    /** A failed download of the new build (full or patch): its prompt closes and the next check may run. */
    void hostDownloadFailed() {
        if (updateDialog != null)
            updateDialog.cancel();
        openCheckUpdate();
    }

    /**
     * Clears the check, update-found, downloaded and manual flags together; pendingInstall and
     * updateAvailable keep their values.
     */
    public void openCheckUpdate() {
        checkingUpdate = hostUpdateFound = hostApkDownloaded = handClickUpdate = false;
    }

    public boolean isDownloadHostApk() {
        return hostApkDownloaded;
    }

    public boolean hasHostUpdate() {
        return hostUpdateFound;
    }

    public boolean hasUpdate() {
        return updateAvailable;
    }

    public void setHandClickUpdate(boolean handClickUpdate) {
        this.handClickUpdate = handClickUpdate;
    }

    /**
     * Reports an update outcome to the server with status 0 or -1, current network status, free
     * storage, the last reference log id and currentUrl with packageVersionCode.
     */
    void sendUpdateAck(final int status, UpdateMessageEntity entity) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), entity}, this, changeQuickRedirect, false, 11700, new Class[]{Integer.TYPE, UpdateMessageEntity.class}, Void.TYPE).isSupported)
            return;
        UpdateAPI.UpdateAckRequest updateAckRequest = new UpdateAPI.UpdateAckRequest();
        updateAckRequest.status = status;
        UpdateDeviceInfoEntity deviceInfoEntity = new UpdateDeviceInfoEntity();
        UpdatePackageInfoEntity infoEntity = new UpdatePackageInfoEntity(currentUrl, packageVersionCode);
        deviceInfoEntity.net_status = NetUtil.getNetStatus(context);
        deviceInfoEntity.storage_space = MemoryManager.getAvailableStorage();
        updateAckRequest.device_info = deviceInfoEntity;
        updateAckRequest.reference_logid = referenceLogId;
        updateAckRequest.message = entity;
        updateAckRequest.package_info = infoEntity;

        // The response is ignored, so a lost acknowledgement is not retried.
        API.fetch(updateAckRequest, new ResponseListener<UnParsedResponseXBean>() {
            @Override
            public void onResponse(UnParsedResponseXBean xBean, Exception e, VolleyError volleyError) {
            }
        }, "");

    }

    /**
     * Opens the store page for this package; if that throws, for example when there is no current
     * activity or no store app, the host update is downloaded instead.
     */
    public void openAppMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11701, new Class[0], Void.TYPE).isSupported)
            return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + BaseYMTApp.getContext().getPackageName()));
            BaseYMTApp.getApp().getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/update/manager/AppUpdateManager");

            updateDownLoadApk();// 打开应用市场失败时直接下载
            e.printStackTrace();
        }
    }

    //判断一天内是否下载过apk
    public static boolean checkAPKDownloaded() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11702, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // Rebuilds the same path as hostApkFile, so the static method can run without the
        // singleton.
        File hostApkFile = new File(BaseAppConstants.appDataPath, ZpathMD5Util.getMD5(YMT_VENDOR_URL.getBytes()) + ".apk");
        if (hostApkFile.exists() && hostApkFile.length() > 0) {
            long current = System.currentTimeMillis();
            long time = hostApkFile.lastModified();
            long dTime = current - time;
            // One day is 86,400,000 ms. Example: a file modified 23 hours ago returns true; one
            // modified 25 hours ago is deleted and false is returned. Missing or empty files
            // return false.
            long oneDay = 24 * 60 * 60 * 1000;
            if (dTime <= oneDay) {
                return true;
            } else {
                hostApkFile.delete();
                return false;
            }
        }
        return false;
    }

    public void setLastPatchMd5(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 11703, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        BaseAppPreferences.getInstance().putString(KEY_LAST_PATCH_MD5, md5);
    }

    public String getLastPatchMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11704, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Returns an empty string when no patch has been stored, which handleHostUpdate treats as
        // no previous patch.
        return BaseAppPreferences.getInstance().getString(KEY_LAST_PATCH_MD5, "");
    }

    public void setLastPatchSuccessMd5(String md5) {
        if (PatchProxy.proxy(new Object[]{md5}, this, changeQuickRedirect, false, 11705, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        BaseAppPreferences.getInstance().putString(KEY_LAST_PATCH_SUCCESS_MD5, md5);
    }

    public String getLastPatchSuccessMd5() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11706, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        // Returns an empty string when no merge has succeeded; doHintInstallApk then sees a
        // mismatch for any cached file.
        return BaseAppPreferences.getInstance().getString(KEY_LAST_PATCH_SUCCESS_MD5, "");
    }

    // 直接使用原始下载地址
    private String buildDownloadUrl(String rawUrl, String mode) {
        // The mode argument is ignored, so a fallback download after a failed patch fetches
        // exactly the same URL as a normal one.
        return rawUrl;
    }

    /**
     * Callback for the host install: onConfirm after a manual direct install starts, onCancel when
     * the install dialog is dismissed with its cancel button.
     */
    public interface updateApkDialogLinsener {
        public void onConfirm();

        public void onCancel();
    }

}
