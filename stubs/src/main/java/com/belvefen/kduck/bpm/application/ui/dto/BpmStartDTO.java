/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.application.ui.dto;

import java.util.Map;

/**
 * The body of a process start: the workflow config's code, the business record's id and the
 * process variables.
 */
public class BpmStartDTO {

    private String processDefConfigCode;
    private String businessKey;
    private Map<String, Object> variables;

    public String getProcessDefConfigCode() {
        return processDefConfigCode;
    }

    public void setProcessDefConfigCode(String processDefConfigCode) {
        this.processDefConfigCode = processDefConfigCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Object> variables) {
        this.variables = variables;
    }
}
