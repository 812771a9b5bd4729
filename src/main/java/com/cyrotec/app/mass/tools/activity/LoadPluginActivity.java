/*
 * Loads one on-demand plugin, named by the "packageName" intent extra, and reports the outcome to
 * the caller through the activity result. onCreate checks that extra and requests the plugin
 * update list. handleUpdateResponse then runs an Rx chain that picks the matching entry, downloads
 * its APK, checks the file MD5, and returns to the main thread. There the plugin is registered
 * with PluginManager, a "lazyPluginLoaded" event is posted, and the activity finishes with
 * RESULT_OK. Any failure, missing entry or MD5 mismatch shows a toast and finishes with
 * RESULT_CANCELED. downloadTaskId links downloadPlugin to onDestroy, which cancels a running
 * download.
 */
package com.cyrotec.app.mass.tools.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.R;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.ui.view.GifView;
import com.cyrotec.app.update.api.UpdateAPI;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

@PageID("page_load_plugin")
@PageName("加载插件页")
public class LoadPluginActivity extends ToolsActivity {

    /**
     * Key of the plugin to load, compared against the keys of the update response's package map.
     */
    String packageName = "";
    String hint = "认证工具加载中...";
    /**
     * Holds the id of the last download started by downloadPlugin; it stays 0 until then, so
     * onDestroy skips cancelling.
     */
    private int downloadTaskId;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadplugin);
        setTitleText("");
        GifView gifView = (GifView) findViewById(R.id.gif_loading);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        gifView.setGifResource(R.drawable.ic_loading);
        gifView.play();
        packageName = getIntent().getStringExtra("packageName");
        hint = getIntent().getStringExtra("hint");
        ((TextView) findViewById(R.id.tv_hint)).setText(hint);
        // With no package name there is nothing to match, so the activity closes before any
        // request is made.
        if (TextUtils.isEmpty(packageName)) {
            finish();
            return;
        }
        getPageInfo();
    }

    private void getPageInfo() {
        api.fetch(new UpdateAPI.LazyPluginUpdateRequest(), new IAPICallback<UpdateAPI.LazyPluginUpdateResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, DataResponse<UpdateAPI.LazyPluginUpdateResponse> response) {
                // Progress reaches 10 once the update list arrives, and download progress is added
                // on top of this value.
                progressBar.setProgress(10);
                UpdateAPI.LazyPluginUpdateResponse updateResponse = response.responseData;
                if (updateResponse != null && !updateResponse.isStatusError()) {
                    handleUpdateResponse(updateResponse);
                } else {
                    ToastUtil.show("加载失败，请稍后重试");
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }

            @Override
            public void receivedResponse(IAPIRequest request, DataResponse<UpdateAPI.LazyPluginUpdateResponse> response) {

            }
        });
    }

    private void handleUpdateResponse(UpdateAPI.LazyPluginUpdateResponse response) {
        // Any step that yields nothing ends in switchIfEmpty's error and therefore in
        // onLoadFailed: a null or empty map, no key equal to packageName, or an MD5 mismatch. A
        // download error also reaches onLoadFailed, through the subject's onError.
        Observable.just(response.getPackages())
                .filter(map -> hasPlugins(map))
                .subscribeOn(Schedulers.io())
                .flatMap(map -> entriesOf(map))
                .filter(entry -> isTargetPackage(entry))
                .flatMap(entry -> downloadPlugin(entry))
                .filter(plugin -> verifyPluginMd5(plugin))
                .switchIfEmpty(Observable.<LazyPlugin>error(new IllegalStateException("plugin not available")))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(plugin -> onPluginDownloaded(plugin), e -> onLoadFailed(e));
    }

    private static Boolean hasPlugins(Map map) {
        return map != null && map.size() > 0;
    }

    /**
     * Emits every entry in the map's iteration order, so isTargetPackage can keep only the one
     * wanted.
     */
    private static Observable<Map.Entry<String, LazyPlugin>> entriesOf(Map<String, LazyPlugin> map) {
        return Observable.from(map.entrySet());
    }

    private void onPluginDownloaded(LazyPlugin plugin) {
        progressBar.setProgress(115);
        PluginManager.getInstance().registerLazyPlugin(plugin);
        progressBar.setProgress(120);
        RxEvents.getInstance().post("lazyPluginLoaded", packageName);
        setResult(RESULT_OK);
        finish();
    }

    private void onLoadFailed(Throwable e) {
        ToastUtil.show("加载失败，请稍后重试");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Hashes the downloaded file at plugin.local and compares it with the expected plugin.md5. An
     * IOException returns false, which drops the plugin just as a mismatch does.
     */
    private Boolean verifyPluginMd5(LazyPlugin plugin) {
        progressBar.setProgress(112);
        try {
            String md5 = ZpathMD5Util.getFileMD5(new File(plugin.local));
            if (md5.equals(plugin.md5)) {
                return true;
            }
        } catch (IOException e) {
            Trace.d("lazyPluginUpdate md5 fetch fail", "", "com/ymt360/app/mass/tools/activity/LoadPluginActivity");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fills in packageName and local on the map's own LazyPlugin object and returns a subject. The
     * subject emits that object once the download completes, or an error if it fails.
     */
    private Observable<LazyPlugin> downloadPlugin(Map.Entry<String, LazyPlugin> entry) {
        PublishSubject<LazyPlugin> subject = PublishSubject.create();
        LazyPlugin value = entry.getValue();
        value.packageName = entry.getKey();
        // The file name is the MD5 of the URL plus a fixed suffix, so a given URL always maps to
        // the same .apk under appDataPath.
        value.local = BaseAppConstants.appDataPath + ZpathMD5Util.getMD5((value.url + "hand").getBytes()) + ".apk";
        downloadTaskId = YmtDownLoad.getInstance().create(value.url, 1).setPath(value.local).setCallbackProgressMinInterval(1000).setmFileMd5(value.md5).setOverided(true).setListener(new FileDownloadListener() {
            @Override
            public void started(DownloadTask task) {
                super.started(task);
            }

            @Override
            public void progress(DownloadTask task, int soFarBytes, int totalBytes) {
                // Adds the downloaded percentage to the base of 10. For example, 500 of 1000 bytes
                // gives 10 + 50 = 60.
                progressBar.setProgress((int) (10 + (soFarBytes * 1.0 / totalBytes * 100)));
            }

            @Override
            public void paused(DownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            public void completed(DownloadTask task, int userId, int checkBundleId) {
                // Emits the now-populated plugin and completes, so flatMap hands exactly one value
                // to verifyPluginMd5.
                subject.onNext(value);
                subject.onCompleted();
            }

            @Override
            public void error(DownloadTask task, Throwable e, int what) {
                subject.onError(e);
            }
        }).startTask();

        return subject;
    }

    private Boolean isTargetPackage(Map.Entry<String, LazyPlugin> entry) {
        // packageName is non-empty here because onCreate finishes the activity early otherwise.
        if (packageName.equals(entry.getKey())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels only a task that was created; a leftover id from a finished task is also passed
        // to cancelTask.
        if (downloadTaskId > 0) {
            YmtDownLoad.getInstance().cancelTask(downloadTaskId);
        }
        super.onDestroy();
    }

}
