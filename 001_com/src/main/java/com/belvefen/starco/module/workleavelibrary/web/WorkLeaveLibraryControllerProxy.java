/*
 * Declares the operations that WorkLeaveLibraryController delegates to: a filtered leave list, an
 * export, a cancellation and an organization lookup. Every method may throw JsonException.
 */
package com.belvefen.starco.module.workleavelibrary.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workleavelibrary.web.json.pack1.LeaveLibraryListResponse;
import com.belvefen.starco.module.workleavelibrary.web.json.pack3.CancelLeaveResponse;
import com.belvefen.starco.module.workleavelibrary.web.json.pack4.GetPowerOrgResponse;
import com.belvefen.starco.module.workleavelibrary.web.model.CancelLeaveModel;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WorkLeaveLibraryControllerProxy{

    /**
     * Receives the Page object that the controller later wraps, so any paging state set on it
     * appears in the response.
     */
    public List<LeaveLibraryListResponse> leaveLibraryList(String userName,String userCode,Integer state,String leaveType,Date auditPassTimeStart,Date auditPassTimeEnd,String orgId,String projectNumber,Page page) throws JsonException;

    /**
     * Must write its output to the supplied response itself. A JsonException thrown here reaches
     * the client wrapped in a RuntimeException, not as a JSON error.
     */
    public void export(String userName,String userCode,Integer state,String leaveType,Date auditPassTimeStart,Date auditPassTimeEnd,String orgId,String projectNumber,HttpServletRequest request,
            HttpServletResponse response) throws JsonException;

    public CancelLeaveResponse cancelLeave(CancelLeaveModel cancelLeaveModel) throws JsonException;

    public List<GetPowerOrgResponse> getPowerOrg(String orgId) throws JsonException;

}
