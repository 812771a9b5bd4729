package com.cyrotec.app.mass.tools.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.persistence.BaseAppPreferences;

/**
 * Dialog button handler. It takes the text typed into the field as the gray mark.
 */
public class CrashListActivity$1 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CrashListActivity activity;
    final EditText text;

    CrashListActivity$1(CrashListActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5161,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // Trimmed, so a blank field stores an empty mark.
        String result = text.getText().toString().trim();
        // Applied to the API manager right away and also saved under "grayMark". apply() writes in
        // the background.
        APIManager.getInstance().setGrayMark(result);
        BaseAppPreferences.getInstance().preferences.edit().putString("grayMark", result).apply();
    }
}
