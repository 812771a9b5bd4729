package com.cyrotec.app.tools.classmodifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrotec.app.utils.RxPrefrences;
import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A throwable that app code catches is logged with the place that caught it. */
@RunWith(RobolectricTestRunner.class)
public class LocalLogTest {

    @After
    public void reset() {
        RxJavaHooks.reset();
    }

    @Test
    public void caughtThrowableIsLoggedWithItsPlace() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxPrefrences prefs = RxPrefrences.forName("local_log_test");
        List<Throwable> errors = new ArrayList<>();
        // the preferences hold their listeners weakly, so the test holds the stream until it has ended
        Subscription watching = prefs.observeInteger("level").subscribe(i -> { }, errors::add);
        prefs.putString("level", "not a number");
        // the change can reach the listener after putString returns (seen under load: nothing
        // logged yet); a write off this thread is told to the listener through the main looper, so
        // wait for the stream's error, which comes right after the log
        com.cyrotec.app.testing.JobSupport.waitUntil(() -> !errors.isEmpty());

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("LocalLog");
        ShadowLog.LogItem last = logged.get(logged.size() - 1);
        assertTrue(last.throwable instanceof JsonSyntaxException);
        assertEquals("[com/ymt360/app/utils/RxPrefrences] " + last.throwable, last.msg);
        assertEquals(last.throwable, errors.get(0));
        // the decode failure ended the stream
        assertTrue(watching.isUnsubscribed());
    }
}
