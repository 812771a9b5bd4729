// Stand-in for the Weex SDK's com.taobao.weex.bridge.JSCallback: the JS function that a module or
// component method answers through.
package com.taobao.weex.bridge;

public interface JSCallback {

    /** Answers once; the JS side lets the function go afterwards. */
    void invoke(Object data);

    /** Answers and keeps the function, so it can be called again. */
    void invokeAndKeepAlive(Object data);
}
