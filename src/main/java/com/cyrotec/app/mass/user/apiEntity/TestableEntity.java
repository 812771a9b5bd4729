/*
 * Gives subclasses a natural order and an identity based only on the integer index. compareTo
 * sorts ascending by index, equals requires the same concrete class and an equal index, and
 * hashCode returns the index value itself, so ordering, equality and hashing all rest on that one
 * field.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可测试抽象Entity
 */
public abstract class TestableEntity implements Comparable<TestableEntity> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so until it is set, all instances of one subclass are equal to each other and
     * sort together.
     */
    public Integer index = 0;

    @Override
    public int compareTo(TestableEntity another) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 7270, new Class[]{TestableEntity.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return index.compareTo(another.index);
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 7271, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only instances of the same concrete subclass
        // can be equal.
        if (o == null || getClass() != o.getClass()) return false;

        TestableEntity that = (TestableEntity) o;

        return index.equals(that.index);

    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7272, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return index;
    }
}
