package com.cyrotec.app.component.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names an IComponent for the router, and the process it runs in ("" the main process, ":x" or
 * "x" the process "package:x").
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {
    String name();

    String process() default "";
}
