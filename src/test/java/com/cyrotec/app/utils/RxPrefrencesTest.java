package com.cyrotec.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** The app's Rx preferences: puts keep their type, reads answer the stored value or the default. */
@RunWith(RobolectricTestRunner.class)
public class RxPrefrencesTest {

    /** A value in the JSON form that put writes for other objects. */
    public static class Point {
        int x;
        String name;
    }

    @Before
    public void runIoHere() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
    }

    @Test
    public void putValuesReadBackAndMissingKeysGiveDefaults() {
        RxPrefrences prefs = RxPrefrences.forName("com.cyrotec.app.prefs");
        Point point = new Point();
        point.x = 4;
        point.name = "p";
        prefs.put("int", 9).put("bool", true).put("long", 8L).put("float", 2.5f)
                .put("text", "abc").put("none", null).put("point", point)
                .putStringSet("set", Collections.singleton("a"));

        RxPrefrences same = RxPrefrences.create("com.cyrotec.app.prefs");
        assertEquals(9, (int) same.getInt("int", -5).toBlocking().first());
        assertEquals(true, same.getBoolean("bool").toBlocking().first());
        assertEquals(8L, (long) same.getLong("long").toBlocking().first());
        assertEquals(2.5f, same.getFloat("float").toBlocking().first(), 0f);
        assertEquals("abc", same.getString("text").toBlocking().first());
        assertEquals("", same.getString("none", "x").toBlocking().first());
        assertEquals(Collections.singleton("a"), same.getStringSet("set").toBlocking().first());
        Point read = same.getObject("point", Point.class).toBlocking().first();
        assertEquals(4, read.x);
        assertEquals("p", read.name);

        assertEquals(-1, (int) same.getInt("missing").toBlocking().first());
        assertEquals(false, same.getBoolean("missing").toBlocking().first());
        assertEquals("", same.getString("missing").toBlocking().first());
        assertEquals("d", same.getString("missing", "d").toBlocking().first());
        assertNull(same.getObject("missing", Point.class).toBlocking().first());
        assertEquals(7, (int) RxPrefrences.forName("other").getInt("int", 7).toBlocking().first());
    }

    @Test
    public void observeFollowsLaterChangesOfItsKeyOnly() {
        RxPrefrences prefs = RxPrefrences.forName("com.cyrotec.app.prefs");
        prefs.putInt("level", 1);
        List<Integer> seen = new ArrayList<>();
        // the preferences hold their listeners weakly, so the test holds the stream until it is done
        Subscription watching = prefs.observeInt("level", 0).subscribe(seen::add);
        prefs.putInt("level", 2).putInt("other", 3).putInt("level", 4);
        assertEquals(java.util.Arrays.asList(1, 2, 4), seen);
        watching.unsubscribe();
    }
}
