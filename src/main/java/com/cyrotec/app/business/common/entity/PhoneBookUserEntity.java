/*
 * A contact entry with name, avatar, ids, key-value descriptions, tags, recent news and a
 * selection state. Equality and hash use only customer_id, name and recent_news, each compared
 * null-safely. Two entries that differ only in contact_id, checked or tags therefore count as the
 * same, and a HashSet keeps just one of them.
 */
package com.cyrotec.app.business.common.entity;

import java.util.ArrayList;

public class PhoneBookUserEntity {
    public String name = "";
    public String avatar = "";
    public long contact_id,customer_id;
    public ArrayList<KeyValueEntity> desc;
    public String user_tags = "";
    public String recent_news = "";
    public int is_my_contact;//值为1时代表该联系人在我的列表中 is_my_contact为0时代表该联系人不在我的列表中
    public int user_category_sub_type;
    //是否选中, 0,无法选择,1,可选 ,2,已选中
    public int checked = 0;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneBookUserEntity that = (PhoneBookUserEntity) o;

        if (customer_id != that.customer_id) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return recent_news != null ? recent_news.equals(that.recent_news): that.recent_news == null;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of the long id into one int, the same way Long.hashCode
        // does.
        int result = (int) (customer_id ^ (customer_id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (recent_news != null ? recent_news.hashCode() : 0);
        return result;
    }
}
