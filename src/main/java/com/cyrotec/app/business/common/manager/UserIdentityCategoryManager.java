/*
 * Lazily loads and caches the user identity category list from the universal config and looks up
 * sub-type names by id. getInstance hands out one shared instance. getCategories reads the
 * user_identity_categories_config string and takes its data member as JSON text. It then
 * deserialises that text through Gson with the CategoryListTypeToken element type into the
 * categories field, which getSubTypeName walks. The list is reloaded only while it is null or
 * empty, so a failed or empty load is tried again on the next call.
 */
package com.cyrotec.app.business.common.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.business.common.entity.UserIdentityCategoryEntity;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

public class UserIdentityCategoryManager {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    /**
     * Created on the first getInstance call and reused by every later call that reaches the lazy
     * check.
     */
    private static UserIdentityCategoryManager instance;
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Cache filled by getCategories, which returns this same list object, so callers share it and
     * any change they make to it.
     */
    private ArrayList<UserIdentityCategoryEntity> categories;


    private UserIdentityCategoryManager() {
        categories = new ArrayList<>();
    }


    public static UserIdentityCategoryManager getInstance() {
        // A patch installed through quickRedirect may supply the instance, otherwise the lazy
        // creation below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 997, new Class[0], UserIdentityCategoryManager.class);
        if (result.isSupported) {
            return (UserIdentityCategoryManager) result.result;
        }
        if (instance == null) {
            instance = new UserIdentityCategoryManager();
        }

        return instance;
    }


    public ArrayList<UserIdentityCategoryEntity> getCategories() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 998, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Only a null or empty cache triggers a load. Once a load yields entries the config is not
        // read again, so later config changes are not picked up.
        if (this.categories == null || this.categories.size() == 0) {
            this.categories = new ArrayList();
            String categoryJSONObject = "";
            try {
                // Any exception here is logged and leaves the text empty, so no parse is
                // attempted. Examples are config text that is not a JSON object, or a missing data
                // member whose opt result is null.
                categoryJSONObject = NBSJSONObjectInstrumentation.init(UniversalConfigManager.getInstance().getConfigString("user_identity_categories_config")).opt("data").toString();
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/common/manager/UserIdentityCategoryManager");
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(categoryJSONObject)) {
                // parseCategories returns null when Gson throws, and Gson also returns null for
                // the text null. The null check leaves the cache empty in both cases.
                ArrayList arrayList = parseCategories(categoryJSONObject);
                if (arrayList != null) {
                    this.categories.addAll(arrayList);
                }
            }
        }
        return this.categories;
    }

    private String toJson(ArrayList<UserIdentityCategoryEntity> arrayList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arrayList}, this, quickRedirect, false, 999, new Class[]{ArrayList.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Gson gson = new Gson();
        // gson is a fresh non-null instance, so the instanceof test is always true and
        // serialisation always goes through NBSGsonInstrumentation.toJson.
        return !(gson instanceof Gson) ? gson.toJson(arrayList) : NBSGsonInstrumentation.toJson(gson, arrayList);
    }

    private ArrayList<UserIdentityCategoryEntity> parseCategories(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, quickRedirect, false, 1000, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        Gson gson = new Gson();
        // The TypeToken subclass carries the full generic type, so Gson builds
        // UserIdentityCategoryEntity elements rather than generic maps.
        Type type = new CategoryListTypeToken(this).getType();
        try {
            return (ArrayList) (!(gson instanceof Gson) ? gson.fromJson(json, type)
                    : NBSGsonInstrumentation.fromJson(gson, json, type));
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/manager/UserIdentityCategoryManager");
            return null;
        }
    }

    /**
     * Returns the name of the first sub-type, in category order, whose type_id equals typeId.
     * Returns "" when none matches.
     */
    public String getSubTypeName(int typeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(typeId)}, this, quickRedirect, false, 1001, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String name = "";
        Iterator categoryIterator = getCategories().iterator();
        while (categoryIterator.hasNext()) {
            // Each category's sub_types must be non-null, or this iteration throws.
            Iterator subTypeIterator = ((UserIdentityCategoryEntity) categoryIterator.next()).sub_types.iterator();
            while (subTypeIterator.hasNext()) {
                UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity userIdentityCategorySubTypeEntity = (UserIdentityCategoryEntity.UserIdentityCategorySubTypeEntity) subTypeIterator.next();
                // The break stops at the first matching sub-type within one category, but the
                // outer loop returns only when that name is non-empty.
                if (userIdentityCategorySubTypeEntity.type_id == typeId) {
                    name = userIdentityCategorySubTypeEntity.name;
                    break;
                }
            }
            // Example: if category A has type_id 5 with an empty name and category B has type_id 5
            // named Grower, the loop moves past A and returns Grower. With no match at all the
            // result stays "".
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        return name;
    }

    /**
     * getType reads ArrayList<UserIdentityCategoryEntity> from this subclass's generic
     * declaration, which is what parseCategories hands to Gson.
     */
    private static class CategoryListTypeToken extends TypeToken<ArrayList<UserIdentityCategoryEntity>> {
        final UserIdentityCategoryManager manager;


        CategoryListTypeToken(UserIdentityCategoryManager manager) {
            super();
            this.manager = manager;
        }
    }
}
