/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller as a resource (module) of the authority model; {@link #value()} is its
 * display name. Its operations are the methods marked with {@link ModelOperate}.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModelResource {

    String value() default "";
}
