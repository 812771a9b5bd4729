/*
 * Plugin-level string tags, each naming a business entry point such as a call source, order screen
 * or publish flow, plus two long scene ids. All are compile-time constants.
 */
package com.cyrotec.app.business;

import com.cyrotec.app.BaseAppConstants;

/**
 * 插件业务级常量类
 */
public class PluginAppConstants extends BaseAppConstants {
	//name card
	public static final String nameCardTag = "name_card";

	//shop
	public static final String userShopTag = "user_shop";

	//我的关注客户
	public static final String myFocusedClientTag = "my_focused_client";

	//我的最近拨打电话
	public static final String myRecentCallTag = "my_recent_call";

	//订单详情
	public static final String orderDetailTag = "order_detail";

	//买家退款通知
	public static final String buyerRefundNoticeTag = "buyer_refund_notice";

	//订单里程碑
	public static final String orderMilestoneTag = "order_milestone";

	//退款详情
	public static final String refundDetailTag = "refund_detail";

	//用户圈子列表
	public static final String userCircleListTag = "user_circle_list";

	//动态详情电话
	public static final String dynamicDetailCallTag = "dynamic_detail_call";

	//寻宝
	public static final String xunbaoTag = "xunbao";

	//imc 电话
	public static final String imcCallTag = "imc_call";

	/**
	 * Unlike the string tags around them, the two scene ids are long values, given here as the
	 * plain literals 157 and 155.
	 */
	public static final long latestSceneId = 157;

	public static final long previousSceneId = 155;

	public static final String publishSupplyNowTag = "publish_supply_now";

	public static final String publishSupplyLaterTag = "publish_supply_later";

	public static final String qualityMatchTag = "quality_match";

	/**
	 * Four further tags with no comment of their own; like the rest, they are plain lowercase
	 * strings.
	 */
	public static final String supermarketTag = "supermarket";
	public static final String marketTag = "market";
	public static final String factoryTag = "factory";
	public static final String exportTag = "export";
}
