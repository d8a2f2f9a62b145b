/*
 * Implements the work-interval service on the DefaultService helpers. Each method passes
 * TABLE_CODE to add, delete, getForBean or listForBean. Only add changes the record first, and
 * only list builds its own query.
 */
package com.belvefen.starco.module.userworkinterval.service.impl;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.userworkinterval.query.UserWorkIntervalCondition;
import com.belvefen.starco.module.userworkinterval.service.UserWorkInterval;
import com.belvefen.starco.module.userworkinterval.service.UserWorkIntervalService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class UserWorkIntervalServiceImpl extends DefaultService implements UserWorkIntervalService {

    @Override
    public void addUserWorkInterval(UserWorkInterval userWorkInterval) {
        // Stamps the server's current time on the caller's object before inserting. This replaces
        // any applyTime the caller sent.
        userWorkInterval.setApplyTime(new Date());
        this.add(TABLE_CODE,userWorkInterval);
    }

    @Override
    public void deleteUserWorkInterval(String intervalId) {
        // delete takes an array of ids, so the single id is wrapped in a one-element array.
        this.delete(TABLE_CODE,new String[]{intervalId});
    }

    @Override
    public UserWorkInterval getUserWorkInterval(String intervalId) {
        return this.getForBean(TABLE_CODE,intervalId,UserWorkInterval::new);
    }

    @Override
    public List<UserWorkInterval> listUserWorkInterval(UserWorkIntervalCondition userWorkIntervalCondition, Page page) {
        // The builder reads filter values from the condition object. The third argument of each
        // where/and call is the key looked up there.
        SelectBuilder selectBuilder = new SelectBuilder(this.getEntityDef(TABLE_CODE),userWorkIntervalCondition);
        // Name and code match by CONTAINS, while project and type must be equal. Both date bounds
        // are inclusive, so start 2 and end 5 select dates 2 through 5.
        selectBuilder.where("apply_user_name", ConditionBuilder.ConditionType.CONTAINS,UserWorkInterval.APPLY_USER_NAME)
                .and("apply_user_code", ConditionBuilder.ConditionType.CONTAINS,UserWorkInterval.APPLY_USER_CODE)
                .and("project_id", ConditionBuilder.ConditionType.EQUALS,UserWorkInterval.PROJECT_ID)
                .and("interval_type", ConditionBuilder.ConditionType.EQUALS,UserWorkInterval.INTERVAL_TYPE)
                .and("interval_date", ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"intervalDateStart")
                .and("interval_date", ConditionBuilder.ConditionType.LESS_OR_EQUALS,"intervalDateEnd")
                .orderBy().desc("apply_time");
        // Rows come back newest apply_time first. The page is handed to listForBean with the built
        // query.
        return this.listForBean(selectBuilder.build(),page,UserWorkInterval::new);
    }
}
