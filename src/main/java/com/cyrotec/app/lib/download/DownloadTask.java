/*
 * Holds the settings for one file download and builds them fluently: YmtDownLoad.create calls the
 * constructor with a url and type, each setter returns this so calls chain, and startTask hands
 * the task to the FileDownloadManager singleton and returns the task's id. getId derives the id
 * lazily and caches it in mId, so path, md5 and url should be settled before the first startTask
 * or getId call. Request headers live in a FileDownloadHeader that is created on the first
 * addHeader under headerCreateLock. Every public method beyond plain getters and single-field
 * setters first offers its call to Robust's PatchProxy and returns the patch's result when a
 * loaded patch supports it.
 */
package com.cyrotec.app.lib.download;

import android.os.Environment;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.lib.download.ymtinternal.entity.FileDownloadHeader;
import com.cyrotec.app.lib.download.ymtinternal.manager.FileDownloadManager;
import com.cyrotec.app.lib.download.ymtinternal.util.FileDownloadUtils;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 创建下载任务类
 */
public class DownloadTask {
    /**
     * PatchProxy consults this field; while it holds no patch for a method, the proxy result is
     * unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String mUrl; //下载地址
    private String mPath; // 文件路径
    private String mFilename;//名字
    private FileDownloadListener mListener;//下载文件的监听类
    private FileDownloadHeader mHeader;//File下载器请求的请求头
    private boolean mPathAsDirectory;//路径是否作为目录
    private int mAutoRetryTimes;//自动的尝试次数
    private int total;//总大小
    private  String mFileMd5;//md5验证
    private boolean mIsWifiRequired;//是否是wifi才可下载
    private int mCallbackProgressTimes;//默认回调10次
    private int mCallbackProgressMinIntervalMillis;//回调间隔10毫秒
    private boolean mIsForceReDownload;//是否重新下载
    private int type = YmtDownLoad.TYPE_OTHER;  //类型
    private int mId;//下载器的id
    private boolean overided = false;

    //初始化
    {
        mIsWifiRequired = false;
        mCallbackProgressTimes = DownloadTask.DEFAULT_CALLBACK_PROGRESS_TIMES;
        mCallbackProgressMinIntervalMillis =
                DownloadTask.DEFAULT_CALLBACK_PROGRESS_MIN_INTERVAL_MILLIS;

        mIsForceReDownload = false;
    }


    /**
     * Computed once when the class loads, from the external storage root, so a task created later
     * still uses the directory found at that moment.
     */
    private static final String DEFAULT_DIR = Environment.getExternalStorageDirectory().getAbsoluteFile().toString() + "/ymt360/mass" + File.separator + "download";

    /**
     * Defaults to directory mode in DEFAULT_DIR with no retries and total 0; mFilename stays null
     * until setmFilename or setPath(path, false) sets it.
     */
    DownloadTask(String url, int type) {
        this.mPath = DownloadTask.DEFAULT_DIR;
        this.mAutoRetryTimes = 0;
        this.mPathAsDirectory = true;
        this.total = 0;
        this.mUrl = url;
        this.type = type;
    }

    /**
     * 设置文件的地址，path作为文件路径
     * @param path
     * @return
     */
    public DownloadTask setPath(String path) {
        // The proxy result is checked before any real work, so a supporting patch fully replaces
        // this method.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 3651, new Class[]{String.class}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        // A single path is taken as a full file path, not a directory.
        return setPath(path, false);
    }

    /**
     * 此方法设置文件的地址path
     * @param path
     * @param pathAsDirectory
     * @return
     */
    public DownloadTask setPath(String path, boolean pathAsDirectory) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path, new Byte(pathAsDirectory ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3652, new Class[]{String.class, Boolean.TYPE}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        mPath = path;
        mPathAsDirectory = pathAsDirectory;

        // For a file path the name comes from its last part: "/sdcard/a/b.apk" sets mFilename to
        // "b.apk"; in directory mode any earlier filename is kept.
        if (!pathAsDirectory) {
            final File targetFile = new File(path);
            mFilename = targetFile.getName();
        }

        return this;
    }

    public DownloadTask setListener(FileDownloadListener listener) {
        mListener = listener;

        return this;
    }

    public DownloadTask setCallbackProgressMinInterval(int minIntervalMillis) {
        mCallbackProgressMinIntervalMillis = minIntervalMillis;
        return this;
    }

    public DownloadTask setForceReDownload(boolean isForceReDownload) {
        mIsForceReDownload = isForceReDownload;
        return this;
    }

    public DownloadTask setAutoRetryTimes(int times) {
        mAutoRetryTimes = times;
        return this;
    }

    public DownloadTask setWifiRequired(boolean isWifiRequired) {
        mIsWifiRequired = isWifiRequired;
        return this;
    }

    public int startTask() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3653, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The manager receives the task itself, then getId supplies the value a caller later
        // passes to YmtDownLoad.cancelTask.
        FileDownloadManager.getInstance().execute(this);
        return getId();
    }

    public int startTask(ThreadPoolExecutor hostExecutor) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostExecutor}, this, changeQuickRedirect, false, 3654, new Class[]{ThreadPoolExecutor.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Runs on the caller's executor; the matching YmtDownLoad.cancelTask overload also takes
        // an executor.
        FileDownloadManager.getInstance().execute(this, hostExecutor);
        return getId();
    }

    public DownloadTask setmFilename(String mFilename) {
        this.mFilename = mFilename;
        return this;
    }

    public DownloadTask setmFileMd5(String mFileMd5){
        this.mFileMd5 = mFileMd5;
        return this;
    }

    public DownloadTask setOverided(boolean overided) {
        this.overided = overided;
        return this;
    }

    public DownloadTask addHeader(String name, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name, value}, this, changeQuickRedirect, false, 3655, new Class[]{String.class, String.class}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        // The header object must exist before add, since mHeader starts null.
        checkAndCreateHeader();
        mHeader.add(name, value);
        return this;
    }

    public DownloadTask addHeader(String line) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{line}, this, changeQuickRedirect, false, 3656, new Class[]{String.class}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        checkAndCreateHeader();
        mHeader.add(line);
        return this;
    }


    public DownloadTask removeAllHeaders(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3657, new Class[]{String.class}, DownloadTask.class);
        if (proxyResult.isSupported) {
            return (DownloadTask) proxyResult.result;
        }
        // When no header was ever added there is nothing to remove, so the task is returned
        // unchanged instead of touching a null mHeader.
        if (mHeader == null) {
            synchronized (headerCreateLock) {
                if (mHeader == null) {
                    return this;
                }
            }
        }
        mHeader.removeAll(name);
        return this;
    }

    public DownloadTask setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public int getId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3658, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Zero means not yet computed, so a nonzero id is reused even if path or md5 changed after
        // the first call.
        if (mId != 0) {
            return mId;
        }
        // With an md5 set, the id comes from the md5 and path only; the url is not passed in.
        if(!TextUtils.isEmpty(mFileMd5)){//有md5时按md5和路径生成id
            return mId = FileDownloadUtils.generateByMd5Id(mFileMd5,mPath);
        }else{
            if (TextUtils.isEmpty(mPath) || TextUtils.isEmpty(mUrl)) {
                // Zero is stored, so the next call tries again once path and url are both set.
                mId = 0;
            } else {
                // Directory mode is part of the input, so the same url and path string can give
                // different ids as a directory and as a file.
                mId = FileDownloadUtils.generateId(mUrl, mPath, mPathAsDirectory);
            }
        }
        return mId;
    }

    public String getmUrl() {
        return mUrl;
    }

    public String getmPath() {
        return mPath;
    }

    public String getmFilename() {
        return mFilename;
    }

    public boolean ismPathAsDirectory() {
        return mPathAsDirectory;
    }

    public FileDownloadListener getmListener() {
        return mListener;
    }

    public int getmAutoRetryTimes() {
        return mAutoRetryTimes;
    }

    public boolean ismIsWifiRequired() {
        return mIsWifiRequired;
    }

    public int getmCallbackProgressTimes() {
        return mCallbackProgressTimes;
    }

    public int getmCallbackProgressMinIntervalMillis() {
        return mCallbackProgressMinIntervalMillis;
    }

    public boolean ismIsForceReDownload() {
        return mIsForceReDownload;
    }

    public int getType() {
        return type;
    }

    public boolean isOverided() {
        return overided;
    }

    public FileDownloadHeader getHeader() {
        return mHeader;
    }


    /**
     * Guards lazy creation of mHeader so concurrent addHeader calls do not each create their own
     * header object.
     */
    private final Object headerCreateLock = new Object();


    private static final int DEFAULT_CALLBACK_PROGRESS_TIMES = 10;


    private static final int DEFAULT_CALLBACK_PROGRESS_MIN_INTERVAL_MILLIS = 10;


    private void checkAndCreateHeader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3659, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The check is repeated inside the lock because another thread may have created the header
        // while this one waited.
        if (mHeader == null) {
            synchronized (headerCreateLock) {
                if (mHeader == null) {
                    mHeader = new FileDownloadHeader();
                }
            }
        }
    }
}
