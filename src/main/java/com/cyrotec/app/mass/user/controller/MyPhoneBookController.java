package com.cyrotec.app.mass.user.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.common.manager.UserIdentityCategoryManager;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.SysContacts;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.mass.user.utils.FilePersistenceUtil;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.util.AESToolsUtil;
import com.cyrotec.app.util.NetUtil;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的电话簿控制器
 * 1.获取联系人列表
 * 2.查询联系人
 */
public class MyPhoneBookController {
    /**
     * ACTION_LOGOUT and ACTION_LOGIN make up the filter of the receiver that registerReceiver puts
     * on LocalBroadcastManager; afterLogin sends ACTION_LOGIN the same local way, not through
     * Context.sendBroadcast.
     */
    public static final String ACTION_LOGOUT = "logout";
    public static final String ACTION_LOGIN = "login";
    public static final String MOBILE_CONTACT_TAG = "手机联系人";
    /**
     * The phone_book ACTION_* strings below are sent with Context.sendBroadcast by the send*
     * methods near the end of the class, each wrapped in a YMTIntent.
     */
    public static final String ACTION_PERMISSION_FAIL = "com.cyrotec.app.mass.phone_book_ACTION_PERMISSION_FIAL";
    private static MyPhoneBookController instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String ACTION_INITIALIZING = "com.cyrotec.app.mass.phone_book_ACTION_INITIALIZING";
    public static final String ACTION_INITIALIZE_FAIL = "com.cyrotec.app.mass.phone_book_ACTION_INITIALZE_FAIL";
    public static final String ACTION_DATA_CHANGED = "com.cyrotec.app.mass.phone_book_ACTION_DATA_CHANGED";
    public static final String ACTION_NEW_CONTACTS = "com.cyrotec.app.mass.phone_book_ACTION_NEW_CONTACTS";
    public static final String ACTION_CHANGE_ACCOUNT = "com.cyrotec.app.mass.phone_book_ACTION_CHANGE_ACCOUNT";
    public static final String ACTION_SHOW_CONTACTS_LIST = "com.cyrotec.app.mass.phone_book_ACTION_SHOW_CONTACTS_LIST";
    public static final String ACTION_DISMISS_DIALOG = "com.cyrotec.app.mass.phone_book_ACTION_DISMISS_DIALOG";
    public static final String EXTRA_EDIT_CONTACTS = "com.cyrotec.app.mass.phone_book_EXTRA_EDIT_CONTACTS";
    public static final String EXTRA_NEW_CONTACTS = "com.cyrotec.app.mass.phone_book_EXTRA_NEW_CONTACTS";
    public static final String EXTRA_TYPE_CONTACTS = "extra_type_contacts";
    public static final int TYPE_LOCAL_CONTACTS = 1;
    public static final int TYPE_YMT_CONTACTS = 2;
    public static final String ACTION_BATCH_ADD_PHONE_BOOK = "com.cyrotec.app.mass.phone_book_BATCH_ADD_PHONE_BOOK";
    /**
     * postBatchAddResult posts its RxEvents result under this same text, written there as a
     * literal, so a change here must be made there too.
     */
    public static final String ACTION_BATCH_ADD_RESULT = "com.cyrotec.app.mass.ACTION_BATCH_ADD_PHONE_BOOK_RESULT";
    public static final String EXTRA_CONTACTS = "extra_contacts";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String CALL_INFO_KEY = "call_info";
    /**
     * startSync moves the state from IDLE to RUNNING, and its callback sets DONE on success or
     * returns to IDLE on failure; afterLogin puts it back to IDLE before syncing the new user.
     */
    public static final int SYNC_STATE_IDLE = 0;
    public static final int SYNC_STATE_RUNNING = 1;
    public static final int SYNC_STATE_DONE = 2;
    /**
     * Both keys append the user id read when the class is initialized, so they stay bound to that
     * id for the life of the process even if another account logs in later.
     */
    public static final String CONTACT_IMEI_KEY = "contact_imei_" + PhoneNumberManager.getInstance().getUserId();
    public static final String DEL_MOBILE_FLAG_KEY = "del_mobile_flag" + PhoneNumberManager.getInstance().getUserId();//是否删除手机联系人
    public static String SEPARATOR = ",";
    public static String LAST_UPDATE_TIME_KEY = "lastupdatetime";
    public static String otherTag = "其他";
    /**
     * Keys are String.valueOf(customer_id).hashCode(), not the id itself: for customer 12 the key
     * is '1'*31 + '2' = 49*31 + 50 = 1569. cacheContacts, toSparseArray and deleteContacts all
     * derive keys this way, and any new writer must match it or lookups and removals will miss.
     */
    public SparseArray<YmtContacts> contactsMap;
    /**
     * Created on first use by downloadContactsFromNetwork; clearState sets it back to null.
     */
    List<YmtContacts> contactList;
    ArrayMap<String, List<String>> tagMap;
    /**
     * Filled by loadDefaultTags from the comma-separated "deftags" preference; stays empty when
     * that preference is empty.
     */
    private List<String> defaultTags;//默认标签
    /**
     * Derived from contactsMap by rebuildContactList: only entries with a non-zero customer_id and
     * a status other than 2, sorted by sortContacts. getContactList and searchContacts read it.
     */
    ArrayList<YmtContacts> cachedContacts;
    private boolean isRefreshing;
    private BroadcastReceiver receiver;
    private boolean isDeleting;
    /**
     * Loaded lazily from the "unread_new_added_focus" preference as a JSON set of ids and written
     * back after every change; the preference holds an empty string when the set is empty.
     */
    private HashSet<Long> unreadNewAddedIds;//未读的[关注了你]的id集合
    private Gson gson;
    /**
     * 864,000,000 ms is 10 days and 432,000,000 ms is 5 days; needsRefresh compares the time since
     * the stored last update with one of these, chosen by network type.
     */
    private long CHECK_INTERVAL_3G = 864000000L;
    private long CHECK_INTERVAL_WIFI = 432000000L;
    /**
     * Set to true by loadContacts only when it adopts the stored contacts instead of downloading.
     */
    boolean loadedFromLocal = false;
    boolean isGettingContacts = false;
    /**
     * 正在从网络下载联系人
     **/
    boolean isDownloadingFromNetwork = false;
    /**
     * Guards startSync so a second call returns while one sync is running; only the sync callback
     * and afterLogin clear it.
     */
    private boolean isSyncing = false;
    /**
     * Sent as the page parameters of each DownloadYmtContactRequest in
     * downloadContactsFromNetwork; pageIndex starts at 1.
     */
    int pageSize = 20;
    int pageIndex = 1;
    private int pendingOps = 0;
    int currentRound = 0;
    /**
     * Set to true by downloadFirstPage when the server returns no contacts; while it is true,
     * loadContacts reports success without downloading, and cacheContacts and checkFirstTimeSync
     * set it back to false.
     */
    boolean isFirstUpload = false;//是否是第一次上传到服务端
    /**
     * Set with the user id at construction. refreshContactsFileName recomputes it for the current
     * user.
     */
    String contactsFileName = "ymt" + PhoneNumberManager.getInstance().getUserId() + "_v3.log";
    private String moreCustomersTag = "更多客户";
    private String followedTag = "曾经关注的";
    private int maxRetry = 3;
    /**
     * Stays null until loadCallInfo finds a stored CALL_INFO_KEY value; callContactNumber needs it
     * before it starts a transfer call.
     */
    public CallInfoEntity callInfo;

    /**
     * Runs once, inside getInstance's lock. The maps and lists start empty, the default tags and
     * call info are read from preferences on the calling thread, and the login receiver is
     * registered before the instance is returned.
     */
    public MyPhoneBookController() {
        contactsMap = new SparseArray<>();
        tagMap = new ArrayMap<>();
        defaultTags = new ArrayList<>();
        isRefreshing = false;
        isDeleting = false;
        gson = new Gson();
        // Opening the contacts database happens on the background executor so construction does
        // not block the main thread; without its table the phone book counts as never loaded.
        YMTExecutors.getBackgroundExecutor().execute(new MyPhoneBookController$1(this, "MyPhoneBookController-table"));
        registerReceiver();
        loadDefaultTags();
        loadCallInfo();
    }

    /**
     * Creates the single controller with double-checked locking on the class object. PatchProxy
     * runs first: when it reports the call as supported, its result is returned and none of the
     * code below runs; the same preamble opens most methods in this class.
     */
    public static MyPhoneBookController getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7284, new Class[0],
                MyPhoneBookController.class);
        if (result.isSupported) {
            return (MyPhoneBookController) result.result;
        }
        if (instance == null) {
            synchronized (MyPhoneBookController.class) {
                if (instance == null) {
                    instance = new MyPhoneBookController();
                }
            }
        }
        // An empty cache triggers an asynchronous load from the database or file. The loaded map
        // takes over on the main thread when the load finishes, keeping entries cached meanwhile,
        // so callers may still see the empty map right after this returns.
        if (instance.contactsMap == null || instance.contactsMap.size() <= 0) {
            // clearState sets contactsMap to null, so a fresh map is put in place before the load
            // starts and callers get a non-null, if empty, map back.
            if (instance.contactsMap == null) instance.contactsMap = new SparseArray<>();
            // In the merge below, an in-memory entry overwrites the loaded one with the same key,
            // so a contact saved while the load ran is not replaced by older stored data. Each
            // call that finds the map empty starts another load of its own.
            Observable.just(instance)
                    .subscribeOn(Schedulers.io())
                    .map(controller -> controller.loadLocalContacts())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((contactsMap) -> {
                        // A null result from loadLocalContacts leaves the current map in place.
                        if (contactsMap == null) return;
                        SparseArray<YmtContacts> current = instance.contactsMap;
                        if (current != null) {
                            for (int i = 0; i < current.size(); i++) {
                                contactsMap.put(current.keyAt(i), current.valueAt(i));
                            }
                        }
                        instance.contactsMap = contactsMap;
                    });
        }
        return instance;
    }

    /**
     * Fills callInfo once from the JSON stored under CALL_INFO_KEY; an empty preference, a parse
     * error or a null parse result leaves callInfo null, and a later call tries again.
     */
    public void loadCallInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], void.class).isSupported) {
            return;
        }
        if (callInfo == null) {
            Gson gson = new Gson();
            String callReturnStartTime = AppPreferences.getInstance().getPreferences().getString(CALL_INFO_KEY, "");
            if (!TextUtils.isEmpty(callReturnStartTime)) {
                try {
                    // The instanceof test is false for any non-null Gson, so the
                    // NBSGsonInstrumentation branch is the one that parses.
                    CallInfoEntity callReturnStartTimeEntity = !(gson instanceof Gson) ? gson.fromJson(callReturnStartTime, CallInfoEntity.class) : NBSGsonInstrumentation.fromJson(gson, callReturnStartTime, CallInfoEntity.class);
                    if (callReturnStartTimeEntity != null) {
                        callInfo = callReturnStartTimeEntity;
                    }

                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the cached call info, loading it from preferences first if needed; the result may
     * still be null.
     */
    public CallInfoEntity getCallInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7286, new Class[0],
                CallInfoEntity.class);
        if (result.isSupported) {
            return (CallInfoEntity) result.result;
        }
        if (callInfo == null) {
            loadCallInfo();
        }
        return callInfo;
    }

    /**
     * 载入分堆默认标签
     */
    public void loadDefaultTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7287, new Class[0], void.class).isSupported) {
            return;
        }
        // The tags are split on SEPARATOR; String.split drops trailing empty pieces, so "a,b,"
        // gives [a, b]. An empty preference returns early and keeps the current list.
        String defaultTagStr = AppPreferences.getInstance().getPreferences().getString("deftags", "");
        if (TextUtils.isEmpty(defaultTagStr)) return;
        String[] tagsArray = defaultTagStr.split(SEPARATOR);
        if (tagsArray == null || tagsArray.length <= 0) return;
        defaultTags = new ArrayList<>();//清空默认标签
        Collections.addAll(defaultTags, tagsArray);
    }


    /**
     * Resets the controller for a user change. contactsMap, tagMap and contactList become null,
     * and later code recreates them: getInstance, fetchContactsInBackground and cacheContacts make
     * a new map when they find it missing.
     */
    public void clearState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7288, new Class[0], void.class).isSupported) {
            return;
        }
        contactsMap = null;
        tagMap = null;
        contactList = null;
        if (cachedContacts != null) {
            cachedContacts.clear();
        }
        isGettingContacts = false;
        isDownloadingFromNetwork = false;
        isFirstUpload = false;
        // The unread set is cleared only in preferences; the in-memory unreadNewAddedIds is left
        // as it is.
        AppPreferences.getInstance().getPreferences().edit().putString("unread_new_added_focus", "").apply();
        UploadSysContacts.getInstance().cacheSysContacts(null, null);
    }


    /**
     * 用户登陆登出广播通知
     */
    public void registerReceiver() {
        // Can be called more than once: the receiver registered before is unregistered first, so
        // at most one receiver from this controller listens for login and logout.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7289, new Class[0], void.class).isSupported) {
            return;
        }
        if (receiver != null) {
            LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).unregisterReceiver(receiver);
        }
        receiver = new MyPhoneBookController$2(this);

        // Binds this controller to RxEvents before the receiver is registered.
        RxEvents.getInstance().binding(this);
        IntentFilter filter = new IntentFilter(ACTION_LOGOUT);
        filter.addAction(ACTION_LOGIN);
        LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).registerReceiver(receiver, filter);
    }

    /*检查是否为通讯录联系人*/
    public void checkIsSysContact(Long id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 7290, new Class[]{Long.class}, void.class).isSupported) {
            return;
        }
        // The answer is discarded by the empty callback, so this call has no visible effect beyond
        // the database read in getContactById.
        isSysContact(id.longValue(), new SimpleEventCallback<Boolean>() {
            @Override
            public void onEvent(Boolean result) {
            }
        });
    }

    /**
     * 拨打联系人电话
     *
     * @param customerId
     */
    public void callContact(Long customerId) {
        if (PatchProxy.proxy(new Object[]{customerId}, this, changeQuickRedirect, false, 7291, new Class[]{Long.class}, void.class).isSupported) {
            return;
        }
        // The callback is empty; whether a call was placed is not reported to the caller.
        callContactById(customerId.longValue(), new SimpleEventCallback<Boolean>() {
            @Override
            public void onEvent(Boolean result) {
            }
        });
    }

    public void checkInPhoneBook(Long customerId) {
        if (PatchProxy.proxy(new Object[]{customerId}, this, changeQuickRedirect, false, 7292, new Class[]{Long.class}, void.class).isSupported) {
            return;
        }
        // The database lookup runs on the io scheduler and the result is posted on the main
        // thread: true when getContactById found a contact, whose customer_id is then non-zero,
        // and false for the empty YmtContacts it returns on a miss.
        Observable.just(null)
                .map(v -> getContactById(customerId.longValue()).customer_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((id) -> RxEvents.getInstance().post("com.cyrotec.app.mass.ACTION_CHECK_IN_PHONE_BOOK_RESULT", id.longValue() != 0 ? true : false));
    }

    /**
     * Reads one contact from the database on the calling thread. Instead of null it returns a new
     * empty YmtContacts when the id is unknown or the stored status is 2, so callers test
     * customer_id to see whether anything was found.
     */
    public YmtContacts getContactById(long customerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(customerId)}, this, changeQuickRedirect, false, 7293,
                new Class[]{long.class}, YmtContacts.class);
        if (result.isSupported) {
            return (YmtContacts) result.result;
        }
        YmtContacts contact = YmtContactDB.getInstance(BaseYMTApp.getContext()).getContactByCustomerId(customerId);
        // Status 2 is filtered out here, in rebuildContactList and in searchContacts alike.
        if (contact == null || contact.status == 2) {
            return new YmtContacts();
        } else {
            return contact;
        }
    }

    public void refreshContactById(Long customerId) {
        if (PatchProxy.proxy(new Object[]{customerId}, this, changeQuickRedirect, false, 7294, new Class[]{Long.class}, void.class).isSupported) {
            return;
        }
        // Goes through callContactById with an empty callback, so a contact found in the database
        // is called exactly as in callContact.
        callContactById(customerId.longValue(), new SimpleEventCallback<Boolean>() {
            @Override
            public void onEvent(Boolean result) {
            }
        });
    }

    public void handleAddContactIntent(final Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7295, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        // The customer_id extra must hold a decimal number; a missing or non-numeric value makes
        // parseLong throw before any request is made.
        long customerId = Long.parseLong(intent.getStringExtra("customer_id"));
        String etag = intent.getStringExtra("extra");
        String stag = intent.getStringExtra("stag");
        CallBack callback = (isSuccess -> postAddResult(isSuccess));

        // A non-empty "extra" value is sent as the tag; either way the result reaches RxEvents
        // through postAddResult.
        if (!TextUtils.isEmpty(etag)) {
            //带标签添加
            addContactWithTag(customerId, etag, stag, callback);
        } else {
            //无标签添加
            addContact(customerId, stag, callback);
        }
    }

    /**
     * Posts the add result for whoever listens on RxEvents for this action; the callback passed in
     * handleAddContactIntent calls it with the request's outcome.
     */
    private static void postAddResult(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7359,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        RxEvents.getInstance().post("com.cyrotec.app.mass.ACTION_ADD_PHONE_BOOK_RESULT", isSuccess);
    }

    public void handleBatchAddIntent(final Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 7296, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        // The customer_ids extra holds a JSON array of numbers, for example "[101,102]". A parse
        // failure is logged and nothing is posted, so listeners waiting for the batch result get
        // no answer.
        Gson gson = new Gson();
        Type type = null;
        try {
            String customerIdsJson = intent.getStringExtra("customer_ids");
            type = new TypeToken<List<Long>>() {
            }.getType();
            List<Long> customerIds = (List<Long>) (!(gson instanceof Gson) ? gson.fromJson(customerIdsJson, type) : NBSGsonInstrumentation.fromJson(gson, customerIdsJson, type));
            String etag = intent.getStringExtra("extra");
            String stag = intent.getStringExtra("stag");

            CallBack callback = (isSuccess -> postBatchAddResult(isSuccess));

            addBatchContacts(customerIds, etag, stag, callback);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
            e.printStackTrace();
        }
    }

    private static void postBatchAddResult(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 7358,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        RxEvents.getInstance().post("com.cyrotec.app.mass.ACTION_BATCH_ADD_PHONE_BOOK_RESULT", isSuccess);
    }

    /**
     * Adds or removes one id in the unread set and stores the whole set back as JSON. For example,
     * adding 5 to an empty set and later removing 5 both change the empty state and send the
     * RECEIVER broadcast; removing an id that is absent changes nothing but still rewrites the
     * preference.
     */
    void updateUnreadIds(boolean isAdd, Long contactId) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAdd ? (byte) 1 : (byte) 0), contactId}, this, changeQuickRedirect, false, 7297,
                new Class[]{boolean.class, Long.class}, void.class).isSupported) {
            return;
        }
        if (unreadNewAddedIds == null) {
            String json = AppPreferences.getInstance().getPreferences().getString("unread_new_added_focus", null);
            if (TextUtils.isEmpty(json)) {
                unreadNewAddedIds = new HashSet<>();
            } else {
                Type type = new TypeToken<HashSet<Long>>() {
                }.getType();
                unreadNewAddedIds = (HashSet<Long>) (!(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type));
            }
        }
        // 集合在空与非空之间切换时需要通知刷新
        boolean emptyStateChanged = false;
        // The lock is the set object itself; clearUnreadIds takes the same lock before clearing
        // it.
        synchronized (unreadNewAddedIds) {
            if (isAdd) {
                if (unreadNewAddedIds.size() == 0) {
                    emptyStateChanged = true;
                }
                unreadNewAddedIds.add(contactId);
            } else if (unreadNewAddedIds.contains(contactId)) {
                unreadNewAddedIds.remove(contactId);
                if (unreadNewAddedIds.size() == 0) {
                    emptyStateChanged = true;
                }
            }
            SharedPreferences.Editor editor = AppPreferences.getInstance().getPreferences().edit();
            String json = "";
            // An empty set is stored as an empty string, not "[]", which getUnreadCount and
            // clearUnreadIds treat as no unread ids.
            if (unreadNewAddedIds != null && unreadNewAddedIds.size() > 0) {
                json = !(gson instanceof Gson) ? gson.toJson(unreadNewAddedIds) : NBSGsonInstrumentation.toJson(gson, unreadNewAddedIds);
            }
            editor.putString("unread_new_added_focus", json).apply();

            if (emptyStateChanged) {
                YMTIntent intent = new YMTIntent("com.cyrotec.app.activity.RECEIVER");
                BaseYMTApp.getContext().sendBroadcast(intent);
            }
        }

    }

    /**
     * 返回未读的[关注了你]的联系人数
     *
     * @return
     */
    public int getUnreadCount() {
        // Reads the stored set on the first call and keeps it in unreadNewAddedIds; an empty or
        // unparseable preference gives 0 without caching anything.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7298, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (unreadNewAddedIds == null) {
            String json = AppPreferences.getInstance().getPreferences().getString("unread_new_added_focus", "");
            if (TextUtils.isEmpty(json)) return 0;
            Type type = new TypeToken<HashSet<Long>>() {
            }.getType();
            unreadNewAddedIds = (HashSet<Long>) (!(gson instanceof Gson) ? gson.fromJson(json, type) : NBSGsonInstrumentation.fromJson(gson, json, type));
            if (unreadNewAddedIds == null) return 0;
            return unreadNewAddedIds.size();
        } else {
            return unreadNewAddedIds.size();
        }
    }


    /*清除未读新客户标签*/
    public void clearUnreadIds() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7299, new Class[0], void.class).isSupported) {
            return;
        }
        // After the in-memory set is dropped, the broadcast is sent only when the preference still
        // held ids, so clearing an already empty set stays silent.
        HashSet<Long> ids = unreadNewAddedIds;
        if (ids != null) {
            synchronized (ids) {
                unreadNewAddedIds.clear();
                unreadNewAddedIds = null;
            }
        }
        String json = AppPreferences.getInstance().getPreferences().getString("unread_new_added_focus", "");
        if (!TextUtils.isEmpty(json)) {
            AppPreferences.getInstance().getPreferences().edit().putString("unread_new_added_focus", "").apply();
            YMTIntent intent = new YMTIntent("com.cyrotec.app.activity.RECEIVER");
            BaseYMTApp.getContext().sendBroadcast(intent);
        }
    }

    /**
     * 同步联系人
     *
     * @param forceSync
     * @param callback
     */
    public void syncContacts(boolean forceSync, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(forceSync ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 7300,
                new Class[]{boolean.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // When there is nothing usable in memory, a load starts and refreshing is turned off for a
        // forced sync: forceSync true gives refreshContacts false and the reverse. When contacts
        // are present, the callback gets true at once and a non-forced sync also broadcasts a data
        // change.
        if (isContactsEmpty()) {
            fetchContactsInBackground(callback, forceSync == true ? false : true);
        } else {
            if (callback != null) {
                callback.onOperationDone(true);
            }
            if (!forceSync) {
                sendDataChangedBroadcast(BaseYMTApp.getContext());
            }
        }
    }

    public void syncContactsDefault(final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 7301, new Class[]{CallBack.class}, void.class).isSupported) {
            return;
        }
        syncContacts(false, callback);
    }

    public long getLastUpdateTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7302, new Class[0], long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // With no stored value this reports the current time, whereas needsRefresh reads the same
        // key with a default of 0.
        return AppPreferences.getInstance().getPreferences().getLong(LAST_UPDATE_TIME_KEY, System.currentTimeMillis());
    }


    /*获取联系人列表，为空时重建*/
    public ArrayList<YmtContacts> getContactList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7303, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Reuses the cached list, re-sorting it in place, or rebuilds it when empty. After a
        // rebuild cachedContacts is a new list, possibly empty, so the body does not return null.
        if (cachedContacts != null && cachedContacts.size() > 0) {
            sortContacts(cachedContacts);
        } else {
            rebuildContactList();
        }
        return cachedContacts;
    }

    /**
     * Synchronized with loadContacts and downloadContactsFromNetwork on this controller. When the
     * map is empty it loads stored contacts on the calling thread, which reads the database and
     * possibly the backup file.
     */
    final synchronized void rebuildContactList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7304, new Class[0], void.class).isSupported) {
            return;
        }
        cachedContacts = new ArrayList<>();
        if (contactsMap == null || contactsMap.size() <= 0) {
            contactsMap = loadLocalContacts();
        }
        if (contactsMap == null || contactsMap.size() <= 0) {
            return;
        }
        for (int i = 0; i < contactsMap.size(); ++i) {
            YmtContacts contact = contactsMap.valueAt(i);
            // Contacts with a sys_id get call_flag 1 while the list is built, which changes the
            // shared YmtContacts objects held in contactsMap as well.
            if (contact != null && contact.customer_id != 0 && contact.status != 2) {
                if (!TextUtils.isEmpty(contact.sys_id)) {
                    contact.call_flag = 1;
                }
                cachedContacts.add(contact);
            }
        }
        try {
            sortContacts(cachedContacts);
        } catch (IllegalArgumentException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
            e.printStackTrace();
        }
    }

    /**
     * Removes, in place, every entry whose customer_id is 0; the list must allow Iterator.remove.
     */
    void removeInvalidContacts(List<YmtContacts> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 7305, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        Iterator<YmtContacts> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().customer_id == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 异步获取本地联系人,如果获取失败,则重新从服务端获取
     *
     * @param callback
     */
    private void fetchContactsInBackground(final CallBack callback, boolean refreshContacts) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(refreshContacts ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7306,
                new Class[]{CallBack.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Logged out: the callback gets false and an empty map replaces whatever was there, so
        // nothing from another account stays visible.
        if (!PhoneNumberManager.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.onOperationDone(false);
            }
            contactsMap = new SparseArray<>();
            return;
        }
        if (contactsMap == null) {
            contactsMap = new SparseArray<>();
        }

        // Both checks are needed because isContactsEmpty also returns true when the contacts flag
        // is 0, even if the map holds entries; in that case the stored data is reloaded instead of
        // reported.
        if (contactsMap.size() > 0 && !isContactsEmpty()) {
            sendDataChangedBroadcast(BaseYMTApp.getContext());
            if (callback != null) {
                callback.onOperationDone(true);
            }

        } else {
            //读取数据库联系人或网络获取联系人
            if (!isGettingContacts && !isDownloadingFromNetwork) {
                // If a load or download is already running, nothing is started and the callback
                // gets false.
                YMTExecutors.getBackgroundExecutor().execute(new Thread("MyPhoneBookController-getContacts") {
                    @Override
                    public void run() {
                        loadContacts(callback, refreshContacts);
                    }
                });
            } else if (callback != null) {
                callback.onOperationDone(false);
            }
        }
    }

    /**
     * Runs on a background thread from fetchContactsInBackground, or on the caller's thread from
     * checkFirstTimeSync. Stored contacts win when there are some, needsRefresh says they are
     * fresh and the contacts flag is non-zero; otherwise a download starts, unless this is a first
     * upload.
     */
    synchronized void loadContacts(final CallBack callback, boolean refreshLater) {
        if (PatchProxy.proxy(new Object[]{callback, new Byte(refreshLater ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7307,
                new Class[]{CallBack.class, boolean.class}, void.class).isSupported) {
            return;
        }
        LogUtil.debug("开始读取一亩联系人");
        loadedFromLocal = false;
        SparseArray<YmtContacts> localArray = loadLocalContacts();
        // The stored contacts are loaded: the address book's new contacts are offered for import.
        UploadSysContacts.getInstance().refreshContacts();

        // Example: 300 stored contacts, last update 2 days ago on network type 4 (2 days < 5 days)
        // and a flag of 1 mean no download; the same data 6 days old means a download.
        if (localArray != null && localArray.size() > 0 && !needsRefresh() && UserAuthPrefrences.getInstance().getContactsFlag() != 0) {
            loadedFromLocal = true;
            contactsMap = localArray;
            LogUtil.debug("开始从本地数据库读取一亩联系人 : " + localArray.size());
            if (refreshLater) {
                sendDataChangedBroadcast(BaseYMTApp.getContext());
            }
            if (callback != null) {
                callback.onOperationDone(true);
            }
        } else {
            // For a first upload there is nothing to download, so the callback still reports
            // success, posted on the main thread.
            if (isFirstUpload) {
                if (refreshLater && (contactsMap == null || contactsMap.size() <= 0)) {
                    LogUtil.debug("已经确定是第一次使用了 开始上传系统联系人");
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onOperationDone(true);
                        }
                    }
                });
            } else {
                // Returns without calling the callback when a download is already running, so this
                // caller never learns the result.
                if (isDownloadingFromNetwork) {
                    return;
                } else {

                    // The $11 wrapper is handed the original callback and the download result
                    // reaches it through that wrapper.
                    downloadContactsFromNetwork(new MyPhoneBookController$11(this, callback), refreshLater);
                }
            }
        }
    }

    /**
     * 从服务器分页下载联系人列表
     */
    final synchronized void downloadContactsFromNetwork(final CallBack callback, final boolean refreshLater) {
        // Downloads one page per call with pageIndex and pageSize; the request's response goes to
        // the $12 callback together with refreshLater.
        if (PatchProxy.proxy(new Object[]{callback, new Byte(refreshLater ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7308,
                new Class[]{CallBack.class, boolean.class}, void.class).isSupported) {
            return;
        }
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        // While this flag is set, fetchContactsInBackground and loadContacts do not start another
        // download. It is cleared when the last page's response arrives or a page fails.
        isDownloadingFromNetwork = true;
        LogUtil.debug("开始从网络读取一亩联系人");
        UserCenterApi.DownloadYmtContactRequest request = new UserCenterApi.DownloadYmtContactRequest(pageIndex, pageSize);
        API.fetch(request, new MyPhoneBookController$12(this, callback, refreshLater), "");
    }

    public boolean isDelMobileFlagSet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7309, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the value 1 counts as set; cacheContacts stores 2, which reads here as not set.
        return (AppPreferences.getInstance().getPreferences().getInt(DEL_MOBILE_FLAG_KEY, 0) == 1) ? true : false;
    }

    public void setDelMobileFlag(int flagValue) {
        if (PatchProxy.proxy(new Object[]{new Integer(flagValue)}, this, changeQuickRedirect, false, 7310, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only values 0 to 3 are stored; others are ignored without a trace.
        if (flagValue < 0 || flagValue > 3) {
            return;
        }
        AppPreferences.getInstance().getPreferences().edit().putInt(DEL_MOBILE_FLAG_KEY, flagValue).apply();
    }

    /**
     * 批量修改联系人标签
     *
     * @param contacts
     * @param tag
     * @param callback
     */
    public void batchEditContactTag(List<YmtContacts> contacts, String tag, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{contacts, tag, callback}, this, changeQuickRedirect, false, 7311,
                new Class[]{List.class, String.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // An empty list or tag is treated as nothing to do, and the callback gets true rather than
        // false.
        if (contacts == null || contacts.size() <= 0 || TextUtils.isEmpty(tag)) {
            if (callback != null) {
                callback.onOperationDone(true);
            }
            return;
        }
        // The progress dialog is shown only when there is a current activity; the $13 callback is
        // handed the same id list and callback.
        if (BaseYMTApp.getApp().getCurrentActivity() != null) {
            DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity(), "删除中，请稍候 ...");
        }

        // Null entries and contacts with customer_id 0 are skipped, so the request can carry fewer
        // ids than the list had, or none.
        List<String> customers = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            YmtContacts contact = contacts.get(i);
            if (contact == null) continue;
            if (contact.customer_id != 0) {
                customers.add(contact.customer_id + "");
            }
        }
        API.fetch(new UserCenterApi.EditTagRequest(4, tag, "", customers), new MyPhoneBookController$13(this, customers, callback), "");
    }

    /**
     * 搜索联系人
     *
     * @param text
     * @return
     */
    public ArrayList<YmtContacts> searchContacts(String text) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 7312, new Class[]{String.class},
                ArrayList.class);
        if (patchResult.isSupported) {
            return (ArrayList) patchResult.result;
        }
        long begin = System.currentTimeMillis();
        // Empty text returns the full sorted list, while an empty cache returns null below, so
        // callers must handle both a list and null.
        if (TextUtils.isEmpty(text)) {
            return getContactList();
        }

        if (cachedContacts == null || cachedContacts.size() <= 0) {
            return null;
        }
        ArrayList<YmtContacts> result = new ArrayList<>();
        new StringBuilder();

        // The regex removes every printable ASCII character from '!' to '~' that is not a letter
        // or digit; spaces and non-ASCII text stay. "138-0000" becomes "1380000" and "Li Ming"
        // keeps its space.
        String keywords = text.replaceAll("((?=[\\x21-\\x7e]+)[^A-Za-z0-9])", "");
        Pattern.compile(keywords);
        int mode = -1;//search mode 1: number  2:english letter 3:other
        // "1380000" gives mode 1, "Li" gives mode 2 and "Li Ming" or any Chinese text gives mode
        // 3. Input made only of punctuation, such as "--", becomes "" and gives mode 1, and since
        // every string contains "", every listed contact matches.
        if (Pattern.matches("^[0-9]*$", keywords)) {
            mode = 1;
        } else if (Pattern.matches("^[A-Za-z]+$", keywords)) {
            mode = 2;
        } else {
            mode = 3;
        }
        LogUtil.debug("Pattern:" + (System.currentTimeMillis() - begin));
        // Only the cached list is searched; contacts still only in the map or database until the
        // next rebuild are not found.
        for (int i = 0; i < cachedContacts.size(); ++i) {
            YmtContacts contact = cachedContacts.get(i);
            if (contact != null && contact.customer_id != 0 && contact.status != 2) {
                StringBuilder nameContent = new StringBuilder();
                if (mode == 1) {
                    nameContent.append(contact.mobile);
                    nameContent.append(SEPARATOR);
                    nameContent.append(contact.name);
                    if (nameContent.toString().contains(keywords)) {
                        result.add(contact);
                    }
                } else if (mode == 2) {
                    // Letter searches test jianpin, quanpin and name with String.contains, so the
                    // match is case-sensitive: "zs" does not match "ZS".
                    nameContent.append(contact.jianpin);
                    nameContent.append(SEPARATOR);
                    nameContent.append(contact.quanpin);
                    nameContent.append(SEPARATOR);
                    nameContent.append(contact.name);
                    if (nameContent.toString().contains(keywords)) {
                        result.add(contact);
                    }

                } else {
                    nameContent.append(contact.name);
                    nameContent.append(SEPARATOR);
                    nameContent.append(contact.phone_tag);
                    nameContent.append(SEPARATOR);
                    nameContent.append(contact.desc);
                    if (!TextUtils.isEmpty(contact.user_tag)) {
                        // user_tag holds comma-separated numeric category ids; each non-negative
                        // one adds its sub-type name to the searchable text, and pieces that do
                        // not parse are logged and skipped.
                        String[] categoryArr = contact.user_tag.split(",");
                        int category = -1;

                        if (categoryArr != null && categoryArr.length > 0) {
                            for (String s : categoryArr) {
                                try {
                                    category = Integer.parseInt(s);
                                    if (category >= 0) {
                                        nameContent.append(UserIdentityCategoryManager.getInstance().getSubTypeName(category));
                                        nameContent.append(SEPARATOR);
                                    }

                                } catch (Exception e) {
                                    LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
                                }
                            }
                        }
                    }
                    if (nameContent.toString().contains(keywords)) {
                        result.add(contact);
                    }
                }
            }
        }
        LogUtil.debug("搜索：" + keywords + " 结果：" + result.size() + " 个 " + (System.currentTimeMillis() - begin));
        // Hits come in the server's order, highest order_id first.
        Collections.sort(result, new MyPhoneBookController$14(this));
        return result;
    }


    public void sortContacts(ArrayList<YmtContacts> list) throws IllegalArgumentException {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 7313, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        try {
            // The property is set process-wide before every sort, and any exception thrown while
            // sorting is logged and not passed on.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(list, new Comparator<YmtContacts>() {

                @Override
                public int compare(YmtContacts lhs, YmtContacts rhs) {
                    if (lhs == rhs) return 0;
                    String lhsStr = lhs.toString();
                    String rhsStr = rhs.toString();
                    if (!TextUtils.isEmpty(lhsStr) && !TextUtils.isEmpty(rhsStr)) {
                        // Contacts whose toString() starts with a character above 'z', such as
                        // Chinese text, sort before those starting with one at or below it; within
                        // the same group the quanpin fields are compared with a Chinese-locale
                        // Collator. So "张三" comes before "Amy".
                        char lhsFirst = lhsStr.charAt(0);
                        char rhsFirst = rhsStr.charAt(0);
                        if (isAsciiChar(lhsFirst) && !isAsciiChar(rhsFirst)) {
                            return 1;
                        } else if (!isAsciiChar(lhsFirst) && isAsciiChar(rhsFirst)) {
                            return -1;
                        } else {
                            Comparator collator = Collator.getInstance(Locale.CHINA);
                            return collator.compare(lhs.quanpin, rhs.quanpin);
                        }
                    } else {
                        // A contact whose toString() is empty sorts after one whose text is not.
                        if (TextUtils.isEmpty(lhsStr)) return 1;
                        else if (TextUtils.isEmpty(rhsStr)) return -1;
                        else return 0;
                    }
                }
            });
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
        }
    }

    /**
     * True for every char up to 'z' (0x7A): digits, upper and lower case letters, spaces and most
     * ASCII punctuation; '{', '|', '}', '~' and all non-ASCII chars count as false.
     */
    private boolean isAsciiChar(char c) {
        return c <= 'z';
    }

    /**
     * 拨打联系人对应的手机
     */
    public void callContactNumber(Activity activity, YmtContacts contact) {
        if (PatchProxy.proxy(new Object[]{activity, contact}, this, changeQuickRedirect, false, 7314,
                new Class[]{Activity.class, YmtContacts.class}, void.class).isSupported) {
            return;
        }
        // No call for a missing contact, a call_flag of 2 or an empty mobile number.
        if (contact == null || contact.call_flag == 2 || TextUtils.isEmpty(contact.mobile)) {
            return;
        }
        // A server contact with no address-book sys_id goes through CallTransferManager with the
        // current activity, not the passed one; any other contact dials its mobile directly
        // through CallUtil.
        if (contact.customer_id > 0 && TextUtils.isEmpty(contact.sys_id)) {
            if (callInfo == null) {
                loadCallInfo();
            }
            // Without call info no call is placed this time; downloadFirstPage is started instead.
            if (callInfo == null) {
                downloadFirstPage();
                return;
            }

            CallTransferManager.getInstance().startCall(BaseYMTApp.getApp().getCurrentActivity(), "my_focused_client", contact.customer_id + "", contact.customer_id);
        } else {
            CallUtil.callWithPermission(activity, contact.mobile);
        }
    }

    /**
     * Looks the contact up in the database on the calling thread. The callback gets true when a
     * contact with a positive id was found and handed to callContactNumber, even if that method
     * then places no call, and false for ids of 0 or less, misses and lookup errors.
     */
    public void callContactById(long customer_id, SimpleEventCallback<Boolean> callEventCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(customer_id), callEventCallback}, this, changeQuickRedirect, false, 7315,
                new Class[]{long.class, SimpleEventCallback.class}, void.class).isSupported) {
            return;
        }
        if (customer_id <= 0) {
            if (callEventCallback != null) {
                callEventCallback.onEvent(false);
            }
            return;
        }
        YmtContacts contact = null;
        try {
            contact = getContactById(customer_id);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
            e.printStackTrace();
        }
        if (contact != null && contact.customer_id > 0) {
            callContactNumber(BaseYMTApp.getApp().getCurrentActivity(), contact);
            if (callEventCallback != null) {
                callEventCallback.onEvent(true);
            }
        } else {
            if (callEventCallback != null) {
                callEventCallback.onEvent(false);
            }
        }
    }


    /**
     * Reports true only for a stored contact with a positive id and a non-empty sys_id; ids of 0
     * or less, misses and lookup errors report false.
     */
    public void isSysContact(long customer_id, SimpleEventCallback<Boolean> callEventCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(customer_id), callEventCallback}, this, changeQuickRedirect, false, 7316,
                new Class[]{long.class, SimpleEventCallback.class}, void.class).isSupported) {
            return;
        }
        if (customer_id <= 0) {
            if (callEventCallback != null) {
                callEventCallback.onEvent(false);
            }
            return;
        }
        YmtContacts contact = null;
        try {
            contact = getContactById(customer_id);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
            e.printStackTrace();
        }
        if (contact != null && contact.customer_id > 0 && !TextUtils.isEmpty(contact.sys_id)) {
            if (callEventCallback != null) {
                callEventCallback.onEvent(true);
            }
        } else {
            if (callEventCallback != null) {
                callEventCallback.onEvent(false);
            }
        }
    }


    void deleteContactsAsync(final List<String> customerIds) {
        if (PatchProxy.proxy(new Object[]{customerIds}, this, changeQuickRedirect, false, 7317, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        // The database and file work is moved off the main thread; from any other thread it runs
        // inline, so the caller waits for it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            YMTExecutors.getBackgroundExecutor().execute(new Thread("MyPhoneBookController-delContacts") {
                @Override
                public void run() {
                    deleteContacts(customerIds);
                }
            });
        } else {
            deleteContacts(customerIds);
        }
    }

    /**
     * 删除选中联系人
     */
    boolean deleteContacts(final List<String> customerIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{customerIds}, this, changeQuickRedirect, false, 7318, new Class[]{List.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long time1 = System.currentTimeMillis();
        // A null list returns false before anything is touched; from here on every path returns
        // true.
        if (customerIds == null) return false;
        isDeleting = true;
        // For more than 1000 ids, a progress dialog and the initializing broadcast are posted on
        // the main thread so a long delete shows progress.
        if (customerIds.size() > 1000) {
            new Handler(Looper.getMainLooper()).post(new MyPhoneBookController$16(this));
        }

        LogUtil.debug("开始删除手机联系人了");
        refreshContactsFileName();
        // The backup file is emptied before the database delete; cacheContactsToSd later writes it
        // again from what remains in the database.
        FilePersistenceUtil.saveToPhoneBook("", contactsFileName);
        LogUtil.debug("时间1：" + (System.currentTimeMillis() - time1));
        boolean isSuccess = YmtContactDB.getInstance(BaseYMTApp.getContext()).deleteContacts(customerIds);
        if (isSuccess) {
            LogUtil.debug("时间2：" + (System.currentTimeMillis() - time1));
            UploadSysContacts.getInstance().refreshContacts();
            LogUtil.debug("时间3：" + (System.currentTimeMillis() - time1));
            cacheContactsToSd();
            LogUtil.debug("时间4：" + (System.currentTimeMillis() - time1));
            // String ids are turned into map keys with hashCode, matching the
            // String.valueOf(customer_id).hashCode() keys written by cacheContacts, so "12"
            // removes key 1569.
            if (contactsMap != null && contactsMap.size() > 0) {
                for (String customerId : customerIds) {
                    if (customerId == null) continue;
                    contactsMap.remove(customerId.hashCode());
                }
            }
            rebuildContactList();

        } else {
            // When the first delete reports failure it is run once more and its result is not
            // checked; the cache, file and list steps that follow are the same as on success.
            LogUtil.debug("开始第二次删除联系人");
            YmtContactDB.getInstance(BaseYMTApp.getContext()).deleteContacts(customerIds);
            LogUtil.debug("时间6：" + (System.currentTimeMillis() - time1));
            UploadSysContacts.getInstance().refreshContacts();
            LogUtil.debug("时间7：" + (System.currentTimeMillis() - time1));
            cacheContactsToSd();
            LogUtil.debug("时间8：" + (System.currentTimeMillis() - time1));
            if (contactsMap != null && contactsMap.size() > 0) {
                for (String customerId : customerIds) {
                    if (customerId == null) continue;
                    contactsMap.remove(customerId.hashCode());
                }
            }
            rebuildContactList();
        }

        // The data-changed broadcast goes out from the calling thread, while the $17 runnable is
        // posted to the main thread afterwards.
        sendDataChangedBroadcast(BaseYMTApp.getContext());
        new Handler(Looper.getMainLooper()).post(new MyPhoneBookController$17(this));

        isDeleting = false;
        LogUtil.debug("删除手机联系人成功了,用时：" + (System.currentTimeMillis() - time1));
        return true;

    }

    /**
     * 删除联系人
     */
    public void removeContact(final long customerId, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Long(customerId), callback}, this, changeQuickRedirect, false, 7319,
                new Class[]{long.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // An id of 0 fails at once; otherwise the request carries the current stag page and the
        // $18 callback receives the callback and the id.
        if (customerId == 0) {
            LogUtil.debug("删除联系人id == null");
            if (callback != null) {
                callback.onOperationDone(false);
            }
            return;
        }
        API.fetch(new UserCenterApi.RemoveContactsRequest(customerId, null), new MyPhoneBookController$18(this, callback, customerId), BaseYMTApp.getApp().getCurrentStagPage());
    }


    /**
     * 上传系统联系人
     */
    public void uploadSysContacts(List<SysContacts> changedList, List<SysContacts> addedList) {
        if (PatchProxy.proxy(new Object[]{changedList, addedList}, this, changeQuickRedirect, false, 7320, new Class[]{List.class, List.class},
                void.class).isSupported) {
            return;
        }
        // Passes true as the third argument of UploadSysContacts.uploadContacts for every upload
        // from this controller.
        UploadSysContacts.getInstance().uploadContacts(changedList, addedList, true);

    }

    /**
     * 关注用户
     */
    public void addContact(final long customerId, String stag, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Long(customerId), stag, callback}, this, changeQuickRedirect, false, 7321,
                new Class[]{long.class, String.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // An id of 0 fails at once, and an empty stag falls back to StagManager.getCurrentStag()
        // before the request.
        if (customerId == 0) {
            if (callback != null) {
                callback.onOperationDone(false);
            }
            return;
        }


        if (TextUtils.isEmpty(stag)) {
            stag = StagManager.getCurrentStag();
        }

        API.fetch(new UserCenterApi.AddContactsRequest(customerId), new MyPhoneBookController$19(this, customerId, callback), stag);
    }

    /**
     * 关注多个用户
     */
    public void addBatchContacts(List<Long> customerIds, String type, String stag, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{customerIds, type, stag, callback}, this, changeQuickRedirect, false, 7322,
                new Class[]{List.class, String.class, String.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        if (customerIds == null || customerIds.size() == 0) {
            if (callback != null) {
                callback.onOperationDone(false);
            }
            return;
        }

        // When the map is empty the stored contacts are loaded first, on the calling thread, so
        // later results have a map to merge into.
        if (contactsMap == null || contactsMap.size() == 0) {
            contactsMap = loadLocalContacts();
        }

        if (TextUtils.isEmpty(stag)) {
            stag = StagManager.getCurrentStag();
        }
        API.fetch(new UserCenterApi.AddBatchContactsRequest(customerIds, type), new MyPhoneBookController$20(this, callback), stag);
    }


    /**
     * 带标签关注用户
     *
     * @param customerId
     * @param tag
     * @param stag
     * @param callback
     */
    public void addContactWithTag(long customerId, String tag, String stag, CallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Long(customerId), tag, stag, callback}, this, changeQuickRedirect, false, 7323,
                new Class[]{long.class, String.class, String.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // Both an id and a tag are required; for an add without a tag, callers use addContact.
        if (customerId == 0 || TextUtils.isEmpty(tag)) {
            if (callback != null) {
                callback.onOperationDone(false);
            }
            return;
        }

        if (contactsMap == null || contactsMap.size() == 0) {
            contactsMap = loadLocalContacts();
        }
        if (TextUtils.isEmpty(stag)) {
            stag = StagManager.getCurrentStag();
        }
        API.fetch(new UserCenterApi.AddContactsRequest(customerId, tag), new MyPhoneBookController$21(this, customerId, callback), stag);

    }

    /**
     * 修改用户备注及标签
     *
     * @param customerId
     * @param name
     * @param categories
     * @param tag
     * @param callback
     */
    public void editContact(String customerId, String name, String categories, String tag, final CallBack callback) {
        if (PatchProxy.proxy(new Object[]{customerId, name, categories, tag, callback}, this, changeQuickRedirect, false, 7324,
                new Class[]{String.class, String.class, String.class, String.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // The id and name are required; categories and tag may be empty. The response goes to
        // EditContactNameCallback with this controller and the callback.
        if (TextUtils.isEmpty(customerId) || TextUtils.isEmpty(name)) {
            if (callback != null) {
                callback.onOperationDone(false);
            }
            return;
        }
        API.fetch(new UserCenterApi.EditContactRequest(customerId, name, categories, tag), new EditContactNameCallback(this, callback), BaseYMTApp.getApp().getCurrentStagPage());
    }


    /**
     * 保存或更新联系人
     *
     * @param contact
     */
    public void saveContact(YmtContacts contact, boolean refreshLater) {
        if (PatchProxy.proxy(new Object[]{contact, new Byte(refreshLater ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7325,
                new Class[]{YmtContacts.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // A null contact or one with id 0 is dropped without a callback or broadcast.
        if (contact == null || contact.customer_id == 0) {
            return;
        }
        List<YmtContacts> contacts = new ArrayList<YmtContacts>();
        contacts.add(contact);
        saveContacts(contacts, refreshLater);
    }

    /**
     * 保存或更新联系人列表数据
     */
    public void saveContacts(List<YmtContacts> contacts, boolean refreshLater) {
        if (PatchProxy.proxy(new Object[]{contacts, new Byte(refreshLater ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7326,
                new Class[]{List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // refreshLater is passed as both refreshLater and uploadNext, so a saveContacts(list,
        // false) call never schedules the status update in cacheContacts.
        cacheContacts(contacts, refreshLater, refreshLater);
    }

    /**
     * 缓存联系人到内存和数据库
     *
     * @param contacts     需要缓存的联系人（不为空，触发缓存）。
     * @param refreshLater
     * @param uploadNext
     */
    public void cacheContacts(List<YmtContacts> contacts, boolean refreshLater, boolean uploadNext) {
        if (PatchProxy.proxy(new Object[]{contacts, new Byte(refreshLater ? (byte) 1 : (byte) 0), new Byte(uploadNext ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 7327, new Class[]{List.class, boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Empty or null input returns before any flag or broadcast changes.
        if (contacts == null || contacts.size() <= 0) {
            return;
        }
        LogUtil.debug("开始缓存一亩田联系人到数据库中 --- " + contacts.size());
        if (contactsMap == null) {
            contactsMap = new SparseArray<>();
        }

        List<YmtContacts> addedList = new ArrayList<YmtContacts>();
        List<YmtContacts> updateList = new ArrayList<YmtContacts>();
        YmtContacts contact;
        List<YmtContacts> validContactList = new ArrayList<>();
        for (int i = 0; i < contacts.size(); ++i) {
            contact = contacts.get(i);
            if (contact == null) continue;
            if (contact.customer_id == 0) {
                LogUtil.debug("id is null");
                continue;
            }
            if (contact.customer_id > 0) {
                validContactList.add(contact);
            }
            // An existing key becomes an update and a new key an insert, so the database write
            // below matches what was already stored. Example: with 12 and 15 in the map, saving 12
            // and 20 gives updateList [12] and addedList [20].
            int index = contactsMap.indexOfKey(String.valueOf(contact.customer_id).hashCode());
            if (index >= 0) {
                updateList.add(contact);
                contactsMap.setValueAt(index, contact);
            } else {
                addedList.add(contact);
                contactsMap.put(String.valueOf(contact.customer_id).hashCode(), contact);
            }
        }
        // Saving contacts stores delete-mobile flag 2, which isDelMobileFlagSet reads as not set.
        setDelMobileFlag(2);
        rebuildContactList();
        LogUtil.debug("通知更新一亩田联系人 --- " + contactsMap.size());
        LogUtil.debug("通知缓存更新人数： --- " + updateList.size());
        LogUtil.debug("通知缓存增加人数： --- " + addedList.size());
        // The map is updated first so the rebuilt list already holds the new entries; the database
        // write follows, and its third argument is always true, so the backup file is rewritten
        // after each save.
        cacheToDb(updateList, addedList, true);

        // Only positive ids are sent for the status update a second later. mergeContacts saves its
        // result with saveContacts(all, false), which fails this test, so a save cannot trigger an
        // endless series of status updates.
        if (uploadNext && isFirstUpload == false && refreshLater && validContactList.size() > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateContactStatus(validContactList, null);
                }

            }, 1000);
        }
        sendDataChangedBroadcast(BaseYMTApp.getContext());
        // Any successful save ends the first-upload state, so loadContacts downloads again next
        // time it finds no fresh local data.
        isFirstUpload = false;
    }

    /**
     * 缓存到数据库
     *
     * @param updateList
     * @param addedList
     * @param uploadNext
     */
    void cacheToDb(List<YmtContacts> updateList, List<YmtContacts> addedList, boolean uploadNext) {
        if (PatchProxy.proxy(new Object[]{updateList, addedList, new Byte(uploadNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7328,
                new Class[]{List.class, List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Database writes are moved off the main thread; off it they run inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            YMTExecutors.getBackgroundExecutor().execute(new Thread("MyPhoneBookController-cacheToDB") {
                @Override
                public void run() {
                    writeToDb(updateList, addedList, uploadNext);
                }
            });
        } else {
            writeToDb(updateList, addedList, uploadNext);
        }
    }

    private void writeToDb(List<YmtContacts> updateList, List<YmtContacts> addedList, boolean uploadNext) {
        if (PatchProxy.proxy(new Object[]{updateList, addedList, new Byte(uploadNext ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7329,
                new Class[]{List.class, List.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Updates run before inserts. When uploadNext is set, cacheContactsToSd then reads the
        // database back, so it must come after both writes to include them.
        if (updateList != null && updateList.size() > 0) {
            YmtContactDB.getInstance(BaseYMTApp.getContext()).updateContacts(updateList);
        }
        if (addedList != null && addedList.size() > 0) {
            YmtContactDB.getInstance(BaseYMTApp.getContext()).insertContacts(addedList);
        }
        if (uploadNext) {
            cacheContactsToSd();
        }
    }


    /**
     * 距离上次更新是否超过一定时间
     *
     * @return
     */
    private boolean needsRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7330, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: on type 4 with the last update 6 days ago, 518,400,000 ms ≥ 432,000,000 ms
        // gives true; on type 3 the same age is below 864,000,000 ms and gives false. Any other
        // type gives false, and with no stored time the default 0 makes either check true.
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 4 && System.currentTimeMillis() - AppPreferences.getInstance().getPreferences().getLong(LAST_UPDATE_TIME_KEY, 0) >= CHECK_INTERVAL_WIFI) {
            LogUtil.debug("超过wifi的检查时间，开始更新联系人");
            return true;
        }
        if (NetUtil.getNetworkType(BaseYMTApp.getContext()) == 3 && System.currentTimeMillis() - AppPreferences.getInstance().getPreferences().getLong(LAST_UPDATE_TIME_KEY, 0) >= CHECK_INTERVAL_3G) {
            LogUtil.debug("超过3g的检查时间，开始更新联系人");
            return true;
        }
        return false;
    }


    /**
     * The contact must be non-null. phone_tag is split on SEPARATOR and empty pieces are dropped,
     * so "a,,b" gives [a, b] and a null phone_tag gives an empty list.
     */
    public ArrayList<String> getContactTags(YmtContacts contact) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 7331, new Class[]{YmtContacts.class},
                ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<String> tags = new ArrayList<String>();
        if (contact.phone_tag == null) {
            return tags;
        }
        String[] tagArray = contact.phone_tag.split(SEPARATOR);
        if (tagArray != null && tagArray.length > 0) {
            for (String tag : tagArray) {
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * isSynced is true when the operation succeeded; most paths call it once, but loadContacts
     * returns without calling it while a download is running.
     */
    public interface CallBack {
        void onOperationDone(boolean isSynced);
    }

    /**
     * 发送初始化中广播
     */
    public void sendInitializingBroadcast(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7332, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // These senders use Context.sendBroadcast, not LocalBroadcastManager, so their receivers
        // must be registered with a Context.
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_INITIALIZING);
        context.sendBroadcast(intent);
    }

    public boolean isContactsEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7333, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A contacts flag of 0 makes the phone book count as empty even when the map holds
        // entries, which sends syncContacts and fetchContactsInBackground back to loading.
        if (contactsMap == null || contactsMap.size() <= 0 || UserAuthPrefrences.getInstance().getContactsFlag() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 无通讯录访问权限
     */
    public void sendPermissionFailBroadcast(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7334, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_PERMISSION_FAIL);
        context.sendBroadcast(intent);
    }

    public void sendDataChangedBroadcast(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7335, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        sendDataChanged(context, 0);
    }

    public void sendDataChanged(Context context, int type) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(type)}, this, changeQuickRedirect, false, 7336,
                new Class[]{Context.class, int.class}, void.class).isSupported) {
            return;
        }

        // sendDataChangedBroadcast always passes type 0; other values come only from direct
        // callers.
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_DATA_CHANGED);
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }

    /**
     * 初始化失败广播
     */
    public void sendInitializeFailBroadcast(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7337, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_INITIALIZE_FAIL);
        context.sendBroadcast(intent);
    }

    /**
     * 发送手机联系人变更广播
     */
    public void sendChangeAccountBroadcast(Context context, ArrayList<SysContacts> newContacts, ArrayList<SysContacts> editContacts) {
        if (PatchProxy.proxy(new Object[]{context, newContacts, editContacts}, this, changeQuickRedirect, false, 7338,
                new Class[]{Context.class, ArrayList.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_CHANGE_ACCOUNT);
        // The contact lists are put in the intent as extras, so they must be serializable by the
        // Intent.
        intent.putExtra(EXTRA_NEW_CONTACTS, newContacts);
        intent.putExtra(EXTRA_EDIT_CONTACTS, editContacts);
        context.sendBroadcast(intent);
    }

    /**
     * 显示联系人列表广播
     */
    public void sendShowContactsList(Context context, ArrayList<YmtContacts> data, String tag) {
        if (PatchProxy.proxy(new Object[]{context, data, tag}, this, changeQuickRedirect, false, 7339,
                new Class[]{Context.class, ArrayList.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_SHOW_CONTACTS_LIST);
        intent.putExtra(EXTRA_CONTACTS, data);
        intent.putExtra(EXTRA_TITLE, tag);
        context.sendBroadcast(intent);
    }


    /**
     * 关闭弹窗广播
     *
     * @param context
     */
    public void sendDismissDialog(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7340, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_DISMISS_DIALOG);
        context.sendBroadcast(intent);
    }


    /**
     * 发送新增或更新联系人
     */
    public void sendNewContactsBroadcast(Context context, ArrayList<SysContacts> newContacts, ArrayList<SysContacts> editContacts) {
        if (PatchProxy.proxy(new Object[]{context, newContacts, editContacts}, this, changeQuickRedirect, false, 7341,
                new Class[]{Context.class, ArrayList.class, ArrayList.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new YMTIntent();
        intent.setAction(ACTION_NEW_CONTACTS);
        intent.putExtra(EXTRA_NEW_CONTACTS, newContacts);
        intent.putExtra(EXTRA_EDIT_CONTACTS, editContacts);
        context.sendBroadcast(intent);
    }

    public void checkIsFirst() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7342, new Class[0], void.class).isSupported) {
            return;
        }
        // Logged out: an empty map replaces the current one and nothing is loaded.
        if (!PhoneNumberManager.getInstance().isLoggedIn()) {
            contactsMap = new SparseArray<>();
            return;
        }

        // Called on the main thread, the check moves to the background executor, since it reads
        // the database and may read the backup file.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            YMTExecutors.getBackgroundExecutor().execute(new Thread("MyPhoneBookController-checkIsFirst") {
                @Override
                public void run() {
                    checkFirstTimeSync();
                }
            });
        } else {
            checkFirstTimeSync();
        }
    }

    public void checkFirstTimeSync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7343, new Class[0], void.class).isSupported) {
            return;
        }
        // With a contacts flag of 0, loadContacts is run without a callback and without a refresh
        // broadcast.
        if (UserAuthPrefrences.getInstance().getContactsFlag() == 0) {
            loadContacts(null, false);
            return;
        }
        SparseArray<YmtContacts> contacts = loadLocalContacts();
        if (contacts != null && contacts.size() > 0) {
            // Stored contacts are adopted only when the in-memory map is empty, and getContactList
            // is called to build the sorted list from them.
            if (contactsMap == null || contactsMap.size() <= 0) {
                contactsMap = contacts;
                getContactList();
            }
            isFirstUpload = false;
            // Local data is shown first; a stale copy is then refreshed from the server in the
            // background.
            if (needsRefresh()) {
                downloadContactsFromNetwork(null, false);
            }
        } else {//否则获取网络数据
            // Nothing stored locally: downloadFirstPage asks the server whether it has contacts at
            // all.
            downloadFirstPage();
        }
    }

    private void downloadFirstPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7344, new Class[0], void.class).isSupported) {
            return;
        }
        // Page 1 with size 1 is a probe: one contact back starts the full paged download, and an
        // empty or failed response marks a first upload and broadcasts a data change.
        API.fetch(new UserCenterApi.DownloadYmtContactRequest(1, 1), new APICallback<UserCenterApi.DownloadYmtContactResponse>() {
            @Override
            public void callback(UserCenterApi.DownloadYmtContactResponse downloadYmtContactResponse) {
                if (downloadYmtContactResponse != null && downloadYmtContactResponse.result != null && downloadYmtContactResponse.result.size() > 0) {
                    isFirstUpload = false;
                    downloadContactsFromNetwork(null, false);
                } else {
                    isFirstUpload = true;
                    sendDataChangedBroadcast(BaseYMTApp.getContext());
                }
            }
        }, "");
    }


    /**
     * 获取通讯录的bundle
     *
     * @return
     */
    public Bundle getContactsBundle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7345, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle) result.result;
        }
        // Packs UploadSysContacts' cached address-book contacts and its contacts type into a
        // Bundle for a screen to read.
        ArrayList<SysContacts> tySysContacts = UploadSysContacts.getInstance().getCachedContacts();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_NEW_CONTACTS, tySysContacts);
        bundle.putInt(EXTRA_TYPE_CONTACTS, UploadSysContacts.getInstance().getContactsType());
        return bundle;
    }


    final SparseArray<YmtContacts> loadLocalContacts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7346, new Class[0],
                SparseArray.class);
        if (result.isSupported) {
            return (SparseArray) result.result;
        }
        SparseArray<YmtContacts> contacts;
        // The database is read first and the backup file only when it is empty or returns nothing.
        contacts = YmtContactDB.getInstance(BaseYMTApp.getContext()).getAllContacts();
        if (contacts == null || contacts.size() <= 0) {
            contacts = readContactsFromSd();
            if (contacts != null && contacts.size() > 0) {
                List<YmtContacts> cacheList = new ArrayList<>();
                for (int i = 0; i < contacts.size(); ++i) {
                    cacheList.add(contacts.valueAt(i));
                }
                // Contacts restored from the file are copied into the database. The false argument
                // keeps writeToDb from calling cacheContactsToSd, which would read the database
                // back and rewrite the file that was just read.
                cacheToDb(null, cacheList, false);
            }
        }
        return contacts;

    }

    public List<YmtContacts> toList(SparseArray<YmtContacts> contacts) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{contacts}, this, changeQuickRedirect, false, 7347, new Class[]{SparseArray.class},
                List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // Returns the map's values in key order, not in list or name order; a null map gives null.
        if (contacts == null) return null;
        List<YmtContacts> result = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            result.add(contacts.valueAt(i));
        }
        return result;
    }

    public SparseArray<YmtContacts> toSparseArray(List<YmtContacts> contacts) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{contacts}, this, changeQuickRedirect, false, 7348, new Class[]{List.class},
                SparseArray.class);
        if (patchResult.isSupported) {
            return (SparseArray) patchResult.result;
        }
        if (contacts == null) return null;
        SparseArray<YmtContacts> result = new SparseArray<YmtContacts>();
        for (int i = 0; i < contacts.size(); i++) {
            // Contacts with id 0 are skipped, and each other one is stored under the hash of its
            // decimal id, the same key scheme as contactsMap.
            if (contacts.get(i).customer_id == 0) continue;
            result.put(String.valueOf(contacts.get(i).customer_id).hashCode(), contacts.get(i));
        }
        return result;
    }

    public void updateContactStatusPage(int pageIndex, final MyPhoneBookController.CallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex), callback}, this, changeQuickRedirect, false, 7349,
                new Class[]{int.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        List<YmtContacts> all = getContactList();
        // Pages hold 20 contacts and count from 1: page 3 covers list indices 40 to 59, so with 45
        // contacts it sends the ids at 40 to 44. A page starting past the end returns without
        // calling the callback, and a pageIndex of 0 or less gives a negative start index that
        // makes get throw.
        int startIndex = (pageIndex - 1) * 20;
        if (startIndex >= all.size()) return;
        LogUtil.debug("开始更新联系人状态");
        if (all != null && all.size() > 0) {
            List<Long> customerIds = new ArrayList<>();
            for (int i = startIndex; i < all.size() && i < pageIndex * 20; i++) {
                if (all.get(i) != null && all.get(i).customer_id > 0)
                    customerIds.add(all.get(i).customer_id);
            }
            if (customerIds.size() <= 0) {
                if (callback != null) {
                    callback.onOperationDone(false);
                }
                return;
            }
            API.fetch(new UserCenterApi.UpdateYmtContactRequest(customerIds), new APICallback<UserCenterApi.UpdateYmtContactResponse>() {
                @Override
                public void callback(UserCenterApi.UpdateYmtContactResponse response) {
                    if (response != null && response.result != null) {
                        mergeContacts(response.result, all, callback);
                    } else if (callback != null) {
                        callback.onOperationDone(false);
                    }
                }
            }, "");
        } else {
            LogUtil.debug("开始更新联系人状态 -- size <=0");
            if (callback != null) {
                callback.onOperationDone(false);
            }
        }
    }

    public void updateContactStatus(List<YmtContacts> all, final MyPhoneBookController.CallBack callback) {
        if (PatchProxy.proxy(new Object[]{all, callback}, this, changeQuickRedirect, false, 7350, new Class[]{List.class, CallBack.class},
                void.class).isSupported) {
            return;
        }
        LogUtil.debug("开始更新联系人状态");
        // Every positive id in the list goes into a single request; null entries and ids of 0 or
        // less are left out, and if none remain the callback gets false.
        if (all != null && all.size() > 0) {
            List<Long> customerIds = new ArrayList<>();
            for (int i = 0; i < all.size(); ++i) {
                if (all.get(i) != null && all.get(i).customer_id > 0)
                    customerIds.add(all.get(i).customer_id);
            }
            if (customerIds.size() <= 0) {
                if (callback != null) {
                    callback.onOperationDone(false);
                }
                return;
            }
            API.fetch(new UserCenterApi.UpdateYmtContactRequest(customerIds), new APICallback<UserCenterApi.UpdateYmtContactResponse>() {
                @Override
                public void callback(UserCenterApi.UpdateYmtContactResponse response) {
                    if (response != null && response.result != null) {
                        mergeContacts(response.result, all, callback);
                    } else if (callback != null) {
                        callback.onOperationDone(false);
                    }
                }
            }, "");
        } else {
            LogUtil.debug("开始更新联系人状态 -- size <=0");
            if (callback != null) {
                callback.onOperationDone(false);
            }

        }
    }

    void mergeContacts(List<YmtContacts> contacts, List<YmtContacts> all, final MyPhoneBookController.CallBack callback) {
        if (PatchProxy.proxy(new Object[]{contacts, all, callback}, this, changeQuickRedirect, false, 7351,
                new Class[]{List.class, List.class, CallBack.class}, void.class).isSupported) {
            return;
        }
        // Locks the given list so two merges into the same list do not interleave.
        synchronized (all) {
            long start = System.currentTimeMillis();
            YmtContacts updated = null, existing = null;
            int idx = -1;
            for (int i = 0; i < contacts.size(); i++) {
                updated = contacts.get(i);
                if (updated == null || updated.customer_id <= 0) continue;
                idx = -1;
                existing = null;
                for (int j = 0; j < all.size(); j++) {
                    existing = all.get(j);
                    if (existing != null && existing.customer_id == updated.customer_id) {
                        idx = j;
                        break;
                    }
                }
                if (existing == null || idx < 0) continue;
                // Numbers from the server are copied only when positive and strings only when
                // non-empty, so a 0 or empty value never clears a local field. Example: existing
                // status 1 and updated status 0 keeps 1; updated status 2 sets 2, and
                // rebuildContactList then drops the contact from the list.
                if (updated.call_flag > 0) {
                    existing.call_flag = updated.call_flag;
                }
                if (updated.online > 0) {
                    existing.online = updated.online;
                }
                if (updated.status > 0) {
                    existing.status = updated.status;
                }
                if (!TextUtils.isEmpty(updated.desc)) {
                    existing.desc = updated.desc;
                }
                if (!TextUtils.isEmpty(updated.phone_tag)) {
                    existing.phone_tag = updated.phone_tag;
                }
                if (!TextUtils.isEmpty(updated.mobile)) {
                    existing.mobile = updated.mobile;
                }
                if (!TextUtils.isEmpty(updated.user_tag)) {
                    existing.user_tag = updated.user_tag;
                }
                if (!TextUtils.isEmpty(updated.user_avatar)) {
                    existing.user_avatar = updated.user_avatar;
                }
                if (!TextUtils.isEmpty(updated.sys_id)) {
                    existing.sys_id = updated.sys_id;
                }
                // The merged contact moves to the end of the list; rebuildContactList later sorts
                // the list again anyway.
                all.remove(idx);
                all.add(existing);
            }
            // The whole list is saved once after the loop, with refreshLater false so no further
            // status update is scheduled, and the callback gets true even when nothing matched.
            saveContacts(all, false);
            if (callback != null) {
                callback.onOperationDone(true);
            }
            LogUtil.debug("发现更新：" + contacts.size() + " -----  ------ " + (System.currentTimeMillis() - start));

        }
    }

    /**
     * Points contactsFileName at the current user's backup file.
     */
    void refreshContactsFileName() {
        // Example: user id 42 gives "ymt42_v3.log".
        contactsFileName = "ymt" + PhoneNumberManager.getInstance().getUserId() + "_v3.log";
    }

    final boolean cacheContactsToSd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7352, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        refreshContactsFileName();
        long begin = System.currentTimeMillis();
        // The file is rebuilt from the database, not from contactsMap. If the database is empty,
        // loadLocalContacts may restore from this same file first, and the write below then stores
        // what it read.
        SparseArray<YmtContacts> uploadList = loadLocalContacts();
        if (uploadList != null && uploadList.size() > 0) {
            String json = "";
            Gson gson = new Gson();
            List<YmtContacts> list = toList(uploadList);
            Type type = new TypeToken<List<YmtContacts>>() {
            }.getType();
            json = !(gson instanceof Gson) ? gson.toJson(list, type) : NBSGsonInstrumentation.toJson(gson, list, type);


            // Every branch returns true: empty data clears the file, otherwise the encrypted JSON
            // list replaces its content.
            if (TextUtils.isEmpty(json)) {
                FilePersistenceUtil.saveToPhoneBook("", contactsFileName);//清空文本
                return true;
            }

            FilePersistenceUtil.saveToPhoneBook(encryptContacts(json), contactsFileName);
            LogUtil.debug("缓存ymt联系人到SD卡：" + uploadList.size() + " 个 " + "时间：" + (System.currentTimeMillis() - begin));
            return true;
        } else {
            FilePersistenceUtil.saveToPhoneBook("", contactsFileName);//清空文本
            return true;
        }
    }

    private SparseArray<YmtContacts> readContactsFromSd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7353, new Class[0],
                SparseArray.class);
        if (result.isSupported) {
            return (SparseArray) result.result;
        }

        LogUtil.debug("开始读取SD卡的ymt联系人");

        long begin = System.currentTimeMillis();
        refreshContactsFileName();
        // An empty file, an empty decrypt result or a JSON parse error all give null, which
        // loadLocalContacts treats as no stored contacts.
        String json = FilePersistenceUtil.readFromPhoneBook(contactsFileName);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String decryptedJson = decryptContacts(json);
        if (TextUtils.isEmpty(decryptedJson)) {
            return null;
        }
        List<YmtContacts> cacheList = null;
        Gson gson = new Gson();
        try {
            Type type = new TypeToken<List<YmtContacts>>() {
            }.getType();
            cacheList = (List<YmtContacts>) (!(gson instanceof Gson) ? gson.fromJson(decryptedJson, type) : NBSGsonInstrumentation.fromJson(gson, decryptedJson, type));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/controller/MyPhoneBookController");
            e.printStackTrace();
        }
        if (cacheList != null) {
            // A parsed file also triggers UploadSysContacts.refreshContacts, as loadContacts and
            // deleteContacts do after their own loads.
            UploadSysContacts.getInstance().refreshContacts();
            LogUtil.debug("读取SD卡的ymt联系人：" + cacheList.size() + " 个 " + "时间：" + (System.currentTimeMillis() - begin));
        } else {
            LogUtil.debug("读取SD卡的ymt联系人：0 个 " + "时间：" + (System.currentTimeMillis() - begin));
        }
        if (cacheList == null) return null;
        return toSparseArray(cacheList);
    }


    private String encryptContacts(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7354, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // With a derived key the two-argument AESToolsUtil calls are used; with an empty one, the
        // one-argument calls. Reading must use the same choice as writing, so a change to
        // getCipherKey leaves older files undecryptable.
        if (TextUtils.isEmpty(getCipherKey())) {
            return AESToolsUtil.encrypt(json);
        } else {
            return AESToolsUtil.encrypt(json, getCipherKey());
        }
    }

    private String decryptContacts(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7355, new Class[]{String.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(getCipherKey())) {
            return AESToolsUtil.decrypt(json);
        } else {
            return AESToolsUtil.decrypt(json, getCipherKey());
        }

    }

    private String getCipherKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7356, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // AESToolsUtil.getKey() must be exactly 32 characters long; otherwise an empty string is
        // returned and the one-argument encrypt and decrypt are used.
        if (TextUtils.isEmpty(AESToolsUtil.getKey()) || AESToolsUtil.getKey().length() != 32)
            return "";
        // The user id is part of the digest input, so the derived key changes with the user id.
        // substring throws if the transformed digest is shorter than 16 characters.
        String cipher = AESToolsUtil.digest(AESToolsUtil.getKey() + PhoneNumberManager.getInstance().getUserId()).replaceAll("1", "e").replaceAll("a", "b").replaceAll("c", "d").substring(0, 16);
        if (TextUtils.isEmpty(cipher)) {
            return "";
        }
        return cipher;
    }

    /**
     * The type argument is not used: every call stores the current time as lastReadSysContactTime
     * and clears the cached address-book contacts in UploadSysContacts.
     */
    public void markContactsRead(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 7357, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().getPreferences().edit().putLong("lastReadSysContactTime", System.currentTimeMillis()).apply();
        UploadSysContacts.getInstance().cacheSysContacts(null, null);
    }

    /**
     * 服务端的关注总数 (DownloadYmtContactResponse.all)
     */
    int totalCount;
    /**
     * Read by isSynced and changed only by startSync, its callback and afterLogin.
     */
    private int syncState = SYNC_STATE_IDLE;

    /**
     * 本次进程内是否已同步过联系人
     */
    public boolean isSynced() {
        return syncState == SYNC_STATE_DONE;
    }

    /**
     * 同步联系人: reads the local contacts, or downloads them when there are none or they are stale
     */
    public void startSync() {
        // A call made while a sync runs returns at once and gets no result of its own; callers
        // read isSynced later.
        if (isSyncing) return;
        isSyncing = true;
        syncState = SYNC_STATE_RUNNING;
        syncContacts(false, isSynced -> {
            isSyncing = false;
            syncState = isSynced ? SYNC_STATE_DONE : SYNC_STATE_IDLE;
        });
    }

    /**
     * 登录后: tells the login receiver and syncs the new user's contacts
     */
    public void afterLogin(Context context) {
        // The login broadcast reaches this controller's own receiver through LocalBroadcastManager
        // before the new sync starts.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN));
        syncState = SYNC_STATE_IDLE;
        // a sync that never answered (a failed request calls no callback) must not hold back this one
        isSyncing = false;
        startSync();
    }

    /**
     * Both answers are fixed: isCallEnabled always returns false and canUpload always returns
     * true.
     */
    public boolean isCallEnabled() {
        return false;
    }

    public boolean canUpload() {
        return true;
    }

    /**
     * Orders contacts by the same rules as the comparator in sortContacts, but keeps one
     * Chinese-locale Collator for all comparisons instead of getting one per comparison.
     */
    private static class ContactsComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Comparator collator = Collator.getInstance(Locale.CHINA);



        @Override
        public int compare(Object lhs, Object rhs) {
            return compareContacts((YmtContacts) lhs, (YmtContacts) rhs);
        }

        public int compareContacts(YmtContacts lhs, YmtContacts rhs) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 7411,
                    new Class[]{YmtContacts.class, YmtContacts.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            if (lhs == rhs) {
                return 0;
            }
            String lhsStr = lhs.toString();
            String rhsStr = rhs.toString();
            if (!TextUtils.isEmpty(lhsStr) && !TextUtils.isEmpty(rhsStr)) {
                char lhsFirst = lhsStr.charAt(0);
                char rhsFirst = rhsStr.charAt(0);
                // Returning 1 when only the left side starts at or below 'z' places Chinese and
                // other non-ASCII text first; two contacts in the same group are ordered by the
                // collator on quanpin.
                if (isAsciiChar(lhsFirst) && !isAsciiChar(rhsFirst)) {
                    return 1;
                } else if (!isAsciiChar(lhsFirst) && isAsciiChar(rhsFirst)) {
                    return -1;
                } else {
                    return collator.compare(lhs.quanpin, rhs.quanpin);
                }
            } else {
                if (TextUtils.isEmpty(lhsStr)) {
                    return 1;
                } else if (TextUtils.isEmpty(rhsStr)) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }

        private boolean isAsciiChar(char c) {
            return c <= 'z';
        }
    }

}
