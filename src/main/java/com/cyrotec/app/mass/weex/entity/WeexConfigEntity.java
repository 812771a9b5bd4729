/*
 * Serializable value type for one config entry whose identity is seven fields: name, url, md5,
 * fallback_url, desc, ver and expired. equals and hashCode both use exactly those seven, so equal
 * entries hash alike, while preload, business and isFromDefault never affect equality. Every
 * method except isFromDefault first lets a Robust patch answer through PatchProxy.
 */
package com.cyrotec.app.mass.weex.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class WeexConfigEntity implements Serializable {
    // Robust hot-fix redirect; when a patch supports a method, its result is returned instead
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * String fields start empty rather than null; equals and hashCode call methods on them, so
     * they need to stay non-null.
     */
    public String name = "";
    public String url = "";
    public String md5 = "";
    public String fallback_url = "";
    public String desc = "";
    public int ver = 0;


    public String preload = "";
    public String expired = "";
    public String business = "";
    private boolean isFromDefault = false;

    @Override
    public boolean equals(Object obj) {
        // If a loaded patch supports this method, its boxed result is returned and none of the
        // comparison below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8647, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof WeexConfigEntity)) {
            return false;
        }
        WeexConfigEntity config = (WeexConfigEntity) obj;
        // md5 is compared first; a mismatch there ends the && chain without touching the other
        // fields.
        return this.md5.equals(config.md5) &&
                name.equals(config.name) &&
                url.equals(config.url) &&
                desc.equals(config.desc) &&
                ver == config.ver &&
                expired.equals(config.expired) &&
                fallback_url.equals(config.fallback_url);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8648, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Weighted sum of the same seven fields that equals uses, and int overflow simply wraps.
        // Example: two entries that differ only in ver, 2 versus 3, differ in hash by exactly 7.
        return name.hashCode() * 2 + url.hashCode() * 3 + md5.hashCode() * 5 + ver * 7 + expired.hashCode() * 13 + desc.hashCode() * 17 + fallback_url.hashCode() * 19;
    }


    public boolean isPreload() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8649, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the exact string "1" counts as true; "0", "true" or null all give false.
        return "1".equals(preload);
    }

    public boolean isExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8650, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same rule as isPreload: only the exact string "1" is true. Because expired is part of
        // equals, changing it also changes equality.
        return "1".equals(expired);
    }

    public boolean isFromDefault() {
        return isFromDefault;
    }
}
