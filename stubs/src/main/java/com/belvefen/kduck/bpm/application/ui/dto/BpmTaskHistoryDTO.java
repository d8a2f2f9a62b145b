/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.application.ui.dto;

import org.flowable.task.api.history.HistoricTaskInstanceQuery;

/**
 * Filters of a task history: by process instance, by business key, finished tasks only. A filter
 * left null is not applied.
 */
public class BpmTaskHistoryDTO {

    private String instanceId;
    private String businessKey;
    private Boolean finished;

    /**
     * Applies the filters that are set to the given query and returns it.
     */
    public HistoricTaskInstanceQuery getQuery(HistoricTaskInstanceQuery query) {
        if (instanceId != null) {
            query.processInstanceId(instanceId);
        }
        if (businessKey != null) {
            query.processInstanceBusinessKey(businessKey);
        }
        if (Boolean.TRUE.equals(finished)) {
            query.finished();
        }
        return query;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }
}
