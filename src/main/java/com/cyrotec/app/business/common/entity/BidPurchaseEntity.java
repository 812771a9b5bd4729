/*
 * Groups buyer, purchase and bid data with timing, rights and call info for one purchase request.
 * Equality and hashing look only at buyer_info, purchase_info and bid_info, and delegate to those
 * classes' own equals and hashCode, so the bid part follows BidInfoEntity's rules. Both methods
 * first defer to the Robust PatchProxy when a patch applies.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;

public class BidPurchaseEntity {
    public static final int STATUS_TO_BID = 1;  //求购信状态：待报价
    public static final int STATUS_BID_TIME_OVER = 2;  //求购信状态：报价结束
    public static final int STATUS_BIDED = 3;  //求购信状态：已报价
    public static ChangeQuickRedirect changeQuickRedirect;
    public BuyerInfoEntity buyer_info;
    public PurchaseInfoEntity purchase_info;
    public BidInfoEntity bid_info;
    public String time = "";
    public ActionRightsEntity action_rights;
    public String no_contact_tip;
    public boolean contacted;
    public CallInfoEntity call_info;
    public int is_te_mai;

    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 518, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BidPurchaseEntity that = (BidPurchaseEntity) o;

        // A null on both sides counts as a match. time, action_rights, contacted, call_info and
        // the other fields never affect the result.
        if (buyer_info != null ? !buyer_info.equals(that.buyer_info) : that.buyer_info != null)
            return false;
        if (purchase_info != null ? !purchase_info.equals(that.purchase_info) : that.purchase_info != null)
            return false;
        return bid_info != null ? bid_info.equals(that.bid_info) : that.bid_info == null;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 519, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Starts from the buyer hash (0 when null) and mixes in the purchase and bid hashes with
        // the factor 31, which covers the same three fields equals checks.
        int result = buyer_info != null ? buyer_info.hashCode() : 0;
        result = 31 * result + (purchase_info != null ? purchase_info.hashCode() : 0);
        result = 31 * result + (bid_info != null ? bid_info.hashCode() : 0);
        return result;
    }
}
