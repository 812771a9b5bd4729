/*
 * A purchase request with display strings, status and time values, a property list, bid and push
 * counts, and nested sale and requirement entities. Equality and hash use only purchase_id,
 * purchase_product and published_time, each compared null-safely. Two objects that share those
 * three fields are equal even if purchase_status, remaining_time or bid counts differ. Collections
 * that rely on equals therefore treat an updated copy of a request as the same element.
 */
package com.cyrotec.app.business.common.entity;

import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购信息
 */
public class PurchaseInfoEntity {
    public long purchase_id;
    public String purchase_product = "";//求购产品与品种
    public String popup_product_name = "";//富文本（聊天时通知句式）
    public String purchase_spec = "";//规格（两个规格用~ 分隔）
    public String amount = "";//数量
    public String published_time = "";//求购发布时间
    public String purchase_desc = "";//求购头部描述
    public String remaining_time = "";//剩余时间
    public String location_name = "";//求购店铺的地址
    public int purchase_bided = 0;//是否已经竞价, 0 未竞价，1 已竞价
    public ArrayList<Integer> provenance;//产地（数组）（废弃不用）
    public ArrayList<String> purchase_pics;//求购图片（废弃不用）
    public ArrayList<VideoPicPreviewEntity> purchase_video;
    /**
     * remaining_time > 0 为进行中
     * 0 时为已下架
     * 以下情况为补充声明，在remaining_time > 0 下
     * purchase_status 当值为 1 时，表示该条信息关闭
     * remaining_time 字段描述为 > 0, <1 代表剩余小于1小时
     */
    public int purchase_status;//求购状态：0，进行中；1，已关闭
    public long purchase_end_date;
    public long purchase_start_date;
    public long purchase_left_time;

    public List<PropertyItemEntity> properties;
    //属性列表（包括：产地、规格、供应量、求购规则、交易单位），V5中
    // spec_id：1：产地，2：规格，3：供应量，4：完成交易量，5：求购规则；6：登记费
    // 7：面积，8：产量

    public int cnt_bid;//报价商数量
    public int cnt_push;//推送数量
    public int breed_id;//品种
    public int product_id;//产品
    public int price_type;// 价格类型
    public int location_id;//省市发布地址

    public int freq;//多少天再显示

    public SpecialSaleEntity special_sale;

    public PurchaseInfoAddedReqEntity added_req;

    public int amount_unit;//新版本中已不用它了，不要改

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PurchaseInfoEntity that = (PurchaseInfoEntity) o;

        // The id is checked first, so objects with different ids are unequal without any string
        // comparison.
        if (purchase_id != that.purchase_id) return false;
        if (purchase_product != null ? !purchase_product.equals(that.purchase_product) : that.purchase_product != null)
            return false;
        return published_time != null ? published_time.equals(that.published_time) : that.published_time == null;

    }

    @Override
    public int hashCode() {
        // Starts from the folded 64-bit id and mixes in the two string hashes with multiplier 31,
        // matching the fields used by equals.
        int result = (int) (purchase_id ^ (purchase_id >>> 32));
        result = 31 * result + (purchase_product != null ? purchase_product.hashCode() : 0);
        result = 31 * result + (published_time != null ? published_time.hashCode() : 0);
        return result;
    }
}
