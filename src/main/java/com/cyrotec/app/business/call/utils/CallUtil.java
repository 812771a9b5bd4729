/*
 * Starts phone calls and SMS through Android intents and reports SIM state. callWithSimChoice
 * picks the path: on API 22 and later with exactly two active SIMs it hands off to
 * SelectSimDialog. Otherwise it goes through callWithPermission, which requests CALL_PHONE and
 * places the call directly once granted, or falls back to dialNumber, which only opens the dialer,
 * when the request is cancelled. callWithSim places a call on a chosen SIM slot. Each public
 * method first offers the call to PatchProxy and returns early, with the patch's result where
 * there is one, when the proxy reports it handled the call.
 */
package com.cyrotec.app.business.call.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.call.view.SelectSimDialog;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.permission.utils.YMTPermissionHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.lang.reflect.Method;
import java.util.List;

public class CallUtil {
    /**
     * Redirect passed to each PatchProxy.proxy call in this class; the anonymous callback below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @param number 电话号码
     */
    public static void dialNumber(Context context, String number) {
        if (PatchProxy.proxy(new Object[]{context, number}, null, changeQuickRedirect, true, 341, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // ACTION_DIAL only fills the dialer with the number, so no CALL_PHONE permission is
            // needed; NEW_TASK lets a non-Activity context start it.
            Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + number));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/call/utils/CallUtil");
                e.printStackTrace();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/CallUtil");
            // Any failure, including a failed retry, ends in a toast rather than an exception
            // thrown to the caller.
            ToastUtil.show((CharSequence) "拨打电话出错，请稍后再试");
        }
    }

    public static void callWithPermission(final Context context, final String number) {
        if (PatchProxy.proxy(new Object[]{context, number}, null, changeQuickRedirect, true, 342, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The outcome of the CALL_PHONE request arrives through the callback below, not as a
            // return value.
            PermissionPluglnUtil.getInstance()
                    .setRationaleMessage("打电话需要您授权电话权限，请不要拒绝哦～")
                    .setSettingsMessage("请在“权限”设置中开启电话权限，您就可以流畅地拨打电话。")
                    .setPermissions(new String[]{Manifest.permission.CALL_PHONE})
                    .request(new PermissionPluglnUtil.PermissionCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void ymt2Menu() {
                        }

                        @Override
                        public void ymtGanted() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // ACTION_CALL places the call without showing the dialer; the
                            // permission is checked again so startActivity is only reached when
                            // CALL_PHONE is actually held.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + number));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (YMTPermissionHelper.getInstance().hasPermission(Manifest.permission.CALL_PHONE)) {
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void ymtCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 349, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // On cancel, falls back to the dialer, which needs no permission, so
                            // the user can still place the call by hand.
                            dialNumber(context, number);
                        }
                    });
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/CallUtil");
            ToastUtil.show((CharSequence) "拨打电话出错，请稍后再试");
        }
    }

    public static void sendSms(Context context, String number, String text) {
        if (PatchProxy.proxy(new Object[]{context, number, text}, null, changeQuickRedirect, true, 343, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // smsto: together with the sms_body extra opens a messaging app with recipient and text
        // filled in; unlike the call methods, no NEW_TASK flag is added here.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
    }

    public static boolean hasDualSim(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 344, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        // True only for exactly two active subscriptions; no SIM, one SIM or three SIMs all give
        // false.
        if (subscriptionManager.getActiveSubscriptionInfoCount() == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 345, new Class[]{Context.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        return subscriptionManager.getActiveSubscriptionInfoList();
    }

    public static void callWithSim(Context context, int simIndex, String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(simIndex), phoneNumber}, null, changeQuickRedirect, true, 346, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        try {
            // 通过反射取得可通话的账户，按卡槽序号选择
            Method method = TelecomManager.class.getMethod("getCallCapablePhoneAccounts");
            List accounts = (List) method.invoke(telecomManager);
            // simIndex is a zero-based position in the list of call-capable accounts, so 0 picks
            // the first; an out-of-range index throws inside this try.
            intent.putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", (Parcelable) accounts.get(simIndex));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/call/utils/CallUtil");
            e.printStackTrace();
        }
        context.startActivity(intent);
    }

    public static void callWithSimChoice(Context context, String phoneNumber, String contacterName) {
        if (PatchProxy.proxy(new Object[]{context, phoneNumber, contacterName}, null, changeQuickRedirect, true, 347, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // SubscriptionManager.from needs API 22, so older devices skip the SIM check and always
        // take the permission path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (hasDualSim(context)) {
                SelectSimDialog dialog = new SelectSimDialog(context, phoneNumber, contacterName);
                dialog.show();
            } else {
                callWithPermission(context, phoneNumber);
            }
        } else {
            callWithPermission(context, phoneNumber);
        }
    }
}
