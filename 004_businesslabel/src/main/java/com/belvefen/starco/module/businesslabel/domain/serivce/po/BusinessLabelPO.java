/*
 * Map-backed form of one stored label row. Each setter writes its value under the matching
 * constant key in the inherited ValueMap, and each getter reads it back from there, so the
 * constants are the shared field names.
 */
package com.belvefen.starco.module.businesslabel.domain.serivce.po;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class BusinessLabelPO extends ValueMap {
    /**
     * BusinessLabelConverter never sets or reads this key.
     */
    public static final String BUSINESS_LABEL_ID = "businessLabelId";
    public static final String LABEL_NAME = "labelName";
    public static final String LABEL_CODE = "labelCode";
    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_CODE = "itemCode";
    public static final String LABEL_STATE = "labelState";
    /**
     * Also passed to delete as the field that business ids are matched against.
     */
    public static final String BUSINESS_ID = "businessId";

    public BusinessLabelPO() {
        super();
    }

    /**
     * Builds a row directly from a map of values keyed by the constants above.
     */
    public BusinessLabelPO(Map<String, Object> map) {
        super(map);
    }

    public void setBusinessLabelId(String businessLabelId) {
        super.setValue(BUSINESS_LABEL_ID, businessLabelId);
    }

    public String getBusinessLabelId() {
        return super.getValueAsString(BUSINESS_LABEL_ID);
    }

    public void setLabelName(String labelName) {
        super.setValue(LABEL_NAME, labelName);
    }

    public String getLabelName() {
        return super.getValueAsString(LABEL_NAME);
    }

    public void setLabelCode(String labelCode) {
        super.setValue(LABEL_CODE, labelCode);
    }

    public String getLabelCode() {
        return super.getValueAsString(LABEL_CODE);
    }

    public void setItemName(String itemName) {
        super.setValue(ITEM_NAME, itemName);
    }

    public String getItemName() {
        return super.getValueAsString(ITEM_NAME);
    }

    public void setItemCode(String itemCode) {
        super.setValue(ITEM_CODE, itemCode);
    }

    public String getItemCode() {
        return super.getValueAsString(ITEM_CODE);
    }

    /**
     * State is stored as an Integer and read back with getValueAsInteger.
     */
    public void setLabelState(Integer labelState) {
        super.setValue(LABEL_STATE, labelState);
    }

    public Integer getLabelState() {
        return super.getValueAsInteger(LABEL_STATE);
    }

    public void setBusinessId(String businessId) {
        super.setValue(BUSINESS_ID, businessId);
    }

    public String getBusinessId() {
        return super.getValueAsString(BUSINESS_ID);
    }
}
