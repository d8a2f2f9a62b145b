package com.belvefen.starco.module.projectmanagement.web.model;

/**
 * Request model for adding a project; it has no projectId, the key is generated on insert.
 * projectName is required: its getter throws when the field is unset. All other getters may
 * return null.
 */
public class AddProjectManagementModel {

    private String projectName;

    private String userId;

    private String userName;

    private String flightNum;

    private Integer projectType;

    private String baseManagerId;

    private String baseManagerName;

    private String aircraftType;

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Throws RuntimeException instead of returning null, so copying a model without a name fails.
     */
    public String getProjectName() {
        if(projectName == null){
            throw new RuntimeException("projectName不能为null");
        }
        return projectName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setProjectType(Integer projectType) {
        this.projectType = projectType;
    }

    public Integer getProjectType() {
        return projectType;
    }

    public void setBaseManagerId(String baseManagerId) {
        this.baseManagerId = baseManagerId;
    }

    public String getBaseManagerId() {
        return baseManagerId;
    }

    public void setBaseManagerName(String baseManagerName) {
        this.baseManagerName = baseManagerName;
    }

    public String getBaseManagerName() {
        return baseManagerName;
    }

    public void setAircraftType(String aircraftType) {
        this.aircraftType = aircraftType;
    }

    public String getAircraftType() {
        return aircraftType;
    }

}
