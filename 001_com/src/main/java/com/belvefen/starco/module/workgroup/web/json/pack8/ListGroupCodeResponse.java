package com.belvefen.starco.module.workgroup.web.json.pack8;

/**
 * One item of the groupCode dictionary: the group code (item name), its colour (item code) and
 * whether a group of the organisation uses it.
 */
public class ListGroupCodeResponse {

    private String itemName;

    private String itemCode;

    private Boolean isUse;

    public ListGroupCodeResponse() {
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setIsUse(Boolean isUse) {
        this.isUse = isUse;
    }

    public Boolean getIsUse() {
        return isUse;
    }
}
