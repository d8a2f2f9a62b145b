/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.condition;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;

/**
 * Marks a field of a {@link com.belvefen.kduck.base.core.entity.BaseCondition} as a WHERE
 * condition: the column {@link #fieldName()} compared with the field's value by {@link #value()}.
 * A field whose value is null or an empty string adds no condition.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Condition {

    /**
     * The column name, e.g. {@code "label_id"}.
     */
    String fieldName();

    ConditionBuilder.ConditionType value() default ConditionBuilder.ConditionType.EQUALS;
}
