/*
 * Builds the select the domain service uses to load label rows for a set of business ids, from the
 * table named in the parameter map.
 */
package com.belvefen.starco.module.businesslabel.domain.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class BusinessLabelQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDefDepository) {

        // The map must carry a tableName entry; without it, toString on null throws
        // NullPointerException.
        BeanEntityDef entityDef = beanDefDepository.getEntityDef(paramMap.get("tableName").toString());
        SelectBuilder select = new SelectBuilder(entityDef, paramMap);

        select.where("business_id", ConditionBuilder.ConditionType.IN, "businessIds");
        return select.build();
    }
}
