/*
 * Serializable holder for client-wide settings: page URLs, service phone numbers, splash timings,
 * ad position JSON and per-view tab configs. It has no logic, and init_yx is the only field given
 * a starting value.
 */
package com.cyrotec.app.business.config.apiEntity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class ClientConfigEntity implements Serializable {

    public String chat_complain_url;
    public String feed_back_page;
    public String help_center; // 帮助中心

    /**
     * A HashSet, so checking whether an id is among these official ids takes a single hash lookup.
     */
    public HashSet<Long> ymt_offical_ids; // 官方ids
    public String main_tabs; // 主页Tabs

    public String logistics_helper_url; // 物流助手
    public String user_card_complain_url;
    public String score_shop;
    public String my_privileges_url;
    public String identity_url;
    public String bid_ad_banner_target_url;
    public YmtCallEntity ymt_phones;
    public String bid_ad_service_phone; // 竞价广告客服
    public String bid_ad_commen_question_url;
    public String bid_ad_publish_img_url;
    public String bid_ad_other_product_url;

    public String qupai_configs; // 趣拍配置
    public String yx_id;
    public String yx_key;
    public String example_txt;
    public String example_pics;
    public String how_publish_market_paper;

    public int splash_space;
    public int splash_duration;
    public int splash_wait_check;
    public long online_stat_interval;

    public String share_app_icon;

    public String service_phone;

    public String agriculture_resource_user_tags;

    public int zy_update_host_version;

    /**
     * Starts at 1, so it stays 1 when nothing assigns it.
     */
    public int init_yx = 1;

    public JSONObject ymt_ad_position;

    public Map<String, TabViewConfig> movable_view_config; // 可拖拽view的配置

    public YaTrackConfigEntity ya_track_config_entity;
    public String farming_school_advice_url;

}
