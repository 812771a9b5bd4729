/*
 * Holds tracking data for an ad exposure: a nested tracking entry of the same type and a flag for
 * whether it has already been tracked. ad_id is protected, so only this package and subclasses can
 * change it from 0.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class YaTrackEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 曝光时发送此ID
     */
    protected int ad_id = 0;
    public String attr; //日志信息String
    public YaTrackEntity track_stat;
    public int track;
    public boolean isTracked = false;

    public int getAd_id() {
        return ad_id;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 571, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Joins the parts with no separator: ad_id 7 and attr "x" give "ad_id7x", and a null attr
        // appends "null".
        return "ad_id" + getAd_id() + attr;
    }
}
