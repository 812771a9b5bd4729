package com.cyrotec.app.mass.tools.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The video clip's length limit: the trim bar's thumbs never enclose less than the minimum cut. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RangeSeekBarTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void thumbsKeepTheMinimumCutAndReportTheDraggedThumb() {
        RangeSeekBar bar = new RangeSeekBar(RuntimeEnvironment.getApplication(), 0L, 10000L);
        bar.setSelectedMinValue(0L);
        bar.setSelectedMaxValue(10000L);
        bar.setMin_cut_time(3000L);
        bar.setNotifyWhileDragging(true);
        final List<String> heard = new ArrayList<>();
        bar.setOnRangeSeekBarChangeListener((b, min, max, action, isMin, thumb) -> heard.add(action + ":" + thumb + ":" + min + "-" + max));
        bar.measure(View.MeasureSpec.makeMeasureSpec(1040, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1040, 40);
        float thumb = 12 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        float track = 1040 - 2 * thumb;

        // The start thumb dragged right past the end stops 3 s before it.
        touch(bar, MotionEvent.ACTION_DOWN, thumb);
        touch(bar, MotionEvent.ACTION_MOVE, thumb + track * 0.9f);
        assertEquals(7000L, bar.getSelectedMinValue());
        touch(bar, MotionEvent.ACTION_UP, thumb + track * 0.9f);
        assertEquals("1:MIN:7000-10000", heard.get(heard.size() - 1));

        // The end thumb dragged left: 3 s after the start at least, however far it goes.
        touch(bar, MotionEvent.ACTION_DOWN, thumb + track);
        touch(bar, MotionEvent.ACTION_MOVE, thumb);
        assertEquals(10000L, bar.getSelectedMaxValue());
        bar.setSelectedMinValue(2000L);
        touch(bar, MotionEvent.ACTION_MOVE, thumb + track * 0.4f);
        assertEquals(5000L, bar.getSelectedMaxValue());
        assertEquals("2:MAX:2000-5000", heard.get(heard.size() - 1));
    }
}
