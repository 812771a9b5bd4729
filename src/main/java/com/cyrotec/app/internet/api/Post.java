package com.cyrotec.app.internet.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares a request class as a post to the gateway path {@link #value()}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Post {
    /** The path, relative to the domain. */
    String value();

    /** False when the caller waits on the answer (the call is not a background one). */
    boolean background() default true;

    boolean useHttps() default false;

    /** 1 = JSON body; 2 = upload: the body is the request's getPostBlob(), its fields go to the query. */
    int postType() default 1;

    /** How the body is encoded (kept on the request's ApiEntity). */
    int xEncode() default 0;
}
