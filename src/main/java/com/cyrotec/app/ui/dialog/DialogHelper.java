/*
 * Builds and shows app dialogs from inflated layouts. The progress, hint and grid variants each
 * inflate a view and fill in optional text, then reach a shown DialogPlus through
 * createDialogBuilder, directly or through showViewDialog. The static fields are shared by all
 * callers: the progress field blocks a second progress dialog, and every dismiss method here
 * closes only that one. Many public methods are aliases that forward to showProgress or
 * dismissProgressDialog with fixed arguments.
 */
package com.cyrotec.app.ui.dialog;

import android.app.Activity;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;

/**
 * 弹窗统一实现类
 */
public class DialogHelper {

    /**
     * Each field holds at most one dialog of its kind. The shared dismiss listener in
     * createDialogBuilder resets the field that holds the dismissed dialog.
     */
    public static DialogPlus progressDialog;
    /**
     * Set only through showHintDialog and showAlertDialog; calling showUserHintDialog directly
     * does not store its dialog here.
     */
    static DialogPlus alertDialog;
    /**
     * Set only by showGridDialogWithBottom, including through showGridDialog.
     */
    static DialogPlus gridDialog;

    /**
     * 进度
     */
    public static void showProgressDialog(Activity activity, String message) {
        // Without this, the guard in showProgress returns early while an earlier progress dialog's
        // isShowing() is true, and the new message would not be shown.
        dismissProgressDialog();
        showCancelableProgressDialog(activity, message);
    }

    /**
     * A null message keeps whatever text the progress layout defines.
     */
    public static void showProgressDialogWithoutMessage(Activity activity) {
        showCancelableProgressDialog(activity, null);
    }

    public static void showCancelableProgressDialog(Activity activity, String message) {
        showProgress(activity, message, true);
    }

    /**
     * The current activity may be null; showProgress then looks it up again and returns without
     * showing anything if it is still null.
     */
    public static void showProgressDialogOnCurrentActivity(boolean cancelable) {
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        showProgress(activity, "", cancelable);
    }

    /**
     * 展示基本的进度加载dialog
     * @param activity
     * @param message
     * @param cancelable dialog是否可以被取消
     */
    public static void showProgress(Activity activity, String message, boolean cancelable) {
        // A null activity falls back to the current activity. If that is also null or finishing,
        // nothing is shown and progressDialog keeps its old value.
        if (activity == null) {
            activity = BaseYMTApp.getApp().getCurrentActivity();
        }

        if (activity == null) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        // Only one progress dialog at a time: while the stored one's isShowing() returns true, this
        // call does nothing and the message is dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // Inflated through the activity's inflater, so the activity's theme styles the view.
        View progressView = activity.getLayoutInflater().inflate(R.layout.view_progress_indeterminate_app, null);
        if (progressView == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageTv = (TextView) progressView.findViewById(R.id.tv_msg);
            messageTv.setText(message);
        }

        // Uses a transparent background instead of the dialog_view_background color that
        // showViewDialog applies. The shown dialog is stored so that the dismiss methods can reach
        // it.
        progressDialog = createDialogBuilder(activity, progressView, DialogPlus.Gravity.CENTER, android.R.color.transparent)
                .setCancelable(cancelable)
                .create()
                .show();
    }

    /**
     * 无法被取消的
     */
    public static void showNoCancelProgressDialog(Activity activity, String message) {
        // Unlike showProgress, there is no fallback for a null activity, so callers must pass one.
        if (activity.isFinishing()) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // Inflated against the application context rather than the activity, so the activity's
        // theme does not style this view. The dialog goes through showViewDialog with centre
        // gravity and the default background, and setCancelable is not called here.
        View progressView = View.inflate(BaseYMTApp.getApp(), R.layout.view_progress_nocancel_app, null);
        if (!TextUtils.isEmpty(message)) {
            TextView messageTv = (TextView) progressView.findViewById(R.id.tv_msg);
            messageTv.setText(message);
        }
        progressDialog = showViewDialog(activity, progressView);
    }


    /**
     * 只有提示 确认的
     */
    public static DialogPlus showHintDialog(Activity activity, String title, String content) {
        // "知道了" becomes the confirm text with no extra listener, so tapping it only dismisses the
        // dialog.
        alertDialog = showUserHintDialog(activity, title, content, "知道了", null);
        return alertDialog;
    }

    public static DialogPlus showUserHintDialog(final Activity activity, final String title, final String content, final String
            confirmText, final View.OnClickListener confirmOnClickListener) {
        // The activity is used directly for inflation and for the builder, so it must be non-null.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_hint, null);
        TextView ivHintDialogConfirm = (TextView) view.findViewById(R.id.tv_user_hint_confirm);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_user_hint_content);
        TextView titleTextView = (TextView) view.findViewById(R.id.tv_user_hint_title);
        view.setMinimumWidth(BaseYMTApp.getApp().getResources().getDimensionPixelSize(R.dimen.user_hint_dialog_min_width));
        ivHintDialogConfirm.setText(confirmText);
        // Content is parsed as HTML, so markup such as bold tags renders as formatting rather than
        // as literal text.
        contentTextView.setText(Html.fromHtml(content));
        titleTextView.setText(title);
        DialogPlus dialogPlus = showViewDialog(activity, view);
        // The listener is attached after the dialog is shown; the lambda captures the returned
        // dialog so that confirm can dismiss exactly this one.
        ivHintDialogConfirm.setOnClickListener(v -> onHintConfirmClick(dialogPlus,confirmOnClickListener,v) );
        return dialogPlus;

    }

    private static void onHintConfirmClick(DialogPlus dialogPlus,View.OnClickListener confirmOnClickListener,View v) {
        // dismiss() runs before the caller's listener, and it also runs when no listener was given.
        dialogPlus.dismiss();
        if (confirmOnClickListener != null) {
            confirmOnClickListener.onClick(v);
        }
    }


    /**
     * 图标按钮格子dialog
     *
     */
    public static DialogPlus showGridDialog(Activity activity, BaseAdapter adapter, AdapterView.OnItemClickListener
            onItemClickListener, String title) {
        // A null extraText leaves the bottom text view as the layout defines it.
        return showGridDialogWithBottom(activity, adapter, onItemClickListener, title, null);
    }

    public static DialogPlus showGridDialogWithBottom(Activity activity, BaseAdapter adapter, AdapterView.OnItemClickListener
            onItemClickListener, String title, String extraText) {
        View view = View.inflate(activity, R.layout.view_grid_dialog, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_grid_dialog_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_grid_dialog_bottom);
        GridView gridView = (GridView) view.findViewById(R.id.gv_grid_dialog_grid);
        // An empty title keeps the layout's default title rather than clearing it.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(extraText)) {
            textView.setText(extraText);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(onItemClickListener);
        gridDialog = showViewDialog(activity, view);
        return gridDialog;
    }

    public static DialogPlus showViewDialog(Activity activity, View view) {
        return showViewDialogWithGravity(activity, view, DialogPlus.Gravity.CENTER);
    }

    public static DialogPlus showViewDialogWithGravity(Activity activity, View view, DialogPlus.Gravity gravity) {
        // create() builds the dialog and show() returns it, which is why callers can store the
        // result.
        return createViewDialogBuilder(activity, view, gravity).create().show();
    }

    public static DialogPlus.Builder createViewDialogBuilder(Activity activity, View view, DialogPlus.Gravity gravity) {
        return createDialogBuilder(activity, view, gravity, R.color.dialog_view_background);
    }

    /**
     * dialogStyleId is a color resource id passed to setBackgroundColorResId:
     * android.R.color.transparent for progress dialogs and R.color.dialog_view_background for the
     * others.
     */
    public static DialogPlus.Builder createDialogBuilder(Activity activity, View view, DialogPlus.Gravity gravity, int dialogStyleId) {
        return new DialogPlus.Builder(activity)
                .setOnDismissListener(new DialogPlus.OnDismissListener() {
                    //所有弹窗共用的关闭监听
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Every dialog built through this builder runs this on dismiss, not only
                        // the stored ones. Only the static field holding the dismissed dialog is
                        // cleared.
                        if (alertDialog == dialog) {
                            alertDialog = null;
                        }
                        if (gridDialog == dialog) {
                            gridDialog = null;
                        }
                        if (progressDialog == dialog) {
                            progressDialog = null;
                        }
                    }
                })
                .setBackgroundColorResId(dialogStyleId)
                .setGravity(gravity)
                .setContentHolder(new DialogPlus.ViewHolder(view));
    }

    public static void dismissProgressDialog() {
        // When no progress dialog is stored, or it is not showing, no dismiss call is made and
        // only the field reset below runs.
        if (progressDialog != null && progressDialog.isShowing()) {
            // On the main thread dismiss() is called directly. From other threads it is posted to
            // the app handler.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                progressDialog.dismiss();
                progressDialog = null;
            } else {
                // 非主线程时切回主线程关闭当前的弹窗
                DialogPlus dialog = progressDialog;
                BaseYMTApp.getApp().getHandler().post(() -> dialog.dismiss());
            }
        }
        // The field ends up null in every branch, including when isShowing() was false.
        if (progressDialog != null) {
            progressDialog = null;
        }
    }

    /**
     * A null message keeps the layout's default progress text; any earlier progress dialog is
     * dismissed first.
     */
    public static void showProgressDialog(Activity activity) {
        showProgressDialog(activity, null);
    }

    public static void showProgress(Activity activity) {
        showProgress(activity, null, true);
    }

    /**
     * Progress dialog on the given activity, or on the current one when it is null.
     */
    public static void showDialog(Activity activity) {
        showProgress(activity, null, true);
    }

    /**
     * Progress dialog with message on the current activity.
     */
    public static void wait(String title, String message, boolean cancelable) {
        // The message wins over the title. For example, title "Loading" with an empty message
        // shows "Loading", and if both are empty the layout's text stays. The null activity means
        // the current activity is used.
        showProgress(null, TextUtils.isEmpty(message) ? title : message, cancelable);
    }

    public static DialogPlus showAlertDialog(Activity activity, String title, String content) {
        // Goes through showHintDialog, so the dialog is stored in alertDialog and gets the "知道了"
        // confirm text.
        return showHintDialog(activity, title, content);
    }

    /**
     * This and each of the dismiss or close aliases that follow only run dismissProgressDialog, so
     * hint and grid dialogs stay open.
     */
    public static void dismissDialog() {
        dismissProgressDialog();
    }

    public static void hideDialog() {
        dismissProgressDialog();
    }

    public static void closeDialog() {
        dismissProgressDialog();
    }

    public static void closeProgressDialog() {
        dismissProgressDialog();
    }

    public static void dismissLoading() {
        dismissProgressDialog();
    }

    public static void dismissProgress() {
        dismissProgressDialog();
    }

    public static void dismissAllDialogs() {
        dismissProgressDialog();
    }
}
