/*
 * One item in a main-page block list, with text, image, tag, shop and link fields for many layouts
 * chosen by show_type and list_type. The class extends YaTrackEntity and keeps the inherited ad_id
 * in step with id. setId writes both fields. getAd_id copies id into ad_id before returning it, so
 * items whose id was assigned directly, as parseFromMateriel does, still report it. is_inEyeArea
 * is the exposure flag that the block entity switches for all of its items at once.
 */
package com.cyrotec.app.business.common.entity;

import com.cyrotec.app.business.config.apiEntity.TagGroupTypeId;

import java.io.Serializable;
import java.util.ArrayList;

public class MainPageListDataEntity extends YaTrackEntity implements Serializable {
    public String title = "", logid;//右上角tagId
    public String text, alert_tag = ""; //信用tag
    public String tag, red_num;
    public String icon_url = "";//商品上面tag
    public String target_url = "";//跳转target_urls

    public String left_text = "", right_text = "";
    public String hint = "";
    public int red_type;
    public String away_type;//质检tag
    public String shop_name, shop_address, shop_img, shop_activity, shop_img_tag;//商家名称，商家前地址，商家照片，商家活动，商家图片下面的标签
    public ArrayList<TagGroupTypeId> business_tags;//商家前标签
    public String shop_range;//商家营业范围
    public String img;
    public int seq;//第几项
    public int shop_id;
    public long common_id;
    public long related_id;//这个字段可能是key_id，可能是行情id 用户id
    public int shop_star;//营业星级
    public int id;
    public int img_type; //show_type = 2，场景  img_type:1, 地址 img_type: 2
    public int jump_type;
    public ArrayList<MainPageListTitleEntity> list_title;
    public String list_type; //0：包含左右关键字的样式，1：左侧ICON加2行文字，中间1到3行文字，右侧ICON，2:求购 3：行情
    public int show_type; //1，关键字 在左边，值在右边。2，常规模板 目前包含标题text key 一个图片 （包括自家图片 other）（包括 商城图片），3：多行文字，4：多个key，前景img，5：坐标  8：渐变色
    public ArrayList<String> bottom_text_group;//对应的是底部灰色字体
    public String bottom_text;//第一个
    public String top_text, top_text_right;
    public ArrayList<TagGroupTypeId> tags_bottom;
    public ArrayList<TagGroupTypeId> operation_tags;//偏向活动的
    public ArrayList<TagGroupTypeId> tags_up; //这里的值可能有特殊处理
    public String left_img;//行情left图片
    public String right_img;//行情right图片
    public String middle_text_left_icon;//第二排图标
    public String middle_text_left_1;//第二排图方
    public String middle_text_left_2;//第二排黑色字体
    public String middle_text_right;//第二排颜色字体
    public String middle_text_left_3;//第三排
    public String business_line;
    public String text_bg_color;
    public int is_show_icon;
    public ArrayList<TagWithText> tags_with_text;//带文字的tag
    public ArrayList<MarketOperationEntity> market_operation;//活动自己做
    public boolean is_browed = false;

    /**
     * This flag is set in bulk by the owning block's setListDataVisible and setListDataInVisible.
     */
    public boolean is_inEyeArea = false; // 曝光时机

    public int show = 0; //相当于index

    @Override
    public int getAd_id() {
        // The assignment overwrites ad_id on every read, so any ad_id set apart from id is lost
        // here. For example, id 12 with ad_id 0 returns 12 and leaves ad_id at 12.
        return ad_id = id;
    }

    public void setId(int id) {
        // Both fields are written so that ad_id matches even before getAd_id is called.
        this.id = id;
        ad_id = id;
    }
}
