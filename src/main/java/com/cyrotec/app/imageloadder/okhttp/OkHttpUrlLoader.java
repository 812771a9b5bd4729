/*
 * Supplies Glide with fetchers that download GlideUrl models over OkHttp. Factory gives every
 * loader it builds the same client, by default one static client created lazily with a 100 MB HTTP
 * cache, TrafficInterceptor and AcceptHeaderInterceptor. Each loader creates a new
 * OkHttpStreamFetcher for every request. TrafficInterceptor adds the size of each request and
 * response to the image traffic statistics.
 */
package com.cyrotec.app.imageloadder.okhttp;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.stat.TrafficStatsUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.NetUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Built once under the class lock and read outside it; volatile makes the first unlocked
         * read see a fully built client.
         */
        private static volatile OkHttpClient sharedClient;
        public static ChangeQuickRedirect changeQuickRedirect;

        private static OkHttpClient getSharedClient() {
            //PatchProxy接入点
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 3236, new Class[]{}, OkHttpClient.class);
            if (proxy.isSupported) {
                return (OkHttpClient) proxy.result;
            }
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoader.Factory.class) {
                    if (sharedClient == null) {
                        // 1024 * 1024 * 100 = 104857600 bytes for the OkHttp HTTP cache in
                        // glideNetCache, which is created here if absent.
                        int size = 1024 * 1024 * 100;
                        String downloadDirectoryPath = BaseYMTApp.getApp().getSdPath() + "/glideNetCache";
                        File file = new File(downloadDirectoryPath);
                        if (!file.exists()) {
                            file.mkdirs();//创建多级目录
                        }
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .cache(new Cache(file, size))
                                .addInterceptor(new TrafficInterceptor());
                        // Application interceptors run in the order they are added, so
                        // TrafficInterceptor sees the request before the Accept header is added
                        // and does not count it.
                        builder.addInterceptor(new AcceptHeaderInterceptor());
                        sharedClient = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
                    }
                }
            }
            return sharedClient;
        }

        private OkHttpClient client;

        /**
         * Uses the shared client; the second constructor lets a caller supply its own.
         */
        public Factory() {
            this(getSharedClient());
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            //PatchProxy接入点
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, factories}, this, changeQuickRedirect, false, 3237, new Class[]{Context.class, GenericLoaderFactory.class}, ModelLoader.class);
            if (proxy.isSupported) {
                return (ModelLoader) proxy.result;
            }
            // A new loader on each call, all holding this factory's client.
            return new OkHttpUrlLoader(client);
        }

        /**
         * Does nothing, so the shared client and its cache stay open after the factory is dropped.
         */
        @Override
        public void teardown() {
        }
    }

    public static class TrafficInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Response intercept(Chain chain) throws IOException {
            //PatchProxy接入点
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 3239, new Class[]{Chain.class}, Response.class);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
            Request request = chain.request();
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (IllegalStateException e) {
                LocalLog.log(e, "com/cyrotec/app/imageloadder/okhttp/OkHttpUrlLoader$TrafficInterceptor");
                Trace.report("url parse fail:", e.getMessage(), "com/cyrotec/app/imageloadder/okhttp/OkHttpUrlLoader$TrafficInterceptor");
                // Unlike the downloader's interceptor, the exception is rethrown unchanged after
                // it is logged and reported.
                throw e;
            }

            // Each part counts only when present, and body lengths and the text length of each
            // headers block are summed, e.g. a 5000-byte response body, 400 characters of response
            // headers, 150 of request headers and no request body add 5550. As an application
            // interceptor on a client with a cache, it also sees responses served from that cache.
            if (request != null && response != null) {
                TrafficStatsUtil.getInstance().addTraffic(NetUtil.getNetType(), TrafficStatsUtil.getInstance().imageType,
                        (int) (response.body() == null ? 0 : response.body().contentLength())
                                + (response.headers() == null ? 0 : response.headers().toString().length())
                                + (int) (request.body() == null ? 0 : request.body().contentLength())
                                + (request.headers() == null ? 0 : request.headers().toString().length()));
            }
            return response;
        }
    }

    private final OkHttpClient client;

    public OkHttpUrlLoader(OkHttpClient client) {
        this.client = client;
    }


    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // width and height are passed on, but the fetcher is built from the client and the model
        // only.
        return createFetcher(model, width, height);
    }

    public DataFetcher<InputStream> createFetcher(GlideUrl model, int width, int height) {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model, width, height}, this, changeQuickRedirect, false, 3235, new Class[]{GlideUrl.class, Integer.TYPE, Integer.TYPE}, DataFetcher.class);
        if (proxy.isSupported) {
            return (DataFetcher<InputStream>) proxy.result;
        }
        LogUtil.debug("getResourceFetcher");
        return new OkHttpStreamFetcher(client, model);
    }
}
