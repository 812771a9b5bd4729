/*
 * Weex div component that also acts as a stag page. It collects stag strings passed to
 * putMergeStag. When asked, it joins them onto the current activity's stag if that activity is a
 * WXPageActivity. Its API tag also comes from that activity, and both fall back to an empty string
 * otherwise.
 */
package com.cyrotec.app.mass.weex.component;

import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IStagPage;
import com.cyrotec.app.internet.StagManager;
import com.cyrotec.app.mass.weex.activity.WXPageActivity;
import com.cyrotec.app.stat.pageevent.PageEventActivity;

public class SubPage extends WXDiv implements IStagPage {
    /**
     * Until the subPageName prop arrives, the name is whatever toString returns at construction.
     */
    private String name = toString();
    private boolean has_api = false;
    private String merge_stag = "";
    private boolean isShowing = false;

    public SubPage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @WXComponentProp(name = "isShow")
    public void setIsShowing(boolean isShow) {
        isShowing = isShow;
    }

    @WXComponentProp(name = "subPageName")
    public void setSubPageName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getApiTag() {
        if (BaseYMTApp.getApp().getCurrentActivity() instanceof WXPageActivity)
            return ((WXPageActivity) BaseYMTApp.getApp().getCurrentActivity()).getApiTag();
        return "";
    }

    @Override
    public String getCurrentAllStag() {
        return getMyStag();
    }

    @Override
    public String getMyStag() {
        //已有接口写入stag但内容为空时返回空串
        if (has_api && TextUtils.isEmpty(merge_stag))
            return "";
        // If no API has supplied a stag, or the merged one is non-empty, the activity's stag is
        // merged with this page's own; any other activity yields an empty string.
        if (BaseYMTApp.getApp().getCurrentActivity() instanceof WXPageActivity) {
            return StagManager.mergeStag(((PageEventActivity) BaseYMTApp.getApp().getCurrentActivity()).merge_stag, merge_stag);
        }
        return "";
    }


    @Override
    public void putMergeStag(String merge_stag) {
        // Each call merges into the stored value instead of replacing it. It also marks that an
        // API has supplied a stag, which lets getMyStag return an empty string when the merged
        // result is empty.
        this.merge_stag = StagManager.mergeStag(this.merge_stag, merge_stag);
        this.has_api = true;
    }

    @Override
    public IStagPage getCurrentStagPage() {
        return this;
    }
}
