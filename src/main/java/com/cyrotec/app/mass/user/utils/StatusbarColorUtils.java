/*
 * Switches the status bar between dark and light icons and sets its color. It prefers vendor
 * methods on Activity found by reflection and falls back to window flags when they are missing.
 * The static block resolves each reflective member once into static fields, and the methods check
 * those fields for null before choosing a path. setStatusBarDarkIconMode derives a dark flag from
 * the color's luminance, and setStatusBarDarkIconCompat tries the boolean Activity method before
 * the window path. setWindowDarkIcon uses the Meizu layout flag below Android M and the system UI
 * light-status-bar flag from M on.
 */
package com.cyrotec.app.mass.user.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 修改通知颜色和图标颜色
 */
/**
 * callclass public android.app.Activity
 * callmethod public void setStatusBarDarkIcon(int)
 * callclass public android.app.Activity
 * callmethod public void setStatusBarDarkIcon(boolean)
 */
@SuppressWarnings("unchecked")
public class StatusbarColorUtils {
    /**
     * Resolved once in the static block; it is null when Activity has no such int overload, and
     * then setStatusBarDarkIconMode takes its luminance fallback.
     */
    private static Method setStatusBarDarkIconMethod;
    private static Method setStatusBarDarkIconBoolMethod;
    /**
     * The public statusBarColor field of WindowManager.LayoutParams; when it is null,
     * setStatusBarColorField does nothing and setStatusBarDarkIconMode skips the color branch.
     */
    private static Field statusBarColorField;
    /**
     * Read from View by reflection and left at 0 if the lookup fails; OR-ing in or masking out 0
     * leaves the visibility unchanged, so setSystemUiLightStatusBar then makes no call.
     */
    private static int lightStatusBarFlag;

    static {
        // Each lookup has its own try, so one missing member leaves only its own field null and
        // the others still resolve.
        try {
            setStatusBarDarkIconMethod = Activity.class.getMethod("setStatusBarDarkIcon", int.class);
        } catch (NoSuchMethodException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        }
        try {
            setStatusBarDarkIconBoolMethod = Activity.class.getMethod("setStatusBarDarkIcon", boolean.class);
        } catch (NoSuchMethodException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        }
        try {
            statusBarColorField = WindowManager.LayoutParams.class.getField("statusBarColor");
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        }
        try {
            lightStatusBarFlag = View.class.getField("SYSTEM_UI_FLAG_LIGHT_STATUS_BAR").getInt(null);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        }
    }


    //TODO:消除反射
    /**
     * 根据亮度切换图标颜色，这个方法别用，别用，别用
     * @param color
     */
    public static void setStatusBarDarkIconMode(Activity activity, int color) {

        if (setStatusBarDarkIconMethod != null) {
            try {
                setStatusBarDarkIconMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
                e.printStackTrace();
            }
        } else {
            // The below-50 result is used as the dark flag for both the icon call and the window
            // fallback; getLuminance gives the 0 to 255 scale.
            boolean luminant = isLuminanceBelow(color, 50);
            if (statusBarColorField != null) {
                // Passing luminant as fallbackWindow means the window path runs only when the
                // color falls below the threshold and the boolean method is absent.
                setStatusBarDarkIconCompat(activity, luminant, luminant);
                setWindowStatusBarColor(activity.getWindow(), color);

            } else {
                setStatusBarDarkIcon(activity, luminant);
            }

        }
    }


    public static void setWindowStatusBarColor(Window window, int color) {
        try {
            setStatusBarColorField(window, color);
            // Greater than 22 means API 23 and up; here the light-status-bar bit is always set,
            // whatever the color.
            if (Build.VERSION.SDK_INT > 22) {//6.0以上设置状态栏浅色模式
                setSystemUiLightStatusBar(window.getDecorView(), true);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        }

    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        // Always allows the window fallback, unlike setStatusBarDarkIconMode, which passes the
        // luminance result instead.
        setStatusBarDarkIconCompat(activity, dark, true);
    }


    /**
     * 通过反射修改窗口属性meizuFlags中的指定标志位
     *
     * @param name  标志位字段名
     * @param value 是否设置该标志位
     * @return boolean 标志位有变化时返回true
     */

    private static boolean setMeizuFlag(WindowManager.LayoutParams l, String name, boolean value) {
        try {
            // getDeclaredField looks only at the runtime class of l itself; the int read from the
            // named field is used as the bit mask.
            Field flag = l.getClass().getDeclaredField(name);
            flag.setAccessible(true);
            int bit = flag.getInt(l);
            Field extraFlag = l.getClass().getDeclaredField("meizuFlags");
            extraFlag.setAccessible(true);
            int meizuFlags = extraFlag.getInt(l);
            // Sets or clears the bit: flags 0b0100 with bit 0b0001 and value true give 0b0101. The
            // field is written only when that changes the value.
            int newFlag = value ? meizuFlags | bit : meizuFlags & ~bit;
            if (meizuFlags != newFlag) {
                extraFlag.setInt(l, newFlag);
                return true;
            }
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
            e.printStackTrace();
        }
        // Reached both when nothing changed and on any failure, so false does not tell the two
        // apart.
        return false;
    }

    private static void setSystemUiLightStatusBar(View v, boolean setBit) {
        int vis = v.getSystemUiVisibility();
        // Only the light-status-bar bit changes; all other visibility bits are kept.
        int newVis = setBit ? vis | lightStatusBarFlag : vis & ~lightStatusBarFlag;
        if (newVis != vis) {
            v.setSystemUiVisibility(newVis);
        }
    }

    private static void setStatusBarColorField(Window window, int color) {
        WindowManager.LayoutParams params = window.getAttributes();
        if (statusBarColorField != null) {
            try {
                int statusBarColor = statusBarColorField.getInt(params);
                // An equal color skips the write and the setAttributes call, which is what applies
                // changed params to the window.
                if (statusBarColor != color) {
                    statusBarColorField.set(params, color);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
                e.printStackTrace();
            }
        }
    }


    public static void setWindowDarkIcon(Window window, boolean dark) {
        int sdk = Build.VERSION.SDK_INT;

        // Below M the Meizu flag on the layout params is toggled instead of the system UI flag;
        // the boolean it returns is ignored.
        if (sdk < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams params = window.getAttributes();
            setMeizuFlag(params, "MEIZU_FLAG_DARK_STATUS_BAR_ICON", dark);
        } else {
            View decor = window.getDecorView();
            if (decor != null) {
                setSystemUiLightStatusBar(decor, dark);
                // On M and up the bar color is also forced to transparent on every call.
                setStatusBarColorField(window, Color.TRANSPARENT);
            }
        }
    }


    @SuppressWarnings("TryWithIdenticalCatches")
    private static void setStatusBarDarkIconCompat(Activity activity, boolean dark, boolean fallbackWindow) {
        // When the boolean method exists, it alone is used and the window path is skipped, even if
        // the invoke fails.
        Method method = setStatusBarDarkIconBoolMethod;
        if (method != null) {
            try {
                method.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LocalLog.log(e, "com/ymt360/app/mass/user/utils/StatusbarColorUtils");
                e.printStackTrace();
            }
        } else if (fallbackWindow) {
            Window window = activity.getWindow();
            setWindowDarkIcon(window, dark);
        }
    }


    public static boolean isLuminanceBelow(int color, int threshold) {
        return getLuminance(color) < threshold;

    }

    /**
     * 根据Y = 0.299R + 0.587G + 0.114B公式近似计算明亮度
     */
    public static int getLuminance(int color) {
        // Weights 38, 75 and 15 out of 128 approximate the formula above, and alpha is masked off.
        // White 0xFFFFFF gives (9690 + 19125 + 3825) >> 7 = 255. Grey 0x303030 gives (1824 + 3600
        // + 720) >> 7 = 48, which is below 50.
        int rc = 38 * ((0x00ff0000 & color) >> 16);
        int gc = 75 * ((0x0000ff00 & color) >> 8);
        int bc = 15 * ((0x000000ff & color) >> 0);

        return (rc + gc + bc) >> 7;
    }
}
