/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.entity;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.money.Money;

import com.belvefen.kduck.base.core.annotation.POIgnore;
import com.belvefen.kduck.base.core.entity.valueobject.Creator;
import com.belvefen.kduck.base.core.entity.valueobject.Modifier;
import com.belvefen.kduck.base.core.util.jodamoney.CNYMoney;
import com.belvefen.kduck.service.ValueMap;

/**
 * Base of the domain entities. An entity's persistent fields are the non-static fields declared in
 * its class and superclasses below this one, not marked {@link POIgnore}; each is named as the
 * table's attribute (the camel-case column name). {@link #toPO()} turns them into a row map and
 * {@link #valueOf(ValueMap, String...)} fills them from one.
 *
 * @param <T> the entity class itself
 */
public abstract class Entity<T> {

    private Creator creator;

    private Modifier modifier;

    /**
     * The entity's non-null persistent field values by attribute name: an enum as its name, a
     * {@link Money} as its amount in minor units (fen); collections and maps (associations, not
     * columns) are left out.
     */
    public ValueMap toPO() {
        ValueMap po = new ValueMap();
        for (Field field : persistentFields(getClass())) {
            Object value = read(field);
            if (value == null || value instanceof Collection || value instanceof Map || value instanceof Entity) {
                continue;
            }
            if (value instanceof Enum) {
                value = ((Enum<?>) value).name();
            } else if (value instanceof Money) {
                value = ((Money) value).getAmountMinorLong();
            }
            po.setValue(field.getName(), value);
        }
        return po;
    }

    /**
     * Fills the persistent fields whose names are keys of the map, converting the values to the
     * field types, except the ignored properties; then sets the creator and modifier from the map.
     * A null or blank value leaves an enum field unchanged; a Money field takes the value as minor
     * units of CNY.
     */
    public void valueOf(ValueMap po, String... ignoredProperties) {
        Set<String> ignored = new HashSet<>(Arrays.asList(ignoredProperties == null ? new String[0] : ignoredProperties));
        for (Field field : persistentFields(getClass())) {
            String name = field.getName();
            if (!po.containsKey(name) || ignored.contains(name)) {
                continue;
            }
            Class<?> type = field.getType();
            Object raw = po.get(name);
            if (type.isEnum()) {
                if (raw != null && !raw.toString().trim().isEmpty()) {
                    write(field, enumValue(type, raw.toString().trim()));
                }
                continue;
            }
            Object value = convert(po, name, type);
            if (value == null && type.isPrimitive()) {
                continue;
            }
            write(field, value);
        }
        setCreator(Creator.newInstance(po));
        setModifier(Modifier.newInstance(po));
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    public Modifier getModifier() {
        return modifier;
    }

    public void setModifier(Modifier modifier) {
        this.modifier = modifier;
    }

    /**
     * The persistent fields of an entity class, subclass fields first; a field hidden by a
     * same-named subclass field is skipped.
     */
    static List<Field> persistentFields(Class<?> entityClass) {
        List<Field> fields = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = entityClass; c != null && c != Entity.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                POIgnore poIgnore = field.getAnnotation(POIgnore.class);
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || (poIgnore != null && poIgnore.value()) || !names.add(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private Object read(Field field) {
        try {
            return field.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot read " + field, e);
        }
    }

    private void write(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IllegalStateException("cannot set " + field + " to " + value, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    private static Object convert(ValueMap po, String name, Class<?> type) {
        Object raw = po.get(name);
        if (raw == null) {
            return null;
        }
        if (type == String.class) {
            return po.getValueAsString(name);
        }
        if (Date.class.isAssignableFrom(type)) {
            return po.getValueAsDate(name);
        }
        if (type == Integer.class || type == int.class) {
            return po.getValueAsInteger(name);
        }
        if (type == Long.class || type == long.class) {
            return po.getValueAsLong(name);
        }
        if (type == Double.class || type == double.class) {
            return po.getValueAsDouble(name);
        }
        if (type == Boolean.class || type == boolean.class) {
            return po.getValueAsBoolean(name);
        }
        if (type == BigDecimal.class) {
            String text = po.getValueAsString(name);
            return text == null || text.trim().isEmpty() ? null : new BigDecimal(text.trim());
        }
        if (type == Money.class) {
            Long minor = po.getValueAsLong(name);
            return minor == null ? null : Money.ofMinor(CNYMoney.currencyUnit(), minor);
        }
        if (type == Byte.class || type == byte.class || type == Short.class || type == short.class
                || type == Float.class || type == float.class) {
            Double number = po.getValueAsDouble(name);
            if (number == null) {
                return null;
            }
            if (type == Byte.class || type == byte.class) {
                return number.byteValue();
            }
            return type == Short.class || type == short.class ? (Object) number.shortValue() : (Object) number.floatValue();
        }
        return raw;
    }
}
