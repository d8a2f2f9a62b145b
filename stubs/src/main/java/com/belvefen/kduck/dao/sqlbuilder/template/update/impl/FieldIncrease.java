/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder.template.update.impl;

import java.util.List;
import java.util.Map;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;

/**
 * Adds one to a column: {@code ORDER_NUM = ORDER_NUM + 1}.
 */
public class FieldIncrease implements UpdateFragmentTemplate {

    private final String attrName;

    public FieldIncrease(String attrName) {
        this.attrName = attrName;
    }

    @Override
    public String toSql(BeanEntityDef entityDef, Map<String, Object> paramMap, List<Object> params) {
        String column = entityDef.getFieldDef(attrName).getFieldName();
        return column + " = " + column + " + 1";
    }
}
