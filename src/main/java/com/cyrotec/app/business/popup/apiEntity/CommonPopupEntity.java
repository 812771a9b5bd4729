/*
 * Serializable data for a popup: a display type plus a payload of texts, icon URLs, free-form
 * content and a list of text links. The equals and hashCode of all three classes compare fields
 * one by one with null-safe checks, and each hashCode mixes the same fields its equals compares,
 * in steps of 31. The outer entity also compares a creation timestamp taken when the object is
 * built, so two entities with the same show_type and payload but built in different milliseconds
 * are unequal. Each of these methods first asks PatchProxy and returns its result when that result
 * is supported.
 */
package com.cyrotec.app.business.popup.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonPopupEntity implements Serializable {

    public int show_type;
    public PopPayloadEntity pop_payload;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once per construction from the system clock and counted in equals and hashCode, so
     * identity depends on the millisecond of creation.
     */
    private long createdTime = System.currentTimeMillis();

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2149, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == obj) return true;
        // getClass comparison rather than instanceof, so a subclass instance never equals a
        // CommonPopupEntity.
        if (obj == null || getClass() != obj.getClass()) return false;

        CommonPopupEntity that = (CommonPopupEntity) obj;

        if (show_type != that.show_type) return false;
        if (createdTime != that.createdTime) return false;
        // Null-safe: two null payloads are equal, and a null payload never equals a non-null one.
        return pop_payload != null ? pop_payload.equals(that.pop_payload) : that.pop_payload == null;

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2150, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: show_type 1, null payload and createdTime 0 give 31*(31*1+0)+0 = 961.
        int result = show_type;
        result = 31 * result + (pop_payload != null ? pop_payload.hashCode() : 0);
        // Folds the 64-bit timestamp into an int by XOR of its high and low halves before the cast
        // drops the upper bits.
        result = 31 * result + (int) (createdTime ^ (createdTime >>> 32));
        return result;
    }

    /**
     * 文字链的实体类
     */
    public class PopPayloadLinkEntity implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Strings start empty rather than null, but equals and hashCode still handle null in case
         * a field is set to null later.
         */
        public String text = "";
        public int action;
        public String target_url = "";
        public String icon_url = "";

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2153, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            PopPayloadLinkEntity that = (PopPayloadLinkEntity) obj;

            if (action != that.action) return false;
            // Each string is compared null-safely; any single mismatch returns false before the
            // later fields are checked.
            if (text != null ? !text.equals(that.text) : that.text != null) return false;
            if (target_url != null ? !target_url.equals(that.target_url) : that.target_url != null)
                return false;
            return icon_url != null ? icon_url.equals(that.icon_url) : that.icon_url == null;

        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2154, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Example: text "" (hash 0), action 2, empty target_url and icon_url give
            // ((0*31+2)*31+0)*31+0 = 1922.
            int result = text != null ? text.hashCode() : 0;
            result = 31 * result + action;
            result = 31 * result + (target_url != null ? target_url.hashCode() : 0);
            result = 31 * result + (icon_url != null ? icon_url.hashCode() : 0);
            return result;
        }
    }

    /**
     * As a non-static inner class, each instance is tied to an enclosing CommonPopupEntity;
     * callback, flag, id, count and duration play no part in its equals or hashCode.
     */
    public class PopPayloadEntity implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;
        public int priority;
        public String content_url = "";
        public String title = "";
        public String sub_title = "";
        public boolean cancelable = true;
        public int callback = 0;
        public String icon = "";
        public String grade_icon = "";
        public String ex_value = "";
        public String ex_text = "";
        /**
         * Declared as Object, so its equality and hash come from whatever runtime type is stored
         * here.
         */
        public Object content;
        /**
         * ArrayList equality compares elements in order using PopPayloadLinkEntity.equals, so the
         * same links in another order are unequal.
         */
        public ArrayList<PopPayloadLinkEntity> links;
        public int flag;
        public String id;
        public int count;
        public long duration;


        @Override
        public boolean equals(Object obj) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2151, new Class[]{Object.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            PopPayloadEntity that = (PopPayloadEntity) obj;

            if (priority != that.priority) return false;
            if (cancelable != that.cancelable) return false;
            if (content_url != null ? !content_url.equals(that.content_url) : that.content_url != null)
                return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
            if (grade_icon != null ? !grade_icon.equals(that.grade_icon) : that.grade_icon != null)
                return false;
            if (ex_value != null ? !ex_value.equals(that.ex_value) : that.ex_value != null)
                return false;
            if (ex_text != null ? !ex_text.equals(that.ex_text) : that.ex_text != null)
                return false;
            if (sub_title != null ? !sub_title.equals(that.sub_title) : that.sub_title != null)
                return false;
            if (content != null ? !content.equals(that.content) : that.content != null)
                return false;
            // Null-safe like the fields above: two null link lists match, while a null list and an
            // empty list do not.
            return links != null ? links.equals(that.links) : that.links == null;

        }

        @Override
        public int hashCode() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2152, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            // Terms are added in a different order from the checks in equals, but the same fields
            // are covered, so equal payloads still hash alike.
            int result = priority;
            result = 31 * result + (content_url != null ? content_url.hashCode() : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (grade_icon != null ? grade_icon.hashCode() : 0);
            result = 31 * result + (icon != null ? icon.hashCode() : 0);
            result = 31 * result + (sub_title != null ? sub_title.hashCode() : 0);
            result = 31 * result + (content != null ? content.hashCode() : 0);
            result = 31 * result + (ex_value != null ? ex_value.hashCode() : 0);
            result = 31 * result + (ex_text != null ? ex_text.hashCode() : 0);
            // The boolean contributes 1 or 0, matching the cancelable check in equals.
            result = 31 * result + (cancelable ? 1 : 0);
            result = 31 * result + (links != null ? links.hashCode() : 0);
            return result;
        }
    }
}
