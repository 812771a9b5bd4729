/*
 * Contract for starting a relay call to a customer and for storing two string tags that callers
 * can read back.
 */
package com.cyrotec.app.business.call.interfaces;

import android.content.Context;

public interface ICallTransferManager {
    void startCall(Context context, String source, String relatedId, long toCustomerId);

    void setSourceTag(String tag);

    String getSourceTag();

    String getExtraTag();

    void setExtraTag(String tag);
}
