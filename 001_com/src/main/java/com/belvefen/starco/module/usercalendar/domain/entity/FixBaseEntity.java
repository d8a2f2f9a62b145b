/*
 * Copies entries of a ValueMap into the runtime subclass's own fields by reflection, converting
 * each value to the field's declared type, then sets creator and modifier from the same map.
 * valueOf drives the loop, annotationIgnore decides which annotated fields to skip, and
 * setValueToAccessibleField does the write. valueOf rethrows any IllegalAccessException from that
 * write as a RuntimeException. Call it on an instance of the concrete subclass, because field
 * lookup uses the runtime class.
 */
package com.belvefen.starco.module.usercalendar.domain.entity;

import com.belvefen.kduck.base.core.annotation.POIgnore;
import com.belvefen.kduck.base.core.entity.Entity;
import com.belvefen.kduck.base.core.entity.valueobject.Creator;
import com.belvefen.kduck.base.core.entity.valueobject.Modifier;
import com.belvefen.kduck.base.core.util.jodamoney.CNYMoney;
import com.belvefen.kduck.service.ValueMap;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.money.Money;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class FixBaseEntity<T> extends Entity<T> {
    private static final Logger log = LoggerFactory.getLogger(FixBaseEntity.class);

    public void valueOf(ValueMap po, String... ignoredProperties) {
        try {
            for (Map.Entry<String, Object> entry : po.entrySet()) {
                //通过反射将属性初始化到entity
                Field field = null;
                try {
                    // getDeclaredField searches only the runtime class, so keys that name
                    // inherited fields or no field at all are logged and skipped instead of
                    // failing the whole copy.
                    field = this.getClass().getDeclaredField(entry.getKey());
                } catch (NoSuchFieldException e) {
                    log.warn("{}无{}属性", this.getClass().getName(), entry.getKey());
                    continue;
                }

                // A key is skipped when it is listed in ignoredProperties or when its field
                // carries POIgnore with value true.
                if (ArrayUtils.contains(ignoredProperties, entry.getKey()) || annotationIgnore(field)) {
                    continue;
                }

                if (field == null) {
                    continue;
                }

                // Needed so the reflective write can reach the subclass's private fields.
                field.setAccessible(true);

                if (field.getType().isEnum()) {
                    Object object = po.get(entry.getKey());
                    // Enum values are read as strings and resolved by constant name; a null or
                    // empty value leaves the field unchanged.
                    if (object != null && StringUtils.isNotEmpty((String)object)) {
                        Class objectType = field.getType();
                        setValueToAccessibleField(field, Enum.valueOf(objectType, object.toString()));
                    }
                } else if (field.getType().equals(Money.class) && po.getValueAsLong(entry.getKey()) != null) {
                    setValueToAccessibleField(field, Money.ofMinor(CNYMoney.currencyUnit(), po.getValueAsLong(entry.getKey())));
                } else if (field.getType() == Date.class) {
                    setValueToAccessibleField(field, po.getValueAsDate(entry.getKey()));
                } else if (field.getType() == Integer.class) {
                    setValueToAccessibleField(field, po.getValueAsInteger(entry.getKey()));
                } else if (field.getType() == Double.class) {
                    setValueToAccessibleField(field, po.getValueAsDouble(entry.getKey()));
                } else if (field.getType() == Long.class) {
                    setValueToAccessibleField(field, po.getValueAsLong(entry.getKey()));
                } else if (field.getType() == String.class) {
                    setValueToAccessibleField(field, po.getValueAsString(entry.getKey()));
                } else if (field.getType() == BigDecimal.class) {
                    String fileValue = po.getValueAsString(entry.getKey());
                    // Null or empty maps to zero, so an empty string stores BigDecimal 0 instead
                    // of null.
                    if (fileValue == null || "".equals(fileValue)) {
                        fileValue = "0";
                    }
                    setValueToAccessibleField(field, new BigDecimal(fileValue));
                } else {
                    // Any other field type receives the map value as is, so it must already be
                    // assignable to that field.
                    setValueToAccessibleField(field, po.get(entry.getKey()));
                }
            }

            // Creator and modifier are set after the field loop, from the same map.
            setCreator(Creator.newInstance(po));
            setModifier(Modifier.newInstance(po));
        } catch (IllegalAccessException e) {
            throw new RuntimeException("po转entity失败", e);
        }
    }

    private void setValueToAccessibleField(Field field, Object value) throws IllegalAccessException {
        field.set(this, value);
    }

    private boolean annotationIgnore(Field field) {
        POIgnore poIgnore = field.getAnnotation(POIgnore.class);
        // A missing annotation means the field is copied.
        return poIgnore != null && poIgnore.value();
    }
}
