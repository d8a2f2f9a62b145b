/*
 * Holds label query criteria as a Lombok @Data bean whose fields each carry a @Condition naming
 * the column compared and the comparison type.
 */
package com.belvefen.starco.module.label.domain.query;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import lombok.Data;

import java.util.Date;

/**
 * 标签查询条件
 */
@Data
public class LabelCondition extends BaseCondition {

    @Condition(fieldName = "label_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String labelId;

    /**
     * This targets the same label_id column as labelId, but IN takes an array of ids.
     */
    @Condition(fieldName = "label_id", value = ConditionBuilder.ConditionType.IN)
    private String[] labelIds;

    /**
     * This is the only CONTAINS field here; the rest compare by equality or bound.
     */
    @Condition(fieldName = "label_name", value = ConditionBuilder.ConditionType.CONTAINS)
    private String labelName;

    @Condition(fieldName = "label_code", value = ConditionBuilder.ConditionType.EQUALS)
    private String labelCode;

    @Condition(fieldName = "label_status", value = ConditionBuilder.ConditionType.EQUALS)
    private Integer labelStatus;

    /**
     * With lastModifyTimeEnd this brackets last_modify_time, inclusive at both ends.
     */
    @Condition(fieldName = "last_modify_time", value = ConditionBuilder.ConditionType.GREATER_OR_EQUALS)
    private Date lastModifyTimeStart;

    @Condition(fieldName = "last_modify_time", value = ConditionBuilder.ConditionType.LESS_OR_EQUALS)
    private Date lastModifyTimeEnd;

    @Condition(fieldName = "last_modify_user_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String lastModifyUserId;

    @Condition(fieldName = "last_modify_user_name", value = ConditionBuilder.ConditionType.EQUALS)
    private String lastModifyUserName;

}
