/*
 * Replacement written for this project: the maker's framework is not available. It stands in
 * this module because it names a class of this module.
 */
package com.belvefen.kduck.bpm.application.service;

import com.belvefen.kduck.bpm.application.ui.dto.BpmTaskHistoryDTO;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;
import com.belvefen.kduck.service.Page;

import java.util.List;
import java.util.Map;

/**
 * Starts workflows by config code, completes tasks with a comment and lists open and finished
 * tasks.
 */
public interface BpmApplicationService {

    String startProcessInstanceByConfigCode(String processDefConfigCode, String businessKey, Map<String, Object> variables,
                                            Map<String, Object> transientVariables);

    void completeWithComment(String taskId, BpmTaskComment taskComment, Map<String, Object> procVariables,
                             Map<String, Object> transientVariables, Map<String, Object> taskVariables);

    List<BpmTask> listTodoTask(String instanceId);

    List<BpmTask> listTodoTask(String processDefConfigCode, String assignee, String[] businessKeys, Page page);

    List<BpmTask> listHistoryTask(BpmTaskHistoryDTO historyDTO, Page page);

    List<BpmTask> listHistoryTask(String businessKey);
}
