/*
 * Holds the data of one bid and gives it value equality. equals and hashCode each first let the
 * Robust PatchProxy take over, returning the patched result when isSupported is set. Otherwise
 * both use the same ten fields, so equal bids hash alike. match_expected, bid_price_type and
 * supply_properties are outside both, so bids that differ only there count as equal.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;

import java.util.ArrayList;

public class BidInfoEntity {
    /**
     * Static hook that PatchProxy.proxy receives in each method below to decide whether a patch
     * takes over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public long bid_id;
    public int bid_status;
    public int bid_price_unit;
    public String bid_price = "";
    public int has_pic;
    public String bid_desc = "";
    public int contacted;
    public ArrayList<String> bid_pics;
    public ArrayList<VideoPicPreviewEntity> bid_video;
    public ArrayList<PropertyItemEntity> supply_properties;
    public int match_expected;
    public int bid_price_type;
    public int read;
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 516, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BidInfoEntity that = (BidInfoEntity) o;

        // Primitive fields are compared first. The String and list fields after them treat two
        // nulls as equal and a null against a non-null as unequal.
        if (bid_id != that.bid_id) return false;
        if (bid_status != that.bid_status) return false;
        if (bid_price_unit != that.bid_price_unit) return false;
        if (has_pic != that.has_pic) return false;
        if (contacted != that.contacted) return false;
        if (read != that.read) return false;
        if (bid_price != null ? !bid_price.equals(that.bid_price) : that.bid_price != null)
            return false;
        if (bid_desc != null ? !bid_desc.equals(that.bid_desc) : that.bid_desc != null)
            return false;
        if (bid_pics != null ? !bid_pics.equals(that.bid_pics) : that.bid_pics != null)
            return false;
        // ArrayList equality compares element by element in order, so the same pictures in another
        // order make two bids unequal.
        return bid_video != null ? bid_video.equals(that.bid_video) : that.bid_video == null;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 517, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Folds the 64-bit id into an int by XOR of its halves; for bid_id 5 the upper half is 0,
        // giving 5. Each later field is mixed in as 31 * result + value, with 0 for a null
        // reference.
        int result = (int) (bid_id ^ (bid_id >>> 32));
        result = 31 * result + bid_status;
        result = 31 * result + (bid_price != null ? bid_price.hashCode() : 0);
        result = 31 * result + bid_price_unit;
        result = 31 * result + has_pic;
        result = 31 * result + contacted;
        result = 31 * result + read;
        result = 31 * result + (bid_desc != null ? bid_desc.hashCode() : 0);
        result = 31 * result + (bid_pics != null ? bid_pics.hashCode() : 0);
        result = 31 * result + (bid_video != null ? bid_video.hashCode() : 0);
        return result;
    }
}
