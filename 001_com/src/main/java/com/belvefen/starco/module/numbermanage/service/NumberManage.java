/*
 * Wraps a map-backed record for generated numbers: each setter writes its argument into the
 * inherited value store under a private key constant, and each getter reads that same key back
 * through the parent's typed accessors. Four public constants hold number-type strings that
 * callers can use as the numberType value.
 */
package com.belvefen.starco.module.numbermanage.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * 编号
 
 */
public class NumberManage extends ValueMap {
	/**
	 * 编号 
	 */
	public final static String NUMBER_TYPE_JB = "JBSQ";
	/**
	 * 请休假编号 
	 */
	public final static String NUMBER_TYPE_QXJB = "QXJB";
	/**
	 * 请假编号 
	 */
	public final static String NUMBER_TYPE_QJ = "QJSQ";
	/**
	 * 销假编号 
	 */
	public final static String NUMBER_TYPE_XJ = "XJSQ";

	/** 编号ID Map键名 **/
	private final static String NUMBER_ID = "numberId";
	/** 编号类型Map键名 **/
	private final static String NUMBER_TYPE = "numberType";
	/** 编号值Map键名 **/
	private final static String NUMBER_VALUE = "numberValue";
	/** ORDER_NUM Map键名 **/
	private final static String ORDER_NUM = "orderNum";
	
	public NumberManage() {
	}

	public NumberManage(Map<String,Object> map) {
		super(map);
	}

	public void setNumberId(String numberId) {
		super.setValue(NUMBER_ID, numberId);
	}

	public String getNumberId() {
		return super.getValueAsString(NUMBER_ID);
	}

	public void setNumberType(String numberType) {
		super.setValue(NUMBER_TYPE, numberType);
	}

	public String getNumberType() {
		return super.getValueAsString(NUMBER_TYPE);
	}

	public void setNumberValue(String numberValue) {
		super.setValue(NUMBER_VALUE, numberValue);
	}

	public String getNumberValue() {
		return super.getValueAsString(NUMBER_VALUE);
	}
	
	/**
	 * The order number is written as an Integer and read back through getValueAsInteger, unlike
	 * the three string fields, which are read through getValueAsString.
	 */
	public void setOrderNum(Integer orderNum) {
		super.setValue(ORDER_NUM, orderNum);
	}
	
	public Integer getOrderNum(){
		return super.getValueAsInteger(ORDER_NUM);
	}
}
