/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.definition;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.stereotype.Component;

/**
 * Reads a table's columns from the live database's metadata the first time its code is asked for,
 * and keeps them. The code is the table name in any case.
 */
@Component
public class BeanDefDepository {

    private static BeanDefDepository current;

    private final DataSource dataSource;
    private final Map<String, BeanEntityDef> cache = new ConcurrentHashMap<>();

    public BeanDefDepository(DataSource dataSource) {
        this.dataSource = dataSource;
        current = this;
    }

    /**
     * The program's depository, for definitions made by code.
     */
    static BeanDefDepository current() {
        return current;
    }

    public BeanEntityDef getEntityDef(String entityCode) {
        return cache.computeIfAbsent(entityCode.toLowerCase(Locale.ROOT), code -> load(entityCode));
    }

    private BeanEntityDef load(String entityCode) {
        Connection connection = DataSourceUtils.getConnection(dataSource);
        try {
            DatabaseMetaData metaData = connection.getMetaData();
            String catalog = connection.getCatalog();
            String tableName = null;
            try (ResultSet tables = metaData.getTables(catalog, null, "%", new String[]{"TABLE", "VIEW"})) {
                while (tables.next()) {
                    if (tables.getString("TABLE_NAME").equalsIgnoreCase(entityCode)) {
                        tableName = tables.getString("TABLE_NAME");
                    }
                }
            }
            if (tableName == null) {
                throw new IllegalArgumentException("no table in the database for the entity " + entityCode);
            }
            Set<String> pks = new HashSet<>();
            try (ResultSet keys = metaData.getPrimaryKeys(catalog, null, tableName)) {
                while (keys.next()) {
                    pks.add(keys.getString("COLUMN_NAME").toLowerCase(Locale.ROOT));
                }
            }
            List<BeanFieldDef> fields = new ArrayList<>();
            try (ResultSet columns = metaData.getColumns(catalog, null, tableName, "%")) {
                while (columns.next()) {
                    String column = columns.getString("COLUMN_NAME");
                    fields.add(new BeanFieldDef(toAttrName(column), column, columns.getInt("DATA_TYPE"),
                            pks.contains(column.toLowerCase(Locale.ROOT))));
                }
            }
            return new BeanEntityDef(entityCode, tableName, fields);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot read the columns of " + entityCode, e);
        } finally {
            DataSourceUtils.releaseConnection(connection, dataSource);
        }
    }

    /**
     * GROUP_NAME, group_name -> groupName.
     */
    public static String toAttrName(String column) {
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (char c : column.toLowerCase(Locale.ROOT).toCharArray()) {
            if (c == '_') {
                upper = name.length() > 0;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
