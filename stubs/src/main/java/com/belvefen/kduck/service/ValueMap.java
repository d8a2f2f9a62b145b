/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.service;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map of attribute name to value with typed getters; every entity and condition of the program
 * keeps its values here.
 */
public class ValueMap extends LinkedHashMap<String, Object> {

    public ValueMap() {
        super();
    }

    public ValueMap(Map<String, Object> map) {
        super();
        if (map != null) {
            putAll(map);
        }
    }

    public void setValue(String name, Object value) {
        put(name, value);
    }

    public Object getValue(String name) {
        return get(name);
    }

    public String getValueAsString(String name) {
        Object v = get(name);
        if (v == null) {
            return null;
        }
        if (v instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) v);
        }
        if (v.getClass().isArray()) {
            return Array.getLength(v) == 0 ? null : String.valueOf(Array.get(v, 0));
        }
        return v.toString();
    }

    public Integer getValueAsInteger(String name) {
        Number n = number(get(name));
        return n == null ? null : n.intValue();
    }

    public int getValueAsInt(String name) {
        Integer v = getValueAsInteger(name);
        return v == null ? 0 : v;
    }

    public Long getValueAsLong(String name) {
        Number n = number(get(name));
        return n == null ? null : n.longValue();
    }

    public Double getValueAsDouble(String name) {
        Number n = number(get(name));
        return n == null ? null : n.doubleValue();
    }

    public Boolean getValueAsBoolean(String name) {
        Object v = get(name);
        if (v == null || v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() != 0;
        }
        String s = v.toString().trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public Date getValueAsDate(String name) {
        Object v = get(name);
        if (v == null || v instanceof Date) {
            return (Date) v;
        }
        if (v instanceof LocalDateTime) {
            return Date.from(((LocalDateTime) v).atZone(ZoneId.systemDefault()).toInstant());
        }
        if (v instanceof LocalDate) {
            return Date.from(((LocalDate) v).atStartOfDay(ZoneId.systemDefault()).toInstant());
        }
        if (v instanceof Number) {
            return new Date(((Number) v).longValue());
        }
        String s = v.toString().trim();
        if (s.isEmpty()) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            if (s.length() == pattern.length()) {
                try {
                    return new SimpleDateFormat(pattern).parse(s);
                } catch (ParseException ignored) {
                    // try the next pattern
                }
            }
        }
        throw new IllegalArgumentException("not a date: " + name + "=" + s);
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getValueAsList(String name) {
        Object v = get(name);
        if (v == null || v instanceof List) {
            return (List<T>) v;
        }
        if (v.getClass().isArray()) {
            List<T> list = new java.util.ArrayList<>();
            for (int i = 0; i < Array.getLength(v); i++) {
                list.add((T) Array.get(v, i));
            }
            return list;
        }
        return (List<T>) new java.util.ArrayList<>(java.util.Collections.singletonList(v));
    }

    @SuppressWarnings("unchecked")
    public <T> T[] getValueAsArray(String name, Class<T> type) {
        Object v = get(name);
        if (v == null) {
            return null;
        }
        if (type.isInstance(v) || !(v instanceof Collection || v.getClass().isArray())) {
            v = java.util.Collections.singletonList(v);
        }
        Collection<?> values = v instanceof Collection ? (Collection<?>) v : getValueAsList(name);
        T[] result = (T[]) Array.newInstance(type, values.size());
        int i = 0;
        for (Object o : values) {
            result[i++] = convert(o, type);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object o, Class<T> type) {
        if (o == null || type.isInstance(o)) {
            return (T) o;
        }
        if (type == String.class) {
            return (T) o.toString();
        }
        Number n = number(o);
        if (type == Integer.class) {
            return (T) Integer.valueOf(n.intValue());
        }
        if (type == Long.class) {
            return (T) Long.valueOf(n.longValue());
        }
        if (type == Double.class) {
            return (T) Double.valueOf(n.doubleValue());
        }
        throw new IllegalArgumentException("cannot convert " + o + " to " + type.getName());
    }

    private static Number number(Object v) {
        if (v == null || v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return ((Boolean) v) ? 1 : 0;
        }
        String s = v.toString().trim();
        return s.isEmpty() ? null : new BigDecimal(s);
    }
}
