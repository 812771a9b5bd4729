package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;

/**
 * How long (ms) an ad slot must stay on screen before its impression counts, per slot.
 */
public class YaTrackConfigEntity implements Serializable {
    public int circle_active_time;
    public int main_banner_active_time;
    public int main_horizontal_active_time;
    public int supply_recommend_active_time;
    public int supply_hall_active_time;
}
