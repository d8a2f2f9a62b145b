/*
 * Models one update work log record as a ValueMap. Sixteen key constants name its entries, and
 * each typed getter and setter reads or writes only through its key. The record holds no fields of
 * its own. A record built from a raw map exposes whatever entries sit under these strings. Most
 * values are Strings; updateWorkDate and updateTime are read back as Date.
 */
package com.belvefen.starco.module.updateworklog.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class UpdateWorkLog extends ValueMap {
	
	/**
	 * These key strings are the map's entry names. Changing one changes what existing maps expose
	 * through the matching accessor.
	 */
	public final static String UPDATE_WORK_LOG_ID = "updateWorkLogId";
	
	public final static String COST_CENTER = "costCenter";
	
	public final static String ORG_ID = "orgId";
	
	public final static String ORG_NAME = "orgName";

	public final static String SHORT_NAME = "shortName";
	
	public final static String USER_ID = "userId";
	
	public final static String USER_CODE = "userCode";
	
	public final static String USER_NAME = "userName";
	
	/**
	 * Held as a String, not as the UpdateWorkType enum. The query filters it by equality against
	 * queryUpdateWorkType, so the stored and queried text must match exactly.
	 */
	public final static String UPDATE_WORK_TYPE = "updateWorkType";
	
	public final static String UPDATE_WORK_DATE = "updateWorkDate";

	/**
	 * Typed String, unlike updateWorkDate and updateTime, so it is read with getValueAsString. The
	 * query applies no range filter to it.
	 */
	public final static String SWAP_TIME = "swapTime";

	/**
	 * The before and after pairs for group and system hold single Strings here. addBySwitchGroup
	 * in the service takes lists for the same names.
	 */
	public final static String BEFORE_GROUP_NAME = "beforeGroupName";
	
	public final static String AFTER_GROUP_NAME = "afterGroupName";
	
	public final static String BEFORE_SYSTEM_NAME = "beforeSystemName";
	
	public final static String AFTER_SYSTEM_NAME = "afterSystemName";
	
	/**
	 * UPDATE_TIME is the column that UpdateWorkLogQuery range-filters and sorts descending, so
	 * this value sets where a record appears in results.
	 */
	public final static String UPDATE_TIME = "updateTime";

	public UpdateWorkLog() {
		super();
	}

	/**
	 * Wraps the given map, so entries already present under the key constants are visible through
	 * the getters at once.
	 */
	public UpdateWorkLog(Map<String, Object> valueMap) {
		super(valueMap);
	}
	
	public void setUpdateWorkLogId(String updateWorkLogId) {
		super.setValue(UPDATE_WORK_LOG_ID, updateWorkLogId);
	}

	public String getUpdateWorkLogId() {
		return super.getValueAsString(UPDATE_WORK_LOG_ID);
	}
	
	public void setCostCenter(String costCenter) {
		super.setValue(COST_CENTER, costCenter);
	}

	public String getCostCenter() {
		return super.getValueAsString(COST_CENTER);
	}
	
	public void setOrgId(String orgId) {
		super.setValue(ORG_ID, orgId);
	}

	public String getOrgId() {
		return super.getValueAsString(ORG_ID);
	}
	
	public void setOrgName(String orgName) {
		super.setValue(ORG_NAME, orgName);
	}

	public String getOrgName() {
		return super.getValueAsString(ORG_NAME);
	}
	
	public void setUserId(String userId) {
		super.setValue(USER_ID, userId);
	}

	public String getUserId() {
		return super.getValueAsString(USER_ID);
	}
	
	public void setUserCode(String userCode) {
		super.setValue(USER_CODE, userCode);
	}

	public String getUserCode() {
		return super.getValueAsString(USER_CODE);
	}
	
	public void setUserName(String userName) {
		super.setValue(USER_NAME, userName);
	}

	public String getUserName() {
		return super.getValueAsString(USER_NAME);
	}
	
	public void setUpdateWorkType(String updateWorkType) {
		super.setValue(UPDATE_WORK_TYPE, updateWorkType);
	}

	public String getUpdateWorkType() {
		return super.getValueAsString(UPDATE_WORK_TYPE);
	}
	
	public void setUpdateWorkDate(Date updateWorkDate) {
		super.setValue(UPDATE_WORK_DATE, updateWorkDate);
	}

	public Date getUpdateWorkDate() {
		return super.getValueAsDate(UPDATE_WORK_DATE);
	}
	
	public void setBeforeGroupName(String beforeGroupName) {
		super.setValue(BEFORE_GROUP_NAME, beforeGroupName);
	}

	public String getBeforeGroupName() {
		return super.getValueAsString(BEFORE_GROUP_NAME);
	}
	
	public void setAfterGroupName(String afterGroupName) {
		super.setValue(AFTER_GROUP_NAME, afterGroupName);
	}

	public String getAfterGroupName() {
		return super.getValueAsString(AFTER_GROUP_NAME);
	}
	
	public void setBeforeSystemName(String beforeSystemName) {
		super.setValue(BEFORE_SYSTEM_NAME, beforeSystemName);
	}

	public String getBeforeSystemName() {
		return super.getValueAsString(BEFORE_SYSTEM_NAME);
	}
	
	public void setAfterSystemName(String afterSystemName) {
		super.setValue(AFTER_SYSTEM_NAME, afterSystemName);
	}

	public String getAfterSystemName() {
		return super.getValueAsString(AFTER_SYSTEM_NAME);
	}
	
	public void setUpdateTime(Date updateTime) {
		super.setValue(UPDATE_TIME, updateTime);
	}

	public Date getUpdateTime() {
		return super.getValueAsDate(UPDATE_TIME);
	}

	public void setShortName(String shortName) {
		super.setValue(SHORT_NAME, shortName);
	}
	public String getShortName() {
		return super.getValueAsString(SHORT_NAME);
	}
	/**
	 * Returns the swap time as the String it was stored as. No date parsing happens here.
	 */
	public String getSwapTime() {
		return  super.getValueAsString(SWAP_TIME);
	}
	public void setSwapTime(String swapTime) {
		super.setValue(SWAP_TIME, swapTime);
	}

}
