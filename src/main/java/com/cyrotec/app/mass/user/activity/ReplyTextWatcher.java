/*
 * Keeps the reply screen's Submit button and counter colour in step with the editor text after
 * every edit. SellerCommentReplyActivity creates one in initViews and hands over its Submit and
 * counter views, plus itself for resource lookups. Only afterTextChanged does any work; the other
 * two callbacks have no body.
 */
package com.cyrotec.app.mass.user.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReplyTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Used only to read the default counter colour from the activity's resources.
     */
    final SellerCommentReplyActivity owner;
    final TextView submitButton;
    final TextView counterView;

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        if(PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 6949, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Blank text disables Submit; the counter colour still follows the length.
        this.submitButton.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
        // The colour turns red only when the length is exactly 200, so 199 characters keep the
        // default secondary colour. The watcher sets only the counter's colour, never its text.
        this.counterView.setTextColor(editable.length() == 200 ? Color.RED : this.owner.getResources().getColor(R.color.secondary_text_default_material_light));

    }

    ReplyTextWatcher(SellerCommentReplyActivity owner, TextView submitButton, TextView counterView) {
        this.owner = owner;
        this.submitButton = submitButton;
        this.counterView = counterView;
    }
}
