/*
 * Builds a Flowable task query for tasks where the user is a candidate or the assignee. It then
 * narrows the query with optional process-variable filters, sorts it newest first, and passes it
 * with the page to the domain service, which returns the matching tasks.
 */
package com.belvefen.starco.module.bpm.service.impl;

import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.bpm.domain.service.BpmDomainService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.starco.module.bpm.service.BpmCurrentService;

import java.util.List;

import org.flowable.task.api.TaskQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class BpmCurrentServiceImpl extends ValueMap implements BpmCurrentService {

    @Autowired
    private BpmDomainService bpmDomainService;

    @Override
    public List<BpmTask> listTodoTaskPage(String userId, Long startTime, Long endTime, String processDefConfigCode, String applyUserName, Page page) {
        TaskQuery taskQuery = bpmDomainService.taskQuery();
        // Task-local and process variables are loaded with each task, so callers can read fields
        // such as applyTime and businessKey without a second query.
        taskQuery.includeTaskLocalVariables().includeProcessVariables().taskCandidateOrAssigned(userId);
        if(StringUtils.hasText(applyUserName)) {
            // The name is wrapped in % so it matches anywhere in the value, ignoring case; a blank
            // or null name adds no filter.
            taskQuery.processVariableValueLikeIgnoreCase("applyUserName", "%" + applyUserName + "%");
        }
        if(StringUtils.hasText(processDefConfigCode)) {
            taskQuery.processVariableValueEquals("processDefConfigCode",processDefConfigCode);
        }
        // Both bounds are inclusive epoch milliseconds compared with the applyTime process
        // variable; either one may be null to leave that side open.
        if(startTime != null) {
            taskQuery.processVariableValueGreaterThanOrEqual("applyTime",startTime);
        }
        if(endTime != null) {
            taskQuery.processVariableValueLessThanOrEqual("applyTime",endTime);
        }
        taskQuery.orderByTaskCreateTime().desc();
        return bpmDomainService.listTodoTask(taskQuery,page);
    }
}
