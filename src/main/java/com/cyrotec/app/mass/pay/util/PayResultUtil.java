/*
 * Turns the outcome of a payment into the next screen to open. dispatchPayResult checks its inputs
 * in a fixed order: first a redirect_url in the result, then a back_page in the redirect params on
 * success, then the error code. Depending on that check, it either jumps straight to a page, shows
 * a toast and stops, or builds a pay_result weex page URL. That URL carries a status, tip text,
 * button actions and order fields. All navigation goes through PluginWorkHelper.jump.
 */
package com.cyrotec.app.mass.pay.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayResultUtil {
	/**
	 * Robust patch slot: when a patch is installed, PatchProxy runs it in place of the method body
	 * and the body is skipped.
	 */
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * These values are sent as order_status to the pay_result page. Code 1000 yields
	 * STATUS_SUCCESS, 9999 yields STATUS_ERROR_TIPS, and any code other than 1000, 9999, 3 and 4
	 * yields STATUS_OTHER.
	 */
	public final static int STATUS_SUCCESS = 1;
	public final static int STATUS_ERROR_TIPS = 2;
	public final static int STATUS_OTHER = 3;

	public static void dispatchPayResult(Map<String, String> redirectParams, int errorCode, String errorStr, YMTPayResultEntity resultEntity, YMTPayLoadEntity requestEntity) {
		if (PatchProxy.proxy(new Object[]{redirectParams, new Integer(errorCode), errorStr, resultEntity, requestEntity}, null, patchRedirect, true, 4909, new Class[]{Map.class, Integer.TYPE, String.class, YMTPayResultEntity.class, YMTPayLoadEntity.class}, Void.TYPE).isSupported)
			return;
		String pageUrl = redirectParams.get("back_page");
		// Stays 0 when success_close_page is absent or not an integer; the parse failure is only
		// logged.
		int successClosePage = 0;
		try {
			if (!TextUtils.isEmpty(redirectParams.get("success_close_page"))) {
				successClosePage = Integer.parseInt(redirectParams.get("success_close_page"));
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/pay/util/PayResultUtil");
		}

		//有h5返回的话,不做其他处理！
		if (resultEntity != null && !TextUtils.isEmpty(resultEntity.redirect_url)) {
			ToastUtil.show("支付完成");
			PluginWorkHelper.jump(resultEntity.redirect_url);
			return;
		}
		// On success with a back_page, the current activity is finished first, but only when
		// success_close_page is exactly 1; then the jump goes to back_page and no result page is
		// shown.
		if (errorCode == 1000 && !TextUtils.isEmpty(pageUrl)) {
			if (successClosePage == 1 && BaseYMTApp.getApp().getCurrentActivity() != null) {
				BaseYMTApp.getApp().getCurrentActivity().finish();
			}
			PluginWorkHelper.jump(pageUrl);
			return;
		}

		String payResultStr = "";
		// Starts as STATUS_ERROR_TIPS; each branch below either overrides it or returns. Codes 4
		// and 3 leave without opening any page, and code 3 shows a cancel toast first.
		int status = STATUS_ERROR_TIPS;
		if (errorCode == 1000) {
			status = STATUS_SUCCESS;
			payResultStr = resultEntity != null ? resultEntity.tips : "";
		} else if (errorCode == 9999) {
			status = STATUS_ERROR_TIPS;
			payResultStr = errorStr;
		}else if (errorCode == 4) {
			return;
		} else if (errorCode == 3){
			status = STATUS_OTHER;
			ToastUtil.show("用户取消操作");
			return;
		}else{
			status = STATUS_OTHER;
			payResultStr = errorStr;
		}

		List<YMTPayResultEntity.BtnActionEntity> listAction = new ArrayList<>();
		// A null or empty btn_actions leaves the fresh empty list. Otherwise the entity's own list
		// is used, and since it is non-empty no default buttons are added to it below.
		if (resultEntity == null || resultEntity.btn_actions== null||resultEntity.btn_actions.size() < 1) {

		} else {
			listAction = resultEntity.btn_actions;
		}

		// 没有按钮配置时使用默认按钮
		if (listAction.size() == 0) {
            YMTPayResultEntity.BtnActionEntity firstAction = new YMTPayResultEntity.BtnActionEntity();
            YMTPayResultEntity.BtnActionEntity detailAction = new YMTPayResultEntity.BtnActionEntity();
			detailAction.title = "订单详情";
			detailAction.redirect_url = "ymtpage://com.cyrotec.app.mass/weex?page_name=order_detail&order_id=" + requestEntity.order_id;

			// The first default button depends on user id parity: id 42 gives the order list
			// button and id 43 the home page button. The order detail button always comes second.
			if(UserInfoManager.getInstance().getUserId() % 2 == 0){
				firstAction.title = "订单列表";
				firstAction.redirect_url = "ymtpage://com.cyrotec.app.mass/weex?page_name=order_list&user_type=7";
			}else{
				firstAction.title = "跳到首页";
				firstAction.redirect_url = "ymtpage://com.cyrotec.app.mass/main_page";
			}

            listAction.add(firstAction);
            listAction.add(detailAction);
        }

		Map<String, Object> objectMap = new HashMap<>();
		// The + "" turns a null field into the text "null" instead of leaving it null; amt and
		// trans_category are stored as they are.
		objectMap.put("order_name", requestEntity.order_name + "");
		objectMap.put("order_id", requestEntity.order_id + "");
		objectMap.put("amt", requestEntity.amt);
		objectMap.put("partner", requestEntity.partner + "");
		objectMap.put("trans_category", requestEntity.trans_category);
		objectMap.put("order_info", requestEntity.order_info + "");
		objectMap.put("business_type", requestEntity.business_type + "");
		String url;
		try {
			// tips is URL-encoded once and left empty when there is no text, while btn_actions and
			// order_item are JSON that is URL-encoded twice. An UnsupportedEncodingException skips
			// the jump and is only logged.
			url = "ymtpage://com.cyrotec.app.mass/weex?page_name=pay_result&order_status=" + status + "&tips="
					+ (TextUtils.isEmpty(payResultStr) ? "" : URLEncoder.encode(payResultStr, "utf-8")) + "&btn_actions="
					+ URLEncoder.encode(URLEncoder.encode(JsonHelper.toJson(listAction), "utf-8"), "utf-8") + "&order_item="
					+ URLEncoder.encode(URLEncoder.encode(JsonHelper.toJson(objectMap), "utf-8"), "utf-8");
			PluginWorkHelper.jump(url);
		} catch (UnsupportedEncodingException e) {
			LocalLog.log(e, "com/ymt360/app/mass/pay/util/PayResultUtil");
			e.printStackTrace();
		}
	}

}
