package com.cyrotec.app.business.call.api;

import com.cyrotec.app.business.common.api.UserInfoApi;

/**
 * The relay call requests: CallInfoRequest ("comm/call/info/v2kick.json") and its response are
 * those of UserInfoApi, which this class hands on.
 */
public class CallApi extends UserInfoApi {
}
