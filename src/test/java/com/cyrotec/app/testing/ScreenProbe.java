package com.cyrotec.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks at a screen as a user does (run with native graphics): writes its picture under
 * target/screens/, prints each view's size and place, finds the controls that a user can't use,
 * and touches a control where it shows.
 */
public final class ScreenProbe {
    private ScreenProbe() {
    }

    /**
     * The shown controls (views that take a touch, or show a text or picture) that are
     * 0 px, not wholly on the screen, or under another view that takes the touch at their middle.
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        collect(root, root, faults);
        return faults;
    }

    private static void collect(View root, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            DisplayMetrics screen = root.getResources().getDisplayMetrics();
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            String name = name(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (scrolls(view)) {
                // a control in a list or a scroll view is reached by scrolling to it
            } else if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > screen.widthPixels || at[1] + view.getHeight() > screen.heightPixels
                    || !view.getGlobalVisibleRect(new Rect())) {
                faults.add(name + " is off the screen at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight());
            } else if (view.isClickable()) {
                View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                if (hit != null && !isWithin(hit, view) && !isWithin(view, hit)) {
                    faults.add(name + " is under " + name(hit));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(root, group.getChildAt(i), faults);
            }
        }
    }

    /** The view that a touch at (x, y) on the screen reaches: the topmost clickable view there. */
    private static View hit(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = hit(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean scrolls(View view) {
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                    || v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof androidx.core.widget.NestedScrollView
                    || v instanceof androidx.viewpager.widget.ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean isWithin(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = "";
        try {
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            id = String.valueOf(view.getId());
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + "(" + id + ")" + text;
    }

    /** Touches the view at its middle as a finger does: down and up through the window's root. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the picture of the window that holds view under target/screens/ and prints each view's place. */
    public static File shot(String name, View view) throws Exception {
        View root = view.getRootView();
        shadowOf(Looper.getMainLooper()).idle();
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
        writePng(root, file);
        System.out.println("screen " + name + " -> " + file.getPath());
        print(root, "  ");
        return file;
    }

    /** Draws the view (as it is laid out) into a PNG file; false when the picture could not be written. */
    public static boolean writePng(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible";
        System.out.println(indent + name(view) + " " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + shown);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
