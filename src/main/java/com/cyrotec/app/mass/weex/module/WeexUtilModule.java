/*
 * Weex module that offers native services to JS pages: URL navigation, adverts and ad tracking,
 * login checks, phone-book and follow lists, file and image upload, location and permissions,
 * phone calls, OCR, QR scanning and status-bar styling. Many JS methods answer at once through a
 * JSCallback. Others start an activity for result and keep the callback in a field;
 * onActivityResult later matches the request code and answers that stored callback. The async
 * helpers in the WeexUtilModule$N classes hold a reference back to this module and read or clear
 * its subscription and callback fields. Each method first offers the call to PatchProxy and skips
 * its own body when a patch reports it handled the call.
 */
package com.cyrotec.app.mass.weex.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.ad.apiEntity.AdvertEntity;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.call.manager.CallTransferManager;
import com.cyrotec.app.business.call.utils.CallUtil;
import com.cyrotec.app.business.common.api.MainPageApi;
import com.cyrotec.app.business.common.api.SmsVerifyApi;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.business.common.manager.FeedbackManager;
import com.cyrotec.app.business.common.manager.LocationProviderManager;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.business.upload.manager.FileUploadManager;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.RxAPI;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.apiEntity.YmtTagEntity;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.weex.activity.WXPageActivity;
import com.cyrotec.app.mass.weex.entity.WeexException;
import com.cyrotec.app.mass.weex.util.ScreenUtil;
import com.cyrotec.app.mass.weex.util.WeexStatUtil;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.pageevent.PageEventActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.bar.StatusBarUtil;
import com.cyrotec.app.ui.bar.StatusbarColorUtils;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.OSUtil;
import com.cyrotec.app.utils.ListUtil;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class WeexUtilModule extends WXModule {
    /**
     * Request codes for pages started for result. onActivityResult compares them with the returned
     * request code to decide which stored callback receives the reply.
     */
    private static final int REQUESTCODE_MARKET = 1;
    private static final int REQUESTCODE_LOCATION = 2;
    private static final int REQUESTCODE_CHOOSE_MAP = 3;
    private static final int REQUESTCODE_SCAN_CODE = 7709;
    private static final int REQUESTCODE_CHECK_PSW = 7708;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One subscription per pending phone-book or follow request. The matching WeexUtilModule$N
     * handler unsubscribes and nulls its field when the result arrives, so a second request made
     * before the first answers overwrites the field.
     */
    Subscription focusSubscription, addFocusSubscription, removeFocusSubscription, CheckPhoneBookSubscription,
            addPhoneBookSubscription;
    /**
     * Created lazily by checkFileUploadManager; call that method before touching this field.
     */
    FileUploadManager fileUploadManager;
    /**
     * Shared by chooseMarket and chooseLocation. onActivityResult answers it for either request
     * code, so a second picker opened before the first returns takes over the callback.
     */
    JSCallback chooseMarketCallBack;
    JSCallback chooseMapCallBack;
    /**
     * Set by the three-argument openUrlForResult. onActivityResult answers it for every
     * non-cancelled result except the three request codes routed to the file uploader, and also on
     * cancel.
     */
    JSCallback onActivityResultCallback;
    /**
     * Answered with upload results through WeexUtilModule$1 and with "cancel" by onActivityResult;
     * each uploadFile, uploadImage or pickLocalImg call replaces it.
     */
    JSCallback uploadImageCallback;
    /**
     * Answered with invokeAndKeepAlive, so a single registered callback can receive several scan
     * results.
     */
    JSCallback codeScanCallBack;
    /**
     * Registered on the first uploadFile call only and unregistered in onActivityDestroy.
     */
    private BroadcastReceiver recordDoneReceiver;
    CompositeSubscription mSubscription = new CompositeSubscription();
    Map<String, Subscription> mRegister = new HashMap<String, Subscription>();
    /**
     * True while a pick or upload started here waits for its activity result. onActivityResult
     * hands the upload request codes to the uploader only while it is set, and clears it after
     * doing so or on any cancel.
     */
    boolean uploadFromThisClass = false;
    /**
     * Set by registOcrPagePop and used by invokeOcrPagePop when the event binder delivers an OCR
     * event.
     */
    private JSCallback ocrPageCallBack;
    /**
     * Set by checkPassWord and answered in onActivityResult under REQUESTCODE_CHECK_PSW.
     */
    private JSCallback checkPasswordCallback;


    /**
     * Hands the URL to PluginWorkHelper unchanged; JS gets no reply.
     */
    @JSMethod
    public void openUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8863, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrl(url);
    }

    /**
     * Fetches the advert for adPosition and sends its data to JS as a JSON string. The lambdas
     * pass null and true to PatchProxy, as they are static and have no instance to patch.
     */
    @JSMethod
    public void fetchAd(final int adPosition, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(adPosition), callback}, this, changeQuickRedirect, false, 8864, new Class[]{Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null responses and responses with a status error are dropped by this filter, so the
        // callback then never fires.
        RxAPI.fetch(new MainPageApi.AdvertFetchRequest(adPosition), (View) null).filter(response -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 8931, new Class[]{MainPageApi.AdvertFetchResponse.class}, Boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return !(response == null || response.isStatusError());
        }).subscribe(response -> {
            if (PatchProxy.proxy(new Object[]{callback, response}, null, changeQuickRedirect, true, 8930, new Class[]{JSCallback.class, MainPageApi.AdvertFetchResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only response.data is serialised, through the instrumented Gson wrapper, so JS sees
            // the AdvertEntity and none of the response's status fields.
            final Gson gson = new Gson();
            AdvertEntity entity = response.data;
            callback.invoke(NBSGsonInstrumentation.toJson(gson, entity));
        });
    }

    /**
     * mode "realTime" calls sendTrack and any other mode calls recordTrack, with the same
     * arguments. The kind passed is 1 for type "show" with ymtAnalytics above 1, otherwise 2 when
     * ymtAnalytics is 1 or 2, otherwise nothing is tracked. Examples: "show" with 3 gives 1;
     * "show" with 1 gives 2; "click" with 2 gives 2; "click" with 3 or 0 tracks nothing.
     */
    @JSMethod
    public void dataStatUploadWithType(String type, int ad_id, String channel_id, int ymtAnalytics, String ad_location, String mode, long duration) {
        if (PatchProxy.proxy(new Object[]{type, new Integer(ad_id), channel_id, new Integer(ymtAnalytics), ad_location, mode, new Long(duration)}, this, changeQuickRedirect, false, 8865, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("dataStatUploadWithType", "duration:" + duration);
        if ("realTime".equals(mode)) {
            if ("show".equals(type) && ymtAnalytics > 1) {
                AdvertTrackUtil.getInstance().sendTrack(ad_id, 1, channel_id, duration);
            } else if (ymtAnalytics > 0 && ymtAnalytics < 3) {
                AdvertTrackUtil.getInstance().sendTrack(ad_id, 2, channel_id, duration);
            }
        } else {
            if ("show".equals(type) && ymtAnalytics > 1) {
                AdvertTrackUtil.getInstance().recordTrack(ad_id, 1, channel_id, duration);
            } else if (ymtAnalytics > 0 && ymtAnalytics < 3) {
                AdvertTrackUtil.getInstance().recordTrack(ad_id, 2, channel_id, duration);
            }
        }
    }

    /**
     * No callback is stored here, so the result reaches JS only if an earlier three-argument call
     * left onActivityResultCallback set.
     */
    @JSMethod
    public void openUrlForResult(String url, int requestCode) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(requestCode)}, this, changeQuickRedirect, false, 8866, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrlForResult(url, requestCode);
    }

    /**
     * 选择当前位置
     */
    @JSMethod
    public void chooseMapLocation(JSCallback callback) {
        // The map picker's result comes back in onActivityResult under REQUESTCODE_CHOOSE_MAP and
        // is sent as JSON with latitude, longitude, address and detail.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8867, new Class[]{JSCallback.class}, Void.TYPE).isSupported)
            return;
        PluginWorkHelper.openUrlForResult("ymtpage://com.cyrotec.app.mass/location_share", REQUESTCODE_CHOOSE_MAP);
        this.chooseMapCallBack = callback;
    }

    /**
     * The callback goes into a single field, so a second call made before the first result arrives
     * replaces it.
     */
    @JSMethod
    public void openUrlForResult(String url, int requestCode, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(requestCode), callback}, this, changeQuickRedirect, false, 8868, new Class[]{String.class, Integer.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrlForResult(url, requestCode);
        this.onActivityResultCallback = callback;
    }

    /**
     * Creates the uploader on first use and routes its results to uploadImageCallback through
     * WeexUtilModule$1; later calls keep the existing instance. Every use of fileUploadManager in
     * this module is preceded by a call to this method.
     */
    final void checkFileUploadManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (fileUploadManager == null) {
            fileUploadManager = new FileUploadManager();
            fileUploadManager.setWeexCallback(new WeexUtilModule$1(this));
        }
    }

    /**
     * 上传文件
     */
    @JSMethod
    public void uploadFile(String tag, int picMedia, boolean canRecord, boolean canLocalPick, boolean isSingle, JSCallback singleCallBack) {
        // Opens the picker dialog with the given media options and stores the callback for the
        // result. Setting uploadFromThisClass lets onActivityResult route the picker's activity
        // result to the uploader. On the first call only, WeexUtilModule$2 is registered for the
        // recorder broadcasts, so a recorded video is uploaded as well.
        if (PatchProxy.proxy(new Object[]{tag, new Integer(picMedia), new Byte(canRecord ? (byte) 1 : (byte) 0), new Byte(canLocalPick ? (byte) 1 : (byte) 0), new Byte(isSingle ? (byte) 1 : (byte) 0), singleCallBack}, this, changeQuickRedirect, false, 8870, new Class[]{String.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadFromThisClass = true;
        checkFileUploadManager();
        fileUploadManager.showWeexPickerDialog(tag, picMedia, canRecord, canLocalPick, isSingle);
        this.uploadImageCallback = singleCallBack;

        // The receiver is registered once per module and stays registered until onActivityDestroy.
        if (recordDoneReceiver == null) {
            recordDoneReceiver = new WeexUtilModule$2(this);
            IntentFilter intentFilter = new IntentFilter("INTENT_VIDEO_RECORDER_DONE");
            intentFilter.addAction("INTENT_REMOVED_RECORDED");
            intentFilter.addAction("INTENT_VIDEO_RECORDER_QUPAI_INIT_FAILED");
            LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).registerReceiver(recordDoneReceiver, intentFilter);
        }
    }

    @Override
    public void onActivityDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8871, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityDestroy();
        // Only the recorder receiver is released in this method; pending subscriptions and stored
        // callbacks are left as they are.
        if (recordDoneReceiver != null) {
            LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).unregisterReceiver(recordDoneReceiver);
        }
    }

    @JSMethod
    public void checkInPhoneBook(long phone, final JSCallback callback) {
        // The check's subscription is kept in CheckPhoneBookSubscription until WeexUtilModule$3
        // clears it and replies.
        if (PatchProxy.proxy(new Object[]{new Long(phone), callback}, this, changeQuickRedirect, false, 8872, new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A zero phone returns before any request, so JS gets no reply at all.
        if (phone == 0) return;
        CheckPhoneBookSubscription = PluginWorkHelper.checkInPhoneBook(phone, new WeexUtilModule$3(this, callback));
    }

    /**
     * WeexUtilModule$4 releases addPhoneBookSubscription and sends the Boolean result. Unlike
     * checkInPhoneBook, a zero phone is not filtered out here.
     */
    @JSMethod
    public void addInPhoneBook(long phone, String phoneName, String tag, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(phone), phoneName, tag, callback}, this, changeQuickRedirect, false, 8873, new Class[]{Long.TYPE, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        addPhoneBookSubscription = PluginWorkHelper.addToPhoneBook(phone, phoneName, new WeexUtilModule$4(this, callback), tag);
    }

    /**
     * Same flow as uploadFile with fixed picker options, but without registering the recorder
     * receiver. SavedPicPath is emptied after the dialog is requested.
     */
    @JSMethod
    public void uploadImage(String tag, JSCallback singleCallBack) {
        if (PatchProxy.proxy(new Object[]{tag, singleCallBack}, this, changeQuickRedirect, false, 8874, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadFromThisClass = true;
        checkFileUploadManager();
        fileUploadManager.showWeexPickerDialog(tag, 1, false, true, true);
        this.uploadImageCallback = singleCallBack;
        SavedPicPath.getInstance().removeList();
    }

    /**
     * Opens the gallery on the current activity for up to maxCount images. uploadFromThisClass is
     * set so that onActivityResult hands a matching upload request code to the uploader, and
     * SavedPicPath is emptied.
     */
    @JSMethod
    public void pickLocalImg(int maxCount, boolean compress, JSCallback singleCallBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(maxCount), new Byte(compress ? (byte) 1 : (byte) 0), singleCallBack}, this, changeQuickRedirect, false, 8875, new Class[]{Integer.TYPE, Boolean.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadFromThisClass = true;
        TakePhotoManager.getInstance().launchGallery(BaseYMTApp.getApp().getCurrentActivity(), maxCount, compress);
        this.uploadImageCallback = singleCallBack;
        SavedPicPath.getInstance().removeList();
    }

    /**
     * uiThread = false lets the JS thread call this and receive the boolean as a return value; the
     * callback overload below sends the same value asynchronously.
     */
    @JSMethod(uiThread = false)
    public boolean toLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8876, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PhoneNumberManager.getInstance().toLogin("", BaseYMTApp.getApp().getCurrentActivity());
    }

    /**
     * A null callback still skips the login call entirely, so nothing is started.
     */
    @JSMethod
    public void toLogin(JSCallback singleCallBack) {
        if (PatchProxy.proxy(new Object[]{singleCallBack}, this, changeQuickRedirect, false, 8877, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (singleCallBack != null) {
            singleCallBack.invoke(PhoneNumberManager.getInstance().toLogin("", BaseYMTApp.getApp().getCurrentActivity()));
        }
    }

    /**
     * Synchronous form: the login state is returned directly to the JS thread.
     */
    @JSMethod(uiThread = false)
    public boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8878, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PhoneNumberManager.getInstance().isLogin();
    }

    /**
     * A null callback skips the check and sends nothing.
     */
    @JSMethod
    public void isLogin(JSCallback singleCallBack) {
        if (PatchProxy.proxy(new Object[]{singleCallBack}, this, changeQuickRedirect, false, 8879, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (singleCallBack != null) {
            singleCallBack.invoke(PhoneNumberManager.getInstance().isLogin());
        }


    }

    @JSMethod
    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 8880, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.info("weex_log", msg);
    }

    /**
     * The reply is JSON with market_name and market_id, built in onActivityResult when
     * REQUESTCODE_MARKET returns resultCode 1.
     */
    @JSMethod
    public void chooseMarket(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8881, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        chooseMarketCallBack = callback;
        PluginWorkHelper.chooseLocation(true, false, true, REQUESTCODE_MARKET);
    }

    /**
     * Shares chooseMarketCallBack with chooseMarket; the reply is JSON with location_name and the
     * most specific nonzero region id.
     */
    @JSMethod
    public void chooseLocation(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8882, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        chooseMarketCallBack = callback;
        PluginWorkHelper.chooseLocation(false, true, true, REQUESTCODE_LOCATION);
    }

    /**
     * 扫描二维码
     *
     * @param title          二维码扫码标题
     * @param format         二维码格式
     * @param codeScanbackJs 结果回调
     */
    @JSMethod
    public void scanCode(String title, String format, JSCallback codeScanbackJs) {
        // The scan page's result is read from the result_str extra under REQUESTCODE_SCAN_CODE and
        // passed on with invokeAndKeepAlive.
        if (PatchProxy.proxy(new Object[]{title, format, codeScanbackJs}, this, changeQuickRedirect, false, 8883, new Class[]{String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.codeScanCallBack = codeScanbackJs;
        PluginWorkHelper.openUrlForResult("ymtpage://com.cyrotec.app.mass/qrcode_scan?format=" + format + "&title=" + title, REQUESTCODE_SCAN_CODE);
    }

    /**
     * OCR 识别结果回调
     */
    @JSMethod
    public void registOcrPagePop(JSCallback ocrPageCallBack) {
        // Stores the callback and binds this module to the event bus, so
        // WeexUtilModule$$EventBinder routes each "ocr_got_result" event to invokeOcrPagePop.
        if (PatchProxy.proxy(new Object[]{ocrPageCallBack}, this, changeQuickRedirect, false, 8884, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ocrPageCallBack = ocrPageCallBack;
        RxEvents.getInstance().binding(this);
    }

    /**
     * Called by the event binder for each OCR event; nothing happens until registOcrPagePop has
     * stored a callback.
     */
    public void invokeOcrPagePop(String ocrResults) {
        if (PatchProxy.proxy(new Object[]{ocrResults}, this, changeQuickRedirect, false, 8885, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ocrPageCallBack != null) {
            ocrPageCallBack.invoke(null);
        }
    }

    /**
     * Dispatches activity results in two independent stages. First, a matching request code
     * answers its own callback: the market and location pickers need resultCode 1, while the map,
     * scan and password pages need RESULT_OK. Second, any result that is not RESULT_CANCELED goes
     * either to onActivityResultCallback or, for codes 1111, 2222 and 9877 while
     * uploadFromThisClass is set, to the file uploader. A cancel resets the upload flag and
     * answers both generic callbacks with "cancel".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8886, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // resultCode 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so these two pickers
        // must return that code for a reply to be sent.
        if (resultCode == 1 && requestCode == REQUESTCODE_MARKET) {
            String strLocationFullName = data.getStringExtra("result_extra_location_fullname");
            LocationEntity location = data.getParcelableExtra("result_extra_location");
            if (chooseMarketCallBack != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("market_name", strLocationFullName);
                    jsonObject.put("market_id", location.getMarketId());

                } catch (JSONException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
                    e.printStackTrace();
                }
                chooseMarketCallBack.invoke(NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        } else if (resultCode == 1 && requestCode == REQUESTCODE_LOCATION) {
            String strLocationFullName = data.getStringExtra("result_extra_location_fullname");
            LocationEntity location = data.getParcelableExtra("result_extra_location");
            if (chooseMarketCallBack != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("location_name", strLocationFullName);
                    // Picks the most specific nonzero id: county 0, city 110100 and province
                    // 110000 give 110100; when county and city are both 0 the province id is used,
                    // even if it is 0 too.
                    jsonObject.put("location_id", location.getCounty_id() != 0 ? location.getCounty_id() : location.getCity_id() != 0 ? location.getCity_id() : location.getProvince_id());

                } catch (JSONException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
                    e.printStackTrace();
                }
                chooseMarketCallBack.invoke(NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CHOOSE_MAP) {
            // Without extras no JSON is built and chooseMapCallBack is not answered.
            if (data != null && data.getExtras() != null) {

                // Missing coordinates default to 0.0, so JS cannot tell an absent value from a
                // real zero.
                double latitude = data.getDoubleExtra("latitude", 0d);
                double longitude = data.getDoubleExtra("longitude", 0d);
                String address = data.getStringExtra("address");
                String detail = data.getStringExtra("detail");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("latitude", latitude);
                    jsonObject.put("longitude", longitude);
                    jsonObject.put("address", address);
                    jsonObject.put("detail", detail);
                } catch (JSONException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
                    e.printStackTrace();
                }
                chooseMapCallBack.invoke(NBSJSONObjectInstrumentation.toString(jsonObject));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_SCAN_CODE) {
            if (data == null) return;
            String result = data.getStringExtra("result_str");
            if (codeScanCallBack != null) {
                // invokeAndKeepAlive keeps the JS callback usable, so later scans can answer the
                // same callback.
                codeScanCallBack.invokeAndKeepAlive(result);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE_CHECK_PSW) {
            if (data == null) return;
            String password = data.getStringExtra("CAPTCHA_KEY");
            if (checkPasswordCallback != null) {
                // Only the form produced by StringUtil.encodePassword reaches JS, never the raw
                // CAPTCHA_KEY value.
                checkPasswordCallback.invokeAndKeepAlive(StringUtil.encodePassword(password));
            }
        }
        // This stage runs after the branch above, so a market, map, scan or password result also
        // reaches onActivityResultCallback when one is set.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Codes 1111, 2222 and 9877 skip the generic callback; they reach the uploader only
            // while uploadFromThisClass is true and are otherwise ignored.
            if (requestCode != 1111 && requestCode != 2222 && requestCode != 9877) {
                if (onActivityResultCallback != null) {
                    final Map<String, Object> _resultData = new HashMap<String, Object>();
                    if (data != null && data.getExtras() != null) {
                        // Every extra is copied into a map and sent as one JSON object; a result
                        // with no intent or no extras sends "cancel" instead.
                        for (String key : data.getExtras().keySet()) {
                            _resultData.put(key, data.getExtras().get(key));
                        }
                        onActivityResultCallback.invoke(JsonHelper.toJson(_resultData));
                    } else if (onActivityResultCallback != null) {
                        onActivityResultCallback.invoke("cancel");
                    }
                }
            } else if (uploadFromThisClass) {
                // The uploader is created if needed and receives the result once; clearing the
                // flag afterwards means a later result with the same code is ignored.
                checkFileUploadManager();
                fileUploadManager.handleWeexActivityResult(requestCode, resultCode, data, null);
                uploadFromThisClass = false;

            }
        } else {
            // A cancel answers both generic callbacks, even when only one of them belongs to the
            // request that was cancelled.
            uploadFromThisClass = false;
            if (onActivityResultCallback != null) {
                onActivityResultCallback.invoke("cancel");
            }
            if (uploadImageCallback != null) {
                uploadImageCallback.invoke("cancel");
            }
        }

    }

    /**
     * JS entry point for error reports; all work happens in uploadException.
     */
    @JSMethod
    public void uploadLogID(String logid, String path, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{logid, path, errorMsg}, this, changeQuickRedirect, false, 8887, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        uploadException(logid, path, errorMsg);
    }


    /**
     * Reads the page name, version and business from the current activity when it is a
     * WXPageActivity and leaves them empty otherwise. The error then goes two ways: to
     * WeexStatUtil with path and message, and to the crash reporter as a WeexException that also
     * carries logid and "name@version". For logid "a1", page "home", version 3, path "p" and error
     * "e", the exception text reads "logid: a1; \npagename: home@3; \npath: p; \nerror:e".
     */
    public static void uploadException(String logid, String path, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{logid, path, errorMsg}, null, changeQuickRedirect, true, 8888, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String pageInfo = "", pageVersion = "", pageBuiness = "";
        Activity activity = BaseYMTApp.getApp().getCurrentActivity();
        if (activity instanceof WXPageActivity) {
            WXPageActivity wxPageActivity = (WXPageActivity) activity;
            pageInfo = wxPageActivity.getStatPageName();
            pageVersion = wxPageActivity.getWeexVersion() + "";
            pageBuiness = wxPageActivity.getBusiness() + "";
        }

        WeexStatUtil.getInstance().reportError(pageInfo, pageVersion, pageBuiness, "path: " + path + "; \nerror:" + errorMsg);

        // postCatchedException records the exception without crashing the app.
        CrashReport.postCatchedException(new WeexException("logid: " + logid + "; \npagename: " + pageInfo + "@" + pageVersion + "; \npath: " + path + "; \nerror:" + errorMsg));
    }

    @JSMethod
    public void quickLogin(String phoneNumber, final JSCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{phoneNumber, jsCallback}, this, changeQuickRedirect, false, 8889, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast expects the current activity to be a PageEventActivity; a null activity reaches
        // the check below and answers "fail" at once.
        PageEventActivity activity = (PageEventActivity) BaseYMTApp.getApp().getCurrentActivity();
        if (activity == null) {
            jsCallback.invoke("fail");
            return;
        }
        if (activity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) activity).hideImm();
        }
        // The progress dialog must be shown before the request, because every response path in
        // WeexUtilModule$5 dismisses it.
        DialogHelper.showProgressDialogWithoutMessage(activity);
        API.fetch(new SmsVerifyApi.GetSmsCaptchaRequest(phoneNumber), new WeexUtilModule$5(this, activity, phoneNumber, jsCallback), BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * Opens the setUserInfo action first and the goUdAuth action second, with the same two values
     * concatenated into both query strings; goUdPrePost and requestPreAuth follow the same
     * two-step pattern.
     */
    @JSMethod
    public void goUdAuth(String user_name, String id_no) {
        if (PatchProxy.proxy(new Object[]{user_name, id_no}, this, changeQuickRedirect, false, 8890, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.ocr/setUserInfo?user_name=" + user_name + "&id_no=" + id_no);
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.face_ocr/goUdAuth?user_name=" + user_name + "&id_no=" + id_no);
    }

    @JSMethod
    public void goUdPrePost(String user_name, String id_no) {
        if (PatchProxy.proxy(new Object[]{user_name, id_no}, this, changeQuickRedirect, false, 8891, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.ocr/setUserInfo?user_name=" + user_name + "&id_no=" + id_no);
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.face_ocr/goUdPrePost?user_name=" + user_name + "&id_no=" + id_no);
    }

    @JSMethod
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        YmtComponentActivity.killSelf();
    }

    @JSMethod
    public void requestPreAuth(String user_name, String id_no) {
        if (PatchProxy.proxy(new Object[]{user_name, id_no}, this, changeQuickRedirect, false, 8893, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.ocr/setUserInfo?user_name=" + user_name + "&id_no=" + id_no);
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.face_ocr/appPreAuth?user_name=" + user_name + "&id_no=" + id_no);
    }

    /**
     * When the user is not logged in this returns without starting anything, and JS gets no
     * signal.
     */
    @JSMethod
    public void doGoIM(long mPhone, String content, String shop_type) {
        if (PatchProxy.proxy(new Object[]{new Long(mPhone), content, shop_type}, this, changeQuickRedirect, false, 8894, new Class[]{Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!PhoneNumberManager.getInstance().isLogin()) {
            return;
        }
        PluginWorkHelper.goIM(mPhone, content, shop_type);
    }

    /**
     * drug_type is passed as a string and also parsed as a long; "12" gives 12L, while a
     * non-numeric value throws NumberFormatException, which the catch logs, so no call is made.
     */
    @JSMethod
    public void doCallPhone(String drug_type, String phoneNumber) {
        if (PatchProxy.proxy(new Object[]{drug_type, phoneNumber}, this, changeQuickRedirect, false, 8895, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CallTransferManager.getInstance().callPhone(BaseYMTApp.getApp().getCurrentActivity(), phoneNumber, drug_type, Long.parseLong(drug_type));
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
    }

    @JSMethod
    public void checkPassWord(JSCallback checkPasswordCallBack) {
        if (PatchProxy.proxy(new Object[]{checkPasswordCallBack}, this, changeQuickRedirect, false, 8896, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checkPasswordCallback = checkPasswordCallBack;
        PluginWorkHelper.openUrlForResult("ymtpage://com.cyrotec.app.mass/input_password", REQUESTCODE_CHECK_PSW);
    }

    @JSMethod
    public void doCallSerive() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {

            CallUtil.dialNumber(BaseYMTApp.getApp().getCurrentActivity(), ClientConfigManager.getBidAdServicePhone());
        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
            e.printStackTrace();
        }
    }

    /**
     * Requests fine location with fixed texts; through WeexUtilModule$6, both a grant and a
     * refusal lead to getActLocation, which answers with an address string.
     */
    @JSMethod
    public void getBDLocation(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8898, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setReason("授权青禾货运司机app位置权限，助您获得当地商机。").setSettingReason("请在“权限”设置中开启定位权限，助您获得当地商机。").setPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}).request(new WeexUtilModule$6(this, callback));
    }

    /**
     * Same permission request as getBDLocation, but the follow-up is getPictureLocation, which
     * answers with a JSON string of region fields.
     */
    @JSMethod
    public void fetchLocationInfo(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8899, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setReason("授权青禾货运司机app位置权限，助您获得当地商机。").setSettingReason("请在“权限”设置中开启定位权限，助您获得当地商机。").setPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}).request(new WeexUtilModule$7(this, callback));
    }

    /**
     * Each call creates its own LocationProvider, and WeexUtilModule$8 replies with the region
     * fields.
     */
    final void getPictureLocation(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8900, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new LocationProvider().locate(BaseYMTApp.getContext(), new WeexUtilModule$8(this, callback));
    }

    /**
     * 获取权限
     */
    @JSMethod
    public void getPermissions(String reason, String settingReason, String permission, JSCallback jsCallback) {
        // Requests the single permission with the caller's texts; WeexUtilModule$9 replies true on
        // a grant and false on a refusal.
        if (PatchProxy.proxy(new Object[]{reason, settingReason, permission, jsCallback}, this, changeQuickRedirect, false, 8901, new Class[]{String.class, String.class, String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setReason(reason).setSettingReason(settingReason).setPermissions(new String[]{permission}).request(new WeexUtilModule$9(this, permission, jsCallback));
    }

    /**
     * Reports true only when the permission is granted to the current activity and GPS is enabled.
     * The GPS check applies to every permission, so a granted camera permission with GPS off still
     * reports false.
     */
    @JSMethod
    public void checkPermisson(String permission, JSCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{permission, jsCallback}, this, changeQuickRedirect, false, 8902, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean permissonState = false;
        if (ActivityCompat.checkSelfPermission(BaseYMTApp.getApp().getCurrentActivity(), permission) == PackageManager.PERMISSION_GRANTED &&//检验该权限是否已经获得
                LocationProviderManager.getInstance().checkGpsEnabled()//检查 GPS是否打开
        ) {
            permissonState = true;
        }
        Log.i("weex check permisson", "permisson: " + permission + " " + (permissonState ? "ganted" : "cancel"));
        jsCallback.invoke(permissonState);
    }

    /**
     * A synchronous exception from locate answers with a fixed placeholder text; otherwise
     * WeexUtilModule$10 answers with the address when one arrives.
     */
    final void getActLocation(final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8903, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            new LocationProvider().locate(BaseYMTApp.getContext(), new WeexUtilModule$10(this, callback));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
            callback.invoke("未知地址");
        }
    }

    /**
     * Passes yhUid to the same PluginWorkHelper.checkInPhoneBook call that checkInPhoneBook uses
     * and keeps the subscription in focusSubscription until WeexUtilModule$11 replies.
     */
    @JSMethod
    public void isFocus(long yhUid, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(yhUid), callback}, this, changeQuickRedirect, false, 8904, new Class[]{Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        focusSubscription = PluginWorkHelper.checkInPhoneBook(yhUid, new WeexUtilModule$11(this, callback));
    }

    /**
     * The name passed is always empty, and a null or empty desc becomes "", so the helper never
     * receives null for either.
     */
    @JSMethod
    public void addFocus(long yhUid, JSCallback callback, String desc) {
        if (PatchProxy.proxy(new Object[]{new Long(yhUid), callback, desc}, this, changeQuickRedirect, false, 8905, new Class[]{Long.TYPE, JSCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        addFocusSubscription = PluginWorkHelper.addToPhoneBook(yhUid, "", new WeexUtilModule$12(this, callback), TextUtils.isEmpty(desc) ? "" : desc);
    }

    /**
     * A null or empty desc becomes ""; WeexUtilModule$13 clears removeFocusSubscription and
     * replies.
     */
    @JSMethod
    public void removeFocus(long yhUid, JSCallback callback, String desc) {
        if (PatchProxy.proxy(new Object[]{new Long(yhUid), callback, desc}, this, changeQuickRedirect, false, 8906, new Class[]{Long.TYPE, JSCallback.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        removeFocusSubscription = PluginWorkHelper.removeFromPhoneBook(yhUid, new WeexUtilModule$13(this, callback), TextUtils.isEmpty(desc) ? "" : desc);
    }

    @JSMethod
    public void getDynamicTagStr(String tag, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{tag, callback}, this, changeQuickRedirect, false, 8907, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty tag returns without any reply. Otherwise JS gets the tag's full name, or ""
        // when the tag is unknown or its full name is empty.
        if (!TextUtils.isEmpty(tag)) {
            YmtTagEntity entity = YmtTagsConfigManager.getInstance().getTagByShortName(tag);
            if (callback != null && entity != null && !TextUtils.isEmpty(entity.name_full)) {
                callback.invoke(entity.name_full);
            } else if (callback != null) {
                callback.invoke("");
            }
        }
    }

    @JSMethod
    public void goToCheckImageVideo(ArrayList<VideoPicUploadEntity> imageVideoList, String content, int currentImage, String pageName) {
        if (PatchProxy.proxy(new Object[]{imageVideoList, content, new Integer(currentImage), pageName}, this, changeQuickRedirect, false, 8908, new Class[]{ArrayList.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is JSON-encoded and then URL-encoded, and content is URL-encoded, while
        // isAutoPlay is fixed to true. For currentImage 2 and pageName "p" the URL ends with
        // "&currentPage=2&from_page=p".
        PluginWorkHelper.openUrl("common_library/photo_album" + "?pages=" + URLEncoder.encode(JsonHelper.toJson(imageVideoList)) + "&content=" + URLEncoder.encode(content) + "&" +
                "isAutoPlay=true" + "&currentPage=" + currentImage + "&from_page=" + pageName);
    }

    /**
     * Requests fine location; through WeexUtilModule$14, both a grant and a refusal lead to
     * getBDLocationInfoHelp.
     */
    @JSMethod
    public void getBDLocationInfo(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8909, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().setReason("授权丰谷App位置权限，助您获得当地商机。").setSettingReason("请在“权限”设置中开启定位权限，助您获得当地商机。").setPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}).request(new WeexUtilModule$14(this, callback));
    }

    /**
     * The provider is passed to its own callback so that WeexUtilModule$15 can stop it when the
     * location arrives.
     */
    final void getBDLocationInfoHelp(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8910, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LocationProvider locationProvider = new LocationProvider();
        locationProvider.locate(BaseYMTApp.getContext(), new WeexUtilModule$15(this, locationProvider, callback));
    }

    @JSMethod
    public void supplyBrowse(String supplyId) {
        if (PatchProxy.proxy(new Object[]{supplyId}, this, changeQuickRedirect, false, 8911, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openUrl("ymtaction://com.cyrotec.app.mass.supply/supplyBrowse?supply_id=" + supplyId);
    }

    /**
     * Starts a call through CallTransferManager with the source "supply_detail"; WeexUtilModule$16
     * sends the kicked call's id back to JS.
     */
    @JSMethod
    public void call400WithPermissionCheck(String phone, long customerServiceId, final JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{phone, new Long(customerServiceId), callback}, this, changeQuickRedirect, false, 8912, new Class[]{String.class, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CallTransferManager.getInstance().callWithPermissionCheck(BaseYMTApp.getApp().getCurrentActivity(), "supply_detail", phone, customerServiceId, "", new WeexUtilModule$16(this, callback));
    }

    //拨打电话 && 通知服务端
    @JSMethod
    public void callNotifyServer(String phone, long supplyId, final JSCallback callback) {
        // Same source and flow as call400WithPermissionCheck, but calls callAndNotifyServer and
        // replies through WeexUtilModule$17.
        if (PatchProxy.proxy(new Object[]{phone, new Long(supplyId), callback}, this, changeQuickRedirect, false, 8913, new Class[]{String.class, Long.TYPE, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        CallTransferManager.getInstance().callAndNotifyServer(BaseYMTApp.getApp().getCurrentActivity(), "supply_detail", phone, supplyId, "", new WeexUtilModule$17(this, callback));
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process see
     * the favourite change.
     */
    @JSMethod
    public void sendSupplyFavoriteBroadcast(boolean mIsLiked, long supplyId) {
        if (PatchProxy.proxy(new Object[]{new Byte(mIsLiked ? (byte) 1 : (byte) 0), new Long(supplyId)}, this, changeQuickRedirect, false, 8914, new Class[]{Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new YMTIntent("favor_supply_changed");
        intent.putExtra("supply_id", supplyId);
        intent.putExtra("is_added", mIsLiked);
        LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).sendBroadcast(intent);

    }

    @JSMethod
    public void fetchCustomServicePeerUid(JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 8915, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // One of two fixed ids is chosen by whether the app reports a debug build.
        long peerUid = BaseYMTApp.getApp().isDebug() ? 515663L : 1255182L;
        if (callback != null) {
            callback.invoke(peerUid);
        }
    }

    @JSMethod
    public void setResult(String key, Map<String, Object> resultMap) {
        if (PatchProxy.proxy(new Object[]{key, resultMap}, this, changeQuickRedirect, false, 8916, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Values of the supported boxed types become typed extras; other types appear only inside
        // original_weex_result. resultMap is stored whole as Serializable, so it must be serializable. A
        // null resultMap still sets RESULT_OK with an empty intent.
        Intent intent = new Intent();
        if (resultMap != null) {
            for (Map.Entry<String, Object> entry : resultMap.entrySet()) {
                if (entry.getValue() instanceof String) {
                    intent.putExtra(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Integer) {
                    intent.putExtra(entry.getKey(), ((Integer) entry.getValue()).intValue());
                } else if (entry.getValue() instanceof Float) {
                    intent.putExtra(entry.getKey(), ((Float) entry.getValue()).floatValue());
                } else if (entry.getValue() instanceof Long) {
                    intent.putExtra(entry.getKey(), ((Long) entry.getValue()).longValue());
                } else if (entry.getValue() instanceof Double) {
                    intent.putExtra(entry.getKey(), ((Double) entry.getValue()).doubleValue());
                } else if (entry.getValue() instanceof Short) {
                    intent.putExtra(entry.getKey(), ((Short) entry.getValue()).shortValue());
                } else if (entry.getValue() instanceof Character) {
                    intent.putExtra(entry.getKey(), ((Character) entry.getValue()).charValue());
                } else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra(entry.getKey(), ((Boolean) entry.getValue()).booleanValue());
                }
            }
            intent.putExtra("weex_result_key", key);
            intent.putExtra("original_weex_result", (Serializable) resultMap);
        }
        // Without a current activity nothing is set, and the intent is discarded.
        if (BaseYMTApp.getApp().getCurrentActivity() != null) {
            BaseYMTApp.getApp().getCurrentActivity().setResult(Activity.RESULT_OK, intent);
        }

    }

    @JSMethod
    public void getMarketSearchHostory(String search, JSCallback callback) {
        if (PatchProxy.proxy(new Object[]{search, callback}, this, changeQuickRedirect, false, 8917, new Class[]{String.class, JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is observed on the main thread before the callback runs.
        YmtPluginPrefrences.getInstance().observeSearchHistory(search).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            if (PatchProxy.proxy(new Object[]{callback, list}, null, changeQuickRedirect, true, 8929, new Class[]{JSCallback.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // An empty list gives no reply, so JS cannot tell "no history" from a pending lookup.
            if (!ListUtil.isEmpty(list)) {
                callback.invoke(JsonHelper.toJson(list));
            }
        });
    }


    /**
     * Sent through LocalBroadcastManager, so only in-process receivers see it.
     */
    @JSMethod
    public void sendPraiseSuccessBroadcast(String dynamicId) {
        if (PatchProxy.proxy(new Object[]{dynamicId}, this, changeQuickRedirect, false, 8918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new YMTIntent("action_is_praise_success");
        intent.putExtra("dynamic_id", dynamicId);
        LocalBroadcastManager.getInstance(BaseYMTApp.getContext()).sendBroadcast(intent);
    }

    /**
     * 跳转客服聊天页面
     */
    @JSMethod
    public void goToService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FeedbackManager.getInstance().startFeedback(BaseYMTApp.getApp().getCurrentActivity());
    }

    @JSMethod
    public void handleImgVideo(String original, String type) {
        if (PatchProxy.proxy(new Object[]{original, type}, this, changeQuickRedirect, false, 8920, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoPicPreviewEntity entity = new VideoPicPreviewEntity();
        // Only "banner_video" and "banner_img" set a URL; any other type still posts an entity
        // with neither URL set.
        if ("banner_video".equals(type))
            entity.setV_url(original);
        else if ("banner_img".equals(type))
            entity.setPre_url(original);
        RxEvents.getInstance().post("show_image_video", entity);

    }

    /**
     * 获取保存插件是否存在
     */
    @JSMethod(uiThread = false)
    public boolean getPluginPackage(String pluginName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pluginName}, this, changeQuickRedirect, false, 8921, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when PluginManager returns a package for the name, false when it returns null.
        return PluginManager.getInstance().getPluginPackage(pluginName) == null ? false : true;
    }

    /**
     * 获取是否开通通知图标
     *
     * @return 开启:1; 关闭:0
     */
    @JSMethod(uiThread = false)
    public int getNotifycationEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8922, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            boolean isDisabled = OSUtil.getInstance().isNotificationDisabled();
            // XOR with 1 flips the disabled flag: disabled gives 1 ^ 1 = 0 and enabled gives 0 ^ 1
            // = 1. An exception from the check also returns 0.
            return (isDisabled ? 1 : 0) ^ 1;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/module/WeexUtilModule");
        }
        return 0;
    }

    @JSMethod
    public void setStatusBarColor(String insideColor, String statusColor, int transparency) {
        if (PatchProxy.proxy(new Object[]{insideColor, statusColor, new Integer(transparency)}, this, changeQuickRedirect, false, 8923, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        android.util.Log.d("setStatusBarColor", "状态栏文字颜色：" + insideColor + "，状态栏背景颜色：" + statusColor + "，状态栏背景透明度：" + transparency);

        int transparencyInt;
        // transparency is a percentage scaled to an alpha of 0 to 255: above 100 gives 255, 0 or
        // less gives 0, and anything else gives transparency * 255 / 100 with integer division, so
        // 50 gives 127 and 100 gives 255.
        if (transparency > 100) {
            transparencyInt = 255;
        } else if (transparency <= 0) {
            transparencyInt = 0;
        } else {
            transparencyInt = transparency * 255 / 100;
        }

        if (statusColor != null) {
            // The "transparent" keyword skips parseColor and ignores transparency, passing white
            // with alpha 0 to StatusBarUtil.setColor.
            if (statusColor.equals("transparent")) {
                StatusBarUtil.setColor(BaseYMTApp.getApp().getCurrentActivity(), BaseYMTApp.getApp().getCurrentActivity().getResources().getColor(
                        R.color.white), 0);
            } else {
                // Any other value goes to Color.parseColor, which throws IllegalArgumentException
                // for a string it cannot parse.
                StatusBarUtil.setColorWithAlpha(BaseYMTApp.getApp().getCurrentActivity(), Color.parseColor(statusColor),
                        transparencyInt);
            }
            StatusBarUtil.setTranslucentStatus(BaseYMTApp.getApp().getCurrentActivity(), true);
        }

        if (insideColor != null) {
            // Only "black" selects the dark theme for status-bar text; any other non-null value
            // selects the light one.
            if (insideColor.equals("black")) {
                StatusbarColorUtils.setStatusBarDarkTheme(BaseYMTApp.getApp().getCurrentActivity(), true);
            } else {
                StatusbarColorUtils.setStatusBarDarkTheme(BaseYMTApp.getApp().getCurrentActivity(), false);
            }
        }
    }

    /**
     * 开启定位监听
     */
    @JSMethod(uiThread = false)
    public void doStartLoction(int scanSpan) {
        // Turns on toasts every time, but starts scanning with scanSpan only when the manager is
        // not already running, so a running scan keeps its old span.
        if (PatchProxy.proxy(new Object[]{new Integer(scanSpan)}, this, changeQuickRedirect, false, 8924, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        LocationProviderManager.getInstance().setToastEnabled(true);
        if (LocationProviderManager.getInstance() == null || !LocationProviderManager.getInstance().isStarted()) {
            LocationProviderManager.getInstance().startWithScanSpan(scanSpan);
            Log.i("baidu_location", "weex do start loction");
        }

    }

    @JSMethod(uiThread = false)
    public void openCapacitorUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8925, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        PluginWorkHelper.openCapacitorUrl(url);
    }

    /**
     * 跳转微信小程序
     */
    @JSMethod(uiThread = false)
    public void jumpMiniProgress(String userName, String path, int type) {
        if (PatchProxy.proxy(new Object[]{userName, path, new Integer(type)}, this, changeQuickRedirect, false, 8926, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareManager.launchMiniProgram(userName, path, type);
    }

    @JSMethod(uiThread = false)
    public void getReleaseType(JSCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 8927, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsCallback != null) {
            jsCallback.invoke(BaseYMTApp.getApp().getReleaseType());
        }
    }

    @JSMethod(uiThread = false)
    public void getStatusBarHeight(JSCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{jsCallback}, this, changeQuickRedirect, false, 8928, new Class[]{JSCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jsCallback != null) {
            // Converts the status-bar height from pixels into units of a 750-wide screen, then
            // truncates: a width of 1500 px and a bar of 100 px give 750 / 1500 * 100 = 50.
            jsCallback.invoke((int) (750.0F / ScreenUtil.getScreenWidth(BaseYMTApp.getApp().getCurrentActivity()) * StatusBarUtil.getStatusBarHeight(BaseYMTApp.getContext())));
        }
    }
}
