/*
 * Shows one order as a bar inside a chat screen, with product thumbnail, price, name, status text,
 * an optional main action button and an optional entry to all orders between the two users.
 * onCreate reads the order from the fragment arguments as JSON into orderItem, and initView then
 * binds that entity to the views and attaches the click listeners. A main action click packs the
 * order into a StatusActionParamsEntity and opens an order-action URL. For action 304 on an order
 * with no receiving location, the fragment sets awaitingAddress, so a later onActivityResult
 * carrying a chosen address posts it to the server, and SetAddressCallback starts wallet payment
 * on success. Each overridden or listener method first asks PatchProxy whether to run a
 * replacement instead of its own body.
 */
package com.cyrotec.app.mass.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.business.common.entity.ShippingAdressEntity;
import com.cyrotec.app.business.common.entity.StatusActionParamsEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.mass.user.apiEntity.ChatOrderListItemEntity;
import com.cyrotec.app.mass.user.apiEntity.OrderAction;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Date;

import org.apache.http.Header;

@PageName("聊天订单")
public class ChatOrderFragment extends YmtComponentFragment {
    /**
     * Consulted by every PatchProxy.proxy call in this class; each nested class keeps its own
     * redirector for its own methods.
     */
    public static ChangeQuickRedirect redirector;

	/**
	 * 标题栏item显示，其必要字段为商品名称，图标以及该轮交易状态文字, 文字前端显示所需的图标
	+---------------------------------------------------+
	| [图标]商品名     价格        （图标）状态文字        |
	|                                                 进入订单详情页
	+---------------------------------------------------+*/

	PopupWindow popupWindow;

	/**
	 * Set once in onCreate and read by initView and by all listeners and callbacks, so every one
	 * of them needs onCreate to have run first.
	 */
	ChatOrderListItemEntity orderItem;
	private ImageView productImage;
	private TextView priceView;
	private TextView descriptionView;
	private TextView statusView;

	private TextView mainActionView;
	private LinearLayout actionContainer;

	public NBSTraceUnit traceUnit;

	/**
	 * Taken from the "show_all_btn" argument; when false the all-orders container stays hidden and
	 * gets no listener.
	 */
	private boolean showAllButton = false;

	/**
	 * 是否是需要返回显示收货地址状态
	 */
	private boolean awaitingAddress = false;


	/**
	 * Expects non-null arguments holding a boolean "show_all_btn" and a JSON string
	 * "order_entity"; a missing boolean reads as false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
      // When PatchProxy reports the call as supported, the method returns at once and its own
      // body, including the super call, does not run; the same pattern opens the other methods
      // with their own numbers.
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirector, false, 7531, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
          return;
      }
      NBSTraceEngine.startTracingInFragment(getClass().getName());
		super.onCreate(savedInstanceState);

		showAllButton = getArguments().getBoolean("show_all_btn");
		// Parsing happens here rather than in initView so that the click listeners and
		// onActivityResult all share one orderItem instance.
		orderItem = JsonHelper.fromJson(getArguments().getString("order_entity"), ChatOrderListItemEntity.class);
      NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

	/**
	 * Between the NBS begin and end calls it inflates the layout and binds it through initView; a
	 * supported proxy result is returned as the view instead.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, redirector, false, 7532, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
      if (result.isSupported) {
          return (View) result.result;
      }
      NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.cyrotec.app.mass.user.fragment.ChatOrderFragment", container);
      // Inflating with a null parent means the root's layout_ attributes from the XML are not
      // resolved against the container.
      View root = inflater.inflate(R.layout.ymt_mass_chat_order_layout, null);
      initView(root);
      NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.cyrotec.app.mass.user.fragment.ChatOrderFragment");
      return root;
    }

	/**
	 * Looks up the six views, fills them from orderItem, and wires three kinds of click handling:
	 * main action button, all-orders container, and the whole root for order detail.
	 */
	public void initView(View root) {
      if (PatchProxy.proxy(new Object[]{root}, this, redirector, false, 7533, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
      }
      actionContainer = root.findViewById(R.id.ll_action_container);
		productImage = root.findViewById(R.id.iv_product_image);
		mainActionView = root.findViewById(R.id.tv_main_action);
		priceView = root.findViewById(R.id.tv_price);
		descriptionView = root.findViewById(R.id.tv_desc);
		statusView = root.findViewById(R.id.tv_status);

		// The thumbnail URL is requested square, with both width and height set to the same
		// dimension resource.
		ImageLoadManager.loadSvgImage(getContext(),
                PicUtil.getThumbnailUrl(orderItem.getProduct_img(),
                        getResources().getDimensionPixelSize(R.dimen.ymt_mass_chat_order_img_size),
                        getResources().getDimensionPixelSize(R.dimen.ymt_mass_chat_order_img_size)), productImage);
		// A buyer sees order_money and anyone else sees origin_cost; both are divided by 100 for
		// display, so 12345 shows as ¥123.45. Division by 100 always has a finite decimal result,
		// so BigDecimal.divide without a rounding mode cannot throw here.
		if (UserInfoManager.getInstance().getCustomerId() == orderItem.getBuyer_customer_id()) {
			priceView.setText("¥" + BigDecimal.valueOf(orderItem.getOrder_money()).divide(BigDecimal.valueOf(100)).toPlainString());
		} else {
			priceView.setText("¥" + BigDecimal.valueOf(orderItem.getOrigin_cost()).divide(BigDecimal.valueOf(100)).toPlainString());
		}
		descriptionView.setText(orderItem.getProduct_name());
		// The status text is parsed as HTML, so markup in it is rendered rather than shown
		// literally.
		statusView.setText(Html.fromHtml(orderItem.getOrder_status_text()));

		// The button exists only when the order carries a main action; its listener holds that
		// exact OrderAction.
		if (orderItem.getMain_action() != null) {
			mainActionView.setVisibility(View.VISIBLE);
			mainActionView.setText(orderItem.getMain_action().getText());
			mainActionView.setOnClickListener(new onActionClickListener(orderItem.getMain_action()));
		} else {
			mainActionView.setVisibility(View.GONE);
		}

		if (showAllButton) {
			actionContainer.setVisibility(View.VISIBLE);
			actionContainer.setOnClickListener(new AllOrdersClickListener(this));
		} else {
			actionContainer.setVisibility(View.GONE);
		}

		// Tapping anywhere on the bar outside a view that handles its own clicks opens the order
		// detail page.
		root.setOnClickListener(new OrderDetailClickListener(this));
	}

	/**
	 * Inner (non-static) class, so it reads orderItem and popupWindow and writes awaitingAddress
	 * on the enclosing fragment directly.
	 */
	private class onActionClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect redirector;
		private OrderAction action;

		public onActionClickListener(OrderAction action) {
			this.action = action;
		}

		@Override
		public void onClick(View view) {
          if (PatchProxy.proxy(new Object[]{view}, this, redirector, false, 7542, new Class[]{View.class}, Void.TYPE).isSupported) {
              return;
          }
          NBSActionInstrumentation.onClickEventEnter(view, this);
          LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$onActionClickListener");
			StatServiceUtil.trackEventWithParams(new String[]{"chat_order", "function", "click_title_action", "source", action.getText()});
          StringBuilder stringBuilder;
          // Any open popup is dismissed before the action page is opened.
          if (popupWindow != null) {
              popupWindow.dismiss();
          }
          // The entity is built from the order id as a string plus the action code, and then
          // filled field by field from orderItem.
          StatusActionParamsEntity statusActionParamsEntity = new StatusActionParamsEntity("" + orderItem.getOrder_id(), action.getAction());
          statusActionParamsEntity.isFromOrderList = false;
          // If the volume string does not parse as a double, the error is logged and buy_volume
          // keeps its default while the click continues.
          try {
              statusActionParamsEntity.buy_volume = Double.parseDouble(orderItem.getVolume());
          } catch (Exception e) {
              LocalLog.log(e, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$onActionClickListener");
              e.printStackTrace();
          }
          statusActionParamsEntity.sell_price = orderItem.getOrder_price();
          statusActionParamsEntity.price_unit = orderItem.getPrice_unit();
          statusActionParamsEntity.total_price = orderItem.getOrder_money();
          statusActionParamsEntity.order_name = orderItem.getProduct_name();
          // order_info reads as volume, volume unit text, a space, then price divided by 100 and
          // price unit text, both unit texts being derived from price_unit.
          stringBuilder = new StringBuilder();
          stringBuilder.append(orderItem.getVolume());
          stringBuilder.append(StringUtil.getVolumeUnitText(orderItem.getPrice_unit()));
          stringBuilder.append(" ");
          stringBuilder.append(orderItem.getOrder_price() / 100);
          stringBuilder.append(StringUtil.getPriceUnitText(orderItem.getPrice_unit()));
          statusActionParamsEntity.order_info = stringBuilder.toString();
          // Role 1 means the current user is the buyer, 2 means any other user; for example, a
          // seller viewing the order gets type 2.
          int roleType = 1;
          if (UserInfoManager.getInstance().getCustomerId() != orderItem.getBuyer_customer_id()) {
              roleType = 2;
          }
          statusActionParamsEntity.type = roleType;
          try {
              statusActionParamsEntity.order_created_time = new Date(orderItem.getOrder_create_time()).getTime();
          } catch (Exception e) {
              LocalLog.log(e, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$onActionClickListener");
              e.printStackTrace();
          }
          // customer_id is always the other party: the seller for a buyer (type 1) and the buyer
          // otherwise.
          statusActionParamsEntity.customer_id = statusActionParamsEntity.type == 1 ? orderItem.getSeller_customer_id() : orderItem.getBuyer_customer_id();
          statusActionParamsEntity.buyer_name = orderItem.getBuyer_user_name();
          statusActionParamsEntity.seller_name = orderItem.getSeller_user_name();
          statusActionParamsEntity.buyer_avatar = orderItem.getBuyer_avatar();
          statusActionParamsEntity.seller_avatar = orderItem.getSeller_avatar();
          statusActionParamsEntity.refund_id = orderItem.getRefund_id();
          statusActionParamsEntity.activity = orderItem.getActivity();
          statusActionParamsEntity.oldBankId = orderItem.getOld_bank_id();
          statusActionParamsEntity.trans_category = orderItem.getTrans_category();
          statusActionParamsEntity.merchant_id = orderItem.getMerchant_id();
          statusActionParamsEntity.send = orderItem.getSend();
          statusActionParamsEntity.recv = orderItem.getRecv();
          statusActionParamsEntity.callBack = null;
          // Only action 304 on an order with no receiving address, or a location_id of 0, arms the
          // address handling in onActivityResult.
          if ((orderItem.getRecv() == null || orderItem.getRecv().location_id == 0) && action.getAction() == 304) {
              awaitingAddress = true;
          }
          try {
              // The whole entity is serialized to JSON and URL-encoded as the entity query value.
              // UTF-8 is a charset every Java platform must support, so the catch branch is not
              // expected to run.
              PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.pay/doOrderAction?entity=" + URLEncoder.encode(JsonHelper.toJson(statusActionParamsEntity), "utf-8"));
          } catch (UnsupportedEncodingException e) {
              LocalLog.log(e, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$onActionClickListener");
              e.printStackTrace();
          }
          NBSActionInstrumentation.onClickEventExit();
		}

	}

	/**
	 * Proceeds only when awaitingAddress is set, resultCode is 2, requestCode is 135 and the
	 * intent holds a non-null "selected_adress" parcelable; any other combination returns
	 * silently.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, redirector, false, 7534, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
          return;
      }
      super.onActivityResult(requestCode, resultCode, data);
		if (!awaitingAddress) {
			return;
		}
		if (resultCode != 2) {
			return;
		}
		if (requestCode != 135) {
			return;
		}

		ShippingAdressEntity entity = data.getParcelableExtra("selected_adress");
		if (entity == null) {
			return;
		}
		final long clientTime = System.currentTimeMillis();
		// The chosen location is copied into orderItem when a recv object exists, so later reads
		// of the entity see the new location_id.
		if (orderItem.getRecv() != null) {
			orderItem.getRecv().location_id = entity.location_id;
		}

		// The progress dialog opened here is closed by SetAddressCallback on both success and
		// failure.
		DialogHelper.showProgressDialog(BaseYMTApp.getApp().getCurrentActivity());
		// The same clientTime goes both into the request body and into the URL query, so the two
		// values match for one submission.
		TransactionOrderApi.SetAddrRequest request = new TransactionOrderApi.SetAddrRequest(orderItem.getOrder_id(), entity.id, clientTime);
		API.fetch(request, "orderv3_core/add_delivery_address?client_time=" + clientTime + "&app_key=" + 0, new SetAddressCallback(this), "");
	}

	/**
	 * Reports the pause to the NBS session, passing whether the fragment is visible, before
	 * calling super.
	 */
	@Override
	public void onPause() {
      if (PatchProxy.proxy(new Object[0], this, redirector, false, 7537, new Class[0], Void.TYPE).isSupported) {
          return;
	}
      NBSFragmentSession sInstance = NBSFragmentSession.getInstance();
		sInstance.fragmentSessionPause(getClass().getName(), isVisible());
		super.onPause();
	}

	/**
	 * NBS resume-begin and resume-end calls bracket super.onResume.
	 */
	@Override
	public void onResume() {
      if (PatchProxy.proxy(new Object[0], this, redirector, false, 7536, new Class[0], Void.TYPE).isSupported) {
          return;
	}
      NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.cyrotec.app.mass.user.fragment.ChatOrderFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.mass.user.fragment.ChatOrderFragment");

	}

	/**
	 * NBS start calls bracket super.onStart in the same way as onResume.
	 */
	@Override
	public void onStart() {
      if (PatchProxy.proxy(new Object[0], this, redirector, false, 7535, new Class[0], Void.TYPE).isSupported) {
          return;
      }
      NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.cyrotec.app.mass.user.fragment.ChatOrderFragment");
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.cyrotec.app.mass.user.fragment.ChatOrderFragment");

	}

    /**
     * Static nested class holding an explicit fragment reference; opens the page listing the
     * orders between the current user and the other party.
     */
    private static class AllOrdersClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect redirector;
        final ChatOrderFragment fragment;

        AllOrdersClickListener(ChatOrderFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, redirector, false, 7538, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$1");
                StatServiceUtil.trackEvent("chat_order", "function", "click_all");
                // The peer is the seller when the current user is the buyer and the buyer
                // otherwise; the same choice picks the customer_id in the URL.
                String peerName = this.fragment.orderItem.getBuyer_customer_id() == UserInfoManager.getInstance().getCustomerId() ? this.fragment.orderItem.getSeller_user_name() : this.fragment.orderItem.getBuyer_user_name();
                PluginWorkHelper.openUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=order_find_orders_between_two&customer_id=" + (this.fragment.orderItem.getBuyer_customer_id() == UserInfoManager.getInstance().getCustomerId() ? this.fragment.orderItem.getSeller_customer_id() : this.fragment.orderItem.getBuyer_customer_id()) + "&peer_name=" + peerName);
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Opens the order detail page for orderItem's order id, after logging a click_titlebar_body
     * event.
     */
    private static class OrderDetailClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect redirector;
        final ChatOrderFragment fragment;

        OrderDetailClickListener(ChatOrderFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, redirector, false, 7539, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$2");
                StatServiceUtil.trackEvent("chat_order", "function", "click_titlebar_body");
                PluginWorkHelper.openUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=order_detail&order_id=" + this.fragment.orderItem.getOrder_id());
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }

    /**
     * Closes the progress dialog opened in onActivityResult whatever the outcome, and starts
     * payment only after a response without error status.
     */
    private static class SetAddressCallback extends APICallback {
        public static ChangeQuickRedirect redirector;
        final ChatOrderFragment fragment;

        SetAddressCallback(ChatOrderFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // The response is cast to SetAddrResponse, so this callback must only be given to the
            // add_delivery_address request.
            onSetAddrResponse(request, (TransactionOrderApi.SetAddrResponse) response);
        }

        public void onSetAddrResponse(IAPIRequest request, TransactionOrderApi.SetAddrResponse data) {
            if (!PatchProxy.proxy(new Object[]{request, data}, this, redirector, false, 7540, new Class[]{IAPIRequest.class, TransactionOrderApi.SetAddrResponse.class}, Void.TYPE).isSupported) {
                DialogHelper.dismissProgressDialog();
                // Payment takes the order id as a string, order_money, the product name or "" when
                // null, volume with its volume unit text, and trans_category as text.
                if (!data.isStatusError()) {
                    PluginWorkHelper.startWalletPayWithType("" + this.fragment.orderItem.getOrder_id(), this.fragment.orderItem.getOrder_money(), this.fragment.orderItem.getProduct_name() == null ? "" : this.fragment.orderItem.getProduct_name(), this.fragment.orderItem.getVolume() + StringUtil.getVolumeUnitText(this.fragment.orderItem.getVolume_unit()), this.fragment.orderItem.getTrans_category() + "", this.fragment.orderItem.getMerchant_id(), "", 1, "service_order");
                }
            }
        }

        /**
         * Runs super's failure handling first, then closes the progress dialog so it does not stay
         * on screen after a failed request.
         */
        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, redirector, false, 7541, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                super.failedResponse(statusCode, responseString, headers);
                DialogHelper.dismissProgressDialog();
            }
        }
    }
}
