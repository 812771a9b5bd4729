/*
 * Holds a seller's profile as public fields and derives two values from one private string that
 * joins two parts with a semicolon. The two recent-contact getters split that string the same way
 * and each takes one side, so both return null together whenever it does not split into exactly
 * two parts. equals compares both ids plus five string fields, while hashCode mixes seller_id with
 * the same five strings but leaves out seller_customer_id, so equal objects still get equal
 * hashes. Each of the four methods first asks Robust's PatchProxy, through changeQuickRedirect,
 * whether an installed patch supplies the result.
 */
package com.cyrotec.app.mass.user.apiEntity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class SellerInfoEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String seller_name = "";
    public long seller_id;
    public String seller_type = "";

    public String distance = "";
    public String seller_location = "";
    public String seller_avatar = "";
    public String join_year = "";
    public String show_score5;
    public int show_star5;
    public long seller_customer_id;

    public int cnt_commented;
    public int seller_identity_id;

    public ArrayList<Integer> seller_medal_tags;
    public ArrayList<Integer> seller_privilege_tags;
    public ArrayList<Integer> seller_cert_tags;

    private String recent_contact = "";//最近回复时间

    public String getRecentContactPeriod() {
        // If a patch is installed for this method, PatchProxy returns its result and the split
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7261, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(recent_contact)) {
            // String.split drops trailing empty parts, so "x;" yields one element and the method
            // returns null; "x;y" returns "x", and "x;y;z" returns null.
            String[] values = recent_contact.split(";");
            if (values.length == 2)
                return values[0];
        }
        return null;
    }

    public String getRecentContactNum() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7262, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (!TextUtils.isEmpty(recent_contact)) {
            String[] values = recent_contact.split(";");
            // Returns the part after the semicolon, e.g. "x;y" gives "y"; any other part count, or
            // an empty or null field, gives null.
            if (values.length == 2)
                return values[1];
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7263, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SellerInfoEntity that = (SellerInfoEntity) o;
        if (seller_id != that.seller_id) return false;
        if (seller_customer_id != that.seller_customer_id) return false;
        // Null-aware comparison: two null names match, but a null name and a non-null name do not.
        if (seller_name != null ? !seller_name.equals(that.seller_name) : that.seller_name != null)
            return false;
        if (seller_type != null ? !seller_type.equals(that.seller_type) : that.seller_type != null)
            return false;
        if (distance != null ? !distance.equals(that.distance) : that.distance != null)
            return false;
        if (seller_location != null ? !seller_location.equals(that.seller_location) : that.seller_location != null)
            return false;
        return seller_avatar != null ? seller_avatar.equals(that.seller_avatar) : that.seller_avatar == null;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        int result;
        long temp;
        temp = seller_id;
        // Folds the 64-bit id into an int by XOR-ing its high and low halves, e.g. seller_id 5
        // gives 5 because the high half is 0; each string's hash is then added after multiplying
        // the running total by 31.
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + (seller_name != null ? seller_name.hashCode() : 0);
        result = 31 * result + (seller_type != null ? seller_type.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (seller_location != null ? seller_location.hashCode() : 0);
        result = 31 * result + (seller_avatar != null ? seller_avatar.hashCode() : 0);
        return result;
    }
}
