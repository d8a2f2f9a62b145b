/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.swagger;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents the request parameters of an endpoint.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiParamRequest {

    ApiField[] value();
}
