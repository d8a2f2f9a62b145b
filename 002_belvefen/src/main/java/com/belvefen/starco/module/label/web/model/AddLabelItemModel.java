package com.belvefen.starco.module.label.web.model;

import lombok.Data;

/**
 * 新增标签项; copied onto {@code LabelItem} by property name.
 */
@Data
public class AddLabelItemModel {

    private String labelId;

    private String itemCode;

    private String itemName;
}
