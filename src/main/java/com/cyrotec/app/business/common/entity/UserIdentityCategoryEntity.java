/*
 * Models a user role category with its name, icon, ID and display style, plus a list of sub-roles
 * of the nested UserIdentityCategorySubTypeEntity type. Beyond fields, each class only overrides
 * toString.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class UserIdentityCategoryEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 角色分类的名称*/
    public String name = "";
    /** 角色分类的图片*/
    public String icon = "";
    /** 角色分类的ID*/
    public int category_id;
    /** 角色分类界面的显示风格枚举值*/
    public int show_type;
    /** 角色分类下包含的具体角色*/
    public ArrayList<UserIdentityCategorySubTypeEntity> sub_types;

    /**
     * One sub-role inside a category, with its own name, icon, icon style and ID.
     */
    public static class UserIdentityCategorySubTypeEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        /** 角色分类下的子角色的名称*/
        public String name = "";
        /** 角色分类下的子角色的图标*/
        public String icon = "";
        /** 图标类型，内部的图标，还是外部的图地*/
        public int show_type;
        /** 角色分类下的子角色的ID*/
        public int type_id;

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 570, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Leaves out icon; a field set to null prints as the text null.
            return "UserIdentityCategorySubTypeEntity [name=" + name + ", type_id=" + type_id + ", show_type="
                    + show_type + "]";
        }
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 569, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints only name and category_id. Icon, show_type and the sub_types list are left out,
        // so this output cannot tell apart categories that differ only in their sub-roles.
        return "UserIdentityCategoryEntity [name=" + name + ", category_id=" + category_id + "]";
    }
}
