/*
 * Plain holder pairing an event type string with its string data.
 */
package com.cyrotec.app.business.web.entity;

public class JsReturnEvent {
    public String type;
    public String data;

}
