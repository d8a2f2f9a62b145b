/*
 * Declares the two operations WorkOvertimeStatController delegates to, each taking the filter
 * values in the fixed order the controller passes them. list returns response rows for one page.
 * export works through the servlet request and response it receives. Both may throw JsonException,
 * which the controller handles per operation.
 */
package com.belvefen.starco.module.workovertime.exprot.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workovertime.exprot.web.json.pack1.ListResponse;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WorkOvertimeStatControllerProxy {

    /**
     * The eleven filters come first, in the controller's order, followed by the Page used for
     * paging.
     */
    List<ListResponse> list(
            String projectId,String currentOrgId,String orgId,Date overtimeStartDate,Date overtimeEndDate,
            String costCenter,Integer auditState,Date startAuditPassTime,Date endAuditPassTime,Integer businessType,
            String cancelOvertimeNumber, Page page) throws JsonException;

    /**
     * Returns nothing, so any file output has to be written to the given response.
     */
    void export(String projectId,String currentOrgId,String orgId,
                       Date overtimeStartDate,Date overtimeEndDate,
                       String costCenter,Integer auditState,Date startAuditPassTime,
                       Date endAuditPassTime,Integer businessType, String cancelOvertimeNumber,
                       HttpServletRequest request, HttpServletResponse response) throws JsonException;
}
