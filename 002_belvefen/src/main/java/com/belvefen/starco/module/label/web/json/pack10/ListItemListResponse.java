/*
 * Holds one label item of a list reply: its id, name, code and label id.
 */
package com.belvefen.starco.module.label.web.json.pack10;

import lombok.Data;

/**
 * 标签项列表
 */
@Data
public class ListItemListResponse {

    private String labelItemId;

    private String itemName;

    private String itemCode;

    private String labelId;
}
