/*
 * Keeps a process-wide cache of the user's receiving bank cards, plus a default card and a
 * collection card, loads it from the server and announces changes through local broadcasts.
 * fetchAccounts asks for the list. Its completion handler stores the list through setAccountList,
 * which picks the default and collection cards and broadcasts each, and then sends a response or
 * empty-response broadcast. Several getters return null and start a fetch when the cache is empty,
 * so callers must listen for those broadcasts. A logout broadcast, registered in the constructor,
 * calls clear, which drops the cache and the singleton so the next getInstance builds a fresh
 * manager. Most methods first ask PatchProxy whether a patch handles the call, and if it does they
 * return its result instead of running their own body.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountAddActivity;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountListActivity;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lazily created singleton that holds the account cache in memory only; nothing here writes it to
 * storage.
 */
public class ReceivingBankAccountManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;
    public static final int STATE_FIVE = 5;
    public static final int STATE_SIX = 6;
    public static final int STATE_SEVEN = 7;
    public static final int STATE_EIGHT = 8;
    public static final int STATE_NINE = 9;
    public static final int STATE_TEN = 10;

    //请求码
    public static final int REQUEST_CODE_BIND_BANK = 1122;
    /**
     * Request and result codes for activity results; finishWithAccount sets RESULT_CODE_SELECTED
     * on the calling screen.
     */
    public static final int REQUEST_CODE_SELECT_BANK = 1133;
    public static final int REQUEST_CODE_ADD_BANK = 1144;
    public static final int RESULT_CODE_SELECTED = 100;
    public static final int RESULT_CODE_OK = 1;

    //广播
    public static final String ACTION_UPDATED_DEF_BANK_ACCOUNT = "updated_def_bank_account";
    /**
     * Local broadcast actions. The two RESPONSE actions are the outcome of each fetchAccounts
     * completion, and exactly one of them is sent per completion that passes the patch check.
     */
    public static final String ACTION_UPDATED_COLLECTION_BANK_ACCOUNT = "updated_collection_bank_account";
    public static final String ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_RESPONSE = "updated_collection_bank_account_response";
    public static final String ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_EMPTY_RESPONSE = "updated_collection_bank_account_empty_response";
    public static final String ACTION_UPDATED_BANK_ACCOUNT = "updated_bank_account";

    //退款银行卡标识
    public static final String EXTRA_REFUND_BANK_ID = "extra_refund_bank_id";
    /**
     * Extra keys that finishWithAccount fills in the result Intent of a selected card.
     */
    public static final String EXTRA_REFUND_BANK_NAME = "extra_refund_bank_name";
    public static final String EXTRA_REFUND_ACCOUNT_TAIL_NO = "extra_refund_account_tail_no";
    public static final String EXTRA_REFUND_ACCOUNT_NO = "extra_refund_account_no";
    public static final String EXTRA_BIND_BANK_ACCOUNT_ID = "extra_bind_bank_account_id";
    public static final String EXTRA_BIND_BANK_NO_AGREE = "extra_bind_bank_no_agree";
    public static final String EXTRA_ENTITY = "extra_entity";

    //银行卡类型（普通，受益人）
    public static final int BANK_CARD_TYPE_COLLECTION = 3;
    //银行卡验证结果
    public static final int VERIFY_RESULT_EXISTS = 1;//有此卡
    public static final int VERIFY_RESULT_NEED_PAY = 2;//需付费

    /**
     * fetchAccounts compares each entry's getFlags() with BANK_CARD_TYPE_COLLECTION to decide
     * whether the list is worth caching.
     */
    public static final int VERIFY_RESULT_NOT_FOUND = 3;//无此卡

    public static final int BANK_CARD_TYPE_NORMAL = 2;//普通银行卡
    /**
     * Registered by registerLogoutReceiver and unregistered by clear; it is kept in a field so the
     * same object can be unregistered later.
     */
    private BroadcastReceiver logoutReceiver;
    public static final String ACTION_LOGOUT = "logout";//登出广播

    /**
     * Null until the first successful fetch or setAccountList, and set back to null by clear.
     */
    private ArrayList<MyReceivingBankAccountEntity> accountList;
    /**
     * Package-private so that setDefaultAccount's callback can replace it after the server
     * confirms the change.
     */
    MyReceivingBankAccountEntity defaultAccount;
    /**
     * Only set when some entry reports isLastAccount(); otherwise it keeps whatever value it had
     * before setAccountList was called.
     */
    MyReceivingBankAccountEntity collectionAccount;

    public static final int REQUEST_ONE = 1;
    public static final int REQUEST_TWO = 2;

    private static ReceivingBankAccountManager INSTANCE;

    /**
     * Registering here means every new instance, including the one built after clear, listens for
     * logout.
     */
    private ReceivingBankAccountManager() {
        registerLogoutReceiver();
    }

    /**
     * 获取单例
     */
    public static ReceivingBankAccountManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10632, new Class[0], ReceivingBankAccountManager.class);
        if (proxy.isSupported) {
            return (ReceivingBankAccountManager) proxy.result;
        }
        // The check and the assignment are not synchronized, so this relies on callers using it
        // from one thread.
        if (INSTANCE == null) {
            INSTANCE = new ReceivingBankAccountManager();
        }
        return INSTANCE;
    }

    /**
     * 选择银行卡后带结果结束当前页面
     */
    public void finishWithAccount(Activity activity, MyReceivingBankAccountEntity account) {
        // The caller must pass a non-null account with a non-null card number, because trim() is
        // called on it.
        if (PatchProxy.proxy(new Object[]{activity, account}, this, changeQuickRedirect, false, 10633, new Class[]{Activity.class, MyReceivingBankAccountEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // PaymentManager converts the bank id to a display name for the result.
        String bankName = PaymentManager.getInstance().getBankName(account.getBank_id());
        String cardNo = account.getBankcard_no().trim();
        Intent data = new Intent();
        data.putExtra(EXTRA_REFUND_BANK_ID, account.getBank_id());
        data.putExtra(EXTRA_REFUND_BANK_NAME, bankName);
        data.putExtra(EXTRA_BIND_BANK_NO_AGREE, account.getNo_agree());
        data.putExtra(EXTRA_BIND_BANK_ACCOUNT_ID, account.getBankcard_id());
        data.putExtra(EXTRA_REFUND_ACCOUNT_NO, account.getBankcard_no());
        // The tail is the last four characters of the trimmed number: "1234567890" gives "7890",
        // and a short "12" is returned whole. EXTRA_REFUND_ACCOUNT_NO above uses the untrimmed
        // number.
        data.putExtra(EXTRA_REFUND_ACCOUNT_TAIL_NO, cardNo.length() >= 4 ? cardNo.substring(cardNo.length() - 4) : cardNo);
        // The screen that started this activity receives RESULT_CODE_SELECTED together with these
        // extras in its activity result.
        activity.setResult(RESULT_CODE_SELECTED, data);
        activity.finish();
    }

    /**
     * 通过id设置默认银行卡
     */
    public void setDefaultWithConfirm(final Activity activity, final MyReceivingBankAccountEntity entity, final int position, final boolean needConfirm) {
        // The Boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.proxy(new Object[]{activity, entity, new Integer(position), new Byte(needConfirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10634, new Class[]{Activity.class, MyReceivingBankAccountEntity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // When confirmation is needed, the server call only happens if the user taps the positive
        // button; cancelling just closes the dialog with no other change.
        if (needConfirm) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(BaseYMTApp.getApp().getString(R.string.set_defalult_bank_account_confirm_message))
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10647, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            setDefaultAccount(activity, entity, position);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10646, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                        }
                    });
            // show() does not block, so this method returns before the user answers.
            builder.create().show();
        } else {
            // No dialog: the server request starts right away.
            setDefaultAccount(activity, entity, position);
        }

    }

    /**
     * 设置默认银行卡
     */
    final void setDefaultAccount(final Activity activity, final MyReceivingBankAccountEntity entity, final int position) {
        if (PatchProxy.proxy(new Object[]{activity, entity, new Integer(position)}, this, changeQuickRedirect, false, 10635, new Class[]{Activity.class, MyReceivingBankAccountEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the card id to the server; the outcome is handled asynchronously in
        // receivedResponse on the page returned by getCurrentStagPage().
        API.fetch(new PaymentApi.SetDefaultBankAccountRequest(entity.getBankcard_id()), new IAPICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void receivedResponse(IAPIRequest q, DataResponse response) {
                if (PatchProxy.proxy(new Object[]{q, response}, this, changeQuickRedirect, false, 10648, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                PaymentApi.SetDefaultBankAccountResponse responseObj = (PaymentApi.SetDefaultBankAccountResponse) response.responseData;
                // A status of 0 means success; a null body or any other status only shows the
                // failure toast and leaves the cache unchanged.
                if (responseObj != null && responseObj.getStatus() == 0) {
                    ToastUtil.show(BaseYMTApp.getApp().getString(R.string.set_defalult_bank_account_success));
                    // Only the cached default is updated here; the list itself is not re-sorted or
                    // refetched by this line.
                    defaultAccount = entity;
                    // A list screen reloads itself in place. Any other screen opens the list
                    // screen, bringing an existing one to the front with REORDER_TO_FRONT, and
                    // then finishes itself.
                    if (activity instanceof ReceivingBankAccountListActivity) {
                        ((ReceivingBankAccountListActivity) activity).getData();
                    } else {
                        Intent data = ReceivingBankAccountListActivity.getIntent2Me(activity);
                        data.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        activity.startActivity(data);
                        activity.finish();
                    }
                } else {
                    ToastUtil.show(BaseYMTApp.getApp().getString(R.string.set_defalult_bank_account_fail));
                }
            }

            // All result handling happens in receivedResponse, so this callback is left empty.
            @Override
            public void completedResponse(IAPIRequest q, DataResponse r) {

            }
        }, YMTSupportApp.getApp().getCurrentStagPage());
    }

    /**
     * 获取收款银行卡列表
     */
    public ArrayList<MyReceivingBankAccountEntity> getAccountList() {
        // Returns the live list, not a copy, and it may be null before the first fetch.
        return accountList;
    }

    /**
     * 设置账户列表
     */
    public void setAccountList(ArrayList<MyReceivingBankAccountEntity> account) {
        // The caller's list becomes the cache as is. The default and collection cards are then
        // derived from it, and each of those steps may send a broadcast.
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 10636, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.accountList = account;
        // The order only affects the order of the broadcasts: first
        // ACTION_UPDATED_DEF_BANK_ACCOUNT, then ACTION_UPDATED_COLLECTION_BANK_ACCOUNT.
        updateDefaultAccount();
        updateCollectionAccount();
    }

    /**
     * 获取默认银行卡账户
     */
    public MyReceivingBankAccountEntity getDefaultAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10637, new Class[0], MyReceivingBankAccountEntity.class);
        if (proxy.isSupported) {
            return (MyReceivingBankAccountEntity) proxy.result;
        }
        // If the list is null or empty, or no default has been chosen, this starts a fetch and
        // returns null at once. For example, a first call after login returns null, and the caller
        // learns the result through the broadcasts.
        if (null == accountList || 0 >= accountList.size() || null == defaultAccount) {
            fetchAccounts();
            return null;
        }
        return defaultAccount;
    }

    /**
     * 获取默认银行卡账户，没有时不发起查询
     */
    public MyReceivingBankAccountEntity peekDefaultAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10638, new Class[0], MyReceivingBankAccountEntity.class);
        if (proxy.isSupported) {
            return (MyReceivingBankAccountEntity) proxy.result;
        }
        // Same test as getDefaultAccount but without starting a fetch, so it is a pure read of the
        // cache.
        if (null == accountList || 0 >= accountList.size() || null == defaultAccount) {
            return null;
        }
        return defaultAccount;
    }

    /**
     * 获取收款银行卡账户
     */
    public MyReceivingBankAccountEntity getCollectionAccount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10639, new Class[0], MyReceivingBankAccountEntity.class);
        if (proxy.isSupported) {
            return (MyReceivingBankAccountEntity) proxy.result;
        }
        // Returns null and starts a fetch when the list is empty or no entry was marked
        // isLastAccount(). A fetched list without a collection card never sets this field, so
        // calls can keep fetching.
        if (null == accountList || 0 >= accountList.size() || null == collectionAccount) {
            fetchAccounts();
            return null;
        }
        return collectionAccount;
    }

    /**
     * 查询银行卡列表
     */
    public void fetchAccounts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requests the whole receiving-card list; only completedResponse handles the result.
        API.fetch(new PaymentApi.GetReceivingBankAccountRequest(), new IAPICallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void receivedResponse(IAPIRequest q, DataResponse response) {

            }

            @Override
            public void completedResponse(IAPIRequest q, DataResponse response) {
                if (PatchProxy.proxy(new Object[]{q, response}, this, changeQuickRedirect, false, 10649, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Anything other than a successful response of this request type, such as a
                // network failure or a null body, falls through to the empty-response broadcast at
                // the end.
                if (q instanceof PaymentApi.GetReceivingBankAccountRequest && response != null && response.success && response.responseData != null) {
                    PaymentApi.GetReceivingBankAccountResponse rsp = (PaymentApi.GetReceivingBankAccountResponse) response.responseData;
                    if (rsp != null && rsp.payload != null && rsp.payload.result != null && rsp.payload.result.size() != 0) {
                        // The list is cached only if at least one entry has flags equal to
                        // BANK_CARD_TYPE_COLLECTION (3). For example, two cards with flags 2 and 3
                        // are cached, while two cards with flags 2 leave the old cache untouched
                        // and send the empty broadcast.
                        boolean hasCollection = false;
                        for (MyReceivingBankAccountEntity entity : rsp.payload.result) {
                            if (entity.getFlags() == BANK_CARD_TYPE_COLLECTION) {
                                hasCollection = true;
                                break;
                            }
                        }
                        if (!hasCollection) {
                            LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(new YMTIntent(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_EMPTY_RESPONSE));
                        } else {
                            // Clearing both cards first keeps an old collection card from
                            // surviving when the new list has no isLastAccount() entry.
                            defaultAccount = null;
                            collectionAccount = null;
                            // The list is stored and the default and collection broadcasts are
                            // sent before the response broadcast below, so receivers of the
                            // response already see the new cache.
                            setAccountList(rsp.payload.result);
                            LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(new YMTIntent(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_RESPONSE));
                        }
                        // Stops here so that the empty broadcast at the end is not sent as well.
                        return;
                    } else {
                        // A null payload or an empty result list counts as "no card" and also
                        // leaves the old cache in place.
                        LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(new YMTIntent(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_EMPTY_RESPONSE));
                    }
                    return;
                }
                LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(new YMTIntent(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_EMPTY_RESPONSE));
            }
        }, YMTSupportApp.getApp().getCurrentStagPage());
    }

    /**
     * 快捷支付还没有银行卡时，引导去绑卡（url 为服务端给的绑卡页，空时打开添加银行卡页）。
     * 绑卡后刷新到的第一张卡回给 listener；取消或没有卡时回 (null, false)
     */
    public void showBankAddGuideDialog(final String url, final MerchantBuyManager.onBankAddListener listener) {
        // The dialog needs a foreground activity. Without one, the listener gets (null, false)
        // right away and nothing is shown.
        final Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity == null) {
            if (listener != null) {
                listener.onBankAdded(null, false);
            }
            return;
        }
        new AlertDialog.Builder(activity).setMessage("使用银行卡付款需要先绑定银行卡")
                .setPositiveButton("去绑卡", (dialog, which) -> {
                    // The receiver listens for both fetch outcomes, so it fires on the next
                    // fetchAccounts completion, whether or not it finds a card.
                    IntentFilter filter = new IntentFilter(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_RESPONSE);
                    filter.addAction(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_EMPTY_RESPONSE);
                    // Registered before the binding screen opens so that no fetch result sent
                    // afterwards is missed.
                    LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Unregisters on the first broadcast, so the listener is called at
                            // most once through this path.
                            LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).unregisterReceiver(this);
                            ArrayList<MyReceivingBankAccountEntity> list = getAccountList();
                            // The reported card is index 0 of the cache, the same entry
                            // updateDefaultAccount makes the default.
                            MyReceivingBankAccountEntity bank = list != null && list.size() > 0 ? list.get(0) : null;
                            if (listener != null) {
                                // Success needs both the response action and a non-null card. An
                                // empty response gives false, even with a card from an older
                                // cache.
                                listener.onBankAdded(bank, ACTION_UPDATED_COLLECTION_BANK_ACCOUNT_RESPONSE.equals(intent.getAction()) && bank != null);
                            }
                        }
                    }, filter);
                    // A server-provided URL opens through PluginWorkHelper; an empty or null URL
                    // opens the local add-card screen instead.
                    if (!TextUtils.isEmpty(url)) {
                        PluginWorkHelper.openUrl(url);
                    } else {
                        activity.startActivity(ReceivingBankAccountAddActivity.getIntent2Me(activity, ""));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    // Cancelling never registers the receiver, so nothing waits for a fetch.
                    if (listener != null) {
                        listener.onBankAdded(null, false);
                    }
                }).show();
    }

    /**
     * 清空此管理器
     */
    public void clear() {
        // Resets all cached state. Because INSTANCE is also cleared below, a reference to this
        // object that a caller still holds stays empty and no longer hears logout.
        this.accountList = null;
        this.defaultAccount = null;
        this.collectionAccount = null;
        // Unregisters the logout receiver, so a new instance can register its own without two
        // receivers calling clear.
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).unregisterReceiver(logoutReceiver);
        }
        // The next getInstance call builds a new manager, whose constructor registers a fresh
        // logout receiver.
        INSTANCE = null;
    }

    /**
     * 更新默认银行卡账户
     */
    private void updateDefaultAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The default is always the first entry, not one chosen by a server flag. An empty or null
        // list leaves the old default and sends no broadcast.
        if (accountList != null && accountList.size() > 0) {
            defaultAccount = accountList.get(0);
            LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(new YMTIntent(ACTION_UPDATED_DEF_BANK_ACCOUNT));
        }
    }

    /**
     * 更新收款账户，调用此方法前请先更新列表
     */
    private void updateCollectionAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == accountList) {
            return;
        }
        // Takes the first non-null entry that reports isLastAccount(), broadcasts once and stops.
        // If none matches, nothing is sent.
        for (MyReceivingBankAccountEntity entity : accountList) {
            if (entity != null && entity.isLastAccount()) {
                collectionAccount = entity;
                LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).sendBroadcast(new YMTIntent(ACTION_UPDATED_COLLECTION_BANK_ACCOUNT));
                break;
            }
        }
    }

    /**
     * 通过id获取账户
     */
    public MyReceivingBankAccountEntity getAccountById(long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 10643, new Class[]{Long.TYPE}, MyReceivingBankAccountEntity.class);
        if (proxy.isSupported) {
            return (MyReceivingBankAccountEntity) proxy.result;
        }
        // With a non-empty cache, a missing id returns null without fetching. Only a null or empty
        // cache starts fetchAccounts, and then the lookup also returns null.
        if (accountList != null && accountList.size() > 0) {
            for (MyReceivingBankAccountEntity entity : accountList) {
                if (entity != null && entity.getBankcard_id() == id) {
                    return entity;
                }
            }
            return null;
        }
        fetchAccounts();
        return null;
    }

    /**
     * 通过id移除账户
     */
    public void removeAccount(long bankcard_id) {
        if (PatchProxy.proxy(new Object[]{new Long(bankcard_id)}, this, changeQuickRedirect, false, 10644, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes every entry whose id matches, using the iterator so the list can be changed
        // while it is being walked; null entries are skipped.
        if (accountList != null && accountList.size() >= 0) {
            for (Iterator iterator = accountList.iterator(); iterator.hasNext(); ) {
                MyReceivingBankAccountEntity entity = (MyReceivingBankAccountEntity) iterator.next();
                if (entity != null && entity.getBankcard_id() == bankcard_id) {
                    iterator.remove();
                }
            }
        }
        // Clears the cached default or collection card if it was the removed one. No replacement
        // is chosen and no broadcast is sent, so a later getter call fetches again.
        if (defaultAccount != null && defaultAccount.getBankcard_id() == bankcard_id) {
            defaultAccount = null;
        }
        if (collectionAccount != null && collectionAccount.getBankcard_id() == bankcard_id) {
            collectionAccount = null;
        }
    }

    /**
     * 注册退出广播，退出时清空此对象
     */
    public void registerLogoutReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering first lets this method run again without registering the same receiver
        // twice.
        if (logoutReceiver != null) {
            LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).unregisterReceiver(logoutReceiver);
        }
        // The receiver object is created once and reused on later calls.
        if (logoutReceiver == null) {
            logoutReceiver = new BroadcastReceiver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10650, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the ACTION_LOGOUT action triggers clear; null intents and other actions
                    // are ignored.
                    if (intent != null && ACTION_LOGOUT.equals(intent.getAction())) {
                        clear();
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(ACTION_LOGOUT);
        LocalBroadcastManager.getInstance(BaseYMTApp.getApp()).registerReceiver(logoutReceiver, filter);
        // Also passes this manager to RxEvents.binding each time this runs.
        RxEvents.getInstance().binding(this);
    }
}
