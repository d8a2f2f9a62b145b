/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.entity;

/**
 * Base of the query condition objects passed to
 * {@link com.belvefen.kduck.base.core.manager.Manager#list(BaseCondition, com.belvefen.kduck.service.Page)}.
 * Its fields annotated with {@link com.belvefen.kduck.base.core.condition.Condition}, in this class
 * and its subclasses, become the WHERE conditions of the query, joined with AND.
 */
public abstract class BaseCondition {
}
