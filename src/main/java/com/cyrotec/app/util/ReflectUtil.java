package com.cyrotec.app.util;

/**
 * Reflection helpers. The field and method access lives in mass.user.utils.ReflectUtil, reached
 * through this class by inheritance; the names below are the forms some callers use for it.
 */
public class ReflectUtil extends com.cyrotec.app.mass.user.utils.ReflectUtil {

    /** Sets a field declared on target's class or one of its superclasses. */
    public static void setField(Object target, String fieldName, Object value) {
        setFieldValue(target, fieldName, value);
    }

    public static void setStaticField(Class cls, String fieldName, Object value) {
        setStaticFieldValue(cls, fieldName, value);
    }
}
