// Stand-in for the Weex SDK's com.taobao.weex.common.WXResponse: the answer to a download that an
// IWXHttpAdapter hands to its listener.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public String data;
    public byte[] originalData;
    public String errorCode;
    public String errorMsg;
}
