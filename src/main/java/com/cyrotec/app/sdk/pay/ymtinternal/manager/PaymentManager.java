/*
 * Keeps two bank lists for the payment screens, a payment bank list and a universal bank list,
 * each held in memory, backed by a JSON string in PayPreferences and refreshed over the network.
 * Reads try memory first, then the preference cache, then start a background fetch whose result
 * reaches the singleton's fields later, so a first call can return an empty list or null. Bank-id
 * lookups go through the universal list and a lazily filled name-to-drawable map that falls back
 * to ic_bank_others. The singleton registers with RxEvents when built, and onEvent sends a
 * password-status request whose answer is posted as an onIsSetPswResult event. Most methods first
 * offer the call to PatchProxy and return its result when isSupported is true.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.pay.PayPreferences;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.sdk.pay.activity.ReceivingBankAccountAddActivity;
import com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.UniversalBankEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YmtPaymentBankInfoEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YmtPaymentPosInfoEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.os.AsyncTask;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIResponse;
import org.apache.http.Header;

/**
 * Only getInstance can build one, because the constructor is private, so the outerManager held by
 * every nested task or callback is this same singleton.
 */
public class PaymentManager {
    public static final String ALIPAY_BANK_NAME = "支付宝";
    public static final String UNIVERSAL_BANK_LIST_DONE_ACTION = "UNIVERSALBANKLISTDONE";
    /**
     * Created lazily by getInstance. The nested tasks read it back through getInstance rather than
     * through their outerManager field, and both refer to the same object.
     */
    private static PaymentManager instance;
    /**
     * Passed to each PatchProxy.proxy call in this class. Each nested class has its own static
     * field of the same name for its own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private so the nested tasks and UniversalBankListCallback can assign fetched results
     * directly.
     */
    List<YmtPaymentBankInfoEntity> bankInfoList;
    /**
     * Null or empty means not loaded. getUniversalBankList treats an empty list as missing, while
     * getBankInfoList accepts any non-null bankInfoList, even an empty one.
     */
    List<UniversalBankEntity> universalBankList;

    /**
     * Built empty in the constructor and filled by initBankIconMap on the first lookup that finds
     * it null or empty.
     */
    private Map<String, Integer> bankIconMap;

    private List<YmtPaymentPosInfoEntity> posInfoList;

    public static final int PAY_TYPE_CARD = 1;
    public static final int PAY_TYPE_ACCOUNT = 2;

    /**
     * Runs once per process, since only getInstance calls it. It creates the empty icon map and
     * hands this instance to RxEvents.binding.
     */
    private PaymentManager() {
        bankIconMap = new HashMap<>();
        RxEvents.getInstance().binding(this);
    }

    public static PaymentManager getInstance() {
        // When PatchProxy reports isSupported, its result replaces the whole method body.
        // Otherwise the code below runs. The same guard opens the other patched methods.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10607, new Class[0], PaymentManager.class);
        if (result.isSupported) {
            return (PaymentManager) result.result;
        }
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    //初始化银行名称到图标的映射
    private void initBankIconMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10608, new Class[0], void.class).isSupported) {
            return;
        }
        // Keeps the method usable even if the map was never built, since the constructor is its
        // only other creator.
        if (bankIconMap == null) {
            bankIconMap = new HashMap<>();
        }

        // Keys must match a bank name exactly, either the universal list's entity.name or the
        // caller's bankName. A name absent here gets ic_bank_others from both lookup methods.
        // Running this method again only overwrites the same entries.
        bankIconMap.put("中国工商银行", R.drawable.ymt_ic_bank_baitiao_icbc);
        bankIconMap.put("中国农业银行", R.drawable.ymt_ic_bank_baitiao_abc);
        bankIconMap.put("中国银行", R.drawable.ymt_ic_bank_baitiao_boc);
        bankIconMap.put("中国建设银行", R.drawable.ymt_ic_bank_baitiao_ccb);
        bankIconMap.put("交通银行", R.drawable.ymt_ic_bank_baitiao_bocom);
        bankIconMap.put("中国邮政储蓄银行", R.drawable.ymt_ic_bank_baitiao_psbc);
        bankIconMap.put("中国民生银行", R.drawable.ymt_ic_bank_baitiao_cmbc);
        bankIconMap.put("中信银行", R.drawable.ymt_ic_bank_baitiao_china_cinic);
        // Uses the public ALIPAY_BANK_NAME constant as the key, so callers that pass that constant
        // always hit this entry.
        bankIconMap.put(ALIPAY_BANK_NAME, R.drawable.ymt_ic_bank_alipay);
        bankIconMap.put("招商银行", R.drawable.ymt_ic_bank_baitiao_cmb);
        bankIconMap.put("北京银行", R.drawable.ymt_ic_bank_baitiao_bob);
        bankIconMap.put("渤海银行", R.drawable.ymt_ic_bank_baitiao_cbhb);
        bankIconMap.put("城市信用合作社", R.drawable.ymt_ic_bank_baitiao_bccb);
        bankIconMap.put("光大银行", R.drawable.ymt_ic_bank_baitiao_ceb);
        bankIconMap.put("广发银行", R.drawable.ymt_ic_bank_baitiao_gdb);
        bankIconMap.put("杭州银行", R.drawable.ymt_ic_bank_baitiao_hzcb);
        bankIconMap.put("恒丰银行", R.drawable.ymt_ic_bank_baitiao_hfb);
        bankIconMap.put("华夏银行", R.drawable.ymt_ic_bank_baitiao_hxb);
        bankIconMap.put("徽商银行", R.drawable.ymt_ic_bank_baitiao_hsb);
        bankIconMap.put("江苏银行", R.drawable.ymt_ic_bank_baitiao_jsb);
        bankIconMap.put("南京银行", R.drawable.ymt_ic_bank_baitiao_njcb);
        bankIconMap.put("宁波银行", R.drawable.ymt_ic_bank_baitiao_nbb);
        bankIconMap.put("农村合作银行", R.drawable.ymt_ic_bank_baitiao_rcc);
        bankIconMap.put("农村信用社", R.drawable.ymt_ic_bank_baitiao_rccb);
        bankIconMap.put("农商银行", R.drawable.ymt_ic_bank_baitiao_rcb);
        bankIconMap.put("上海浦东发展银行", R.drawable.ymt_ic_bank_baitiao_spdb);
        bankIconMap.put("上海银行", R.drawable.ymt_ic_bank_baitiao_shbank);
        bankIconMap.put("兴业银行", R.drawable.ymt_ic_bank_baitiao_cib);
        bankIconMap.put("浙商银行", R.drawable.ymt_ic_bank_baitiao_zsb);
    }

    /**
     * Returns the in-memory list when set. Otherwise it parses the cached PaymentBankListResponse
     * JSON. If neither gives entries, it starts PaymentBankListTask and returns a fresh empty list
     * at once. For example, on a first run with no cache the caller gets an empty list, the task
     * later stores the fetched list in bankInfoList, and the next call returns that list.
     */
    public List<YmtPaymentBankInfoEntity> getBankInfoList(final PaymentInfoBankListFragment fragment) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 10609, new Class[]{PaymentInfoBankListFragment.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<YmtPaymentBankInfoEntity>) proxyResult.result;
        }
        // Any non-null list counts as loaded here, including an empty one.
        if (bankInfoList != null)
            return bankInfoList;
        String result = PayPreferences.getInstance().getBankInfo();

        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            PaymentApi.PaymentBankListResponse response = NBSGsonInstrumentation.fromJson(gson, result, PaymentApi.PaymentBankListResponse.class);
            // Assigned before the size check. An empty parsed list therefore stays in
            // bankInfoList, and later calls return it until the task replaces it.
            bankInfoList = response.getResult();
            if (bankInfoList != null && bankInfoList.size() > 0) {
                return bankInfoList;
            }
        }

        // The fragment is only used by the task to show and dismiss a progress dialog on its
        // activity.
        new PaymentBankListTask(this, fragment).execute();

        return new ArrayList<>();
    }

    /**
     * Order of sources: a non-empty in-memory list, then the cached JSON, then the network. A
     * cache hit returns the cached list immediately and also starts a background refresh. A full
     * miss starts a fetch and returns null, so callers must handle null.
     */
    public List<UniversalBankEntity> getUniversalBankList(final ReceivingBankAccountAddActivity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 10610, new Class[]{ReceivingBankAccountAddActivity.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<UniversalBankEntity>) proxyResult.result;
        }

        if (universalBankList != null && universalBankList.size() > 0) {
            return universalBankList;
        }

        String bankListString = PayPreferences.getInstance().getUniversalBankList();//读取本地缓存

        if (!TextUtils.isEmpty(bankListString)) {
            Gson gson = new Gson();
            PaymentApi.UniversalBankListResponse response = NBSGsonInstrumentation.fromJson(gson, bankListString, PaymentApi.UniversalBankListResponse.class);
            universalBankList = response.getResult();

            if (universalBankList != null && universalBankList.size() > 0) {//如果缓存中已有数据， 则后台发请求刷新本地数据
                // The caller gets the cached copy now. When fetchUniversalBankList succeeds, it
                // replaces the field and rewrites the cache with fresh data.
                new UniversalBankListRefreshTask(this).execute();
                return universalBankList;
            }
        }

        //如果缓存中没有数据，则直接发请求
        new UniversalBankListFetchTask(this).execute();

        // Null rather than an empty list. getBankName and getUniversalBankById check for both
        // before searching.
        return null;
    }

    private void saveBankPreference(String version, long bankVersion) {
        if (PatchProxy.proxy(new Object[]{version, bankVersion}, this, changeQuickRedirect, false, 10611, new Class[]{String.class, long.class}, void.class).isSupported) {
            return;
        }
        // The string stored here is what getBankInfo returns and what getBankInfoList parses as
        // PaymentBankListResponse JSON. bankVersion is stored beside it.
        PayPreferences.getInstance().saveBankInfo(version);
        PayPreferences.getInstance().saveBankVersion(bankVersion);
    }

    /**
     * Blocking network call; run it off the main thread, as PaymentBankListTask does. Returns null on
     * a status error.
     */
    final PaymentApi.PaymentBankListResponse fetchPaymentBankList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10612, new Class[0], PaymentApi.PaymentBankListResponse.class);
        if (result.isSupported) {
            return (PaymentApi.PaymentBankListResponse) result.result;
        }
        PaymentApi.PaymentBankListRequest request = new PaymentApi.PaymentBankListRequest();
        // fetchSync blocks until the reply arrives. Unlike fetchUniversalBankList, this method
        // neither sets the field nor writes the cache. PaymentBankListTask sets bankInfoList
        // afterwards on the main thread.
        PaymentApi.PaymentBankListResponse response = API.fetchSync(request, "");
        if (!response.isStatusError()) {
            return response;
        }
        return null;
    }

    /**
     * Blocking, like fetchPaymentBankList, and called from the AsyncTasks' doInBackground. On
     * success it updates the field, writes the cache on the calling thread and returns the
     * response. Otherwise it returns null and leaves the field and cache unchanged.
     */
    final PaymentApi.UniversalBankListResponse fetchUniversalBankList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10613, new Class[0], PaymentApi.UniversalBankListResponse.class);
        if (result.isSupported) {
            return (PaymentApi.UniversalBankListResponse) result.result;
        }
        PaymentApi.UniversalBankListRequest request = new PaymentApi.UniversalBankListRequest();
        PaymentApi.UniversalBankListResponse response = API.fetchSync(request, "");
        if (response != null && !response.isStatusError()) {
            // Written here on the background thread, and written again with the same list by the
            // task's onPostExecute.
            universalBankList = response.getResult();
            cacheUniversalBankList(response);//缓存到本地
            return response;
        }
        return null;
    }

    /**
     * Linear search of the universal list for the first matching bank id. When the list is not
     * loaded yet, getUniversalBankList starts a fetch and this call returns null. For example,
     * bankId 3 on a cold start gives null now and a name after the fetch completes.
     */
    public String getBankName(int bankId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankId}, this, changeQuickRedirect, false, 10614, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<UniversalBankEntity> list = getUniversalBankList(null);

        if (list == null || list.size() <= 0)
            return null;

        for (UniversalBankEntity entity : list) {
            if (entity.getBank_id() == bankId)
                return entity.getBank_name();
        }
        return null;
    }

    /**
     * Asynchronous. clientDataVersion is stored only after a successful response, together with
     * the new cache (see UniversalBankListCallback).
     */
    public void requestUniversalBankList(final long clientDataVersion) {
        if (PatchProxy.proxy(new Object[]{clientDataVersion}, this, changeQuickRedirect, false, 10615, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        PaymentApi.UniversalBankListRequest request = new PaymentApi.UniversalBankListRequest();
        // The callback carries clientDataVersion so that it can save the version next to the cache
        // once a response succeeds.
        API.fetch(request, new UniversalBankListCallback(this, clientDataVersion), "");
    }

    //将银行列表响应转成字符串缓存到本地
    public void cacheUniversalBankList(PaymentApi.UniversalBankListResponse responseData) {
        if (PatchProxy.proxy(new Object[]{responseData}, this, changeQuickRedirect, false, 10616, new Class[]{PaymentApi.UniversalBankListResponse.class}, void.class).isSupported) {
            return;
        }
        PayPreferences.getInstance().saveUniversalBankList(NBSGsonInstrumentation.toJson(new Gson(), responseData));
    }


    // 根据bankId 获取bank实体
    public UniversalBankEntity getUniversalBankById(int bankId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankId}, this, changeQuickRedirect, false, 10617, new Class[]{int.class}, UniversalBankEntity.class);
        if (result.isSupported) {
            return (UniversalBankEntity) result.result;
        }

        List<UniversalBankEntity> list = getUniversalBankList(null);
        UniversalBankEntity bankEntity = new UniversalBankEntity();
        bankEntity.name = "";
        bankEntity.id = R.drawable.ic_bank_others;

        if (list == null || list.size() <= 0)
            return bankEntity;

        for (UniversalBankEntity entity : list) {
            if (entity.getBank_id() == bankId) {
                bankEntity.name = entity.name;
                // Fills the icon map lazily the first time a match needs an icon.
                if (bankIconMap == null || bankIconMap.size() <= 0) {
                    initBankIconMap();
                }
                int iconId = 0;
                // The lookup unboxes an Integer. Any exception is logged and replaced by the
                // generic icon.
                try {
                    if (bankIconMap.get(entity.name) != null) {
                        iconId = bankIconMap.get(entity.name);
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/manager/PaymentManager");
                    iconId = R.drawable.ic_bank_others;
                }

                // iconId is still 0 when the bank's name is not a key in the map.
                if (iconId <= 0) {
                    iconId = R.drawable.ic_bank_others;
                }
                bankEntity.id = iconId;
                // Stops at the first match, so any later entry with the same bank id is ignored.
                break;
            }
        }
        return bankEntity;
    }


    // 银行名称与图标：同 getUniversalBankById
    public UniversalBankEntity getBankById(int bankId) {
        return getUniversalBankById(bankId);
    }

    /**
     * Returns the same entity as getUniversalBankById. The icon is in its id field.
     */
    public UniversalBankEntity getBankIcon(int bankId) {
        return getUniversalBankById(bankId);
    }

    /**
     * May return null and start a fetch, exactly like getUniversalBankList(null).
     */
    public List<UniversalBankEntity> getBankList() {
        return getUniversalBankList(null);
    }

    //根据银行名称拿银行图标
    public int getBankIconResId(String bankName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bankName}, this, changeQuickRedirect, false, 10618, new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (bankIconMap == null || bankIconMap.size() <= 0) {
            initBankIconMap();
        }
        int iconId = 0;
        try {
            if (bankIconMap.get(bankName) != null) {
                iconId = bankIconMap.get(bankName);
            } else {
                iconId = R.drawable.ic_bank_others;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/manager/PaymentManager");
            iconId = R.drawable.ic_bank_others;
        }

        // Also maps any stored non-positive id to the generic icon.
        if (iconId <= 0) {
            iconId = R.drawable.ic_bank_others;
        }

        return iconId;
    }



    /**
     * 查询用户是否已设置支付密码，结果通过 onIsSetPswResult 事件发布
     */
    public void onEvent(Object eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 10619, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // One millisecond timestamp goes into both the request object and the client_time query
        // parameter, so the two always carry the same value.
        final long timeInMillis = System.currentTimeMillis();
        API.fetchWithPath(new PayPswApi.IsSetPswRequest(timeInMillis),
                "ymtpay_account/is_set_passwordx" + "?client_time=" + timeInMillis + "&app_key=" + 0,
                new IsSetPswCallback(this), "");
    }

    /**
     * Static nested task that holds the manager explicitly. onPreExecute and onPostExecute run on
     * the main thread, and doInBackground runs the blocking fetch.
     */
    private static class PaymentBankListTask extends AsyncTask<Void, Void, PaymentApi.PaymentBankListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PaymentManager outerManager;
        final PaymentInfoBankListFragment fragment;

        PaymentBankListTask(final PaymentManager outerManager, final PaymentInfoBankListFragment fragment) {
            this.outerManager = outerManager;
            this.fragment = fragment;
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, PaymentBankListTask.changeQuickRedirect, false, 10620, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With a null fragment no dialog is shown. The cast needs the fragment's activity to
            // be a YmtComponentActivity.
            if (this.fragment != null) {
                ((YmtComponentActivity) this.fragment.getActivity()).showProgressDialog();
            }
        }

        @Override
        public PaymentApi.PaymentBankListResponse doInBackground(Void... voids) {
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$1", "AsyncTask");
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{voids}, this, PaymentBankListTask.changeQuickRedirect, false, 10621, new Class[]{Void[].class}, PaymentApi.PaymentBankListResponse.class);
            if (patchProxy.isSupported) {
                return (PaymentApi.PaymentBankListResponse) patchProxy.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$1", "AsyncTask");
            // Reaches the manager through getInstance, which is the same object as outerManager.
            return PaymentManager.getInstance().fetchPaymentBankList();
        }

        @Override
        public void onPostExecute(PaymentApi.PaymentBankListResponse paymentBankListResponse) {
            if (PatchProxy.proxy(new Object[]{paymentBankListResponse}, this, PaymentBankListTask.changeQuickRedirect, false, 10622, new Class[]{PaymentApi.PaymentBankListResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // The activity is checked because the fragment may be detached by the time the fetch
            // ends.
            if (this.fragment != null && this.fragment.getActivity() != null) {
                ((YmtComponentActivity) this.fragment.getActivity()).dismissProgressDialog();
            }
            // A null response comes from a status error. In that case bankInfoList keeps its
            // earlier value, which may be the empty list parsed from the cache.
            if (paymentBankListResponse != null) {
                this.outerManager.bankInfoList = paymentBankListResponse.getResult();
            }
        }
    }

    /**
     * Started when the cache already supplied a list. Its result silently replaces that list in
     * memory, and fetchUniversalBankList has already rewritten the cache.
     */
    private static class UniversalBankListRefreshTask extends AsyncTask<Void, Void, PaymentApi.UniversalBankListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PaymentManager outerManager;

        UniversalBankListRefreshTask(final PaymentManager outerManager) {
            this.outerManager = outerManager;
        }

        @Override
        public PaymentApi.UniversalBankListResponse doInBackground(Void... voids) {
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$2", "AsyncTask");
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voids}, this, UniversalBankListRefreshTask.changeQuickRedirect, false, 10623, new Class[]{Void[].class}, PaymentApi.UniversalBankListResponse.class);
            if (proxy.isSupported) {
                return (PaymentApi.UniversalBankListResponse)proxy.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$2", "AsyncTask");
            return PaymentManager.getInstance().fetchUniversalBankList();
        }

        @Override
        public void onPostExecute(final PaymentApi.UniversalBankListResponse universalBankListResponse) {
            if (PatchProxy.proxy(new Object[]{universalBankListResponse}, this, UniversalBankListRefreshTask.changeQuickRedirect, false, 10624, new Class[]{PaymentApi.UniversalBankListResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null result means the fetch failed, so the cached list stays in use.
            if (universalBankListResponse != null) {
                this.outerManager.universalBankList = universalBankListResponse.getResult();
            }
        }
    }

    /**
     * Started when neither memory nor cache had entries, while getUniversalBankList returned null
     * to its caller. The body is the same as UniversalBankListRefreshTask.
     */
    private static class UniversalBankListFetchTask extends AsyncTask<Void, Void, PaymentApi.UniversalBankListResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PaymentManager outerManager;

        UniversalBankListFetchTask(final PaymentManager outerManager) {
            this.outerManager = outerManager;
        }

        @Override
        public PaymentApi.UniversalBankListResponse doInBackground(Void... voids) {
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$3", "AsyncTask");
            final PatchProxyResult proxy = PatchProxy.proxy(new Object[]{voids}, this, UniversalBankListFetchTask.changeQuickRedirect, false, 10625, new Class[]{Void[].class}, PaymentApi.UniversalBankListResponse.class);
            if (proxy.isSupported) {
                return (PaymentApi.UniversalBankListResponse)proxy.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$3", "AsyncTask");
            return PaymentManager.getInstance().fetchUniversalBankList();
        }

        @Override
        public void onPostExecute(final PaymentApi.UniversalBankListResponse universalBankListResponse) {
            if (PatchProxy.proxy(new Object[]{universalBankListResponse}, this, UniversalBankListFetchTask.changeQuickRedirect, false, 10626, new Class[]{PaymentApi.UniversalBankListResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // On failure universalBankList stays null or empty, so the next getUniversalBankList
            // call tries the cache and the network again.
            if (universalBankListResponse != null) {
                this.outerManager.universalBankList = universalBankListResponse.getResult();
            }
        }
    }

    /**
     * Callback for requestUniversalBankList's asynchronous API.fetch. It keeps the data version to
     * store once a response succeeds.
     */
    private static class UniversalBankListCallback implements IAPICallback
    {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PaymentManager outerManager;
        final long version;

        UniversalBankListCallback(final PaymentManager outerManager, final long version) {
            this.outerManager = outerManager;
            this.version = version;
        }

        @Override
        public void completedResponse(final IAPIRequest iapiRequest, final DataResponse dataResponse) {
            if (PatchProxy.proxy(new Object[] { iapiRequest, dataResponse }, this, UniversalBankListCallback.changeQuickRedirect, false, 10627, new Class[] { IAPIRequest.class, DataResponse.class }, Void.TYPE).isSupported) {
                return;
            }
            // Only a successful response changes anything. A failure leaves the field, the cache
            // and the stored version untouched.
            if (dataResponse.success) {
                final PaymentApi.UniversalBankListResponse responseData = (PaymentApi.UniversalBankListResponse)dataResponse.responseData;
                this.outerManager.universalBankList = responseData.getResult();
                // 在 io 线程中缓存列表并保存数据版本
                Observable.just("").observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                    @Override
                    public void call(final String unused) {
                        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/PaymentManager$4$$Lambda$1", "rx");
                        UniversalBankListCallback.this.outerManager.cacheUniversalBankList(responseData);
                        PayPreferences.getInstance().saveUniversalBankDataVersion(UniversalBankListCallback.this.version);
                    }
                });
            }
        }

        /**
         * Left empty. All handling happens in completedResponse.
         */
        @Override
        public void receivedResponse(final IAPIRequest iapiRequest, final DataResponse dataResponse) {
        }
    }

    /**
     * Turns the password-status reply into an onIsSetPswResult event. The payload is the server's
     * result value, or -1 for any failure.
     */
    private static class IsSetPswCallback extends APICallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final PaymentManager outerManager;

        IsSetPswCallback(final PaymentManager outerManager) {
            this.outerManager = outerManager;
        }

        @Override
        public void completedResponse(final IAPIRequest iapiRequest, final IAPIResponse iapiResponse) {
            if (PatchProxy.proxy(new Object[]{iapiRequest, iapiResponse}, this, IsSetPswCallback.changeQuickRedirect, false, 10630, new Class[]{IAPIRequest.class, IAPIResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Casting a null reference is legal in Java, so the null test below still runs before
            // any field is read.
            final PayPswApi.IsSetPswBaseResponse isSetPswBaseResponse = (PayPswApi.IsSetPswBaseResponse) iapiResponse;
            // A missing response, a status error or missing data all collapse into the same -1
            // result.
            if (iapiResponse == null || iapiResponse.isStatusError() || isSetPswBaseResponse.data == null) {
                RxEvents.getInstance().post("onIsSetPswResult", -1);
                return;
            }
            RxEvents.getInstance().post("onIsSetPswResult", isSetPswBaseResponse.data.result);
        }

        @Override
        public void failedResponse(final int statusCode, final String responseString, final Header[] headers) {
            if (PatchProxy.proxy(new Object[]{statusCode, responseString, headers}, this, IsSetPswCallback.changeQuickRedirect, false, 10631, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            super.failedResponse(statusCode, responseString, headers);
            RxEvents.getInstance().post("onIsSetPswResult", -1);
        }
    }
}
