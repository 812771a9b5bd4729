/*
 * Plain holder for a configurable entry: its on/off flag, texts, link, icon, optional popup and
 * channel data, with no behavior of its own.
 */
package com.cyrotec.app.business.common.entity;

import com.cyrotec.app.business.popup.apiEntity.CommonPopupEntity;

public class ConfigEntity {
    /**
     * Off unless the incoming data sets it.
     */
    public boolean is_enable = false;
    public String title;
    public String sub_title = "";
    public String link_url = "";
    public String link_title = "";
    public String icon = "";
    public CommonPopupEntity popup;
    public String corner_mark;//right_corner 右上角，left_corner 左上角
    public long balance;
    public String channel_id;
    public String channel_supplier;
    public int collect_channel;//0:责任链渠道,1:hubble,2:全域
}
