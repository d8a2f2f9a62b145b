/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.manager.impl;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;
import org.springframework.util.ClassUtils;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.base.core.entity.Entity;
import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectConditionBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;

/**
 * A {@link Manager} over the table named by {@link #entityDefName()}, through
 * {@link DefaultService}. Entities are written with {@link Entity#toPO()} and read back into a new
 * instance of the entity class (the second type argument, which needs a no-argument constructor)
 * with {@link Entity#valueOf(ValueMap, String...)}.
 *
 * @param <K> the type of the primary key
 * @param <T> the entity type
 */
public abstract class BaseManager<K extends Serializable, T extends Entity<?>> implements Manager<K, T> {

    @Autowired
    protected DefaultService defaultService;

    private volatile Class<T> entityClass;

    /**
     * The entity definition (table) name, e.g. {@code "b_label"}.
     */
    public abstract String entityDefName();

    /**
     * Inserts the entity's PO map; a generated key is also written into the entity's key field
     * when that field is empty.
     */
    @Override
    public Serializable create(T entity) {
        Serializable id = defaultService.add(entityDefName(), entity.toPO());
        writeKey(entity, id);
        return id;
    }

    @Override
    public T get(K id) {
        if (id == null) {
            return null;
        }
        return defaultService.getForBean(entityDefName(), id, this::toEntity);
    }

    @Override
    public void update(T entity) {
        defaultService.update(entityDefName(), entity.toPO());
    }

    /**
     * Selects the rows matching the condition's {@link Condition} fields, joined with AND; a field
     * whose value is null or an empty string adds no condition.
     */
    @Override
    public List<T> list(BaseCondition condition, Page page) {
        Map<String, Object> paramMap = new HashMap<>();
        BeanEntityDef entityDef = defaultService.getEntityDef(entityDefName());
        SelectBuilder builder = new SelectBuilder(entityDef, paramMap);
        if (condition != null) {
            SelectConditionBuilder where = builder.where();
            for (Class<?> c = condition.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Condition annotation = field.getAnnotation(Condition.class);
                    if (annotation == null) {
                        continue;
                    }
                    Object value = readField(field, condition);
                    if (value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0)) {
                        continue;
                    }
                    String paramName = "p" + paramMap.size();
                    paramMap.put(paramName, value);
                    where.and(annotation.fieldName(), annotation.value(), paramName);
                }
            }
        }
        return defaultService.listForBean(builder.build(), page, this::toEntity);
    }

    @Override
    public List<T> listAll() {
        return list(null, null);
    }

    @Override
    public void removeByIds(K[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        defaultService.delete(entityDefName(), ids);
    }

    /**
     * A new entity filled from the row.
     */
    protected T toEntity(ValueMap valueMap) {
        T entity;
        try {
            entity = entityClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create an instance of " + entityClass(), e);
        }
        entity.valueOf(valueMap);
        return entity;
    }

    /**
     * The entity class, resolved from this manager's type arguments.
     */
    @SuppressWarnings("unchecked")
    protected Class<T> entityClass() {
        if (entityClass == null) {
            Class<?> resolved = ResolvableType.forClass(ClassUtils.getUserClass(getClass()))
                    .as(BaseManager.class).resolveGeneric(1);
            if (resolved == null) {
                throw new IllegalStateException("cannot resolve the entity class of " + getClass().getName());
            }
            entityClass = (Class<T>) resolved;
        }
        return entityClass;
    }

    private void writeKey(T entity, Serializable id) {
        if (id == null) {
            return;
        }
        String pk = defaultService.getEntityDef(entityDefName()).getPkFieldDef().getAttrName();
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(pk);
                Object value = id;
                if (field.getType() == String.class) {
                    value = id.toString();
                } else if (!field.getType().isInstance(id)) {
                    return;
                }
                field.setAccessible(true);
                if (field.get(entity) == null) {
                    field.set(entity, value);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("cannot set the key " + pk + " of " + entity.getClass(), e);
            }
        }
    }

    private static Object readField(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + field, e);
        }
    }
}
