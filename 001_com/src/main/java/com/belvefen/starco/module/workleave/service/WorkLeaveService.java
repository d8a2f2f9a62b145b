/*
 * Declares the operations on leave requests and their detail rows, exposed under the service name
 * workLeaveService. The two table name constants are what query code passes to look up entity
 * definitions, as WorkLeaveQuery does with the leave table.
 */
package com.belvefen.starco.module.workleave.service;

import com.belvefen.kduck.remote.annotation.ProxyService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workleave.query.LeaveDetailsCondition;
import com.belvefen.starco.module.workleave.query.WorkLeaveCondition;

import java.util.List;

@ProxyService (serviceName = "workLeaveService")
public interface WorkLeaveService {

    /**请假流水表*/
    String TABLE_WORK_LEAVE ="s_work_leave";
    /**请假流水表-明细表*/
    String TABLE_LEAVE_DETAILS ="s_leave_details";

    void addWorkLeave(WorkLeave workLeave);
    void updateWorkLeave(WorkLeave workLeave);
    // This is the only operation here declared with throws JsonException, so callers of deletion
    // must handle that exception.
    void deleteWorkLeave(String workLeaveId) throws JsonException;
    WorkLeave getWorkLeave(String workLeaveId);
    WorkLeave getByNumber(String leaveNumber);
    // The condition's keys are the ones WorkLeaveQuery turns into where clauses; the Page is
    // passed alongside them.
    List<WorkLeave> listWorkLeave(WorkLeaveCondition condition, Page page);

    // Takes a LeaveDetailsCondition, whose keys match the detail row's keys for leave type, leave
    // number and user id.
    List<LeaveDetails> listLeaveDetails(LeaveDetailsCondition leaveDetailsCondition);
    //生产请假明细
    List<LeaveDetails> generLeaveDetails(String  projectStaffId, Boolean submit);
    //获取当月请假时长
    Double getCurrentMonthLeaveHours(String  userId);
    //根据流水号取消请假
    void cancelLeave(String workLeaveId);
    // Removes one detail row by its id, the value held under the detailsId key of LeaveDetails.
    void deleteLeaveDetails(String detailsId);

    //查询请假台账
    List<WorkLeaveLibrary> listWorkLeaveLibrary(WorkLeaveLibrary workLeaveCondition, Page page);
}
