/*
 * Downloads and registers one lazily loaded plugin while showing a looping GIF, a hint text and a
 * progress bar. loadPlugin stores the target package and callback, then asks the update API for
 * the list of plugin packages. PluginUpdateCallback passes a good response to
 * handleUpdateResponse, whose Rx chain picks the entry whose key equals the target, downloads its
 * APK through PluginDownloadListener, checks the file's MD5 and hands the plugin to PluginManager.
 * The isLoading flag, shared by these steps, blocks a second load until one step ends the run with
 * callback.onLoaded or callback.onFailed.
 */
package com.cyrotec.app.business.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.R;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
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

/**
 * 用于加载插件
 */
@PageName("加载插件页")
@PageID("page_load_plugin")
public class LoadPluginView extends LinearLayout {
    /**
     * Passed to every PatchProxy.proxy guard below; when a guard reports isSupported, the method
     * returns early, or returns the guard's result if it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    ProgressBar progressBar;
    String targetPackage = "";
    Callback callback;
    /**
     * Default hint, which loadPlugin replaces with its argument before anything is shown.
     */
    String hintText = "认证工具加载中...";
    /**
     * Set by loadPlugin and cleared on every path that reports to callback; while it is true,
     * further loadPlugin calls return at once.
     */
    boolean isLoading = false;

    public interface Callback {
        void onFailed();

        void onLoaded();
    }

    public LoadPluginView(Context context) {
        super(context);
        init();
    }

    public LoadPluginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadPluginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LoadPluginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.view_load_plugin, this);
        GifView gifView = (GifView) findViewById(R.id.gif_loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The bar starts at zero, reaches 10 after the API reply, runs 10 to 110 during the
        // download, then takes the fixed values 112, 115 and 120.
        progressBar.setProgress(0);
        gifView.setGifResource(R.drawable.gif_plugin_loading);
        gifView.play();
    }

    public void loadPlugin(String target, String hintText, Callback callback) {
        if (PatchProxy.proxy(new Object[]{target, hintText, callback}, this, changeQuickRedirect, false, 1169,
                new Class[]{String.class, String.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call made during a running load is dropped, not queued, so its target, hint and
        // callback never take effect.
        if (isLoading) {
            return;
        }
        isLoading = true;
        this.targetPackage = target;
        this.hintText = hintText;
        this.callback = callback;

        TextView textView = (TextView) findViewById(R.id.tv_hint);
        textView.setText(hintText);
        // When a callback is given, an empty target fails at once and skips the network fetch.
        if (TextUtils.isEmpty(target) && callback != null) {
            callback.onFailed();
            isLoading = false;
            return;
        }
        fetchLazyPluginUpdate();
    }

    private void fetchLazyPluginUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The reply arrives in PluginUpdateCallback.completedResponse, which holds this view so it
        // can continue the load.
        APIFactory.getApiInstance(this).fetch(
                new UpdateAPI.LazyPluginUpdateRequest(),
                new PluginUpdateCallback(this));
    }

    private void handleUpdateResponse(UpdateAPI.LazyPluginUpdateResponse updateResponse) {
        if (PatchProxy.proxy(new Object[]{updateResponse}, this, changeQuickRedirect, false, 1171,
                new Class[]{UpdateAPI.LazyPluginUpdateResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each stage gates the next: a null or empty map stops the chain, entries other than
        // targetPackage are dropped, the match is downloaded, and a file with the wrong MD5 is
        // dropped. For packages {"a": p1, "b": p2} with target "b", only p2 is downloaded. Work
        // starts on the io scheduler, and observeOn moves the subscriber callbacks to the main
        // thread, where they touch views and the callback.
        rx.Observable.just(updateResponse.getPackages())
                .filter(pkgs -> hasPackages(pkgs))//filter
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(pkgs -> toEntries(pkgs))//transfer
                .filter(entry -> matchesTarget(entry))//filter
                .flatMap(entry -> downloadPlugin(entry))//down load
                .filter(plugin -> verifyPluginMd5(plugin))//verify md5
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        plugin -> onPluginReady(plugin),
                        e -> onLoadError(e),
                        () -> {
                            // Completion while isLoading is still set means onPluginReady never
                            // ran, because no plugin passed every filter (for example a missing
                            // target or an MD5 mismatch); this is reported as a failure with a
                            // null cause.
                            if (isLoading) {
                                onLoadError(null);
                            }
                        }
                );
    }

    private static Boolean hasPackages(Map<String, LazyPlugin> pkgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkgs}, null, changeQuickRedirect, true, 1178,
                new Class[]{Map.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A null map counts as having no packages.
        return pkgs != null && pkgs.size() > 0;
    }

    private void onPluginReady(LazyPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 1176, new Class[]{LazyPlugin.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs on the main thread after a verified download; the bar is set once before
        // registration and once after it.
        progressBar.setProgress(115);
        //register lazy plugin
        PluginManager.getInstance().registerLazyPlugin(plugin);
        progressBar.setProgress(120);
        // isLoading is cleared only after onLoaded returns, so a loadPlugin call made inside
        // onLoaded is ignored.
        callback.onLoaded();
        isLoading = false;
    }

    private void onLoadError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1175, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shared failure path for download errors and for a completion that loaded nothing (e is
        // null); it shows a "load failed, try again later" toast, and the same reset appears in
        // PluginUpdateCallback.
        ToastUtil.show("加载失败，请稍后重试");
        callback.onFailed();
        isLoading = false;
    }

    private static Observable<Map.Entry<String, LazyPlugin>> toEntries(Map<String, LazyPlugin> pkgs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pkgs}, null, changeQuickRedirect, true, 1177,
                new Class[]{Map.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Emits each package-name-to-plugin entry in the map's iteration order.
        Observable<Map.Entry<String, LazyPlugin>> objectObservable = Observable.from(pkgs.entrySet());

        return objectObservable;

    }

    private Observable<LazyPlugin> downloadPlugin(Map.Entry<String, LazyPlugin> entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 1173,
                new Class[]{Map.Entry.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }

        // The subject turns the listener callbacks into an Observable: completed emits the plugin
        // and then completes, and error fails the chain.
        final PublishSubject<LazyPlugin> publishSubject = PublishSubject.create();
        LazyPlugin plugin = entry.getValue();
        // The map key becomes the package name that is registered later.
        plugin.packageName = entry.getKey();
        // The file name is the MD5 of the URL, so the same URL always maps to the same local APK
        // path under appDataPath.
        plugin.local = BaseAppConstants.appDataPath + ZpathMD5Util.getMD5(plugin.url.getBytes()) + ".apk";
        // The expected MD5 goes to the downloader here and is also checked afterwards in
        // verifyPluginMd5; progress callbacks are requested no more often than the 1000 interval
        // given.
        YmtDownLoad.getInstance().create(plugin.url, 1).setPath(plugin.local).setCallbackProgressMinInterval(1000).setmFileMd5(plugin.md5).setListener(new PluginDownloadListener(this, publishSubject, plugin)).setOverided(true).startTask();

        return publishSubject;
    }

    private Boolean verifyPluginMd5(LazyPlugin plugin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{plugin}, this, changeQuickRedirect, false, 1172,
                new Class[]{LazyPlugin.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        progressBar.setProgress(112);
        try {
            // Compares the MD5 of the downloaded file with the server's value; an unreadable file
            // logs the IOException and counts as a mismatch, so the chain completes empty and the
            // load fails.
            return ZpathMD5Util.getFileMD5(new File(plugin.local)).equals(plugin.md5);
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/view/LoadPluginView");
            Trace.d("lazyPluginUpdate md5 fetch fail", "", "com/ymt360/app/business/common/view/LoadPluginView");
            e.printStackTrace();
        }
        return false;
    }

    private Boolean matchesTarget(Map.Entry<String, LazyPlugin> entry) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 1174,
                new Class[]{Map.Entry.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact, case-sensitive match against the package name passed to loadPlugin.
        if (targetPackage.equals(entry.getKey())) {
            return true;
        }
        return false;
    }

    private static class PluginUpdateCallback implements IAPICallback<UpdateAPI.LazyPluginUpdateResponse> {
        public void receivedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
        }

        public void completedResponse(IAPIRequest apiRequest, DataResponse dataResponse) {
            if (PatchProxy.proxy(new Object[]{apiRequest, dataResponse}, this, changeQuickRedirect, false, 1179, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Marks the API step as done; download progress then counts up from this 10.
            view.progressBar.setProgress(10);
            UpdateAPI.LazyPluginUpdateResponse updateResponse = (UpdateAPI.LazyPluginUpdateResponse) dataResponse.responseData;
            // A missing payload or an error status ends the load the same way onLoadError does,
            // without starting the Rx chain.
            if (updateResponse == null || updateResponse.isStatusError()) {
                ToastUtil.show("加载失败，请稍后重试");
                view.callback.onFailed();
                view.isLoading = false;
            } else {
                view.handleUpdateResponse(updateResponse);//do download plugin
            }
        }

        PluginUpdateCallback(LoadPluginView view) {
            this.view = view;

        }

        final LoadPluginView view;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static class PluginDownloadListener extends FileDownloadListener {
        public void started(DownloadTask task) {
            if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 1180, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                return;
            }
            super.started(task);
        }

        public void progress(DownloadTask task, int bytesWritten, int contentLen) {
            if (PatchProxy.proxy(new Object[]{task, new Integer(bytesWritten), new Integer(contentLen)}, this, PluginDownloadListener.changeQuickRedirect, false, 1181, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Maps downloaded bytes onto 10 to 110: for 512 of 1024 bytes, 10 + 0.5 * 100 = 60.
            view.progressBar.setProgress((int) (10 + 1.0 * bytesWritten / contentLen * 100));
        }

        public void completed(DownloadTask task, int status, int type) {
            if (PatchProxy.proxy(new Object[]{task, new Integer(status), new Integer(type)}, this, changeQuickRedirect, false, 1182, new Class[]{DownloadTask.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Emitting before onCompleted lets the flatMap pass the plugin on to the MD5 check
            // before its inner stream ends.
            subject.onNext(plugin);
            subject.onCompleted();
        }

        /**
         * A pause sends nothing to the subject, so the chain keeps waiting with isLoading still
         * true.
         */
        public void paused(DownloadTask task, int bytesWritten, int contentLen) {
        }

        public void error(DownloadTask task, Throwable e, int contentLen) {
            if (PatchProxy.proxy(new Object[]{task, e, new Integer(contentLen)}, this, changeQuickRedirect, false, 1183, new Class[]{DownloadTask.class, Throwable.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Reaches onLoadError through the subscribe error handler.
            subject.onError(e);
        }

        PluginDownloadListener(LoadPluginView view, PublishSubject publishSubject, LazyPlugin plugin) {
            this.view = view;
            this.subject = publishSubject;
            this.plugin = plugin;

        }

        final LoadPluginView view;

        final PublishSubject subject;

        final LazyPlugin plugin;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
