package com.cyrotec.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;

/**
 * Releases the views of a finished activity that the system InputMethodManager still holds, so
 * the activity can be collected.
 */
public class LeakFixUtil {
    private static final String[] VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private LeakFixUtil() {
    }

    /** Clears each held view whose Context is the given one; other views are left alone. */
    public static void fixLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (NoSuchFieldException e) {
                // This Android version does not have the field.
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/util/LeakFixUtil");
            }
        }
    }
}
