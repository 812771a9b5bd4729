package com.cyrotec.app.sdk.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthParamEntity;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import stubserver.ApiStubServer;

/**
 * The face check's branches once the server's pre-auth answered: degraded, an unknown channel,
 * ALI (the face service's stand-in answers "not verified"; the server gives the verdict) and UDUN.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthTaskTest {
    private static final String REPORT = "uc/identity/ocr/identify_report.json";
    private static final String RESULT = "uc/identity/ocr/identify_result.json";

    private ApiStubServer server;
    private final List<String> calls = new ArrayList<>();
    private final OcrStatusCallBack callback = new OcrStatusCallBack() {
        @Override
        public void onAuthSuccess(FaceAuthTask task) {
            calls.add("success");
        }

        @Override
        public void onAuthResult(FaceAuthTask task) {
            calls.add("result");
        }

        @Override
        public void onAuthCancel(FaceAuthTask task) {
            calls.add("cancel");
        }

        @Override
        public void onAuthFail(FaceAuthTask task) {
            calls.add("fail");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ApiStubServer().start(0);
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void degradedCancelsAndABadChannelOrMissingCertifyFails() {
        FaceAuthTask degraded = task();
        degraded.ready2SDK(param("{\"is_degrade\":1,\"call_back\":\"cb-url\",\"channel_supplier\":\"ALI\"}"));
        assertEquals(Arrays.asList("cancel"), calls);
        assertEquals("cb-url", degraded.getCall_back());

        calls.clear();
        FaceAuthTask unknown = task();
        unknown.ready2SDK(param("{\"channel_supplier\":\"OTHER\"}"));
        assertEquals(FaceAuthTask.UNKNOWN_CHANNEL, unknown.getErrorType());

        FaceAuthTask noCertify = task();
        noCertify.ready2SDK(param("{\"channel_supplier\":\"ALI\",\"certify_id\":\"\"}"));
        assertEquals(FaceAuthTask.ALI_PARAM_ERROR, noCertify.getErrorType());
        assertEquals(Arrays.asList("fail", "fail"), calls);
        assertTrue(server.getRequests(REPORT).isEmpty());
    }

    @Test
    public void aliCheckIsReportedAndTheServersVerdictIsPolledUntilFinal() throws Exception {
        server.answer(RESULT, "{\"status\":0,\"data\":{\"result\":3}}");
        FaceAuthTask task = task();
        task.ready2SDK(param("{\"channel_supplier\":\"ALI\",\"auth_no\":\"A-1\",\"certify_id\":\"C-1\",\"certify_url\":\"https://verify.example/c\"}"));

        JSONObject report = new JSONObject(awaitRequest(REPORT).body()).getJSONObject("data");
        assertEquals("A-1", report.getString("auth_no"));
        assertTrue(report.getString("identify_result").contains("4000"));
        assertEquals(Arrays.asList("success"), calls);

        // 3 (under review) is asked again after a growing delay; 2 is final: not passed
        settle(1500);
        assertEquals(1, server.getRequests(RESULT).size());
        server.answer(RESULT, "{\"status\":0,\"data\":{\"result\":2}}");
        settle(2500);
        assertEquals(2, server.getRequests(RESULT).size());
        assertEquals(Arrays.asList("success", "result"), calls);
        assertFalse(task.isSuccess());
    }

    @Test
    public void udunHandsTheTaskOnAndTakesBackOnlyItsOwnAnswer() {
        List<String> sent = new ArrayList<>();
        Subscription sub = RxEvents.getInstance().asObservable(String.class, "goUdAuth").subscribe(sent::add);
        FaceAuthTask task = task();
        task.ready2SDK(param("{\"channel_supplier\":\"UDUN\",\"auth_no\":\"A-2\"}"));
        sub.unsubscribe();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains(task.getUuid()));

        task.postUdAuthInfo(sent.get(0).replace(task.getUuid(), "someone-else"));
        assertEquals(FaceAuthTask.UD_TASK_RECEIVE_UUID_ERROR, task.getErrorType());
        assertEquals(Arrays.asList("fail"), calls);
    }

    private FaceAuthTask task() {
        FaceAuthTask task = new FaceAuthTask(4, "11010519491231002X", "张三", callback);
        assertNotNull(task.getUuid());
        return task;
    }

    private static OcrAuthParamEntity param(String json) {
        return JsonHelper.fromJson(json, OcrAuthParamEntity.class);
    }

    /** Runs the main looper until the server got a request on path. */
    private ApiStubServer.Recorded awaitRequest(String path) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<ApiStubServer.Recorded> got = server.getRequests(path);
            if (!got.isEmpty()) {
                return got.get(got.size() - 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        throw new AssertionError("no request on " + path);
    }

    private void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
