/*
 * Holds a user's profile data as plain public fields, with no behaviour of its own; it is
 * Serializable so an instance can be passed or stored whole.
 */
package com.cyrotec.app.mass.main.apiEntity;

import com.cyrotec.app.business.common.entity.UserTitleEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.location.entity.City;

import java.io.Serializable;
import java.util.List;

/**
 * 获取个人信息
 *
 */
public class UserInfoEntity implements Serializable {
    /**
     * nickname, avatar_url, edit_url and huiyuan_default_img start as empty strings, so they read
     * as "" rather than null until assigned. introduce, rank and credit_score have no initializer
     * and start out null.
     */
    public String nickname = "";
    public String avatar_url = "";
    /**
     * 编辑跳转url
     */
    public String edit_url = "";
    /**
     * 简介
     */
    public String introduce;
    /**
     * 简介限定字数
     */
    public int introduce_limit;
    /**
     * 简介图片列表
     */
    public List<String> introduce_img;
    /**
     * 简介视频
     */
    public List<VideoPicPreviewEntity> introduce_video;
    /**
     * 用户所在地区
     */
    public List<City> location_info;
    public UserTitleEntity user_title;
    public int top_ad_pos_id;
    public int bottom_ad_pos_id;
    /**
     * 段数
     */
    public String rank;
    /**
     * 攒的xp值
     */
    public int xp;
    /**
     * 信用分
     */
    public String credit_score;
    public int follow_num;// 店铺关注的店铺数
    public int fans_num;// 被关注
    /**
     * The explicit 0 is the same as the int default, so an unset value and a value of 0 look the
     * same.
     */
    public int is_open_brand = 0;
    public boolean is_name_auth;
    public long merchant_id;//商户id
    public String huiyuan_default_img = "";

    public int custom_type;

    public int cnt_comment;
    public int cnt_be_commented;

    public long last_time_modify_usertag;
    public int modify_usertag_time_conf;

    public List<VideoPicUploadEntity> video_img;
}
