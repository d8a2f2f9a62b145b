/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.remote.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service interface that may be called from another program under
 * {@link #serviceName()}. Here every program runs in-process: the interface is served by its
 * implementation bean found by type, so the annotation only records the name.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ProxyService {

    String serviceName() default "";
}
