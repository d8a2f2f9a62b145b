/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder.template.update;

import java.util.List;
import java.util.Map;

import com.belvefen.kduck.dao.definition.BeanEntityDef;

/**
 * A SET fragment of an UPDATE that is more than {@code column = ?}.
 */
public interface UpdateFragmentTemplate {

    String toSql(BeanEntityDef entityDef, Map<String, Object> paramMap, List<Object> params);
}
