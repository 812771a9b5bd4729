/*
 * Keeps the app's user preferences (tab lists, first-run and hint flags, counters and per-user
 * strings) in key-value storage through two stores. The first is rxPrefrences, created for this
 * class, which also offers Observable reads. The second is the inherited prefs, read and written
 * directly. One instance is built when the class loads and is reached through getInstance. Each
 * accessor apart from getInstance and incrementCounter first hands its call to PatchProxy, and
 * runs its own body only when that result is not supported. Per-user keys are built by joining a
 * prefix with a user id, which is either passed in or read from the app's current user info.
 */
package com.cyrotec.app.mass.main;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.config.apiEntity.ChannelTadItem;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.utils.RxPrefrences;

import java.util.List;

import rx.Observable;

public class UserAuthPrefrences extends YmtPluginPrefrences {

    /**
     * Passed to every PatchProxy.proxy call below; when the returned result reports isSupported,
     * the method returns that result, or simply returns, and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String businessCircleHistoryKey = "business_circle_history";
    private static final String findTreasureTagHistoryKey = "find_treasure_tag_history";
    private static final String treasureListHistoryKey = "treasure_list_history";
    private static final String treasureDetailHintKey = "treasure_detail_hint";
    private static final String videoChannelBubbleKey = "video_channle_bubble";
    private static final String headLineHangqingHintKey = "head_line_hangqing_hint";
    private static final String userUnreadNewsKey = "user_unread_news";
    private static final String isFirstStartKey = "is_first_start";
    private static final String isFirstMainBubbleKey = "is_first_main_bubble";
    private static final String zyVideoChannelIndexKey = "zy_video_channel_index";
    private static final String firstMessageKey = "first_message";
    private static final String collectGuideKey = "collect_guide";
    private static final String zyVideoGuideKey = "zy_video_guide";
    private static final String homePageTitleKey = "home_page_title";
    private static final String videoTipKey = "video_tip";


    /**
     * Public prefixes joined with a user id make one key per user, e.g. user_adress_ plus 42 gives
     * user_adress_42; the two prefixes differ, so a user's address and business never share a key.
     */
    public static final String userAddressPrefix = "user_adress_";
    public static final String userBusinessPrefix = "user_business_";
    private static final String marketHistoryKey = "MARKET_HISTORY";
    private static final String unreadCommentMsgNumKey = "unread_comment_msg_num";
    //业务圈的tab
    private static final String businessCircleTabKey = "business_circle_tab";
    //直播频道的tab
    private static final String liveChannelTabKey = "live_channel_tab";
    //业务认证选择，按当前用户分别存储
    private static final String businessAuthKey = "businessAuth";
    //动态列表新人提示
    private static final String dynamicListRedKey = "user_dynamic_list_red";
    //动态列表新人提示日期
    private static final String dynamicListRedDateKey = "user_dynamic_list_red_date";
    //动态列表协议
    private static final String userDynamicAgreementKey = "user_dynamic_agreement";
    //动态列表下拉刷新
    private static final String userPullRefreshKey = "user_pull_refresh";
    //更多话题频道
    private static final String userDynamicMoreChannelKey = "user_dynamic_more_channel";
    //话题第一次提示
    private static final String firstShowTopicNoticeKey = "first_show_topic_notice";
    /**
     * Filled once by the static block below, so getInstance never sees it unset; being public, it
     * can also be read directly.
     */
    public static UserAuthPrefrences instance;
    /**
     * A store separate from the inherited prefs, used by the business-auth, card-share,
     * unread-comment, address and business methods, which need observable reads.
     */
    private RxPrefrences rxPrefrences;

    static {
        instance = new UserAuthPrefrences();
    }

    private UserAuthPrefrences() {
        // The store is named by this class's fully qualified name,
        // com.cyrotec.app.mass.main.UserAuthPrefrences.
        rxPrefrences = RxPrefrences.create(getClass().getName());
    }

    public static UserAuthPrefrences getInstance() {
        return instance;
    }

    /**
     * The stored key joins businessAuthKey, the current user's id and key with no separator, so
     * each user keeps a separate choice; with user id 7 and key a, it is businessAuth7a.
     */
    public void setBusinessAuth(String key, String value) {
        // Both arguments go to PatchProxy in an Object array together with their String types; a
        // supported result ends the call without writing.
        if (PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 4367, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefrences.putString(businessAuthKey + BaseYMTApp.getApp().getUserInfo().getUserId() + key, value);
    }

    /**
     * Observes the same per-user business-auth key that setBusinessAuth writes, emitting null
     * while nothing is stored.
     */
    public Observable<String> parseSearchList(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 4368, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return rxPrefrences.observeString(businessAuthKey + BaseYMTApp.getApp().getUserInfo().getUserId() + key, null);
    }

    /**
     * A one-time read of that per-user key, returning null when it is absent. The user id is read
     * at call time, so a value saved under one user is not found once the current user changes.
     */
    public String getBusinessAuth(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, patchRedirect, false, 4369, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return rxPrefrences.getPreferences().getString(businessAuthKey + BaseYMTApp.getApp().getUserInfo().getUserId() + key, null);
    }

    /**
     * Stores the share text only when it is non-null and non-empty, so an empty argument leaves
     * earlier text in place instead of clearing it.
     */
    public void setUserCardShareTest(String shareTest) {
        if (PatchProxy.proxy(new Object[]{shareTest}, this, patchRedirect, false, 4370, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(shareTest)) {
            rxPrefrences.putString("user_card_share_test", shareTest);
        }
    }

    public Observable<String> observeUserCardShareTest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4371, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // With nothing stored, the default emitted is a format string whose %1$s is a positional
        // placeholder for one argument.
        return rxPrefrences.observeString("user_card_share_test", "%1$s邀请您加入丰收集市，一起免费做买卖。点此下载：");
    }

    /**
     * Keeps the count in rxPrefrences rather than the inherited prefs, so
     * observeUnreadCommentMsgNum reads the same key from the same store.
     */
    @Override
    public void setUnreadCommentMsgNum(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4372, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefrences.putInt(unreadCommentMsgNumKey, num);
    }

    @Override
    public Observable<Integer> observeUnreadCommentMsgNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4373, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Emits 0 while no count has been stored.
        return rxPrefrences.observeInt(unreadCommentMsgNumKey, 0);
    }

    /**
     * The caller supplies the user id here, unlike the business-auth methods, which read the
     * current user's id themselves.
     */
    public void setUserAddress(String userId, String address) {
        if (PatchProxy.proxy(new Object[]{userId, address}, this, patchRedirect, false, 4374, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefrences.putString(userAddressPrefix + userId, address);
    }

    public Observable<String> observeUserAddress(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 4375, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Uses an empty string as the default, so subscribers get "" rather than null for an
        // unknown user.
        return rxPrefrences.observeString(userAddressPrefix + userId, "");
    }

    public void setUserBusiness(String userId, String business) {
        if (PatchProxy.proxy(new Object[]{userId, business}, this, patchRedirect, false, 4376, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        rxPrefrences.putString(userBusinessPrefix + userId, business);
    }

    public Observable<String> observeUserBusiness(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, patchRedirect, false, 4377, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Same default as observeUserAddress: an empty string when nothing is stored for userId.
        return rxPrefrences.observeString(userBusinessPrefix + userId, "");
    }

    @Override
    public void setBusinessCircleTab(List<ChannelTadItem> channelList) {
        if (PatchProxy.proxy(new Object[]{channelList}, this, patchRedirect, false, 4412, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole list becomes one JSON string that replaces the stored one; apply updates
        // memory at once and writes to disk without blocking.
        String channel = JsonHelper.toJson(channelList);
        prefs.edit().putString(businessCircleTabKey, channel).apply();
    }

    @Override
    public List<ChannelTadItem> getBusinessCircleTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4413, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // With no saved list, the empty-string default is passed to JsonHelper.toList; the array
        // class tells it to parse ChannelTadItem elements.
        return JsonHelper.toList(prefs.getString(businessCircleTabKey, ""), ChannelTadItem[].class);
    }

    /**
     * Same scheme as setBusinessCircleTab but under liveChannelTabKey, so the two tab lists are
     * saved independently.
     */
    @Override
    public void setLiveChannelTab(List<ChannelTadItem> channelList) {
        if (PatchProxy.proxy(new Object[]{channelList}, this, patchRedirect, false, 4414, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String channel = JsonHelper.toJson(channelList);
        prefs.edit().putString(liveChannelTabKey, channel).apply();
    }

    @Override
    public List<ChannelTadItem> getLiveChannelTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4415, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // An absent key passes an empty string to JsonHelper.toList, as in getBusinessCircleTab.
        return JsonHelper.toList(prefs.getString(liveChannelTabKey, ""), ChannelTadItem[].class);
    }

    public void setDynamicListRed(boolean showRed) {
        // The boolean is packed as a Byte of 1 or 0 for PatchProxy while its declared type stays
        // Boolean.TYPE; every boolean setter below does the same.
        if (PatchProxy.proxy(new Object[]{new Byte(showRed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4378, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // commit writes synchronously and returns a success flag, which is ignored here.
        prefs.edit().putBoolean(dynamicListRedKey, showRed).commit();
    }

    public boolean isDynamicListRed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4379, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true, so the marker counts as showing until false has been saved.
        return prefs.getBoolean(dynamicListRedKey, true);
    }

    public void setDynamicListRedDate(String date) {
        if (PatchProxy.proxy(new Object[]{date}, this, patchRedirect, false, 4380, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The date string is stored as given, with no format check, and getDynamicListRedDate
        // returns it unchanged.
        prefs.edit().putString(dynamicListRedDateKey, date).commit();
    }

    public String getDynamicListRedDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4381, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives an empty string when no date has been saved.
        return prefs.getString(dynamicListRedDateKey, "");
    }

    public void setFirstShowTopicNotice(boolean showRed) {
        if (PatchProxy.proxy(new Object[]{new Byte(showRed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4382, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean(firstShowTopicNoticeKey, showRed).commit();
    }

    public boolean isFirstShowTopicNotice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4383, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True until setFirstShowTopicNotice(false) has been committed.
        return prefs.getBoolean(firstShowTopicNoticeKey, true);
    }

    public void setUserDynamicAgreement(boolean showRed) {
        if (PatchProxy.proxy(new Object[]{new Byte(showRed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4384, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean(userDynamicAgreementKey, showRed).commit();
    }

    public boolean isUserDynamicAgreement() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4385, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false, so nothing counts as agreed until true is saved.
        return prefs.getBoolean(userDynamicAgreementKey, false);
    }

    public void setUserPullRefresh(boolean showRed) {
        if (PatchProxy.proxy(new Object[]{new Byte(showRed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4386, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean(userPullRefreshKey, showRed).commit();
    }

    public boolean isUserPullRefresh() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4387, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Read with a default of false before any value is stored.
        return prefs.getBoolean(userPullRefreshKey, false);
    }

    /**
     * Stores an int with commit; its getter returns 0 when unset, so a stored 0 cannot be told
     * apart from never set.
     */
    public void setUserDynamicMoreChannel(int lastChannelId) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastChannelId)}, this, patchRedirect, false, 4388, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(userDynamicMoreChannelKey, lastChannelId).commit();
    }

    public int getUserDynamicMoreChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4389, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(userDynamicMoreChannelKey, 0);
    }

    /**
     * This and the other int hint accessors below share one pattern: the getter reads with default
     * 0 and the setter overwrites with commit, so they never add to the value themselves.
     */
    public int getTreasureDetailHint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4390, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(treasureDetailHintKey, 0);
    }

    public void setTreasureDetailHint(int hint) {
        if (PatchProxy.proxy(new Object[]{new Integer(hint)}, this, patchRedirect, false, 4391, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(treasureDetailHintKey, hint).commit();
    }

    public int getVideoChannelBubble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4392, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(videoChannelBubbleKey, 0);
    }

    /**
     * Stores whatever number it receives, negatives included.
     */
    public void setVideoChannelBubble(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4393, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(videoChannelBubbleKey, num).commit();
    }

    public void setHeadLineHangqingHint(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4394, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Synchronous write; getHeadLineHangqingHint reads it back with 0 as the default.
        prefs.edit().putInt(headLineHangqingHintKey, num).commit();
    }

    public int getHeadLineHangqingHint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4395, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(headLineHangqingHintKey, 0);
    }

    @Override
    public void setUnreadNews(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4416, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses apply rather than commit, so the disk write runs in the background while
        // getUnreadNews already sees the new value in memory.
        prefs.edit().putInt(userUnreadNewsKey, num).apply();
    }

    @Override
    public int getUnreadNews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4417, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(userUnreadNewsKey, 0);
    }

    public void setFirstStart(boolean num) {
        if (PatchProxy.proxy(new Object[]{new Byte(num ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4396, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean(isFirstStartKey, num).commit();
    }

    /**
     * Returns a boxed Boolean, so PatchProxy is given Boolean.class and its result is cast
     * directly; the unpatched path autoboxes the value from prefs, which defaults to true.
     */
    public Boolean getFirstStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4397, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean(isFirstStartKey, true);
    }

    public void setFirstMainBubble(boolean num) {
        if (PatchProxy.proxy(new Object[]{new Byte(num ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4398, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same pattern as setFirstStart, under isFirstMainBubbleKey.
        prefs.edit().putBoolean(isFirstMainBubbleKey, num).commit();
    }

    public Boolean getFirstMainBubble() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4399, new Class[0], Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean(isFirstMainBubbleKey, true);
    }

    public void setZyVideoChannelIndex(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4400, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the index as given, without any range check.
        prefs.edit().putInt(zyVideoChannelIndexKey, num).commit();
    }

    public int getZyVideoChannelIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4401, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 when no index has been saved.
        return prefs.getInt(zyVideoChannelIndexKey, 0);
    }

    public boolean isFirstMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4402, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to true until setFirstMessage(false) has been saved.
        return prefs.getBoolean(firstMessageKey, true);
    }

    public void setFirstMessage(boolean firstMessage) {
        if (PatchProxy.proxy(new Object[]{new Byte(firstMessage ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4403, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // apply lets the call return before the flag reaches disk, while isFirstMessage already
        // sees it.
        prefs.edit().putBoolean(firstMessageKey, firstMessage).apply();
    }

    public void setZyVideoGuide(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Written with commit; getZyVideoGuide reads it back with default 0.
        prefs.edit().putInt(zyVideoGuideKey, num).commit();
    }

    public int getZyVideoGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4405, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(zyVideoGuideKey, 0);
    }

    public void setHomePageTitle(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored with commit and read by getHomePageTitle with default 0.
        prefs.edit().putInt(homePageTitleKey, num).commit();
    }

    public int getHomePageTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4407, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return prefs.getInt(homePageTitleKey, 0);
    }

    public int getCollectGuide() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4408, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Returns 0 until setCollectGuide has saved a value.
        return prefs.getInt(collectGuideKey, 0);
    }

    public void setCollectGuide(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(collectGuideKey, num).commit();
    }

    public boolean isVideoTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4410, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Defaults to false, unlike five of the eight boolean flags here, which default to true.
        return prefs.getBoolean(videoTipKey, false);
    }

    public void setVideoTip(boolean num) {
        if (PatchProxy.proxy(new Object[]{new Byte(num ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4411, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Blocks until the flag is written.
        prefs.edit().putBoolean(videoTipKey, num).commit();
    }


    /**
     * Counts the calls made with key and returns the count before this one, so the first call gives
     * 0.
     */
    public Long incrementCounter(String key) {
        // Reads the stored count, 0 if this key has never been used; say a stored 4 is read.
        long count = prefs.getLong(key, 0L);
        // Writes count + 1, so 5 in the example; apply makes it visible to the next read at once,
        // before it reaches disk. The key is used as given, without a prefix.
        prefs.edit().putLong(key, count + 1).apply();
        // Returns the value read before the write (4 in the example), boxed as a Long; this method
        // has no PatchProxy check.
        return count;
    }
}
