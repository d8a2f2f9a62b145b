/*
 * Defines the contract the controller delegates to, with one method per endpoint. Both methods
 * take the same five optional filters and may signal errors with JsonException, and the export
 * also receives the servlet request and response.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.web;

import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workhoursabnormalinfo.web.json.pack1.ListWorkHoursAbnormalInfoResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WorkHoursAbnormalInfoControllerProxy {

    /**
     * The method returns the list entries that the controller wraps in a JsonObject. Any filter
     * may be null.
     */
    List<ListWorkHoursAbnormalInfoResponse> listWorkHoursAbnormalInfo(String queryPrInd, String queryEmp, String queryUserName,
                                                                      String queryOrgId, String queryUserId) throws JsonException;

    /**
     * The method produces its output through the supplied response instead of returning a value.
     */
    void exportWorkHoursAbnormalInfo(String queryPrInd, String queryEmp, String queryUserName,
                                     String queryOrgId, String queryUserId, HttpServletRequest request, HttpServletResponse response) throws JsonException;
}
