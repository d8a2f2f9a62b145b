package com.belvefen.starco.module.label.web.model;

import lombok.Data;

/**
 * 修改标签项; copied onto {@code LabelItem} by property name.
 */
@Data
public class UpdateLabelItemModel {

    private String labelItemId;

    private String itemName;
}
