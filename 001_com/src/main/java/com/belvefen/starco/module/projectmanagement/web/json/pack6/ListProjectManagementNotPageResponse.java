/*
 * Holds an unpaged project row as plain properties with no logic; unset fields read back null.
 */
package com.belvefen.starco.module.projectmanagement.web.json.pack6;

/**
 * One row of the unpaged project list: only the six fields the proxy sets.
 */
public class ListProjectManagementNotPageResponse {

    /**
     * This class does not extend ListProjectManagementResponse, so properties added to the paged
     * row do not appear here. Its six properties carry the same names and types as the matching
     * ones of that class.
     */
    private String projectId;

    private String projectName;

    private String userId;

    private String userName;

    private String flightNum;

    /**
     * Any Integer, including null, is stored as given.
     */
    private Integer projectType;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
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
}
