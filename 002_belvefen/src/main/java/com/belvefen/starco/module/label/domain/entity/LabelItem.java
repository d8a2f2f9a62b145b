package com.belvefen.starco.module.label.domain.entity;

import com.belvefen.kduck.base.core.entity.FixBaseEntity;
import lombok.Data;

/**
 * 标签项
 */
@Data
public class LabelItem extends FixBaseEntity<LabelItem> {

    /**
     * 标签项ID
     */
    private String labelItemId;

    /**
     * 标签项名称
     */
    private String itemName;

    /**
     * 标识编码
     */
    private String itemCode;

    /**
     * 标签ID
     */
    private String labelId;

}
