// Stand-in for the Weex SDK's com.taobao.weex.annotation.Component: declares how a component
// class is registered.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {
    /** Whether the host view may be created lazily. */
    boolean lazyload() default true;
}
