package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

/**
 * A settings row that the server lists (e.g. a phone maker's auto-start white list guide).
 */
public class WhiteListEntity implements Serializable {
    public String item_name;
    public String desc;
    public WhiteListDetailEntity detail;
}
