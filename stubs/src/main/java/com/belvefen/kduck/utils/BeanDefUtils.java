/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.utils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.belvefen.kduck.dao.definition.BeanFieldDef;

/**
 * Picks columns of a table definition by attribute name.
 */
public final class BeanDefUtils {

    private BeanDefUtils() {
    }

    public static List<BeanFieldDef> includeField(List<BeanFieldDef> fieldList, String... attrNames) {
        List<String> names = Arrays.asList(attrNames);
        return fieldList.stream().filter(field -> names.contains(field.getAttrName())).collect(Collectors.toList());
    }

    public static List<BeanFieldDef> excludeField(List<BeanFieldDef> fieldList, String... attrNames) {
        List<String> names = Arrays.asList(attrNames);
        return fieldList.stream().filter(field -> !names.contains(field.getAttrName())).collect(Collectors.toList());
    }
}
