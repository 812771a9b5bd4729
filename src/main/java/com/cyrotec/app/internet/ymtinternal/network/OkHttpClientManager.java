package com.cyrotec.app.internet.ymtinternal.network;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one OkHttp client, and the plain sending of {@link NetworkRequest}s (page and config
 * downloads) with a {@link ResultCallback}.
 */
public class OkHttpClientManager {

    private static volatile OkHttpClientManager instance;

    private final OkHttpClient client;

    private OkHttpClientManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpClientManager.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public Request buildRequest(NetworkRequest networkRequest) {
        String url = networkRequest.url == null ? "" : networkRequest.url;
        if (!networkRequest.isFullUrl && !networkRequest.useFullUrl) {
            ApiEntity entity = networkRequest.apiEntity == null ? new ApiEntity() : networkRequest.apiEntity;
            entity.setPath(url);
            url = APIManager.getInstance().baseUrl(entity, "");
        }
        if (!networkRequest.params.isEmpty()) {
            url = APIManager.appendQuery(url, networkRequest.params);
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (networkRequest.headers != null) {
            for (Map.Entry<String, String> header : networkRequest.headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        // A gzip entity needs no header here: OkHttp asks for gzip itself and unpacks the answer
        // only when it asked (a header set here would hand the caller the packed bytes).
        if (networkRequest.type == NetworkRequest.TYPE_POST) {
            MediaType mediaType = MediaType.parse(networkRequest.contentType == null
                    ? "application/octet-stream" : networkRequest.contentType);
            builder.post(RequestBody.create(mediaType, networkRequest.body == null ? new byte[0] : networkRequest.body));
        }
        return builder.build();
    }

    /** Sends the request on the calling thread; the callback is called there. */
    public void sendRequest(NetworkRequest networkRequest, ResultCallback callback) {
        Request request = buildRequest(networkRequest);
        try {
            Response response = client.newCall(request).execute();
            if (callback != null) {
                callback.onResponse(response);
            } else {
                response.close();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(request, e);
            }
        }
    }

    /** Sends the request on OkHttp's threads; the callback is called there. */
    public void enqueue(NetworkRequest networkRequest, final ResultCallback callback) {
        final Request request = buildRequest(networkRequest);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.onResponse(response);
                } else {
                    response.close();
                }
            }
        });
    }

    public abstract static class ResultCallback {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(Response response);
    }
}
