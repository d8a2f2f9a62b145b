/*
 * Domain model of one label attached to one business record: the label's code, name and state,
 * plus the items chosen under it.
 */
package com.belvefen.starco.module.businesslabel.domain.entity;

import java.util.List;

public class BusinessLabel {

    private String businessId;

    private String labelCode;

    private String labelName;

    /**
     * The application service sets this to 1 when labels are added.
     */
    private Integer labelState;

    /**
     * Each item becomes its own stored row, so a label with a null or empty list is not stored at
     * all and will not come back on read.
     */
    private List<BusinessLabelItem> itemList;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getLabelCode() {
        return labelCode;
    }

    public void setLabelCode(String labelCode) {
        this.labelCode = labelCode;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public Integer getLabelState() {
        return labelState;
    }

    public void setLabelState(Integer labelState) {
        this.labelState = labelState;
    }

    public List<BusinessLabelItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<BusinessLabelItem> itemList) {
        this.itemList = itemList;
    }
}
