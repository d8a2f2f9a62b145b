/*
 * Builds the select that lists organization memberships, where each row joins an organization, its
 * link row in k_organization_user, and the linked user. Filters come from paramMap. The org filter
 * is either an exact org id or a data-path match. An optional DingTalk binding state comes next,
 * followed by a chain of user and org fields, each tied to its own paramMap key. Rows are ordered
 * by the organization's order, then by the link's order.
 */
package com.belvefen.kduck.module.organization.dao.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectConditionBuilder;
import com.belvefen.kduck.utils.BeanDefUtils;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class OrgUserQuery implements QueryCreator {

    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef orgUserEntity = depository.getEntityDef("k_organization_user");
        BeanEntityDef userEntity = depository.getEntityDef("k_user");
        BeanEntityDef orgEntity = depository.getEntityDef("k_organization");

        SelectBuilder builder = new SelectBuilder(paramMap);

        // Only four organization fields are selected. userType is dropped from the user table and
        // taken from the link table, so the one userType column in each row belongs to the
        // membership.
        builder.bindFields("o", BeanDefUtils.includeField(orgEntity.getFieldList(),new String[]{"orgId","orgName","shortName","orgCode"}));
        builder.bindFields("u", BeanDefUtils.excludeField(userEntity.getFieldList(),new String[]{"userType"}));
        builder.bindFields("ou", BeanDefUtils.includeField(orgUserEntity.getFieldList(),new String[]{"orgUserId","userType"}));

        // The right join keeps every link row even without a matching organization row, and the
        // left join keeps link rows whose user row is missing.
        builder.from("o",orgEntity)
                .rightJoinOn("ou", orgUserEntity,"orgId")
                .leftJoinOn("u", userEntity,"userId");

        SelectConditionBuilder conditionBuilder;
        // Only the String "true" turns on drill mode, which matches orgId against the
        // organization's DATA_PATH with CONTAINS. Any other value, a Boolean included, matches
        // ORG_ID on the link row exactly.
        if("true".equals(paramMap.get("isDrill"))){
            conditionBuilder = builder.where("o.DATA_PATH", ConditionBuilder.ConditionType.CONTAINS,"orgId");
        }else {
            conditionBuilder = builder.where("ou.ORG_ID", ConditionBuilder.ConditionType.EQUALS,"orgId");
        }
        Object dingState = paramMap.get("dingState");
        // dingState is read through toString, so an Integer 1 or the string "1" keeps users with a
        // DingTalk id, and 0 keeps those without one. Any other value adds no DingTalk filter.
        if (dingState != null){
            String dingStateStr = dingState.toString();
            if ("1".equals(dingStateStr)){
                conditionBuilder.and("u.dingtalk_user_id",ConditionBuilder.ConditionType.IS_NOT_NULL);
            }else if ("0".equals(dingStateStr)){
                conditionBuilder.and("u.dingtalk_user_id",ConditionBuilder.ConditionType.IS_NULL);
            }
        }
        // Paired conditions on one column use distinct keys, such as userName for a contains match
        // and userNameExact for equality. Both birthday bounds are inclusive.
        conditionBuilder.and("ou.USER_TYPE", ConditionBuilder.ConditionType.EQUALS,"userType")
                .and("ou.USER_ID", ConditionBuilder.ConditionType.IN,"userIds")
                .and("u.user_name", ConditionBuilder.ConditionType.CONTAINS,"userName")
                .and("u.user_name", ConditionBuilder.ConditionType.EQUALS,"userNameExact")
                .and("u.gender", ConditionBuilder.ConditionType.EQUALS,"gender")
                .and("u.birthday", ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"birthdayStart")
                .and("u.birthday", ConditionBuilder.ConditionType.LESS_OR_EQUALS,"birthdayEnd")
                .and("u.phone", ConditionBuilder.ConditionType.CONTAINS,"phone")
                .and("u.phone", ConditionBuilder.ConditionType.EQUALS,"phoneExact")
                .and("u.cost_center", ConditionBuilder.ConditionType.CONTAINS,"costCenter")
                .and("u.is_temporary", ConditionBuilder.ConditionType.EQUALS,"isTemporary")
                .and("u.user_code", ConditionBuilder.ConditionType.CONTAINS,"userCode")
                .and("u.user_code", ConditionBuilder.ConditionType.IN,"userCodes")
                .and("u.email", ConditionBuilder.ConditionType.CONTAINS,"email")
                .and("u.id_card_num", ConditionBuilder.ConditionType.EQUALS,"idCardNum")
                .and("o.org_code", ConditionBuilder.ConditionType.EQUALS,"orgCode")
                .and("u.work_type", ConditionBuilder.ConditionType.EQUALS,"workType")
                .orderBy().asc("o.ORDER_NUM").asc("ou.ORDER_NUM");
        return builder.build();
    }
}
