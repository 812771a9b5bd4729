/*
 * Plain data holder of three public string fields, with no logic.
 */
package com.cyrotec.app.mass.weex.entity;

public class RefreshEntity {
    public String action;
    public String new_templete;
    public String update_url;
}
