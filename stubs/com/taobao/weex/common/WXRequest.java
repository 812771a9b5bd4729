// Stand-in for the Weex SDK's com.taobao.weex.common.WXRequest: a download that the SDK asks an
// IWXHttpAdapter to make.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public String url;
    public String method;
    public String body;
    public Map<String, String> paramMap;
}
