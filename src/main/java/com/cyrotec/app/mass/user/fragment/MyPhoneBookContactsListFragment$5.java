package com.cyrotec.app.mass.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.view.UplodingContactsProgressDialog;

import java.util.ArrayList;

/**
 * 监听有规定的内容改变的广播
 */
public class MyPhoneBookContactsListFragment$5 extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;

    MyPhoneBookContactsListFragment$5(MyPhoneBookContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 7559, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("com.cyrotec.app.mass.phone_book_ACTION_INITIALIZING".equals(intent.getAction())) {
            // The progress dialog is created on first use and reused for later shows.
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new UplodingContactsProgressDialog(fragment.getActivity());
            }

            fragment.progressDialog.show();
        } else if ("com.cyrotec.app.mass.phone_book_ACTION_DATA_CHANGED".equals(intent.getAction())) {
            // Data change closes any progress dialog, reloads the list from the controller and
            // shows the list header.
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }

            LogUtil.e("收到更新数据成功的通知 --- ");
            fragment.makeData();
            fragment.permissionView.setVisibility(View.VISIBLE);
        } else if ("com.cyrotec.app.mass.phone_book_ACTION_NEW_CONTACTS".equals(intent.getAction())) {
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        } else if (!"com.cyrotec.app.mass.phone_book_ACTION_PERMISSION_FIAL".equals(intent.getAction()) && !"com.cyrotec.app.mass.phone_book_ACTION_INITIALZE_FAIL".equals(intent.getAction())) {
            // Account change opens the confirm dialog only when the new-contacts list or the
            // edited-contacts list is non-empty. Because && binds tighter than ||, either one is
            // enough. With both empty or missing, nothing happens.
            if ("com.cyrotec.app.mass.phone_book_ACTION_CHANGE_ACCOUNT".equals(intent.getAction())) {
                ArrayList newContacts = (ArrayList) intent.getSerializableExtra("com.cyrotec.app.mass.phone_book_EXTRA_NEW_CONTACTS");
                ArrayList editContacts = (ArrayList) intent.getSerializableExtra("com.cyrotec.app.mass.phone_book_EXTRA_EDIT_CONTACTS");
                if (newContacts != null && newContacts.size() > 0 || editContacts != null && editContacts.size() > 0) {
                    PopupViewManager.getInstance().showConfirmDialog(fragment.getContext(), "确认是否导入联系人", "系统检测到您更换了手机设备或手机号码。请确认是否导入本机通讯录。非您的通讯录，请取消导入。", false, "取消导入", new MyPhoneBookContactsListFragment$5$1(this), "开始导入", new MyPhoneBookContactsListFragment$5$2(this, newContacts, editContacts));
                    return;
                }
            } else {
                if (!"com.cyrotec.app.mass.phone_book_ACTION_SHOW_CONTACTS_LIST".equals(intent.getAction())) {
                    return;
                }

                ArrayList listContacts = (ArrayList) intent.getSerializableExtra("extra_contacts");
                if (listContacts != null && listContacts.size() > 0) {
                    return;
                }

                return;
            }

            return;
        } else {
            // Permission and initialization failures only close the progress dialog.
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        }

    }
}
