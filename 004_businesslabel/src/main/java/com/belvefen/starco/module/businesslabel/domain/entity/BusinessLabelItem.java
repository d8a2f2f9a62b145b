package com.belvefen.starco.module.businesslabel.domain.entity;

/**
 * One item of a business label: its code and name.
 */
public class BusinessLabelItem {

    private String itemCode;

    private String itemName;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
