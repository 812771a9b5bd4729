/*
 * Receives one page of the contact download and decides whether to fetch another. Each good page
 * has its invalid contacts removed and is then added to controller.contactList. A full page, at
 * least pageSize entries long, raises pageIndex and calls downloadContactsFromNetwork again with
 * the same callback and flag, so pages chain through new instances of this callback until a short
 * page arrives. The last page removes duplicates from the list, saves it, records the update time
 * and reports true. Error responses and failed requests go through downloadFailed, which resets
 * the flags and pageIndex and reports false.
 */
package com.cyrotec.app.mass.user.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyPhoneBookController$12 extends APICallback {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callBack;
    /**
     * Passed unchanged to each next-page request. It also decides whether the failure toast, the
     * failure broadcast and the broadcast sent after each page are shown.
     */
    final boolean showErrorToast;

    MyPhoneBookController$12(MyPhoneBookController controller, MyPhoneBookController.CallBack callBack, boolean showErrorToast) {
        super();
        this.controller = controller;
        this.callBack = callBack;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        if(PatchProxy.proxy(new Object[]{request, response}, this, quickRedirect, false, 7373, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or error response ends the download as failed.
        if(response != null && !response.isStatusError()) {
            UserCenterApi.DownloadYmtContactResponse e = null;

            try {
                // If the response is of another type, the exception is logged and e stays null.
                // Every field-based step below is then skipped, and the page is handled as a
                // final, short page.
                e = (UserCenterApi.DownloadYmtContactResponse)response;
            } catch (Exception json) {
                LocalLog.log(json, "com/cyrotec/app/mass/user/controller/MyPhoneBookController$12");
                json.printStackTrace();
            }
            // Contacts without a customer id are dropped from every page.
            if(e != null && e.result != null) {
                this.controller.removeInvalidContacts(e.result);
            }

            // The server's imei is stored under CONTACT_IMEI_KEY; an empty value leaves the stored
            // one as it is.
            if(e != null && !TextUtils.isEmpty(e.imei)) {
                AppPreferences.getInstance().getPreferences().edit().putString(MyPhoneBookController.CONTACT_IMEI_KEY, e.imei).apply();
            }

            // totalCount changes only when the server reports a positive count, so a page that
            // reports 0 keeps the earlier total.
            if(e != null && e.all > 0) {
                this.controller.totalCount = e.all;
            }

            // call_info is kept in memory and saved as JSON only when handle_type is above 0. If
            // serialization fails, jsonData stays empty and nothing is written.
            if(e != null && e.call_info != null && e.call_info.handle_type > 0) {
                this.controller.callInfo = e.call_info;
                Gson gson = new Gson();
                String jsonData = "";

                try {
                    jsonData = NBSGsonInstrumentation.toJson(gson, this.controller.callInfo);
                } catch (Exception ex) {
                    LocalLog.log(ex, "com/cyrotec/app/mass/user/controller/MyPhoneBookController$12");
                    ex.printStackTrace();
                }

                if(!TextUtils.isEmpty(jsonData)) {
                    AppPreferences.getInstance().getPreferences().edit().putString("call_info", jsonData).apply();
                }
            }

            // A full page means more contacts may follow, so request the next page.
            if(e != null && e.result != null && e.result.size() >= this.controller.pageSize) {
                this.controller.contactList.addAll(e.result);
                // With pageSize 50 and pages of 50, 50 and 12 contacts, pageIndex goes from 1 to 2
                // to 3, and the third, short page ends the chain with 112 contacts collected.
                this.controller.pageIndex++;
                this.controller.downloadContactsFromNetwork(this.callBack, this.showErrorToast);
                // During a first upload with toasts requested, a data-changed broadcast goes out
                // after each full page, not only at the end.
                if(this.controller.isFirstUpload && this.showErrorToast) {
                    this.controller.sendDataChangedBroadcast(BaseYMTApp.getContext());
                }
            } else {
                // Final page: both busy flags are cleared and pageIndex is reset to 1 before
                // saving.
                this.controller.isGettingContacts = false;
                this.controller.isDownloadingFromNetwork = false;
                this.controller.pageIndex = 1;
                if(e != null && e.result != null && e.result.size() > 0) {
                    this.controller.contactList.addAll(e.result);
                }

                // An empty list after the final page is treated in the else branch as a user with
                // no contacts on the server.
                if(this.controller.contactList != null && this.controller.contactList.size() > 0) {
                    AppPreferences.getInstance().getPreferences().edit().putLong(MyPhoneBookController.LAST_UPDATE_TIME_KEY, System.currentTimeMillis()).apply();
                    LogUtil.print("从网络读取青禾联系人完成 -- " + this.controller.contactList.size());
                    this.controller.pageIndex = 1;
                    if(this.controller.isFirstUpload) {
                        // On a first upload, the in-memory map is replaced with an empty one
                        // before the save.
                        this.controller.contactsMap = new SparseArray();
                    }

                    if(this.controller.contactList == null) {
                        this.controller.contactList = new ArrayList();
                    }

                    List list = new ArrayList();

                    // Drop duplicates, keeping each contact at the position of its last occurrence.
                    for(int i = 0; i < this.controller.contactList.size(); ++i) {
                        // For the list A, B, A the loop yields B, A. Both contains and remove
                        // depend on the contact type's equals.
                        if(!list.contains(this.controller.contactList.get(i))) {
                            list.add(this.controller.contactList.get(i));
                        } else {
                            list.remove(this.controller.contactList.get(i));
                            list.add(this.controller.contactList.get(i));
                        }
                    }

                    LogUtil.print("去掉重复前：" + this.controller.contactList.size() + "  去掉重复后：" + list.size());
                    // Fewer downloaded entries than the server total are logged as incomplete.
                    // Only when NetUtil reports network type 4 is the event tracked and the reset
                    // posted for one second later.
                    if(this.controller.contactList.size() < this.controller.totalCount && this.controller.totalCount > 0) {
                        LogUtil.print("下载青禾联系人不完全： 下载数量： " + list.size() + " 服务器数量：" + this.controller.totalCount);
                        if(4 == NetUtil.getNetworkType(BaseYMTApp.getContext())) {
                            StatServiceUtil.trackEvent("my_phone_book", "click", "downloaderror", "", "");
                            (new Handler(Looper.getMainLooper())).postDelayed(new MyPhoneBookController$12$1(this), 1000L);
                        }
                    } else {
                        LogUtil.print("正确下载全部青禾联系人");
                    }

                    // The de-duplicated list is saved, not contactList, and it is saved even when
                    // the download was logged as incomplete.
                    this.controller.saveContacts(list, this.showErrorToast);
                    // The next download starts from an empty list.
                    this.controller.contactList = null;
                    if(this.callBack != null) {
                        this.callBack.onOperationDone(true);
                    }
                } else {
                    // An empty result marks the next upload as the first one, sends the
                    // data-changed broadcast and still reports success.
                    this.controller.isFirstUpload = true;
                    LogUtil.print("从网络读取青禾联系人完成 -- 用户没有使用过联系人功能");
                    this.controller.sendDataChangedBroadcast(BaseYMTApp.getContext());
                    if(this.callBack != null) {
                        this.callBack.onOperationDone(true);
                    }
                }

            }
        } else {
            // A refused page ends the download as a failed one does.
            downloadFailed();
        }
    }

    /** A page that brought no contacts ends the download, so a later load can start it again. */
    void downloadFailed() {
        // Clearing both flags and setting pageIndex back to 1 lets the next download start a fresh
        // request from the first page.
        this.controller.isGettingContacts = false;
        this.controller.isDownloadingFromNetwork = false;
        this.controller.pageIndex = 1;
        if(this.callBack != null) {
            this.callBack.onOperationDone(false);
        }
    }

    @Override
    public void failedResponse(int statusCode, String error, Header[] headers) {
        if(PatchProxy.proxy(new Object[]{Integer.valueOf(statusCode), error, headers}, this, quickRedirect, false, 7374, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The toast is shown and the failure broadcast sent only when error toasts were requested;
        // either way the download ends as failed.
        if(this.showErrorToast) {
            this.controller.isGettingContacts = false;
            this.controller.isDownloadingFromNetwork = false;
            LogUtil.print("网络请求失败 ----");
            ToastUtil.show((CharSequence) "网络请求失败 ---- 请求检查接口");
            this.controller.sendInitializeFailBroadcast(BaseYMTApp.getContext());
        }
        // Runs after the toast branch whether or not error toasts were requested, so the callback
        // always receives false.
        downloadFailed();
    }
}
