package com.cyrotec.app.stat.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Full page description of a page class. Pages without it fall back to PageName and the app's
 * business.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageInfo {
    String pageName();

    String pageSubtitle() default "";

    String business();

    String owner() default "";
}
