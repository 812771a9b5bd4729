/*
 * Shows an advert popup for a position key unless one was shown for that key within the last 15
 * minutes. showAdPopup checks the last show time stored in YmtPluginPrefrences, maps the key to a
 * numeric ad position, fetches adverts and passes the first one on. displayMateriel then records
 * the show time, sends a one-time track and builds the PopupViewAdvert dialog. dialogRef tracks
 * the current dialog so no second popup is built while one is showing, and the dismiss listener
 * clears it.
 */
package com.cyrotec.app.business.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.ad.apiEntity.AdMateriel;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.ad.view.PopupViewAdvert;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.utils.ListUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdPopupManager {
    /**
     * 15 × 60 × 1000 = 900,000 ms. For example, a popup shown at t and asked for again at t +
     * 600,000 ms gives 600,000 < 900,000, so showAdPopup returns early.
     */
    public static final int SHOW_INTERVAL_MS = 15 * 60 * 1000; //15分钟
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so this manager does not itself keep the dialog alive. It is null before the first
     * popup and again after dismissal.
     */
    public WeakReference<Dialog> dialogRef;

    public void saveLastShowTime(String position){
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 226, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The position string itself is the preference key, so each position keeps its own
        // timestamp.
        YmtPluginPrefrences.getInstance().setLong(position, System.currentTimeMillis());
    }

    public long getLastShowTime(String position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 227, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // Gives 0 for a position that was never shown, which makes the elapsed time huge and lets
        // the first popup through.
        return YmtPluginPrefrences.getInstance().getLong(position, 0L);
    }

    public void showAdPopup(final String position, final Activity activity) {
        if (PatchProxy.proxy(new Object[]{position, activity}, this, changeQuickRedirect, false, 228, new Class[]{String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (System.currentTimeMillis() - getLastShowTime(position) < SHOW_INTERVAL_MS) {
            LogUtil.warn("pop_advert", "15min return");
            return;
        }

        // The fetch completes later; the weak reference lets the activity be collected meanwhile,
        // and onAdvertLoaded checks for that.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);

        // A result of 0 or less, including the 0 returned for an unconfigured key, means no fetch
        // and no popup.
        int id = AdvertDataManager.getAdPosition(position);

        if (id > 0) {
            AdvertDataManager.fetchAds(id)
                    .subscribe(adList -> onAdvertLoaded(activityRef, position, adList));
        }
    }

    private void onAdvertLoaded(WeakReference<Activity> activityRef, String position, List<AdMateriel> adMaterielList) {
        if (PatchProxy.proxy(new Object[]{activityRef, position, adMaterielList}, this, changeQuickRedirect, false, 230, new Class[]{WeakReference.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // The activity is gone, so there is nothing to attach a dialog to.
        if (activityRef.get() == null)
            return;

        // Only the first advert in a non-empty list is displayed.
        if (!ListUtil.isEmpty(adMaterielList))
            displayMateriel(activityRef.get(), adMaterielList.get(0), position);
    }

    private void displayMateriel(Activity activity, AdMateriel adMateriel, String position) {
        if (PatchProxy.proxy(new Object[]{activity, adMateriel, position}, this, changeQuickRedirect, false, 229, new Class[]{Activity.class, AdMateriel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // A popup that is still showing blocks a new one. This return comes before
        // saveLastShowTime, so the 15-minute timer is not reset.
        if (dialogRef != null && dialogRef.get() != null
                && dialogRef.get().isShowing())
            return;

        if (adMateriel == null)
            return;

        saveLastShowTime(position);
        // isTracked is set true at the end of this method, so the same AdMateriel object sends
        // this track only once.
        if (!adMateriel.isTracked) {
            AdvertTrackUtil.getInstance().sendTrack(adMateriel.getAd_id(), 1, adMateriel.attr, 0L);
        }
        PopupViewAdvert dialog = new PopupViewAdvert(activity, adMateriel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.loadImage();
        dialog.setOnDismissListener(this::onDialogDismissed);
        dialogRef = new WeakReference<>(dialog);
        adMateriel.isTracked = true;
    }

    private void onDialogDismissed(DialogInterface dialog) {
        // Clearing the reference lets the next displayMateriel call get past the showing check.
        dialogRef = null;
    }
}
