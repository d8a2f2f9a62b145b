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
 * Marks an endpoint as an operation of its {@link ModelResource}: {@link #name()} is its display
 * name, {@link #group()} an optional group of operations granted together.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ModelOperate {

    String name();

    String group() default "";
}
