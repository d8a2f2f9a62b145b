/*
 * Completion hook for tasks of the cancelleave process. supports matches that process code
 * whatever the task key is. execute copies the reviewer's approved flag from the task comment into
 * the process variables under "approved".
 */
package com.belvefen.starco.module.cancelleave.handler;

import com.belvefen.kduck.bpm.application.common.handler.CompleteTaskHandler;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class CancelLeaveHandler implements CompleteTaskHandler {
    @Override
    public boolean supports(String procDefConfigCode, String taskDefinitionKey) {
        boolean result = "cancelleave".equals(procDefConfigCode);
        return result;
    }

    @Override
    public int orderStrategy() {
        // Returns a fixed ordering value of 1 to the handler framework.
        return 1;
    }

    @Override
    public void execute(String taskId, BpmTaskComment taskComment, Map<String, Object> variables) {
        // Nothing is written when variables is null, and taskComment is read only in the non-null
        // branch.
        if(variables != null) {
            Boolean approved = taskComment.getApproved();
            variables.put("approved", approved);

        }
    }
}
