/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.domain.entity;

import java.util.List;

/**
 * A workflow config, found by its code: the BPMN process it starts, the ${var} template of the
 * instance name, whether the first task completes at start, and its listeners.
 */
public class BpmProcDefConfig {

    private String configCode;
    private String procDefKey;
    private String processTitle;
    private Boolean autoCompleteFirstTask;
    private List<BpmProcDefEvent> events;

    public String getConfigCode() {
        return configCode;
    }

    public void setConfigCode(String configCode) {
        this.configCode = configCode;
    }

    public String getProcDefKey() {
        return procDefKey;
    }

    public void setProcDefKey(String procDefKey) {
        this.procDefKey = procDefKey;
    }

    public String getProcessTitle() {
        return processTitle;
    }

    public void setProcessTitle(String processTitle) {
        this.processTitle = processTitle;
    }

    public Boolean getAutoCompleteFirstTask() {
        return autoCompleteFirstTask;
    }

    public void setAutoCompleteFirstTask(Boolean autoCompleteFirstTask) {
        this.autoCompleteFirstTask = autoCompleteFirstTask;
    }

    public List<BpmProcDefEvent> getEvents() {
        return events;
    }

    public void setEvents(List<BpmProcDefEvent> events) {
        this.events = events;
    }
}
