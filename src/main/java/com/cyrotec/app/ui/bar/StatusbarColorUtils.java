/*
 * Sets an Activity's or Window's status bar color and switches its icons between light and dark,
 * picking a path from what reflection found when the class loaded. The static block looks up two
 * setStatusBarDarkIcon overloads on Activity, the statusBarColor field of
 * WindowManager.LayoutParams and the SYSTEM_UI_FLAG_LIGHT_STATUS_BAR constant, and every later
 * call checks these shared statics and falls back when one is missing. setStatusBarColor prefers
 * the int overload, then the boolean overload through setDarkIconWithFallback, then window-level
 * changes through setWindowLightMode, setMeizuFlag or the decor view's system UI flags. Each
 * method except calculateLuminance first offers the call to PatchProxy and returns at once when it
 * is reported as supported.
 */
package com.cyrotec.app.ui.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 如果不是 Activity，需要传 window 过来
 */
public class StatusbarColorUtils {

    /**
     * Passed to each PatchProxy.proxy call in this class; when PatchProxy reports a call as
     * supported, the method returns its result instead of running its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    // 反射查找
    private static Method setStatusBarDarkIconIntMethod = null;
    private static Method setStatusBarDarkIconBoolMethod = null;
    private static Field statusBarColorField = null;
    /**
     * Stays 0 when the constant lookup fails, and ORing with 0 or masking with ~0 leaves the
     * visibility unchanged, so setSystemUiLightStatusBar then changes nothing.
     */
    private static int lightStatusBarFlag;

    static {
        // Each lookup sits in its own try, so one missing member leaves only its own static null
        // and the later lookups still run.
        try {
            setStatusBarDarkIconIntMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        }
        try {
            setStatusBarDarkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        }
        try {
            Field field = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR");
            // The field is a static constant, so getInt takes null as the receiver.
            lightStatusBarFlag = field.getInt(null);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        }
    }

    /**
     * 是否亮度小于 threshold
     *
     * @param color     颜色
     * @param threshold 阈值
     * @return 亮度是否低于阈值
     */
    public static boolean isLuminanceBelow(int color, int threshold) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{color, threshold}, null, changeRedirect, true, 10979, new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // With threshold 50, black gives 0 and returns true, while pure red 0xFFFF0000 gives 75
        // and returns false.
        return calculateLuminance(color) < threshold;
    }

    public static void setStatusBarColor(Activity activity, int statusBarColor) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, statusBarColor}, null, changeRedirect, true, 10980, new Class[]{Activity.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // When the int overload exists, the raw color is handed to it and no luminance check or
        // window change happens here.
        if (setStatusBarDarkIconIntMethod != null) {
            try {
                setStatusBarDarkIconIntMethod.invoke(activity, statusBarColor);
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
                e.printStackTrace();
            }
        } else {
            // A luminance under 50 selects light mode, which is passed on to the icon calls; for
            // example 0xFF202020 gives 32, so isLightMode is true.
            boolean isLightMode = isLuminanceBelow(statusBarColor, 50);
            if (statusBarColorField != null) {
                // hasWindowMode equals isLightMode here, so the window fallback runs only for
                // colors below the threshold when the boolean overload is missing; the color
                // itself is then written through the field.
                setDarkIconWithFallback(activity, isLightMode, isLightMode);
                setWindowStatusBarColor(activity.getWindow(), statusBarColor);
            } else {
                // Without the statusBarColor field the color is not applied; only the icon mode is
                // set, with the window fallback allowed.
                setStatusBarLightMode(activity, isLightMode);
            }
        }
    }

    public static void setWindowStatusBarColor(Window window, int statusBarColor) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, statusBarColor}, null, changeRedirect, true, 10981, new Class[]{Window.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The broad catch keeps any failure from the field write or the decor view access from
        // reaching the caller.
        try {
            applyStatusBarColorField(window, statusBarColor);

            //feature 6.0 才加入的
            if (Build.VERSION.SDK_INT > 22) {
                // Only on API 23 and above, and the light-status-bar flag is switched on whatever
                // color was passed.
                setSystemUiLightStatusBar(window.getDecorView(), true);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        }
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, isLightMode ? (byte) 1 : (byte) 0}, null, changeRedirect, true, 10982, new Class[]{Activity.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Passes true for hasWindowMode, so the window path runs whenever the boolean overload is
        // missing.
        setDarkIconWithFallback(activity, isLightMode, true);
    }

    /**
     * Reads the int held in the field called name on the params object and merges it as a bit mask
     * into its meizuFlags field, returning true only when meizuFlags really changed. Example: bit
     * 0x200 and meizuFlags 0x1 with value true give 0x201 and true; value false on 0x201 gives
     * ~0x200 & 0x201 = 0x1 and true; repeating an identical call writes nothing and returns false.
     * Any reflection failure is logged and yields false.
     */
    private static boolean setMeizuFlag(WindowManager.LayoutParams lp, String name, boolean value) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lp, name, value ? (byte) 1 : (byte) 0}, null, changeRedirect, true, 10983, new Class[]{WindowManager.LayoutParams.class, String.class, boolean.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        boolean result = false;
        try {
            Field field = lp.getClass().getDeclaredField(name);
            field.setAccessible(true);
            int bit = field.getInt(lp);

            Field meizuFlags = lp.getClass().getDeclaredField("meizuFlags");
            meizuFlags.setAccessible(true);
            int originalValue = meizuFlags.getInt(lp);
            if (value) {
                bit |= originalValue;
            } else {
                // Clears only this bit and keeps every other flag.
                bit = ~bit & originalValue;
            }
            if (originalValue != bit) {
                meizuFlags.setInt(lp, bit);
                result = true;
            }
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
            e.printStackTrace();
        }
        return result;
    }

    private static void setSystemUiLightStatusBar(View view, boolean isLightMode) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, isLightMode ? (byte) 1 : (byte) 0}, null, changeRedirect, true, 10984, new Class[]{View.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Only the light-status-bar bit is toggled; other visibility bits are kept, and
        // setSystemUiVisibility is skipped when nothing changed.
        int oldVis = view.getSystemUiVisibility();
        int newVis;
        if (isLightMode) {
            newVis = (oldVis | lightStatusBarFlag);
        } else {
            newVis = (oldVis & (~lightStatusBarFlag));
        }
        if (newVis != oldVis) {
            view.setSystemUiVisibility(newVis);
        }

    }

    /**
     * Writes the color into the window's LayoutParams through the reflected field and pushes them
     * back with setAttributes only when the value differs, so repeating the same color causes no
     * update; nothing happens when the field was not found.
     */
    private static void applyStatusBarColorField(Window window, int statusBarColor) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, statusBarColor}, null, changeRedirect, true, 10985, new Class[]{Window.class, int.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                int oldValue = statusBarColorField.getInt(params);
                if (oldValue != statusBarColor) {
                    statusBarColorField.set(params, statusBarColor);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
                e.printStackTrace();
            }
        }
    }

    public static void setWindowLightMode(Window window, boolean isLightMode) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{window, isLightMode ? (byte) 1 : (byte) 0}, null, changeRedirect, true, 10986, new Class[]{Window.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // Below API 23 the mask named MEIZU_FLAG_DARK_STATUS_BAR_ICON is set on the params object
        // instead of a decor flag, and its return value is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setMeizuFlag(window.getAttributes(), "MEIZU_FLAG_DARK_STATUS_BAR_ICON", isLightMode);
        } else {
            View decorView = window.getDecorView();
            if (decorView != null) {
                setSystemUiLightStatusBar(decorView, isLightMode);
                // The status bar color is reset to transparent together with the flag.
                applyStatusBarColorField(window, Color.TRANSPARENT);
            }
        }
    }

    /**
     * 设置状态栏的系统 UI 标志
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean darkTheme) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, darkTheme ? (byte) 1 : (byte) 0}, null, changeRedirect, true, 10987, new Class[]{Activity.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // setSystemUiVisibility replaces the whole flag set, so each branch also clears flags set
        // earlier, including those from setSystemUiLightStatusBar.
        View decorView = activity.getWindow().getDecorView();
        int option;
        if (darkTheme) {
            // Below API 23 a dark theme request changes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            }
        } else {
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Light-status-bar is not in this set, so it ends up cleared.
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * @param activity      activity
     * @param lightMode     是否应用亮色主题
     * @param hasWindowMode 系统没提供支持，是否通过应用 native window 的方案实现
     */
    private static void setDarkIconWithFallback(Activity activity, boolean lightMode, boolean hasWindowMode) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, lightMode ? (byte) 1 : (byte) 0, hasWindowMode ? (byte) 1 : (byte) 0}, null, changeRedirect, true, 10988, new Class[]{Activity.class, boolean.class, boolean.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }

        // The boolean overload, when found, takes priority and hasWindowMode is ignored; when
        // neither applies, nothing happens.
        if (setStatusBarDarkIconBoolMethod != null) {
            try {
                setStatusBarDarkIconBoolMethod.invoke(activity, lightMode);
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LocalLog.log(e, "com/ymt360/app/ui/bar/StatusbarColorUtils");
                e.printStackTrace();
            }
        }
        // 现在需要通过应用 native window 的方案实现
        else if (hasWindowMode) {
            setWindowLightMode(activity.getWindow(), lightMode);
        }
    }

    /**
     * 计算亮度
     *
     * @param color 色值
     * @return 得到亮度
     */
    public static int calculateLuminance(int color) {
        // The alpha byte is masked off and ignored. The weights 38, 75 and 15 sum to 128, so the
        // shift by 7 divides by 128 and keeps the result in 0 to 255: white gives 255, pure green
        // gives 255*75>>7 = 149.
        int red = (color & 0x00FF0000) >> 16;
        int green = (color & 0x0000FF00) >> 8;
        int blue = color & 0x000000FF;

        return (red * 38 + green * 75 + blue * 15) >> 7;
    }
}
