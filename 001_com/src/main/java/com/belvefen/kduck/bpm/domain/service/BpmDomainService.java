/*
 * Replacement written for this project: the maker's framework is not available. It stands in
 * this module because it names a class of this module.
 */
package com.belvefen.kduck.bpm.domain.service;

import com.belvefen.kduck.bpm.domain.assembler.BpmEntityAssembler;
import com.belvefen.kduck.bpm.domain.assembler.BpmEntityAssemblerImpl;
import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.bpm.domain.entity.BpmTaskComment;
import com.belvefen.kduck.service.Page;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.flowable.common.engine.api.query.Query;
import org.flowable.engine.HistoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.task.api.TaskQuery;
import org.flowable.task.api.history.HistoricTaskInstanceQuery;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * The workflow engine's tasks and process instances: queries, paged lists, start and completion.
 */
@Service
public class BpmDomainService {

    private final RuntimeService runtimeService;
    private final TaskService taskService;
    private final HistoryService historyService;
    private final BpmEntityAssembler assembler = new BpmEntityAssemblerImpl();

    public BpmDomainService(RuntimeService runtimeService, TaskService taskService, HistoryService historyService) {
        this.runtimeService = runtimeService;
        this.taskService = taskService;
        this.historyService = historyService;
    }

    public TaskQuery taskQuery() {
        return taskService.createTaskQuery();
    }

    public HistoricTaskInstanceQuery historyTaskQuery() {
        return historyService.createHistoricTaskInstanceQuery();
    }

    /**
     * The open tasks of the query; with a page, only that page, and the page gets the total.
     */
    public List<BpmTask> listTodoTask(TaskQuery query, Page page) {
        return list(query, page).stream().map(assembler::taskToBpmTask).collect(Collectors.toList());
    }

    /**
     * The tasks, open or finished, of the query; with a page, only that page, and the page gets
     * the total.
     */
    public List<BpmTask> listHistoryTask(HistoricTaskInstanceQuery query, Page page) {
        return list(query, page).stream().map(assembler::historicTaskToBpmTask).collect(Collectors.toList());
    }

    private static <T> List<T> list(Query<?, T> query, Page page) {
        if (page == null) {
            return query.list();
        }
        page.setCount(query.count());
        return query.listPage(page.getFirstResult(), page.getPageSize());
    }

    public String startProcessInstance(String processDefKey, String businessKey, Map<String, Object> variables,
                                       Map<String, Object> transientVariables) {
        return runtimeService.createProcessInstanceBuilder().processDefinitionKey(processDefKey).businessKey(businessKey)
                .variables(variables).transientVariables(transientVariables).start().getId();
    }

    public void setProcessInstanceName(String processInstanceId, String name) {
        runtimeService.setProcessInstanceName(processInstanceId, name);
    }

    /**
     * Completes the task; the task variables stay with the task, the others go to the process
     * (the transient ones only while it moves on).
     */
    public void complete(String taskId, Map<String, Object> procVariables, Map<String, Object> transientVariables,
                         Map<String, Object> taskVariables) {
        if (!CollectionUtils.isEmpty(taskVariables)) {
            taskService.setVariablesLocal(taskId, taskVariables);
        }
        taskService.complete(taskId, procVariables, transientVariables);
    }

    /**
     * Completes the task with the comment (submitter, approved, comment) kept among its task
     * variables.
     */
    public void completeWithComment(String taskId, BpmTaskComment taskComment, Map<String, Object> procVariables,
                                    Map<String, Object> transientVariables, Map<String, Object> taskVariables) {
        complete(taskId, procVariables, transientVariables, taskComment.formatVariables(taskVariables));
    }
}
