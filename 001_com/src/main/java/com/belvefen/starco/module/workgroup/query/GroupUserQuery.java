/*
 * Spring component that registers the query code listGroupUser and builds a select over
 * s_group_user, left-joined on userId to k_user and to k_organization_user. Each row carries all
 * group-user fields plus the user's userName and userCode and the orgId. The WHERE conditions read
 * their values from paramMap under the keys GroupUserCondition defines.
 */
package com.belvefen.starco.module.workgroup.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.utils.BeanDefUtils;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class GroupUserQuery implements QueryCreator {

    @Override
    public String queryCode() {
        // Callers asking for this query must pass exactly this code string.
        return "listGroupUser";
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDefDepository) {

        BeanEntityDef userGroupDef = beanDefDepository.getEntityDef("s_group_user");
        BeanEntityDef userDef = beanDefDepository.getEntityDef("k_user");
        BeanEntityDef orgUserDef = beanDefDepository.getEntityDef("k_organization_user");

        SelectBuilder sqlBuilder = new SelectBuilder(paramMap);
        // The aliases groupUser, kuser and orgUser must match between bindFields, from and
        // leftJoinOn. includeField keeps only the listed fields of each joined table in the
        // select.
        sqlBuilder.bindFields("groupUser", userGroupDef.getFieldList())
                .bindFields("kuser",BeanDefUtils.includeField(userDef.getFieldList(), new String[] {"userName","userCode"}))
                .bindFields("orgUser",BeanDefUtils.includeField(orgUserDef.getFieldList(), new String[] {"orgId"}))
                .from("groupUser", userGroupDef)
                .leftJoinOn("kuser", userDef, "userId")
                .leftJoinOn("orgUser",orgUserDef,"userId")
                .where()
                .and("groupUser.GROUP_ID", ConditionBuilder.ConditionType.EQUALS,GroupUserCondition.GROUP_ID)
                .and("groupUser.USER_ID",ConditionBuilder.ConditionType.EQUALS,GroupUserCondition.USER_ID)
                .and("groupUser.USER_ID",ConditionBuilder.ConditionType.IN,GroupUserCondition.USER_IDS)
                .and("groupUser.GROUP_ID", ConditionBuilder.ConditionType.IN,GroupUserCondition.GROUP_IDS)
        ;

        // Turns the bound fields, joins and conditions into the QuerySupport returned to the
        // caller.
        return sqlBuilder.build();
    }
}
