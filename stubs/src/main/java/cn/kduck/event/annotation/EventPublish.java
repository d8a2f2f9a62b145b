/*
 * Replacement written for this project: the maker's framework is not available.
 */
package cn.kduck.event.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How the events of an {@link EventService} are delivered.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface EventPublish {

    Type type() default Type.oneOnMany;

    /**
     * The delivery kinds.
     */
    enum Type {
        /** Each event goes to every listener of its code. */
        oneOnMany
    }
}
