/*
 * Tags plugin requests with the plugin name user_auth and version 1, for any response type
 * implementing IAPIResponse.
 */
package com.cyrotec.app.mass.user;

import com.cyrotec.app.business.YmtPluginRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

public class UserAuthRequest<T extends IAPIResponse> extends YmtPluginRequest<T> {


    @Override
    public String getPluginName() {
        return "user_auth";
    }

    @Override
    public int getPluginVersion() {
        return 1;
    }
}
