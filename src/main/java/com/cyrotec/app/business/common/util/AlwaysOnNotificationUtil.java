package com.cyrotec.app.business.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AlwaysOnNotificationUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Opened in multi-process mode, so every process of the app reads and writes the same keys.
     */
    public static final MMKV kvStore = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);

    boolean notificationAlwaysOn = kvStore.getBoolean("notification_always_on", false);

    public static boolean isNotificationAlwaysOn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1043, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Read from the store on each call, so a value written by another process is seen.
        return kvStore.decodeBool("notification_always_on", false);
    }

    /**
     * The flag is stored first and then handed to the push service over a binding. enable is final
     * so the connection callback, which runs later, can read it.
     */
    public static void setNotificationAlwaysOn(final boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1044, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        kvStore.encode("notification_always_on", enable);

        Intent serviceIntent = new Intent(BaseYMTApp.getApp(), YmtPushService.class);
        // BIND_AUTO_CREATE starts the push service if it is not running, so the value reaches it
        // either way.
        BaseYMTApp.getApp().bindService(serviceIntent, new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.proxy(new Object[]{name, service}, this, changeQuickRedirect, false, 1047, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                    return;
                }
                IPushAidlInterface pushInterface = IPushAidlInterface.Stub.asInterface(service);
                if (pushInterface != null) {
                    try {
                        pushInterface.setNotificationAlwaysOn(enable);
                        // Counts are pushed only when turning on. Turning off sends just the flag.
                        if (enable) {
                            pushInterface.setChatUnreadCount(UnreadMessageManager.getInstance().getChatMsgUnread());
                            // Example: 7 unread in total with 3 in chat sends 3 as chat and 4 as
                            // other.
                            pushInterface.setOtherUnreadCount(UnreadMessageManager.getInstance().getTotalUnread() - UnreadMessageManager.getInstance().getChatMsgUnread());
                        }
                    } catch (RemoteException e) {
                        // A failed remote call is logged and dropped. The stored flag stays as
                        // written.
                        LocalLog.log(e, "com/cyrotec/app/business/common/util/AlwaysOnNotificationUtil$1");
                        e.printStackTrace();
                    }
                }
            }

            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Hands the stored flag and the unread counts to the push service again, so its notification
     * shows the current counts; only while the notification is on, unless force.
     */
    public static void update(boolean force) {
        boolean on = isNotificationAlwaysOn();
        if (force || on) {
            setNotificationAlwaysOn(on);
        }
    }

    public static boolean isDoubleRingtoneOnNewMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1045, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return kvStore.decodeBool("double_ringtone_on_new_message", false);
    }

    public static void setDoubleRingtoneOnNewMessage(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1046, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        kvStore.encode("double_ringtone_on_new_message", enable);
    }
}
