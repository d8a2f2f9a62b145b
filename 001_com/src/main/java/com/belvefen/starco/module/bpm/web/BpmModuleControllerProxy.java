/*
 * Contract between the workflow controller and its implementation: each method returns the
 * response rows for one endpoint and may throw JsonException, which the controller turns into an
 * error body.
 */
package com.belvefen.starco.module.bpm.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.bpm.web.json.pack1.BpmUnifiedToDoResponse;
import com.belvefen.starco.module.bpm.web.json.pack2.ListNextApprovalUsersResponse;

import java.util.Date;
import java.util.List;

public interface BpmModuleControllerProxy {

	List<BpmUnifiedToDoResponse> bpmUnifiedToDo(String processDefConfigCode, Date applyStartTime, Date applyEndTime, String applyUserName, Page page) throws JsonException;

	List<ListNextApprovalUsersResponse> listNextApprovalUsers(String roleCode, String userName, String userCode, String orgId, String pageSizeCode, Page page) throws JsonException;

}
