/*
 * Defines the request and response types for the cashier-config, bank-card, pay-verify, pay and
 * place-order endpoints. Each request names its path through @Post and builds its parameter object
 * in its constructor. PayConfigResponse.updateConfig and BankConfigResponse.updateConfig copy
 * server settings into static fields of AppConstants. The channel lookup in MobileNotityYMTRequest
 * and GetSDKContentRequest later reads AppConstants.payOrderedMap, so the config call decides how
 * later requests label their channel. Methods that begin with PatchProxy.proxy return its result
 * instead of running their own body whenever it reports the call as supported.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.api;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.sdk.pay.AppConstants;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 聚合支付和收银台相关API
 */
public class YMTPayApi {

	/**
	 * Read by getTimestamp's PatchProxy.proxy call; the nested classes that call PatchProxy
	 * declare their own field of this name.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Formats the current moment as a 19-character string on a 24-hour clock, using the device's
	 * default time zone. A new SimpleDateFormat on each call means no formatter state is shared
	 * between threads.
	 */
	public static String getTimestamp(){
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 10516, new Class[]{}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format((new Date()));
	}
	
	/**
	 * Sends Param as data together with access_token, a digest that ties the order fields and the
	 * timestamp to the logged-in user's token.
	 */
	@Post(value = "ymtpay_cashierx/config",useHttps = true)
	public static class PayConfigYMTRequest extends YmtRequest<PayConfigResponse> {

		/**
		 * Built by the seven-argument Param constructor, which also fills buyer_id from
		 * UserInfoManager's uid when the request is created.
		 */
		private Param data;
		/**
		 * First holds the plain key string, then is overwritten by its digest; only the digest
		 * remains once the constructor returns.
		 */
		private String access_token;

		public PayConfigYMTRequest(String trade_order, int amount,
								   int merchant_id,int trans_category,String currency,
								   long timestamp,String related_pay_no,String cashier_type) {
			data = new Param(trade_order, amount, merchant_id,trans_category,currency,related_pay_no,cashier_type);
			// Keys are concatenated in alphabetical order with literal values, for example
			// amt=100&buyer_id=7&currency=CNY&merchant_id=3&trade_order=T1&trans_category=2.
			// related_pay_no and cashier_type are sent in data but are not part of this string.
			access_token = "amt="+data.amt+"&buyer_id="+data.buyer_id+"&currency="
					+currency+"&merchant_id="+data.merchant_id+"&trade_order="
					+data.trade_order+"&trans_category="+data.trans_category;

			// The digest input joins "0", the timestamp digits, the key string and the user token
			// with no separators. For timestamp 5 and token abc, it starts "05amt=" and ends
			// "trans_category=2abc". The token is read when the request is built, so a later token
			// change does not affect this request.
			access_token = StringUtil.digest(0+"" + timestamp + access_token + BaseYMTApp.getApp().getUserInfo().getToken());
		}
		public PayConfigYMTRequest(String trade_order, int amount,
								   int merchant_id,int trans_category,String currency,
								   long timestamp) {
			// Delegates with related_pay_no and cashier_type left null in data.
			this(trade_order,amount,merchant_id,trans_category,currency,timestamp,null,null);
		}

		/**
		 * A non-static inner class, so each instance belongs to its enclosing request. The amount
		 * argument is stored as amt, the same key used in the digest string.
		 */
		public class Param {
			public String trade_order;
			public int amt;
			public int merchant_id;
			public int trans_category;
			/**
			 * Not passed by the caller; it is taken from UserInfoManager, and the same value is
			 * what appears as buyer_id in the digest.
			 */
			public long buyer_id;
			public String currency;
			public String related_pay_no;
			public String cashier_type;
			/**
			 * The three constructors differ only in how many trailing fields they set. Any field
			 * they skip stays null.
			 */
			public Param(String trade_order, int amount,
						 int merchant_id,int trans_category,String currency) {
				this.trade_order = trade_order;
				this.amt = amount;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				buyer_id = UserInfoManager.getInstance().getUid();
				this.currency = currency;
			}

			public Param(String trade_order, int amount,
						 int merchant_id,int trans_category,String currency,String related_pay_no) {
				this.trade_order = trade_order;
				this.amt = amount;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				buyer_id = UserInfoManager.getInstance().getUid();
				this.currency = currency;
				this.related_pay_no = related_pay_no;
			}

			public Param(String trade_order, int amount,
						 int merchant_id,int trans_category,String currency,String related_pay_no,String cashier_type) {
				this.trade_order = trade_order;
				this.amt = amount;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				buyer_id = UserInfoManager.getInstance().getUid();
				this.currency = currency;
				this.related_pay_no = related_pay_no;
				this.cashier_type = cashier_type;
			}

		}
	}

	/**
	 * Holds the cashier configuration returned for PayConfigYMTRequest; updateConfig publishes it
	 * to AppConstants.
	 */
	public static class PayConfigResponse extends YmtResponse {

		public static ChangeQuickRedirect changeQuickRedirect;

		public Result data;

		/**
		 * Writes process-wide statics, so a call changes the channel lookup for every later
		 * MobileNotityYMTRequest and GetSDKContentRequest. A null data returns before anything
		 * changes.
		 */
		public void updateConfig() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10520, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if(data==null){
				return;
			}
			// A null or empty default_pay_way leaves the previous AppConstants.defaultPayWay in
			// place.
			if(!TextUtils.isEmpty(data.default_pay_way)){
				AppConstants.defaultPayWay = data.default_pay_way;
			}
			// Keys are each entry's channel_id, and LinkedHashMap keeps list order. If two entries
			// share a channel_id, the later value wins but the key keeps its first position. For
			// example, [A, B, A'] yields order A, B, with A mapped to A'.
			if(data.pay_ordered_list!=null&&data.pay_ordered_list.size()>0){
				AppConstants.payOrderedMap = new LinkedHashMap<>();
				for(int i = 0;i<data.pay_ordered_list.size();i++){
					AppConstants.payOrderedMap.put(data.pay_ordered_list.get(i).channel_id,data.pay_ordered_list.get(i));
				}
			}else { // 默认配置
				// With no list from the server, the map is reset to an empty LinkedHashMap, so
				// later channel lookups take the built-in fallback tables.
				AppConstants.payOrderedMap = new LinkedHashMap<>();
				ConfigEntity configEntity = new ConfigEntity();
				configEntity.collect_channel = 4;//收款渠道
				configEntity.channel_supplier = "ALIPAY";//支付宝
				configEntity.channel_id = "";//渠道类型

				configEntity.title = "";
				configEntity.is_enable = true;
				configEntity.sub_title = "";
				configEntity.link_title = "";
				configEntity.link_url = "";
			}
		}


		public class Result{

			public ArrayList<ConfigEntity> pay_ordered_list; // 收银台配置
			public SplitInfo split_pay_info; // 拆单配置
			public String default_pay_way; // 默认支付方式
			public String cashier_type; // 收银台类型
			public int credit_fee_amt; // 计息费，单位：分
			public float credit_fee_rate; // 计息费率，单位：%

		}

	}
	
	/**
	 * Fetches one bank account's details by id. It extends PaymentApiV2's base, so its parameters
	 * go in the data field, while the PaymentApi-based requests here use payload.
	 */
	@Post(value="ymtpay_bankcard/bank_account_detail",useHttps = true)
	public static class BankCardRequest extends PaymentApiV2.BasePayRequest<BankCardResponse>{
		
		public BankCardRequest(long bankcardId,int trans_category){
			this.data = new ConfirmParam(bankcardId, trans_category);
		}
		
		/**
		 * Extends PaymentApiV2.BaseParam, so any fields that base declares are sent alongside
		 * bank_account_id and trans_category.
		 */
		public class ConfirmParam extends PaymentApiV2.BaseParam{
		    public long bank_account_id;
		    public int trans_category;
		      
		    public ConfirmParam(long bank_account_id,int trans_category){
		          this.bank_account_id = bank_account_id;
		          this.trans_category = trans_category;
		    }
		}

	}
	
	/**
	 * The Result strings start empty and bank_account_type starts as "1", so a freshly built
	 * Result holds no null strings.
	 */
	public static class BankCardResponse extends YmtResponse{
		
	    public Result data;

		public class Result{

			public String bank_account_no = "";

			public String id_no = "";

			public long bank_account_id;

			public int bank_id;

			public String bank_account_type = "1"; // 账户类型

			public String bank_account_name = ""; //银行账户开户名称

			public String branch_bank = ""; //开户行

			public String mobile = ""; // 预留手机号

		}

	}
	
	
	/**
	 * Sends an empty Param, so only fields declared by PaymentApi.BaseParam go out with this
	 * request.
	 */
	@Post(value="ymtpay_bankcard/config",useHttps = true)
	public static class BankConfigYMTRequest extends PaymentApi.BasePayRequest<BankConfigResponse>{
		
		public BankConfigYMTRequest() {
			payload = new Param();
		}

		public class Param extends PaymentApi.BaseParam{
			
		}
	}
	
	/**
	 * The reply is read from payload, matching the PaymentApi-style request that asks for it.
	 */
	public static class BankConfigResponse extends YmtResponse {

		public static ChangeQuickRedirect changeQuickRedirect;

		public Result payload;

		public void updateConfig() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10517, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if(payload == null){
				return;
			}
			// Only bankcardbin_api == 1 turns the flag on; 0, 2 or an unset field (0) turn it off.
			// The next statement persists the same boolean under BANK_BIN_API in
			// BaseAppPreferences, beyond the in-memory AppConstants field.
			AppConstants.bankCardBinApi = payload.bankcardbin_api==1?true:false;
			// 写入配置
			BaseAppPreferences.getInstance().put("BANK_BIN_API", AppConstants.bankCardBinApi);
		}

		public class Result{

			public int bankcardbin_api;

		}


	}
	
	/**
	 * The annotation fixes the fuiou verify path. Each PATH constant below follows the form
	 * ymtpay_clearing/<segment>/verify_sign/<channel>.
	 */
	@Post(value="ymtpay_clearing/fuioupay/verify_sign",useHttps = true)
	public static class MobileNotityYMTRequest extends PaymentApi.BasePayRequest<MobileNotityYMTResponse>{

		public static final String PATH_FUIOU = "ymtpay_clearing/fuioupay/verify_sign/fuiouquickpay";
		public static final String PATH_ALI = "ymtpay_clearing/alipay/verify_sign/alimobilepay";
		public static final String PATH_WECHAT = "ymtpay_clearing/wechatpay/verify_sign/wechatmobilepay";
		public static final String PATH_LIANLIAN = "ymtpay_clearing/lianlianpay/verify_sign/lianlianquickpay";
		public static final String PATH_YMT = "ymtpay_clearing/ymtmanualpay/verify_sign/ymtmanualpay";

		/**
		 * collect_channel arrives as a channel name such as "ALIMOBILEPAY"; Param turns it into a
		 * numeric code and a supplier string.
		 */
		public MobileNotityYMTRequest(String collect_channel,String pay_no,String trade_order,String mpg_id,String return_pay) {

			this.payload = new Param(collect_channel,pay_no,trade_order,mpg_id,return_pay);
		}
		
		public class Param extends PaymentApi.BaseParam{

			public static ChangeQuickRedirect changeQuickRedirect;

			public String trade_order;
			public String mpg_id;
			public String pay_no;
			public String return_pay;
			/**
			 * setCollect_channel, which runs first in the constructor, normally overwrites this
			 * default.
			 */
			public String channel_supplier = "ALIPAY";
			public int collect_channel;

			/**
			 * setCollect_channel touches only collect_channel and channel_supplier, so its
			 * position among the assignments does not change the result.
			 */
			public Param(String collect_channel, String pay_no, String trade_order, String mpg_id,String return_pay) {
				setCollect_channel(collect_channel);
				this.pay_no = pay_no;
				this.trade_order = trade_order;
				this.mpg_id = mpg_id;
				this.return_pay = return_pay;
			}

			/**
			 * Resolves a channel name through AppConstants.payOrderedMap, which
			 * PayConfigResponse.updateConfig keys by channel_id. The names passed here must equal
			 * those ids for the server config to apply.
			 */
			private void setCollect_channel(String collect_channel){
				if (PatchProxy.proxy(new Object[]{collect_channel}, this, changeQuickRedirect, false, 10519, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				ConfigEntity configEntity = AppConstants.payOrderedMap.get(collect_channel);
				if (AppConstants.payOrderedMap == null||AppConstants.payOrderedMap.size()<=0 || !AppConstants.payOrderedMap.containsKey(collect_channel) ||
						(configEntity!=null&&TextUtils.isEmpty(configEntity.channel_supplier))){
					// Example: with an empty map, "WECHATMOBILEPAY" gives code 4 and supplier
					// WECHATPAY. An unlisted name such as "TCOINPAY" gives 0 and an empty
					// supplier, since this table, unlike GetSDKContentRequest's, has no TCOINPAY
					// case.
					switch (collect_channel) {
						case "ALIMOBILEPAY":
							this.collect_channel = 4;
							this.channel_supplier = "ALIPAY";
							break;
						case "LIANLIANQUICKPAY":
							this.collect_channel = 5;
							this.channel_supplier = "LIANLIANPAY";
							break;
						case "FUIOUQUICKPAY":
							this.collect_channel = 5;
							this.channel_supplier = "FUIOUPAY";
							break;
						case "WECHATMOBILEPAY":
							this.collect_channel = 4;
							this.channel_supplier = "WECHATPAY";
							break;
						case "YMTMANUALPAY":
							this.collect_channel = 2;
							this.channel_supplier = "YMTMANUALPAY";
							break;
						case "YMTWALLET":
							this.collect_channel = 6;
							this.channel_supplier = "YMTWALLET";
							break;
						default:
							this.collect_channel = 0;
							this.channel_supplier = "";
							break;
					}
		  		}else {
					// This is the same entry as configEntity; the null check only matters if the
					// map holds a null value under that key.
					ConfigEntity configEntity1 = AppConstants.payOrderedMap.get(collect_channel);
					if(configEntity1!=null){
						channel_supplier = configEntity1.channel_supplier;
						this.collect_channel = configEntity1.collect_channel;
					}

				}

			}

		}
	}
	
	public static class MobileNotityResponse extends YmtResponse{
		}

	/**
	 * Adds nothing to MobileNotityResponse, which in turn adds nothing to YmtResponse.
	 */
	public static class MobileNotityYMTResponse extends MobileNotityResponse {
	}

	/**
	 * 是否已设置支付密码（ymtpay_account/is_set_passwordx）
	 */
	public static class GetIsSetPswResponse extends PayPswApi.IsSetPswBaseResponse {
		/**
		 * True only when the parent's parsed data exists and its result equals 1; any other
		 * result, including 0, gives false.
		 */
		public boolean set_psw_yet;

		@Override
		public void populateUsingJSONObject(org.json.JSONObject jsonObject) throws org.json.JSONException {
			// The parent parses first so that data is filled before it is read.
			super.populateUsingJSONObject(jsonObject);
			set_psw_yet = data != null && data.result == 1;
		}
	}
	
	
	/**
	 * Sends the pay request for an existing pay_no. The constructors read amt, bankcard_id,
	 * collect_channel_id, remittance_pic and enable_credit from YMTPayLoadEntity, so that argument
	 * must not be null.
	 */
	@Post(value="ymtpay_paycorex/tradeorder/pay",useHttps = true)
	public static class GetSDKContentRequest extends PaymentApi.BasePayRequest<GetSDKContentResponse>{

		public GetSDKContentRequest(String payor_realname,
									String pay_no,YMTPayLoadEntity payLoadEntity,String sign) {
			this.payload = new Param(payLoadEntity.amt, payLoadEntity.bankcard_id,payLoadEntity.collect_channel_id, payor_realname, pay_no, sign,
					payLoadEntity.remittance_pic, payLoadEntity.enable_credit);
		}

		/**
		 * Builds the same payload, then sets mobile on Param after construction.
		 */
		public GetSDKContentRequest(String payor_realname,
									String pay_no,YMTPayLoadEntity payLoadEntity,String sign,String mobile) {
			this.payload = new Param(payLoadEntity.amt, payLoadEntity.bankcard_id,payLoadEntity.collect_channel_id, payor_realname, pay_no, sign,
					payLoadEntity.remittance_pic, payLoadEntity.enable_credit);
			if (this.payload != null) {
				((Param) this.payload).setMobile(mobile);
			}
		}
		
		/**
		 * The runtime subtype of pay_detail decides which fields are sent beside amt and
		 * enable_credit.
		 */
		public class Param extends PaymentApi.BaseParam{

			public static ChangeQuickRedirect changeQuickRedirect;

			public String sign = null;
			public String channel_supplier = null;
			public int collect_channel;
			public OderInfo pay_detail;
			public String pay_no;

			public String mobile;


			public Param(int amt, long collect_bank_id,String channel,
						 String payor_realname,String pay_no,String sign,String remittance_pic, boolean enable_credit) {
				//amt 支付金额
				//collect_bank_id 对方的银行卡
				//channel 渠道
				//payor_realname 付款人
				//pay_no 预付单号
				//remittance_pic 银企直联打款凭证图片
				this.setCollect_channel(channel);
				this.pay_no = pay_no;
				this.sign = sign;
				
				// Example: "LIANLIANQUICKPAY" yields an OderInfo3 whose bankcard_id is
				// collect_bank_id. "YMTWALLET" yields an OderInfo4 whose password is
				// StringUtil.encryptPassword of payor_realname. A channel missing from this chain
				// leaves pay_detail null, so no amount is attached.
				if(channel.equals("YMTMANUALPAY")){
					this.pay_detail = new OderInfo2();
				}else if(channel.equals("ALIMOBILEPAY")
						|| channel.equals("WECHATMOBILEPAY")
						|| channel.equals("TCOINPAY")){
					this.pay_detail = new OderInfo();
				}else if(channel.equals("LIANLIANQUICKPAY")||channel.equals("FUIOUQUICKPAY")){
					this.pay_detail = new OderInfo3();
				}else if (channel.equals("YMTWALLET")) {
					this.pay_detail = new OderInfo4();
				} else if(channel.equals("BLCREDITPAY")){
					this.pay_detail = new OderInfo();
				}


				// amt and enable_credit are set on every subtype. Each cast below works because
				// its channel test matches the branch that created that subtype, so changing one
				// chain means changing the other too.
				if(this.pay_detail!=null){
					this.pay_detail.amt = amt;
					this.pay_detail.enable_credit = enable_credit;
					if(channel.equals("YMTMANUALPAY")){
						((OderInfo2)this.pay_detail).payor_realname = payor_realname;
						((OderInfo2)this.pay_detail).collect_bank_id = collect_bank_id;
						((OderInfo2)this.pay_detail).remittance_pic = remittance_pic;
					}
				}

				if(channel.equals("LIANLIANQUICKPAY")&&this.pay_detail!=null){
					((OderInfo3)this.pay_detail).bankcard_id = collect_bank_id;
				}

				if (channel.equals("ALIMOBILEPAY") ||
						channel.equals("WECHATMOBILEPAY")){
				}

				if (channel.equals("FUIOUQUICKPAY")&&this.pay_detail!=null) {
					((OderInfo3)this.pay_detail).bankcard_id = collect_bank_id;
				}

				// 钱包支付时该参数为支付密码
				if (channel.equals("YMTWALLET")&&this.pay_detail != null) {
					((OderInfo4)this.pay_detail).password = StringUtil.encryptPassword(payor_realname);
				}

			}

			/**
			 * Follows the same resolution as MobileNotityYMTRequest.Param, plus a TCOINPAY case.
			 * BLCREDITPAY has no case, so without a config entry it gets code 0 and an empty
			 * supplier.
			 */
			private void setCollect_channel(String collect_channel) {
				if (PatchProxy.proxy(new Object[]{collect_channel}, this, changeQuickRedirect, false, 10518, new Class[]{String.class}, Void.TYPE).isSupported) {
					return;
				}
				//兼容老版本收银台配置
				ConfigEntity configEntity = AppConstants.payOrderedMap.get(collect_channel);
				// As in MobileNotityYMTRequest, the fallback table is used when the map is empty,
				// lacks the channel (a split part's WeChat or Alipay, say) or maps it to an entry
				// with an empty supplier.
				if(AppConstants.payOrderedMap == null||AppConstants.payOrderedMap.size()<=0 || !AppConstants.payOrderedMap.containsKey(collect_channel) || (configEntity != null && TextUtils.isEmpty(configEntity.channel_supplier))) {
					switch (collect_channel) {
						case "ALIMOBILEPAY":
							this.collect_channel = 4;
							this.channel_supplier = "ALIPAY";
							break;
						case "LIANLIANQUICKPAY":
							this.collect_channel = 5;
							this.channel_supplier = "LIANLIANPAY";
							break;
						case "FUIOUQUICKPAY":
							this.collect_channel = 5;
							this.channel_supplier = "FUIOUPAY";
							break;
						case "WECHATMOBILEPAY":
							this.collect_channel = 4;
							this.channel_supplier = "WECHATPAY";
							break;
						case "YMTMANUALPAY":
							this.collect_channel = 2;
							this.channel_supplier = "YMTMANUALPAY";
							break;
						case "YMTWALLET":
							this.collect_channel = 6;
							this.channel_supplier = "YMTWALLET";
							break;
						// TCOINPAY gets its own code, 8, but shares the YMTWALLET supplier.
						case "TCOINPAY":
							this.collect_channel = 8;
							this.channel_supplier = "YMTWALLET";
							break;
						default:
							this.collect_channel = 0;
							this.channel_supplier = "";
							break;
					}
				}else {
					ConfigEntity configEntity1 = AppConstants.payOrderedMap.get(collect_channel);
					if (configEntity1 != null) {
						channel_supplier = configEntity1.channel_supplier;
						this.collect_channel = configEntity1.collect_channel;
					}

				}
			}

			/**
			 * Set by the five-argument GetSDKContentRequest constructor; the four-argument one
			 * leaves mobile null.
			 */
			public void setMobile(String mobile) {
			    this.mobile = mobile;
			}

			
			/**
			 * Serves as the detail for ALIMOBILEPAY, WECHATMOBILEPAY, TCOINPAY and BLCREDITPAY,
			 * which send only amt and enable_credit. It is also the base of the richer subtypes.
			 */
			public class OderInfo {
				public int amt; //支付金额
				public boolean enable_credit; //是否使用保证金计息
			}

			public class OderInfo2 extends OderInfo{
				public String payor_realname; //付款人
				public String remittance_pic; //银企直联打款凭证图片
				public long collect_bank_id; //对方的银行卡
			}

			public class OderInfo3 extends OderInfo{
				public long bankcard_id; //我们自己的银行卡
			}

			public class OderInfo4 extends OderInfo {
				public String password;
			}
		}
	}
	
	/**
	 * Result sits under payload, while content, extra_status, order_no and sign sit on the top
	 * level beside it.
	 */
	public static class GetSDKContentResponse extends YmtResponse{
		
	    public Result payload;

		public String content; // 调起支付SDK的内容
		public int extra_status;
		public String order_no;
		public String sign;

		public class Result extends PaymentApi.BaseResult{

			public String content_pay;
			public String channel_id; // 收费类型

			public String channel_supplier;
			public int collect_channel;

			public String mpg_id; // 商户订单号
			public String pay_no; // 聚合支付单号
			public String trans_no; // 交易流水号
			public int is_first; // 是否第一笔支付

		}

	}

	
	/**
	 * The seven-argument constructor sends PayLoad_mall and the three-argument one sends PayLoad.
	 */
	@Post(value="order/v3/place_order",useHttps = true)
	public static class GetPlaceOrderRequest extends PaymentApi.BasePayRequest<GetPlaceOrderResponse>{

		/**
		 * Arguments are stored by position: mpg_id becomes direct_pay_no, commodity_name becomes
		 * merchant_id and key becomes currency. For example, ("O1",100,"P9","M3",2,"CNY",1) sends
		 * order_id O1, amt 100, direct_pay_no P9, merchant_id M3, trans_category 2, currency CNY
		 * and is_split_pay 1.
		 */
		public GetPlaceOrderRequest(String orderid, int amt,String mpg_id,String commodity_name,int trans_category,String key,int is_split_pay) {
			this.payload = new PayLoad_mall(orderid,amt,mpg_id,commodity_name,trans_category,key,is_split_pay);
		}
		
		/**
		 * commodity_name is stored in PayLoad.currency, the field whose comment calls it the order
		 * description.
		 */
		public GetPlaceOrderRequest(String orderid, int amt,String commodity_name) {
			this.payload = new PayLoad(orderid,amt,commodity_name);
		}
		
		
		public class PayLoad extends PaymentApi.BaseParam{
			public String order_id; // 订单编号
			public int amt; // 支付金额
			public String currency; // 订单描述
			
			public PayLoad(String order_id, int amt,String currency) {
			      super();
			      this.order_id = order_id;
			      this.amt = amt;
			      this.currency = currency;
			}
		}

		public class PayLoad_mall extends PaymentApi.BaseParam{
			public String order_id;
			public int amt; //支付金额
			public String direct_pay_no;
			public String merchant_id;
			public int trans_category;
			public String currency;
			/**
			 * The default 0 lasts only until the constructor, which always assigns the caller's
			 * value.
			 */
			public int is_split_pay = 0; // 是否需要拆单。1：拆单，0：不拆单（默认）

			public PayLoad_mall(String order_id, int amt,String direct_pay_no, String merchant_id,int trans_category,String currency,int is_split_pay) {
			      super();
			      this.order_id = order_id;
			      this.amt = amt;
			      this.direct_pay_no = direct_pay_no;
			      this.merchant_id = merchant_id;
			      this.trans_category = trans_category;
			      this.currency = currency;
			      this.is_split_pay = is_split_pay;
			}
		}



	}
	
	/**
	 * The sign and transaction number come back under payload; GetPlaceOrderResponse reuses this
	 * shape unchanged.
	 */
	public static class GetSignResponse extends YmtResponse{
		
	    public Result payload;

		public class Result{
			public String sign; // 签名
			public String trans_no; // 交易号
		}

	}

	public static class GetPlaceOrderResponse extends GetSignResponse {
	}
}
