/*
 * Defines the request and response types for the payment endpoints and the signing they need. Pay
 * requests extend BasePayRequest, whose toJSONObject first regenerates client_id, client_time and
 * access_token. It does this by flattening the payload through reflection into a sorted name=value
 * string and hashing it with the user's sign key, and only then serializes. PayConfigYMTRequest
 * builds its token by hand once, in its constructor. PayConfigResponse.updateConfig copies the
 * returned channel list and default channel into static AppConstants fields. Each payload and
 * param reads the current user id from UserInfoManager when it is constructed.
 */
package com.cyrotec.app.business.common.api;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.AppConstants;
import com.cyrotec.app.business.common.entity.ConfigEntity;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付Api
 */
public class YMTPayApi {

	public static class BaseParam {

		// 商户代表id
		public long customer_id;

		public BaseParam() {
			// The id is read once, at construction, so a payload built before the user changes
			// keeps the earlier id.
			customer_id = UserInfoManager.getInstance().getUid();
		}
	}

	public static class BaseResult {

	}

	/**
	 * Generic envelope whose payload type is fixed by T; BasePayResponse2 fixes it to the empty
	 * BaseResult instead.
	 */
	public static class BasePayResponse<T> extends YmtResponse {
		public T payload;
	}

	public static class BasePayResponse2 extends YmtResponse {
		public BaseResult payload;
	}

	/**
	 * 支付基础请求类
	 * 
	 * @param <T>抽象出来的相应参数
	 */
	public static class BasePayRequest<T extends IAPIResponse> extends YmtRequest<T> {
		/**
		 * Patch hook checked at the start of several methods: when PatchProxy.proxy reports the
		 * call supported, its result replaces the method's own work.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		//App模块ID
		public String app_key;

		//客户端生成的请求ID，GUID格式
		public String client_id;

		//客户端发起时间（秒）
		public long client_time;

		/**
		 * 由
		 * app_key + client_id + client_time + payload_str + 用户密钥
		 * 的拼接结果计算得到
		 */
		public String access_token;

		/**
		 * Object flattened into the signature by buildPayloadStr; each subclass assigns a
		 * BaseParam subtype in its constructors.
		 */
		public BaseParam payload;

		/**
		 * Starting values only: generateAT overwrites client_id and client_time on each
		 * serialization, and access_token keeps its previous value, initially xx, when no sign key
		 * exists.
		 */
		public BasePayRequest() {
			app_key = "0";

			client_id = "";
			client_time = 0;
			access_token = "xx";
		}

		@Override
		public JSONObject toJSONObject() throws JSONException {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 467, new Class[]{}, JSONObject.class);
			if (result.isSupported) {
				return (JSONObject) result.result;
			}

			// Signing runs before the superclass serializes, so the JSON carries the same
			// client_id, client_time and token the hash was built from; each serialization yields
			// a new id and time.
			generateAT();

			return super.toJSONObject();
		}

		/**
		 * access_token:系统令牌,通过一定规则加密获得
		 */
		public void generateAT() {
			if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 468, new Class[]{}, Void.TYPE).isSupported) {
				return;
			}
			//依赖于client_id client_time 和 payload
			client_id = "" + UUID.randomUUID();

			// Whole Unix seconds, e.g. 5999 ms becomes 5; together with the random UUID this makes
			// the token differ per call even for an identical payload.
			client_time = System.currentTimeMillis() / 1000;

			BaseYMTApp.getApp().isDebug();

			// Without a sign key the hash is skipped. Otherwise app_key, client_id, client_time,
			// the payload string and the key are concatenated with no separators and hex-encoded
			// as SHA-1.
			if (BaseYMTApp.getApp().getUserInfo().getSignKey() != null) {
				String payStr = buildPayloadStr(payload);

				access_token = StringUtil.sha1Hex(app_key + client_id + client_time + payStr + new String(BaseYMTApp.getApp().getUserInfo().getSignKey()));
			}
		}

		/**
		 * 组织请求参数
		 * 
		 * @param payload
		 * @return
		 */
		@SuppressWarnings("rawtypes")
		private String buildPayloadStr(Object payload) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{payload}, this, changeQuickRedirect, false, 469, new Class[]{Object.class}, String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// A null object yields an empty string, which the recursive caller below treats as
			// absent and omits.
			if (payload == null) {
				return "";
			}

			// payList holds the names to be sorted and paramMap each name's string value; only
			// names added here reach the result.
			ArrayList<String> payList = new ArrayList<String>();
			Map<String, String> paramMap = new HashMap<String, String>();

			//获取payload对象的字段
			Field[] fields = payload.getClass().getDeclaredFields();
			// Only the class and its direct superclass are scanned; superclass fields are kept
			// only when they are primitive or wrapper types.
			Field[] superFields = payload.getClass().getSuperclass().getDeclaredFields();

			// Parallel arrays pairing each primitive type name with its wrapper name, used for the
			// generic match near the end of the loop.
			String[] types = new String[] { "int", "java.lang.String", "boolean", "char", "float", "double", "long", "short", "byte" };
			String[] javatypes = new String[] { "Integer", "java.lang.String", "java.lang.Boolean", "java.lang.Character", "java.lang.Float", "java.lang.Double", "java.lang.Long", "java.lang.Short",
					"java.lang.Byte" };

			int mType = 0;
			for (int i = 0; i < fields.length; i++) {
				//设置访问的类成员的可访问性
				fields[i].setAccessible(true);

				// Fields with this prefix are skipped in both loops, so they never reach the
				// signature.
				if (fields[i].getName().startsWith("shadow$_")) {
					continue;
				}

				//double单独处理
				if (fields[i].getType().getName().equalsIgnoreCase("double") || fields[i].getType().getName().equalsIgnoreCase("java.lang.Double")) {
					try {
						Double fv = (Double) fields[i].get(payload);
						NumberFormat numberFormat = NumberFormat.getInstance();

						// 设置精确到小数点后5位
						numberFormat.setMinimumFractionDigits(0);
						// Doubles get up to 5 decimals, no trailing zeros and no grouping, e.g.
						// 12.3456789 becomes 12.34568 and 3.0 becomes 3 in a locale that uses a
						// dot.
						numberFormat.setMaximumFractionDigits(5);
						numberFormat.setMaximumIntegerDigits(11);
						numberFormat.setMinimumIntegerDigits(0);
						numberFormat.setGroupingUsed(false);
						payList.add(fields[i].getName());
						paramMap.put(fields[i].getName(), numberFormat.format(fv));
					} catch (IllegalAccessException e) {
						LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");
						e.printStackTrace();
					}
					continue;
				}

				if (fields[i].getType().getName().equalsIgnoreCase("long") || fields[i].getType().getName().equalsIgnoreCase("java.lang.Long")) {
					try {
						Long fv = (Long) fields[i].get(payload);
						payList.add(fields[i].getName());
						// BigDecimal.toPlainString writes the number as bare digits, e.g.
						// 10000000000 stays 10000000000.
						paramMap.put(fields[i].getName(), java.math.BigDecimal.valueOf(fv).toPlainString());

					} catch (IllegalAccessException e) {
						LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");
						e.printStackTrace();
					}

					continue;
				}
				//int对待
				if (fields[i].getType().getName().equalsIgnoreCase("int") || fields[i].getType().getName().equalsIgnoreCase("java.lang.Integer")) {
					try {
						Integer fv = (Integer) fields[i].get(payload);
						payList.add(fields[i].getName());
						paramMap.put(fields[i].getName(), java.math.BigDecimal.valueOf(fv).toPlainString());

					} catch (IllegalAccessException e) {
						LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");
						e.printStackTrace();
					}

					continue;
				}

				if (fields[i].getType().getName().equalsIgnoreCase("java.lang.String")) {
					try {
						String lv = (String) fields[i].get(payload);
						// Null or empty strings are left out entirely rather than sent as name=,
						// so an unset optional field does not enter the signature.
						if (lv != null && !TextUtils.isEmpty(lv)) {
							payList.add(fields[i].getName());
							paramMap.put(fields[i].getName(), lv);
						}
					} catch (Exception e) {
						LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");

						e.printStackTrace();
					}
					continue;
				}

				//ArrayList 特殊处理
				if (fields[i].getType().getName().equalsIgnoreCase("java.util.ArrayList")) {
					try {
						ArrayList<String> ls = (ArrayList<String>) fields[i].get(payload);
						// Lists are joined with commas and the trailing comma removed, e.g. [a, b]
						// gives a,b; a null or empty list is omitted.
						if (ls != null && ls.size() != 0) {
							StringBuilder vv = new StringBuilder();
							for (String s : ls) {
								vv.append(s);
								vv.append(",");
							}

							vv.deleteCharAt(vv.length() - 1);
							payList.add(fields[i].getName());
							paramMap.put(fields[i].getName(), vv.toString());
						}
					} catch (Exception e) {
						LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");

						e.printStackTrace();
					}
					continue;
				}

				//String[] 特殊处理
				if (fields[i].getType().getName().equalsIgnoreCase("[Ljava.lang.String;")) {
					try {
						String[] ls = (String[]) fields[i].get(payload);
						// Same joining as the list case, e.g. {x, y, z} gives x,y,z.
						if (ls != null && ls.length != 0) {
							StringBuilder vv = new StringBuilder();
							for (String s : ls) {
								vv.append(s);
								vv.append(",");
							}

							vv.deleteCharAt(vv.length() - 1);
							payList.add(fields[i].getName());
							paramMap.put(fields[i].getName(), vv.toString());
						}
					} catch (Exception e) {
						LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");

						e.printStackTrace();
					}
					continue;
				}

				// 基本类型直接取值，否则按嵌套对象递归处理
				boolean matched = false;
				// Remaining primitive and wrapper fields such as boolean, char, float, short and
				// byte use toString; matched keeps the recursive branch below from handling them
				// again.
				for (mType = 0; mType < types.length; mType++) {
					if (fields[i].getType().getName().equalsIgnoreCase(types[mType]) || fields[i].getType().getName().equalsIgnoreCase(javatypes[mType])) {
						try {
							if (fields[i].getType() != payload.getClass()) {
								payList.add(fields[i].getName());
								paramMap.put(fields[i].getName(), fields[i].get(payload).toString());
								matched = true;
								break;
							}

						} catch (Exception e) {
							LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");

							e.printStackTrace();
						}
					}
				}

				try {
					// Any other field is treated as a nested object and flattened into one value,
					// e.g. a nested field a=1 in inner gives inner=a=1. The this$ and
					// BasePayRequest checks keep the enclosing-request reference of inner payload
					// classes from being recursed into.
					if (!matched && fields[i].getType() != payload.getClass() && fields[i].getType().getSuperclass() != BasePayRequest.class && !fields[i].getName().startsWith("this$")
							&& !fields[i].getName().startsWith("shadow$_")) {
						String s = buildPayloadStr(fields[i].get(payload));
						if (!TextUtils.isEmpty(s)) {
							payList.add(fields[i].getName());
							paramMap.put(fields[i].getName(), s);
						}
					}
				} catch (IllegalAccessException e) {
					LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");

					e.printStackTrace();
				}
			}

			// For payloads extending BaseParam this loop picks up customer_id, since long matches
			// the types table.
			for (int j = 0; j < superFields.length; j++) {
				//设置访问的类成员的可访问性
				superFields[j].setAccessible(true);

				if (superFields[j].getName().startsWith("shadow$_")) {
					continue;
				}

				for (mType = 0; mType < types.length; mType++) {
					if (superFields[j].getType().getName().equalsIgnoreCase(types[mType]) || superFields[j].getType().getName().equalsIgnoreCase(javatypes[mType])) {
						try {
							if (superFields[j].getType() != payload.getClass()) {
								payList.add(superFields[j].getName());
								paramMap.put(superFields[j].getName(), superFields[j].get(payload).toString());
							}

						} catch (Exception e) {
							LocalLog.log(e, "com/cyrotec/app/business/common/api/YMTPayApi$BasePayRequest");

							e.printStackTrace();
						}

					}
				}
			}
			//排序
			Collections.sort(payList, new Comparator<String>() {
				public int compare(String lhs, String rhs) {
					return lhs.compareTo(rhs);
				}
			});

			StringBuilder pl = new StringBuilder();

			// For PayLoad("A1", 100, "CNY") with customer_id 7 the result is
			// amt=100&currency=CNY&customer_id=7&order_id=A1; deleteCharAt drops the final &, and
			// with no qualifying fields the result is empty.
			if (payList.size() > 0) {
				for (String p : payList) {
					pl.append(p);
					pl.append("=");
					pl.append(paramMap.get(p));
					pl.append("&");
				}

				pl.deleteCharAt(pl.toString().length() - 1);
			}
			// The flattened string is logged only in debug builds.
			if (BaseYMTApp.getApp().isDebug()) {
				Log.d("PAY_REQUEST_HEADER", "payload_str:" + pl.toString());
			}
			return pl.toString();

		}
	}

	/**
	 * 获取支付签名的响应
	 */
	public static class GetSignResponse extends YmtResponse {
		/**
		 * Inner (non-static) class holding the transaction number and sign returned by the server.
		 */
		public class Result {
			// 交易流水号码
			public String trans_no;
			// 交易签名
			public String sign;
		}

		public Result payload;
	}

	//order/v3/place_order
	/**
	 * 获取支付签名
	 */
	@Post(value = "order/v3/place_order", useHttps = true)
	public static class GetPlaceOrderRequest extends BasePayRequest<GetSignResponse> {

		/**
		 * 获取支付签名请求
		 */
		public class PayLoad extends BaseParam {

			/**
			 * Fields are signed by name, so renaming one changes the payload string and therefore
			 * the token.
			 */
			public String order_id;
			public int amt;
			public String currency;

			public PayLoad(String order_id, int amt, String currency) {
				this.order_id = order_id;
				this.amt = amt;
				this.currency = currency;
			}
		}

		/**
		 * 商城扩充字段
		 */
		public class PayLoad_mall extends BaseParam {

			/**
			 * The mall variant adds direct_pay_no, merchant_id and trans_category, all of which
			 * enter the signed string; any that are null strings are omitted.
			 */
			public String order_id;
			public int amt;
			public String direct_pay_no;
			public String merchant_id;
			public int trans_category;
			public String currency;

			public PayLoad_mall(String order_id, int amt, String direct_pay_no, String merchant_id, int trans_category, String currency) {
				this.order_id = order_id;
				this.amt = amt;
				this.direct_pay_no = direct_pay_no;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				this.currency = currency;
			}
		}

		public GetPlaceOrderRequest(String order_id, int amt, String direct_pay_no, String merchant_id, int trans_category, String currency) {
			payload = new PayLoad_mall(order_id, amt, direct_pay_no, merchant_id, trans_category, currency);
		}

		/**
		 * The first argument is stored as order_id, so the transaction number is sent under that
		 * name.
		 */
		public GetPlaceOrderRequest(String trans_no, int amt, String currency) {
			payload = new PayLoad(trans_no, amt, currency);
		}
	}


	/**
	 * 支付请求配置响应
	 * ymtpay_cashierx/config
	 * 
	 */
	public static class PayConfigResponse extends YmtResponse {
		public class Result {
			public ArrayList<ConfigEntity> pay_ordered_list;
			public String default_pay_way;
			public String cashier_type;
			public SplitInfo split_pay_info;
		}

		public Result data;

		public void updateConfig() {
			if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 471, new Class[]{}, Void.TYPE).isSupported) {
				return;
			}
			// Null data leaves both static values as they were.
			if (data == null)
				return;
			// The default channel is replaced only when the server sends a non-empty one;
			// otherwise the previous AppConstants.quickPayChannel stays.
			if (!TextUtils.isEmpty(data.default_pay_way)) {
				AppConstants.quickPayChannel = data.default_pay_way;
			}

			if (data.pay_ordered_list != null && data.pay_ordered_list.size() > 0) {

				// A fresh LinkedHashMap keyed by channel_id keeps the server's order; a repeated
				// channel_id keeps its first position but takes the later entry as its value.
				AppConstants.configs = new LinkedHashMap<String, ConfigEntity>();
				for (int i = 0; i < data.pay_ordered_list.size(); i++) {
					AppConstants.configs.put(data.pay_ordered_list.get(i).channel_id, data.pay_ordered_list.get(i));
				}
			} else {
				// With no list, configs is reset to a single enabled fallback entry under an empty
				// channel_id, so no earlier response's channels survive.
				AppConstants.configs = new LinkedHashMap<String, ConfigEntity>();
				ConfigEntity configEntity = new ConfigEntity();
				configEntity.collect_channel = 4;
				configEntity.channel_supplier = "ALIPAY";
				configEntity.channel_id = "";
				configEntity.title = "";
				configEntity.is_enable = true;
				configEntity.sub_title = "";
				configEntity.link_title = "";
				configEntity.link_url = "";
				AppConstants.configs.put(configEntity.channel_id, configEntity);
			}

		}
		public static ChangeQuickRedirect changeQuickRedirect;
	}

	@Post(useHttps = true, value = "ymtpay_cashierx/config")
	public static class PayConfigYMTRequest extends YmtRequest<PayConfigResponse> {
		public class Param {

			/**
			 * buyer_id comes from UserInfoManager in every constructor rather than from the
			 * caller.
			 */
			public long buyer_id;
			public String trade_order;
			public int amt;
			public int merchant_id;
			public int trans_category;
			public String currency;
			public String related_pay_no;
			public String cashier_type;

			public Param(String trade_order, int amt, int merchant_id, int trans_category, String currency) {
				this.trade_order = trade_order;
				this.amt = amt;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				this.buyer_id = UserInfoManager.getInstance().getUid();
				this.currency = currency;
			}

			public Param(String trade_order, int amt, int merchant_id, int trans_category, String currency, String related_pay_no) {
				this.trade_order = trade_order;
				this.amt = amt;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				this.buyer_id = UserInfoManager.getInstance().getUid();
				this.currency = currency;
				this.related_pay_no = related_pay_no;
			}

			public Param(String trade_order, int amt, int merchant_id, int trans_category, String currency, String related_pay_no, String cashier_type) {
				this.trade_order = trade_order;
				this.amt = amt;
				this.merchant_id = merchant_id;
				this.trans_category = trans_category;
				this.buyer_id = UserInfoManager.getInstance().getUid();
				this.currency = currency;
				this.related_pay_no = related_pay_no;
				this.cashier_type = cashier_type;
			}
		}

		private String access_token;
		private Param data;

		public PayConfigYMTRequest(String trade_order, int amt, int merchant_id, int trans_category, String currency, long client_time) {
			// Shorter form that passes null for related_pay_no and cashier_type.
			this(trade_order, amt, merchant_id, trans_category, currency, client_time, null, null);
		}

		public PayConfigYMTRequest(String trade_order, int amt, int merchant_id, int trans_category, String currency, long client_time, String related_pay_no, String cashier_type) {
			this.data = new Param(trade_order, amt, merchant_id, trans_category, currency, related_pay_no, cashier_type);
			// Token input is "0", client_time, then six fields in alphabetical order joined as
			// name=value with &, e.g.
			// amt=100&buyer_id=7&currency=CNY&merchant_id=3&trade_order=T1&trans_category=2;
			// related_pay_no and cashier_type are not included.
			String ymtToken = "0" + client_time + "amt=" + data.amt + "&buyer_id=" + data.buyer_id + "&currency=" + currency + "&merchant_id=" + data.merchant_id + "&trade_order=" + data.trade_order + "&trans_category=" + data.trans_category;
			// The sign key is appended and the string is hex-encoded as SHA-1 once, at
			// construction, so later changes to data do not update the token.
			this.access_token = StringUtil.sha1Hex(ymtToken + BaseYMTApp.getApp().getUserInfo().getSignKey());
		}
	}

	public static class TakeCouponResponse extends YmtResponse {
	}
	
	@Post("coupons/info/take_coupon.json")
	public static class TakeCouponRequest extends YmtRequest<TakeCouponResponse> {
		private int plan_id;
		
		public TakeCouponRequest(int plan_id) {
			this.plan_id = plan_id;
		}
	}
}
