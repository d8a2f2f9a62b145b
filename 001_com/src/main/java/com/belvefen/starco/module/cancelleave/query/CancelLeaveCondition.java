/*
 * Holds the filter values for listing cancel-leave records as entries in a ValueMap, with a typed
 * setter and getter for each filter. The public key constants are the same keys the service's list
 * query pairs with table columns, so a value stored under one of them is compared with the
 * matching column.
 */
package com.belvefen.starco.module.cancelleave.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
* 销假查询条件设置类
 *
 */
public class CancelLeaveCondition extends ValueMap {

	/**
	* 申请人id
	 */
	public static final String APPLY_USER_ID = "applyUserId";

	/**
	* 单号
	 */
	public static final String CANCEL_NUMBER = "cancelNumber";

	/**
	* 销假开始时间开始时间
	 */
	public static final String CANCEL_START_TIME_START = "cancelStartTimeStart";

	/**
	* 销假开始时间结束时间
	 */
	public static final String CANCEL_START_TIME_END = "cancelStartTimeEnd";

	/**
	* 审核状态(0保存 1提交 2通过 3驳回)
	 */
	public static final String AUDIT_STATE = "auditState";

	/**
	* 请假编号(s)
	 */
	public static final String LEAVE_NUMBERS = "leaveNumbers";

	public CancelLeaveCondition() {}

	/**
	 * Wraps an existing map of values so the typed getters below can read it; only entries whose
	 * keys equal the constants above are seen by those getters.
	 */
	public CancelLeaveCondition(Map<String,Object> params){
		super(params);
	}


	/**
	* 设置 申请人id
	 */
	public void setApplyUserId(String applyUserId) {
	super.setValue(APPLY_USER_ID, applyUserId);
	}
	/**
	* 获取 申请人id
	 */
	public String getApplyUserId() {
	// The list query matches this value for equality against the APPLY_USER_ID column.
	return super.getValueAsString(APPLY_USER_ID);
	}
	/**
	* 设置 单号
	 */
	public void setCancelNumber(String cancelNumber) {
	super.setValue(CANCEL_NUMBER, cancelNumber);
	}
	/**
	* 获取 单号
	 */
	public String getCancelNumber() {
	// The list query matches this value as a substring of CANCEL_NUMBER, so "12" would match any
	// number that contains "12".
	return super.getValueAsString(CANCEL_NUMBER);
	}
	/**
	* 设置 销假开始时间开始时间
	 */
	public void setCancelStartTimeStart(Date cancelStartTimeStart) {
	super.setValue(CANCEL_START_TIME_START, cancelStartTimeStart);
	}
	/**
	* 获取 销假开始时间开始时间
	 */
	public Date getCancelStartTimeStart() {
	// This value and the end value below bound CANCEL_START_TIME inclusively in the list query,
	// one with greater-or-equals and the other with less-or-equals.
	return super.getValueAsDate(CANCEL_START_TIME_START);
	}
	/**
	* 设置 销假开始时间结束时间
	 */
	public void setCancelStartTimeEnd(Date cancelStartTimeEnd) {
	super.setValue(CANCEL_START_TIME_END, cancelStartTimeEnd);
	}
	/**
	* 获取 销假开始时间结束时间
	 */
	public Date getCancelStartTimeEnd() {
	return super.getValueAsDate(CANCEL_START_TIME_END);
	}
	/**
	* 设置 审核状态(0保存 1提交 2通过 3驳回)
	 */
	public void setAuditState(Integer auditState) {
	super.setValue(AUDIT_STATE, auditState);
	}
	/**
	* 获取 审核状态(0保存 1提交 2通过 3驳回)
	 */
	public Integer getAuditState() {
	// Boxed Integer, so an unset state can come back as null rather than zero.
	return super.getValueAsInteger(AUDIT_STATE);
	}
	/**
	* 设置 请假编号(s)
	 */
	public void setLeaveNumbers(String[] leaveNumbers) {
	// Stored as an array because the list query matches LEAVE_NUMBER with an IN condition, one
	// entry per accepted leave number.
	super.setValue(LEAVE_NUMBERS, leaveNumbers);
	}
	/**
	* 获取 请假编号(s)
	 */
	public String[] getLeaveNumbers() {
	// Reads the value back as an array whose element type is given by the class argument.
	return super.getValueAsArray(LEAVE_NUMBERS, String.class);
	}
}
