/*
 * Stores push-related values in the app's shared preferences: whether the dialog was initialized,
 * the last message sequence, a daily recommendation value and its "has new" flag. A lazily created
 * singleton wraps the SharedPreferences object held by BaseAppPreferences. Every read and write
 * passes its key through SecurityUtil.encodeKey, so a value is only found under the encoded form
 * of its key. Reads return false or 0 when nothing was stored. Writes use apply(), which updates
 * memory at once and writes to disk asynchronously.
 */
package com.cyrotec.app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.util.SecurityUtil;

public class PushPreference {
    private static PushPreference instance;
    private final SharedPreferences preferences;
    private static final String KEY_IS_DIALOG_INITED = "key_is_dialog_inited";
    private static final String KEY_MESSAGE_SEQUENCE = "key_message_sequence";
    private static final String KEY_DIALY_RECOMMAND = "key_dialy_recommand";
    private static final String KEY_DIALY_RECOMMAND_HAS_NEW = "key_dialy_recommand_has_new";
    // Hot-fix hook: when a patch handles a call, the original method body is skipped
    public static ChangeQuickRedirect changeQuickRedirect;


    public static PushPreference getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9386, new Class[0],
                PushPreference.class);
        if (result.isSupported) {
            return (PushPreference) result.result;
        }
        // The outer check skips locking once the instance exists. The inner check, made under the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PushPreference.class) {
                if (instance == null) {
                    instance = new PushPreference(BaseYMTApp.getContext());
                }
            }
        }
        return instance;
    }

    private PushPreference(Context context) {
        // Uses the same SharedPreferences object as BaseAppPreferences, so these encoded keys sit
        // beside that class's own keys.
        this.preferences = BaseAppPreferences.getInstance().sharedPreferences;
    }

    public boolean isDialogInited() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9387, new Class[0],
                boolean.class);
        if (result.isSupported) {
            // A patch returns its value boxed, so it is unboxed to boolean here.
            return (Boolean) result.result;
        }
        return preferences.getBoolean(SecurityUtil.encodeKey(KEY_IS_DIALOG_INITED), false);
    }

    public void setDialogInitialized(boolean isInited) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, while the Class
        // array still declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(isInited ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9388, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        preferences.edit().putBoolean(SecurityUtil.encodeKey(KEY_IS_DIALOG_INITED), isInited).apply();
    }

    public long getMsgSequence() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9389, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Returns 0 until setMsgSequence has stored a value.
        return preferences.getLong(SecurityUtil.encodeKey(KEY_MESSAGE_SEQUENCE), 0);
    }

    public void setMsgSequence(long sequence) {
        if (PatchProxy.proxy(new Object[]{new Long(sequence)}, this, changeQuickRedirect, false, 9390,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        preferences.edit().putLong(SecurityUtil.encodeKey(KEY_MESSAGE_SEQUENCE), sequence).apply();
    }

    public long getDailyRecommand() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9391, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return preferences.getLong(SecurityUtil.encodeKey(KEY_DIALY_RECOMMAND), 0);
    }

    /**
     * The parameter is named userId, but it is stored under the daily recommendation key and read
     * back by getDailyRecommand.
     */
    public void setDailyRecommand(long userId) {
        if (PatchProxy.proxy(new Object[]{new Long(userId)}, this, changeQuickRedirect, false, 9392,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        preferences.edit().putLong(SecurityUtil.encodeKey(KEY_DIALY_RECOMMAND), userId).apply();
    }

    public void setDailyRecommandHasNew(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                9393, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        preferences.edit().putBoolean(SecurityUtil.encodeKey(KEY_DIALY_RECOMMAND_HAS_NEW), flag).apply();
    }

    public boolean isDailyRecommandHasNew() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9394, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return preferences.getBoolean(SecurityUtil.encodeKey(KEY_DIALY_RECOMMAND_HAS_NEW), false);
    }

    /**
     * Unlike the other methods, this getter has no patch check and returns the shared object
     * itself. Edits made through it land in the same store.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }
}
