// Stand-in for the Weex SDK's com.taobao.weex.annotation.JSMethod: marks a module or component
// method that JS may call.
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    String NOT_SET = "_";

    /** Whether the call runs on the UI thread. */
    boolean uiThread() default true;

    /** The name JS uses; NOT_SET means the method's own name. */
    String alias() default NOT_SET;
}
