/*
 * Holds query criteria for business entities as a Lombok @Data bean. Each field's @Condition pairs
 * one column name with an EQUALS comparison, so the class declares columns and match types rather
 * than building SQL.
 */
package com.belvefen.starco.module.label.domain.query;

import com.belvefen.kduck.base.core.condition.Condition;
import com.belvefen.kduck.base.core.entity.BaseCondition;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import lombok.Data;

/**
 * 业务实体种类条件
 */
@Data
public class BusinessEntityCondition extends BaseCondition {

    @Condition(fieldName = "business_entity_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String businessEntityId;

    @Condition(fieldName = "business_key", value = ConditionBuilder.ConditionType.EQUALS)
    private String businessKey;

    @Condition(fieldName = "business_name", value = ConditionBuilder.ConditionType.EQUALS)
    private String businessName;

    /**
     * The same label_id column is matched by LabelCondition and LabelItemCondition.
     */
    @Condition(fieldName = "label_id", value = ConditionBuilder.ConditionType.EQUALS)
    private String labelId;

}
