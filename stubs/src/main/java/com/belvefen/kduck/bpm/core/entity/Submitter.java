/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.core.entity;

/**
 * Who completed a task, and for which organisation; kept with the task's comment.
 */
public class Submitter {

    private String submitterId;
    private String submitterName;
    private String submitterOrgId;
    private String submitterOrgName;
    private String submitScopeOrgId;
    private String submitScopeOrgName;

    /**
     * Fills this submitter from the signed-in user and returns it.
     */
    public Submitter valueOf(AuthenticatedUser user) {
        this.submitterId = user.getUserId();
        this.submitterName = user.getUserName();
        return this;
    }

    public String getSubmitterId() {
        return submitterId;
    }

    public void setSubmitterId(String submitterId) {
        this.submitterId = submitterId;
    }

    public String getSubmitterName() {
        return submitterName;
    }

    public void setSubmitterName(String submitterName) {
        this.submitterName = submitterName;
    }

    public String getSubmitterOrgId() {
        return submitterOrgId;
    }

    public void setSubmitterOrgId(String submitterOrgId) {
        this.submitterOrgId = submitterOrgId;
    }

    public String getSubmitterOrgName() {
        return submitterOrgName;
    }

    public void setSubmitterOrgName(String submitterOrgName) {
        this.submitterOrgName = submitterOrgName;
    }

    public String getSubmitScopeOrgId() {
        return submitScopeOrgId;
    }

    public void setSubmitScopeOrgId(String submitScopeOrgId) {
        this.submitScopeOrgId = submitScopeOrgId;
    }

    public String getSubmitScopeOrgName() {
        return submitScopeOrgName;
    }

    public void setSubmitScopeOrgName(String submitScopeOrgName) {
        this.submitScopeOrgName = submitScopeOrgName;
    }
}
