/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.position.service;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Adds and reads the position holders of {@code k_position_user}.
 */
@Service
public class PositionUserService extends DefaultService {

    public static final int SUCCESS = 1;

    /**
     * Makes the user a holder of the position, once: a user who already holds it is left as is.
     * The organisation and order arguments are not stored. Returns {@link #SUCCESS}.
     */
    public int addPositionUser(String positionId, String userId, String userName, String orgId, String userType,
            Integer orderNum) {
        Map<String, Object> paramMap = ParamMap.create(PositionUser.POSITION_ID, positionId)
                .set(PositionUser.USER_ID, userId).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_position_user"), paramMap);
        builder.where("POSITION_ID", ConditionType.EQUALS, PositionUser.POSITION_ID)
                .and("USER_ID", ConditionType.EQUALS, PositionUser.USER_ID);
        if (!super.exist(builder.build())) {
            paramMap.put(PositionUser.USER_NAME, userName);
            paramMap.put(PositionUser.USER_TYPE, userType);
            super.add("k_position_user", paramMap);
        }
        return SUCCESS;
    }

    /**
     * The holders of these positions.
     */
    public List<PositionUser> listByPositionIds(String[] positionIds) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_position_user"),
                ParamMap.create("positionIds", positionIds).toMap());
        builder.where("POSITION_ID", ConditionType.IN, "positionIds");
        return super.listForBean(builder.build(), PositionUser::new);
    }
}
