/*
 * Stores a latitude and longitude pair, is serializable, and offers helpers that compare an
 * outside coordinate with the stored one. hashCode mixes the bit patterns of both doubles after
 * first deferring to the Robust PatchProxy.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class Geo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private double lat;
    private double lng;

    public Geo() {
    }

    public Geo(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Returns the larger of the argument and the stored latitude without changing state: with 31.8
     * stored and 32.0 passed it returns 32.0. The three helpers below work the same way for the
     * minimum latitude and both longitude bounds.
     */
    public double getMaxLat(double lat) {
        return lat > this.lat ? lat : this.lat;
    }

    public double getMinLat(double lat) {
        return lat < this.lat ? lat : this.lat;
    }

    public double getMaxLng(double lng) {
        return lng > this.lng ? lng : this.lng;
    }

    public double getMinLng(double lng) {
        return lng < this.lng ? lng : this.lng;
    }

    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 524, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        long temp;
        int result = 1;
        // doubleToLongBits turns each double into its 64-bit pattern, whose halves are XORed into
        // an int, so 0.0 and -0.0 hash differently.
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }
}
