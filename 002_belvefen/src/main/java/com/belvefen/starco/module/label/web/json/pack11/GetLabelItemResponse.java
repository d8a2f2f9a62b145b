/*
 * Carries a single label item's id, name, code and label id for detail.
 */
package com.belvefen.starco.module.label.web.json.pack11;

import lombok.Data;

/**
 * 标签项详情
 */
@Data
public class GetLabelItemResponse {

    private String labelItemId;

    private String itemName;

    private String itemCode;

    private String labelId;
}
