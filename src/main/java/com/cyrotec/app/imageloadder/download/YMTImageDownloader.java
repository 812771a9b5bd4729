/*
 * Replaces Universal Image Loader's network download with an OkHttp client so that the size of
 * each image request is added to the image traffic statistics. The constructor builds the client
 * once, with the base class's timeouts and TrafficInterceptor. getStreamFromNetwork then runs one
 * blocking call per URL and returns the body stream. It returns null instead when the client is
 * missing, when the status is not successful, or when any exception is thrown.
 */
package com.cyrotec.app.imageloadder.download;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.stat.TrafficStatsUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统计图片加载时的流量
 */
public class YMTImageDownloader extends BaseImageDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public YMTImageDownloader(Context context) {
        super(context);
        // connectTimeout and readTimeout are the base class's fields, already set by
        // super(context), and are read as milliseconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new TrafficInterceptor())
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        // The builder is passed through NBSOkHttp3Instrumentation.builderInit to produce the
        // client.
        client = builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit(builder) : builder.build();
    }

    /**
     * Adds request and response sizes to the image traffic statistics. Only IllegalStateException
     * from proceed is caught, logged, reported and rethrown as an IOException; other IOExceptions propagate.
     */
    public static class TrafficInterceptor implements Interceptor {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Response intercept(Chain chain) throws IOException {
            //PatchProxy接入点
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 3226, new Class[]{Chain.class}, Response.class);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
            Request request = chain.request();
            Response response = null;
            try {
                response = chain.proceed(request);
            } catch (IllegalStateException e) {
                LocalLog.log(e, "com/cyrotec/app/imageloadder/download/YMTImageDownloader$TrafficInterceptor");
                Trace.report("url parse fail", e.getMessage(), "com/cyrotec/app/imageloadder/download/YMTImageDownloader$TrafficInterceptor");
                throw new IOException(e);
            }

            // The counted size is the response body length plus the text length of each headers
            // block plus any request body length, e.g. a 2048-byte body, 300 characters of
            // response headers, 120 of request headers and no request body add 2468.
            int downSize = 0;
            if (response != null && response.body() != null) {
                downSize = (int) response.body().contentLength();
            }
            TrafficStatsUtil.getInstance().addTraffic(NetUtil.getNetType(), TrafficStatsUtil.getInstance().imageType,
                    downSize + response.headers().toString().length()
                            + (int) (request.body() == null ? 0 : request.body().contentLength())
                            + request.headers().toString().length());

            return response;
        }
    }

    /**
     * Set once in the constructor; getStreamFromNetwork returns null while it is null.
     */
    OkHttpClient client;

    @Override
    public InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, extra}, this, changeQuickRedirect, false, 3225, new Class[]{String.class, Object.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        try {
            if (client == null) {
                return null;
            }
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            // On a failed status the body is closed here, since no stream is handed out; on
            // success the caller owns the returned stream, and closing it releases the response.
            if (!response.isSuccessful()) {
                response.body().close();
                return null;
            }
            return response.body().byteStream();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/imageloadder/download/YMTImageDownloader");
            e.printStackTrace();
        }
        return null;
    }
}
