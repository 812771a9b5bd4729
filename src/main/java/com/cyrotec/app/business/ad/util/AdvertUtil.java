/*
 * Fetches splash-screen ad data from the server, reports the ad to show through a
 * FetchSplashCallback, and keeps a local cache of ad images and their metadata in step with the
 * server. fetchSplash sends the ids already cached. If the first id to show is cached, it is
 * delivered at once and the cache is refreshed on a background executor. Otherwise its image is
 * downloaded first and delivered when the download ends, then saved. updateLocalData rebuilds the
 * stored map from the server's available ids and persists it through AdPreference, while
 * decodeMovie and decodeBitmap load a saved image file.
 */
package com.cyrotec.app.business.ad.util;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.os.SystemClock;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.api.SplashClientApi;
import com.cyrotec.app.business.ad.apiEntity.SplashAd;
import com.cyrotec.app.business.ad.apiEntity.SplashData;
import com.cyrotec.app.business.ad.ymtinternal.AdPreference;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.lib.download.DownloadTask;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.lib.download.listener.FileDownloadListener;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class AdvertUtil {
    /**
     * Directory for downloaded splash images; img_local_path values are file names relative to it.
     */
    public static final String splashDir = BaseYMTApp.getApp().getSdPath() + File.separator + "splash";
    private static volatile AdvertUtil instance;
    /**
     * Replaced on each fetchSplash call and nulled by clearCallback; every delivery path reads
     * this field at delivery time rather than the argument.
     */
    FetchSplashCallback callback;
    private int maxAttempts = 5;

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * another thread.
     */
    public static AdvertUtil getInstance() {
        if (instance == null) {
            synchronized (AdvertUtil.class) {
                if (instance == null)
                    instance = new AdvertUtil();
            }
        }
        return instance;
    }

    /**广告获取
     * @param callback 为空强制不显式闪屏广告
     */
    public void fetchSplash(FetchSplashCallback callback) {
        // The keys of the cached map, or an empty set when nothing is cached; sent to the server
        // and checked again when the response arrives.
        final Set<Integer> ids = getSavedAdIds();
        this.callback = callback;
        int type = Integer.parseInt(BaseYMTApp.getApp().getConfig().getClientType());
        SplashClientApi.SplashFetchRequest request = new SplashClientApi.SplashFetchRequest(type, ids);
        LogUtil.debug("start request:"+SystemClock.elapsedRealtime());
        API.fetch(request, new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, IAPIResponse response) {
                handleResponse(request,(SplashClientApi.SplashFetchResponse) response);
            }

            public void handleResponse(IAPIRequest request, SplashClientApi.SplashFetchResponse response) {
                LogUtil.debug("stop request:"+SystemClock.elapsedRealtime());
                SplashAd data = response.data;
                // A null callback argument here means no splash ad should be shown.
                if (data == null || data.show_ad_ids == null || data.show_ad_ids.size() <= 0) {
                    if (AdvertUtil.this.callback != null) {
                        AdvertUtil.this.callback.fetchSplashData(null);
                    }
                    return;
                }
                // Only the first id in the show list is used.
                int adId = data.show_ad_ids.get(0);
                final HashSet<Integer> avai_ads = data.avai_ads;
                final HashMap ad_materials = data.ad_materials;
                // If the callback was cleared before the response arrived, neither branch runs, so
                // the cache is not refreshed either.
                if (AdvertUtil.this.callback != null) {
                    if (ids.contains(adId)) {
                        //相同id不 重新下载 且 更新数据
                        AdvertUtil.this.callback.fetchSplashData(getSplashData(adId));
                        // The refresh runs off the response thread; any error is logged and does
                        // not reach the callback.
                        YMTExecutors.getDefaultExecutor().execute(new YmtTask("splash-updateLocalData") {
                            @Override
                            public void execute() {
                                try {
                                    AdvertUtil.this.updateLocalData(avai_ads, ad_materials);
                                } catch (Throwable e) {
                                    LocalLog.log(e, "com/cyrotec/app/business/ad/util/AdvertUtil$1$1");
                                }
                            }
                        });

                    } else {//不同id  则 重新下载  , 更换id  若失败 则 无图
                        // Materials are keyed by the id as a string, so id 42 is looked up as
                        // "42".
                        SplashData splashData = (SplashData) ad_materials.get("" + adId);
                        if (splashData == null || TextUtils.isEmpty(splashData.img_url)) {
                            AdvertUtil.this.callback.fetchSplashData(null);
                            return;
                        }
                        // This callback runs from the listener's completed or error method, so
                        // nothing is delivered here until the download ends.
                        downloadSplash(splashData, new FetchSplashCallback() {
                            @Override
                            public void fetchSplashData(SplashData data) {
                                LogUtil.debug("down complete");
                                if (AdvertUtil.this.callback != null) {
                                    AdvertUtil.this.callback.fetchSplashData(data);
                                }
                                // A failed download saves nothing and leaves the cache unchanged.
                                if (data == null) {
                                    return;
                                }
                                LogUtil.debug("down complete2");
                                LogUtil.debug("begin save thread");
                                // Saving first means updateLocalData finds this id in the stored
                                // map and keeps it instead of downloading it again, provided the
                                // id is also in avai_ads.
                                saveSplash(data);//下载完成 则 保存广告
                                try {
                                    updateLocalData(avai_ads, ad_materials);//更新广告列表数据
                                } catch (Throwable e) {
                                    LocalLog.log(e, "com/cyrotec/app/business/ad/util/AdvertUtil$1$2");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void failedResponse(int statusCode, String errorMessage, Header[] responseHeaders) {
                // Any request failure is reported as no ad before the base handling runs.
                if (AdvertUtil.this.callback != null) {
                    AdvertUtil.this.callback.fetchSplashData(null);
                }
                super.failedResponse(statusCode, errorMessage, responseHeaders);
            }
        }, "");
    }

    /**
     * 根据url 下载数据
     */
    private void downloadSplash(final SplashData da, final FetchSplashCallback callback) {
        final SplashData data = da;
        LogUtil.debug(da+">>ts");
        File spdir = new File(splashDir);
        if(!spdir.exists()){
            spdir.mkdirs();
        }
        // The name comes from the URL's hash, so the same URL always maps to the same file. A
        // negative hash gives names like "splash-123.png", and every URL not ending in ".gif" gets
        // ".png".
        String fileName = "splash" + data.img_url.hashCode() + ".png";
        if(data.img_url.endsWith(".gif")){
            fileName = "splash" + data.img_url.hashCode() + ".gif";
        }
        File file = new File(spdir,fileName);
        // A stale file at that path is removed so the download writes a fresh copy.
        if(file.exists()){
            file.delete();
        }
        // Set before downloading so the saved metadata can later find and delete this file.
        da.img_local_path = fileName;
        LogUtil.debug("start down >"+data.img_url);
        YmtDownLoad.getInstance()
                .create(data.img_url, 3)
                .setPath(file.getAbsolutePath())
                .setListener(new FileDownloadListener() {
                    @Override
                    public void paused(DownloadTask task, int progress, int max) {

                    }

                    @Override
                    public void completed(DownloadTask task, int progress, int max) {
                        LogUtil.debug("down >"+data.img_url);
                        // completed and error are the only listener methods that call back, so the
                        // callback fires once per download.
                        callback.fetchSplashData(data);
                    }

                    @Override
                    public void error(DownloadTask task, Throwable e, int errorCode) {
                        callback.fetchSplashData(null);
                    }

                    @Override
                    public void progress(DownloadTask task, int progress, int max) {

                    }
                })
                .startTask();

    }

    /**
     * 保存闪屏数据
     */
    private void saveSplash(SplashData data) {
        LogUtil.debug("begin save"+data.img_url);
        HashMap<Integer, SplashData> savedMap = AdPreference.getInstance().getSplashData();
        LogUtil.debug("begin save1"+data.img_url);
        if(savedMap == null){
            savedMap = new HashMap<>();
        }
        LogUtil.debug("begin save2"+data.img_url);
        // An id already stored is not overwritten; the first saved entry wins.
        if(savedMap.containsKey(data.ad_id)){
            return;
        }
        LogUtil.debug("begin save3"+data.img_url);
        savedMap.put(data.ad_id,data);
        LogUtil.debug("test:>>"+ Arrays.toString(savedMap.keySet().toArray()));
        AdPreference.getInstance().saveSplashData(savedMap);
    }

    /**
     * 更新本地广告 移除 非有效的id
     *
     * @param aids 有效id
     */
    private void updateLocalData(Set<Integer> aids, HashMap<String,SplashData> ad_materials) {
        // A null or empty available set leaves both the stored map and the image files untouched.
        if(aids == null || aids.size() == 0)return;
        final HashMap<Integer, SplashData> splashdatamap = AdPreference.getInstance().getSplashData();
        final HashMap<Integer, SplashData> result = new HashMap<>();
        // Each available id is either carried over from the stored map, downloaded from its
        // material, or skipped when it has no material.
        Iterator it = aids.iterator();
        while (it.hasNext()){
            int aid = (int) it.next();
            if(splashdatamap != null && splashdatamap.containsKey(aid)){
                result.put(aid,splashdatamap.get(aid));//在原列表 则 更新列表
                // Removing carried-over ids leaves only the entries the server no longer lists.
                splashdatamap.remove(aid);//移除原列表中该元素
            }else{
                if (ad_materials.containsKey("" + aid)) {//原列表中没有 则 下载
                    SplashData splashData  = (SplashData) ad_materials.get("" + aid);
                    // Downloads finish later, so the save after this loop first stores the map
                    // without them. Each successful download then adds its entry to the shared
                    // result map and saves it again.
                    downloadSplash(splashData,new FetchSplashCallback() {
                        @Override
                        public void fetchSplashData(SplashData data) {
                            if (data == null) {
                                return;
                            }
                            result.put(data.ad_id, data);
                            LogUtil.debug(result.entrySet().size()+"test ");
                            AdPreference.getInstance().saveSplashData(result);
                        }
                    });
                }
            }
        }
        //原列表中剩余的为无效广告
        if(splashdatamap != null){
            LogUtil.debug(splashdatamap.size()+">>splashdatamap");
            Iterator<Map.Entry<Integer,SplashData>> splashIterator = splashdatamap.entrySet().iterator();
            while (splashIterator.hasNext()){
                //移除图片文件
                deleteSplashFile(splashIterator.next().getValue());
            }
        }
        LogUtil.debug(result.entrySet().size() + "test ");
        AdPreference.getInstance().saveSplashData(result);
    }

    private void deleteSplashFile(SplashData va){
        // Entries without a stored file name have nothing to delete.
        if(va == null || TextUtils.isEmpty(va.img_local_path)){
            return;
        }
        File file = new File(splashDir,va.img_local_path);
        if(file.exists()){
            file.delete();
        }
    }

    /**
     * 根据id获取本地广告, id不正确 或是 不存在 均为Null
     */
    private SplashData getSplashData(int id) {
        // Returns null when the id is not in the stored map.
        return AdPreference.getInstance().getSplashData().get(id);
    }

    /**
     * 获取本地缓存广告 id
     */
    private Set<Integer> getSavedAdIds() {
        Set<Integer> ids = null;
        HashMap<Integer, SplashData> data = AdPreference.getInstance().getSplashData();
        if(data == null){
            return new HashSet<>();
        }
        // The key set is returned directly, so it reflects the map AdPreference handed back.
        ids = data.keySet();
        return ids;
    }

    /**
     * After this, pending responses and downloads still finish and still save, but nothing is
     * delivered.
     */
    public void clearCallback() {
        if(callback != null){
            callback = null;
        }
    }

    /**
     * A null argument means no ad is shown. Otherwise the data's img_local_path names a file in
     * splashDir.
     */
    public interface FetchSplashCallback {

        void fetchSplashData(SplashData data);

    }

    /**
     * Returns null when the file cannot be opened or decoded; the stream is closed in finally on
     * every path.
     */
    public Movie decodeMovie(String filePath){
        Movie movie = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            movie = Movie.decodeStream(inputStream);
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/business/ad/util/AdvertUtil");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/business/ad/util/AdvertUtil");
                    e.printStackTrace();
                }
            }
        }

        return movie;
    }
    /**
     * Returns null when the file does not exist or decoding throws.
     */
    public Bitmap decodeBitmap(String filePath){
        Bitmap bitmap = null;
        try {
            File file = new File(filePath);
            if(file.exists()){
                bitmap=NBSBitmapFactoryInstrumentation.decodeFile(file.toString());
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/ad/util/AdvertUtil");
            e.printStackTrace();
        }
        return bitmap;
    }
}
