package com.cyrotec.app.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds service interfaces to their implementing classes. Each interface gets one instance, built
 * through the implementation's no-argument constructor on first lookup. Registering again replaces
 * the binding and drops the instance built for the old one.
 */
public class BaseImplFactory {
    private static final Map<Class<?>, Class<?>> implClasses = new HashMap<>();
    private static final Map<Class<?>, Object> instances = new HashMap<>();

    protected BaseImplFactory() {
    }

    public static synchronized <T> void registerImpl(Class<T> api, Class<? extends T> impl) {
        implClasses.put(api, impl);
        instances.remove(api);
    }

    /**
     * Returns the instance for api. Throws IllegalStateException when nothing is registered for
     * it or the implementation cannot be built.
     */
    public static synchronized <T> T getImpl(Class<T> api) {
        Object instance = instances.get(api);
        if (instance == null) {
            Class<?> impl = implClasses.get(api);
            if (impl == null) {
                throw new IllegalStateException("no implementation registered for " + api.getName());
            }
            try {
                instance = impl.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + impl.getName(), e);
            }
            instances.put(api, instance);
        }
        return api.cast(instance);
    }
}
