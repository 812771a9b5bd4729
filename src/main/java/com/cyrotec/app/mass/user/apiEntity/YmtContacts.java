/*
 * Holds a contact's profile fields as a Serializable object whose identity is given by customer_id
 * alone. toString returns the name, and the id constructor sets only customer_id, leaving every
 * other field at its default.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class YmtContacts implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name = "";
    public String desc = "";   //联系人对应的公司名
    /**
     * Defaults to 1 unless a caller sets it.
     */
    public int call_flag = 1;
    public long customer_id;

    public String mobile = ""; // 联系人(云名片拨打电话)

    public int status; //联系人状态 1为进货 2为出货 4为经常联系 3为联系过 5 为交易额40f以上
    public int order_id;
    public String sys_id = "";

    public int agricultureReletive;
    public int online;

    public String phone_tag = ""; //该好友的个人电话类型

    public String user_avatar = ""; //联系人头像 为url
    public String user_tag=""; //该用户的一些标注

    public String quanpin="";
    public String jianpin="";

    public YmtContacts() {
    }

    @Override
    public String toString() {
        return name;
    }

    public YmtContacts(long id) {
        customer_id = id;
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7281, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        YmtContacts that = (YmtContacts) o;

        // Both branches amount to comparing the ids, so a contact with id 0 equals any other
        // contact of this class with id 0, whatever their names or mobiles.
        return customer_id == 0 ? that.customer_id == 0 : customer_id == that.customer_id;
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7282, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        long id = customer_id;
        // Hashes the decimal text of the id, e.g. 12 hashes as the string "12", while id 0 maps
        // straight to 0; equal ids therefore always give equal hashes, as equals requires.
        return id == 0 ? 0 : String.valueOf(id).hashCode();
    }
}
