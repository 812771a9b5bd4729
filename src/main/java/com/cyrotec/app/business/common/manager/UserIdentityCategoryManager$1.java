package com.cyrotec.app.business.common.manager;

import com.google.gson.reflect.TypeToken;
import com.cyrotec.app.business.common.entity.UserIdentityCategoryEntity;

import java.util.ArrayList;

/**
 * TypeToken subclass that records ArrayList<UserIdentityCategoryEntity> as the target type for
 * Gson.
 */
class UserIdentityCategoryManager$1 extends TypeToken<ArrayList<UserIdentityCategoryEntity>> {
    final UserIdentityCategoryManager manager;


    UserIdentityCategoryManager$1(UserIdentityCategoryManager manager) {
        super();
        this.manager = manager;
    }
}
