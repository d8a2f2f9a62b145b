/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.ColumnMapRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

import com.belvefen.kduck.dao.NameFieldFilter;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.definition.BeanFieldDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;

/**
 * The data layer every service extends: add, update, delete and query rows of a table named by its
 * entity code, with JDBC against the program's database. A row is a {@link ValueMap} keyed by
 * attribute name.
 */
public class DefaultService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private BeanDefDepository beanDefDepository;

    @Autowired
    private ApplicationContext applicationContext;

    public BeanEntityDef getEntityDef(String entityDefName) {
        return beanDefDepository.getEntityDef(entityDefName);
    }

    /**
     * Inserts the row and returns its key; a key the map lacks is generated and written back into
     * the map.
     */
    public Serializable add(String entityDefName, Map<String, Object> valueMap) {
        BeanEntityDef entityDef = getEntityDef(entityDefName);
        Serializable id = fillKey(entityDef, valueMap);
        List<BeanFieldDef> columns = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            if (valueMap.containsKey(field.getAttrName())) {
                columns.add(field);
                params.add(jdbcValue(valueMap.get(field.getAttrName())));
            }
        }
        jdbcTemplate.update(insertSql(entityDef, columns), params.toArray());
        return id;
    }

    /**
     * As {@link #add(String, Map)}; the flag is the callers' and changes nothing here.
     */
    public Serializable add(String entityDefName, Map<String, Object> valueMap, boolean ignored) {
        return add(entityDefName, valueMap);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Serializable[] batchAdd(String entityDefName, List<? extends Map> valueMaps) {
        return batchAdd(entityDefName, valueMaps.toArray(new Map[0]), true);
    }

    public Serializable[] batchAdd(String entityDefName, Map[] valueMaps) {
        return batchAdd(entityDefName, valueMaps, true);
    }

    /**
     * Inserts the rows in one batch, each with a generated key where it lacks one, and returns the
     * keys; the flag is the callers' and changes nothing here.
     */
    @SuppressWarnings("unchecked")
    public Serializable[] batchAdd(String entityDefName, Map[] valueMaps, boolean ignored) {
        Serializable[] ids = new Serializable[valueMaps.length];
        if (valueMaps.length == 0) {
            return ids;
        }
        BeanEntityDef entityDef = getEntityDef(entityDefName);
        for (int i = 0; i < valueMaps.length; i++) {
            ids[i] = fillKey(entityDef, valueMaps[i]);
        }
        List<BeanFieldDef> columns = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            for (Map<String, Object> valueMap : valueMaps) {
                if (valueMap.containsKey(field.getAttrName())) {
                    columns.add(field);
                    break;
                }
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (Map<String, Object> valueMap : valueMaps) {
            Object[] row = new Object[columns.size()];
            for (int i = 0; i < row.length; i++) {
                row[i] = jdbcValue(valueMap.get(columns.get(i).getAttrName()));
            }
            rows.add(row);
        }
        jdbcTemplate.batchUpdate(insertSql(entityDef, columns), rows);
        return ids;
    }

    /**
     * Updates the row whose key is in the map, setting every other column the map holds.
     */
    public int update(String entityDefName, Map<String, Object> valueMap) {
        return update(entityDefName, getEntityDef(entityDefName).getPkFieldDef().getAttrName(), valueMap);
    }

    /**
     * Updates the rows whose attribute equals the map's value of it, setting every other column the
     * map holds.
     */
    public int update(String entityDefName, String attrName, Map<String, Object> valueMap) {
        BeanEntityDef entityDef = getEntityDef(entityDefName);
        BeanFieldDef key = entityDef.getFieldDef(attrName);
        Object keyValue = valueMap.get(key.getAttrName());
        if (keyValue == null) {
            throw new IllegalArgumentException("an update of " + entityDefName + " needs " + attrName);
        }
        List<String> sets = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            if (field != key && valueMap.containsKey(field.getAttrName())) {
                sets.add(field.getFieldName() + " = ?");
                params.add(jdbcValue(valueMap.get(field.getAttrName())));
            }
        }
        if (sets.isEmpty()) {
            return 0;
        }
        params.add(jdbcValue(keyValue));
        return jdbcTemplate.update("UPDATE " + entityDef.getTableName() + " SET " + String.join(", ", sets)
                + " WHERE " + key.getFieldName() + " = ?", params.toArray());
    }

    public int delete(String entityDefName, Serializable[] ids) {
        return delete(entityDefName, getEntityDef(entityDefName).getPkFieldDef().getAttrName(), ids);
    }

    /**
     * Deletes the rows whose attribute is one of the values; no values delete nothing.
     */
    public int delete(String entityDefName, String attrName, Serializable... values) {
        BeanEntityDef entityDef = getEntityDef(entityDefName);
        DeleteBuilder builder = new DeleteBuilder(entityDef, ParamMap.create("values", values).toMap());
        builder.where(entityDef.getFieldDef(attrName).getFieldName(), ConditionBuilder.ConditionType.IN, "values");
        return executeUpdate(builder.build());
    }

    public int executeUpdate(QuerySupport query) {
        return jdbcTemplate.update(query.getSql(), jdbcValues(query.getParams()));
    }

    public ValueMap get(String entityDefName, Serializable id) {
        return get(entityDefName, getEntityDef(entityDefName).getPkFieldDef().getAttrName(), id, null);
    }

    /**
     * The first row whose attribute equals the value, or null.
     */
    public ValueMap get(String entityDefName, String attrName, Serializable value, NameFieldFilter filter) {
        if (value == null) {
            return null;
        }
        BeanEntityDef entityDef = getEntityDef(entityDefName);
        SelectBuilder builder = new SelectBuilder(entityDef, ParamMap.create("value", value).toMap());
        builder.where(entityDef.getFieldDef(attrName).getFieldName(), ConditionBuilder.ConditionType.EQUALS, "value");
        ValueMapList list = list(builder.build(), filter);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T getForBean(String entityDefName, Serializable id, Function<ValueMap, T> bean) {
        return toBean(get(entityDefName, id), bean);
    }

    public <T> T getForBean(String entityDefName, String attrName, Serializable value, Function<ValueMap, T> bean) {
        return toBean(get(entityDefName, attrName, value, null), bean);
    }

    public <T> T getForBean(QuerySupport query, Function<ValueMap, T> bean) {
        ValueMapList list = list(query);
        return list.isEmpty() ? null : toBean(list.get(0), bean);
    }

    public ValueMapList list(QuerySupport query) {
        return list(query, null, null);
    }

    public ValueMapList list(QuerySupport query, NameFieldFilter filter) {
        return list(query, null, filter);
    }

    public ValueMapList list(QuerySupport query, Page page) {
        return list(query, page, null);
    }

    /**
     * The rows of the query; with a page, only that page's rows, and the page gets the total.
     */
    public ValueMapList list(QuerySupport query, Page page, NameFieldFilter filter) {
        String sql = query.getSql();
        List<Object> params = new ArrayList<>(query.getParams());
        if (page != null) {
            Long count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") counted", Long.class,
                    jdbcValues(params));
            page.setCount(count == null ? 0 : count);
            if (page.getPageSize() > 0) {
                sql += " LIMIT ?, ?";
                params.add(page.getFirstResult());
                params.add(page.getPageSize());
            }
        }
        List<Map<String, Object>> rows = jdbcTemplate.query(sql, new ColumnMapRowMapper(), jdbcValues(params));
        ValueMapList result = new ValueMapList();
        for (Map<String, Object> row : rows) {
            ValueMap valueMap = new ValueMap();
            row.forEach((name, value) -> {
                if (filter == null || filter.accept(name)) {
                    valueMap.put(name, value);
                }
            });
            result.add(valueMap);
        }
        return result;
    }

    public <T> List<T> listForBean(QuerySupport query, Function<ValueMap, T> bean) {
        return listForBean(query, null, bean);
    }

    public <T> List<T> listForBean(QuerySupport query, Page page, Function<ValueMap, T> bean) {
        List<T> beans = new ArrayList<>();
        for (ValueMap valueMap : list(query, page)) {
            beans.add(bean.apply(valueMap));
        }
        return beans;
    }

    public boolean exist(QuerySupport query) {
        Long count = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + query.getSql() + ") counted", Long.class,
                jdbcValues(query.getParams()));
        return count != null && count > 0;
    }

    /**
     * Runs the named query bean of that class with the parameters.
     */
    public QuerySupport getQuery(Class<? extends QueryCreator> queryClass, Map<String, Object> paramMap) {
        return applicationContext.getBean(queryClass).createQuery(paramMap, beanDefDepository);
    }

    /**
     * Runs the query bean of that bean name or {@code queryCode()} with the parameters.
     */
    public QuerySupport getQuery(String queryCode, Map<String, Object> paramMap) {
        Map<String, QueryCreator> creators = applicationContext.getBeansOfType(QueryCreator.class);
        QueryCreator creator = creators.get(queryCode);
        if (creator == null) {
            creator = creators.values().stream().filter(c -> queryCode.equals(c.queryCode())).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("no query " + queryCode));
        }
        return creator.createQuery(paramMap, beanDefDepository);
    }

    private static <T> T toBean(ValueMap valueMap, Function<ValueMap, T> bean) {
        return valueMap == null ? null : bean.apply(valueMap);
    }

    private static Serializable fillKey(BeanEntityDef entityDef, Map<String, Object> valueMap) {
        String pk = entityDef.getPkFieldDef().getAttrName();
        Object id = valueMap.get(pk);
        if (id == null || id.toString().isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            valueMap.put(pk, id);
        }
        return (Serializable) id;
    }

    private static String insertSql(BeanEntityDef entityDef, List<BeanFieldDef> columns) {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (BeanFieldDef column : columns) {
            names.append(names.length() == 0 ? "" : ", ").append(column.getFieldName());
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        return "INSERT INTO " + entityDef.getTableName() + " (" + names + ") VALUES (" + marks + ")";
    }

    private static Object[] jdbcValues(Collection<Object> values) {
        return values.stream().map(DefaultService::jdbcValue).toArray();
    }

    private static Object jdbcValue(Object value) {
        if ("".equals(value)) {
            // an empty form field means no value, also for number and date columns
            return null;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value != null && value.getClass().isArray() && !(value instanceof byte[])) {
            return String.join(",", Arrays.stream((Object[]) value).map(String::valueOf).toArray(String[]::new));
        }
        return value;
    }
}
