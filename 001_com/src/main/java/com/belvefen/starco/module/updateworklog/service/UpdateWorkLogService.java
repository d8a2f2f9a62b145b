/*
 * Declares the operations on update work logs: adding records for the different kinds of switch,
 * batch insert, paged listing and export. It also fixes TABLE_CODE, which UpdateWorkLogQuery uses
 * to find the table.
 */
package com.belvefen.starco.module.updateworklog.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.updateworklog.query.UpdateWorkLogCondition;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface UpdateWorkLogService {
	
	/**
	 * UpdateWorkLogQuery resolves its entity by this code, so renaming it also redirects the
	 * query.
	 */
	public final static String TABLE_CODE = "s_update_work_log";

	public void batchAddUpdateWorkLog(List<UpdateWorkLog> updateWorkLogList);
	
	public void addBySwitchTime(String orgId, String shortName, String swapTime);

	public void addBySwitchDate(String orgId, String costCenter);

	public void addBySwitchSystem(String orgId, String beforeSystemName, String afterSystemName);
	
	/**
	 * Takes lists of group names, while addBySwitchSystem takes single before and after Strings.
	 */
	public void addBySwitchGroup(String orgId, List<String> beforeGroupName, List<String> afterGroupName);
	
	public void addBySwitchCalendar(String orgId);
	
	public List<UpdateWorkLog> listUpdateWorkLog(UpdateWorkLogCondition condition, Page page);
	
	public void export(UpdateWorkLogCondition condition, HttpServletRequest request, HttpServletResponse response);
}
