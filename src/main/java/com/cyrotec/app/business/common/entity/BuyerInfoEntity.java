/*
 * Describes the buyer on a purchase request. Two buyers are equal when buyer_id and buyer_name
 * match, with null names matching each other. hashCode folds the same two fields, so distance,
 * location and the other fields never change equality. Both methods first defer to the Robust
 * PatchProxy when a patch applies.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BuyerInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long buyer_id;
    public String buyer_name;
    public String buyer_type = "";//"采购商|经纪人",
    public int recent_purchase_count;
    public String buyer_avatar = "";
    public String distance = "";
    public String buyer_customer_id;
    public String current_location;
    public int purchase_order_cnt;
    public int identity_id;//1: 'C 端采购商'; 2: 'B 端经纪人 ';
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 522, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BuyerInfoEntity entity = (BuyerInfoEntity) o;

        if (buyer_id != entity.buyer_id) return false;
        return buyer_name != null ? buyer_name.equals(entity.buyer_name) : entity.buyer_name == null;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 523, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // XORs the upper and lower 32 bits of buyer_id, then mixes in the name hash as 31 * result
        // + hash, using 0 for a null name. buyer_id 7 with a null name gives 7 * 31 = 217.
        int result = (int) (buyer_id ^ (buyer_id >>> 32));
        result = 31 * result + (buyer_name != null ? buyer_name.hashCode() : 0);
        return result;
    }
}
