package com.cyrotec.app.mass.tools.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Empty text disables confirm, hides the clear button and empties the results. Any other text,
 * including spaces only, enables them and searches again.
 */
public class LocationSearchActivity$1 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationSearchActivity activity;

    LocationSearchActivity$1(LocationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 5284, new Class[] { Editable.class }, Void.TYPE).isSupported) {
        } else {
            if (s.length() == 0|| "".equals(s.toString())) {
                    activity.searchButton.setEnabled(false);
                    activity.clearButton.setVisibility(View.GONE);
                    activity.endPageEvent();
            } else {
                activity.searchButton.setEnabled(true);
                activity.clearButton.setVisibility(View.VISIBLE);
                // Searches with the whole current text read back from the input, not only the
                // changed part.
                LocationSearchActivity.doSearch(activity, activity.searchInput.getText().toString());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
