/*
 * Holds one project row as plain properties with no logic, each setter storing its argument and
 * each getter returning it. ProjectManagementInfoResponse extends this class, so any property
 * added, removed or renamed here also changes the single-project details reply.
 */
package com.belvefen.starco.module.projectmanagement.web.json.pack4;

import java.util.Date;

/**
 * One row of the paged project list. The properties are named as ProjectManagement's, because
 * the proxy fills them with BeanUtils.copyProperties; projectType is 1 long-term, 2 maintenance.
 */
public class ListProjectManagementResponse {

    /**
     * Copying goes by property name, so a property here whose name no longer matches
     * ProjectManagement's is simply left null after the copy, with no error raised.
     */
    private String projectId;

    private String projectName;

    private String userId;

    private String userName;

    /**
     * Both dates are mutable Date objects held by reference: the getters return the same
     * instances, so a caller that alters one alters this row.
     */
    private Date createTime;

    private Date lastUpdateTime;

    private String flightNum;

    /**
     * The setter accepts any Integer, including null; values outside the two listed are kept as
     * given.
     */
    private Integer projectType;

    private String baseManagerId;

    /**
     * baseManagerName sits beside baseManagerId with nothing here tying the two together.
     */
    private String baseManagerName;

    private String aircraftType;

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

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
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
