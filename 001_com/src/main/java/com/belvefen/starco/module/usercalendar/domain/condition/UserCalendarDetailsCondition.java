/*
 * Query filter for user calendar detail rows; Lombok @Data supplies setters and a no-argument
 * constructor. Each field maps to one column and one comparison. Single-value fields use equality.
 * The start and end pairs bound start_time, end_time and details_time inclusively on both sides.
 */
package com.belvefen.starco.module.usercalendar.domain.condition;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * UserCalendarDetails查询
 *
 */
@Data
public class UserCalendarDetailsCondition extends BaseCondition {

    /**
     * 明细ID
     */
    @Condition(fieldName = "details_id",value = ConditionBuilder.ConditionType.EQUALS)
    private String detailsId;

    /**
     * 明细类型
     */
    @Condition(fieldName = "details_type",value = ConditionBuilder.ConditionType.EQUALS)
    private Integer detailsType;

    /**
     * 业务编号
     */
    @Condition(fieldName = "business_number",value = ConditionBuilder.ConditionType.EQUALS)
    private String businessNumber;

    /**
     * Targets the same business_number column as businessNumber, but with IN, so one query can
     * match several business numbers.
     */
    @Condition(fieldName = "business_number",value = ConditionBuilder.ConditionType.IN)
    private String[] businessNumbers;

    /**
     * 用户ID
     */
    @Condition(fieldName = "user_id",value = ConditionBuilder.ConditionType.EQUALS)
    private String userId;

    /**
     * 工号
     */
    @Condition(fieldName = "user_code",value = ConditionBuilder.ConditionType.EQUALS)
    private String userCode;

    /**
     * 工时数
     */
    @Condition(fieldName = "hours",value = ConditionBuilder.ConditionType.EQUALS)
    private BigDecimal hours;

    /**
     * Inclusive lower bound on start_time; together with startTimeEnd it brackets a window of
     * start times.
     */
    @Condition(fieldName = "start_time",value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date startTimeStart;

    /**
     * Inclusive upper bound on start_time, matching rows whose start equals this value.
     */
    @Condition(fieldName = "start_time",value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date startTimeEnd;

    /**
     * Inclusive lower bound on end_time, paired with endTimeEnd on the same column.
     */
    @Condition(fieldName = "end_time",value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date endTimeStart;

    /**
     * Inclusive upper bound on end_time.
     */
    @Condition(fieldName = "end_time",value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date endTimeEnd;

    /**
     * Inclusive lower bound on details_time; with detailsTimeEnd it limits details to a time
     * window.
     */
    @Condition(fieldName = "details_time",value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date detailsTimeStart;

    /**
     * Inclusive upper bound on details_time.
     */
    @Condition(fieldName = "details_time",value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date detailsTimeEnd;

    /**
     * Equality match on user_calendar_id, selecting the details tied to one calendar ID.
     */
    @Condition(fieldName = "user_calendar_id",value = ConditionBuilder.ConditionType.EQUALS)
    private String userCalendarId;

    /**
     * Exact equality on work_details, so partial or differently cased text is not matched by this
     * field.
     */
    @Condition(fieldName = "work_details",value = ConditionBuilder.ConditionType.EQUALS)
    private String workDetails;

}
