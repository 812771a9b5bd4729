/*
 * Process-wide business constants plus a few mutable static fields (flags, a payment channel, a
 * count map and a config map) that any caller can read or replace. Nothing here synchronizes
 * access.
 */
package com.cyrotec.app.business;

import androidx.collection.ArrayMap;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.business.common.entity.ConfigEntity;

import java.util.LinkedHashMap;

public class AppConstants extends BaseAppConstants {
	public static boolean enabled = true;
	public static String quickPayChannel = "LIANLIANQUICKPAY"; //默认是联连快速支付
	public static final int maxCount = 10;

	public static final int maxSize = 100;

	public static final int defaultType = 1;
	public static final String purchaseQuoteType = "caigou_baojia";
	public static final String supplyType = "gongying";

    public static final String orderToBuyerType = "dingdan_to_buyer";;
    public static final String orderToSellerType = "dingdan_to_seller";

	public static final int typeTwo = 2;
	public static final int typeOne = 1;
	/**
	 * Absent keys read as null rather than 0, so callers must unbox with care.
	 */
	public static ArrayMap<String, Integer> counts = new ArrayMap<String, Integer>();
	/**
	 * LinkedHashMap keeps insertion order, so iterating configs returns entries in the order they
	 * were put.
	 */
	public static LinkedHashMap<String, ConfigEntity> configs = new LinkedHashMap<String, ConfigEntity>();
	public static boolean active = true;
}
