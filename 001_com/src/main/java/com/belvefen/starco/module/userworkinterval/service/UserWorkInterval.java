/*
 * Holds one work-interval request as a map. Each setter stores its value in the inherited ValueMap
 * under one of the string key constants, and each getter reads it back with getValueAsString or
 * getValueAsDate. The same key constants serve as request parameter names in the controller and as
 * condition keys in the service's list query, so renaming a constant changes all three places at
 * once.
 */
package com.belvefen.starco.module.userworkinterval.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class UserWorkInterval extends ValueMap {
	/**
	 * These keys are the only link between the typed accessors and the underlying map. A value put
	 * into the map under another spelling is invisible to the getters.
	 */
	public static final String INTERVAL_ID = "intervalId";
	public static final String PROJECT_ID = "projectId";
	public static final String INTERVAL_TYPE = "intervalType";
	public static final String INTERVAL_DATE = "intervalDate";
	public static final String INTERVAL_START_TIME = "intervalStartTime";
	public static final String INTERVAL_END_TIME = "intervalEndTime";
	public static final String INTERVAL_REASON = "intervalReason";
	public static final String SYSTEM_NAME = "systemName";
	/**
	 * The service's add method overwrites this with the current time. Any value a caller sets here
	 * before saving is lost.
	 */
	public static final String APPLY_TIME = "applyTime";
	public static final String APPLY_USER_ID = "applyUserId";
	public static final String APPLY_USER_NAME = "applyUserName";
	public static final String APPLY_USER_CODE = "applyUserCode";
	public static final String APPLY_ORG_ID = "applyOrgId";
	public UserWorkInterval() {
	}

	/**
	 * Wraps an existing map, so any keys it already holds are readable through the getters without
	 * copying field by field.
	 */
	public UserWorkInterval(Map<String, Object> valueMap) {
		super(valueMap);
	}

	public void setIntervalId(String intervalId) {
		super.setValue(INTERVAL_ID, intervalId);
	}

	public String getIntervalId() {
		return super.getValueAsString(INTERVAL_ID);
	}

	public void setProjectId(String projectId) {
		super.setValue(PROJECT_ID, projectId);
	}

	public String getProjectId() {
		return super.getValueAsString(PROJECT_ID);
	}

	public void setIntervalType(String intervalType) {
		super.setValue(INTERVAL_TYPE, intervalType);
	}

	public String getIntervalType() {
		return super.getValueAsString(INTERVAL_TYPE);
	}

	/**
	 * The date is kept as a Date, while the start and end times below are plain strings. The
	 * controller documents those strings as HH:mm:ss.
	 */
	public void setIntervalDate(Date intervalDate) {
		super.setValue(INTERVAL_DATE, intervalDate);
	}

	public Date getIntervalDate() {
		return super.getValueAsDate(INTERVAL_DATE);
	}

	/**
	 * The value is stored as given. Nothing here parses it or checks that it comes before the end
	 * time.
	 */
	public void setIntervalStartTime(String intervalStartTime) {
		super.setValue(INTERVAL_START_TIME, intervalStartTime);
	}

	public String getIntervalStartTime() {
		return super.getValueAsString(INTERVAL_START_TIME);
	}

	public void setIntervalEndTime(String intervalEndTime) {
		super.setValue(INTERVAL_END_TIME, intervalEndTime);
	}

	public String getIntervalEndTime() {
		return super.getValueAsString(INTERVAL_END_TIME);
	}

	public void setIntervalReason(String intervalReason) {
		super.setValue(INTERVAL_REASON, intervalReason);
	}

	public String getIntervalReason() {
		return super.getValueAsString(INTERVAL_REASON);
	}

	public void setApplyTime(Date applyTime) {
		super.setValue(APPLY_TIME, applyTime);
	}

	public Date getApplyTime() {
		return super.getValueAsDate(APPLY_TIME);
	}

	public void setApplyUserId(String applyUserId) {
		super.setValue(APPLY_USER_ID, applyUserId);
	}

	public String getApplyUserId() {
		return super.getValueAsString(APPLY_USER_ID);
	}

	public void setApplyOrgId(String applyOrgId) {
		super.setValue(APPLY_ORG_ID, applyOrgId);
	}

	public String getApplyOrgId() {
		return super.getValueAsString(APPLY_ORG_ID);
	}

	public void setApplyUserName(String applyUserName) {
		super.setValue(APPLY_USER_NAME, applyUserName);
	}

	public String getApplyUserName() {
		return super.getValueAsString(APPLY_USER_NAME);
	}

	public void setApplyUserCode(String applyUserCode) {
		super.setValue(APPLY_USER_CODE, applyUserCode);
	}

	public String getApplyUserCode() {
		return super.getValueAsString(APPLY_USER_CODE);
	}

	public void setSystemName(String systemName) {
		super.setValue(SYSTEM_NAME, systemName);
	}

	public String getSystemName() {
		return super.getValueAsString(SYSTEM_NAME);
	}


}
