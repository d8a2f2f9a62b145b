/*
 * Replacement written for this project: the maker's framework is not available.
 */
package cn.kduck.event.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Makes a class a bean that publishes the events of one module: {@link #moduleCode()} prefixes
 * the codes of its events, {@link #moduleName()} is the module's display name.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface EventService {

    String moduleCode() default "";

    String moduleName() default "";
}
