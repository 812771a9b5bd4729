/*
 * Reflection helpers that read and write static or instance fields, call static or instance
 * methods by name, and create instances. Field access goes through findField, which searches the
 * class and then its superclasses and throws when the name is not found. Method calls go through
 * findMethod, which matches the runtime classes of the arguments against declared parameter types.
 * Most failures are logged and turn into a null result. The exceptions are a missing field and a
 * failing newInstance, which throw RuntimeException. Each method first asks PatchProxy and returns
 * its result when it isSupported.
 */
package com.cyrotec.app.mass.user.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * find Field in a class/super class
     *
     * @param clazz
     * @param fieldName
     * @return
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, fieldName}, null, changeQuickRedirect, true, 7802,
                new Class[]{Class.class, String.class}, Field.class);
        if (result.isSupported) {
            return (Field) result.result;
        }
        try {
            // getDeclaredField sees fields of any visibility, but only those declared on clazz
            // itself. On a miss, the search recurses into the superclass. When the chain ends
            // (superclass null, as for Object), RuntimeException is thrown, so the method never
            // returns null itself. Each level that misses is logged.
            return clazz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
            if (clazz.getSuperclass() == null) {
                throw new RuntimeException(e);
            }
            return findField(clazz.getSuperclass(), fieldName);
        }
    }

    /**
     * 返回静态变量值
     *
     * @param cls       所在类
     * @param fiedlName 变量名
     * @return
     */
    public static Object getStaticFieldValue(Class cls, String fiedlName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls, fiedlName}, null, changeQuickRedirect, true, 7803,
                new Class[]{Class.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A missing field makes findField throw RuntimeException, so the caller gets an exception,
        // not null; setAccessible lets private fields be read.
        Field field = findField(cls, fiedlName);
        if (field != null) {
            field.setAccessible(true);
            try {
                // A null receiver only works for a static field; for an instance field, get throws
                // NullPointerException, which is not caught here.
                return field.get(null);
            } catch (IllegalAccessException e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置静态变量值
     *
     * @param cls
     * @param fieldName
     * @param fieldValue
     */
    public static void setStaticFieldValue(Class cls, String fieldName, Object fieldValue) {
        if (PatchProxy.proxy(new Object[]{cls, fieldName, fieldValue}, null, changeQuickRedirect, true, 7804,
                new Class[]{Class.class, String.class, Object.class}, void.class).isSupported) {
            return;
        }

        Field field = findField(cls, fieldName);
        if (field != null) {
            field.setAccessible(true);
            try {
                // fieldValue must be assignable to the field's type, or set throws
                // IllegalArgumentException, which is not caught. A static final field fails with
                // IllegalAccessException, which is logged.
                field.set(null, fieldValue);
            } catch (IllegalAccessException e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
                e.printStackTrace();
            }
        }

    }

    /**
     * 返回成员变量值
     * @param obj
     * @param fieldName
     * @return
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, fieldName}, null, changeQuickRedirect, true, 7805,
                new Class[]{Object.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The search starts from obj's runtime class, so fields of a subclass are found too; obj
        // must be non-null.
        Field field = findField(obj.getClass(), fieldName);
        if (field != null) {
            field.setAccessible(true);
            try {
                return field.get(obj);
            } catch (IllegalAccessException e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 设置成员变量值
     * @param obj
     * @param fieldName
     * @param fieldValue
     */
    public static void setFieldValue(Object obj, String fieldName, Object fieldValue) {
        if (PatchProxy.proxy(new Object[]{obj, fieldName, fieldValue}, null, changeQuickRedirect, true, 7806,
                new Class[]{Object.class, String.class, Object.class}, void.class).isSupported) {
            return;
        }
        Field field = findField(obj.getClass(), fieldName);
        if (field != null) {
            field.setAccessible(true);
            try {
                field.set(obj,fieldValue);
            } catch (IllegalAccessException e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
                e.printStackTrace();
            }
        }
    }

    /**
     * Only methods declared on clazz itself are searched, not superclasses. A boxed parameter type
     * also finds a method whose parameter is the primitive. It returns null when clazz is null or
     * has no such method.
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, methodName, parameterTypes}, null,
                changeQuickRedirect, true, 7807, new Class[]{Class.class, String.class, Class[].class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        if (clazz == null) {
            return null;
        } else {
            try {
                // The exact match is tried first; the scan below runs only when that lookup fails.
                // The first matching candidate in getDeclaredMethods order is returned.
                return clazz.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // A boxed type (Integer) also matches a primitive parameter (int): getParameterTypes
                // gives the boxed types of the arguments.
                for (Method candidate : clazz.getDeclaredMethods()) {
                    Class<?>[] types = candidate.getParameterTypes();
                    boolean matches = candidate.getName().equals(methodName) && types.length == parameterTypes.length;
                    for (int i = 0; matches && i < types.length; i++) {
                        // Example: for a declared int parameter, Array.newInstance(int.class, 1)
                        // makes an int[1], and Array.get boxes its element as an Integer, so
                        // Integer.class matches. A non-primitive parameter must equal the argument
                        // class exactly: a String argument does not match an Object parameter.
                        matches = types[i] == parameterTypes[i] || types[i].isPrimitive()
                                && Array.get(Array.newInstance(types[i], 1), 0).getClass() == parameterTypes[i];
                    }
                    if (matches) {
                        return candidate;
                    }
                }
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
                e.printStackTrace();

                return null;
            }

        }
    }

    /**
     * 调用静态方法
     *
     * @param clazz  方法所在类
     * @param method 方法
     *
     * @return
     */
    public static Object invokeStatic(Class clazz, String method) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, method}, null, changeQuickRedirect, true, 7808,
                new Class[]{Class.class, String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // No arguments are passed, so only a static method with no parameters is found.
        return invokeStaticMethod(clazz,method);
    }

    /**
     * 调用静态方法
     * @param clazz
     * @param method
     * @param args
     * @return
     */
    public static Object invokeStaticMethod(Class clazz,String method,Object... args){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz, method, args}, null, changeQuickRedirect, true,
                7809, new Class[]{Class.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Types come from the runtime classes of the arguments, so each argument must be non-null,
        // and its class must equal the declared parameter type or be the boxed form of a primitive
        // one. Only clazz itself is searched, not its superclasses.
        Method findMethod = findMethod(clazz, method, getParameterTypes(args));
        findMethod.setAccessible(true);
        try {
            // Any exception is logged and turned into null. That includes one thrown inside the
            // target, which arrives wrapped in InvocationTargetException. A void method also
            // returns null, so null does not by itself mean failure.
            return findMethod.invoke(null,args);
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调用动态方法
     * @param obj
     * @param method
     * @param args
     * @return
     */
    public static Object invokeMethod(Object obj, String method,Object... args){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, method, args}, null, changeQuickRedirect, true,
                7810, new Class[]{Object.class, String.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        Class<?>[] parameterTypes = getParameterTypes(args);
        Method findMethod = null;
        // findMethod only looks at the methods one class declares, so this loop climbs from the
        // runtime class through its superclasses until one matches; interfaces are not searched.
        for (Class<?> cls = obj.getClass(); findMethod == null && cls != null; cls = cls.getSuperclass()) {
            findMethod = findMethod(cls, method, parameterTypes);
        }
        findMethod.setAccessible(true);
        try {
            // As with static calls, null covers a failed call, a void method and a genuine null
            // result.
            return findMethod.invoke(obj,args);
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据参数取得参数类型
     *
     * @param args
     * @return
     */
    public static <T> Class<?>[] getParameterTypes(Object[] args) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 7811,
                new Class[]{Object[].class}, Class[].class);
        if (result.isSupported) {
            return (Class[]) result.result;
        }

        // A null or empty array gives an empty Class array, which findMethod then matches against
        // methods with no parameters.
        if (args != null && args.length > 0) {
            Class[] types = new Class[args.length];

            for (int i = 0; i < types.length; ++i) {
                // getClass gives the runtime class: 5 gives Integer.class, and an ArrayList gives
                // ArrayList.class, not List.class.
                types[i] = args[i].getClass();
            }

            return types;
        } else {
            return new Class[0];
        }
    }

    /**
     * 构造实例
     *
     * @param cls 类
     * @return
     */
    public static <T> T newInstance(Class<T> cls) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 7812,
                new Class[]{Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        try {
            // Class.newInstance needs a no-argument constructor it can reach. Any failure is
            // logged and rethrown as RuntimeException, so callers get either an instance or an
            // exception.
            return cls.newInstance();
        } catch (Exception e) {
            com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/ReflectUtil");
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
