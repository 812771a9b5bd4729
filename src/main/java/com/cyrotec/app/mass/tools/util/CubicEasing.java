package com.cyrotec.app.mass.tools.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Cubic easing equations.
 */
public final class CubicEasing{
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Returns outcubic easing time
     * @param time current animation state
     * @param start initial value
     * @param change final change
     * @param duration animation length
     */
    public static float easeOutCubic(float time, float start, float change, float duration) {
        // Time is rebased to time/duration - 1, so 0 gives start and duration gives start +
        // change; time 5 of 10 gives 0.875 of change.
        return change * ((time = time / duration - 1) * time * time + 1) + start;
    }

    /**
     * Returns inCubic easing time
     * @param time current animation state
     * @param start initial value
     * @param change final change
     * @param duration animation length
     */
    public static float easeInCubic(float time, float start, float change, float duration) {
        // Time 5 of 10 gives 0.125 of change.
        return change * (time /= duration) * time * time + start;
    }

    /**
     * Returns inOutCubic easing time
     * @param time current animation state
     * @param start initial value
     * @param change final change
     * @param duration animation length
     */
    public static float easeInOutCubic(float time, float start, float change, float duration){
        // Duration must be nonzero. The first half ends at start + change/2 when time is
        // duration/2.
        if((time /= duration / 2) < 1) return change / 2 * time * time * time + start;
        // Time is rebased to -1..0 so the second half slows into start + change.
        return change / 2 * ((time -= 2) * time * time + 2) + start;
    }
}
