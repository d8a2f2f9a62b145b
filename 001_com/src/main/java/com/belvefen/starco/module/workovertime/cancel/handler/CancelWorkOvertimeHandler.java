package com.belvefen.starco.module.workovertime.cancel.handler;

import com.belvefen.kduck.bpm.application.common.handler.CompleteTaskHandler;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Passes the approval result of a completed cancel-overtime task on to the process variables as
 * "approved", which the cancelworkovertime listeners unbox.
 */
@Component
public class CancelWorkOvertimeHandler implements CompleteTaskHandler {
    /**
     * Applies to every task of the "cancelworkovertime" process; the task key is not checked.
     */
    @Override
    public boolean supports(String procDefConfigCode, String taskDefinitionKey) {
        return "cancelworkovertime".equals(procDefConfigCode);
    }

    @Override
    public int orderStrategy() {
        return 1;
    }

    @Override
    public void execute(String taskId, BpmTaskComment taskComment, Map<String, Object> variables) {
        // Without a variables map nothing is passed on, and the comment is not read.
        if (variables != null) {
            Boolean approved = taskComment.getApproved();
            variables.put("approved", approved);
        }
    }
}
