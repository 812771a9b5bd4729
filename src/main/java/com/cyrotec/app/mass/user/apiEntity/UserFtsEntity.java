/*
 * Supplies a user's search-result fields to BaseFtsEntity: getAvatar returns avatar, getName
 * returns name, and getContent returns description, while customer_id is not used by these
 * overrides.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;

public class UserFtsEntity extends BaseFtsEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    public long customer_id;
    public String avatar;
    public String description;

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getContent() {
        return description;
    }
}
