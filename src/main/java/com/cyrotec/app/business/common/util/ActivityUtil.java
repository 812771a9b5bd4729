/*
 * Keeps an ordered, process-wide list of weak references to activities, so screens can be finished
 * from elsewhere without the list keeping them in memory. addActivity appends, so the end of the
 * list is the newest entry. removeActivity, removeLastActivity and finishActivities work from that
 * order, and finishAll finishes each live activity not already finishing and then empties the
 * list. The list is static and is only created by addActivity. Every method first offers the call
 * to the Robust PatchProxy and skips its own body when the redirect is supported.
 */
package com.cyrotec.app.business.common.util;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityUtil {

    private static ActivityUtil instance;
    /**
     * Static, so every ActivityUtil object shares it. Weak references let finished activities be
     * collected while their entries stay until removed; after that, get() on such an entry returns
     * null.
     */
    private static List<WeakReference<Activity>> activities;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActivityUtil() {
    }

    /**
     * Returns the stored instance when one is set, otherwise a new object; since the list is
     * static, either object works on the same entries.
     */
    public static ActivityUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1037, new Class[0], ActivityUtil.class);
        if (result.isSupported) {
            return (ActivityUtil) result.result;
        }
        return instance == null ? new ActivityUtil() : instance;
    }

    public List<WeakReference<Activity>> getActivities() {
        return activities;
    }

    /**
     * Duplicates are not checked, so adding the same activity twice gives two entries.
     */
    public void addActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1038, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activities == null) {
            activities = new ArrayList<>();
        }
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        activities.add(activityWeakReference);
    }

    public void removeActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1039, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compares by identity and removes only the first match. Breaking right after the removal
        // stops the for-each before its iterator would see the changed list.
        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference.get() == activity) {
                activities.remove(activityWeakReference);
                break;
            }
        }
    }

    public void removeLastActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the newest entry but never the only remaining one; with one entry nothing
        // happens. The activity itself is not finished.
        if (activities.size() > 1) {
            activities.remove(activities.size() - 1);
        }
    }

    // 移除并关闭最后 index 个 activity
    public void finishActivities(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 1041, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For example, 5 entries and index 2 give start 3, so the entries at positions 3 and 4 are
        // removed and finished. An index larger than the size makes start negative, and nothing
        // happens.
        int start = activities.size() - index;

        if (start >= 0) {
            int i = 0;
            for (Iterator<WeakReference<Activity>> itemIterator = activities.iterator(); itemIterator.hasNext(); ) {
                // The referent is read before the position test. Entries whose activity was
                // already collected are still removed; only the finish call is skipped for them.
                Activity activity = itemIterator.next().get();
                if (i++ >= start) {
                    itemIterator.remove();
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    public void finishAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activities != null) {
            for (WeakReference<Activity> activityWeakReference : activities) {
                Activity activity = activityWeakReference.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // Cleared after the loop, so collected and already-finishing entries are dropped as
            // well.
            activities.clear();
        }
    }
}
