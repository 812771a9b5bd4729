/*
 * Keeps experiment preferences. loadSellerTestConfig first normalizes the stored seller publish
 * guide state, then fetches the seller test config; SellerTestCallback writes that response back
 * to the same preference keys. observeSupplyPublishSimple exposes the simplified supply publish
 * flag as a boolean on the main thread, and initNotificationDefault turns on always-on
 * notifications for devices that need them.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.MainPageApi;
import com.cyrotec.app.business.common.util.AlwaysOnNotificationUtil;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.utils.RxPrefrences;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 实验配置
 */
public class LoginTestConfManager {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Used in this class only to record that the always-on notification default was applied.
     */
    private static MMKV mmkv = MMKV.defaultMMKV();

    public final static int STATUS_DEFAULT = 0; //初始化
    public final static int STATUS_ENABLED = 1; //被开启

    /**
     * 加载配置
     */
    public static void loadSellerTestConfig() {
        //本地非关闭状态统一重置为引导状态
        RxPrefrences.forName("com.cyrotec.app.prefs").getInt(SELLER_PUBLISH_GUIDE_KEY, STATUS_UNSET)
                .subscribe(integer -> resetSellerPublishGuide(integer));

        //然后再发请求
        API.fetch(new MainPageApi.SellerTestRequest(), new SellerTestCallback(), "");
    }


    // 非关闭状态统一置为引导状态,关闭状态不做处理
    private static void resetSellerPublishGuide(Integer integer) {
        // STATUS_DEFAULT equals STATUS_OFF (both 0), so an off value is left alone; any other
        // value becomes STATUS_GUIDE (2), including STATUS_UNSET (-1) for a missing key.
        if (integer==STATUS_DEFAULT){
            return;
        }
        RxPrefrences.forName("com.cyrotec.app.prefs").putInt(SELLER_PUBLISH_GUIDE_KEY, STATUS_GUIDE);
    }

    /**
     * 保存卖家发布引导状态
     *
     * @param status
     */
    public static void saveSellerPublishGuide(int status) {
        RxPrefrences.forName("com.cyrotec.app.prefs").putInt(SELLER_PUBLISH_GUIDE_KEY, status);
    }

    public static final String SELLER_PUBLISH_GUIDE_KEY = "seller_publish_guide_new"; //卖家发布引导配置key
    public static final String SUPPLY_PUBLISH_SIMPLE_KEY = "supply_publish_simple"; //是否简化供应发布
    public static final int STATUS_UNSET = -1; //未设定
    public static final int STATUS_OFF = 0;//关闭
    public static final int STATUS_ON = 1;//开启
    public static final int STATUS_GUIDE = 2;//引导


    public static Observable<Boolean> observeSupplyPublishSimple() {

        // A missing key reads as STATUS_OFF, so the flag defaults to false; only STATUS_ON (1)
        // maps to true, and STATUS_GUIDE (2), for example, gives false.
        return RxPrefrences.forName("com.cyrotec.app.prefs").getInt(SUPPLY_PUBLISH_SIMPLE_KEY, STATUS_OFF)
                .observeOn(AndroidSchedulers.mainThread())
                .map(integer -> isSupplyPublishSimple(integer));
    }

    private static Boolean isSupplyPublishSimple(Integer integer) {
        if(integer!=STATUS_ON){
            return false;
        }
        return true;
    }

    public static void initNotificationDefault(){
        //未开启常驻通知且设备满足条件时默认开启
        if(!AlwaysOnNotificationUtil.isNotificationAlwaysOn()
                && BaseYMTApp.getApp().getPhoneInfo().needAlwaysOnNotification()){
            // Records that the default was applied, then switches on the notification and the
            // double ringtone.
            mmkv.encode("hasSetNotificationDefaultAlwayOn",  true);
            AlwaysOnNotificationUtil.setNotificationAlwaysOn(true);
            AlwaysOnNotificationUtil.setDoubleRingtoneOnNewMessage(true);
        }
    }
}
