/*
 * Shows a full-screen dialog that loads purchasable SKUs through MarketApi.MarketBuyRequest in
 * onStart and lists them horizontally. Tapping a SKU creates an order and routes to the wallet pay
 * page. Results arrive two ways. A local "ymt_pay_result" broadcast records a result code and
 * calls dismiss(). The Rx Boolean event bound in onCreate reports success through
 * onTcoinPayResult. dismiss() releases the receiver and the Rx binding, closes the window only
 * when its host can still hold it, and then maps pay_result to one MarketBuyResultListener
 * callback. A show overload must set content, and optionally payload, minPrice or pre_trans_no,
 * before onStart sends the request.
 */
package com.cyrotec.app.business.popup.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.MarketApi;
import com.cyrotec.app.business.common.entity.MarketBuyResultListEntity;
import com.cyrotec.app.business.common.entity.MarketBuySkuEntity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.ReflectUtil;
import com.cyrotec.app.utils.RecyclerViewHolderUtil;

import org.apache.http.Header;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MarketBuyPopUp extends AlertDialog {
    private String content;
    /**
     * Sent with the buy request. The payload overloads reset it to 0, the five-argument show takes
     * it from the caller, and show(content, listener) leaves it as it was.
     */
    private long minPrice;
    /**
     * Set only by the payload overloads. Any other show sends whatever an earlier show left here,
     * or null on first use.
     */
    private String payload;
    MarketBuyResultListener marketBuyResultListener;
    /**
     * Set only by the five-argument show. It goes into both pre_order_id and related_pay_no of the
     * pay URL.
     */
    String pre_trans_no;
    /**
     * -1 means no result has been received, and dismiss() reports nothing for it. 1, 2, 3 and 4
     * map to onSucc, onPaying, onFail and onCancel.
     */
    int pay_result = -1;
    String pay_result_msg = "";
    /**
     * Holds the Rx subscription made in onCreate. dismiss() checks isUnbind so that a second
     * dismiss does not unbind again.
     */
    private UnBinder unBinder;

    public MarketBuyPopUp(Context context) {
        super(context);
        setCancelable(true);
    }

    /**
     * Only the "ymt_pay_result" action is handled. A missing "result" extra defaults to 4, which
     * dismiss() reports as onCancel. Calling dismiss() here both unregisters this receiver and
     * fires the listener.
     */
    private BroadcastReceiver resultreceiver = new BroadcastReceiver() {//定义广播接收
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ymt_pay_result".equals(intent.getAction())) {
                pay_result = intent.getIntExtra("result", 4);//获取付款结果
                pay_result_msg = intent.getStringExtra("msg");
                MarketBuyPopUp.this.dismiss();
            }
        }
    };

    @Override
    public void dismiss() {
        // Unregistering first stops a later broadcast from reaching this dialog after its listener
        // has been given a result.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(resultreceiver);
        if (unBinder != null && !unBinder.isUnbind()) {
            unBinder.unbind();
        }

        // The window is closed only when the base context is an Activity that can still host it.
        // The check depends on the API level: an attached decor view on 19 and above, not
        // finishing and not destroyed on 17–18, and not finishing below 17.
        Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
        if (baseContext instanceof Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (getWindow() != null && getWindow().getDecorView() != null && getWindow().getDecorView().isAttachedToWindow()) {
                    super.dismiss();
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed()) {
                    super.dismiss();
                }
            } else {
                if (((Activity) baseContext).isFinishing() == false) {
                    super.dismiss();
                }
            }
        }

        // This runs whether or not super.dismiss() ran, so a pay result is reported even if the
        // host Activity has gone. With pay_result still -1 (a close tap, for example) nothing is
        // reported here, and the code that called dismiss reports cancel itself.
        if (marketBuyResultListener != null) {
            if (pay_result == 1) {
                marketBuyResultListener.onSucc();
            } else if (pay_result == 4) {
                marketBuyResultListener.onCancel();
            } else if (pay_result == 3) {
                marketBuyResultListener.onFail(pay_result_msg);
            } else if (pay_result == 2) {
                marketBuyResultListener.onPaying();
            }
        }
    }

    private int advance = -1;

    /**
     * Unlike the other overloads, this one does not check phone binding and leaves payload and
     * minPrice untouched, so values from an earlier show on this instance are reused.
     */
    public void show(String content, MarketBuyResultListener marketBuyResultListener) {
        this.content = content;
        this.marketBuyResultListener = marketBuyResultListener;
        super.show();
    }

    public void show(String content, String payload) {
        this.content = content;
        this.payload = payload;
        minPrice = 0;
        // If the phone is not bound, binding is started instead and this call shows nothing.
        if (!BaseYMTApp.getApp().getPhoneInfo().isBound()) {
            BaseYMTApp.getApp().getPhoneInfo().startBind("", getContext());
        } else {
            super.show();
        }
    }

    public void show(String content, String payload, MarketBuyResultListener marketBuyResultListener) {
        this.content = content;
        this.payload = payload;
        minPrice = 0;
        this.marketBuyResultListener = marketBuyResultListener;
        if (!BaseYMTApp.getApp().getPhoneInfo().isBound()) {
            BaseYMTApp.getApp().getPhoneInfo().startBind("", getContext());
        } else {
            super.show();
        }
    }

    /**
     * The only overload that takes pre_trans_no, minPrice and advance from the caller. payload
     * keeps its previous value.
     */
    public void show(String content, MarketBuyResultListener marketBuyResultListener, int advance, String pre_trans_no, long minPrice) {
        this.content = content;
        this.pre_trans_no = pre_trans_no;
        this.minPrice = minPrice;
        this.advance = advance;
        this.marketBuyResultListener = marketBuyResultListener;
        if (!BaseYMTApp.getApp().getPhoneInfo().isBound()) {
            BaseYMTApp.getApp().getPhoneInfo().startBind("", getContext());
        } else {
            super.show();
        }
    }

    private RecyclerView rcv;
    private ProgressBar pb;
    private View ll_pb;
    /**
     * Field initializers run after super(context), so getContext() is already available here.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    TextView tv_title;
    private View ll_top;
    private View iv_close;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // initView looks views up in this layout, so it must come after setContentView.
        setContentView(R.layout.dialog_market_buy);
        initView();

        // The receiver is registered once per instance, when the dialog is first created, and
        // unregistered in dismiss().
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(resultreceiver,
                new IntentFilter("ymt_pay_result"));//注册监听ymt_pay_result的广播

        // The returned UnBinder is unbound in dismiss().
        unBinder = RxEvents.getInstance().binding(this);

        // A back press or cancel() reports onCancel from here. This path does not go through
        // pay_result.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (marketBuyResultListener != null) {
                    marketBuyResultListener.onCancel();
                }
            }
        });

    }

    /**
     * The progress area and the list are never shown together: one is VISIBLE, the other GONE.
     */
    final void showProgress() {
        ll_pb.setVisibility(View.VISIBLE);
        rcv.setVisibility(View.GONE);
    }

    final void dismissProgress() {
        ll_pb.setVisibility(View.GONE);
        rcv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the dialog is shown, so each show refetches the SKUs with the
        // content, payload and minPrice left by the latest show call.
        showProgress();
        API.fetch(new MarketApi.MarketBuyRequest(content, payload, minPrice), new APICallback() {
            @Override
            public void completedResponse(IAPIRequest request, final IAPIResponse response) {
                handleBuyResponse(request, (MarketApi.MarketBuyResponse) response);
            }

            public void handleBuyResponse(final IAPIRequest request, final MarketApi.MarketBuyResponse response) {
                dismissProgress();
                // A status error only closes the dialog. pay_result is unchanged, so dismiss()
                // gives no callback unless a result arrived earlier.
                if (response.isStatusError()) {
                    MarketBuyPopUp.this.dismiss();
                } else {
                    // The adapter counts and binds rows from marketBuyEntity.sku_list, so this
                    // assignment is what supplies the rows. setSkuList below triggers the redraw.
                    marketBuyEntity = response.result;
                    if (response.result != null && response.result.sku_list != null && response.result.sku_list.size() >= 1) {

                        tv_title.setText(response.result.desc);

                        if (!TextUtils.isEmpty(response.result.protocol_url)) {
                            view_protocol.setVisibility(View.VISIBLE);
                            tv_protocol.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    YmtRouter.open(response.result.protocol_url);
                                }
                            });

                            // protocol_check 1 ticks the agreement in advance. Any other value
                            // leaves it unticked, and buying stays blocked until the user ticks
                            // it.
                            if (response.result.protocol_check == 1) {
                                cb_protocol.setChecked(true);
                            } else {
                                cb_protocol.setChecked(false);
                            }
                        } else {
                            // With no protocol URL the section is GONE, and the item click handler
                            // then skips the agreement check.
                            view_protocol.setVisibility(View.GONE);
                        }


                        skuAdapter.setSkuList(response.result.sku_list);
                    } else {
                        // A null result or an empty sku_list is treated as the service being
                        // unavailable.
                        ToastUtil.show((CharSequence) "服务暂不可用,请稍后重试");
                        MarketBuyPopUp.this.dismiss();
                    }
                }
            }


            @Override
            public void failedResponse(int statusCode, String content, Header[] error) {
                super.failedResponse(statusCode, content, error);
                ToastUtil.show((CharSequence) "服务暂不可用,请稍后重试");
                dismissProgress();
            }

        }, getWindow().getDecorView());
    }

    MarketBuyRecyclerAdapter skuAdapter = new MarketBuyRecyclerAdapter();
    MarketBuyResultListEntity marketBuyEntity;

    CheckBox cb_protocol;
    View view_protocol;
    TextView tv_protocol;

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_top = (View) findViewById(R.id.ll_top);
        iv_close = (View) findViewById(R.id.iv_close);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        pb = (ProgressBar) findViewById(R.id.pb);
        ll_pb = (View) findViewById(R.id.ll_pb);

        view_protocol = findViewById(R.id.view_protocol);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        cb_protocol = (CheckBox) findViewById(R.id.cb_protocol);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(linearLayoutManager);
        int spaceInPixel = getContext().getResources().getDimensionPixelSize(R.dimen.space_10);
        rcv.addItemDecoration(new SpaceItemDecoration(spaceInPixel));
        rcv.setAdapter(skuAdapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button does not check cancelability, so it closes even while an order
                // request is running. pay_result is usually -1 here, which makes the onCancel
                // below the only callback.
                MarketBuyPopUp.this.dismiss();
                if (marketBuyResultListener != null) {
                    marketBuyResultListener.onCancel();
                }
            }
        });

        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对话框可取消时才关闭
                if ((Boolean) ReflectUtil.getFieldValue(MarketBuyPopUp.this, "mCancelable")) {
                    // mCancelable is Dialog's private flag, read by reflection. This check follows
                    // the setCancelable calls made while an order is being created.
                    MarketBuyPopUp.this.dismiss();
                    if (marketBuyResultListener != null) {
                        marketBuyResultListener.onCancel();
                    }
                }
            }
        });
    }

    /**
     * Only true reports onSucc. It fires at once, without setting pay_result or closing the
     * dialog, so a later broadcast can still trigger another callback through dismiss().
     */
    public void onTcoinPayResult(Boolean isSucc) {
        if (isSucc) {
            if (marketBuyResultListener != null) {
                marketBuyResultListener.onSucc();
            }
        }
    }

    /**
     * dismiss() maps result codes 1–4 onto these methods. onCancel is also called directly by the
     * close button, by ll_top and by the cancel listener.
     */
    public interface MarketBuyResultListener {
        void onSucc();

        void onPaying();

        void onFail(String msg);

        void onCancel();
    }

    class MarketBuyRecyclerAdapter extends RecyclerView.Adapter {
        /**
         * Prices are divided by 100 before formatting, with 0 to 2 fraction digits: 1990 shows as
         * 19.9 and 2000 as 20. The original price also gets the locale's currency symbol.
         */
        private NumberFormat numberFormat = NumberFormat.getNumberInstance();
        private NumberFormat currencyFormat;

        public MarketBuyRecyclerAdapter() {
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(0);

            currencyFormat = NumberFormat.getCurrencyInstance();
            currencyFormat.setMaximumFractionDigits(2);
            currencyFormat.setMinimumFractionDigits(0);
        }

        @Override
        public int getItemCount() {
            // Returns 0 until a buy response arrives, so onBindViewHolder never runs against a
            // null entity.
            return marketBuyEntity == null || marketBuyEntity.sku_list == null ? 0 : marketBuyEntity.sku_list.size();
        }

        private ArrayList<MarketBuySkuEntity> skuList;

        public void setSkuList(ArrayList<MarketBuySkuEntity> sku_list) {
            this.skuList = sku_list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MarketBuySkuEntity marketBuySkuEntity = marketBuyEntity.sku_list.get(position);
            // The bound SKU is also stored on the item view under tag_2.
            holder.itemView.setTag(R.id.tag_2, marketBuySkuEntity);

            final MarketBuySkuEntity sku = marketBuySkuEntity;

            TextView tv_mark = (TextView) holder.itemView.findViewById(R.id.tv_mark);
            if (!TextUtils.isEmpty(sku.desc)) {
                tv_mark.setVisibility(View.VISIBLE);
                tv_mark.setText(sku.desc);
            } else {
                // INVISIBLE still reserves the label's space, so item layout does not shift
                // between SKUs with and without a mark.
                tv_mark.setVisibility(View.INVISIBLE);
            }

            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(sku.name);

            ImageView iv_preview = (ImageView) holder.itemView.findViewById(R.id.iv_preview);
            ImageLoader.getInstance().displayImage(sku.pic, iv_preview);

            TextView tv_original_price = (TextView) holder.itemView.findViewById(R.id.tv_original_price);
            TextView tv_price = (TextView) holder.itemView.findViewById(R.id.tv_price);

            // The struck-through original price appears only when actual_price is positive and
            // differs from price. For example, price 2000 with actual_price 1500 shows a
            // crossed-out 20 with currency symbol, then 15. An actual_price of 0 shows just 0.
            if (sku.actual_price != sku.price && sku.actual_price > 0) {
                tv_original_price.setVisibility(View.VISIBLE);
                tv_original_price.setText(currencyFormat.format(sku.price / 100d));
                // setFlags replaces all paint flags with strike-through alone. Views are recycled,
                // but the else branch hides this view, so the flag does not show there.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price.setText(numberFormat.format(sku.actual_price / 100d));
            } else {
                tv_original_price.setVisibility(View.GONE);
                tv_price.setText(numberFormat.format(sku.actual_price / 100d));
            }

            // This view is passed to API.fetch along with the order request. The tap itself is
            // caught on the whole item.
            final View view = holder.itemView.findViewById(R.id.buy_btn);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buying is blocked only when the protocol section is visible and its box is
                    // unticked.
                    if (view_protocol.getVisibility() == View.VISIBLE && !cb_protocol.isChecked()) {
                        ToastUtil.show((CharSequence) "请同意购买协议后方可进行购买");
                    } else {
                        if (marketBuyEntity != null) {
                            // Made non-cancelable while the order is created, so a back press and
                            // ll_top taps (which read mCancelable) cannot close the dialog
                            // mid-request.
                            MarketBuyPopUp.this.setCancelable(false);
                            showProgress();
                            // The promotion id is the first entry's id, or 0 when the list is null
                            // or empty. The amount sent is actual_price, not price.
                            API.fetch(new MarketApi.MarketCreateOrderRequest(marketBuyEntity.id, sku.id, sku.promotion == null || sku.promotion.size() == 0 ? 0 : sku.promotion.get(0).id, sku.actual_price, sku.pay_type), new APICallback() {
                                @Override
                                public void completedResponse(final IAPIRequest request, final IAPIResponse response) {
                                    handleOrderResponse(request, (MarketApi.MarketCreateOrderResponse) response);
                                }

                                public void handleOrderResponse(final IAPIRequest request, final MarketApi.MarketCreateOrderResponse response) {
                                    //保证有结果返回是才可以取消
                                    MarketBuyPopUp.this.setCancelable(true);
                                    // A missing order id closes the dialog with pay_result
                                    // unchanged, so dismiss() normally reports nothing.
                                    if (response.isStatusError() || response.result == null || TextUtils.isEmpty(response.result.order_id)) {
                                        MarketBuyPopUp.this.dismiss();
                                    } else {
                                        String order_id = response.result.order_id;
                                        String order_name = marketBuyEntity.name;
                                        String order_info = marketBuyEntity.desc;
                                        long partner = response.result.merchant_id;
                                        String trans_category = response.result.trans_category;

                                        long price = response.result.price;

                                        int pay_type = sku.pay_type;
                                        // Only order_name and order_info are URL-encoded.
                                        // order_id, trans_category and pre_trans_no go in as they
                                        // are. amt comes from the order response, not from the
                                        // SKU.
                                        YmtRouter.open("ymtaction://wallet_pay?order_id=" + order_id
                                                + "&amt=" + price
                                                + "&order_name=" + Uri.encode(order_name)
                                                + "&order_info=" + Uri.encode(order_info)
                                                + "&trans_category=" + trans_category
                                                + "&partner=" + partner
                                                + "&pay_type=" + pay_type
                                                + "&pre_order_id=" + pre_trans_no
                                                + "&related_pay_no=" + pre_trans_no
                                                + "&business_type=service_store");
                                        // The window closes after routing to the pay page. The
                                        // receiver and Rx binding stay until the pay result
                                        // broadcast calls dismiss().
                                        MarketBuyPopUp.super.dismiss();
                                    }
                                }

                                @Override
                                public void failedResponse(int statusCode, String content, Header[] error) {
                                    super.failedResponse(statusCode, content, error);
                                    ToastUtil.show((CharSequence) "下单服务暂不可用,请稍后重试");
                                    // Turns cancelability back on (it was switched off before the
                                    // request) and then closes. pay_result stays as it was.
                                    MarketBuyPopUp.this.setCancelable(true);
                                    MarketBuyPopUp.this.dismiss();
                                }
                            }, view);
                        }
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent means the item root's layout params are not resolved
            // against the RecyclerView.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_buy_sku, null);
            return new RecyclerViewHolderUtil(view);
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        /**
         * Read once at construction from space_2. The first item gets this as its left gap.
         */
        private int edgeSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.space_2);

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets edgeSpacing on its left, and every other position gets spacing on
            // its left. The first SKU sits near the edge, and each later one is set apart by the
            // space_10 gap passed in from initView.
            if (parent.getChildPosition(view) != 0) {
                outRect.left = spacing;
            } else if (parent.getChildPosition(view) == 0) {
                outRect.left = edgeSpacing;
            } else if (parent.getChildCount() - 1 == parent.getChildPosition(view)) {
                outRect.right = edgeSpacing;
            }
        }
    }
}
