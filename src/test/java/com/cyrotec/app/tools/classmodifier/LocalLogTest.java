package com.cyrotec.app.tools.classmodifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrotec.app.utils.RxPrefrences;
import com.google.gson.JsonSyntaxException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** A throwable that app code catches is recorded with the place that caught it. */
@RunWith(RobolectricTestRunner.class)
public class LocalLogTest {

    @After
    public void reset() {
        RxJavaHooks.reset();
    }

    @Test
    public void caughtThrowableIsRecordedWithItsPlace() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxPrefrences prefs = RxPrefrences.forName("local_log_test");
        List<Throwable> errors = new ArrayList<>();
        prefs.observeInteger("level").subscribe(i -> { }, errors::add);
        prefs.putString("level", "not a number");
        // the change can reach the listener after putString returns (seen under load: no record
        // yet); a write off this thread is told to the listener through the main looper, so wait
        // for the stream's error, which comes right after the record
        com.cyrotec.app.testing.JobSupport.waitUntil(() -> !errors.isEmpty());

        LocalLog.Record last = LocalLog.getRecords().get(LocalLog.getRecords().size() - 1);
        assertEquals("com/ymt360/app/utils/RxPrefrences", last.place);
        assertTrue(last.throwable instanceof JsonSyntaxException);
        assertEquals(last.throwable.toString(), last.message);
        assertEquals(last.throwable, errors.get(0));
    }
}
