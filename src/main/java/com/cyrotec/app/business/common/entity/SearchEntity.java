/*
 * Holds one search term with its creation time and an optional product. Equality and hashing use
 * searchString alone, so collections treat entries with the same text as duplicates whatever their
 * timestamp or product.
 */
package com.cyrotec.app.business.common.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String searchString = "";

    public long timestemp = System.currentTimeMillis();

    public Product product;

    @Override
    public String toString() {
        return searchString;
    }

    @Override
    public boolean equals(Object o){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 560, new Class[]{Object.class}, boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A null argument fails the instanceof test and returns false.
        if (!(o instanceof SearchEntity)) return false;
        SearchEntity searchEntity  = (SearchEntity) o;
        return searchString.equals(searchEntity.searchString);
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 561, new Class[0], int.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Hashes the same text that equals compares, so the two stay consistent; a null string
        // maps to -1.
        return searchString == null?-1:searchString.hashCode();
    }


}
