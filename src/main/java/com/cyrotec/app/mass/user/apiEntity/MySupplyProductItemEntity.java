/*
 * Serializable supply listing whose identity is supply_id alone. equals and hashCode both look
 * only at that id, so sets and maps treat two copies with different prices or images as one
 * listing. equalsVideo finds a video's position in product_video by URL.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.PropertyItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySupplyProductItemEntity implements Serializable{
	public static ChangeQuickRedirect changeQuickRedirect;

	public long supply_id;
	public long product_id;
	public String product_name;
	public int price_unit;
	public String updated_time;
	public String failure_cause;
	public double price;
	public int price_type; // 1: 面议，0：固定价格 2：区间价格
	public SupplyPriceEntity supply_price;
	public int start_date;
	public String additional; // 货源介绍，补充说明
	public int show_notice; // 是否是今日推荐（0 否，1 是）

    public SupplyAgriResEntity agriculture_resource;
	public List<String> product_img; //产品照片
	public List<VideoPreviewEntity> product_video; //产品视频
    public int market_id;
    public int location_id;
    /**
     * Both property lists start empty, so they are non-null unless something later assigns null.
     */
    public List<PropertyListEntity> listEntities = new ArrayList<>();
    public List<PropertyItemEntity> properties = new ArrayList<>();
    public String breed_name;
    public int perfection;
    public String supply_amount;
    /**
     * Starts at -1 rather than 0 until a unit is assigned.
     */
    public int supply_amount_unit = -1;
    public int in_stock;

    @Override
    public boolean equals(Object obj) {
        // When changeQuickRedirect holds a redirect that supports this method, PatchProxy marks
        // the result supported, and its Boolean is returned instead of running the comparison
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7252, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) return (Boolean) result.result;
        if (this == obj) return true;
        // getClass is used rather than instanceof, so a subclass instance never equals a plain
        // one.
        if (obj == null || getClass() != obj.getClass()) return false;
        MySupplyProductItemEntity that = (MySupplyProductItemEntity) obj;
        if (supply_id != that.supply_id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, as Long.hashCode
        // does; supply_id 4294967296 (1L<<32) gives 1.
        return (int) (supply_id ^ (supply_id >>> 32));
    }

	public int equalsVideo(String vUrl) {
		/***
		 * 返回是否有对应url的视频。-1：无，否则返回当前视频的index
		 */
		PatchProxyResult result = PatchProxy.proxy(new Object[]{vUrl}, this, changeQuickRedirect, false, 7253, new Class[]{String.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Returns the first matching index. A null or empty list or an empty vUrl yields -1; URLs
		// [a, b] with vUrl b give 1.
		if (product_video != null && product_video.size() > 0 && !TextUtils.isEmpty(vUrl)) {
			for (int i = 0; i < product_video.size(); i++) {
				if (vUrl.equals(product_video.get(i).getV_url())) {
					return i;
				}
			}
		}
		return -1;
	}

}
