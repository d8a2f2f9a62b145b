/*
 * Names the process variable keys shared by the BPM code and reads some of them out of a variable
 * map. The business key and config code names are the same strings CustomListenerParam extracts
 * from process variables, and the submitter keys feed getSubmitter.
 */
package com.belvefen.kduck.bpm.application.constant;

import com.belvefen.kduck.bpm.core.entity.Submitter;

import java.util.Map;

public class BpmConstants {

	// 业务KEY
	public static final String VARIABLE_KEY_BUSINESS_KEY = "businessKey";
	// 申请人ID
	public static final String VARIABLE_KEY_APPLY_USER_ID = "applyUserId";
	// 审批人ID
	public static final String VARIABLE_KEY_APPROVAL_USER_ID = "approvalUserId";
	// 流程配置编号
	public static final String VARIABLE_KEY_PROCESS_DEF_CONFIG_CODE = "processDefConfigCode";

	// 任务审批结果
	public static final String VARIABLE_KEY_APPROVED = "approved";
	// 业务提交人ID
	public static final String VARIABLE_KEY_SUBMITTER_ID = "submitterId";
	// 业务提交人名称
	public static final String VARIABLE_KEY_SUBMITTER_NAME = "submitterName";
	// 业务提交人所属组织ID
	public static final String VARIABLE_KEY_SUBMITTER_ORG_ID = "submitterOrgId";
	// 业务提交人所属组织名称
	public static final String VARIABLE_KEY_SUBMITTER_ORG_NAME = "submitterOrgName";
	// 业务提交人对应的业务数据权限组织ID
	public static final String VARIABLE_KEY_SUBMITTER_SCOPE_ORG_ID = "submitScopeOrgId";
	// 业务提交人对应的业务数据权限组织名称
	public static final String VARIABLE_KEY_SUBMITTER_SCOPE_ORG_NAME = "submitScopeOrgName";
	// 业务提交人
	public static final String VARIABLE_KEY_SUBMITTER = "submitter";
	// 必要参数异常/警告信息
	public static final String VARIABLE_KEY_CAUTION_INFO = "cautionInfo";

	/**
	 * 获取申请人ID
	 */
	public static String getApplyUserId(Map<String, Object> variable) {
		// A null map or a missing key gives null; a non-String value throws ClassCastException.
		return variable == null ? null : (String) variable.get(VARIABLE_KEY_APPLY_USER_ID);
	}

	/**
	 * 获取提交人
	 */
	public static Submitter getSubmitter(Map<String, Object> variable) {
		// A Submitter is returned even for a null map, so callers need no null check.
		Submitter submitter = new Submitter();
		if(variable != null){
			// Each field is copied only when its key holds a non-null value, so absent keys leave
			// the Submitter's own defaults in place; a map holding only submitterId gives a
			// Submitter with just that id set.
			if(variable.get(VARIABLE_KEY_SUBMITTER_ID) != null) {
				submitter.setSubmitterId((String) variable.get(VARIABLE_KEY_SUBMITTER_ID));
			}
			if(variable.get(VARIABLE_KEY_SUBMITTER_NAME) != null){
				submitter.setSubmitterName((String) variable.get(VARIABLE_KEY_SUBMITTER_NAME));
			}
			if(variable.get(VARIABLE_KEY_SUBMITTER_ORG_ID) != null){
				submitter.setSubmitterOrgId((String) variable.get(VARIABLE_KEY_SUBMITTER_ORG_ID));
			}
			if(variable.get(VARIABLE_KEY_SUBMITTER_ORG_NAME) != null){
				submitter.setSubmitterOrgName((String) variable.get(VARIABLE_KEY_SUBMITTER_ORG_NAME));
			}
			if(variable.get(VARIABLE_KEY_SUBMITTER_SCOPE_ORG_ID) != null){
				submitter.setSubmitScopeOrgId((String) variable.get(VARIABLE_KEY_SUBMITTER_SCOPE_ORG_ID));
			}
			if(variable.get(VARIABLE_KEY_SUBMITTER_SCOPE_ORG_NAME) != null){
				submitter.setSubmitScopeOrgName((String) variable.get(VARIABLE_KEY_SUBMITTER_SCOPE_ORG_NAME));
			}
		}
		return submitter;
	}

}
