/*
 * Holds the filter values for searching update work logs as entries of a ValueMap, each under a
 * key constant. UpdateWorkLogQuery reads the same constants to bind conditions, so these key
 * strings link what callers set here to the SQL that gets built. Typed setters write the map, and
 * getters read it back as String or Date.
 */
package com.belvefen.starco.module.updateworklog.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class UpdateWorkLogCondition extends ValueMap {
	
	/**
	 * Each constant is a map key, not a column name. The query refers to the same constant, so
	 * changing its string changes which entry the query reads.
	 */
	public final static String QUERY_USER_NAME = "queryUserName";
	
	public final static String QUERY_USER_CODE = "queryUserCode";
	
	public final static String QUERY_UPDATE_WORK_TYPE = "queryUpdateWorkType";
	
	public final static String QUERY_ORG_ID = "queryOrgId";
	
	public final static String QUERY_START_UPDATE_TIME = "queryStartUpdateTime";
	
	/**
	 * Callers that fill a raw map must use this exact string, including its casing, or the end
	 * bound is not picked up.
	 */
	public final static String QUERY_END_UPDATE_TIME = "queryEndUpdateTIme";

	public UpdateWorkLogCondition() {
		super();
	}

	/**
	 * Wraps an existing map, so any entries it holds under these keys act as filter values without
	 * calling the setters.
	 */
	public UpdateWorkLogCondition(Map<String, Object> valueMap) {
		super(valueMap);
	}
	
	public void setQueryUserName(String queryUserName) {
		super.setValue(QUERY_USER_NAME, queryUserName);
	}

	public String getQueryUserName() {
		return super.getValueAsString(QUERY_USER_NAME);
	}
	
	public void setQueryUserCode(String queryUserCode) {
		super.setValue(QUERY_USER_CODE, queryUserCode);
	}

	public String getQueryUserCode() {
		return super.getValueAsString(QUERY_USER_CODE);
	}
	
	public void setQueryUpdateWorkType(String queryUpdateWorkType) {
		super.setValue(QUERY_UPDATE_WORK_TYPE, queryUpdateWorkType);
	}

	public String getQueryUpdateWorkType() {
		return super.getValueAsString(QUERY_UPDATE_WORK_TYPE);
	}
	
	public void setQueryOrgId(String queryOrgId) {
		super.setValue(QUERY_ORG_ID, queryOrgId);
	}

	public String getQueryOrgId() {
		return super.getValueAsString(QUERY_ORG_ID);
	}
	
	/**
	 * The query compares UPDATE_TIME >= start and <= end. Both bounds are therefore inclusive.
	 */
	public void setQueryStartUpdateTime(Date queryStartUpdateTime) {
		super.setValue(QUERY_START_UPDATE_TIME, queryStartUpdateTime);
	}

	public Date getQueryStartUpdateTime() {
		return super.getValueAsDate(QUERY_START_UPDATE_TIME);
	}
	
	public void setQueryEndUpdateTIme(Date queryEndUpdateTIme) {
		super.setValue(QUERY_END_UPDATE_TIME, queryEndUpdateTIme);
	}

	public Date getQueryEndUpdateTIme() {
		return super.getValueAsDate(QUERY_END_UPDATE_TIME);
	}
}
