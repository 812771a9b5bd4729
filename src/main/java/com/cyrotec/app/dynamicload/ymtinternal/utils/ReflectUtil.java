package com.cyrotec.app.dynamicload.ymtinternal.utils;

/**
 * The plug-in framework's reflection helpers: those of com.cyrotec.app.util.ReflectUtil.
 */
public class ReflectUtil extends com.cyrotec.app.util.ReflectUtil {
}
