/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.manager;

import java.io.Serializable;
import java.util.List;

import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.service.Page;

/**
 * Stores and loads the entities of one table.
 *
 * @param <K> the type of the primary key
 * @param <T> the entity type
 */
public interface Manager<K extends Serializable, T> {

    /**
     * Inserts the entity and returns its primary key (generated when the entity has none).
     */
    Serializable create(T entity);

    /**
     * The entity of that primary key, or null.
     */
    T get(K id);

    /**
     * Updates the row of the entity's primary key with the entity's non-null fields.
     */
    void update(T entity);

    /**
     * The entities matching the condition (all when it is null); with a page, only that page, and
     * the page gets the total count.
     */
    List<T> list(BaseCondition condition, Page page);

    List<T> listAll();

    /**
     * Deletes the rows of these primary keys.
     */
    void removeByIds(K[] ids);
}
