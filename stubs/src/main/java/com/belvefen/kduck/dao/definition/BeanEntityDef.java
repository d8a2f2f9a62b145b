/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.definition;

import java.util.Collections;
import java.util.List;

/**
 * A table as the data layer sees it: its code, its real name in the database and its columns.
 */
public class BeanEntityDef {

    private final String entityCode;
    private final String tableName;
    private final List<BeanFieldDef> fieldList;

    /**
     * The table of that code as the database describes it.
     */
    public BeanEntityDef(String entityCode) {
        this(entityCode, BeanDefDepository.current().getEntityDef(entityCode).getTableName(),
                BeanDefDepository.current().getEntityDef(entityCode).getFieldList());
    }

    public BeanEntityDef(String entityCode, String tableName, List<BeanFieldDef> fieldList) {
        this.entityCode = entityCode;
        this.tableName = tableName;
        this.fieldList = Collections.unmodifiableList(fieldList);
    }

    public String getEntityCode() {
        return entityCode;
    }

    public String getTableName() {
        return tableName;
    }

    public List<BeanFieldDef> getFieldList() {
        return fieldList;
    }

    /**
     * The column of an attribute name or of a column name (either case), or null.
     */
    public BeanFieldDef getFieldDef(String name) {
        for (BeanFieldDef field : fieldList) {
            if (field.getAttrName().equals(name) || field.getFieldName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    public BeanFieldDef getPkFieldDef() {
        for (BeanFieldDef field : fieldList) {
            if (field.isPk()) {
                return field;
            }
        }
        return fieldList.get(0);
    }

    @Override
    public String toString() {
        return tableName + fieldList;
    }
}
