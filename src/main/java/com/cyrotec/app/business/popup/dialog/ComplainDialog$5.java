package com.cyrotec.app.business.popup.dialog;

import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;

import java.util.ArrayList;

/**
 * Captures ArrayList<CommonComplainReasonEntity> as a runtime type for Gson.
 */
class ComplainDialog$5 extends TypeToken<ArrayList<CommonComplainReasonEntity>> {
    final ComplainDialog dialog;

    ComplainDialog$5(ComplainDialog complainDialog) {
        this.dialog = complainDialog;
    }
}
