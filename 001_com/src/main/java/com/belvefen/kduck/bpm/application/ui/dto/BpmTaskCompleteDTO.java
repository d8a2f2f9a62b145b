/*
 * Replacement written for this project: the maker's framework is not available. It stands in
 * this module because it names a class of this module.
 */
package com.belvefen.kduck.bpm.application.ui.dto;

import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;

import java.util.HashMap;
import java.util.Map;

/**
 * The body of a task completion: the task, the approval comment and the variables to complete
 * with.
 */
public class BpmTaskCompleteDTO {

    private String taskId;
    private BpmTaskComment comment;
    private Map<String, Object> variables = new HashMap<>();

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public BpmTaskComment getComment() {
        return comment;
    }

    public void setComment(BpmTaskComment comment) {
        this.comment = comment;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Object> variables) {
        this.variables = variables == null ? new HashMap<>() : variables;
    }
}
