/*
 * Fetches one GlideUrl with a given OkHttp client and hands Glide the response body as a stream.
 * loadData builds the request, strips characters in a CJK range from header values, and runs the
 * call on the calling thread, keeping the call, the body and the stream in fields. cleanup later
 * closes the stream and the body, and cancel aborts the stored call from an IO thread. On an
 * unsuccessful status or any exception, loadData returns null rather than throwing.
 */
package com.cyrotec.app.imageloadder.okhttp;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.zpath.MD5;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    private static final String TAG = "OkHttpFetcher";
    /**
     * Matches one character from U+4E00 to U+9FA5; each match is removed from header values, e.g.
     * "a中b" becomes "ab".
     */
    private static String chinesePattern = "[\u4e00-\u9fa5]";
    public static ChangeQuickRedirect changeQuickRedirect;

    private final OkHttpClient client;
    private final GlideUrl glideUrl;
    /**
     * Both are set by a successful loadData and closed by cleanup; they stay null when loadData
     * fails.
     */
    InputStream inputStream;
    ResponseBody responseBody;
    /**
     * Volatile because cancel may read it on a different thread from the one running loadData.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl glideUrl) {
        this.client = client;
        this.glideUrl = glideUrl;
        LogUtil.debug(glideUrl.toString());
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, 3229, new Class[]{Priority.class}, InputStream.class);
        if (proxy.isSupported) {
            return (InputStream) proxy.result;
        }
        try {
            Request.Builder requestBuilder = new Request.Builder().url(glideUrl.toStringUrl());
            for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
                // 去掉header值中的中文字符
                Pattern pattern = Pattern.compile(chinesePattern);
                Matcher matcher = pattern.matcher(headerEntry.getValue());
                String value = matcher.replaceAll("");
                requestBuilder.addHeader(headerEntry.getKey(), value);
            }
            Request request = requestBuilder.build();
            call = client.newCall(request);
            Response response = call.execute();
            // Closing the response here releases it, since no body is handed out; Glide then gets
            // null instead of an exception.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            responseBody = response.body();
            inputStream = responseBody.byteStream();
            return inputStream;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/imageloadder/okhttp/OkHttpStreamFetcher");
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void cleanup() {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3230, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/imageloadder/okhttp/OkHttpStreamFetcher");
        }
        if (responseBody != null)
            responseBody.close();

    }

    @Override
    public String getId() {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3231, new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Glide uses this id in the cache key; only the URL is hashed, so the same URL with
        // different headers gives the same id.
        return MD5.hash(glideUrl.toStringUrl().getBytes());
    }

    @Override
    public void cancel() {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3232, new Class[]{}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The call is read now and wrapped at once; on the io scheduler it is dropped if null
        // (loadData not yet started) or else cancelled, which makes a blocking execute in loadData
        // fail so that its catch returns null.
        Observable.just(call).subscribeOn(Schedulers.io()).filter(call -> OkHttpStreamFetcher.isCallNotNull(call)).subscribe(call -> cancelCall(call));
    }

    private static Boolean isCallNotNull(Call call) {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, null, changeQuickRedirect, true, 3234, new Class[]{Call.class}, Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return call != null;
    }

    private static void cancelCall(Call call) {
        //PatchProxy接入点
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, null, changeQuickRedirect, true, 3233, new Class[]{Call.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        call.cancel();
    }

}
