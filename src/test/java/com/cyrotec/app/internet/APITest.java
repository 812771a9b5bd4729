package com.cyrotec.app.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIFactory;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.sun.net.httpserver.HttpServer;
import com.cyrotec.app.mass.user.api.UserCenterApi;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;
import java.util.function.BooleanSupplier;

import com.cyrotec.app.testing.JobSupport;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiStubServer;

/**
 * The network layer as the app calls it, against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class APITest {

    private static final String COLLECT = "uc/collect/appinfo/create.json";
    private static final String RECOMMEND = "uc/ucenter/phonebook/recommendusers";

    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStubServer().start(0);
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        server.stop();
    }

    /** A declared request goes out on its path with its fields; its answer fills the response class on the main thread. */
    @Test
    public void requestGoesOutWithItsFieldsAndComesBackParsed() throws Exception {
        server.answer(COLLECT, "{\"status\":0,\"result\":{\"avatar_img\":\"http://img.example/a.png\",\"remark\":\"Wang\"}}");
        AtomicReference<UserCenterApi.CheckCollectSupplyShopResponse> got = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        API.fetch(new UserCenterApi.CheckCollectSupplyShopRequest(42, "1"), new APICallback<UserCenterApi.CheckCollectSupplyShopResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserCenterApi.CheckCollectSupplyShopResponse response) {
                thread.set(Thread.currentThread());
                got.set(response);
            }
        }, "stag-1");

        ApiStubServer.Recorded sent = server.awaitRequest(COLLECT, JobSupport.TIMEOUT_MILLIS);
        assertEquals("POST", sent.method);
        JSONObject body = new JSONObject(sent.body());
        assertEquals("gzuser", body.getString("type"));
        assertEquals(42, body.getInt("key"));
        assertEquals("1", body.getString("value"));
        assertNotNull(sent.params.get("seq"));
        assertEquals("stag-1", sent.header("X-Stag"));

        waitFor(() -> got.get() != null);
        assertEquals("Wang", got.get().result.remark);
        assertEquals("http://img.example/a.png", got.get().result.avatar_img);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    /** A failing HTTP status ends an RxAPI call with its error; a network error reaches failedResponse with status 0. */
    @Test
    public void failedStatusAndNetworkErrorReachTheFailurePath() throws Exception {
        server.answer(COLLECT, 500, "down");
        AtomicReference<Throwable> error = new AtomicReference<>();
        // RxAPI (the View overload) sends at once and hands the answer only to subscribers attached
        // by then, and it subscribes on the io scheduler: on a loaded machine the error could come
        // first and be lost. Subscribing on the calling thread takes that race out.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        RxAPI.fetch(new UserCenterApi.CheckCollectSupplyShopRequest(1, null), new View(RuntimeEnvironment.getApplication()))
                .subscribe(response -> error.set(new AssertionError("answered")), error::set);
        waitFor(() -> error.get() != null);
        assertTrue(error.get() instanceof RxAPI.YmtResponseFailException);
        assertTrue(error.get().getMessage(), error.get().getMessage().endsWith("down"));

        server.stop();
        List<Integer> failures = new ArrayList<>();
        API.fetch(new UserCenterApi.CheckCollectSupplyShopRequest(1, null), new APICallback<UserCenterApi.CheckCollectSupplyShopResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserCenterApi.CheckCollectSupplyShopResponse response) {
                failures.add(-100);
            }

            @Override
            public void failedResponse(int statusCode, String content, Header[] headers) {
                failures.add(statusCode);
            }
        }, "");
        waitFor(() -> !failures.isEmpty());
        assertEquals(Arrays.asList(0), failures);
    }

    /** fetchOverCache hands over the stored answer first, then the server's new one. */
    @Test
    public void fetchOverCacheAnswersFromTheCacheFirst() throws Exception {
        List<String> titles = new ArrayList<>();
        APICallback<UserCenterApi.DailyRecommendUserListResponse> callback = new APICallback<UserCenterApi.DailyRecommendUserListResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, UserCenterApi.DailyRecommendUserListResponse response) {
                titles.add(response.getTitle());
            }
        };
        server.answer(RECOMMEND, "{\"status\":0,\"title\":\"first\"}");
        API.fetch(new UserCenterApi.DailyRecommendUserListRequest(), callback, "");
        waitFor(() -> titles.size() == 1);

        server.answer(RECOMMEND, "{\"status\":0,\"title\":\"second\"}");
        API.fetchOverCache(new UserCenterApi.DailyRecommendUserListRequest(), "", callback, null);
        waitFor(() -> titles.size() == 3);
        assertEquals(Arrays.asList("first", "first", "second"), titles);
        assertEquals("GET", server.awaitRequest(RECOMMEND, 0).method);
    }

    /** An upload (postType 2) sends the file as a multipart body, its fields in the query. */
    @Test
    public void uploadSendsTheFileAsMultipart() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("JPEG-BYTES".getBytes(StandardCharsets.UTF_8));
        }
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"http://img.example/avatar.jpg\"}}");
        PublishPictureUploadApi.PublishPictureUploadRequest request = new PublishPictureUploadApi.PublishPictureUploadRequest();
        request.picFilePath = picture.getAbsolutePath();
        request.bucket = "avatar";
        AtomicReference<PublishPictureUploadApi.PublishPictureUploadResponse> got = new AtomicReference<>();
        APIFactory.getApiInstance(new View(RuntimeEnvironment.getApplication())).fetch(request,
                new APICallback<PublishPictureUploadApi.PublishPictureUploadResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest iapiRequest, PublishPictureUploadApi.PublishPictureUploadResponse response) {
                        got.set(response);
                    }
                });

        ApiStubServer.Recorded sent = server.awaitRequest("img/upload", JobSupport.TIMEOUT_MILLIS);
        assertTrue(sent.header("Content-Type"), sent.header("Content-Type").startsWith("multipart/form-data;boundary=ymt360from"));
        assertEquals("avatar", sent.params.get("bucket"));
        assertEquals(picture.getAbsolutePath(), sent.params.get("f"));
        assertTrue(sent.body(), sent.body().startsWith("--ymt360from\r\nContent-Disposition: form-data; name=\"imgfile\""));
        assertTrue(sent.body(), sent.body().endsWith("JPEG-BYTES\r\n--ymt360from--\r\n"));

        waitFor(() -> got.get() != null);
        assertEquals("http://img.example/avatar.jpg", got.get().getPicture());
    }

    /** A page's call (web or Weex: one request class, its entity put in the api map per call) is cached under its own path, though the page's next call took the map meanwhile. */
    @Test
    public void pageCallIsCachedUnderItsOwnPath() throws Exception {
        List<String> msgs = new ArrayList<>();
        APICallback<YmtResponse> callback = new APICallback<YmtResponse>() {
            @Override
            public void completedResponse(IAPIRequest request, YmtResponse response) {
                msgs.add(response.getMsg());
            }
        };
        ApiEntity a = new ApiEntity();
        a.setPath("page/a");
        ApiEntity b = new ApiEntity();
        b.setPath("page/b");
        server.answer("page/a", "{\"status\":0,\"msg\":\"A\"}");
        APIManager.getInstance().getApiMap().put(PageRequest.class.getName(), a);
        API.fetch(new PageRequest(), callback, "");
        APIManager.getInstance().getApiMap().put(PageRequest.class.getName(), b);
        waitFor(() -> msgs.size() == 1);

        server.answer("page/a", "{\"status\":0,\"msg\":\"A2\"}");
        APIManager.getInstance().getApiMap().put(PageRequest.class.getName(), a);
        API.fetchOverCache(new PageRequest(), "", callback, null);
        waitFor(() -> msgs.contains("A2"));
        assertEquals(Arrays.asList("A", "A", "A2"), msgs);
    }

    static class PageRequest extends YmtRequest<YmtResponse> {
    }

    /** A gzip download (the Weex page's bundle: its entity asks for gzip) reaches the caller unpacked. */
    @Test
    public void gzipDownloadIsReadUnpacked() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write("bundle();".getBytes(StandardCharsets.UTF_8));
        }
        HttpServer cdn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cdn.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, zipped.size());
            exchange.getResponseBody().write(zipped.toByteArray());
            exchange.close();
        });
        cdn.start();
        try {
            ApiEntity entity = new ApiEntity();
            entity.setGzip(true);
            NetworkRequest request = new NetworkRequest(1, new Param());
            request.apiEntity = entity;
            request.useFullUrl = true;
            request.url = "http://127.0.0.1:" + cdn.getAddress().getPort() + "/main_page.js";
            AtomicReference<String> got = new AtomicReference<>();
            OkHttpClientManager.getInstance().sendRequest(request, new OkHttpClientManager.ResultCallback() {
                @Override
                public void onError(okhttp3.Request r, Exception e) {
                    got.set(String.valueOf(e));
                }

                @Override
                public void onResponse(okhttp3.Response response) {
                    try {
                        got.set(response.body().string());
                    } catch (java.io.IOException e) {
                        got.set(String.valueOf(e));
                    }
                }
            });
            assertEquals("bundle();", got.get());
        } finally {
            cdn.stop(0);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long i = 0; i < JobSupport.TIMEOUT_MILLIS / 10 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
