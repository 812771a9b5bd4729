package com.cyrotec.app.router.ymtinternal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Resolves a "ymtpage://" link, e.g. from a message, to the Intent of its native page.
 */
public class NativePageJumpManager {

    private static volatile NativePageJumpManager instance;

    public static NativePageJumpManager getInstance() {
        if (instance == null) {
            synchronized (NativePageJumpManager.class) {
                if (instance == null) {
                    instance = new NativePageJumpManager();
                }
            }
        }
        return instance;
    }

    /**
     * @throws NullReturnException when the link is empty or no page of the route tables matches it
     */
    public Intent resolveIntent(Context context, String url) throws NullReturnException {
        if (TextUtils.isEmpty(url)) {
            throw new NullReturnException("url is empty");
        }
        Intent intent = com.cyrotec.app.component.YmtRouter.buildIntent(context, url);
        if (intent == null) {
            throw new NullReturnException("no page for " + url);
        }
        return intent;
    }

    public static class NullReturnException extends Exception {
        public NullReturnException(String message) {
            super(message);
        }
    }
}
