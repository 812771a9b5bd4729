package com.cyrotec.app.mass.weex.entity;

/**
 * 上报给崩溃平台的 weex 页面异常，消息里带页面和错误信息
 */
public class WeexException extends Exception {

    public WeexException(String message) {
        super(message);
    }
}
