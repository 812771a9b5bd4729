package com.cyrotec.app.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.wxapi.WXEntryActivity;
import com.cyrotec.app.ui.dialog.DialogHelper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/** What the job tests share: open a page through the router as the app does, and wait for a page's work. */
public final class JobSupport {
    private JobSupport() {
    }

    /** The server's stand-in for one test: started on a free port with the app pointed at it, stopped after. */
    public static final class AppServer extends ApiStubServer implements TestRule {
        @Override
        public Statement apply(Statement base, Description description) {
            return new Statement() {
                @Override
                public void evaluate() throws Throwable {
                    start(0);
                    pointApp(RuntimeEnvironment.getApplication());
                    try {
                        base.evaluate();
                    } finally {
                        stop();
                        // A test that ends while a request's progress dialog still shows leaves it in
                        // this static field, on a window of its own looper; the next test's
                        // finish() (YmtComponentActivity dismisses it) would then fail on that
                        // stale window, and no new progress dialog would show while it "shows".
                        // (the hint and grid dialogs are kept the same way, and any of these
                        // dialogs' dismissal dismisses the others)
                        DialogHelper.progressDialog = null;
                        for (String field : new String[]{"alertDialog", "gridDialog"}) {
                            java.lang.reflect.Field f = DialogHelper.class.getDeclaredField(field);
                            f.setAccessible(true);
                            f.set(null, null);
                        }
                    }
                }
            };
        }
    }

    /** Opens {@code ymtpage://com.cyrotec.app.mass/<route>} from a current app screen and starts the page it names. */
    public static <T extends Activity> T open(Application app, String route, Class<T> type) {
        // The router starts the job from the current app screen, as in the app.
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/" + route);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the router started nothing for " + route, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers as WeChat does: its SDK starts the app's (exported) WXEntryActivity with the answer's bundle. */
    public static void answerFromWeChat(Application app, BaseResp resp) throws Exception {
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** A picture entry of an upload widget, on this device at path and not uploaded yet. */
    public static VideoPicUploadEntity localPicture(String path) {
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(0);
        entity.setUrl_type(0);
        entity.setPre_url(path);
        return entity;
    }

    /** How long background work may take to answer: CI machines can be slow and loaded. */
    public static final long TIMEOUT_MILLIS = 60_000;

    /** Runs the main looper until the condition holds (background work answers within {@link #TIMEOUT_MILLIS}). */
    public static void waitUntil(BooleanSupplier condition) {
        // counted in rounds of a 20 ms sleep, not read off System.nanoTime/currentTimeMillis: in the
        // sandbox those can follow the looper's paused clock, which idling does not move
        // (the condition is asked once per round only, so one that taps acts once)
        boolean met = condition.getAsBoolean();
        for (long i = 0; i < TIMEOUT_MILLIS / 20 && !met; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met in time", met);
    }

    /**
     * Runs the main looper (and lets the app's worker threads and the server answer) until an
     * activity named activityName is started; other starts on the way are passed over.
     */
    public static Intent awaitStarted(Application app, String activityName) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().endsWith("." + activityName)) {
                    return started;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(activityName + " was not started");
    }

    /** Runs the main looper until the server got a request on path, and returns the last one. */
    public static ApiStubServer.Recorded awaitRequest(ApiStubServer server, String path) {
        waitUntil(() -> !server.getRequests(path).isEmpty());
        List<ApiStubServer.Recorded> got = server.getRequests(path);
        return got.get(got.size() - 1);
    }

    /** A device store that a test fills: it answers queries only (the subclass's query). */
    public abstract static class ReadOnlyProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
