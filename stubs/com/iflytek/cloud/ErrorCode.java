// Stand-in for the iFlytek MSC SDK's ErrorCode (com.iflytek.cloud): the codes the stand-ins report.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_ENGINE_INIT_FAIL = 21003;
    public static final int ERROR_UNKNOWN = 20999;
}
