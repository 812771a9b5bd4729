package com.cyrotec.app.permission.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.permission.Callback;
import com.cyrotec.app.util.AppActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One permission request, built fluently and then sent with request. Permissions already held are
 * answered at once. Otherwise Android is asked through a headless fragment on the front activity
 * and the answer comes from its result: all granted calls ymtGanted; a refusal calls ymtCancel,
 * except when Android will no longer ask and a settings message was given, in which case a dialog
 * with that message offers the system settings (ymt2Menu) or cancel (ymtCancel). When the user has
 * refused before, the rationale is shown first and cancelling it answers ymtCancel. Without
 * permissions set, the app's required permissions are requested.
 */
public class PermissionPluglnUtil {

    public interface PermissionCallback {
        void ymtGanted();

        void ymtCancel();

        /** The user was sent to the system settings to grant the permissions there. */
        void ymt2Menu();
    }

    /** A plain granted-or-not answer. */
    public interface PermissionCheckListener {
        void onPassed();

        void onDenied();
    }

    /** What the app cannot start without. */
    static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String FRAGMENT_TAG = "ymt_permission_request";
    private static final int REQUEST_CODE = 0x7e11;

    private String rationale;
    private String settingsMessage;
    private String[] permissions;

    private PermissionPluglnUtil() {
    }

    /** A new request. */
    public static PermissionPluglnUtil getInstance() {
        return new PermissionPluglnUtil();
    }

    public static PermissionPluglnUtil newRequest() {
        return new PermissionPluglnUtil();
    }

    public PermissionPluglnUtil setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Why the permissions are needed; shown before asking again after a refusal. */
    public PermissionPluglnUtil setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionPluglnUtil setRationaleMessage(String rationale) {
        return setRationale(rationale);
    }

    public PermissionPluglnUtil setRequestMessage(String rationale) {
        return setRationale(rationale);
    }

    public PermissionPluglnUtil setRequestTip(String rationale) {
        return setRationale(rationale);
    }

    public PermissionPluglnUtil setReason(String rationale) {
        return setRationale(rationale);
    }

    public PermissionPluglnUtil setTitle(String rationale) {
        return setRationale(rationale);
    }

    public PermissionPluglnUtil setPermissionTip(String rationale) {
        return setRationale(rationale);
    }

    /** Where to grant the permissions in the system settings; shown once Android no longer asks. */
    public PermissionPluglnUtil setSettingTip(String settingsMessage) {
        this.settingsMessage = settingsMessage;
        return this;
    }

    public PermissionPluglnUtil setSettingsHint(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    public PermissionPluglnUtil setSettingsMessage(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    public PermissionPluglnUtil setSettingReason(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    public PermissionPluglnUtil setDeniedTip(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    public PermissionPluglnUtil setDeniedHint(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    public PermissionPluglnUtil setMessage(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    /** The text the callers of setTip give: the settings message. */
    public PermissionPluglnUtil setTip(String settingsMessage) {
        return setSettingTip(settingsMessage);
    }

    public boolean hasRequiredPermissions() {
        return YMTPermissionHelper.getInstance().hasPermissions(REQUIRED_PERMISSIONS);
    }

    /** Whether this request's permissions (the required ones when none are set) are all held. */
    public boolean isGranted() {
        return YMTPermissionHelper.getInstance().hasPermissions(requested());
    }

    public void requestPermissions(PermissionCallback callback) {
        request(callback);
    }

    /** Calls onSuccess or onFail with each permission's state once Android has answered. */
    public void request(final Callback callback) {
        request(new PermissionCallback() {
            @Override
            public void ymtGanted() {
                callback.onSuccess(states());
            }

            @Override
            public void ymtCancel() {
                callback.onFail(states());
            }

            @Override
            public void ymt2Menu() {
                callback.onFail(states());
            }
        });
    }

    /** Calls onGranted with the permissions when all are granted; a refusal calls nothing. */
    public void request(final Function1<String[], Unit> onGranted) {
        request(new PermissionCallback() {
            @Override
            public void ymtGanted() {
                onGranted.invoke(requested());
            }

            @Override
            public void ymtCancel() {
            }

            @Override
            public void ymt2Menu() {
            }
        });
    }

    /** onPassed when all are granted; onDenied on a refusal, also after going to the settings. */
    public void request(final PermissionCheckListener listener) {
        request(new PermissionCallback() {
            @Override
            public void ymtGanted() {
                listener.onPassed();
            }

            @Override
            public void ymtCancel() {
                listener.onDenied();
            }

            @Override
            public void ymt2Menu() {
                listener.onDenied();
            }
        });
    }

    public void request(PermissionCallback callback) {
        String[] missing = missing();
        if (missing.length == 0) {
            callback.ymtGanted();
            return;
        }
        Activity activity = AppActivityManager.getInstance().getTopActivity();
        if (activity == null) {
            activity = BaseYMTApp.getApp().getCurrentActivity();
        }
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Nobody can be asked.
            callback.ymtCancel();
            return;
        }
        if (!TextUtils.isEmpty(rationale) && shouldShowRationale(activity, missing)) {
            final Activity host = activity;
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(host, missing, callback))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.ymtCancel())
                    .show();
            return;
        }
        ask(activity, missing, callback);
    }

    private void ask(Activity activity, String[] missing, PermissionCallback callback) {
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.callback = callback;
        fragment.permissions = missing;
        FragmentManager manager = activity.getFragmentManager();
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** Answers a finished request from Android's grant results. */
    void onResult(Activity activity, String[] asked, int[] grantResults, PermissionCallback callback) {
        if (allGranted(grantResults)) {
            callback.ymtGanted();
            return;
        }
        boolean neverAskAgain = grantResults.length > 0 && !shouldShowRationale(activity, asked);
        if (neverAskAgain && !TextUtils.isEmpty(settingsMessage) && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage(settingsMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        openAppSettings(activity);
                        callback.ymt2Menu();
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.ymtCancel())
                    .show();
            return;
        }
        callback.ymtCancel();
    }

    // An empty result means the request was interrupted, which counts as a refusal.
    private static boolean allGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private String[] requested() {
        return permissions == null || permissions.length == 0 ? REQUIRED_PERMISSIONS : permissions;
    }

    private String[] missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : requested()) {
            if (!YMTPermissionHelper.getInstance().hasPermission(permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private Map<String, Boolean> states() {
        Map<String, Boolean> states = new HashMap<>();
        for (String permission : requested()) {
            states.put(permission, YMTPermissionHelper.getInstance().hasPermission(permission));
        }
        return states;
    }

    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Asks Android once it is attached, hands the result to its request and removes itself.
     */
    public static class RequestFragment extends Fragment {
        PermissionPluglnUtil request;
        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            PermissionPluglnUtil finished = request;
            request = null;
            finished.onResult(activity, asked, grantResults, callback);
        }
    }
}
