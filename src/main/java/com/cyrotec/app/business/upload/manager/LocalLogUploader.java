/*
 * Uploads xlog files from the app's log directory to a server in blocks, and separately uploads
 * only the bytes appended to today's logs since the last confirmed incremental upload. Manual and
 * push requests end in uploadSingleFile, which claims the name in uploadingFiles and runs
 * uploadFileInBlocks: one makeBlock request, putBlock requests for the remaining chunks, then
 * makeFile with an MD5 comparison. Incremental requests from the event bus copy the new byte range
 * into a segment file under segmentDir and send it through the same block path. The stored offset
 * advances only after the MD5 check passes. uploadingFiles serves as both the in-progress set and
 * the per-file retry counter, and a per-day byte total kept in preferences caps how much is sent
 * each day.
 */
package com.cyrotec.app.business.upload.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.upload.api.LocalLogApi;
import com.cyrotec.app.business.upload.entity.LogIncrementalUploadTaskEntity;
import com.cyrotec.app.business.upload.entity.PushUploadLocalLogEntity;
import com.cyrotec.app.business.upload.interfaces.FileUploadListener;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.locallog.LocalLogManager;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.PopStack;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 本地日志上传：手动或push触发的分块上传，以及增量上传
 */
public class LocalLogUploader {
    /**
     * When PatchProxy reports a supported redirect for a method's numeric id, that method returns
     * the proxy's result and skips its own body; every method guarded this way follows that
     * pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 分块上传的单位大小 100K
     */
    private static final int defaultBlockSize = 100 * 1024;

    /**
     * Chunk size in units of defaultBlockSize; the default 40 gives 40 × 102,400 = 4,096,000 bytes
     * per request. loadConfig overwrites it and turns any value ≤ 0 back into 40.
     */
    private static int blockSize = 40;  //每块大小为 blockSize 个单位
    private static boolean incrementalDisabled = false; // 增量上传开关
    /**
     * Minimum gap in milliseconds between two accepted incremental scans, measured with
     * SystemClock.elapsedRealtime().
     */
    private static long incrementalTimeLimit = 60 * 1000; // 时间限制
    /**
     * An incremental upload waits until at least this many new bytes (default 102,400) have been
     * appended past the stored offset.
     */
    private static long incrementalSizeLimit = defaultBlockSize; // 大小限制
    /**
     * Threshold used instead for file names containing ':', default 51,200 bytes.
     */
    private static long incrementalSizeLimit2 = defaultBlockSize / 2; // 文件名含":"的文件的大小限制


    /**
     * Uploading is refused once the day's recorded total exceeds 104,857,600 bytes; the comparison
     * is strict, so a total exactly at the cap still proceeds.
     */
    public static final int maxDailyBytes = 100 * 1024 * 1024;  //日最大传输量100M


    /**
     * Computed once when the class is initialized, from the app instance's SD path; logDir ends
     * with '/', so file names are appended directly.
     */
    public static final String logDir = BaseYMTApp.getApp().getSdPath() + "/log/";
    public static final String segmentDir = BaseYMTApp.getApp().getSdPath() + "/log_segement/";


    /**
     * Runs the incremental segment tasks; the manual and push path runs on the RxJava io scheduler
     * instead.
     */
    private final ExecutorService uploadExecutor = YMTExecutors.getBackgroundExecutor();
    /**
     * Time of the last accepted incremental scan; starting at 0 lets the first call pass once
     * uptime exceeds incrementalTimeLimit.
     */
    private long lastIncrementalTime = 0;
    /**
     * Set once in the constructor; incremental uploads run only when the current process name
     * equals the package name.
     */
    private boolean isMainProcess;

    /**
     * Maps a file name to its count of consecutive failed requests (0 to 3). A present key marks
     * the file as uploading, which blocks a duplicate push request. uploadFileInBlocks removes the
     * key when it finishes or gives up. Segment files are keyed by their generated names.
     */
    private ConcurrentHashMap<String, Integer> uploadingFiles;


    /**
     * Runs once through InstanceHolder; config is loaded and the map created before the instance
     * registers itself on the event bus.
     */
    private LocalLogUploader() {
        isMainProcess = BaseYMTApp.getApp().getApplicationContext().getPackageName().equals(getCurrentProcessName());
        loadConfig();
        uploadingFiles = new ConcurrentHashMap<String, Integer>();
        RxEvents.getInstance().binding(this);
    }

    /**
     * Reads the "client_config" JSON; when it is absent, the static limits keep their current
     * values. The method is called again before each manual upload, so a later config change
     * applies to the next upload, and the block-size fallback runs either way.
     */
    private void loadConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject config = UniversalConfigManager.getInstance().getConfigJson("client_config");
        if (config != null) {
            // optInt returns 0 for a missing or non-numeric key, which the check below turns back
            // into 40.
            blockSize = config.optInt("uploadBlockSize");
            JSONObject inc = config.optJSONObject("incrementalUploadConfig");
            if (inc != null) {
                incrementalDisabled = inc.optBoolean("disableIncrementalUpload", false);
                // Each value is reset to its default whenever incrementalUploadConfig is present
                // but lacks that key.
                incrementalSizeLimit = inc.optInt("incrementalUploadSizeLimit", defaultBlockSize);
                incrementalSizeLimit2 = inc.optInt("incrementalUploadSizeLimit2", defaultBlockSize / 2);
                incrementalTimeLimit = inc.optInt("incrementalUploadTimeLimit", 60 * 1000);
            }
        }
        if (blockSize <= 0) {
            blockSize = 40;
        }
    }


    /**
     * Lazy holder: the instance is created on the first getInstance call, and class initialization
     * guarantees that happens once across threads.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final LocalLogUploader instance = new LocalLogUploader();
    }

    public static LocalLogUploader getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2390, new Class[0], LocalLogUploader.class);
        if (proxyResult.isSupported) {
            return (LocalLogUploader) proxyResult.result;
        }
        return InstanceHolder.instance;

    }


    /**
     * 给手动上传的使用的
     * 上传多个文件并执行回调
     *
     * @param fileName 文件名
     */
    public void uploadFiles(ArrayList<String> fileName, FileUploadListener listener) {
        if (PatchProxy.proxy(new Object[]{fileName, listener}, this, changeQuickRedirect, false, 2391, new Class[]{ArrayList.class, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns without any listener callback.
        if (fileName == null || fileName.size() == 0) {
            return;
        }
        // Reloads config so the blocksize written below reflects the latest value.
        loadConfig();
        // Builds the same JSON shape a push delivers, with "blocksize" and "file_list", so manual
        // uploads reuse uploadFromPush's parsing and per-file flow.
        JSONObject pushUploadLocalLogEntity = new JSONObject();
        try {
            pushUploadLocalLogEntity.put("blocksize", blockSize);
            pushUploadLocalLogEntity.put("file_list", NBSJSONArrayInstrumentation.init(JsonHelper.toJson(fileName)));
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
        }

        // The instanceof test is true for this JSONObject, so the instrumented toString branch is
        // the one taken.
        uploadFromPush(!(pushUploadLocalLogEntity instanceof JSONObject) ? pushUploadLocalLogEntity.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) pushUploadLocalLogEntity), listener);
    }

    public boolean hasUploadingFiles() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2392, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True while any name is registered, including incremental segment files.
        return uploadingFiles.size() > 0;
    }


    /**
     * push点发来的字符串
     *
     * @param pushString
     */
    public void uploadFromPush(String pushString, FileUploadListener listener) {
        if (PatchProxy.proxy(new Object[]{pushString, listener}, this, changeQuickRedirect, false, 2393, new Class[]{String.class, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity, or a null or empty file_list, returns without any listener callback.
        PushUploadLocalLogEntity pushUploadLocalLogEntity = JsonHelper.fromJson(pushString, PushUploadLocalLogEntity.class);
        if (pushUploadLocalLogEntity != null && pushUploadLocalLogEntity.file_list != null && pushUploadLocalLogEntity.file_list.size() > 0) {

            // Files are handled one after another on one io-scheduler thread, and each doOnNext
            // runs the whole blocking upload before the next name is emitted. A RuntimeException
            // escaping one file ends the stream, so later names are skipped and the error goes to
            // notifyUploadError.
            Observable.from(pushUploadLocalLogEntity.file_list)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(file_name -> uploadSingleFile(listener, pushUploadLocalLogEntity, file_name))
                    .subscribe(LocalLogUploader::ignoreResult, throwable -> notifyUploadError(listener, throwable));

        }
    }

    /**
     * Results matter only through the side effects in doOnNext.
     */
    private static void ignoreResult(String file_name) {//ignore
    }

    /**
     * 上传单个文件
     *
     * @param listener
     * @param pushUploadLocalLogEntity
     * @param file_name
     */
    private void uploadSingleFile(FileUploadListener listener, PushUploadLocalLogEntity pushUploadLocalLogEntity, String file_name) {
        if (PatchProxy.proxy(new Object[]{listener, pushUploadLocalLogEntity, file_name}, this, changeQuickRedirect, false, 2408, new Class[]{FileUploadListener.class, PushUploadLocalLogEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A name such as "../x" resolves outside logDir and is rejected before being registered or
        // sent; only a trace is written, and the listener is not called.
        if (!isInsideLogDir(new File(logDir + file_name))) {
            Trace.error("upload_local_log", "push file name is outside log dir",
                    "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return;
        }
        // putIfAbsent claims the name atomically. A non-null previous value means the same name is
        // already uploading, and the caller gets an informational message through onSuccess.
        if (uploadingFiles.putIfAbsent(file_name, 0) != null) {
            if (listener != null) {
                listener.onSuccess("上传中，请勿重复上传");
            }
            return;
        }
        uploadingFiles.put(file_name, 0);
        // Tells bus subscribers that the in-progress set changed; it is posted again when a file
        // leaves the set after a failure or after makeFile.
        RxEvents.getInstance().post("upload_file_result_changed", new Object());
        // Flushes the xlog appender so buffered log lines are on disk before the file's length and
        // contents are read.
        Log.appenderFlush(true);

        File file = new File(logDir + file_name);
        // A missing file is only traced, and the upload still proceeds.
        if (!file.exists()) {
            //文件不存在也照样上报
            Trace.error("upload_local_log", "push file name does not exits",
                    "com/ymt360/app/business/upload/manager/LocalLogUploader");
        }

        // Uses the blocksize carried in the request payload, not the static field; for manual
        // uploads the two match because uploadFiles copied it in.
        uploadFileInBlocks(pushUploadLocalLogEntity.blocksize, file, listener);
    }

    /**
     * Both paths are canonicalized, so ".." segments and symlinks are resolved first. The trailing
     * separator means logDir itself does not match, and neither does a sibling such as the segment
     * directory, whose path starts with the same letters. An IOException yields false.
     */
    private static boolean isInsideLogDir(File file) {
        try {
            String base = new File(logDir).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return false;
        }
    }

    /**
     * Reports the stream error through onSuccess with the exception's message, which may be null,
     * and then traces it.
     */
    private static void notifyUploadError(FileUploadListener listener, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{listener, throwable}, null, changeQuickRedirect, true, 2407, new Class[]{FileUploadListener.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onSuccess(throwable.getMessage());
        }

        Trace.error("upload_local_log", "fail for unknow reason:" + throwable.getMessage(),
                "com/ymt360/app/business/upload/manager/LocalLogUploader");
    }

    /**
     * 上传当天文件并执行回调
     *
     * @param event 触发事件
     */
    public void uploadTodayLogs(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2394, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Today's date as an eight-digit yyyyMMdd string; every file whose name contains it is
        // selected.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        ArrayList<String> fileName = new ArrayList<>();
        String date = sdf.format(System.currentTimeMillis());

        File logdir = new File(logDir);
        File[] files = logdir.listFiles();
        if (files != null) {
            //查找所有当天的log文件 并上传
            for (File file : logdir.listFiles()) {
                if (file.getName().contains(date)) {
                    fileName.add(file.getName());
                }
            }

            // Skips the whole batch while anything is registered, including an incremental segment
            // that is still uploading.
            if (getInstance().hasUploadingFiles()) {
                return;
            }
            // The listener's callbacks do nothing, so progress and results are discarded.
            uploadFiles(fileName, new IgnoringUploadListener(this));
        }
    }

    /**
     * 上传指定几天的文件，多天以,分割(不要有空格)
     * 两位以内的数字表示几天前(0为当天)，更长的按日期字符串匹配文件名
     */
    public void uploadLogsByDays(String days) {
        if (PatchProxy.proxy(new Object[]{days}, this, changeQuickRedirect, false, 2395, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty string does nothing.
        if (TextUtils.isEmpty(days)) {
            return;
        }
        uploadFiles(listLogFilesForDays(days), null);
    }

    /**
     * Turns each comma-separated item into a date fragment and collects the names of log files
     * that contain any fragment. Items longer than two characters are used literally, so an
     * eight-digit date matches as written. Shorter items count days back from now, so "0,1"
     * selects today's and yesterday's yyyyMMdd strings. The HashSet merges items that give the
     * same date, such as "0,00".
     */
    private ArrayList<String> listLogFilesForDays(String days) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{days}, this, changeQuickRedirect, false, 2396, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        String[] dayList = days.split(",");
        HashSet<String> dayset = new HashSet<String>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");


        for (String item : dayList) {
            if (item.length() > 2) {
                dayset.add(item);
            } else {
                int date = 0;
                try {
                    date = Integer.parseInt(item);
                } catch (NumberFormatException e) {
                    // A short non-numeric item such as "a" leaves date at 0, so it selects today's
                    // files.
                    LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
                    e.printStackTrace();
                }

                // The 1000L factor makes the product a long; for example, "3" subtracts
                // 259,200,000 ms.
                dayset.add(sdf.format(System.currentTimeMillis() - date * 24 * 3600 * 1000L));
            }
        }

        ArrayList<String> fileName = new ArrayList<>();

        File logdir = new File(logDir);

        // The directory is listed again for each date string; if a listing fails, the names
        // gathered so far are returned.
        for (String item : dayset) {

            //查找所有文件名包含该天的文件
            File[] logfiles = logdir.listFiles();
            if (logfiles == null) {
                return fileName;
            }
            for (File file : logfiles) {
                if (file.getName().contains(item)) {
                    fileName.add(file.getName());
                }
            }
        }
        return fileName;
    }

    /**
     * 分块上传文件
     * 步骤为：mkblk > bput > bput > ... > mkfile
     */
    private void uploadFileInBlocks(int blockSize, File file, FileUploadListener listener) {

        if (PatchProxy.proxy(new Object[]{new Integer(blockSize), file, listener}, this, changeQuickRedirect, false, 2397, new Class[]{Integer.TYPE, File.class, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checked once per file before any request, so bytes sent while this file uploads do not
        // stop it partway. Over the cap, the name is removed with no listener call and no
        // result-changed post.
        if (isDailyLimitExceeded()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String date = sdf.format(System.currentTimeMillis());
            Trace.warn("upload_local_log_exceed_limit",
                    "size is:" + LocalLogManager.getInstance().getPreferences().getLong(date + "_totalbytes", 0), "com/ymt360/app/business/upload/manager/LocalLogUploader");
            uploadingFiles.remove(file.getName());
            return;
        }
        if (listener != null) {
            listener.onStart();
        }

        // Stays empty unless makeBlock succeeds, which leads to the empty-token exit below.
        String token = "";

        // Retry loop for the first block. Each RuntimeException raises the stored count and
        // retries, and success resets it to 0 and breaks. After failures at counts 1, 2 and 3 the
        // condition fails, and the loop also ends if the key has been removed.
        while (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) < 3) {
            // For example, 102,400 × 40 = 4,096,000 bytes; the product is computed in int and then
            // widened.
            long firstChunkSize = defaultBlockSize * blockSize;
            try {
                token = makeBlock(firstChunkSize, file.getAbsolutePath());
                uploadingFiles.put(file.getName(), 0);
            } catch (RuntimeException e) {
                LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
                uploadingFiles.put(file.getName(), uploadingFiles.get(file.getName()) + 1);
                continue;
            }
            break;
        }

        //重试3次仍失败则放弃该文件
        if (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) >= 3) {
            uploadingFiles.remove(file.getName());
            RxEvents.getInstance().post("upload_file_result_changed", new Object());
            if (listener != null) {
                listener.onSuccess("上传失败");
            }
            Trace.error("upload_local_log", "makeblock fail,filename:" + file.getName(),
                    "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return;
        }
        // A successful response can still carry an empty token, which is handled as a failure too.
        if (TextUtils.isEmpty(token)) {
            uploadingFiles.remove(file.getName());
            RxEvents.getInstance().post("upload_file_result_changed", new Object());
            if (listener != null) {
                listener.onSuccess("上传失败");
            }
            Trace.error("upload_local_log", "makeblock fail,token empty filename:" + file.getName(),
                    "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return;
        }

        // The int product stays positive only for blockSize up to 20,971.
        int chunkSize = defaultBlockSize * blockSize;
        long chunkLength = chunkSize;
        // A file no larger than one chunk goes straight to makeFile. For example, a
        // 10,000,000-byte file with 4,096,000-byte chunks sends putBlock at offsets 4,096,000 and
        // 8,192,000 after the first block.
        if (chunkLength < file.length()) {//有后续块的上传
            for (int offset = chunkSize; offset < file.length(); offset += chunkSize) {
                // The same three-try rule applies to each chunk, and the counter resets to 0 after
                // every successful chunk, so failures do not add up across chunks.
                while (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) < 3) {
                    try {
                        // chunkLength is the full chunk size on every call, including the last,
                        // shorter one. The returned token is discarded, and the token from
                        // makeBlock is reused for every chunk and for makeFile.
                        putBlock(chunkLength, token, file.getAbsolutePath(), offset);
                        uploadingFiles.put(file.getName(), 0);
                    } catch (RuntimeException e) {
                        LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
                        uploadingFiles.put(file.getName(), uploadingFiles.get(file.getName()) + 1);
                        continue;
                    }
                    break;
                }
                //重试3次仍失败则放弃该文件
                if (uploadingFiles.get(file.getName()) != null && uploadingFiles.get(file.getName()) >= 3) {
                    uploadingFiles.remove(file.getName());
                    RxEvents.getInstance().post("upload_file_result_changed", new Object());
                    if (listener != null) {
                        listener.onSuccess("上传失败");
                    }
                    Trace.error("upload_local_log", "bput fail,at offset:" + offset + ",filename:" + file.getName(),
                            "com/ymt360/app/business/upload/manager/LocalLogUploader");
                    return;
                }
            }
        }

        // The empty-token case already returned above; makeFile is what removes the name from
        // uploadingFiles on this path.
        if (!TextUtils.isEmpty(token)) {
            makeFile(token, file, file.length(), listener);
        }
    }


    /**
     * Sends a synchronous MakeBlockRequest of firstChunkSize bytes for the file and returns the
     * server's token. A null or error response, or missing data, throws RuntimeException carrying
     * the response JSON, and the caller's retry loop counts it.
     */
    private String makeBlock(long firstChunkSize, String absolutePath) throws RuntimeException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(firstChunkSize), absolutePath}, this, changeQuickRedirect, false, 2398, new Class[]{Long.TYPE, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LocalLogApi.MakeBlockRequest makeBlockRequest = new LocalLogApi.MakeBlockRequest(firstChunkSize, absolutePath, true);
        LocalLogApi.MakeBlockResponse makeBlockResponse = API.fetchSync(makeBlockRequest, "");
        if (makeBlockResponse != null && !makeBlockResponse.isStatusError() && makeBlockResponse.data != null) {
            return makeBlockResponse.data.token;
        } else {
            throw new RuntimeException("response fail:" + JsonHelper.toJson(makeBlockResponse));
        }
    }

    /**
     * Same contract as makeBlock, for the chunk starting at offset; firstChunkSize carries this
     * chunk's length.
     */
    private String putBlock(long firstChunkSize, String token, String absolutePath, int offset) throws RuntimeException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(firstChunkSize), token, absolutePath, new Integer(offset)}, this, changeQuickRedirect, false, 2399, new Class[]{Long.TYPE, String.class, String.class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        LocalLogApi.BlockPutRequest blockPutRequest = new LocalLogApi.BlockPutRequest(firstChunkSize, offset, absolutePath, token, true);
        LocalLogApi.MakeBlockResponse makeBlockResponse = API.fetchSync(blockPutRequest, "");
        if (makeBlockResponse != null && !makeBlockResponse.isStatusError() && makeBlockResponse.data != null) {
            return makeBlockResponse.data.token;
        } else {
            throw new RuntimeException("response fail:" + JsonHelper.toJson(makeBlockResponse));
        }
    }

    /**
     * Asks the server to assemble the blocks under "<csid>_<local file name>" with the full
     * length, then compares the server's MD5 with a locally computed one. A matching MD5 is
     * reported through listener.onFailure, while a mismatch or a bad response goes through
     * onSuccess with a message. Unless an exception escapes, the name is removed from
     * uploadingFiles afterwards.
     */
    private void makeFile(String token, File file, long length, FileUploadListener listener) {

        if (PatchProxy.proxy(new Object[]{token, file, new Long(length), listener}, this, changeQuickRedirect, false, 2400, new Class[]{String.class, File.class, Long.TYPE, FileUploadListener.class}, Void.TYPE).isSupported) {
            return;
        }

        //文件名构造为: 用户标识 + "_" + 本地文件名

        LocalLogApi.MakeFileRequest makeFileRequest = new LocalLogApi.MakeFileRequest(token,
                BaseYMTApp.getApp().getUserInfo().getCsid() + "_" + file.getName(), length);
        LocalLogApi.MakeBlockResponse makeBlockResponse = API.fetchSync(makeFileRequest, "");
        if (makeBlockResponse != null && !makeBlockResponse.isStatusError() && makeBlockResponse.data != null
                && !TextUtils.isEmpty(makeBlockResponse.data.token) && !TextUtils.isEmpty(makeBlockResponse.data.md5)) {
            //文件md5校验
            try {
                // Hashes the file as it is now; if it changed after its blocks were read, the
                // hashes differ and the mismatch branch runs.
                String md5 = ZpathMD5Util.getFileMD5(file);
                if (makeBlockResponse.data.md5.equals(md5)) {
                    //md5校验成功
                    if (listener != null) {
                        listener.onFailure();
                    }
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    if (listener != null) {
                        listener.onSuccess("创建文件失败");
                    }

                    Trace.error("upload_local_log", "make file fail: md5 check fail,local md5 is " + md5 + ",last modified at time :"
                            + sdf.format(file.lastModified()), "com/ymt360/app/business/upload/manager/LocalLogUploader");
                }
            } catch (IOException e) {
                // The listener gets no callback here, so an incremental segment keeps its temp
                // file and its stored offset does not advance.
                LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
                Trace.error("upload_local_log", "make file fail: " + e.getMessage(), "com/ymt360/app/business/upload/manager/LocalLogUploader");
            }
        } else {
            if (listener != null) {
                listener.onSuccess("创建文件失败");
            }
            Trace.error("upload_local_log", "make file fail: " + JsonHelper.toJson(makeBlockResponse), "com/ymt360/app/business/upload/manager/LocalLogUploader");
        }

        // Runs after every branch above.
        uploadingFiles.remove(file.getName());
        RxEvents.getInstance().post("upload_file_result_changed", new Object());
    }


    /**
     * 校验当日上传量是否超过上限
     *
     * @return 超了true
     */
    private boolean isDailyLimitExceeded() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2401, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The key is "<yyyyMMdd>_totalbytes", so the count starts again from 0 on each new
        // calendar day in the device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(System.currentTimeMillis());
        long alreadyFlow = LocalLogManager.getInstance().getPreferences().getLong(date + "_totalbytes", 0);
        return alreadyFlow > maxDailyBytes;
    }

    /**
     * 累计当日上传的字节数
     */
    public static byte[] countBytes(byte[] buf) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{buf}, null, changeQuickRedirect, true, 2402, new Class[]{byte[].class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // Adds buf.length (0 for null) to today's total and returns buf unchanged, so the method
        // can sit inline where bytes are produced. For example, a stored 1,000 plus a 500-byte
        // buffer stores 1,500.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(System.currentTimeMillis());
        long record = LocalLogManager.getInstance().getPreferences().getLong(date + "_totalbytes", 0);
        int increase = buf == null ? 0 : buf.length;
        com.cyrotec.app.log.codelog.Log.infoTagged("upload_local_log", "count bytes increase:" + increase, "com/ymt360/app/business/upload/manager/LocalLogUploader");
        record += increase;
        com.cyrotec.app.log.codelog.Log.infoTagged("upload_local_log", "count bytes total:" + record, "com/ymt360/app/business/upload/manager/LocalLogUploader");
        LocalLogManager.getInstance().getPreferences().putLong(date + "_totalbytes", record).apply();
        return buf;
    }


    /**
     * Finds this process's name by matching its pid in the running-process list. The result is an
     * empty string if no entry matches, and the package name if the list itself is null.
     */
    private String getCurrentProcessName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2403, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) BaseYMTApp.getApp().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo process : processInfos) {
                if (process.pid == pid) {
                    processName = process.processName;
                }
            }
            return processName;
        } else {
            return BaseYMTApp.getApp().getPackageName();
        }
    }


    /**
     * 增量日志上传
     */
    public void execIncrementalUpload(Object object) {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 2404, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the process whose name equals the package name runs incremental uploads; other
        // processes log and return.
        if (!isMainProcess) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "not main process,dont upload", "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return;
        }
        com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "execIncrementalUpload", "com/ymt360/app/business/upload/manager/LocalLogUploader");
        if (incrementalDisabled) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "execIncrementalUpload return.enableIncrementalUpload is false", "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return;
        }
        // Throttle: with the default 60,000 ms limit, a call 30 s after the last accepted one is
        // refused and logged, while a call 61 s after runs. The timestamp is set before scanning,
        // so a scan that finds nothing still starts a new interval.
        if (SystemClock.elapsedRealtime() - lastIncrementalTime > incrementalTimeLimit) {
            lastIncrementalTime = SystemClock.elapsedRealtime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            ArrayList<String> fileName = new ArrayList<>();
            String date = sdf.format(System.currentTimeMillis());

            File logdir = new File(logDir);
            File[] files = logdir.listFiles();

            if (files != null) {
                for (File file : files) {
                    // Only names containing today's yyyyMMdd are candidates, so earlier days'
                    // files are not revisited here.
                    if (file.getName().contains(date)) {
                        fileName.add(file.getName());
                    }
                }

                if (fileName.size() == 0) {
                    com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "logdir.listFiles() ,files.size() == 0", "com/ymt360/app/business/upload/manager/LocalLogUploader");
                    return;
                }
                for (String filename : fileName) {
                    // One task per file on the background executor; each task reads and writes
                    // that file's preference keys.
                    uploadExecutor.submit(new LocalLogIncrementalUploadTask(filename));
                }
            } else {
                com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "logdir.listFiles() == null", "com/ymt360/app/business/upload/manager/LocalLogUploader");
            }


        } else {
            com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "execIncrementalUpload return.request later", "com/ymt360/app/business/upload/manager/LocalLogUploader");
        }
    }

    /**
     * Decides for one log file whether enough new bytes exist to upload and where the segment
     * starts. State lives in preferences under "<name>_offset", the bytes already uploaded, and
     * "<name>_createIndex", which rises when the file shrinks below the offset and is treated as a
     * new file with the same name.
     */
    private class LocalLogIncrementalUploadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LogIncrementalUploadTaskEntity taskEntity;

        public LocalLogIncrementalUploadTask(LogIncrementalUploadTaskEntity taskEntity) {
            this.taskEntity = taskEntity;
        }

        public LocalLogIncrementalUploadTask(String filename) {
            LogIncrementalUploadTaskEntity taskEntity = new LogIncrementalUploadTaskEntity();
            taskEntity.file_name = filename;
            this.taskEntity = taskEntity;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2416, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Thread thread = Thread.currentThread();
            PopStack.pop("locallog-incremental-upload");
            thread.setName("com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
            long task_time = System.currentTimeMillis();
            if (taskEntity == null || TextUtils.isEmpty(taskEntity.file_name)) {
                com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "currTaskEntity is null", "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                return;
            }

            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "start task:" + JsonHelper.toJson(taskEntity), "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
            Log.appenderFlush(true);
            File file = new File(logDir + "/" + taskEntity.file_name);

            // "_creation_time" is read only for the log line below.
            long recorded_creation_time = LocalLogManager.getInstance().getPreferences().getLong(taskEntity.file_name + "_creation_time", 0);
            int recored_created_index = LocalLogManager.getInstance().getPreferences().getInt(taskEntity.file_name + "_createIndex", 0);
            long recored_offset = LocalLogManager.getInstance().getPreferences().getLong(taskEntity.file_name + "_offset", 0);
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "recorded_creation_time:  " + recorded_creation_time + ",recored_created_index: " + recored_created_index
                    + ",recored_offset : " + recored_offset, "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");

            if (file.exists()) {
                long file_length = file.length();
                com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "current logfile file_length is:  " + file_length, "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                int createIndex = 0;
                long offset = 0;

                // A file shorter than the stored offset is treated as replaced, so the index rises
                // and the upload restarts at byte 0. For example, offset 500,000, length 120,000
                // and index 2 give index 3 and offset 0.
                if (file_length < recored_offset) { //同名文件发生变化
                    createIndex = recored_created_index + 1;
                    offset = 0;
                } else {
                    createIndex = recored_created_index;
                    offset = recored_offset;
                }

                // && binds tighter than ||, so the threshold is chosen by whether the name
                // contains ':'. For example, offset 300,000 and length 350,000 leave 50,000 new
                // bytes, below 102,400, so the task waits for more data.
                if (!taskEntity.file_name.contains(":") && file_length - offset < incrementalSizeLimit
                        || taskEntity.file_name.contains(":") && file_length - offset < incrementalSizeLimit2) {
                    com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "under size limit.", "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                    return;
                }
                // Writing the index and the starting offset before the upload means a replaced
                // file is next compared against offset 0, so the same shrink does not raise the
                // index again. The offset moves to the file length only once the segment is
                // confirmed.
                LocalLogManager.getInstance().getPreferences().putInt(taskEntity.file_name + "_createIndex", createIndex); //先记录了再说。
                LocalLogManager.getInstance().getPreferences().putLong(taskEntity.file_name + "_offset", offset);
                com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "upload task time 1:" + (System.currentTimeMillis() - task_time), "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
                // file_length is fixed here, so bytes appended later belong to the next segment.
                uploadIncrementalSegment(taskEntity.file_name, createIndex, offset, file_length);
            } else {
                com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "file " + taskEntity.file_name + " does not exist!", "com/cyrotec/app/business/upload/manager/LocalLogUploader$LocalLogIncrementalUploadTask");
            }
        }
    }

    /**
     * Copies bytes [offset, file_length) into a segment file and uploads it through the normal
     * block path with the current static blockSize. The segment name is registered directly,
     * without the putIfAbsent guard used for pushed files.
     */
    private void uploadIncrementalSegment(String fileName, int createIndex, long offset, long file_length) {
        if (PatchProxy.proxy(new Object[]{fileName, new Integer(createIndex), new Long(offset), new Long(file_length)}, this, changeQuickRedirect, false, 2405, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long task_time = System.currentTimeMillis();
        File tempFile = writeSegmentFile(fileName,
                createIndex, offset, file_length);
        com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "upload task time 2:" + (System.currentTimeMillis() - task_time), "com/ymt360/app/business/upload/manager/LocalLogUploader");

        if (tempFile != null) {
            uploadingFiles.put(tempFile.getName(), 0);
            // file_length is passed as the offset to store once the upload is confirmed.
            uploadFileInBlocks(blockSize, tempFile, new IncrementalSegmentUploadListener(this, fileName, tempFile, file_length));
        } else {
            com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "temp file" + fileName + " empty", "com/ymt360/app/business/upload/manager/LocalLogUploader");
        }
    }

    /**
     * Returns null when there are no new bytes or when copying fails.
     */
    private File writeSegmentFile(String fileName, int createIndex, long offset, long file_length) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileName, new Integer(createIndex), new Long(offset), new Long(file_length)}, this, changeQuickRedirect, false, 2406, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        if (offset == file_length) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "offset == target_end", "com/ymt360/app/business/upload/manager/LocalLogUploader");
            return null;
        }
        // Drops the last five characters, the length of ".xlog", and appends the index, the start
        // offset and the inclusive end. For example, "a.xlog" with index 1, offset 0 and length
        // 2048 becomes "a_1_0_2047.xlog". A name shorter than five characters makes substring
        // throw.
        String segmentFileName = fileName.substring(0, fileName.length() - 5) + "_" + createIndex + "_" + offset + "_" + (file_length - 1) + ".xlog";

        File tempFile = new File(segmentDir + "/" + segmentFileName);
        File tempDir = new File(segmentDir);
        // If mkdirs fails, the FileOutputStream below throws, and the catch returns null.
        if (!tempDir.exists()) {
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "tempDir 不存在", "com/ymt360/app/business/upload/manager/LocalLogUploader");
            tempDir.mkdirs();
        }

        FileOutputStream w = null;
        RandomAccessFile r = null;

        try {
            w = new FileOutputStream(tempFile);
            File src = new File(logDir + "/" + fileName);

            r = new RandomAccessFile(src, "r");
            r.length();
            r.seek(offset);  //文件从记录的偏移量读

            byte[] buffer = new byte[4096];
            int len = 0;

            // Caps the copy at file_length, so data appended after the length was read is
            // excluded; the int cast limits a segment to about 2 GB.
            int left = (int) (file_length - offset);

            // For example, with left = 10,000 and 4,096-byte reads, two full buffers are written
            // (left drops to 1,808), then 1,808 bytes of the third read, and the loop stops. If
            // the file ends first, fewer bytes are written without an error.
            while ((len = r.read(buffer)) != -1) {
                if (len < left) {
                    w.write(buffer, 0, len);
                    left -= len;
                } else {
                    w.write(buffer, 0, left);
                    break;
                }
            }
            w.close();
            r.close();
            return tempFile;

        } catch (Exception e) {
            // Any failure, such as a missing source file, closes whatever streams were opened and
            // returns null; a partly written segment file stays on disk.
            LocalLog.log(e, "com/ymt360/app/business/upload/manager/LocalLogUploader");
            try {
                if (r != null) {
                    r.close();
                }
            } catch (IOException e1) {
                LocalLog.log(e1, "com/ymt360/app/business/upload/manager/LocalLogUploader");
                e1.printStackTrace();
            }

            try {
                if (w != null) {
                    w.close();
                }
            } catch (IOException e1) {
                LocalLog.log(e1, "com/ymt360/app/business/upload/manager/LocalLogUploader");
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Listener whose callbacks do nothing, for callers that need no feedback.
     */
    private static class IgnoringUploadListener implements FileUploadListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LocalLogUploader uploader;

        IgnoringUploadListener(LocalLogUploader uploader) {
            this.uploader = uploader;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(long writedSize, long totalSize) {

        }

        @Override
        public void onSuccess(String response) {

        }

        @Override
        public void onFailure() {

        }
    }

    /**
     * Links a segment upload back to the incremental state, holding the source log name, the temp
     * segment and the offset to store once uploadFileInBlocks confirms the upload.
     */
    private static class IncrementalSegmentUploadListener implements FileUploadListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LocalLogUploader uploader;
        final String fileName;
        final File tempFile;
        final long newOffset;

        IncrementalSegmentUploadListener(LocalLogUploader uploader, String fileName, File tempFile, long newOffset) {
            this.uploader = uploader;
            this.fileName = fileName;
            this.tempFile = tempFile;
            this.newOffset = newOffset;
        }

        @Override
        public void onStart() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2413, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "start upload file:" + fileName, "com/cyrotec/app/business/upload/manager/LocalLogUploader$2");
        }

        @Override
        public void onProgress(long writedSize, long totalSize) {

        }

        /**
         * 上传出错，删除临时文件
         */
        @Override
        public void onSuccess(String response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2415, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The source offset is left unchanged, so the next incremental run copies the same
            // range again, together with anything appended since.
            com.cyrotec.app.log.codelog.Log.errorTagged("incremental_upload", "upload file:" + tempFile.getName() + " err. " + response, "com/cyrotec/app/business/upload/manager/LocalLogUploader$2");
            tempFile.delete();
        }

        /**
         * 上传完成，记录新的偏移量并删除临时文件
         */
        @Override
        public void onFailure() {

            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2414, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String name = tempFile.getName();
            // Only this callback advances the offset; makeFile reaches it when the server's MD5
            // matches the local one.
            LocalLogManager.getInstance().getPreferences().putLong(fileName + "_offset", newOffset);
            com.cyrotec.app.log.codelog.Log.infoTagged("incremental_upload", "upload file:" + name + " succ!. new offset is:" + newOffset, "com/cyrotec/app/business/upload/manager/LocalLogUploader$2");
            tempFile.delete();
        }
    }
}
