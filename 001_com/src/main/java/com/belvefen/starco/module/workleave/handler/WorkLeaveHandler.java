/*
 * Completion hook for the workleave process that copies the comment's approval flag into the
 * process variables under "approved", the key the listeners in this package read to branch.
 */
package com.belvefen.starco.module.workleave.handler;

import com.belvefen.kduck.bpm.application.common.handler.CompleteTaskHandler;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkLeaveHandler implements CompleteTaskHandler {
    @Override
    public boolean supports(String procDefConfigCode ,String taskDefinitionKey) {
        // Only the process config code is checked and the task key is ignored, so every task of
        // the workleave process goes through execute.
        return "workleave".equals(procDefConfigCode);
    }

    @Override
    public int orderStrategy() {
        return 1;
    }

    @Override
    public void execute(String taskId, BpmTaskComment taskComment,Map<String, Object> variables) {
        // With no variable map nothing is written, and a null approval flag is stored as null.
        if(variables != null){
            Boolean approved = taskComment.getApproved();
            variables.put("approved",approved);
        }
    }
}
