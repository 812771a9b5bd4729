/*
 * Generic envelope of a status code, error message and typed payload.
 */
package com.cyrotec.app.business.web.entity;

public class JsResponse<T> {

    public int status;

    public String err_msg;

    public T data;

}
