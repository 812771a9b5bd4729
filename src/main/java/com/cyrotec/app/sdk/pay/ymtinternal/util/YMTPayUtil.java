/*
 * Takes a payment from order placement through a third-party payment SDK to the server's final
 * result, and reports the outcome once through PayCallBackListener.onPayResult. pay() checks the
 * input and the network, then hands supported channels to placeOrder. A placed order leads to
 * requestSdkContent, which checks the wallet password, fetches T-coin content, or gets SDK
 * parameters for startSdkPay. startSdkPay launches the LianLian, Alipay or WeChat handler and
 * passes its result to verifySign and then queryPayResult, which polls with growing delays. All
 * payments share one singleton, so its retry counters, currentOrderId and main-thread handler are
 * shared as well, and each new pay() call resets the counters.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lianlian.securepay.token.SecurePayService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.ali.LogLevel;
import com.cyrotec.app.log.codelog.CodeLogBuilder;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.PayUtil;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PayPswApi;
import com.cyrotec.app.sdk.pay.ymtinternal.api.TransactionOrderApi;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.NetUtil;

import org.json.JSONObject;

/**
 * 所有支付通道支付方式入口
 */
public class YMTPayUtil {

    /**
     * Each method first asks PatchProxy.isSupport with this field, its arguments and a fixed
     * per-method id; when that answers true, the call goes to PatchProxy.accessDispatch and its
     * result is returned instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private volatile static YMTPayUtil instance;
    /**
     * Accepted by pay(); in requestSdkContent it is the only channel whose SDK-content request
     * carries payor_realname, and startSdkPay has no handler for it.
     */
    public static final String CHANNEL_YMT_MANUAL = "YMTMANUALPAY";

    /**
     * 阿里手机支付
     */
    public static final String CHANNEL_ALI_MOBILE = "ALIMOBILEPAY";

    /**
     * 连连支付
     */
    public static final String CHANNEL_LIANLIAN_QUICK = "LIANLIANQUICKPAY";

    /**
     * 微信支付
     */
    public static final String CHANNEL_WECHAT_MOBILE = "WECHATMOBILEPAY";

    /**
     * 富友支付
     */
    public static final String CHANNEL_FUIOU_QUICK = "FUIOUQUICKPAY";

    /**
     * 钱包支付
     */
    public static final String CHANNEL_YMT_WALLET = "YMTWALLET";

    /**
     * T币支付
     */
    public static final String CHANNEL_TCOIN = "TCOINPAY";


    /**
     * app快捷支付
     */
    public static final String CHANNEL_APP_QUICK = "APPQUICKPAY";

    /**
     * 拆单支付
     */
    public static final String CHANNEL_SPLIT = "SPLITPAY";

    /**
     * 保理授信支付
     */
    public static final String CHANNEL_BL_CREDIT = "BLCREDITPAY";

    /**
     * 参数错误
     */
    public static final int RESULT_PARAM_ERROR = 2;

    /**
     * LianLian's "LE1006" maps to this code; startSdkPay sends it to verifySign like a success.
     */
    public static final int RESULT_BL_PAY = 3;

    /**
     * 其他异常
     */
    public static final int RESULT_OTHER_ERROR = 99;

    /**
     * Default errCode for a WeChat result broadcast that lacks the "errCode" extra; being
     * non-zero, it is reported as RESULT_OTHER_ERROR.
     */
    public static final int RESULT_CODE_299 = 299;

    /**
     * 支付成功
     */
    public static final int RESULT_SUCCESS = 1000;

    /**
     * 支付处理中
     */
    public static final int RESULT_PENDING = 9999;
    /**
     * Passed unchanged as the mode argument of SecurePayService.securePay in LLSDKPay.
     */
    public static final int SECURE_PAY_MODE = 1;
    /**
     * Bounds both the SDK-parameter retries (through retryLimit) and the result-query retries in
     * retryQueryResult.
     */
    public static final int DEFAULT_RETRY_LIMIT = 3;
    /**
     * payRetryCount starts at 1 and retryPay increments it before the check, so with a limit of 3
     * the count reaches 2 and then 3 (two delayed re-requests), and the next failure, at 4, goes
     * to onPayError.
     */
    private final int retryLimit = DEFAULT_RETRY_LIMIT;

    SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Bound to the main looper: UI work and listener calls are posted here from network and SDK
     * callbacks, and retries are scheduled on it with postDelayed.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the order number of the latest SDK launch; startSdkPay compares it against each SDK
     * callback so that only the newest launch reports. Volatile makes the latest write visible
     * across threads.
     */
    volatile String currentOrderId = "";

    /**
     * 微信未安装时构造的返回码
     */
    public static final int RESULT_WX_NOT_INSTALLED = 1000001;

    /**
     * Reset to 0 by pay(); each retryQueryResult call raises it by one, and its value also sets
     * the next delay.
     */
    private int queryRetryCount = 0;
    /**
     * Starts at 1 rather than 0, so the first retryPay call already counts as attempt 2.
     */
    private int payRetryCount = 1;

    public static final String defaultPayType = "1";
    public static final String PAY_TYPE_THREE = "3";

    public static YMTPayUtil getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 10707, new Class[]{}, YMTPayUtil.class)) {
            return (YMTPayUtil) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 10707, new Class[]{}, YMTPayUtil.class);
        }
        // Double-checked locking: the unsynchronized test skips the lock once the instance exists,
        // and the second test inside the lock stops two racing threads from each building one.
        if (instance == null) {
            synchronized (YMTPayUtil.class) {
                if (instance == null) {
                    instance = new YMTPayUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private YMTPayUtil() {
    }


    /**
     * 各个业务直接调用的入口
     *
     * @param payLoadEntity
     * @param payCallBackListener
     */
    public void pay(YMTPayLoadEntity payLoadEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{payLoadEntity, payCallBackListener}, this, changeQuickRedirect, false, 10708, new Class[]{YMTPayLoadEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payLoadEntity, payCallBackListener}, this, changeQuickRedirect, false, 10708, new Class[]{YMTPayLoadEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }

        // Both counters live on the shared singleton, so this reset also restarts the counts of
        // any earlier payment still retrying.
        queryRetryCount = 0;
        payRetryCount = 1;
        // A null payload is answered with RESULT_PARAM_ERROR on the caller's thread, with no
        // dialog shown and no request sent.
        if (payLoadEntity == null) {
            if (payCallBackListener != null) {
                payCallBackListener.onPayResult(RESULT_PARAM_ERROR, "参数错误", null);
            }
            logPayError("ymt_pay", "param_error", "payLoadEntity is null");
            return;
        }

        // A network type of 0 is taken as no connection; the toast and code 99 are posted to the
        // main thread because ToastUtil and the listener may expect it.
        if (NetUtil.getNetworkType(BaseYMTApp.getApp().getCurrentActivity()) == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("无网络链接,请稍后再试");

                    if (payCallBackListener != null) {
                        payCallBackListener.onPayResult(99, "网络无链接", null);
                    }
                }
            });
            return;
        }

        // Shown before the channel test; the unsupported branch posts hideLoading after this, and
        // both posts run in FIFO order on the main looper, so the dialog is shown and then
        // dismissed.
        showLoading();
        // Eight channels proceed to placeOrder. CHANNEL_APP_QUICK, CHANNEL_SPLIT and any unknown
        // id take the else branch and get code 99 with the message "拆单支付".
        if (payLoadEntity.collect_channel_id.equals(YMTPayUtil.CHANNEL_ALI_MOBILE) || payLoadEntity.collect_channel_id.equals(YMTPayUtil.CHANNEL_YMT_WALLET)
                
                || payLoadEntity.collect_channel_id.equals(YMTPayUtil.CHANNEL_LIANLIAN_QUICK)
                
                || payLoadEntity.collect_channel_id.equals(YMTPayUtil.CHANNEL_YMT_MANUAL)
                
                || payLoadEntity.collect_channel_id.equals(YMTPayUtil.CHANNEL_FUIOU_QUICK) || payLoadEntity.collect_channel_id.equals(CHANNEL_WECHAT_MOBILE) ||
                payLoadEntity.collect_channel_id.equals(CHANNEL_TCOIN) ||
                payLoadEntity.collect_channel_id.equals(CHANNEL_BL_CREDIT)) {
            placeOrder(payLoadEntity, payCallBackListener);
        } else {
            hideLoading();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (payCallBackListener != null) {
                        payCallBackListener.onPayResult(99, "拆单支付", null);
                    }
                }
            });
        }

    }

    /**
     * 提交预下单
     *
     * @param payLoadEntity
     * @param payCallBackListener
     */
    private void placeOrder(YMTPayLoadEntity payLoadEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{payLoadEntity, payCallBackListener}, this, changeQuickRedirect, false, 10709, new Class[]{YMTPayLoadEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{payLoadEntity, payCallBackListener}, this, changeQuickRedirect, false, 10709, new Class[]{YMTPayLoadEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // order_id and pre_order_id become strings by concatenation; the currency is "YTN" only
        // for T-coin and "CNY" otherwise; the URL comes from business_type; and the current page's
        // stag tags the request.
        API.fetch(new YMTPayApi.GetPlaceOrderRequest(payLoadEntity.order_id + "", payLoadEntity.amt,
                        payLoadEntity.pre_order_id + "", payLoadEntity.partner, payLoadEntity.trans_category, CHANNEL_TCOIN.equals(payLoadEntity.collect_channel_id)? "YTN":"CNY", payLoadEntity.is_split_pay
                )
                , getPlaceOrderUrl(payLoadEntity.business_type),
                new APICallback<YMTPayApi.GetPlaceOrderResponse>() {
                    @Override
                    public void onSuccess(API.Status status, YMTPayApi.GetPlaceOrderResponse response) {
                        // On ret 0 the chain goes on with a fresh per-payment entity whose orderNo
                        // is the pre-order id, which the SDK-content answer may replace later. Any
                        // other ret goes to onPayError with the server message, or "" if that
                        // message is null.
                        if (status.ret == 0) {
                            YMTPayParamEntity paramEntity = new YMTPayParamEntity();
                            paramEntity.orderNo = payLoadEntity.pre_order_id + "";
                            paramEntity.payLoad = payLoadEntity;

                            // 获取下单回执之后开始请求支付SDK参数
                            requestSdkContent(paramEntity, payCallBackListener);
                        } else {
                            onPayError(status.msg == null ? "" : status.msg, payCallBackListener);
                        }
                    }

                    @Override
                    public void onFail(API.Status status) {
                        // Transport failures get a fixed message, which only debug builds show to
                        // the listener.
                        onPayError("第三方地址异常", payCallBackListener);

                    }
                }, BaseYMTApp.getApp().getCurrentStagPage().getMyStag());

    }

    /**
     * 下单获取支付SDK参数
     *
     * @param paramEntity
     * @param payCallBackListener
     */
    private void requestSdkContent(YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10710, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10710, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // Wallet payments check for a payment password first and reach fetchSdkContent only if one
        // is set; T-coin goes straight to fetchSdkContent. Neither path reaches the SDK switch
        // below.
        if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_YMT_WALLET)) {
            checkPaymentPassword(paramEntity, payCallBackListener);
            return;
        }

        if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_TCOIN)) {
            fetchSdkContent(paramEntity, payCallBackListener);
            return;
        }

        // Maps the channel to a type number. Every type except 4 builds the same request with an
        // empty first argument, and any channel not listed, such as FUIOU, falls to the default
        // with type -1.
        int type = -1;
        switch (paramEntity.payLoad.collect_channel_id){
            case CHANNEL_ALI_MOBILE: type = 1; break;
            case CHANNEL_WECHAT_MOBILE: type = 2; break;
            case CHANNEL_BL_CREDIT: type = 3; break;
            case CHANNEL_YMT_MANUAL: type = 4; break;
            case CHANNEL_LIANLIAN_QUICK: type = 0; break;
        }
        YMTPayApi.GetSDKContentRequest request;
        switch (type) {
            case 1:
            case 2:
                request = new YMTPayApi.GetSDKContentRequest("", paramEntity.orderNo, paramEntity.payLoad, paramEntity.sdkRequestParam);
                break;
            case 3:
                request = new YMTPayApi.GetSDKContentRequest("", paramEntity.orderNo, paramEntity.payLoad, paramEntity.sdkRequestParam);
                break;
            case 4:
                request = new YMTPayApi.GetSDKContentRequest(paramEntity.payLoad.payor_realname, paramEntity.orderNo, paramEntity.payLoad, paramEntity.sdkRequestParam);
                break;
            case 0:
                request = new YMTPayApi.GetSDKContentRequest("", paramEntity.orderNo, paramEntity.payLoad, paramEntity.sdkRequestParam);
                break;
            default:
                request = new YMTPayApi.GetSDKContentRequest("", paramEntity.orderNo, paramEntity.payLoad, paramEntity.sdkRequestParam);
        }

        // The answer's payload starts the SDK, or answers an offline remittance (YMTPayUtil$4). An
        // answer that carries the pay content at its top level starts the SDK with that content.
        API.fetch(request, new YMTPayUtil$4(this, paramEntity, payCallBackListener) {

            @Override
            public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
                // Only a non-error answer with no payload and non-empty content is handled here;
                // every other answer goes to the superclass.
                YMTPayApi.GetSDKContentResponse sdkContent = (YMTPayApi.GetSDKContentResponse) response;
                if (!response.isStatusError() && sdkContent.payload == null && !TextUtils.isEmpty(sdkContent.content)) {
                    // Copies the server's status, content, extra status, order number and
                    // signature. orderNo is replaced by the server's order_no, which startSdkPay
                    // stores in currentOrderId and verifySign and queryPayResult send back.
                    paramEntity.paySdkCode = sdkContent.status;
                    paramEntity.payInfo = sdkContent.content;
                    paramEntity.extraStatus = sdkContent.extra_status;
                    paramEntity.orderNo = sdkContent.order_no;
                    paramEntity.signContent = sdkContent.sign;
                    startSdkPay(paramEntity, payCallBackListener);
                    return;
                }
                super.completedResponse(apiRequest, response);
            }
        }, YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
    }

    /**
     * 拉起支付SDK之前向服务器请求签名内容
     *
     * @param paramEntity
     * @param payCallBackListener
     */
    private void fetchSdkContent(YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10711, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10711, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // T-coin and wallet payments launch no SDK: a good answer closes the password screen and
        // queries the result (YMTPayUtil$5).
        API.fetch(new YMTPayApi.GetSDKContentRequest("", paramEntity.orderNo, paramEntity.payLoad, paramEntity.sdkRequestParam),
                new YMTPayUtil$5(this, paramEntity, payCallBackListener), YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
    }

    /**
     * 支付异常回调, 非调试包不返回错误信息
     *
     * @param errMsg
     */
    void onPayError(String errMsg, PayCallBackListener callBackListener) {
        if (PatchProxy.isSupport(new Object[]{errMsg, callBackListener}, this, changeQuickRedirect, false, 10712, new Class[]{String.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errMsg, callBackListener}, this, changeQuickRedirect, false, 10712, new Class[]{String.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // Dialogs are dismissed directly here, not posted. Every failure routed through this
        // method reaches the listener as RESULT_PARAM_ERROR, whatever its cause, on the calling
        // thread.
        DialogHelper.dismissAllDialogs();
        if (callBackListener != null) {
            callBackListener.onPayResult(RESULT_PARAM_ERROR, !BaseYMTApp.getApp().isDebug() ? "" : errMsg, null);
        }
    }

    /**
     * 失败后延迟重新请求支付参数
     *
     * @param paramEntity
     * @param payCallBackListener
     */
    void retryPay(YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10713, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10713, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // Example with retryLimit 3: the first call raises the count from 1 to 2 and retries, the
        // second reaches 3 and retries, and the third reaches 4 and ends in "支付网关异常". A null
        // entity fails at once.
        payRetryCount++;
        if (payRetryCount > retryLimit || paramEntity == null) {
            onPayError("支付网关异常", payCallBackListener);
        } else {
            // After 1.5 s the whole SDK-parameter step runs again with the same entity, including
            // the wallet password check for wallet payments.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestSdkContent(paramEntity, payCallBackListener);
                }
            }, 1500);
        }
    }

    /**
     * 发起支付
     *
     * @param paramEntity
     */
    final void startSdkPay(YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10714, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10714, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }

        // Storing the order number before launch makes any callback from an earlier launch fail
        // the currentOrderId test below.
        showLoading();
        currentOrderId = paramEntity.orderNo;
        PaySDKHandler sdkHandler;
        // Only LianLian, Alipay and WeChat have SDK handlers; any other channel raises alarm 18,
        // is logged, and returns without calling the listener.
        if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_LIANLIAN_QUICK)) {
            // 连连支付
            sdkHandler = new LLSDKPay();
        } else if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_ALI_MOBILE)) {
            sdkHandler = new AliSDKPay();
        } else if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_WECHAT_MOBILE)) {
            sdkHandler = new WXSDKPay();
        } else {
            MonitoringAlarmUtil.reportAlarm("18", "", "未知的支付方式collect_channel_id:" + paramEntity.payLoad.collect_channel_id);
            logPayError("to_sdk", "param_error", "param_error:collect_channel_id:" + paramEntity.payLoad.collect_channel_id);

            return;
        }
        sdkHandler.startPay(paramEntity.payInfo, new PaySDKCallBack() {
            @Override
            public void onResult(final int retCode, final String retMessage, String ret) {
                // Runs before the order check, so the dialog is dismissed even for a callback that
                // is then dropped as stale.
                hideLoading();
                // 只处理当前订单的SDK回调
                if (currentOrderId.equals(paramEntity.orderNo)) {
                    // Only LianLian messages are rewritten; other channels keep the SDK's own
                    // message. The raw SDK string is kept for signature verification.
                    paramEntity.resultMessage = resolveErrorMessage(paramEntity.payLoad.collect_channel_id, retMessage, ret);
                    paramEntity.sdkResult = ret;
                    // Codes outside the set {1000, 9999, 99, 3, 2} reach the listener as 2 "支付SDK异常"
                    // with alarm 19, no signature check and no server query. An example is 1000001
                    // when WeChat is missing. Codes inside the set, including the failure codes 99
                    // and 2, go on to verifySign.
                    if (retCode != RESULT_SUCCESS && retCode != RESULT_PENDING && retCode != RESULT_OTHER_ERROR
                            && retCode != RESULT_BL_PAY && retCode != RESULT_PARAM_ERROR) {
                        mainHandler.post(new YMTPayUtil$7(YMTPayUtil.this, payCallBackListener, retCode, paramEntity));
                    } else {
                        paramEntity.resultCode = retCode;
                        paramEntity.finalCode = retCode;
                        verifySign(paramEntity, payCallBackListener);
                    }
                }
            }
        });
    }

    /**
     * For LianLian, the SDK message is kept when the raw result is empty or not JSON, or when its
     * ret_code starts with "11", "12" or "19" or is "1014", "1016", "1019" or "2005". Any other
     * code, "0000" included, yields the generic string resource. Example: "1203" keeps the SDK
     * message, and "3001" gives the generic text.
     */
    private String resolveErrorMessage(String channelId, String defaultMsg, String result) {
        if(PatchProxy.isSupport(new Object[]{channelId, defaultMsg, result}, this, changeQuickRedirect, false, 10715, new Class[]{String.class, String.class, String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{channelId, defaultMsg, result}, this, changeQuickRedirect, false, 10715, new Class[]{String.class, String.class, String.class}, String.class);
        }
        if(channelId.equals(YMTPayUtil.CHANNEL_LIANLIAN_QUICK)) {
            if(TextUtils.isEmpty(result)) {
                return defaultMsg;
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/YMTPayUtil");
                    return defaultMsg;
                }
                String retCode = jsonObject.optString("ret_code");
                if(retCode.startsWith("11") || retCode.startsWith("12")
                       || retCode.startsWith("19") || "1014".equals(retCode) || "1016".equals(retCode) || "1019".equals(retCode)) {
                    return defaultMsg;
                } else if("2005".equals(retCode)) {
                    return defaultMsg;
                } else {
                    return getStringRes(R.string.pay_err_default_msg);
                }

            }
        } else {
            return defaultMsg;
        }
    }

    /**
     * 移动端回posg sdk 支付确认最终回执之前对其签名验证
     */
    final void verifySign(YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10716, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10716, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // A verification request exists only for the three SDK channels. BL credit skips
        // verification and goes straight to the result query, and each SDK channel posts to its
        // own verify_sign path.
        showLoading();
        YMTPayApi.MobileNotityYMTRequest request = null;
        String url = "";

        if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_LIANLIAN_QUICK) || paramEntity.payLoad.collect_channel_id.equals(CHANNEL_ALI_MOBILE) || paramEntity.payLoad.collect_channel_id.equals(CHANNEL_WECHAT_MOBILE)) {
            request = new YMTPayApi.MobileNotityYMTRequest(
                    paramEntity.payLoad.collect_channel_id,
                    paramEntity.orderNo,
                    "" + paramEntity.payLoad.order_id,
                    paramEntity.signContent,
                    paramEntity.sdkResult);
        }
        if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_LIANLIAN_QUICK)) {
            url = "ymtpay_clearing/lianlianpay/verify_sign/lianlianquickpay";
        } else if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_ALI_MOBILE)) {
            url = "ymtpay_clearing/alipay/verify_sign/alimobilepay";
        } else if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_WECHAT_MOBILE)) {
            url = "ymtpay_clearing/wechatpay/verify_sign/wechatmobilepay";
        } else if (paramEntity.payLoad.collect_channel_id.equals(CHANNEL_BL_CREDIT)) {
            queryPayResult(paramEntity, payCallBackListener);
            return;
        }

        // An SDK result 3 ends here; any other is queried, whatever the verification answers
        // (YMTPayUtil$8).
        API.fetch(request, url, new YMTPayUtil$8(this, paramEntity, payCallBackListener), YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
    }

    /**
     * 任何一个第三方支付回执完毕之后, 拉取服务器最终的支付结果.
     *
     * @param paramEntity
     */
    final void queryPayResult(final YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10717, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10717, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        showLoading();
        // The query identifies the payment by the business order id, the server order number and
        // the pay desk type; the URL depends on business_type, as in placeOrder.
        TransactionOrderApi.OrderPayResultRequest request = new TransactionOrderApi.OrderPayResultRequest(paramEntity.payLoad.order_id, paramEntity.orderNo, paramEntity.payLoad.pay_desk_type);

        // The order's status decides the answer; a pending one is queried again (YMTPayUtil$9).
        API.fetch(request, getPayResultUrl(paramEntity.payLoad.business_type),
                new YMTPayUtil$9(this, paramEntity, payCallBackListener), YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
    }

    /**
     * 请求三次查询服务器具体支付状态
     */
    void retryQueryResult(YMTPayParamEntity paramEntity, final YMTPayResultEntity response, final PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, response, payCallBackListener}, this, changeQuickRedirect, false, 10718, new Class[]{YMTPayParamEntity.class, YMTPayResultEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, response, payCallBackListener}, this, changeQuickRedirect, false, 10718, new Class[]{YMTPayParamEntity.class, YMTPayResultEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // Worked trace after pay() resets the counter to 0: calls one to three raise it to 1, 2
        // and 3 and re-query after 2000, 3000 and 4000 ms. The fourth call reaches 4, exceeds the
        // limit and ends the polling.
        queryRetryCount++;
        if (queryRetryCount > DEFAULT_RETRY_LIMIT) {
            DialogHelper.dismissAllDialogs();
            if (payCallBackListener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no result entity the listener gets 99 and a generic message;
                        // otherwise it gets the server's own ret_code and ret_msg together with
                        // the entity.
                        if (response == null) {
                            payCallBackListener.onPayResult(RESULT_OTHER_ERROR, "服务器开小差，请稍候再试", null);
                        } else {
                            payCallBackListener.onPayResult(response.ret_code, response.ret_msg, response);
                        }
                    }
                });
            }
        } else {
            mainHandler.postDelayed(() -> queryPayResult(paramEntity, payCallBackListener), (queryRetryCount + 1) * 1000);
        }
    }


    /**
     * 检测是否已经设置过支付密码
     */
    private void checkPaymentPassword(final YMTPayParamEntity paramEntity, PayCallBackListener payCallBackListener) {
        if (PatchProxy.isSupport(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10719, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{paramEntity, payCallBackListener}, this, changeQuickRedirect, false, 10719, new Class[]{YMTPayParamEntity.class, PayCallBackListener.class}, Void.TYPE);
            return;
        }
        // The same timestamp goes into both the request object and the query string, so the two
        // always match; app_key is the literal 0.
        long clientTime = System.currentTimeMillis();
        API.fetch(new PayPswApi.IsSetPswRequest(clientTime)
                , "ymtpay_account/is_set_passwordx?client_time="
                        + clientTime + "&app_key="
                        + 0,
                new APICallback<YMTPayApi.GetIsSetPswResponse>() {

                    @Override
                    public void onSuccess(API.Status status, YMTPayApi.GetIsSetPswResponse response) {
                        // Only ret 0 with set_psw_yet true continues to fetchSdkContent. A null
                        // body, an unset password, a non-zero ret and a transport failure each end
                        // in onPayError with its own message.
                        if (status.ret == 0) {
                            if (response == null) {
                                onPayError("服务器缺少返回参数", payCallBackListener);
                            } else if (response.set_psw_yet) {
                                fetchSdkContent(paramEntity, payCallBackListener);
                            } else {
                                onPayError("未设置支付密码", payCallBackListener);
                            }
                        } else {
                            onPayError("服务器异常", payCallBackListener);
                        }
                    }

                    @Override
                    public void onFail(API.Status status) {
                        onPayError("服务器异常", payCallBackListener);
                    }
                }, YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
    }

    String getStringRes(int resId) {
        if(PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false, 10720, new Class[]{int.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, false, 10720, new Class[]{int.class}, String.class);
        }
        // Resolves the string through the current activity, so it depends on an activity being
        // present when the LianLian callback arrives.
        return BaseYMTApp.getApp().getCurrentActivity().getString(resId);

    }

    /**
     * A null or empty business type uses the v3 default; any type containing "service_bl" uses the
     * factoring path; any other is appended. Example: "abc" gives "/orderv3_pay/place_order/abc".
     */
    private String getPlaceOrderUrl(String businessType) {
        if(PatchProxy.isSupport(new Object[]{businessType}, this, changeQuickRedirect, false, 10721, new Class[]{String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{businessType}, this, changeQuickRedirect, false, 10721, new Class[]{String.class}, String.class);
        }
        String url;
        if (TextUtils.isEmpty(businessType)){
            url = "/order/v3/place_order";
            return url;
        }
        if (businessType.contains("service_bl")) {
            url = "/commission/factoring/pre_order";
        } else {
            url = "/orderv3_pay/place_order/" + businessType;
        }
        return url;
    }

    /**
     * Follows the same three-way rule as getPlaceOrderUrl, so an order is always queried on the
     * path family it was placed on. Example: "x_service_bl" gives
     * "/commission/factoring/pay_result_scan".
     */
    private String getPayResultUrl(String businessType) {
        if(PatchProxy.isSupport(new Object[]{businessType}, this, changeQuickRedirect, false, 10722, new Class[]{String.class}, String.class)){
            return (String)PatchProxy.accessDispatch(new Object[]{businessType}, this, changeQuickRedirect, false, 10722, new Class[]{String.class}, String.class);
        }
        String url;
        if (TextUtils.isEmpty(businessType)){
            url = "/order/v3/pay_result";
            return url;
        }
        if (businessType.contains("service_bl")) {
            url = "/commission/factoring/pay_result_scan";
        } else {
            url = "/orderv3_pay/pay_result/" + businessType;
        }
        return url;
    }

    /**
     * Posting lets any thread call this. Because show and hide are both posted, they take effect
     * in the order they were called.
     */
    final void showLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 10723, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 10723, new Class[]{}, Void.TYPE);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.wait("", "", false);
            }
        });
    }

    /**
     * Dismisses every dialog, not just the wait dialog shown by showLoading.
     */
    final void hideLoading() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 10724, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 10724, new Class[]{}, Void.TYPE);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DialogHelper.dismissAllDialogs();
            }
        });
    }

    /**
     * 上传支付错误异常信息到阿里云,方便定位
     *
     * @param eventId
     * @param source
     * @param error
     */
    final void logPayError(String eventId, String source, String error) {
        if (PatchProxy.isSupport(new Object[]{eventId, source, error}, this, changeQuickRedirect, false, 10725, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventId, source, error}, this, changeQuickRedirect, false, 10725, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // The eventId argument becomes the log source and the source argument becomes the brief,
        // under the fixed event id "ymt_pay_info", with the error text in the payload under
        // "default". Any Throwable is logged locally and swallowed, so logging cannot break a
        // payment.
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("default", error);

            new CodeLogBuilder(LogLevel.ERROR)
                    .eventId("ymt_pay_info")
                    .source(eventId)
                    .brief(source)
                    .payload(payload)
                    .sendFrom("com/ymt360/app/sdk/pay/ymtinternal/util/YMTPayUtil");

        } catch (Throwable e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/util/YMTPayUtil");
            e.printStackTrace();
        }
    }

    /**
     * Each handler reports one of the RESULT_* codes or RESULT_WX_NOT_INSTALLED, a message for the
     * user, and the SDK's raw result string, which may be null or empty.
     */
    interface PaySDKCallBack {
        void onResult(int resultCode, String message, String json);
    }

    /**
     * payReq is the pay content from the server (payInfo); each handler parses it in its own way.
     */
    private interface PaySDKHandler {
        void startPay(String payReq, PaySDKCallBack callBack);
    }

    /**
     * Per-payment state carried through every step from placeOrder to the result query. It is a
     * non-static inner class, so each instance holds a reference to this singleton.
     */
    public class YMTPayParamEntity {
        public String signContent;
        public String orderNo;
        public YMTPayLoadEntity payLoad;
        public String sdkRequestParam;
        public String payInfo;
        public int extraStatus;
        /**
         * The SDK result code (1000 for T-coin and wallet payments), set before verifySign. The
         * result query answers a pending order by it; 3 ends the payment at verification.
         */
        public int finalCode = 0;
        /**
         * This is set from the SDK result code before verifySign, and by the result query from the
         * order's status.
         */
        public int resultCode = 0;
        /**
         * Set from resolveErrorMessage when the SDK answers.
         */
        public String resultMessage = "";
        /**
         * The SDK's raw result, sent as-is to the verify_sign request; WeChat always leaves it
         * empty.
         */
        public String sdkResult = "";
        /**
         * Set from the SDK-content answer's status; stays -1 when the answer did not go through
         * the top-level content path.
         */
        public int paySdkCode = -1;
    }

    /**
     * code is a RESULT_* constant or a server ret_code; resultEntity is non-null only when the
     * listener is given a server pay result.
     */
    public interface PayCallBackListener {
        void onPayResult(int code, String message, YMTPayResultEntity resultEntity);
    }

    /**
     * 连连支付
     */
    class LLSDKPay implements PaySDKHandler {
        /**
         * LianLian's ret_code maps as follows: "0000" to 1000, "2008" to 9999, "LE1006" to 3, and
         * anything else to 99, with a toast of the SDK message only for "6001".
         */
        private static final String RESULT_SUCCESS_CODE = "0000";
        private static final String RESULT_PROCESSING_CODE = "2008";
        private static final String RESULT_LE1006 = "LE1006";
        private static final String RESULT_CANCELLED_CODE = "6001";

        Integer payState = 0;
        /**
         * While set, a further startPay gets RESULT_PARAM_ERROR "等待上次支付完成". It is cleared as soon
         * as securePay returns, so it only covers calls made during that call.
         */
        private volatile boolean paying = false;

        private LLSDKPay() {
        }

        @Override
        public void startPay(String payReq, final PaySDKCallBack callBack) {
            if (PatchProxy.isSupport(new Object[]{payReq, callBack}, this, changeQuickRedirect, false, 10755, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payReq, callBack}, this, changeQuickRedirect, false, 10755, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE);
                return;
            }
            if(paying) {
                if(callBack != null) {
                    callBack.onResult(RESULT_PARAM_ERROR, "等待上次支付完成", null);
                }
                return;
            }
            paying = true;
            // The SDK delivers its result as a Message whose obj is the result string. The handler
            // is bound to the main looper, so handleResult and the callback chain start on the
            // main thread.
            SecurePayService.securePay(
                    YMTSupportApp.getApp().getCurrentActivity(), payReq, SECURE_PAY_MODE,
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            handleResult((String) msg.obj, callBack);
                        }
                    }, false);
            paying = false;
        }

        final void handleResult(String strRet, PaySDKCallBack callBack) {
            if (PatchProxy.isSupport(new Object[]{strRet, callBack}, this, changeQuickRedirect, false, 10756, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{strRet, callBack}, this, changeQuickRedirect, false, 10756, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE);
                return;
            }
            // With no callback there is nobody to notify, so the result is dropped before any
            // alarm or logging.
            if(callBack == null) return;
            String retCode = "";
            String payResult;

            // An empty result and an unparseable result both reach the callback as
            // RESULT_PARAM_ERROR, which startSdkPay still sends to verifySign, but they raise
            // different alarms (27 and 28).
            if (TextUtils.isEmpty(strRet)) {
                callBack.onResult(RESULT_PARAM_ERROR, "支付SDK返回参数异常", null);
                MonitoringAlarmUtil.reportAlarm("27", "", "连连支付返回的参数strRet为空");
                logPayError("handler_ret", "param_error", "param_error is null");
                return;
            }

            JSONObject jsonObjRet = new JSONObject();

            try {
                jsonObjRet = new JSONObject(strRet);
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/sdk/pay/ymtinternal/util/YMTPayUtil$LLSDKPay");
                jsonObjRet = new JSONObject();
                callBack.onResult(RESULT_PARAM_ERROR, "支付SDK返回参数异常", null);
                MonitoringAlarmUtil.reportAlarm("28", "", "连连支付返回的参数strRet解析异常,strRet:" + strRet);
                logPayError("handler_ret", "param_error", "param_error:" + strRet);

                return;
            }

            retCode = jsonObjRet.optString("ret_code");
            String retMsg = jsonObjRet.optString("ret_msg");

            // Debug logging only; none of these values affects the result.
            LogUtil.debug("  agreementno:  "+jsonObjRet.optString("agreementno",""));
            LogUtil.debug("  ret_msg:  " + retMsg);
            LogUtil.debug("  ret_json:  " + strRet);

            // Every branch passes the raw JSON on as the result string, so verifySign always gets
            // the SDK's full answer.
            if (RESULT_SUCCESS_CODE.equals(retCode)) {
                payResult = strRet;
                callBack.onResult(RESULT_SUCCESS, retMsg, payResult);
            } else if (RESULT_PROCESSING_CODE.equals(retCode)) {
                payResult = strRet;
                callBack.onResult(RESULT_PENDING, retMsg, payResult);
            } else if (RESULT_LE1006.equals(retCode)) {
                callBack.onResult(RESULT_BL_PAY, retMsg, strRet);
            } else {
                if (RESULT_CANCELLED_CODE.equals(retCode)) {
                    ToastUtil.show(retMsg);
                }
                payResult = strRet;
                callBack.onResult(RESULT_OTHER_ERROR, retMsg, payResult);
            }

        }
    }

    /**
     * 阿里支付
     */
    class AliSDKPay extends PayTask implements PaySDKHandler {

        /**
         * Alipay result status values. PayTask is constructed with the current activity, and
         * startPay moves the blocking PayTask work to the background executor.
         */
        private static final String RESULT_SUCCESS_CODE = "9000";
        private static final String RESULT_PROCESSING_CODE = "8000";// 订单支付结果确认中
        private static final String RESULT_CANCELLED_CODE = "6001";// 用户中途取消
        private static final String RESULT_NETWORK_ERROR_CODE = "6002"; // 网络连接出错
        final YMTPayUtil payUtil = YMTPayUtil.this;

        public AliSDKPay() {
            super(BaseYMTApp.getApp().getCurrentActivity());
        }

        @Override
        public void startPay(String payReq, final PaySDKCallBack callBack) {
            if (PatchProxy.isSupport(new Object[]{payReq, callBack}, this, changeQuickRedirect, false, 10752, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payReq, callBack}, this, changeQuickRedirect, false, 10752, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE);
                return;
            }
            // 必须异步调用
            YMTExecutors.getBackgroundExecutor().execute(new YMTPayUtil$AliSDKPay$1(this, "YMTPayUtil-aliPay", payReq, callBack));
        }

        String extractValue(String content, String key) {
            if (PatchProxy.isSupport(new Object[]{content, key}, this, changeQuickRedirect, false, 10753, new Class[]{String.class, String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{content, key}, this, changeQuickRedirect, false, 10753, new Class[]{String.class, String.class}, String.class);
            }
            // Empty or null content gives key + "={}", for example "resultStatus={}", rather than
            // a bare value.
            if (TextUtils.isEmpty(content)) {
                return key + "={}";
            }
            Log.infoTagged("alipay_err", "key " + key + "is empty", "com/cyrotec/app/sdk/pay/ymtinternal/util/YMTPayUtil$AliSDKPay");

            // The method returns the text between the first occurrence of key + "={" and the "}"
            // that closes it (the one before the next ";", or the last one for the last key):
            // "resultStatus={9000};memo={};result={...}" gives 9000 for resultStatus.
            String startMark = key + "={";
            int start = content.indexOf(startMark);
            start += startMark.length();

            // The search for "};" starts after the opening mark, so a closing brace of an earlier
            // key cannot end the value. When "};" is absent, the key is taken as the last one and
            // ends at the final "}".
            int end = content.indexOf("};", start);
            if (end < 0) {
                end = content.lastIndexOf("}");
            }

            return content.substring(start, end);
        }
    }


    /**
     * 微信支付
     */
    class WXSDKPay implements PaySDKHandler {

        // 微信Pay Appid
        private String appId = PayUtil.wxAppId;
        /**
         * Created once per handler from PayUtil.wxAppId; registerApp is still called before each
         * sendReq.
         */
        private IWXAPI wxApi = WXAPIFactory.createWXAPI(YMTSupportApp.getApp(), appId);
        /**
         * Only a holder for the last errCode and errStr; both abstract methods are stubbed because
         * the object is never sent.
         */
        final BaseResp baseResp = new BaseResp() {
            @Override
            public boolean checkArgs() {
                return false;
            }

            @Override
            public int getType() {
                return 0;
            }
        };

        private WXSDKPay() {
        }

        @Override
        public void startPay(String payReq, final PaySDKCallBack callBack) {
            if (PatchProxy.isSupport(new Object[]{payReq, callBack}, this, changeQuickRedirect, false, 10758, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{payReq, callBack}, this, changeQuickRedirect, false, 10758, new Class[]{String.class, PaySDKCallBack.class}, Void.TYPE);
                return;
            }
            // A missing WeChat app reports RESULT_WX_NOT_INSTALLED (1000001). That code is outside
            // startSdkPay's verification set, so it reaches the listener as an SDK failure (2).
            if (!wxApi.isWXAppInstalled()) {
                // The toast is shown on top of the callback, since the listener only receives code
                // 2.
                callBack.onResult(YMTPayUtil.RESULT_WX_NOT_INSTALLED, "用户未安装微信客户断", "");
                ToastUtil.show("用户未安装微信客户断");
                return;
            }

            if (!TextUtils.isEmpty(payReq)) {
                // Gson maps the pay content's JSON fields onto PayReq by field name, so the
                // server's keys must match PayReq's field names.
                PayReq req = new Gson().fromJson(payReq, PayReq.class);
                if (req != null) {
                    wxApi.registerApp(appId);

                    // The WeChat result comes back as a local broadcast. errCode 0 becomes
                    // RESULT_SUCCESS, and anything else, including a missing extra (299), becomes
                    // RESULT_OTHER_ERROR. The receiver unregisters itself on the first broadcast,
                    // so each payment reports once.
                    BroadcastReceiver receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            int errCode = intent.getIntExtra("errCode", YMTPayUtil.RESULT_CODE_299);
                            baseResp.errCode = errCode;
                            baseResp.errStr = intent.getStringExtra("errStr");

                            LocalBroadcastManager.getInstance(BaseYMTApp.getApp().getCurrentActivity()).unregisterReceiver(this);

                            if (callBack != null) {
                                callBack.onResult(errCode == 0 ? YMTPayUtil.RESULT_SUCCESS : YMTPayUtil.RESULT_OTHER_ERROR, baseResp.errStr, "");
                            }
                        }
                    };


                    // Registered before sendReq so that a quick result broadcast cannot arrive
                    // before anyone is listening; the action comes from the app config.
                    LocalBroadcastManager.getInstance(BaseYMTApp.getApp().getCurrentActivity()).registerReceiver(receiver, new IntentFilter(BaseYMTApp.getApp().getConfig().getWxPayResultAction()));
                    wxApi.sendReq(req);

                } else {
                    // A null parse result is reported as RESULT_PARAM_ERROR with the raw pay
                    // content, and alarm 32 and the log are sent only when a callback exists.
                    if (callBack != null) {
                        callBack.onResult(YMTPayUtil.RESULT_PARAM_ERROR, "支付信息错误", payReq);
                        MonitoringAlarmUtil.reportAlarm("32", "", "微信支付信息错误:orderInfo=" + payReq);
                        logPayError("wx_pay", "param_error", "param_error is null");
                    }
                }
            } else {
                // Empty pay content is reported the same way under alarm 31; payReq + "" turns a
                // null into the text "null".
                if (callBack != null) {
                    callBack.onResult(YMTPayUtil.RESULT_PARAM_ERROR, "支付信息错误", payReq + "");
                    MonitoringAlarmUtil.reportAlarm("31", "", "微信支付信息错误:orderInfo=" + payReq);
                    logPayError("wx_pay", "param_error", "orderinfo is null");
                }
            }
        }
    }
}
