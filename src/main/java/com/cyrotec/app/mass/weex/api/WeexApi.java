/*
 * Describes the Weex update call. The request posts the platform, the app id, the fcode and the
 * locally known pages with their versions. The response returns a list of page config entries.
 */
package com.cyrotec.app.mass.weex.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.entity.WeexPageVersionEntity;

import java.util.ArrayList;

public class WeexApi {
    @Post(value = "dist/weex/update")
    public static class WeexConfigRequest extends YmtRequest<WeexConfigResponse> {
        private String platform = "android";
        public int app_id = BaseYMTApp.getApp().getConfig().getAppId();
        public ArrayList<WeexPageVersionEntity> pages;
        public int fcode;

        public WeexConfigRequest(ArrayList<WeexPageVersionEntity> pages) {
            this.pages = pages;
            // Integer.parseInt throws NumberFormatException if the fcode string is not a whole
            // number, so building the request fails before anything is sent.
            this.fcode = Integer.parseInt(BaseYMTApp.getApp().getAppInfo().getFcode());
        }
    }

    public static class WeexConfigResponse extends YmtResponse {
        public ArrayList<WeexConfigEntity> pages;
    }

}
