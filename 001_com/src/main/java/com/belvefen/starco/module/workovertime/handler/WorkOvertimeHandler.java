/*
 * Copies the approver's decision from a completed task's comment into the process variables under
 * the key approved, so later steps of an overtime process can read it.
 */
package com.belvefen.starco.module.workovertime.handler;

import com.belvefen.kduck.bpm.application.common.handler.CompleteTaskHandler;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;

import java.util.Map;

import org.springframework.stereotype.Component;

/***
 * Passes the approval result of a completed overtime task on to the process variables
 */
@Component
public class WorkOvertimeHandler implements CompleteTaskHandler {
    /**
     * Matches on the process configuration code alone; the task definition key is ignored, so
     * every task of that process is handled.
     */
    @Override
    public boolean supports(String procDefConfigCode, String taskDefinitionKey) {
        return "workovertime".equals(procDefConfigCode);
    }

    @Override
    public int orderStrategy() {
        return 1;
    }

    @Override
    public void execute(String taskId, BpmTaskComment taskComment, Map<String, Object> variables) {
        if (variables != null) {
            Boolean approved = taskComment.getApproved();
            variables.put("approved", approved);
        }
    }
}
