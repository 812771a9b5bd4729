package com.cyrotec.app.mass.main.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.main.api.UserInfoApi;

/**
 * Callback for the set-ringtone request. completedResponse casts to SetRingtoneResponse.
 * onRingtoneSet is empty, so the server's reply has no effect.
 */
public class RingToneSettingActivity$1$1$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RingToneSettingActivity$1$1 outer;

    RingToneSettingActivity$1$1$1(RingToneSettingActivity$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        onRingtoneSet(request, (UserInfoApi.SetRingtoneResponse) response);
    }

    public void onRingtoneSet(IAPIRequest request, UserInfoApi.SetRingtoneResponse response) {
    }
}
