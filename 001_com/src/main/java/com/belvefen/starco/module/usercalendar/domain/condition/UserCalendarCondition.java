/*
 * Query filter for user calendar rows. Each annotated field names a column and a comparison: user
 * IDs match through IN, and work_date is bounded on both sides. The Lombok all-args constructor
 * takes userIds, workDateStart and workDateEnd in that order.
 */
package com.belvefen.starco.module.usercalendar.domain.condition;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.Date;

/**
 * UserCalendar查询
 *
 */
@AllArgsConstructor
@Data
public class UserCalendarCondition extends BaseCondition {

    /**
     * 用户ID
     */
    @Condition(fieldName = "user_id",value = ConditionBuilder.ConditionType.IN)
    private String[] userIds;

    /**
     * Inclusive lower bound on work_date, using GREATER_OR_EQUALS; it pairs with workDateEnd on
     * the same column to form a closed range.
     */
    @Condition(fieldName = "work_date",value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date workDateStart;

    /**
     * Inclusive upper bound on work_date, using LESS_OR_EQUALS, so rows dated exactly at this
     * value still match.
     */
    @Condition(fieldName = "work_date",value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date workDateEnd;


}
