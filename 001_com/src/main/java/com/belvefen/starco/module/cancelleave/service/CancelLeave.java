/*
 * Represents one cancel-leave record as a ValueMap keyed by camel-case field names, with a typed
 * setter and getter for each field. The four public AUDIT_STATE_* constants give the values kept
 * under auditState: 0 draft, 1 in process, 2 passed, 3 rejected. The field keys are private, so
 * code outside this class reads and writes fields only through the accessors. The service saves
 * these objects to its table and builds loaded rows through a CancelLeave::new reference.
 */
package com.belvefen.starco.module.cancelleave.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * 销假实体
 *
 */
public class CancelLeave extends ValueMap {

	/**
	*审核状态：草稿状态
	 */
	public static final int AUDIT_STATE_DRAFT = 0;

	/**
	*审核状态：流程中
	 */
	public static final int AUDIT_STATE_IN = 1;

	/**
	*审核状态：流程通过
	 */
	public static final int AUDIT_STATE_PASS = 2;

	/**
	*审核状态：流程驳回
	 */
	public static final int AUDIT_STATE_REJECT = 3;

	/**
	*销假id
	 */
	private static final String CANCEL_ID = "cancelId";

	/**
	*单号
	 */
	private static final String CANCEL_NUMBER = "cancelNumber";

	/**
	*销假开始时间
	 */
	private static final String CANCEL_START_TIME = "cancelStartTime";

	/**
	*销假结束时间
	 */
	private static final String CANCEL_END_TIME = "cancelEndTime";

	/**
	*销假时长
	 */
	private static final String CANCEL_HOURS = "cancelHours";

	/**
	*销假事由
	 */
	private static final String CANCEL_REASONS = "cancelReasons";

	/**
	*附件组id
	 */
	private static final String ATT_GROUP_ID = "attGroupId";

	/**
	*审核人id
	 */
	private static final String AUDIT_USER_ID = "auditUserId";

	/**
	*审核状态(0保存 1提交 2通过 3驳回)
	 */
	private static final String AUDIT_STATE = "auditState";

	/**
	*申请时间
	 */
	private static final String APPLY_TIME = "applyTime";

	/**
	*申请人id
	 */
	private static final String APPLY_USER_ID = "applyUserId";

	/**
	*申请人姓名
	 */
	private static final String APPLY_USER_NAME = "applyUserName";

	/**
	*申请人账号
	 */
	private static final String APPLY_USER_CODE = "applyUserCode";

	/**
	*申请人所在部门id
	 */
	private static final String APPLY_ORG_ID = "applyOrgId";

	/**
	*审核通过时间
	 */
	private static final String AUDIT_PASS_TIME = "auditPassTime";

	/**
	*请假编号
	 */
	private static final String LEAVE_NUMBER = "leaveNumber";

	/**
	 * Creates an empty record to be filled through the setters before it is saved.
	 */
	public CancelLeave() {}

	/**
	 * Starts the record from an existing map of values; the getters find entries only when their
	 * keys match the private key constants.
	 */
	public CancelLeave(Map<String,Object> params){
		super(params);
	}


	/**
	* 设置 销假id
	 */
	public void setCancelId(String cancelId) {
	super.setValue(CANCEL_ID, cancelId);
	}
	/**
	* 获取 销假id
	 */
	public String getCancelId() {
	return super.getValueAsString(CANCEL_ID);
	}
	/**
	* 设置 单号
	 */
	public void setCancelNumber(String cancelNumber) {
	// On add, the service replaces whatever is set here with a newly generated number before the
	// insert.
	super.setValue(CANCEL_NUMBER, cancelNumber);
	}
	/**
	* 获取 单号
	 */
	public String getCancelNumber() {
	return super.getValueAsString(CANCEL_NUMBER);
	}
	/**
	* 设置 销假开始时间
	 */
	public void setCancelStartTime(Date cancelStartTime) {
	// The list query filters on this start time only; the end time below is stored but never
	// searched.
	super.setValue(CANCEL_START_TIME, cancelStartTime);
	}
	/**
	* 获取 销假开始时间
	 */
	public Date getCancelStartTime() {
	return super.getValueAsDate(CANCEL_START_TIME);
	}
	/**
	* 设置 销假结束时间
	 */
	public void setCancelEndTime(Date cancelEndTime) {
	super.setValue(CANCEL_END_TIME, cancelEndTime);
	}
	/**
	* 获取 销假结束时间
	 */
	public Date getCancelEndTime() {
	return super.getValueAsDate(CANCEL_END_TIME);
	}
	/**
	* 设置 销假时长
	 */
	public void setCancelHours(Double cancelHours) {
	// Boxed Double, so a missing duration is null rather than zero.
	super.setValue(CANCEL_HOURS, cancelHours);
	}
	/**
	* 获取 销假时长
	 */
	public Double getCancelHours() {
	return super.getValueAsDouble(CANCEL_HOURS);
	}
	/**
	* 设置 销假事由
	 */
	public void setCancelReasons(String cancelReasons) {
	super.setValue(CANCEL_REASONS, cancelReasons);
	}
	/**
	* 获取 销假事由
	 */
	public String getCancelReasons() {
	return super.getValueAsString(CANCEL_REASONS);
	}
	/**
	* 设置 附件组id
	 */
	public void setAttGroupId(String attGroupId) {
	// Holds a single group id rather than a list, so every attachment of the record shares this
	// one id.
	super.setValue(ATT_GROUP_ID, attGroupId);
	}
	/**
	* 获取 附件组id
	 */
	public String getAttGroupId() {
	return super.getValueAsString(ATT_GROUP_ID);
	}
	/**
	* 设置 审核人id
	 */
	public void setAuditUserId(String auditUserId) {
	super.setValue(AUDIT_USER_ID, auditUserId);
	}
	/**
	* 获取 审核人id
	 */
	public String getAuditUserId() {
	return super.getValueAsString(AUDIT_USER_ID);
	}
	/**
	* 设置 审核状态(0保存 1提交 2通过 3驳回)
	 */
	public void setAuditState(Integer auditState) {
	// Expected to hold one of the AUDIT_STATE_* constants; the boxed type lets the state stay
	// unset as null.
	super.setValue(AUDIT_STATE, auditState);
	}
	/**
	* 获取 审核状态(0保存 1提交 2通过 3驳回)
	 */
	public Integer getAuditState() {
	// The list query compares this field for equality against the condition's auditState.
	return super.getValueAsInteger(AUDIT_STATE);
	}
	/**
	* 设置 申请时间
	 */
	public void setApplyTime(Date applyTime) {
	super.setValue(APPLY_TIME, applyTime);
	}
	/**
	* 获取 申请时间
	 */
	public Date getApplyTime() {
	return super.getValueAsDate(APPLY_TIME);
	}
	/**
	* 设置 申请人id
	 */
	public void setApplyUserId(String applyUserId) {
	// The list query matches this value exactly against the condition's applyUserId.
	super.setValue(APPLY_USER_ID, applyUserId);
	}
	/**
	* 获取 申请人id
	 */
	public String getApplyUserId() {
	return super.getValueAsString(APPLY_USER_ID);
	}
	/**
	* 设置 申请人姓名
	 */
	public void setApplyUserName(String applyUserName) {
	super.setValue(APPLY_USER_NAME, applyUserName);
	}
	/**
	* 获取 申请人姓名
	 */
	public String getApplyUserName() {
	return super.getValueAsString(APPLY_USER_NAME);
	}
	/**
	* 设置 申请人账号
	 */
	public void setApplyUserCode(String applyUserCode) {
	super.setValue(APPLY_USER_CODE, applyUserCode);
	}
	/**
	* 获取 申请人账号
	 */
	public String getApplyUserCode() {
	return super.getValueAsString(APPLY_USER_CODE);
	}
	/**
	* 设置 申请人所在部门id
	 */
	public void setApplyOrgId(String applyOrgId) {
	super.setValue(APPLY_ORG_ID, applyOrgId);
	}
	/**
	* 获取 申请人所在部门id
	 */
	public String getApplyOrgId() {
	return super.getValueAsString(APPLY_ORG_ID);
	}
	/**
	* 设置 审核通过时间
	 */
	public void setAuditPassTime(Date auditPassTime) {
	// Kept apart from applyTime, so the moment of application and the moment of approval can both
	// be recorded.
	super.setValue(AUDIT_PASS_TIME, auditPassTime);
	}
	/**
	* 获取 审核通过时间
	 */
	public Date getAuditPassTime() {
	return super.getValueAsDate(AUDIT_PASS_TIME);
	}
	/**
	* 设置 请假编号
	 */
	public void setLeaveNumber(String leaveNumber) {
	// Links this record to a leave request; getByLeaveNumber looks records up by this field, and
	// the list query filters it with IN.
	super.setValue(LEAVE_NUMBER, leaveNumber);
	}
	/**
	* 获取 请假编号
	 */
	public String getLeaveNumber() {
	return super.getValueAsString(LEAVE_NUMBER);
	}
}
