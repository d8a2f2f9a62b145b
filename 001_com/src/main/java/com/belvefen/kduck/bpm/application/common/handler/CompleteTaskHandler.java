/*
 * Replacement written for this project: the maker's framework is not available. It stands in
 * this module because it names a class of this module.
 */
package com.belvefen.kduck.bpm.application.common.handler;

import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;

import java.util.Map;

/**
 * Runs before a task of the workflows it supports is completed, lowest order first; it may add to
 * the variables the task completes with.
 */
public interface CompleteTaskHandler {

    boolean supports(String procDefConfigCode, String taskDefinitionKey);

    int orderStrategy();

    void execute(String taskId, BpmTaskComment taskComment, Map<String, Object> variables);
}
