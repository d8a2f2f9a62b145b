/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.user.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectConditionBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Lists users with their organisation (orgId) and account (accountId, accountName, accountState),
 * filtered by the optional parameters userName, userCode, phone, email (containing), userType,
 * state, orgId, accountState (equal), accountName (containing) and userIds; ordered by user id,
 * descending when userIdSort is "desc".
 */
@Component
public class UserQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef userDef = depository.getEntityDef("k_user");
        BeanEntityDef orgUserDef = depository.getEntityDef("k_organization_user");
        BeanEntityDef accountDef = depository.getEntityDef("ACCOUNT");

        SelectBuilder builder = new SelectBuilder(paramMap);
        builder.bindFields("u", userDef.getFieldList())
                .bindAliasField("ou", orgUserDef.getFieldDef("orgId"), "orgId")
                .bindAliasField("a", accountDef.getFieldDef("accountId"), "accountId")
                .bindAliasField("a", accountDef.getFieldDef("accountName"), "accountName")
                .bindAliasField("a", accountDef.getFieldDef("accountState"), "accountState");
        builder.from("u", userDef)
                .leftJoinOn("ou", orgUserDef, "userId", userDef)
                .leftJoinOn("a", accountDef, "userId", userDef);

        SelectConditionBuilder where = builder.where()
                .and("u.USER_NAME", ConditionBuilder.ConditionType.CONTAINS, "userName")
                .and("u.USER_CODE", ConditionBuilder.ConditionType.CONTAINS, "userCode")
                .and("u.PHONE", ConditionBuilder.ConditionType.CONTAINS, "phone")
                .and("u.EMAIL", ConditionBuilder.ConditionType.CONTAINS, "email")
                .and("u.USER_TYPE", ConditionBuilder.ConditionType.EQUALS, "userType")
                .and("u.STATE", ConditionBuilder.ConditionType.EQUALS, "state")
                .and("u.USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                .and("ou.ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId")
                .and("a.ACCOUNT_NAME", ConditionBuilder.ConditionType.CONTAINS, "accountName")
                .and("a.ACCOUNT_STATE", ConditionBuilder.ConditionType.EQUALS, "accountState");
        if ("desc".equalsIgnoreCase(String.valueOf(paramMap.get("userIdSort")))) {
            where.orderBy().desc("u.USER_ID");
        } else {
            where.orderBy().asc("u.USER_ID");
        }
        return builder.build();
    }
}
