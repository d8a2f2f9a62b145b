/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.datadict.service;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * One item of a dictionary (a row of {@code k_dictionary_item}): its code, name and value, its
 * place in the list and its state (1 enabled, 0 disabled).
 */
public class DictionaryItem extends ValueMap {

    public static final String ITEM_ID = "itemId";
    public static final String DICT_ID = "dictId";
    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_CODE = "itemCode";
    public static final String ITEM_VALUE = "itemValue";
    public static final String ORDER_NUM = "orderNum";
    public static final String STATE = "state";

    public static final Integer STATE_ENABLED = 1;
    public static final Integer STATE_DISABLED = 0;

    public DictionaryItem() {
    }

    public DictionaryItem(Map<String, Object> map) {
        super(map);
    }

    public String getItemId() {
        return getValueAsString(ITEM_ID);
    }

    public void setItemId(String itemId) {
        setValue(ITEM_ID, itemId);
    }

    public String getDictId() {
        return getValueAsString(DICT_ID);
    }

    public void setDictId(String dictId) {
        setValue(DICT_ID, dictId);
    }

    public String getItemName() {
        return getValueAsString(ITEM_NAME);
    }

    public void setItemName(String itemName) {
        setValue(ITEM_NAME, itemName);
    }

    public String getItemCode() {
        return getValueAsString(ITEM_CODE);
    }

    public void setItemCode(String itemCode) {
        setValue(ITEM_CODE, itemCode);
    }

    public String getItemValue() {
        return getValueAsString(ITEM_VALUE);
    }

    public void setItemValue(String itemValue) {
        setValue(ITEM_VALUE, itemValue);
    }

    public Integer getOrderNum() {
        return getValueAsInteger(ORDER_NUM);
    }

    public void setOrderNum(Integer orderNum) {
        setValue(ORDER_NUM, orderNum);
    }

    public Integer getState() {
        return getValueAsInteger(STATE);
    }

    public void setState(Integer state) {
        setValue(STATE, state);
    }
}
