/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.role.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * The members ({@code k_role_user} rows: roleUserId, roleId, userId) of the role {@code roleId}.
 */
@Component
public class RoleUserListQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        SelectBuilder builder = new SelectBuilder(depository.getEntityDef("k_role_user"), paramMap);
        builder.where("ROLE_ID", ConditionType.EQUALS, "roleId");
        return builder.build();
    }
}
