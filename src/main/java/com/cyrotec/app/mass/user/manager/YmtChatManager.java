package com.cyrotec.app.mass.user.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.activity.ActivityParent;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.business.common.view.FiveStarsView;
import com.cyrotec.app.business.config.ClientConfigManager;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.api.NativeChatApi;
import com.cyrotec.app.mass.user.apiEntity.ChattingSysHintEntity;
import com.cyrotec.app.mass.user.apiEntity.QuickMessageEntity;
import com.cyrotec.app.mass.user.database.FriendOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.database.SysTipsDao;
import com.cyrotec.app.mass.user.interfaces.LoadHistoryMsgCallback;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.PushManager;
import com.cyrotec.app.push.PushPreference;
import com.cyrotec.app.push.controllers.ChatDatabaseController;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.push.manager.ChatMsgTracer;
import com.cyrotec.app.push.manager.YmtNotificationMgr;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 会话Manager和大管家
 */
public class YmtChatManager {


    private static final String actionFetchNewMessages = "action_fetchNewMessages";    /*支持的聊天事件类型*/

    public static final String shop = "shop";/*平台店铺详情*/
    public static final String serviceSourceUserCard = "SERVICE_SOURCE_USER_CARD";/*服务来源 名片*/
    public static final String marketInfo = "market_info";/*市场信息 打电话*/
    public static final String bidDetailForSeller = "bid_detail_for_seller";/*报价详情 卖方*/
    public static final String myBidDetail = "my_bid_detail";/* 卖方 报价详情2*/
    public static final String purchaseDetail = "purchase_detail";/*求购 买方 2*/
    public static final String bidDetail = "bid_detail";/*求购 买方*/
    public static final String pro = "pro";/* 求购 买方*/
    public static final String bidDetailForBuyer = "bid_detail_for_buyer";/*求购 买方*/
    public static final String messageContactCall = "message_contact_call";/*message_contact_call打电话给对方*/
    public static final String messageContact = "message_contact";/*message_contact 联系详情*/
    public static final String orderMilepost = "order_milepost";/*订单 wuliu*/
    public static final String xunjia = "xunjia";/*xunjia 询价*/
    public static final String messageList = "message_list";/*卖方 多条询价*/
    public static final String merchantDetail = "merchant_detail";/*店铺详情 message_list_contact*/
    public static final String marketMerchantListHaveProduct = "market_merchant_list_have_product";/*市场商户列表*/
    public static final String marketMerchantListNoProduct = "market_merchant_list_no_product";/*市场商户列表*/

    public static final String businessSellerHaveProduct = "business_seller_have_product";/*家电行业*/
    public static final String businessSellerNoProduct = "business_seller_no_product";/*家电行业*/
    public static final String businessPurchaserHaveProduct = "business_purchaser_have_product";/*家电行业*/
    public static final String businessPurchaserNoProduct = "business_purchaser_no_product";/*家电行业*/

    public static final String daingdanPurchase = "daingdan_purchase";/*大行规 求购*/
    public static final String daingdanSupply = "daingdan_supply";/*大行规 供应*/


    public static final String sellerConfirmPurchaseIntention = "seller_comfirm_purchase_intention";/*卖家方确认收到买方消息*/
    public static final String supply = "supply";/*供应*/

    public static final String purchase = "purchase";/*卖方 求购列表*/
    public static final String messagePush = "message_push";/*message_push 推送列表*/
    public static final String supplyFromFav = "supply_from_fav";/*供应 最新出货*/
    public static final String purchaseFromFav = "purchase_from_fav";/*卖方 求购列表详情买方*/
    public static final String feedBackCircle = "feed_back_circle";
    public static final String feedBackHome = "feed_back_home";
    public static final String myPhoneBook = "my_phone_book";
    public static final String nationalPhoneBook = "national_phone_book";
    public static final String businessCircle = "business_circle";
    /**
     * Filled by the constructor.
     */
    public static final HashSet<String> actionNames = new HashSet<>();/*工具集合*/

    /**
     * Read by every PatchProxy.proxy call in this class. A loaded Robust patch can make those
     * calls report isSupported and supply the result, and the body below is then skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Views built by buildChatView, keyed by their JSON; the weak references let the views be
     * collected.
     */
    private static HashMap<String, WeakReference<View>> viewCache = new HashMap<>();
    /**
     * The last sequence handed out; 0 means it has not yet been read from PushPreference.
     */
    volatile AtomicLong sequence = new AtomicLong(0);
    String channel;//注册推送渠道
    private HashSet<Long> specialUids = new HashSet<>();
    private HashSet<String> videoChatTypes = new HashSet<>();
    /**
     * Allows up to 5 streams at once. load() is asynchronous, so a play() before loading finishes
     * makes no sound.
     */
    SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
    int soundId = soundPool.load(BaseYMTApp.getApp(), R.raw.general_notification, 1);
    /**
     * Multi-process mode, so a double_ringtone flag written in another process is seen here.
     */
    MMKV kv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, null);
    /**
     * Text of deleted messages by key, mirrored to UserAuthPrefrences under
     * "deleteMessageHashMap".
     */
    private ConcurrentHashMap<String, String> deletedMessages = new ConcurrentHashMap<>();
    /**
     * Tips per peer id, then per message id narrowed to int; filled by loadSysTips.
     */
    HashMap<String, HashMap<Integer, ArrayList<ChatSysTipsEntity>>> sysTipsCache = new HashMap<>();
    /**
     * 发送重试次数，key 为消息 action_time；达到 4 次后标记发送失败
     */
    HashMap<Long, Integer> messageStates = new HashMap<>();


    /**
     * actionNames is static but filled here, so it stays empty until getInstance has run once. The
     * instance also registers itself with RxEvents.
     */
    private YmtChatManager() {
        actionNames.add(YmtChatManager.messageList);
        actionNames.add(YmtChatManager.messagePush);
        actionNames.add(YmtChatManager.supply);
        actionNames.add(YmtChatManager.purchase);
        actionNames.add(YmtChatManager.supplyFromFav);
        actionNames.add(YmtChatManager.purchaseFromFav);
        actionNames.add(YmtChatManager.daingdanPurchase);
        actionNames.add(YmtChatManager.daingdanSupply);
        actionNames.add(YmtChatManager.sellerConfirmPurchaseIntention);
        actionNames.add(YmtChatManager.businessPurchaserNoProduct);
        actionNames.add(YmtChatManager.orderMilepost);
        actionNames.add(YmtChatManager.businessPurchaserHaveProduct);
        actionNames.add(YmtChatManager.businessSellerNoProduct);
        actionNames.add(YmtChatManager.businessSellerHaveProduct);
        actionNames.add(YmtChatManager.marketMerchantListNoProduct);
        actionNames.add(YmtChatManager.marketMerchantListHaveProduct);
        actionNames.add(YmtChatManager.merchantDetail);
        actionNames.add(YmtChatManager.xunjia);
        actionNames.add(YmtChatManager.messageContact);
        actionNames.add(YmtChatManager.messageContactCall);
        actionNames.add(YmtChatManager.bidDetailForBuyer);
        actionNames.add(YmtChatManager.pro);
        actionNames.add(YmtChatManager.bidDetail);
        actionNames.add(YmtChatManager.purchaseDetail);
        actionNames.add(YmtChatManager.myBidDetail);
        actionNames.add(YmtChatManager.bidDetailForSeller);
        actionNames.add(YmtChatManager.marketInfo);
        actionNames.add(YmtChatManager.serviceSourceUserCard);
        actionNames.add(YmtChatManager.shop);
        actionNames.add(YmtChatManager.feedBackCircle);
        actionNames.add(YmtChatManager.feedBackHome);
        actionNames.add(YmtChatManager.myPhoneBook);
        actionNames.add(YmtChatManager.nationalPhoneBook);
        actionNames.add(YmtChatManager.businessCircle);

        // specialUids comes from client config. Any exception, such as an element that is not a
        // Long, falls back to adding the two built-in ids. Ids added before the exception stay in
        // the set.
        try {
            for (Object id : ClientConfigManager.getYmtOfficalIds()) {
                specialUids.add((Long) id);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/manager/YmtChatManager");
            e.printStackTrace();
            specialUids.add(PushConstants.OFFICIAL_UID);
            specialUids.add(1607255L);
        }

        videoChatTypes.add("rl_video_chat");
        RxEvents.getInstance().binding(this);
    }

    /**
     * An empty or null channel unregisters push; the field is updated either way.
     */
    public void setChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, this, quickRedirect, false, 7662, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(channel)) {
            PushManager.getInstance().registerChannel(channel);
        } else {
            PushManager.getInstance().unregisterChannel();
        }
        this.channel = channel;
    }

    public YmtConversation getConversation(String remote_id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remote_id}, this, quickRedirect, false, 7663, new Class[]{String.class}, YmtConversation.class);
        if (result.isSupported) {
            return (YmtConversation) result.result;
        }
        return ConversionOp.getInstance().getConversation(remote_id);
    }

    /**
     * Null is ignored. The list is saved later on the executor, so changes made to it after this
     * call can reach the save.
     */
    public void saveConversations(final ArrayList<YmtConversation> mConversions) {
        if (PatchProxy.proxy(new Object[]{mConversions}, this, quickRedirect, false, 7710, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        if (mConversions == null) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ConversionOp.getInstance().saveConversations(mConversions);
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /**
     * Loads on the executor and delivers on the main thread; callback may be null.
     */
    public void loadHistoryMsg(final long peer_uid, final String remote_id, final LoadHistoryMsgCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Long(peer_uid), remote_id, callback}, this, quickRedirect, false, 7664, new Class[]{Long.TYPE, String.class, LoadHistoryMsgCallback.class}, Void.TYPE).isSupported)
            return;
        new AsyncTask<Void, Void, ArrayList<YmtMessage>>() {
            @Override
            protected ArrayList<YmtMessage> doInBackground(Void... params) {
                return ChatDatabaseController.loadHistory(peer_uid, remote_id);
            }

            @Override
            protected void onPostExecute(ArrayList<YmtMessage> messageEntities) {
                if (callback != null) {
                    callback.onHistoryLoaded(messageEntities, false);
                }
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    public static YmtChatManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7665, new Class[0], YmtChatManager.class);
        if (result.isSupported) {
            return (YmtChatManager) result.result;
        }
        return InstanceHolder.INSTANCE;
    }

    public void fetchNewMessages(FetchNewMessageCallBack callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, quickRedirect, false, 7666, new Class[]{FetchNewMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        fetchNewMessagesAsync("open", false, callback);
    }

    public void fetchNewMessagesFrom(String frequency, FetchNewMessageCallBack callback) {
        if (PatchProxy.proxy(new Object[]{frequency, callback}, this, quickRedirect, false, 7667, new Class[]{String.class, FetchNewMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        fetchNewMessagesAsync(frequency, false, callback);
    }

    public void fetchNewMessagesWithFlag(boolean fetchConversation, FetchNewMessageCallBack callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(fetchConversation ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, 7668, new Class[]{boolean.class, FetchNewMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        fetchNewMessagesAsync("open", fetchConversation, callback);
    }

    /**
     * Same steps as fetchNewMessagesAsync, run synchronously. Returns true for any non-error
     * response, even one with no messages or tips. Returns false when there is no phone number or
     * no usable response.
     */
    public boolean fetchNewMessagesSync(String frequency, boolean fetchConversation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frequency, new Byte(fetchConversation ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7669,
                new Class[]{String.class, boolean.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!PhoneNumberManager.getInstance().hasPhoneNumber()) {
            return false;
        }
        DataResponse baseResponse =
                API.fetchDataSync(new NativeChatApi.NewMessageAllRequest(frequency), "");
        if (baseResponse != null && baseResponse.responseData != null) {
            NativeChatApi.NewMessageAllResponse response = (NativeChatApi.NewMessageAllResponse) baseResponse.responseData;
            if (!response.isStatusError()) {
                if (response.getResult() != null)
                    buildConversations(response.getResult());
                if (response.getTips() != null) {
                    // An empty tip list is not saved.
                    if (response.getTips().size() != 0) {
                        saveChatTips(response.getTips());
                    }
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Without a phone number nothing is requested and the callback never runs. onComplete runs
     * only for a non-error response, after conversations and tips are stored.
     */
    private void fetchNewMessagesAsync(final String frequency, boolean fetchConversation, final FetchNewMessageCallBack callback) {
        if (PatchProxy.proxy(new Object[]{frequency, new Byte(fetchConversation ? (byte) 1 : (byte) 0), callback}, this, quickRedirect, false, 7670, new Class[]{String
                .class, boolean.class, FetchNewMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        if (!PhoneNumberManager.getInstance().hasPhoneNumber()) {
            return;
        }
        API.fetchWithTag(new NativeChatApi.NewMessageAllRequest(frequency), new APICallback<NativeChatApi.NewMessageAllResponse>() {
            @Override
            public void callback(NativeChatApi.NewMessageAllResponse response) {
                if (response == null || response.isStatusError())
                    return;
                if (response.getResult() != null)
                    buildConversations(response.getResult());

                if (response.getTips() != null) {
                    if (response.getTips().size() != 0) {
                        saveChatTips(response.getTips());
                    }
                }
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }, "");

    }

    public void saveChatTips(ArrayList<ChatCommonTips> tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, quickRedirect, false, 7671, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        ChatDatabaseController.saveChatTips(tips);
    }

    public ArrayList<YmtConversation> buildConversations(List<YmtConversionWithNewMsg> response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, 7672, new Class[]{List.class}, ArrayList.class);
        if (result.isSupported)
            return (ArrayList<YmtConversation>) result.result;
        return ChatDatabaseController.buildConversations(response);
    }

    /**
     * Seconds precision, in the device's default time zone.
     */
    private static String currentTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 7673, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Turns an id into an int by joining the decimal values of its bytes. Minus signs from
     * negative bytes are dropped, and only the first 9 digits are kept, so the result fits in an
     * int (at most 999999999). Example: "ab" has bytes 97 and 98, giving "9798" and so 9798.
     * Different ids can map to the same int. A null id throws NullPointerException, and an empty
     * id makes parseInt throw NumberFormatException.
     */
    public static int toIntId(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, null, quickRedirect, true, 7674, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        StringBuilder name = new StringBuilder();
        for (byte c : id.getBytes()) {
            name.append(c);
            // Each appended byte adds at most one '-', so removing one per step keeps the string
            // all digits.
            if (name.toString().contains("-")) {
                name.deleteCharAt(name.toString().indexOf("-"));
            }
        }
        if (name.toString().length() > 9)
            name.delete(9, name.toString().length());
        return Integer.parseInt(name.toString());
    }

    /**
     * Sorts in place. Pinned conversations (top_index not 0) come first, with higher top_index
     * before lower. Then higher sortNum comes first, then newer last_time first. last_time is
     * parsed as a long; if parsing or anything else throws, the pair compares as equal.
     */
    public void sortConversations(ArrayList<YmtConversation> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, quickRedirect, false, 7675, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        Collections.sort(list, new Comparator<YmtConversation>() {
            @Override
            public int compare(YmtConversation lhs, YmtConversation rhs) {
                try {
                    String lastTime = lhs.getLast_time();
                    String rightTime = rhs.getLast_time();
                    if (TextUtils.isEmpty(lastTime)) {
                        return -1;
                    } else {
                        if (TextUtils.isEmpty(rightTime))
                            return 1;
                    }
                    boolean indexA = lhs.getTop_index() != 0;
                    boolean indexB = rhs.getTop_index() != 0;
                    if (indexA != indexB)
                        return indexA ? -1 : 1;
                    if (indexA && indexB && lhs.getTop_index() != rhs.getTop_index()) {
                        return lhs.getTop_index() > rhs.getTop_index() ? -1 : 1;
                    } else {
                        long sortNumA = lhs.getSortNum();
                        long sortNumB = rhs.getSortNum();
                        if (sortNumA != sortNumB) {
                            return sortNumA > sortNumB ? -1 : 1;
                        }
                    }
                    long last_time_l = Long.parseLong(lastTime);
                    long rightTime_l = Long.parseLong(rightTime);
                    return last_time_l > rightTime_l ? -1 : (last_time_l == rightTime_l ? 0 : 1);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            }
        });
    }

    /**
     * Visible messages come before hidden ones. Within each group, messages are in ascending
     * action_time, then ascending sequence. A null list is ignored.
     */
    public void sortMessages(List<YmtMessage> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, quickRedirect, false, 7676, new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (list == null) return;
        Collections.sort(list, new Comparator<YmtMessage>() {
            @Override
            public int compare(YmtMessage lhs, YmtMessage rhs) {
                if (lhs == rhs) return 0;
                if (lhs == null || rhs == null) return -1;

                if (lhs.getIs_visible() != rhs.getIs_visible()) return lhs.getIs_visible() ? -1 : 1;

                final int timeComparate = Long.compare(lhs.getAction_time(), rhs.getAction_time());
                if (timeComparate != 0)
                    return timeComparate;
                return Long.compare(lhs.getSequence(), rhs.getSequence());
            }
        });
    }

    /**
     * onDeleteSuccess runs only for a non-error response, and onDeleteFailed only when the request
     * fails. A null or error response calls neither.
     */
    public void deleteDialog(String remoteId, int dialogType, final DelDialogCallback delDialogCallback) {
        if (PatchProxy.proxy(new Object[]{remoteId, new Integer(dialogType), delDialogCallback}, this, quickRedirect, false, 7677, new Class[]{String.class, Integer.TYPE
                , DelDialogCallback.class}, Void.TYPE).isSupported)
            return;
        if (TextUtils.isEmpty(remoteId))
            return;
        API.fetch(new NativeChatApi.DelDialogRequest(remoteId, dialogType), new APICallback<NativeChatApi.DelDialogResponse>() {
            @Override
            public void callback(NativeChatApi.DelDialogResponse response) {
                if (response == null || response.isStatusError())
                    return;
                if (delDialogCallback != null)
                    delDialogCallback.onDeleteSuccess();
            }

            @Override
            public void onFail(API.Status status) {
                if (delDialogCallback != null)
                    delDialogCallback.onDeleteFailed();
            }
        }, BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * An empty remoteId counts as done and returns true. Otherwise true only for a non-error
     * response.
     */
    public boolean deleteDialogSync(String remoteId, int dialogType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remoteId, new Integer(dialogType)}, this, quickRedirect, false, 7678, new Class[]{String.class, Integer
                .TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        if (TextUtils.isEmpty(remoteId))
            return true;
        NativeChatApi.DelDialogResponse response =
                API.fetchSync(new NativeChatApi.DelDialogRequest(remoteId, dialogType), BaseYMTApp.getApp().getCurrentStagPage());
        if (response == null || response.isStatusError())
            return false;
        return true;
    }


    /**
     * Posts the current unread total as action_getUnreadMsgInt_Result while holding this object's
     * lock.
     */
    public synchronized void postUnreadCount(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, quickRedirect, false, 7679, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        RxEvents.getInstance().post("action_getUnreadMsgInt_Result", getUnreadCount());
    }

    public synchronized void refreshUnreadCount() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7680, new Class[0], Void.TYPE).isSupported)
            return;
        postUnreadCount("");
    }

    public synchronized void sendMessage(final YmtMessage message, final String dialogId, String otherSystemType, final MessageSender.SendMessageCallBack
            messageCallback) {
        if (PatchProxy.proxy(new Object[]{message, dialogId, otherSystemType, messageCallback}, this, quickRedirect, false, 7681, new Class[]{YmtMessage.class, String
                .class, String.class, MessageSender.SendMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        // A null message is ignored.
        if (message == null)
            return;
        //状态查询
        if (message.getStatus() != 3) {
            messageStates.containsKey(message.getAction_time());
        }
        sendMessageWithRetry(message, dialogId, otherSystemType, messageCallback);
    }

    /**
     * Sends one attempt after a delay and calls itself again on failure. The attempt count lives
     * in messageStates, keyed by action_time. At 0 a fresh sequence is assigned and the send
     * starts at once. At 1, 2 and 3 the send waits 3, 6 and 9 seconds. At 4 the message is set to
     * status 3, saved, reported through onFailure and its entry removed. The answer
     * (YmtChatManager$7$1) stores 0 at the first failure and adds 1 at each later one, so a message
     * is sent at most five times, with 0 + 0 + 3 + 6 + 9 = 18 seconds of waiting, before it is
     * given up; a refused one (-1) is not sent again. Two messages with the same action_time share
     * one counter.
     */
    public synchronized void sendMessageWithRetry(final YmtMessage message, final String dialogId, String otherSystemType, final MessageSender.SendMessageCallBack
            messageCallback) {
        if (PatchProxy.proxy(new Object[]{message, dialogId, otherSystemType, messageCallback}, this, quickRedirect, false, 7682, new Class[]{YmtMessage.class, String
                .class, String.class, MessageSender.SendMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        if (message == null)
            return;

        int attempts = 0;
        if (messageStates.containsKey(message.getAction_time())) {
            Integer attempt = messageStates.get(message.getAction_time());
            if (attempt != null)
                attempts = attempt;
        }
        int duration = 0;

        // Only the first attempt takes a new sequence; later attempts resend with the sequence
        // already on the message.
        if (attempts == 0) {
            message.setSequence(nextSequence());
        } else if (attempts == 4) {
            message.setStatus(3);
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ChatDatabaseController.updateLocalSendingMessageStatus(message);
                    return null;
                }
            }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
            if (messageCallback != null)
                messageCallback.onFailure(message);
            messageStates.remove(message.getAction_time());
            return;
        } else if (attempts == 1) {
            duration = 3000;
        } else if (attempts == 2) {
            duration = 6000;
        } else if (attempts == 3) {
            duration = 9000;
        }

        // The answer's failure paths count the attempt in messageStates before calling back into
        // this method, which is how the count moves from one attempt to the next.
        TimerTask timerTask = new YmtChatManager$7(this, message, dialogId, otherSystemType, messageCallback);

        // Each attempt gets its own Timer and so its own background thread. The send and its
        // callbacks run off the caller's thread.
        Timer timer = new Timer();
        timer.schedule(timerTask, duration);
    }

    /**
     * Returns the cached tip map for peerId, loading it from SysTipsDao on first use. An empty map
     * is cached too, so a peer with no tips is read from the database only once.
     */
    public synchronized HashMap<Integer, ArrayList<ChatSysTipsEntity>> getSysTips(String peerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerId}, this, quickRedirect, false, 7683, new Class[]{String.class}, HashMap.class);
        if (result.isSupported)
            return (HashMap) result.result;
        if (sysTipsCache == null)
            sysTipsCache = new HashMap<>();
        if (sysTipsCache.get(peerId) == null) {
            return loadSysTips(peerId);
        }
        return sysTipsCache.get(peerId);
    }

    /**
     * Always reads from SysTipsDao and replaces the cache entry for peerId. Tips are grouped by
     * message id narrowed to int, so lookups must use the same narrowing.
     */
    public HashMap<Integer, ArrayList<ChatSysTipsEntity>> loadSysTips(String peerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{peerId}, this, quickRedirect, false, 7684, new Class[]{String.class}, HashMap.class);
        if (result.isSupported)
            return (HashMap) result.result;
        if (sysTipsCache == null)
            sysTipsCache = new HashMap<>();

        HashMap<Integer, ArrayList<ChatSysTipsEntity>> map = new HashMap<>();
        List<ChatSysTipsEntity> chatSysTipsEntities = SysTipsDao.getInstance().getTips(peerId);
        for (ChatSysTipsEntity tip : chatSysTipsEntities) {
            ArrayList<ChatSysTipsEntity> tips = map.get((int) tip.getMessage_id());
            if (tips == null) {
                tips = new ArrayList<>();
                map.put((int) tip.getMessage_id(), tips);
            }
            tips = map.get((int) tip.getMessage_id());

            if (tips != null)
                tips.add(tip);
        }
        sysTipsCache.put(peerId, map);
        return map;
    }

    /**
     * need -1 calls loadMessages; any other value is passed to loadMessagesFrom. Results are
     * delivered on the main thread.
     */
    public void loadHistoryPage(final String dialogId, final long end, final int need, final int time,
                                final int pageSize, int frequency, final LoadHistoryMsgCallback callback) {
        if (PatchProxy.proxy(new Object[]{dialogId, new Long(end), new Integer(need), new Integer(time), new Integer(pageSize), new Integer(frequency), callback}, this,
                quickRedirect, false, 7685, new Class[]{String.class, Long.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, LoadHistoryMsgCallback.class}, Void
                .TYPE).isSupported)
            return;
        // The stored page is read, and a dialog with nothing stored asks the server (chat/msg/init);
        // signed in, the server is asked first and the stored page read after its answer.
        if (!UserInfoManager.getInstance().usesUserInfoId())
            new YmtChatManager$8(this, dialogId, pageSize, time, end, need, frequency, callback).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
        else
            new YmtChatManager$9(this, dialogId, end, need, frequency, callback, pageSize, time).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR, new Void[0]);
    }

    private long retryDelay(int attempt) {
        return 0L;
    }

    public void onMessageUpdated(YmtMessage message, String remoteId, String remoteName) {

    }

    /**
     * peer_uid is passed to ConversionOp as a decimal string.
     */
    public void updateConversationInfo(long peer_uid, String remoteId, String name, String pic_url) {
        if (PatchProxy.proxy(new Object[]{new Long(peer_uid), remoteId, name, pic_url}, this, quickRedirect, false, 7686, new Class[]{Long.TYPE, String.class, String
                .class, String.class}, Void.TYPE).isSupported)
            return;
        ConversionOp.getInstance().updateConversationInfo(remoteId, name, pic_url, peer_uid + "");
    }

    public HashSet<String> getVideoChatTypes() {
        return videoChatTypes;
    }

    public interface FetchNewMessageCallBack {
        void onNewMessages(ArrayList<YmtMessage> msgs);

        void onComplete();
    }

    public interface DelDialogCallback {
        void onDeleteSuccess();

        void onDeleteFailed();
    }

    /**
     * Clicked tool actions are stored as a JSON array of strings under "clicked_tools"; an empty
     * preference gives a new empty set.
     */
    public HashSet<String> getClickedTools() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7687, new Class[0], HashSet.class);
        if (result.isSupported)
            return (HashSet<String>) result.result;
        String tools = YmtPluginPrefrences.getInstance().getString("clicked_tools", "");
        if (TextUtils.isEmpty(tools)) {
            return new HashSet<>();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<HashSet<String>>() {
        }.getType();
        return (HashSet<String>) NBSGsonInstrumentation.fromJson(gson, tools, type);
    }

    /**
     * Read, add and write back. Being a set, an action added twice is stored once.
     */
    public void addClickedTool(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, quickRedirect, false, 7688, new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        String tools = YmtPluginPrefrences.getInstance().getString("clicked_tools", "");
        if (TextUtils.isEmpty(tools)) {
            HashSet<String> count = new HashSet<>();
            count.add(action);
            YmtPluginPrefrences.getInstance().setString("clicked_tools", JsonHelper.toJson(count));
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashSet<String>>() {
            }.getType();
            HashSet<String> count = (HashSet<String>) NBSGsonInstrumentation.fromJson(gson, tools, type);
            count.add(action);
            YmtPluginPrefrences.getInstance().setString("clicked_tools", JsonHelper.toJson(count));
        }
    }


    /**
     * Hands out message sequence numbers as decimal strings. While the in-memory counter is 0 it
     * is seeded from PushPreference, so numbering continues across restarts. Every increment is
     * saved at once. Example: a stored 41 gives "42" on the first call and "43" on the next.
     * initDialog and initDialogPage overwrite the counter with the server's msg_sequence.
     */
    private String nextSequence() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7689, new Class[0], String.class);
        if (result.isSupported)
            return (String) result.result;
        if (sequence.get() == 0) {
            sequence.getAndSet(PushPreference.getInstance().getMsgSequence());
        }
        sequence.addAndGet(1);
        PushPreference.getInstance().setMsgSequence(sequence.get());
        return sequence + "";
    }

    /**
     * Merges the stored map into memory. For keys present in both, the stored value replaces the
     * in-memory one.
     */
    public void restoreDeletedMessages() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7690, new Class[0], Void.TYPE).isSupported)
            return;
        String deleteMessages = UserAuthPrefrences.getInstance().getString("deleteMessageHashMap");
        if (!TextUtils.isEmpty(deleteMessages)) {
            HashMap<String, String> msgs = JsonHelper.fromJson(deleteMessages, HashMap.class);
            deletedMessages.putAll(msgs);
        }

    }

    /**
     * Requests page 0 of conversations for frequency; nothing is requested without a phone number.
     * Errors and empty results change nothing. A non-empty result saves conversations and friends,
     * sets the message sequence to the server value and marks the dialog initialized. The page
     * index used by initDialogPage is not touched.
     */
    public void initDialog(final int frequency) {
        if (PatchProxy.proxy(new Object[]{new Integer(frequency)}, this, quickRedirect, false, 7691, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        if (!PhoneNumberManager.getInstance().hasPhoneNumber()) {
            return;
        }
        API.fetch(new NativeChatApi.InitDialogV2Request(frequency, 0), new APICallback<NativeChatApi.InitDialogResponse>() {
            @Override
            public void callback(NativeChatApi.InitDialogResponse response) {
                //接口 失败不做任何处理
                if (response == null || response.isStatusError())
                    return;
                if (response.getResult() != null) {
                    if (response.getResult().size() > 0) {
                        ConversionOp.getInstance().saveConversations(response.getResult());
                        FriendOp.getInstance().saveConversations(response.getResult());
                        sequence.getAndSet(response.getMsg_sequence());
                        PushPreference.getInstance().setMsgSequence(response.getMsg_sequence());
                        PushPreference.getInstance().setDialogInitialized(true);
                    }
                }
            }
        }, BaseYMTApp.getApp().getCurrentStagPage());

    }


    /**
     * Fetches the next page of conversations for display_number synchronously. The page index is
     * kept in app prefs under "init_dialog_page_" + display_number. It only advances when a
     * non-empty page arrives, so after an error or an empty result the next call asks for the same
     * page. On success, conversations and friends are saved, the message sequence is set to the
     * server value, and the dialog is marked initialized. Returns an empty list on error or when
     * there is no data.
     */
    public ArrayList<YmtConversation> initDialogPage(int display_number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(display_number)}, this, quickRedirect, false, 7692, new Class[]{Integer.TYPE}, ArrayList.class);
        if (result.isSupported)
            return (ArrayList<YmtConversation>) result.result;
        int page = YmtPluginPrefrences.getInstance().getAppPrefs().getInt("init_dialog_page_" + display_number, 0);
        NativeChatApi.InitDialogV2Request request = new NativeChatApi.InitDialogV2Request(display_number, page);
        NativeChatApi.InitDialogResponse response =
                API.fetchSync(request, (IStagPage) BaseYMTApp.getApp().getCurrentActivity());
        if (response == null || response.isStatusError())
            return new ArrayList<>();

        ArrayList<YmtConversation> sessions = response.getResult();
        if (sessions == null || sessions.size() == 0)

            return new ArrayList<>();


        // ++request.page stores the page just fetched plus one. Example: a stored 2 requests page
        // 2, then 3 is stored.
        YmtPluginPrefrences.getInstance().getAppPrefs().edit().putInt("init_dialog_page_" + display_number, ++request.page).apply();
        ConversionOp.getInstance().saveConversations(response.getResult());
        FriendOp.getInstance().saveConversations(response.getResult());
        sequence.getAndSet(response.getMsg_sequence());
        PushPreference.getInstance().setMsgSequence(response.getMsg_sequence());
        PushPreference.getInstance().setDialogInitialized(true);

        return sessions;
    }

    /**
     * Marks the conversation read on the executor. Then it cancels every notification of the app,
     * not only this peer's, and also asks YmtNotificationMgr to cancel the one keyed by peerUid
     * narrowed to int.
     */
    public void cancelNotification(final String remoteId, final long peerUid) {
        if (PatchProxy.proxy(new Object[]{remoteId, new Long(peerUid)}, this, quickRedirect, false, 7693, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported)
            return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ConversionOp.getInstance().markRead(remoteId);
                return null;
            }

        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);

        NotificationManager nMgr = (NotificationManager) BaseYMTApp.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        YmtNotificationMgr.getInstance().cancelNotification((int) peerUid);
    }

    /**
     * The callback gets only onComplete, and only for a non-error response.
     */
    public void initMessages(final String dialogId, long peerUid, int type, final long msg_sequence, final FetchNewMessageCallBack delDialogCallback) {
        if (PatchProxy.proxy(new Object[]{dialogId, new Long(peerUid), new Integer(type), new Long(msg_sequence), delDialogCallback}, this, quickRedirect, false, 7694,
                new Class[]{String.class, Long.TYPE, Integer.TYPE, Long.TYPE, FetchNewMessageCallBack.class}, Void.TYPE).isSupported)
            return;
        API.fetch(new NativeChatApi.InitMsgRequest(dialogId, peerUid, type, msg_sequence), new APICallback<NativeChatApi.InitMsgResponse>() {
            @Override
            public void callback(NativeChatApi.InitMsgResponse response) {
                // The dialog's messages the server gave are stored and handed on; the stored page
                // is read after any answer, so a failed request still shows what is stored.
                if (response != null && !response.isStatusError() && response.getResult() != null && response.getResult().size() > 0) {
                    for (YmtMessage msg : response.getResult()) {
                        if (TextUtils.isEmpty(msg.getDialog_id()))
                            msg.setDialog_id(dialogId);
                        if (!MessageOp.getInstance().hasMessage(msg.getDialog_id(), msg.getMsgId()))
                            MessageOp.getInstance().insertMessage(msg);
                    }
                    if (delDialogCallback != null)
                        delDialogCallback.onNewMessages(response.getResult());
                }
                if (delDialogCallback != null)
                    delDialogCallback.onComplete();
            }
        }, BaseYMTApp.getApp().getCurrentStagPage());
    }

    /**
     * The conversation unread total (argument 0) plus the unread count from SubPollingMsgDao.
     */
    public int getUnreadCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7695, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        int applyCount = new SubPollingMsgDao().getUnreadCount();
        return ConversionOp.getInstance().getUnreadCount(0) + applyCount;
    }

    /**
     * Clears paging, the message sequence and the initialized flag, and saves an empty quick
     * message list.
     */
    public void resetDialogState() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7696, new Class[0], Void.TYPE).isSupported)
            return;
        // Only display numbers 0 and 1 have their page index reset here; any other number keeps
        // its stored page.
        YmtPluginPrefrences.getInstance().getAppPrefs().edit().putInt("init_dialog_page_0", 0).apply();
        YmtPluginPrefrences.getInstance().getAppPrefs().edit().putInt("init_dialog_page_1", 0).apply();
        PushPreference.getInstance().setMsgSequence(0L);
        PushPreference.getInstance().setDialogInitialized(false);

        ArrayList<QuickMessageEntity> quickReplay = new ArrayList<>();
        UserAuthPrefrences.getInstance().saveChatQuickMessages(quickReplay);
    }

    public void cancelNotificationById(int activePlugStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(activePlugStatus)}, this, quickRedirect, false, 7697, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        NotificationManager nMgr = (NotificationManager) BaseYMTApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(activePlugStatus);
    }

    public void clearConversation(final Long userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, quickRedirect, false, 7698, new Class[]{Long.class}, Void.TYPE).isSupported)
            return;
        // The service-evaluation tips go from the store, the cache and the chat on screen.
        new YmtChatManager$15(this, userId).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /**
     * Fetches page 0 of normal dialogs on the executor and saves them. Errors and null results
     * save nothing. The evaluation tips of the chat on screen (the current channel) leave the
     * store and the cache.
     */
    public void syncConversations(final Long userId) {
        if (PatchProxy.proxy(new Object[]{userId}, this, quickRedirect, false, 7699, new Class[]{Long.class}, Void.TYPE).isSupported)
            return;
        new YmtChatManager$16(this).executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                NativeChatApi.InitDialogResponse response =
                        API.fetchSync(new NativeChatApi.InitDialogV2Request(NativeChatApi.NormalDialog, 0), (IStagPage) BaseYMTApp.getApp().getCurrentActivity());
                if (response == null || response.isStatusError())
                    return null;
                ArrayList<YmtConversation> conversations = response.getResult();
                if (conversations == null)
                    return null;
                ConversionOp.getInstance().saveConversations(conversations);
                return null;
            }

        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    public void showImage(String path, int width, int height, final ImageView iv) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(width), new Integer(height), iv}, this, quickRedirect, false, 7700, new Class[]{String.class, Integer
                .TYPE, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {

            int max_length = DisplayUtil.dp2px(150.0F);//最大边长 dp
            int min_length = DisplayUtil.dp2px(150.0F);//最小边长 dp
            // Both sides are under 150dp. The image is scaled up so the longer side becomes 150dp,
            // keeping the aspect ratio. Example with 150dp = 300px: 100 x 50 becomes 300 x 150.
            if (width < min_length && height < min_length) {
                int actual_width = min_length;
                int actual_height = min_length;
                if (height != 0 && width != 0) {
                    if (width >= height) {
                        actual_height = (int) ((float) height / width * min_length);
                    } else {
                        actual_width = (int) ((float) width / height * min_length);
                    }
                } else {
                    actual_height = 0;
                    actual_width = 0;
                }

                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(path.split("://")[1]);

                if (bm == null) {
                    if (BaseYMTApp.getApp().getCurrentActivity() != null)
                        ImageLoadManager.loadSvgImageWithPlaceholder(BaseYMTApp.getApp().getCurrentActivity(), path, iv, R.drawable.image_placeholder, R.drawable.image_placeholder);
                    return;
                }
                iv.setImageBitmap(scaleBitmap(bm, actual_width, actual_height));

            } else if (width > max_length && height > max_length) {
                int actual_width = min_length;
                int actual_height = min_length;
                if (height != 0 && width != 0) {
                    if (width >= height) {
                        actual_height = (int) ((float) height / width * max_length);
                    } else {
                        actual_width = (int) ((float) width / height * max_length);
                    }
                } else {
                    actual_height = 0;
                    actual_width = 0;
                }

                // inSampleSize is the longer side divided by 150dp, floored, and at least 1.
                // Example with 150dp = 300px: 1200 x 900 gives rate 4, decodes at 300 x 225 and is
                // scaled to 300 x 225.
                float scale = width > height ? (float) width : height;
                int rate = (int) (scale / max_length);
                //根据图片的显示大小计算合适的 inSampleSize
                if (rate <= 0) {
                    rate = 1;
                }
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inSampleSize = rate;
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(path.split("://")[1], opt);
                if (bm == null) {
                    if (BaseYMTApp.getApp().getCurrentActivity() != null)
                        ImageLoadManager.loadSvgImageWithPlaceholder(BaseYMTApp.getApp().getCurrentActivity(), path, iv, R.drawable.image_placeholder, R.drawable.image_placeholder);
                    return;
                }
                iv.setImageBitmap(scaleBitmap(bm, actual_width, actual_height));

            } else {
                if (BaseYMTApp.getApp().getCurrentActivity() != null)
                    ImageLoadManager.loadSvgImageWithPlaceholder(BaseYMTApp.getApp().getCurrentActivity(), path, iv, R.drawable.image_placeholder, R.drawable.image_placeholder);
            }
        } else {
            // Fits the image into a 200dp box, keeping the aspect ratio. Example with 200dp =
            // 400px: 800 x 200 gives 400 x 100.
            int max_length = DisplayUtil.dp2px(200.0F);//最大边长 dp 能显示的最大
            int actual_width = max_length;
            int actual_height = max_length;
            if (height != 0 && width != 0) {
                if (width >= height) {
                    actual_height = (int) ((float) height / width * max_length);
                } else {
                    actual_width = (int) ((float) width / height * max_length);
                }
            } else {
                actual_height = 0;
                actual_width = 0;
            }
            String resizedPath = PicUtil.resizeUrl(path, actual_width, actual_height);

            ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
            layoutParams.width = actual_width;
            layoutParams.height = actual_height;
            iv.setLayoutParams(layoutParams);


            // Below API 23, Glide loads the original path. From 23 up, ImageLoadManager loads the
            // resized URL at the computed size. Either way, nothing is loaded when there is no
            // current activity.
            if (Build.VERSION.SDK_INT < 23) {
                if (BaseYMTApp.getApp().getCurrentActivity() != null)
                    Glide.with(BaseYMTApp.getApp().getCurrentActivity()).load(path).into(iv);
            } else {
                if (BaseYMTApp.getApp().getCurrentActivity() != null) {
                    ImageLoadManager.loadImage((Object) BaseYMTApp.getApp().getCurrentActivity(), resizedPath, iv,R.drawable.image_placeholder, R.drawable.image_placeholder,actual_width,actual_height);
                }
            }
        }

    }

    /**
     * Scales x and y independently to the target size, so the result takes the targets' aspect
     * ratio; filtering is on. origin must not be null.
     */
    public static Bitmap scaleBitmap(Bitmap origin, float target_width, float target_height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin, new Float(target_width), new Float(target_height)}, null, quickRedirect, true, 7701, new Class[]{Bitmap.class, Float
                .TYPE, Float.TYPE}, Bitmap.class);
        if (result.isSupported)
            return (Bitmap) result.result;
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = target_width / width;
        float scaleHeight = target_height / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);

    }

    /**
     * type_id 1 is the phone number hint; type_id 2 is the bank card hint, with a button that
     * opens supply publishing.
     */
    public ArrayList<ChattingSysHintEntity> buildSysHints() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7702, new Class[0], ArrayList.class);
        if (result.isSupported)
            return (ArrayList<ChattingSysHintEntity>) result.result;
        ArrayList<ChattingSysHintEntity> list = new ArrayList<>();
        ChattingSysHintEntity phoneHint = new ChattingSysHintEntity();
        phoneHint.type_id = 1;
        phoneHint.name = "phone_number";
        phoneHint.text = "点击号码，可直接拨打电话。建议使用丰禾平台下单交易，线下交易请务必核实对方身份，谨防诈骗。";
        list.add(phoneHint);

        ChattingSysHintEntity bankHint = new ChattingSysHintEntity();
        bankHint.type_id = 2;
        bankHint.name = "bank_card";
        bankHint.text = "系统自动识别可能有银行卡号。请务必核实对方身份，建议使用丰禾平台发布供应、下单交易，谨防诈骗。";
        bankHint.btn_text = "去发布供应";
        bankHint.btn_action = "ymtpage://publish_supply";
        list.add(bankHint);
        return list;
    }


    /**
     * Builds a system tip view from JSON by its type: text, action_text, card, evaluate or
     * service_evaluate, safty_warning, or order_card. Every type except text and action_text needs
     * a card; an unknown type or a missing card returns null. Click handlers cast the view's
     * context to ActivityParent, so the context passed in must be one.
     */
    public static View buildChatView(final Context context, String sVjson) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, sVjson}, null, quickRedirect, true, 7703, new Class[]{Context.class, String.class}, View.class);
        if (result.isSupported)
            return (View) result.result;
        final ChatSysTipsEntity entity = JsonHelper.fromJson(sVjson, ChatSysTipsEntity.class);
        final View v;
        if ("text".equals(entity.getType())) {
            v = LayoutInflater.from(context).inflate(R.layout.view_sys_tip_text, null);
            View viewDivide = v.findViewById(R.id.view_divide);
            viewDivide.setVisibility(View.GONE);
            TextView tvTipText = (TextView) v.findViewById(R.id.tv_tip_text);
            tvTipText.setText(entity.getContent());
            viewCache.put(sVjson, new WeakReference<>(v));
            return v;
        } else if ("action_text".equals(entity.getType())) {
            v = LayoutInflater.from(context).inflate(R.layout.view_sys_tip_action_text, null);
            View viewDivide = v.findViewById(R.id.view_divide);
            viewDivide.setVisibility(View.GONE);
            final TextView tvTipText = (TextView) v.findViewById(R.id.tv_tip_text);
            tvTipText.setText(Html.fromHtml(entity.getContent()));
            viewCache.put(sVjson, new WeakReference<>(v));

            final CardViewEntity cardViewEntity = entity.getCard();
            if (cardViewEntity != null) {
                tvTipText.setOnClickListener(new YmtChatManager$17(cardViewEntity));
            }
            return v;
        } else if ("card".equals(entity.getType()) && entity.getCard() != null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_yellow_sys_tip_view_v3, null);
            TextView tvSubTitle = (TextView) v.findViewById(R.id.tv_sub_title);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
            TextView tvTail = (TextView) v.findViewById(R.id.tv_desc);
            ImageView ivImg = (ImageView) v.findViewById(R.id.iv_img);


            final CardViewEntity cardViewEntity = entity.getCard();
            if (TextUtils.isEmpty(cardViewEntity.sub_title)) {
                tvSubTitle.setVisibility(View.GONE);
            } else {
                tvSubTitle.setText(Html.fromHtml(cardViewEntity.sub_title));
            }
            if (TextUtils.isEmpty(cardViewEntity.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(Html.fromHtml(cardViewEntity.title));
            }
            if (TextUtils.isEmpty(cardViewEntity.content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setText(Html.fromHtml(cardViewEntity.content));
            }
            if (TextUtils.isEmpty(cardViewEntity.tail)) {
                tvTail.setVisibility(View.GONE);
            } else {
                tvTail.setText(Html.fromHtml(cardViewEntity.tail));
            }
            if (TextUtils.isEmpty(cardViewEntity.img)) {
                ivImg.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(cardViewEntity.img, ivImg);
            }

            v.setOnClickListener(new YmtChatManager$18(cardViewEntity));
            viewCache.put(sVjson, new WeakReference<>(v));
            return v;
        } else if (("evaluate".equals(entity.getType()) || "service_evaluate".equals(entity.getType())) && entity.getCard() != null) {
            final CardViewEntity cardViewEntity = entity.getCard();
            v = LayoutInflater.from(context).inflate(R.layout.item_yellow_sys_tip_view_v6, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            final FiveStarsView fsvStars = (FiveStarsView) v.findViewById(R.id.fsv_stars);
            TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
            if (!TextUtils.isEmpty(cardViewEntity.title)) {
                tvTitle.setText(Html.fromHtml(cardViewEntity.title));
            }
            if (!TextUtils.isEmpty(cardViewEntity.content)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(Html.fromHtml(cardViewEntity.content));
            } else {
                tvContent.setVisibility(View.GONE);
            }
            fsvStars.setSelectable(true);
            fsvStars.setScroe(0);
            // Needs a current activity; star size and padding come from its resources.
            fsvStars.setStarSize(BaseYMTApp.getApp().getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.margin_large));
            fsvStars.setStarPadding(BaseYMTApp.getApp().getCurrentActivity().getResources().getDimensionPixelSize(R.dimen.margin_tiny));
            fsvStars.setOnClickListener(new YmtChatManager$19(cardViewEntity, fsvStars, entity));
            viewCache.put(sVjson, new WeakReference<>(v));
            return v;
        } else if ("safty_warning".equals(entity.getType()) && entity.getCard() != null) {
            final CardViewEntity cardViewEntity = entity.getCard();
            v = LayoutInflater.from(context).inflate(R.layout.view_item_chat_warning, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) v.findViewById(R.id.tv_warning_content);
            TextView tvToContact = (TextView) v.findViewById(R.id.tv_to_contact);
            ImageView ivIcon = (ImageView) v.findViewById(R.id.iv_icon);
            if (!TextUtils.isEmpty(cardViewEntity.title)) {
                tvTitle.setText(Html.fromHtml(cardViewEntity.title));
            }
            if (!TextUtils.isEmpty(cardViewEntity.content)) {
                tvContent.setText(Html.fromHtml(cardViewEntity.content));
            }
            if (!TextUtils.isEmpty(cardViewEntity.tail)) {
                tvToContact.setText(Html.fromHtml(cardViewEntity.tail));
            }
            // Without an image in the card, the built-in warning icon is shown.
            if (TextUtils.isEmpty(cardViewEntity.img)) {
                ImageLoadManager.loadSvgImage(v.getContext(), "http://img.example/misc/5a0bc78d6ef1432e4f49893812ba1d84.png", ivIcon);
            } else {
                ImageLoadManager.loadSvgImage(v.getContext(), cardViewEntity.img, ivIcon);
            }

            v.setOnClickListener(new YmtChatManager$20(cardViewEntity));

            viewCache.put(sVjson, new WeakReference<>(v));
            return v;
        } else if ("order_card".equals(entity.getType()) && entity.getCard() != null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_order_tip, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            TextView tvSubTitle = (TextView) v.findViewById(R.id.tv_content);
            TextView tvAction = (TextView) v.findViewById(R.id.tv_action);

            final CardViewEntity cardViewEntity = entity.getCard();
            v.setOnClickListener(new YmtChatManager$21(cardViewEntity));
            if (TextUtils.isEmpty(cardViewEntity.title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(Html.fromHtml(cardViewEntity.title));
            }
            if (TextUtils.isEmpty(cardViewEntity.content)) {
                tvSubTitle.setVisibility(View.GONE);
            } else {
                tvSubTitle.setText(Html.fromHtml(cardViewEntity.content));
            }
            if (TextUtils.isEmpty(cardViewEntity.tail)) {
                tvAction.setVisibility(View.GONE);
            } else {
                tvAction.setText(Html.fromHtml(cardViewEntity.tail));
                tvAction.setOnClickListener(new YmtChatManager$22(cardViewEntity));
            }
            return v;
        }
        return null;
    }

    /** A tip card with an action goes where the action says; false when it has none. */
    static boolean gotoCardAction(View view, CardViewEntity card) {
        if (TextUtils.isEmpty(card.action)) {
            return false;
        }
        ((ActivityParent) view.getContext()).gotoPageByJson(card.action);
        return true;
    }

    /** The evaluate card's action, with the stars picked added as star=N. */
    static void gotoEvaluateAction(View view, CardViewEntity cardViewEntity, int stars) {
        if (!TextUtils.isEmpty(cardViewEntity.action)) {
            String action = cardViewEntity.action;
            if (stars > 0) {
                if (action.contains("ymtpage://")) {
                    if (action.contains("?")) {
                        action += "&";
                    } else {
                        action += "?";
                    }
                    action += "star=" + stars;
                } else {
                    try {
                        JSONObject jo = new JSONObject(action);
                        jo.put("star", stars + "");
                        action = jo.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((ActivityParent) view.getContext()).gotoPageByJson(action);
            }
        }
    }


    /**
     * 判断 peer_uid 是否为当前用户自己
     */
    public static boolean isSelf(long peer_uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peer_uid)}, null, quickRedirect, true, 7704, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares as numbers against UserInfoManager's uid. When usesUserInfoId is on, it
        // compares as text against the app user info uid instead.
        return
                (!UserInfoManager.getInstance().usesUserInfoId() ?
                        (peer_uid == UserInfoManager.getInstance().getUid())
                        : ("" + peer_uid).equals(BaseYMTApp.getApp().getUserInfo().getUid()
                ));
    }


    /**
     * data must not be null. Push arrival is traced only when from is "push"; the unread total is
     * posted for any source.
     */
    public void onPushReceived(Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, quickRedirect, false, 7705, new Class[]{Map.class}, Void.TYPE).isSupported)
            return;
        LogUtil.trace("push_flow_10", "notify_data_received");
        String from = data.get("from");
        if ("push".equals(from)) {
            ChatMsgTracer.tracePushReceived();
        }
        postUnreadCount(from);
    }

    /**
     * Tips arrive as a JSON array under "chat_tips"; a null or empty parse result stores nothing.
     * The list is copied into an ArrayList before the background save.
     */
    public void onChatTipsReceived(final Map<String, String> paramsMap) {
        if (PatchProxy.proxy(new Object[]{paramsMap}, this, quickRedirect, false, 7706, new Class[]{Map.class}, Void.TYPE).isSupported)
            return;
        final String r = paramsMap.get("chat_tips");

        final List<ChatCommonTips> tips = JsonHelper.fromJsonList(r, ChatCommonTips[].class);
        if (tips != null && tips.size() > 0) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ChatDatabaseController.saveChatTips(new ArrayList<>(tips));
                    return null;
                }
            }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
        }
    }

    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 7707, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        handleChannelIntent(intent);

    }

    /**
     * The channel from the "channalString" extra is registered only after the fetch for it
     * completes. With no phone number or a failed fetch, setChannel is not called.
     */
    private void handleChannelIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 7708, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        final String channel = intent.getStringExtra("channalString");
        fetchNewMessagesFrom(channel, new FetchNewMessageCallBack() {
            @Override
            public void onNewMessages(ArrayList<YmtMessage> msgs) {
                notifyNewMessages(msgs);
            }

            @Override
            public void onComplete() {
                setChannel(channel);
            }
        });
    }

    /**
     * Null or empty lists make no sound. The standard alert always plays; the extra SoundPool
     * sound plays only when double_ringtone_on_new_message is set in MMKV.
     */
    public void notifyNewMessages(ArrayList<YmtMessage> messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, quickRedirect, false, 7709, new Class[]{ArrayList.class}, Void.TYPE).isSupported)
            return;
        if (messages == null || messages.size() <= 0)
            return;
        boolean double_ringtone = kv.decodeBool("double_ringtone_on_new_message", false);
        YmtNotificationMgr.getInstance().playNewMessageAlert();
        if (double_ringtone) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    /**
     * Reads "ids", "status" (default 0) and "peer_uid" from the intent. Stops if there is no phone
     * number or peer_uid is not positive. The local update runs on the executor while the ack
     * request goes out at the same time, so neither waits for the other. A missing "ids" extra
     * still sends the ack, but the local update does nothing.
     */
    public void updateMessageStatus(final Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 7712, new Class[]{Intent.class}, Void.TYPE).isSupported)
            return;
        if (!PhoneNumberManager.getInstance().hasPhoneNumber()) {
            return;
        }
        final long[] message_ids = intent.getLongArrayExtra("ids");
        final int status = intent.getIntExtra("status", 0);
        final long remote_uid = intent.getLongExtra("peer_uid", 0);
        if (remote_uid <= 0) {
            return;
        }
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... objects) {
                applyMessageStatus(message_ids, status);
                return intent;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
        API.fetchWithTag(new NativeChatApi.UpdateMessageStatusAckRequest(remote_uid, status, message_ids), new APICallback<NativeChatApi.UpdateMessageStatusAckResponse>() {
            @Override
            public void callback(NativeChatApi.UpdateMessageStatusAckResponse response) {
            }
        }, "");

    }

    /**
     * 更新本地消息状态，并发送广播
     */
    private void applyMessageStatus(long[] message_ids, int status) {
        if (PatchProxy.proxy(new Object[]{message_ids, new Integer(status)}, this, quickRedirect, false, 7713, new Class[]{long[].class, Integer.TYPE}, Void.TYPE)
                .isSupported)
            return;
        if (message_ids == null || message_ids.length == 0)
            return;
        // Maps the incoming status to the stored one: 3 and 0 store 101, 2 stores 5, 1 stores 4.
        // Any other value changes nothing.
        if (status == 3) {

            // All ids are taken to belong to the dialog of the first one.
            String dialog_id = MessageOp.getInstance().getDialogIdByMsgId(message_ids[0]);
            MessageOp.getInstance().updateStatusByMsgIds(message_ids, 101);
            if (!TextUtils.isEmpty(dialog_id)) {
                List<YmtMessage> messages = MessageOp.getInstance().getUnreadMessages(dialog_id);
                // The unread count is recounted from storage rather than decremented, so a
                // repeated ack leaves the same count. The refreshed conversation is then posted as
                // push_new_chat_dialogs.
                int unread = messages != null ? messages.size() : 0;
                ConversionOp.getInstance().updateUnreadCount(unread, dialog_id);
                ArrayList<YmtConversation> conversations = new ArrayList<>();
                YmtConversation conversation = ConversionOp.getInstance().getConversation(dialog_id);
                conversations.add(conversation);
                RxEvents.getInstance().post("push_new_chat_dialogs", conversations);
            }

        } else if (status == 2) {
            MessageOp.getInstance().updateStatusByMsgIds(message_ids, 5);//设置消息已被打开，未读消息数
        } else if (status == 1) {
            MessageOp.getInstance().updateStatusByMsgIds(message_ids, 4);//消息已经显示在通知哪儿
        } else if (status == 0) {
            MessageOp.getInstance().updateStatusByMsgIds(message_ids, 101);
        }
    }

    /**
     * True only for ids in specialUids with distType 0; isWhitelisted checks the same set and
     * ignores distType.
     */
    public boolean isSpecialUid(long peerUid, int distType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peerUid), new Integer(distType)}, this, quickRedirect, false, 7714, new Class[]{Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return (specialUids.contains(peerUid) && (distType == 0));
    }

    public boolean isWhitelisted(long peerUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peerUid)}, this, quickRedirect, false, 7715, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        return specialUids.contains(peerUid);
    }


    public void updateMessageStatusRemote(String dialogId, long peer_uid, int status, long[] ids) {
        if (PatchProxy.proxy(new Object[]{dialogId, new Long(peer_uid), new Integer(status), ids}, this, quickRedirect, false, 7716, new Class[]{String.class, Long.TYPE
                , Integer.TYPE, long[].class}, Void.TYPE).isSupported)
            return;
        API.fetchWithTag(new NativeChatApi.UpdateMessageStatusRequest(dialogId, peer_uid, status, ids), new APICallback<NativeChatApi.UpdateMessageStatusResponse>() {
            @Override
            public void callback(NativeChatApi.UpdateMessageStatusResponse response) {
            }
        }, "");
    }

    /**
     * The first text stored for a key wins; later saves for that key keep the old text. The whole
     * map is written back on every call.
     */
    public void saveDeletedMessage(String msg, String key) {
        if (PatchProxy.proxy(new Object[]{msg, key}, this, quickRedirect, false, 7717, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        if (deletedMessages == null)
            deletedMessages = new ConcurrentHashMap<>();
        if (!deletedMessages.containsKey(key))
            deletedMessages.put(key, msg);
        UserAuthPrefrences.getInstance().putString("deleteMessageHashMap", JsonHelper.toJson(deletedMessages));
    }

    public String getDeletedMessage(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, quickRedirect, false, 7718, new Class[]{String.class}, String.class);
        if (result.isSupported)
            return (String) result.result;

        return (deletedMessages != null && deletedMessages.containsKey(key)) ? deletedMessages.get(key) : null;
    }

    public void onUnreadEvent(Object unused) {
        if (PatchProxy.proxy(new Object[]{unused}, this, quickRedirect, false, 7711, new Class[]{Object.class}, Void.TYPE).isSupported) return;
        RxEvents.getInstance().post("action_getUnreadMsgInt_Result", getUnreadCount());
    }

    /**
     * The service sources a chat may be opened from; the same set as actionNames.
     */
    public static final HashSet<String> SERVICE_SOURCE = actionNames;
    /**
     * The dialog open on screen, "" when none.
     */
    private volatile String chattingDialogId = "";
    private final HashSet<Long> peersWithOrder = new HashSet<>();

    public void init() {
        restoreDeletedMessages();
    }

    public boolean isOfficialAccount(long peerUid, int peerType) {
        return isSpecialUid(peerUid, peerType);
    }

    public void setChattingDialogId(String dialogId) {
        chattingDialogId = dialogId == null ? "" : dialogId;
    }

    public boolean hasRelatedOrder(long peerUid) {
        synchronized (peersWithOrder) {
            return peersWithOrder.contains(peerUid);
        }
    }

    public void setHasRelatedOrder(long peerUid, boolean hasOrder) {
        synchronized (peersWithOrder) {
            if (hasOrder) {
                peersWithOrder.add(peerUid);
            } else {
                peersWithOrder.remove(peerUid);
            }
        }
    }

    public void clearUnread(String dialogId) {
        clearUnread(dialogId, 0);
    }

    /**
     * The incoming messages of the dialog are read now: stored as read (101), the dialog's unread
     * count goes to 0 and the new total is posted. With a peer, the server hears which messages
     * were read (status 3).
     */
    public void clearUnread(final String dialogId, final long peerUid) {
        if (TextUtils.isEmpty(dialogId)) {
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                ArrayList<Long> ids = MessageOp.getInstance().getUnreadIncomingMsgIds(dialogId);
                long[] msgIds = new long[ids.size()];
                for (int i = 0; i < msgIds.length; i++) {
                    msgIds[i] = ids.get(i);
                }
                MessageOp.getInstance().updateStatusByMsgIds(msgIds, 101);
                ConversionOp.getInstance().markRead(dialogId);
                postUnreadCount("clear");
                if (peerUid > 0 && msgIds.length > 0) {
                    updateMessageStatusRemote(dialogId, peerUid, 3, msgIds);
                }
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /** Official accounts have no user page: a tap on their avatar stays in the chat. */
    public boolean interceptUserPage(long peerUid, int peerType) {
        return isSpecialUid(peerUid, peerType);
    }

    /** Counts a click on a message (action: 1 long press, 2 card, 3 video, 5 forward, 7 help). */
    public void submitBuriedPoint(String peerPort, int action) {
        StatServiceUtil.trackEventWithParams("chat_message_click", "peer_port", peerPort + "", "action", action + "");
    }

    /** Stores the status the message reached (e.g. a voice message played). */
    public void updateMessageStatus(YmtMessage message) {
        MessageOp.getInstance().updateStatusByMsgIds(new long[]{message.getMsgId()}, message.getStatus());
    }

    /** My messages that the peer answered count as read. */
    public void markDialogRead(String dialogId, long peerUid) {
        MessageOp.getInstance().markDialogRead(dialogId);
    }

    public void updateRemark(long peerUid, String iconUrl, String remark, String description) {
        FriendOp.getInstance().updateFriend(iconUrl, remark, description, peerUid + "");
        ConversionOp.getInstance().updateFriendRemark(iconUrl, remark, description, peerUid + "");
    }

    /** Stores the message's meta again (e.g. the local path of a downloaded voice). */
    public void updateMessageBody(YmtMessage message) {
        MessageOp.getInstance().updateMsgMeta(message.getMeta(), message.getMsgId());
    }

    public void updateStatus(long customerId, int status, int msgId) {
        MessageOp.getInstance().updateStatusByMsgIds(new long[]{msgId}, status);
    }

    /** Takes back one of my messages: it stays in the dialog as a withdrawn message (type 15). */
    public void withDrawMessage(final YmtMessage message) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                saveDeletedMessage(message.getContent(), String.valueOf(message.getMsgId()));
                MessageOp.getInstance().replaceMessageContent("你撤回了一条消息", 15, 101, message.getMsgId());
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access to this class, with no extra
     * locking.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect quickRedirect;

        private static final YmtChatManager INSTANCE = new YmtChatManager();
    }


}
