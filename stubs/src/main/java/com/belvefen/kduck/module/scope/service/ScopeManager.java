/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.scope.service;

/**
 * A manager of an organisation's scope: its id, name and {@link ManagerType} name.
 */
public class ScopeManager {

    private String managerId;
    private String managerName;
    private String managerType;

    public String getManagerId() {
        return managerId;
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getManagerType() {
        return managerType;
    }

    public void setManagerType(String managerType) {
        this.managerType = managerType;
    }
}
