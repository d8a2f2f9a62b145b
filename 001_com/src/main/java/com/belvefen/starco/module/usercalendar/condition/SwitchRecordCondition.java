/*
 * Describes filter criteria for querying switch records. Each field's @Condition annotation binds
 * it to a column name and a comparison type. Identifier, name, type and flag fields use EQUALS.
 * Each date or time column has a Start field with GREATER_OR_EQUALS and an End field with
 * LESS_OR_EQUALS, so the pair brackets an inclusive range on that one column.
 */
package com.belvefen.starco.module.usercalendar.condition;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import lombok.Data;

import java.util.Date;

@Data
public class SwitchRecordCondition extends BaseCondition {
    /**
     * EQUALS means the value must match the switch_record_id column exactly.
     */
    @Condition(fieldName = "switch_record_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String switchRecordId;

    @Condition(fieldName = "user_code", value = ConditionBuilder.ConditionType.EQUALS)
    private String userCode;

    @Condition(fieldName = "user_name", value = ConditionBuilder.ConditionType.EQUALS)
    private String userName;

    @Condition(fieldName = "user_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String userId;

    /**
     * switchDateStart and switchDateEnd both target switch_date. Setting both to the same value T
     * matches only rows whose switch_date equals T, because both bounds are inclusive.
     */
    @Condition(fieldName = "switch_date", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date switchDateStart;

    @Condition(fieldName = "switch_date", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date switchDateEnd;

    /**
     * Byte flags are compared by equality, so only a row whose stored flag equals this value
     * matches.
     */
    @Condition(fieldName = "is_origin_rest_day", value = ConditionBuilder.ConditionType.EQUALS)
    private Byte isOriginRestDay;

    /**
     * The origin start and end time pairs work like the switch_date pair, each bracketing its own
     * column.
     */
    @Condition(fieldName = "origin_start_time", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date originStartTimeStart;

    @Condition(fieldName = "origin_start_time", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date originStartTimeEnd;

    @Condition(fieldName = "origin_end_time", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date originEndTimeStart;

    @Condition(fieldName = "origin_end_time", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date originEndTimeEnd;

    @Condition(fieldName = "switch_type", value = ConditionBuilder.ConditionType.EQUALS)
    private String switchType;

    /**
     * The target date and time pairs mirror the origin pairs on the target_* columns.
     */
    @Condition(fieldName = "target_date", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date targetDateStart;

    @Condition(fieldName = "target_date", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date targetDateEnd;

    @Condition(fieldName = "is_target_rest_day", value = ConditionBuilder.ConditionType.EQUALS)
    private Byte isTargetRestDay;

    @Condition(fieldName = "target_start_time", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date targetStartTimeStart;

    @Condition(fieldName = "target_start_time", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date targetStartTimeEnd;

    @Condition(fieldName = "target_end_time", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date targetEndTimeStart;

    @Condition(fieldName = "target_end_time", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date targetEndTimeEnd;

    @Condition(fieldName = "create_user_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String createUserId;

    @Condition(fieldName = "create_user_name", value = ConditionBuilder.ConditionType.EQUALS)
    private String createUserName;

    @Condition(fieldName = "create_time", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date createTimeStart;

    @Condition(fieldName = "create_time", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date createTimeEnd;

    /**
     * EQUALS compares the whole operate_backup string, so a fragment of the stored text will not
     * match.
     */
    @Condition(fieldName = "operate_backup", value = ConditionBuilder.ConditionType.EQUALS)
    private String operateBackup;
}
