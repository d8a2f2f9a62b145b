/*
 * Answers position questions with the SQL builder over entity definitions that DefaultService
 * resolves by table name. One query finds the users who hold positions of a benchmark position
 * type within an organization. The other finds the position a user holds in an organization. In
 * both queries, condition values are bound by name from a parameter map passed to the
 * SelectBuilder constructor.
 */
package com.belvefen.starco.module.bpm.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.position.service.Position;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.starco.module.bpm.service.PositionExpandService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PositionExpandServiceImpl implements PositionExpandService {

    @Autowired
    private DefaultService defaultService;


    @Override
    public List<String> listPositionUserIds(String orgId, String positionCode) {
        // Returned unchanged, as an empty list, when the query finds no rows.
        List<String> result=new ArrayList<>();
        BeanEntityDef benchmarkPosition = defaultService.getEntityDef("k_benchmark_position");
        BeanEntityDef position = defaultService.getEntityDef("k_position");
        BeanEntityDef positionUser = defaultService.getEntityDef("k_position_user");
        // Each condition names its value by map key: orgId feeds po.org_id, and
        // benchmarkPositionType, which takes the positionCode argument, feeds
        // bp.benchmark_position_type.
        ValueMap queryParams = ParamMap.create("orgId", orgId)
                .set("benchmarkPositionType", positionCode).toMapBean(ValueMap::new);

        SelectBuilder builder = new SelectBuilder(queryParams);
        // Only one column is bound per alias: positionCode from bp, orgId from po and userId from
        // pu; the rows are later read only by userId.
        builder.bindFields("bp", BeanDefUtils.includeField(benchmarkPosition.getFieldList(),"positionCode"))
                .bindFields("po", BeanDefUtils.includeField(position.getFieldList(),"orgId"))
                .bindFields("pu", BeanDefUtils.includeField(positionUser.getFieldList(),"userId"));

        // Benchmark position is joined to position through benchmarkId, and position to
        // position-user through positionId, so the user id can be filtered by both the
        // organization and the benchmark type.
        builder.from("bp", benchmarkPosition)
                .rightJoinOn("po", position,"benchmarkId")
                .rightJoinOn("pu",positionUser,"positionId")
                .where()
                .and("po.org_id", ConditionBuilder.ConditionType.EQUALS, "orgId")
                .and("bp.benchmark_position_type", ConditionBuilder.ConditionType.EQUALS, "benchmarkPositionType");

        ValueMapList list = defaultService.list(builder.build());
        if(CollectionUtils.isEmpty(list)){
            return result;
        }
        // One id is taken per row with no de-duplication, so a user matched by several rows
        // appears several times.
        result= list.stream().map(value -> value.getValueAsString("userId")).collect(Collectors.toList());
        return result;
    }

    @Override
    public Position getPositionByUserId(String userId,String orgId) {
        BeanEntityDef position = defaultService.getEntityDef("k_position");
        BeanEntityDef positionUser = defaultService.getEntityDef("k_position_user");
        Map<String, Object> queryParams = ParamMap.create("userId", userId).set("orgId",orgId)
                .toMap();
        SelectBuilder builder = new SelectBuilder(queryParams);

        // All position columns are bound and later mapped into Position objects; the position-user
        // table serves only to filter by USER_ID.
        builder.bindFields("po",position.getFieldList())
                .from("po",position)
                .leftJoinOn("pu",positionUser,"positionId")
                .where()
                .and("po.ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId")
                .and("pu.USER_ID",ConditionBuilder.ConditionType.EQUALS,"userId");


        List<Position> positions =
                defaultService.listForBean(builder.build(), Position::new);
        // When the user holds several positions in the organization, only the first row returned
        // is used; no rows gives null.
        if (positions.isEmpty()) {
            return null;
        }
        return positions.get(0);
    }
}
