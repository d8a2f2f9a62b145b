package com.belvefen.starco.module.label.sender;

import lombok.Data;

/**
 * The payload of the {@code LabelNameUpdate} event: the label's code and its new name.
 */
@Data
public class LabelSenderEntity {

    /**
     * 标签编码
     */
    private String code;

    /**
     * 新的标签名称
     */
    private String name;
}
