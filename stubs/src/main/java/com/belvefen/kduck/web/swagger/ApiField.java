/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.swagger;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describes one request field inside {@link ApiParamRequest} or {@link ApiJsonRequest}: its name,
 * its description ({@link #value()}), where it is sent ({@link #paramType()}, e.g. {@code query})
 * and whether it takes several values.
 */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiField {

    String name();

    String value() default "";

    String paramType() default "";

    boolean allowMultiple() default false;
}
