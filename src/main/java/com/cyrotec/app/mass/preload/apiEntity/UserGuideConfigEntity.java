/*
 * Holds the user-guide configuration and decides whether the current user may see the guide page.
 * isMatchTest reads the user's ukey from the app and checks it against test_regex.
 */
package com.cyrotec.app.mass.preload.apiEntity;

import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

public class UserGuideConfigEntity{
    public List<UserGuideTipEntity> guide_tip;
    public String login_reminder;
    //满足此正则表达式才能进行用户引导页曝光
    public String test_regex;

    public List<Integer> guided_ids = new ArrayList<>();

    public boolean isMatchTest(){
        try {
            String ukey = BaseYMTApp.getApp().getUserInfo().getUkey();
            // An empty ukey or an empty regex lets every user through. Any exception while reading
            // user info or matching, such as a malformed pattern, is logged and gives false.
            if(TextUtils.isEmpty(ukey) || TextUtils.isEmpty(test_regex)){
                return true;
            }
            if(ukey.matches(test_regex)){
                return true;
            }
            return false;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/preload/apiEntity/UserGuideConfigEntity");
            return false;
        }
    }
}
