package com.cyrotec.app.internet.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a request class as a get of the gateway path {@link #value()}; its fields go to the query.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Get {
    String value();

    boolean background() default true;

    boolean useHttps() default false;
}
