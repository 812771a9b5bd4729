/*
 * Keeps user-plugin settings in one eagerly built singleton: business auth strings, address and
 * business strings, feed flags, search histories, chat quick replies and dialog lists, keyboard
 * height and first-run flags. Values live in three stores. rxPrefs2 is an RxPrefrences file named
 * after this class that returns Observables; prefs and appPrefs are inherited SharedPreferences
 * that are read synchronously. init must run before any rxPrefs2 method, because that field stays
 * null until then. Several methods near the end are thin aliases of earlier ones over the same
 * keys.
 */
package com.cyrotec.app.mass.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.entity.SearchEntity;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.apiEntity.DialoagMessageEntity;
import com.cyrotec.app.mass.user.apiEntity.QuickMessageEntity;
import com.cyrotec.app.mass.user.apiEntity.TreasureTagItemEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.RxPrefrences;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UserAuthPrefrences extends YmtPluginPrefrences {
    private static final String USER_DYNAMIC_LIST_RED_KEY = "user_dynamic_list_red";
    private static final String USER_DYNAMIC_LIST_RED_DATE_KEY = "user_dynamic_list_red_date";
    private static final String FIRST_SHOW_TOPIC_NOTICE_KEY = "first_show_topic_notice";
    private static final String USER_DYNAMIC_AGREEMENT_KEY = "user_dynamic_agreement";
    private static final String USER_PULL_REFRESH_KEY = "user_pull_refresh";
    private static final String BUSINESS_CIRCLE_TAB_KEY = "business_circle_tab";
    private static final String USER_DYNAMIC_MORE_CHANNEL_KEY = "user_dynamic_more_channel";
    private static final String BUSINESS_CIRCLE_HISTORY_KEY = "business_circle_history";
    private static final String FIND_TREASURE_TAG_HISTORY_KEY = "find_treasure_tag_history";
    private static final String TREASURE_LIST_HISTORY_KEY = "treasure_list_history";
    private static final String TREASURE_DETAIL_HINT_KEY = "treasure_detail_hint";
    private static final String VIDEO_CHANNEL_BUBBLE_KEY = "video_channle_bubble";
    private static final String PHONE_BOOK_STATUS_KEY = "phone_book_status";//通讯录状态
    public static UserAuthPrefrences getInstance() {
        return INSTANCE;
    }

    private UserAuthPrefrences(){

    }

    /**
     * Created when the class loads, so getInstance never returns null; the field is public and
     * non-final, so callers can also reach it directly.
     */
    public static UserAuthPrefrences INSTANCE = new UserAuthPrefrences();
    private Context context;
    private RxPrefrences rxPrefs2;
    /**
     * Keeps the application context rather than the caller's own, so the singleton does not hold
     * an Activity. rxPrefs2 is built here, so calling any rxPrefs2-backed method before init
     * throws NullPointerException.
     */
    public void init(Context context){
        this.context = context.getApplicationContext();
        rxPrefs2 = RxPrefrences.forName(this.getClass().getName());
    }
    /**
     * 业务员
     */
    public static final String businessKeyPrefix = "user_business_";
    public static final String addressKeyPrefix = "user_adress_";
    private final static String CHAT_QUICK_MESSAGE_KEY = "chat_quick_message";
    private static final String CHAT_DIALOGS_KEY = "key_chat_dialogs";
    private static final String IS_DIALOG_INITED_KEY = "key_is_dialog_inited";
    private static final String MESSAGE_SEQUENCE_KEY = "key_message_sequence";

    private static final String MARKET_HISTORY_KEY = "MARKET_HISTORY";

    public final static String FIRST_LOGIN_KEY = "first_login";
    public final static String FIRST_NEWS_CENTER_KEY = "first_news_center";
    private static final String UNREAD_COMMENT_MSG_NUM_KEY = "unread_comment_msg_num";
    private static final String BUSINESS_AUTH_KEY_PREFIX = "businessAuth";

    /**
     * The key joins the prefix, the current user ID and businessId with no separator, so the value
     * is per user. For example, user 12 and business "7" give "businessAuth127". getBusinessAuth
     * and parseSearchList read the same key.
     */
    public void saveBusinessAuth(String businessId,String businessAuth){
        rxPrefs2.putString(BUSINESS_AUTH_KEY_PREFIX + UserInfoManager.getInstance().getUserId() + businessId, businessAuth);
    }
    /**
     * Observes the business auth string stored by saveBusinessAuth under the same per-user key,
     * with null as the default.
     */
    public Observable<String>parseSearchList(String businessId){
        return rxPrefs2.getString(
                BUSINESS_AUTH_KEY_PREFIX + UserInfoManager.getInstance().getUserId() + businessId
                , null);
    }

    /**
     * Synchronous read of the same key through the underlying SharedPreferences; returns null when
     * nothing was saved for this user and business.
     */
    public String getBusinessAuth( String businessId) {
        return rxPrefs2.getPreferences().getString(BUSINESS_AUTH_KEY_PREFIX + UserInfoManager.getInstance().getUserId() + businessId,null);
    }

    /**
     * 用户名片的分享文案
     *
     * @param shareText
     */
    public void setUserCardShareText(String shareText) {
        // Null or empty text is ignored, so the last saved text, or the default in
        // observeUserCardShareText, stays in effect.
        if (TextUtils.isEmpty(shareText))
            return;
        rxPrefs2.putString("user_card_share_test", shareText);
    }


    public Observable<String> observeUserCardShareText() {

        // The default is a format template whose %1$s slot takes the first argument passed to
        // String.format.
        return rxPrefs2.getString("user_card_share_test", "%1$s邀请您加入示例集市，一起免费做买卖。点此下载：");
    }



    @Override
    public void setUnreadCommentMsgNum(int num) {
        // Overrides the parent to keep the count in rxPrefs2; observeUnreadCommentMsgNum reads the
        // same key and gives 0 when unset.
        rxPrefs2.putInt(UNREAD_COMMENT_MSG_NUM_KEY, num);
    }

    @Override
    public Observable<Integer> observeUnreadCommentMsgNum() {
        return rxPrefs2.getInt(UNREAD_COMMENT_MSG_NUM_KEY, 0);
    }

    public void saveAddress(String key, String value) {
        // The key is "user_adress_" plus key, so "home" becomes "user_adress_home"; observeAddress
        // gives "" when unset.
        rxPrefs2.putString(addressKeyPrefix + key, value);
    }

    public Observable<String> observeAddress(String key) {
        return rxPrefs2.getString(addressKeyPrefix + key, "");
    }

    /**
     * business
     */

    public void saveBusiness(String key, String value) {
        // Stored under "user_business_" plus key; observeBusiness reads the same key and gives ""
        // when unset.
        rxPrefs2.putString(businessKeyPrefix + key, value);
    }

    public Observable<String> observeBusiness(String key) {
        return rxPrefs2.getString(businessKeyPrefix + key, "");
    }

    /**
     * 动态是否更新的提示
     *
     * @param isUpdate
     */
    public void setDynamicListRed(boolean isUpdate) {
        // commit writes synchronously, unlike the apply calls later in this class, so the flag is
        // on disk when this returns.
        prefs.edit().putBoolean(USER_DYNAMIC_LIST_RED_KEY, isUpdate).commit();
    }

    public boolean isDynamicListRed() {
        // Defaults to true until false is stored.
        return prefs.getBoolean(USER_DYNAMIC_LIST_RED_KEY, true);
    }

    /**
     * 记录动态列表刷新时间
     *
     * @param isUpdate
     */
    public void setDynamicListRedDate(String isUpdate) {
        // Stores the string as given; getDynamicListRedDate returns "" when nothing was saved.
        prefs.edit().putString(USER_DYNAMIC_LIST_RED_DATE_KEY, isUpdate).commit();
    }

    public String getDynamicListRedDate() {
        return prefs.getString(USER_DYNAMIC_LIST_RED_DATE_KEY, "");
    }

    /**
     * 第一次显示动态中的添加话题提示
     */
    public void setFirstShowTopicNotice(boolean firstShow) {
        prefs.edit().putBoolean(FIRST_SHOW_TOPIC_NOTICE_KEY, firstShow).commit();
    }

    public boolean isFirstShowTopicNotice() {
        return prefs.getBoolean(FIRST_SHOW_TOPIC_NOTICE_KEY, true);
    }

    /**
     * 用户是否同意动态的协议
     *
     * @param isUpdate
     */
    public void setDynamicAgreement(boolean isUpdate) {
        prefs.edit().putBoolean(USER_DYNAMIC_AGREEMENT_KEY, isUpdate).commit();
    }

    public boolean isDynamicAgreement() {
        // Defaults to false until true is stored.
        return prefs.getBoolean(USER_DYNAMIC_AGREEMENT_KEY, false);
    }

    /**
     * 用户动态列表是否显示下拉刷新
     *
     * @param isRefresh
     */
    public void setPullRefresh(boolean isRefresh) {
        prefs.edit().putBoolean(USER_PULL_REFRESH_KEY, isRefresh).commit();
    }

    public boolean isPullRefresh() {
        return prefs.getBoolean(USER_PULL_REFRESH_KEY, false);
    }

    /**
     * 用户动态更多频道
     */
    public void setDynamicMoreChannel(int channel) {
        prefs.edit().putInt(USER_DYNAMIC_MORE_CHANNEL_KEY, channel).commit();
    }

    public int getDynamicMoreChannel() {
        // Returns 0 when no channel was saved.
        return prefs.getInt(USER_DYNAMIC_MORE_CHANNEL_KEY, 0);
    }

    public Observable<List<SearchEntity>> observeBusinessCircleHistory() {
        // Each JSON string the observable emits is mapped through JsonHelper.jsonToList into
        // SearchEntity objects; saveBusinessCircleHistory writes the JSON that this reads back.
        return rxPrefs2.observeString(BUSINESS_CIRCLE_HISTORY_KEY)
                .map(json -> JsonHelper.jsonToList(json, SearchEntity[].class));
    }

    public void saveBusinessCircleHistory(List<SearchEntity> list) {
        rxPrefs2.putString(BUSINESS_CIRCLE_HISTORY_KEY, JsonHelper.toJson(list));
    }

    public Observable<List<TreasureTagItemEntity>> observeTreasureTagHistory() {
        // Same mapping as the business circle history, but for TreasureTagItemEntity JSON under
        // its own key.
        return rxPrefs2.observeString(FIND_TREASURE_TAG_HISTORY_KEY)
                .map(json -> JsonHelper.jsonToList(json, TreasureTagItemEntity[].class));
    }


    public void saveChatQuickMessages(ArrayList<QuickMessageEntity> messages) {

        Gson gson = new Gson();
        // Gson serializes the whole list, and apply then writes it asynchronously.
        String json = gson.toJson(messages);
        prefs.edit().putString(CHAT_QUICK_MESSAGE_KEY, json)
                .apply();

    }

    public ArrayList<QuickMessageEntity> getChatQuickMessages() {
        // With the empty default, Gson returns null, and the null check below turns that into an
        // empty list.
        String json = prefs.getString(CHAT_QUICK_MESSAGE_KEY, "");
        ArrayList<QuickMessageEntity> messages = null;
        try {
            Gson gson = new Gson();
            messages = gson.fromJson(json, new TypeToken<ArrayList<QuickMessageEntity>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and leaves messages null, so the caller still gets an empty
            // list rather than an exception.
            LocalLog.log(e, "com/ymt360/app/mass/user/UserAuthPrefrences");
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        if (messages == null) {
            messages = new ArrayList<>();
        }
        return messages;
    }

    private static final String SOFT_INPUT_HEIGHT_KEY = "soft_input_height";

    public void setSoftInputHeight(int height) {
        prefs.edit().putInt(SOFT_INPUT_HEIGHT_KEY, height).apply();
    }

    public int getSoftInputHeight() {
        // When nothing is stored, the height is 259 dp converted to pixels for this screen.
        return prefs.getInt(SOFT_INPUT_HEIGHT_KEY, DisplayUtil.dpToPx(259.0F));
    }
    public void saveChatDialogs(ArrayList<DialoagMessageEntity> dialoagMessages) {
        // A null list stores "", which getChatDialogs reads back as an empty list.
        if (dialoagMessages == null) {
            // The key ends with the account manager's user ID, so each account keeps its own
            // dialog list in appPrefs.
            appPrefs.edit().putString(CHAT_DIALOGS_KEY + UserAccountManager.getInstance().getUserId(), "").apply();
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(dialoagMessages);
        appPrefs.edit().putString(CHAT_DIALOGS_KEY + UserAccountManager.getInstance().getUserId(), json)
                .apply();

    }

    public ArrayList<DialoagMessageEntity> getChatDialogs() {
        Gson gson = new Gson();
        String json = appPrefs.getString(CHAT_DIALOGS_KEY + UserAccountManager.getInstance().getUserId(), "");
        // There is no catch here, unlike in getChatQuickMessages, so malformed JSON throws
        // JsonSyntaxException to the caller.
        ArrayList<DialoagMessageEntity> dialogs = gson.fromJson(json, new TypeToken<ArrayList<DialoagMessageEntity>>() {
        }.getType());

        if (dialogs == null) {
            dialogs = new ArrayList<>();
        }
        return dialogs;
    }

    public boolean isDialogInited() {
        // The key goes through the inherited secureValue before lookup; setDialogInited uses the
        // same transformed key.
        return prefs.getBoolean(secureValue(IS_DIALOG_INITED_KEY), false);
    }

    public void setDialogInited(boolean isInited) {
        prefs.edit().putBoolean(secureValue(IS_DIALOG_INITED_KEY), isInited).apply();
    }

    public long getMessageSequence() {
        // Defaults to 0 and shares the secureValue key scheme with setMessageSequence.
        return prefs.getLong(secureValue(MESSAGE_SEQUENCE_KEY), 0);
    }

    public void setMessageSequence(long messageSequence) {
        prefs.edit().putLong(secureValue(MESSAGE_SEQUENCE_KEY), messageSequence).apply();
    }
    public boolean isFirstLogin() {
        // Defaults to true until false is stored.
        return prefs.getBoolean(FIRST_LOGIN_KEY, true);
    }


    public void setFirstLogin(boolean isFirstLogin) {
        prefs.edit().putBoolean(FIRST_LOGIN_KEY, isFirstLogin).apply();
    }
    public boolean isFirstNewsCenter() {
        return prefs.getBoolean(FIRST_NEWS_CENTER_KEY, true);
    }

    public void setFirstNewsCenter(boolean isFirstNewsCenter) {
        prefs.edit().putBoolean(FIRST_NEWS_CENTER_KEY, isFirstNewsCenter).apply();
    }
    public int getPhoneBookStatus() {
        return prefs.getInt(PHONE_BOOK_STATUS_KEY, 0);
    }

    public void setPhoneBookStatus(int isFirstLogin) {
        // Stores the given value as the phone book status; getPhoneBookStatus gives 0 when unset.
        prefs.edit().putInt(PHONE_BOOK_STATUS_KEY, isFirstLogin).apply();
    }

    public void putBoolean(String key, boolean value) {
        // Delegates to the inherited setBoolean, which decides the store being written.
        setBoolean(key, value);
    }

    public void putInt(String key, int value) {
        // Delegates to the inherited setInt.
        setInt(key, value);
    }

    /**
     * The preferences that AppPreferences reads too.
     */
    public SharedPreferences getPreferences() {
        // Returns appPrefs, the same store that holds the per-account chat dialogs.
        return appPrefs;
    }

    public void setKeyboardHeight(int height) {
        // Uses the same key as setSoftInputHeight, so getSoftInputHeight and getUserAuthState see
        // this value.
        setSoftInputHeight(height);
    }

    public ArrayList<QuickMessageEntity> getQuickMessages() {
        // Returns the same list as getChatQuickMessages, including its empty-list fallback.
        return getChatQuickMessages();
    }

    /**
     * 0 until the phone book has been loaded (the phone-book status).
     */
    public int getContactsFlag() {
        // Returns the phone book status unchanged, with the same default of 0.
        return getPhoneBookStatus();
    }

    /**
     * The chat screen's saved keyboard height (what setKeyboardHeight stored).
     */
    public int getUserAuthState() {
        // Returns the same value as getSoftInputHeight, with the same 259 dp fallback.
        return getSoftInputHeight();
    }
}
