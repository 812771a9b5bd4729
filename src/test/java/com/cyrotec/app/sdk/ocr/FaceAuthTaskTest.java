package com.cyrotec.app.sdk.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.ocr.entity.OcrAuthParamEntity;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Subscription;

/**
 * The face check's branches once the server's pre-auth answered: degraded, an unknown channel,
 * ALI (the face service's stand-in answers "not verified"; the server gives the verdict) and UDUN.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceAuthTaskTest {
    private static final String REPORT = "uc/identity/ocr/identify_report.json";
    private static final String RESULT = "uc/identity/ocr/identify_result.json";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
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
    public void aliCheckIsReportedAndTheServersVerdictIsPolledUntilFinalOrGivenUp() throws Exception {
        // 2 is final (not passed): one poll, then the task's result
        server.answer(RESULT, "{\"status\":0,\"data\":{\"result\":2}}");
        FaceAuthTask task = task();
        task.ready2SDK(param("{\"channel_supplier\":\"ALI\",\"auth_no\":\"A-1\",\"certify_id\":\"C-1\",\"certify_url\":\"https://verify.example/c\"}"));
        advanceUntil(() -> !server.getRequests(REPORT).isEmpty());
        JSONObject report = new JSONObject(server.getRequests(REPORT).get(0).body()).getJSONObject("data");
        assertEquals("A-1", report.getString("auth_no"));
        assertTrue(report.getString("identify_result").contains("4000"));
        advanceUntil(() -> calls.contains("result"));
        assertEquals(Arrays.asList("success", "result"), calls);
        assertFalse(task.isSuccess());
        assertEquals(1, server.getRequests(RESULT).size());

        // 3 (under review) is asked again after a growing delay, four times in all, then given up
        calls.clear();
        server.answer(RESULT, "{\"status\":0,\"data\":{\"result\":3}}");
        FaceAuthTask pending = task();
        pending.ready2SDK(param("{\"channel_supplier\":\"ALI\",\"auth_no\":\"A-2\",\"certify_id\":\"C-2\",\"certify_url\":\"https://verify.example/c\"}"));
        for (int polls = 2; polls <= 5; polls++) {
            int expected = polls;
            advanceUntil(() -> server.getRequests(RESULT).size() >= expected);
        }
        advanceUntil(() -> calls.contains("fail"));
        assertEquals(FaceAuthTask.GET_RESULT_RETRY_FAIL, pending.getErrorType());
        assertEquals(5, server.getRequests(RESULT).size());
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

    /** Moves the app's clock on in small steps, while the server answers, until the condition holds. */
    private static void advanceUntil(BooleanSupplier condition) {
        JobSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
