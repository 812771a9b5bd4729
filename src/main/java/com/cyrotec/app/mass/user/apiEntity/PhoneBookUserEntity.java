/*
 * Contact or recommended-user row whose equality depends on customer_id, name and recent_news
 * together. hashCode is built from the same three fields, so rows that are equal hash alike.
 * avatar, tags, location, contact_id and the other fields never affect equality.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.Objects;

public class PhoneBookUserEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String fields default to empty text, not null; location has no default and stays null until
     * set.
     */
    public String name = "";
    public long customer_id;
    public String avatar = "";
    /***
     * 用户标签（新友号）
     * 新用户|交易1次
     */
    public String user_tags = "";
    /**
     * 定位 (赣州）
     */
    public String location;

    /**
     * 是否是好友
     */
    public int is_my_contact;
    /**
     * userId 最新动态（仅在推荐好友时有内容）
     */
    public String recent_news = "";
    /**
     * 联系Id
     */
    public long contact_id;
    public ArrayList<KeyValueEntity> desc;
    /**
     * 用户权限列表
     */
    public int[] user_privilege_tags;
    /**
     * 凭证
     */
    public String[] imgs;
    /**
     *  用户二级身份 1普通 2大包商 3贸易商 4批发商 5种植户 6养殖户
     */
    public int user_category_sub_type;

    @Override
    public boolean equals(Object o) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7259, new Class[]{Object.class}, Boolean.TYPE);
        if (patchResult.isSupported) return (Boolean) patchResult.result;
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhoneBookUserEntity that = (PhoneBookUserEntity) o;
        if (customer_id != that.customer_id) return false;
        // Objects.equals treats two nulls as equal, so a name set to null still compares without
        // an exception.
        if (!Objects.equals(name, that.name)) return false;
        return Objects.equals(recent_news, that.recent_news);
    }

    @Override
    public int hashCode() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7260, new Class[0], Integer.TYPE);
        if (patchResult.isSupported) return (Integer) patchResult.result;
        // Combines the fields with the multiplier 31. For customer_id 1 with an empty name and
        // recent_news, the result goes from 1 to 31*1+0=31, then 31*31+0=961.
        int result = (int) (customer_id ^ (customer_id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (recent_news != null ? recent_news.hashCode() : 0);
        return result;
    }
}
