/*
 * Declares the two operations the log controller delegates to, each taking the same six filter
 * values. Both declare JsonException, so each caller decides how failures reach the client.
 */
package com.belvefen.starco.module.updateworklog.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.updateworklog.web.json.pack1.ListUpdateWorkLogResponse;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Implemented here by UpdateWorkLogControllerServiceImpl. Listing adds a Page, and export adds the
 * servlet request and response.
 */
public interface UpdateWorkLogControllerProxy{
	/**
	 * 操作日志查询
	 * @param page 分页
	 * @return List<ListUpdateWorkLogResponse>
	 */
	List<ListUpdateWorkLogResponse> listUpdateWorkLog(String queryUserName, String queryUserCode, String queryUpdateWorkType, Date queryStartUpdateTime, Date queryEndUpdateTIme, String queryOrgId, Page page)throws JsonException;

	/***
	 * 操作日志导出
	 */
	void export(String queryUserName, String queryUserCode, String queryUpdateWorkType, Date queryStartUpdateTime, Date queryEndUpdateTIme, String queryOrgId, HttpServletRequest request, HttpServletResponse response)throws JsonException;

}
