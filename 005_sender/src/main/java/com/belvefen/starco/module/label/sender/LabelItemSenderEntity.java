package com.belvefen.starco.module.label.sender;

import lombok.Data;

/**
 * The payload of the {@code LabelItemNameUpdate} event: the item's code and its new name.
 */
@Data
public class LabelItemSenderEntity {

    /**
     * 标签项编码
     */
    private String code;

    /**
     * 新的标签项名称
     */
    private String name;
}
