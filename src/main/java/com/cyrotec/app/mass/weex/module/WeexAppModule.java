/*
 * Gives Weex pages app facts (version, debug flag, last page name, config JSON) and builds signed
 * request bodies for payment-related calls. The plain getters come in pairs: a uiThread=false form
 * that returns its value synchronously, and a callback form. buildRequestPayloadImpl adds
 * customer_id to the page's JSON, flattens it into a key=value string with buildPayloadStr, and
 * hashes that string with SHA-1 together with an app key, a time and the user's secret key. The
 * isPayload flag picks one of two hash inputs and result layouts. getTcoinBalanceEntity builds a
 * fixed balance-query body signed the same way.
 */
package com.cyrotec.app.mass.weex.module;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.weex.entity.TcoinBalanceXRequestEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeexAppModule extends WXModule {
	/**
	 * uiThread=false lets JS call this synchronously and read the return value; the overload below
	 * answers through a callback instead.
	 */
	@JSMethod(uiThread = false)
	public String version() {
		return BaseYMTApp.getApp().getAppInfo().getVersion();
	}

	@JSMethod
	public void version(JSCallback callback) {
		callback.invoke(BaseYMTApp.getApp().getAppInfo().getVersion());
	}

	@JSMethod(uiThread = false)
	public boolean isDebug() {
		return BaseYMTApp.getApp().isDebug();
	}

	@JSMethod
	public void isDebug(JSCallback callback) {
		callback.invoke(BaseYMTApp.getApp().isDebug());
	}

	@JSMethod
	public void getUniversalConfig(String configName, JSCallback callback) {
		JSONObject jsonObject = UniversalConfigManager.getInstance().getConfigJson(configName);
		// A missing config gives "{}", so the page can always parse the answer as JSON.
		if (jsonObject == null) {
			callback.invoke("{}");
		} else {
			callback.invoke(jsonObject.toString());
		}
	}


	/**
	 * 获取服务标签等相关配置
	 *
	 * @param callback
	 */
	@JSMethod
	public void getYmtTags(JSCallback callback) {
		if (YmtTagsConfigManager.getInstance().getConfig() == null) {
			callback.invoke("{}");
		} else {
			callback.invoke(YmtTagsConfigManager.getInstance().getConfig().toString());
		}
	}

	@JSMethod
	public void getLastPageName(JSCallback callback) {
		callback.invoke(BaseYMTApp.getApp().getLastPageName());
	}

	/**
	 * 把支付需要的参数传递给h5，通过回调直接返回新的数据给业务使用
	 *
	 * @param payload
	 * @param callback
	 */
	@JSMethod
	public void buildRequestPayloadRPC(String payload, JSCallback callback) {
		// The RPC form passes isPayload=true, which leaves client_id out of both the hash and the
		// result.
		buildRequestPayloadImpl(payload, true, callback);
	}

	/**
	 * 把支付需要的参数传递给h5，通过回调直接返回新的数据给业务使用
	 * @param payload
	 * @param callback
	 */
	@JSMethod
	public void buildRequestPayload(String payload, JSCallback callback) {
		buildRequestPayloadImpl(payload, false, callback);
	}

	/**
	 * Both entry points answer with invokeAndKeepAlive, so the same JS callback can be invoked
	 * again on later calls.
	 */
	@JSMethod
	public void buildRequestPayloadImpl(String payload, boolean isPayload, JSCallback callback) {
		JSONObject payloadObj = null;
		try {
			payloadObj = new JSONObject(payload);
		} catch (JSONException e) {
			LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexAppModule");
		}
		// If the payload could not be parsed as JSON, the page gets an empty object "{}".
		if (payloadObj == null) {
			JSONObject result = new JSONObject();
			callback.invokeAndKeepAlive(result.toString());
		}else {
			try {
				// customer_id is added before signing, so it becomes part of the hashed string and
				// replaces any customer_id the page sent.
				payloadObj.put("customer_id", UserInfoManager.getInstance().getCustomerId());
			} catch (JSONException e) {
				LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexAppModule");
			}
			// The client id is new on every call, and the time is in whole seconds.
			String clientId = UUID.randomUUID() + "";
			long clientTime = System.currentTimeMillis() / 1000;
			String appKey = "40";
			boolean account = UserAccountManager.getInstance().getAccount() != null;
			String accessToken = "";
			if (BaseYMTApp.getApp().isDebug()) {
				Log.e("pay_token:", appKey + clientId + clientTime + buildPayloadStr(payloadObj));
			}
			// When no account is logged in or no secret key is set, access_token stays an empty
			// string.
			if (account && BaseYMTApp.getApp().getUserInfo().getSecretKey() != null) {
				if (isPayload) {
					// Hash input here is appKey + clientTime + payload string + the key printed by
					// Arrays.toString in the form "[a, b, ...]". The other branch also inserts
					// clientId right after appKey.
					accessToken = StringUtil.sha1Hex(appKey + clientTime + buildPayloadStr(payloadObj) + Arrays.toString(BaseYMTApp.getApp().getUserInfo().getSecretKey()));
				} else {
					accessToken = StringUtil.sha1Hex(appKey + clientId + clientTime + buildPayloadStr(payloadObj) + Arrays.toString(BaseYMTApp.getApp().getUserInfo().getSecretKey()));

				}
			}

			JSONObject result = new JSONObject();
			try {
				if (isPayload) {
					result.put("data", payloadObj);
					result.put("access_token", accessToken);
					result.put("client_time", clientTime);
					result.put("app_key", appKey);
				} else {
					result.put("client_id", clientId);
					result.put("client_time", clientTime);
					result.put("app_key", appKey);
					result.put("payload", payloadObj);
					result.put("access_token", accessToken);
				}
			} catch (JSONException e) {
				LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexAppModule");
				e.printStackTrace();
			}
			callback.invokeAndKeepAlive(result.toString());
		}
	}


	/**
	 * Flattens a JSON object into "k=v&k=v" in the order its keys iterate, and recurses into
	 * nested objects and arrays of objects.
	 */
	private String buildPayloadStr(JSONObject json) {
		Iterator<String> iterator = json.keys();
		StringBuilder sb = new StringBuilder();
		String key;
		while (iterator.hasNext()) {
			key = iterator.next();
			Object value = null;
			try {
				value = json.get(key);
			} catch (JSONException e) {
				LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexAppModule");
			}
			// JSON null is the JSONObject.NULL object rather than Java null; it matches no branch
			// below and so is skipped too.
			if (value == null) {//null 值时不参与拼接
				continue;
			} else if (value instanceof Long) {
				// Numbers go through BigDecimal.toPlainString to avoid exponent notation; for
				// example, the double 1.0E7 is written as "10000000".
				sb.append(key).append("=").append(BigDecimal.valueOf((Long) value).toPlainString()).append("&");
			} else if (value instanceof Integer) {
				sb.append(key).append("=").append(BigDecimal.valueOf((Integer) value).toPlainString()).append("&");
			} else if (value instanceof Double) {
				sb.append(key).append("=").append(BigDecimal.valueOf((Double) value).toPlainString()).append("&");
			} else if (value instanceof Float) {
				sb.append(key).append("=").append(BigDecimal.valueOf((Float) value).toPlainString()).append("&");
			} else if (value instanceof String) {
				if (!TextUtils.isEmpty(((String) value))) {//空字符串时此块也不参与拼接
					sb.append(key).append("=").append(value).append("&");
				}
			} else if (isBasicType(value)) {
				sb.append(key).append("=").append(value).append("&");
			} else if (value instanceof JSONArray) {
				if (((JSONArray) value).length() > 0) {//空 JSONArray 时此块也不参与拼接
					try {
						// Only the first element decides how the array is written. Basic values
						// are joined with commas, so [1,2] gives "ids=1,2". Otherwise each element
						// is flattened as an object and the results are joined with commas.
						if (isBasicType(((JSONArray) value).get(0))) {
							StringBuilder sb1 = new StringBuilder();
							JSONArray array = (JSONArray) value;
							for (int i = 0; i < array.length(); i++) {
								sb1.append(array.get(i)).append(",");
							}
							// Removes the trailing comma; the length check above guarantees there
							// is at least one.
							sb1.deleteCharAt(sb1.length() - 1);
							sb.append(key).append("=").append(sb1).append("&");
						} else {
							StringBuilder sb1 = new StringBuilder();
							JSONArray array = (JSONArray) value;
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = (JSONObject) array.get(i);
								sb1.append(buildPayloadStr(jsonObject)).append(",");
							}
							sb1.deleteCharAt(sb1.length() - 1);
							sb.append(key).append("=").append(sb1).append("&");
						}
					} catch (JSONException e) {
						LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexAppModule");
						e.printStackTrace();
					}
				}
			} else if (value instanceof JSONObject) {
				// A nested object is written inline with no brackets, so {"a":{"b":1}} gives
				// "a=b=1".
				sb.append(key).append("=").append(buildPayloadStr((JSONObject) value)).append("&");
			}
		}
		// Drops the final "&"; an object with nothing kept yields an empty string.
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.toString().length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 是否为基本数据类型
	 */
	private boolean isBasicType(Object value) {
		return value instanceof Integer ||
				value instanceof String ||
				value instanceof Double ||
				value instanceof Float ||
				value instanceof Boolean ||
				value instanceof Character ||
				value instanceof Long ||
				value instanceof Short ||
				value instanceof Byte;
	}

	/**
	 * 查询通宝余额的请求参数
	 */
	@JSMethod
	public void getTcoinBalanceEntity(JSCallback callback) {
		// Fixed query values: customer_id from the logged-in user, allowed_trans_cat -1 and
		// product_id 2.
		TcoinBalanceXRequestEntity mEntity = new TcoinBalanceXRequestEntity();

		mEntity.customer_id = UserInfoManager.getInstance().getCustomerId();
		mEntity.allowed_trans_cat = -1;
		mEntity.product_id = 2;

		// The keys are written out by hand in alphabetical order.
		String payload = "allowed_trans_cat=" + mEntity.allowed_trans_cat + "&customer_id=" + mEntity.customer_id
				+ "&product_id=" + mEntity.product_id;

		// The hash input starts with "0" followed by the time in milliseconds, unlike the seconds
		// used in buildRequestPayloadImpl.
		mEntity.token = StringUtil.sha1Hex("0" + System.currentTimeMillis() + payload + Arrays.toString(BaseYMTApp.getApp().getUserInfo().getSecretKey()));

		callback.invoke(mEntity);
	}


}
