/*
 * Builds one display string from a list of product properties by joining the option values of each
 * property. Every property except the one at the final index adds its non-empty values, each
 * followed by a comma, then one space. The property at the final index adds every value, each
 * followed by a space. A lazily created shared instance is also available. Each method first asks
 * PatchProxy and returns its result when it isSupported.
 */
package com.cyrotec.app.mass.user.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.PropertyItemEntity;
import com.cyrotec.app.business.common.entity.PropertyOptionEntityV5;

import java.util.List;

public class PublishProductEntityUtil {
    private static PublishProductEntityUtil instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first call and reused after that; joinPropertyValues is static, so it does
     * not need this instance.
     */
    public static PublishProductEntityUtil getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7800, new Class[0],
                PublishProductEntityUtil.class);
        if (result.isSupported) {
            return (PublishProductEntityUtil) result.result;
        }
        if (instance == null)
            instance = new PublishProductEntityUtil();
        return instance;
    }

    /**
     * 拼接产品属性列表的值
     *
     * @param properties
     * @return
     */
    public static String joinPropertyValues(List<PropertyItemEntity> properties) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{properties}, null, changeQuickRedirect, true, 7801,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty list gives an empty string.
        if (properties == null || properties.size() <= 0)
            return "";

        StringBuilder sBuilder = new StringBuilder();
        StringBuilder tempBuilder = new StringBuilder();

        for (int i = 0; i < properties.size(); i++) {
            PropertyItemEntity propertyItemEntity = properties.get(i);
            // Null entries and entries with an empty name are skipped, including the one at the
            // final index.
            if (propertyItemEntity == null || TextUtils.isEmpty(propertyItemEntity.name)) {
                continue;
            }

            // The check uses the position in the list, so if the element at the final index was
            // skipped above, no element takes this branch. Here every value gets a trailing space,
            // even an empty one.
            if (i == properties.size() - 1) {
                for (PropertyOptionEntityV5 option : propertyItemEntity.options) {
                    sBuilder.append(option.getValue(propertyItemEntity.unit));
                    sBuilder.append(" ");
                }
            } else {
                // tempBuilder is cleared for each property and only records whether that property
                // added any non-empty value.
                if (tempBuilder.length() > 0) {
                    tempBuilder.delete(0, tempBuilder.length());
                }

                for (PropertyOptionEntityV5 option : propertyItemEntity.options) {
                    if (!TextUtils.isEmpty(option.getValue(propertyItemEntity.unit))) {
                        sBuilder.append(option.getValue(propertyItemEntity.unit));
                        sBuilder.append(",");

                        tempBuilder.append(option.getValue(propertyItemEntity.unit));
                        tempBuilder.append("");
                    }
                }

                // This changes the caller's entity: a null unit is stored back as an empty string.
                if (TextUtils.isEmpty(propertyItemEntity.unit))
                    propertyItemEntity.unit = "";
                // The space closes a property's comma list only if it added a value. Example: a
                // first property with values a and b and a last property with value c gives "a,b,
                // c ".
                if (!TextUtils.isEmpty(tempBuilder.toString())) {
                    sBuilder.append(" ");
                }
            }
        }
        return sBuilder.toString();
    }
}
