/*
 * Fills a caller-supplied map with route keys that point to fully qualified activity class names
 * of the user component, 33 entries in all. Entries are only added here; the map is never read or
 * cleared.
 */
package com.cyrotec.app.mass.user.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.component.router.IRouterCreator;

import java.util.Map;

public class Ymt_Route_Creator_UserComponent implements IRouterCreator {
    /**
     * PatchProxy.proxy reads this at the top of registerRoutes to decide whether the body below
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerRoutes(Map<String, String> routeMap) {
        // If the redirect handles the call, none of the routes below are added.
        if (PatchProxy.proxy(new Object[]{routeMap}, this, changeQuickRedirect, false, 7781, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }

        // Map.put replaces any value already stored under a key, so a key registered earlier by
        // other code is overwritten. routeMap must be non-null and must accept put.
        routeMap.put("contacts_permission_guide","com.cyrotec.app.mass.user.activity.ContactsPermissionGuideActivity");
        // Targets are plain strings, so the compiler does not check them. Renaming or moving an
        // activity means editing its string here.
        routeMap.put("page_face_result","com.cyrotec.app.mass.user.activity.FaceOcrResultActivity");
        routeMap.put("chat_history_search","com.cyrotec.app.mass.user.activity.ChatHistorySearchActivity");
        // id_verify_result, advance_user_auth and liveness_auth_bridge all lead to the same bridge
        // activity.
        routeMap.put("id_verify_result","com.cyrotec.app.mass.user.activity.Old2NewBridgeActivity");
        routeMap.put("call_sms_login","com.cyrotec.app.mass.user.activity.CallSmsVerifyActivity");
        routeMap.put("public_account_publish","com.cyrotec.app.mass.user.activity.PublicNumPublishActivity");
        routeMap.put("edit_user_info","com.cyrotec.app.mass.user.activity.WriteUserInfoActivity");
        routeMap.put("public_account_apply","com.cyrotec.app.mass.user.activity.PublicNumApplyActivity");
        routeMap.put("face_auth_input","com.cyrotec.app.mass.user.activity.FaceAuthInputActivity");
        routeMap.put("guide_call_phone","com.cyrotec.app.mass.user.activity.GuideCallPhoneActivity");
        routeMap.put("sms_login","com.cyrotec.app.mass.user.activity.OneKeyLoginActivity");
        routeMap.put("edit_profile_info","com.cyrotec.app.mass.user.activity.PersonCompanyProfileActivity");
        routeMap.put("text_message","com.cyrotec.app.mass.user.activity.TextMessageActivity");
        routeMap.put("news_center","com.cyrotec.app.mass.user.activity.NewsCenterActivity");
        // native_chat and chatting_page both open NativeChatDetailActivity.
        routeMap.put("native_chat","com.cyrotec.app.mass.user.activity.NativeChatDetailActivity");
        routeMap.put("user_received_comments","com.cyrotec.app.mass.user.activity.UserReceivedCommentListActivity");
        // register_and_login and phone_login share SmsVerifyActivity, which is distinct from the
        // OneKeyLoginActivity behind sms_login.
        routeMap.put("register_and_login","com.cyrotec.app.mass.user.activity.SmsVerifyActivity");
        routeMap.put("bank_card_auth","com.cyrotec.app.mass.user.activity.BankCardAuthActivity");
        routeMap.put("public_account_status","com.cyrotec.app.mass.user.activity.PublicNumAuthStatusActivity");
        routeMap.put("video_auth","com.cyrotec.app.mass.user.activity.VideoAuthActivity");
        routeMap.put("my_follow_list","com.cyrotec.app.mass.user.activity.MyFocusListActivity");
        routeMap.put("chatting_page","com.cyrotec.app.mass.user.activity.NativeChatDetailActivity");
        routeMap.put("advance_user_auth","com.cyrotec.app.mass.user.activity.Old2NewBridgeActivity");
        routeMap.put("liveness_auth_bridge","com.cyrotec.app.mass.user.activity.Old2NewBridgeActivity");
        routeMap.put("select_behavior","com.cyrotec.app.mass.user.activity.SelectBehaviorActivity");
        // write_user_info has the same target as edit_user_info.
        routeMap.put("write_user_info","com.cyrotec.app.mass.user.activity.WriteUserInfoActivity");
        routeMap.put("remark_and_group","com.cyrotec.app.mass.user.activity.RemarkAndGroupActivity");
        routeMap.put("phone_login","com.cyrotec.app.mass.user.activity.SmsVerifyActivity");
        routeMap.put("daily_recommend_users","com.cyrotec.app.mass.user.activity.DailyRecommendUserListActivity");
        routeMap.put("private_letter","com.cyrotec.app.mass.user.activity.PrivateLetterActivity");
        routeMap.put("follow_me_list","com.cyrotec.app.mass.user.activity.FollowMeListActivity");
        routeMap.put("complete_user_info","com.cyrotec.app.mass.user.activity.CompleteUserInfoActivity");
        // Each key here is distinct, so the order of these puts does not change the result.
        routeMap.put("evaluate","com.cyrotec.app.mass.user.activity.EvaluateActivity");
    }
}
