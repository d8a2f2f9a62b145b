/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.definition;

/**
 * One column of a table: its attribute name (the column in camelCase), column name and JDBC type.
 */
public class BeanFieldDef {

    private final String attrName;
    private final String fieldName;
    private final int jdbcType;
    private final boolean pk;

    public BeanFieldDef(String attrName, String fieldName, int jdbcType, boolean pk) {
        this.attrName = attrName;
        this.fieldName = fieldName;
        this.jdbcType = jdbcType;
        this.pk = pk;
    }

    public String getAttrName() {
        return attrName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public int getJdbcType() {
        return jdbcType;
    }

    public boolean isPk() {
        return pk;
    }

    @Override
    public String toString() {
        return attrName + "(" + fieldName + ")";
    }
}
