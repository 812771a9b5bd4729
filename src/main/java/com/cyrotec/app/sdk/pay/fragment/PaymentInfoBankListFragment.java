/*
 * Shows a list of payee accounts that the user can copy from or pick. The list comes from cached
 * JSON in PayPreferences, or else from a background network request. onCreate inflates the root
 * view once, reads the parent_page argument, builds the adapter and fills it; onCreateView only
 * detaches and returns that same view. getYmtPaymentBanks returns cached entries at once;
 * otherwise it returns an empty list and later pushes fetched results through initView into the
 * adapter. The adapter picks one of two row layouts per entry, and when parentPage is 1, tapping a
 * row stores it and finishes the activity with it as the result.
 */
package com.cyrotec.app.sdk.pay.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.sdk.pay.PayPreferences;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.sdk.pay.view.PaymentBankInfoView;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YmtPaymentBankInfoEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.manager.PaymentManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@PageID("sub_pay_bank_list")
@PageName("示例平台收款银行列表|示例平台收款银行列表")
public class PaymentInfoBankListFragment extends YmtComponentFragment {
    /**
     * Read by every PatchProxy.proxy call in this class: when the proxy reports a call as
     * supported, its result is returned and the method body is skipped. It is static, so the
     * static getBundle2Me uses it too.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ListView listView;
    private PaymentBankListAdapter adapter;
    /**
     * Entries currently shown; set in onCreate and replaced by initView when the background fetch
     * completes.
     */
    private List<YmtPaymentBankInfoEntity> bankList;

    /**
     * Stays 1 only when there are no arguments at all; with a Bundle lacking "parent_page", getInt
     * yields 0, so rows are not clickable.
     */
    private int parentPage = 1;

    /**
     * Built once in onCreate and returned again on each onCreateView, so the list keeps its
     * adapter across view recreation.
     */
    private View rootView;

    public PaymentInfoBankListFragment() {
    }

    /**
     * Memo for getYmtPaymentBanks: once non-null, later calls return it without reading
     * preferences or the network. An empty cached result also counts, unless the network reply
     * replaces it.
     */
    List<YmtPaymentBankInfoEntity> banks;

    public NBSTraceUnit traceUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Precondition: onCreate has already set rootView. The view must be detached from any
        // previous parent, because a View with a parent cannot be added to a new container.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10430, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment", container);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment");
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10431, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's XML layout params are not applied; the next
        // line sets match-parent params explicitly.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.ymtpay_fragment_payment_bank_info_list, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The argument is written by getBundle2Me under the same key.
            parentPage = bundle.getInt("parent_page");
        }
        listView = (ListView) rootView.findViewById(R.id.ymtpay_bank_info_list);
        listView.setDividerHeight(DisplayUtil.dpToPx(9f));// 设置间隔距离
        // May return an empty placeholder list while a network fetch runs; the adapter then shows
        // zero rows until initView delivers the result.
        bankList = getYmtPaymentBanks(this);
        adapter = new PaymentBankListAdapter(getActivity(), bankList);
        listView.setAdapter(adapter);
        // Here initView only re-sets the same list and notifies the adapter, since the adapter
        // already holds it.
        if (bankList != null && bankList.size() > 0) {
            initView(bankList);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    public List<YmtPaymentBankInfoEntity> getYmtPaymentBanks(final PaymentInfoBankListFragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 10432, new Class[]{PaymentInfoBankListFragment.class}, List.class);
        if (result.isSupported) {
            return (List<YmtPaymentBankInfoEntity>) result.result;
        }
        if (banks != null) {
            return banks;
        }
        String bankInfo = PayPreferences.getInstance().getBankInfo();
        if (!TextUtils.isEmpty(bankInfo)) {
            Gson gson = new Gson();
            // A non-null Gson is always an instance of Gson, so the NBSGsonInstrumentation branch
            // is the one taken.
            PaymentApi.PaymentBankListResponse paymentBankListResponse = !(gson instanceof Gson)
                    ? gson.fromJson(bankInfo, PaymentApi.PaymentBankListResponse.class)
                    : NBSGsonInstrumentation.fromJson(gson, bankInfo, PaymentApi.PaymentBankListResponse.class);
            // A null or empty result falls through to the network request below.
            banks = paymentBankListResponse.getResult();
            if (banks != null && banks.size() > 0) {
                return banks;
            }
        }

        // The task keeps a reference to the fragment in owner. Its result reaches the list only
        // through onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, PaymentApi.PaymentBankListResponse>() {
            public ChangeQuickRedirect changeQuickRedirect;
            final PaymentInfoBankListFragment owner = fragment;

            @Override
            protected void onPreExecute() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10438, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Requires the host activity to be a YmtComponentActivity, or the cast throws.
                if (owner != null) {
                    ((YmtComponentActivity) owner.getActivity()).showProgressDialog();
                }
            }

            @Override
            protected PaymentApi.PaymentBankListResponse doInBackground(Void... params) {
                ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/fragment/PaymentInfoBankListFragment$1", "AsyncTask");
                PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 10439, new Class[]{Void[].class}, PaymentApi.PaymentBankListResponse.class);
                if (result.isSupported) {
                    return (PaymentApi.PaymentBankListResponse) result.result;
                }
                ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/fragment/PaymentInfoBankListFragment$1", "AsyncTask");
                PaymentApi.PaymentBankListRequest request = new PaymentApi.PaymentBankListRequest();
                PaymentApi.PaymentBankListResponse response = api.fetchSynchronized(request);
                // A status error yields null, which onPostExecute treats as "leave the list
                // unchanged".
                if (!response.isStatusError()) {
                    return response;
                }
                return null;
            }

            @Override
            protected void onPostExecute(PaymentApi.PaymentBankListResponse paymentBankListResponse) {
                if (PatchProxy.proxy(new Object[]{paymentBankListResponse}, this, changeQuickRedirect, false, 10440, new Class[]{PaymentApi.PaymentBankListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The progress dialog is dismissed only while the fragment is still attached;
                // getActivity() is null after detach.
                if (owner != null && owner.getActivity() != null) {
                    ((YmtComponentActivity) owner.getActivity()).dismissProgressDialog();

                }
                if (paymentBankListResponse != null) {
                    // Storing the reply in banks makes later getYmtPaymentBanks calls return it
                    // without another fetch.
                    banks = paymentBankListResponse.getResult();
                    owner.initView(paymentBankListResponse.getResult());
                }
            }
        }.execute();
        // Fresh empty list as a placeholder, so the adapter starts with zero rows instead of a
        // null list.
        return new ArrayList<>();
    }

    /**
     * Replaces both the fragment's and the adapter's list, then refreshes the ListView. It must
     * run on the main thread, as it does from onCreate and onPostExecute.
     */
    public void initView(List<YmtPaymentBankInfoEntity> banks) {
        if (PatchProxy.proxy(new Object[]{banks}, this, changeQuickRedirect, false, 10433, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bankList = banks;
        adapter.updateData(banks);
    }

    /**
     * Renders each entry with one of two row layouts and wires the copy and select click handlers.
     * It reads the outer fragment's parentPage and getActivity.
     */
    private class PaymentBankListAdapter extends BaseAdapter {

        /**
         * View type values must stay within 0 to getViewTypeCount()-1 for ListView recycling.
         */
        private static final int VIEW_TYPE_BANK = 0;
        private static final int VIEW_TYPE_ALIPAY = 1;

        public ChangeQuickRedirect changeQuickRedirect;
        private List<YmtPaymentBankInfoEntity> bankList;
        private Context context;

        public PaymentBankListAdapter(Context context, List<YmtPaymentBankInfoEntity> entitys) {
            this.context = context;
            this.bankList = entitys;
        }

        /**
         * Swaps the backing list without copying it and triggers a redraw; a null list shows zero
         * rows, because getCount returns 0.
         */
        public void updateData(List<YmtPaymentBankInfoEntity> entitys) {
            if (PatchProxy.proxy(new Object[]{entitys}, this, changeQuickRedirect, false, 10441, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            this.bankList = entitys;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10442, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return bankList != null ? bankList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Two types give ListView separate recycle pools, so a convertView handed to getView
            // always carries the holder class matching its type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10443, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // An entry whose getBank_name() is null is shown with the bank card layout.
            YmtPaymentBankInfoEntity entity = bankList.get(position);
            // Example: a name containing the marker text selects VIEW_TYPE_ALIPAY, while a name
            // without it, or a null name, selects VIEW_TYPE_BANK.
            if (entity.getBank_name() != null && entity.getBank_name().contains("支付宝")) {
                return VIEW_TYPE_ALIPAY;
            }
            return VIEW_TYPE_BANK;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10444, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // The branch decides both the layout inflated and the holder class cast from the
            // recycled view's tag.
            final int viewType = getItemViewType(position);
            if (viewType == VIEW_TYPE_BANK) {
                ViewHolder vh;
                YmtPaymentBankInfoEntity entity = bankList.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.ymtpay_bank_info_item, null);
                    vh = new ViewHolder();
                    vh.container = (LinearLayout) convertView.findViewById(R.id.ymtpay_bank_info_container);
                    vh.bankNameView = (TextView) convertView.findViewById(R.id.ymtpay_bank_name);
                    vh.bankInfoView = (PaymentBankInfoView) convertView.findViewById(R.id.ymtpay_bank_info_view);
                    vh.copyButton = (Button) convertView.findViewById(R.id.ymtpay_copy);
                    // The holder is cached in the tag so that recycled rows skip the findViewById
                    // lookups.
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolder) convertView.getTag();
                }
                vh.bind(entity);

            } else if (viewType == VIEW_TYPE_ALIPAY) {
                ViewHolderAliPay vh;
                YmtPaymentBankInfoEntity entity = bankList.get(position);
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.ymtpay_order_aliapy_info_item, null);
                    vh = new ViewHolderAliPay();
                    vh.container = (LinearLayout) convertView.findViewById(R.id.ymtpay_bank_info_container_aliapy);
                    vh.bankNameView = (TextView) convertView.findViewById(R.id.ymtpay_bank_name);
                    vh.receiverNameView = (TextView) convertView.findViewById(R.id.ymtpay_account_name);
                    vh.accountView = (TextView) convertView.findViewById(R.id.ymtpay_aliapy_account);
                    vh.copyButton = (Button) convertView.findViewById(R.id.ymtpay_copy);
                    convertView.setTag(vh);
                } else {
                    vh = (ViewHolderAliPay) convertView.getTag();
                }
                vh.bind(entity);
            }
            return convertView;
        }

        /**
         * Caches the bank-card row's child views and binds an entry into them; each child is
         * checked for null before use.
         */
        private class ViewHolder {
            public ChangeQuickRedirect changeQuickRedirect;
            private LinearLayout container;
            private PaymentBankInfoView bankInfoView;
            private TextView bankNameView;
            private Button copyButton;

            public void bind(YmtPaymentBankInfoEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10447, new Class[]{YmtPaymentBankInfoEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With parentPage 1 the whole row selects the entry; otherwise no select listener
                // is attached and the row gets a white background.
                if (parentPage == 1 && container != null) {
                    container.setOnClickListener(new BankItemOnclickListener(entity));
                } else if (container != null) {
                    container.setBackgroundResource(R.color.ymtpay_white);
                }
                if (copyButton != null) {
                    copyButton.setOnClickListener(new CopyOnclickListener(entity));
                }
                if (bankNameView != null) {
                    if (entity.getBank_name() != null) {
                        bankNameView.setText(entity.getBank_name());
                    }
                    // The bank icon comes from PaymentManager's lookup by bank id; the returned
                    // object's id is used as a drawable resource id.
                    bankNameView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(PaymentManager.getInstance().getUniversalBankById(entity.getBank_id()).id), null, null, null);
                }
                if (bankInfoView != null) {
                    bankInfoView.fillView(entity);
                }
            }
        }

        /**
         * Same binding rules as ViewHolder for the alternate layout, which shows the name,
         * receiver and account as plain text instead of using PaymentBankInfoView.
         */
        private class ViewHolderAliPay {
            public ChangeQuickRedirect changeQuickRedirect;
            private LinearLayout container;
            private TextView bankNameView;
            private TextView receiverNameView;
            private TextView accountView;
            private Button copyButton;

            public void bind(YmtPaymentBankInfoEntity entity) {
                if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 10448, new Class[]{YmtPaymentBankInfoEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (parentPage == 1 && container != null) {
                    container.setOnClickListener(new BankItemOnclickListener(entity));
                } else if (container != null) {
                    container.setBackgroundResource(R.color.ymtpay_white);
                }

                if (bankNameView != null) {
                    bankNameView.setText(entity.getBank_name());
                }
                if (receiverNameView != null) {
                    receiverNameView.setText(entity.getReceiver_name());
                }
                if (accountView != null) {
                    accountView.setText(entity.getBank_account());
                }
                if (copyButton != null) {
                    copyButton.setOnClickListener(new CopyOnclickListener(entity));
                }
            }
        }

        /**
         * Selecting an entry hands it back to the calling activity and closes this screen.
         */
        private class BankItemOnclickListener implements View.OnClickListener {
            public ChangeQuickRedirect changeQuickRedirect;
            private YmtPaymentBankInfoEntity entity;

            public BankItemOnclickListener(YmtPaymentBankInfoEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10445, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/pay/fragment/PaymentInfoBankListFragment$PaymentBankListAdapter$BankItemOnclickListener");
                PayPreferences preferences = PayPreferences.getInstance();
                Gson gson = new Gson();
                // The entry is serialised to JSON before being handed to
                // preferences.parseSearchList.
                preferences.parseSearchList(!(gson instanceof Gson) ? gson.toJson(entity) : NBSGsonInstrumentation.toJson(gson, entity));
                Intent intent = new Intent();
                // The entity goes into the Intent itself, so YmtPaymentBankInfoEntity must be
                // Parcelable or Serializable for this putExtra call to compile.
                intent.putExtra("select_bank", entity);
                // Assumes the fragment is still attached, since getActivity() is called directly.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        /**
         * Copies the entry's account number to the clipboard, logs a stat event and shows a
         * confirmation toast.
         */
        private class CopyOnclickListener implements View.OnClickListener {
            public ChangeQuickRedirect changeQuickRedirect;
            private YmtPaymentBankInfoEntity entity;

            public CopyOnclickListener(YmtPaymentBankInfoEntity entity) {
                this.entity = entity;
            }

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10446, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/sdk/pay/fragment/PaymentInfoBankListFragment$PaymentBankListAdapter$CopyOnclickListener");
                StatServiceUtil.trackEvent("ymt_bank_list", "action", "copy_bank_no", "", "");
                ToastUtil.show("已经复制到剪切板");
                ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Activity.CLIPBOARD_SERVICE);
                String value = entity.getBank_account();
                // Spaces are stripped before copying, so "1234 5678" becomes "12345678"; a null or
                // empty account copies "".
                cmb.setText(TextUtils.isEmpty(value) ? "" : value.replaceAll(" ", ""));
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Builds the argument Bundle read in onCreate; pass 1 to make rows selectable, as any other
     * value leaves them display-only.
     */
    public static Bundle getBundle2Me(int parent_page) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(parent_page)}, null, changeQuickRedirect, true, 10434, new Class[]{Integer.TYPE}, Bundle.class);
        if (proxyResult.isSupported) {
            return (Bundle) proxyResult.result;
        }
        Bundle result = new Bundle();
        result.putInt("parent_page", parent_page);
        return result;
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tracing session is opened before super.onStart and closed after it, so the measured
        // span covers the superclass work.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same begin/end tracing around super.onResume as onStart uses.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.sdk.pay.fragment.PaymentInfoBankListFragment");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pause is recorded with the current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }
}
