/*
 * Holds label item query criteria as a Lombok @Data bean; each field's @Condition names a column
 * and a comparison type.
 */
package com.belvefen.starco.module.label.domain.query;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import lombok.Data;

/**
 * 标签项目查询条件
 */
@Data
public class LabelItemCondition extends BaseCondition {

    @Condition(fieldName = "label_item_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String labelItemId;

    /**
     * The item name is matched exactly, unlike LabelCondition's CONTAINS on label_name.
     */
    @Condition(fieldName = "item_name", value = ConditionBuilder.ConditionType.EQUALS)
    private String itemName;

    @Condition(fieldName = "item_code", value = ConditionBuilder.ConditionType.EQUALS)
    private String itemCode;

    /**
     * labelId and labelIds both target label_id, as one value under EQUALS or an array under IN.
     */
    @Condition(fieldName = "label_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String labelId;

    @Condition(fieldName = "label_id", value = ConditionBuilder.ConditionType.IN)
    private String[] labelIds;
}
