/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.application.condition;

import org.flowable.task.api.TaskQuery;

/**
 * A condition on process variables that narrows a to-do query.
 */
public interface ProcessVariableCondition {

    void and(TaskQuery taskQuery);
}
