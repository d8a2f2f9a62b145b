/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.scope.service;

/**
 * An organisation in a manager's scope: its id and name.
 */
public class ScopeOrgan {

    private String orgId;
    private String orgName;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
