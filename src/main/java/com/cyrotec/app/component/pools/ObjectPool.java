/*
 * Reuses objects of type T that are built from a material of type R. acquire takes an object from
 * the lock-free queue, or asks the subclass's create when the queue is empty, and then calls init
 * with the material if the object is Initable. release calls reset on Resetable objects and puts
 * them back. The pool has no size limit, and clear drops everything it holds.
 */
package com.cyrotec.app.component.pools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ObjectPool<T, R> {
    protected ConcurrentLinkedQueue<T> pool = new ConcurrentLinkedQueue<>();

    public T acquire(R material) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{material}, this, changeQuickRedirect, false, 2738, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // poll returns null on an empty queue, which makes create the fallback. Pooled and newly
        // created objects alike then pass through init.
        T target = pool.poll();
        if (target == null) {
            target = create(material);
        }
        if (target instanceof Initable) {
            ((Initable) target).init(material);
        }
        return target;
    }

    public void release(T target) {
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2739, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // ConcurrentLinkedQueue rejects null elements, so a null release is ignored rather than
        // offered.
        if (target == null) return;
        if (target instanceof Resetable) {
            ((Resetable) target).reset();
        }
        pool.offer(target);
    }

    public abstract T create(R material);

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pool.clear();
    }

    public interface Resetable {
        void reset();
    }


    public interface Initable<R> {
        void init(R target);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
