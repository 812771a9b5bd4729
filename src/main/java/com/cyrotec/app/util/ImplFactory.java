package com.cyrotec.app.util;

import com.cyrotec.app.manager.BaseImplFactory;

/**
 * The lookup side of BaseImplFactory, shared with it: a binding made through either class is
 * found through both.
 */
public class ImplFactory extends BaseImplFactory {

    private ImplFactory() {
    }

    public static <T> void register(Class<T> api, Class<? extends T> impl) {
        registerImpl(api, impl);
    }
}
