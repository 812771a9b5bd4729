package com.cyrotec.app.update.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.ui.dialog.BaseDialog;

import java.util.Locale;

/**
 * The app update's dialog: title, version, size and release note of the new version, with a
 * confirm and a cancel button. It shows as soon as it is made; either button closes it after its
 * action ran.
 */
public class DownLoadApkDialog extends BaseDialog {

    private final TextView tvTitle;
    private final TextView tvVersion;
    private final TextView tvSize;
    private final TextView tvNote;
    private final Button btnConfirm;
    private final Button btnCancel;

    public DownLoadApkDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_download_apk);
        setCanceledOnTouchOutside(false);
        tvTitle = (TextView) findViewById(R.id.tv_update_title);
        tvVersion = (TextView) findViewById(R.id.tv_update_version);
        tvSize = (TextView) findViewById(R.id.tv_update_size);
        tvNote = (TextView) findViewById(R.id.tv_update_note);
        btnConfirm = (Button) findViewById(R.id.btn_update_confirm);
        btnCancel = (Button) findViewById(R.id.btn_update_cancel);
        if (activity != null && !activity.isFinishing()) {
            show();
        }
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setVersionName(String versionName) {
        tvVersion.setText(TextUtils.isEmpty(versionName) ? "" : "新版本：" + versionName);
    }

    /**
     * size in bytes, shown in MB; 0 hides it.
     */
    public void setApkSize(int size) {
        tvSize.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        tvSize.setText(String.format(Locale.getDefault(), "大小：%.1fM", size / 1024f / 1024f));
    }

    public void setReleaseNote(String note) {
        tvNote.setText(note == null ? "" : note);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        bind(btnConfirm, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        bind(btnCancel, text, listener);
    }

    private void bind(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(v -> {
            dismissDialog();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
