/*
 * Builds the select statement used to check whether an email, phone or user code is already taken
 * while leaving out the user being checked. The where clause compares each of these columns for
 * equality with a request parameter and requires user_id to differ from the userId parameter. The
 * framework calls createQuery with the request parameters and the entity-definition store, and the
 * returned QuerySupport carries the built statement.
 */
package com.belvefen.kduck.module.user.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectConditionBuilder;
import com.belvefen.kduck.module.user.service.UserService;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * @description: 判断手机号或邮箱是否唯一时，排除自身使用的自定义查询语句
 */
@Component
public class UserUniqueQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        // The entity definition is found by the shared table constant from UserService, so both
        // files must name the same table.
        BeanEntityDef entityDef = depository.getEntityDef(UserService.TABLE_USER);
        SelectBuilder sqlBuilder = new SelectBuilder(entityDef,paramMap);

        // Each and() pairs a column name with a key in paramMap, which is why userId and userCode
        // use the map's camel-case keys.
        SelectConditionBuilder where = sqlBuilder.where();
        where.and("email",ConditionBuilder.ConditionType.EQUALS,"email")
                .and("phone",ConditionBuilder.ConditionType.EQUALS,"phone")
                .and("user_id", ConditionBuilder.ConditionType.NOT_EQUALS,"userId")
                .and("user_code",ConditionBuilder.ConditionType.EQUALS,"userCode");

        return sqlBuilder.build();
    }

}
