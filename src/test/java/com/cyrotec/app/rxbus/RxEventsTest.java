package com.cyrotec.app.rxbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

/**
 * The event bus as the generated binders use it: binding finds Target$$EventBinder (also for a
 * subclass), posts reach the handler of the tag and type, sticky events replay, unbind stops delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class RxEventsTest {

    public static class Target {
        final List<Object> got = new ArrayList<>();
    }

    public static class SubTarget extends Target {
    }

    /** Shaped like the generated binders: a weak target, one subscription per handler. */
    public static final class Target$$EventBinder implements IEventBinder<Target> {
        @Override
        public UnBinder binding(Target target) {
            UnBinder binder = new UnBinder();
            WeakReference<Target> ref = new WeakReference<>(target);
            binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"rx_test_text", "rx_test_any"})
                    .observeOn(Schedulers.immediate()).subscribe(s -> ref.get().got.add("text:" + s)));
            binder.add(RxEvents.getInstance().asObservable(Integer.class, new String[]{"rx_test_any"})
                    .observeOn(Schedulers.immediate()).subscribe(i -> ref.get().got.add("int:" + i)));
            binder.add(RxEvents.getInstance().asObservable(Object.class, new String[]{"rx_test_sticky"})
                    .observeOn(Schedulers.immediate()).subscribe(o -> ref.get().got.add("sticky:" + o)));
            return binder;
        }
    }

    @Test
    public void postsReachTheBoundHandlersOfTagAndTypeUntilUnbound() {
        RxEvents bus = RxEvents.getInstance();
        bus.postSticky("rx_test_sticky", "first");
        bus.postSticky("rx_test_sticky", "last");
        SubTarget target = new SubTarget();
        UnBinder unBinder = bus.binding(target);
        bus.post("rx_test_text", "a");
        bus.post("rx_test_any", 5);
        bus.post("rx_test_other", "b");
        bus.post("rx_test_text", 6);
        assertEquals("[sticky:last, text:a, int:5]", target.got.toString());

        unBinder.unbind();
        assertTrue(unBinder.isUnbind());
        bus.post("rx_test_text", "c");
        assertEquals(3, target.got.size());
        assertTrue(bus.binding(new Object()) != null);
    }
}
