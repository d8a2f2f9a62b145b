/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.position.service;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Reads the positions of {@code k_position}.
 */
@Service
public class PositionService extends DefaultService {

    /**
     * The positions of the parameters {@code orgId} and {@code benchmarkId} (each when set), in
     * order; with a page, only that page.
     */
    public List<Position> listPosition(Map<String, Object> paramMap, Page page) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_position"), paramMap);
        builder.where("ORG_ID", ConditionType.EQUALS, Position.ORG_ID)
                .and("BENCHMARK_ID", ConditionType.EQUALS, Position.BENCHMARK_ID)
                .orderBy().asc("ORDER_NUM");
        return super.listForBean(builder.build(), page, Position::new);
    }

    /**
     * The positions of these organisations, each with its organisation's name ({@code orgName}).
     */
    public List<Position> listByOrgIds(String[] orgIds) {
        BeanEntityDef positionDef = super.getEntityDef("k_position");
        BeanEntityDef orgDef = super.getEntityDef("k_organization");
        SelectBuilder builder = new SelectBuilder(ParamMap.create("orgIds", orgIds).toMap());
        builder.bindFields("p", positionDef.getFieldList())
                .bindAliasField("o", orgDef.getFieldDef("orgName"), "orgName")
                .from("p", positionDef)
                .leftJoinOn("o", orgDef, "orgId", positionDef)
                .where("p.ORG_ID", ConditionType.IN, "orgIds")
                .orderBy().asc("p.ORDER_NUM");
        return super.listForBean(builder.build(), Position::new);
    }
}
