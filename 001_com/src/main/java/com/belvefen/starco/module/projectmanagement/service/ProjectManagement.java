/*
 * Represents one project record as a value map: each setter stores its value under a fixed string
 * key in the inherited ValueMap, and each getter reads that key back through a typed accessor. A
 * field is present only once something has set it or the map constructor supplied it. These keys
 * are the link to the query code, which refers to the same names, such as projectName and
 * projectType, when filtering. Project type is an integer with two defined values, and flight
 * numbers are kept as one comma-separated string.
 */
package com.belvefen.starco.module.projectmanagement.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class ProjectManagement extends ValueMap {

    /**
     * 新机型调试
     */
    public static final int PROJECT_TYPE_LONG=1;
    /**
     * 维护
     */
    public static final int PROJECT_TYPE_MAINTAIN=2;

    /**
     * The private keys are reachable only through the accessors below, while the public ones can
     * be used directly by other code as map keys.
     */
    private static final String PROJECT_ID = "projectId";
    private static final String PROJECT_NAME = "projectName";
    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String CREATE_TIME = "createTime";
    private static final String LAST_UPDATE_TIME = "lastUpdateTime";
    /** 机号 多个机号用逗号隔开**/
    public static final String FLIGHT_NUM = "flightNum";
    /** 项目类型 新机型调试，维护**/
    public static final String PROJECT_TYPE = "projectType";
    /** 基地负责人id **/
    public static final String BASE_MANAGER_ID = "baseManagerId";
    /** 基地负责人名称 **/
    public static final String BASE_MANAGER_NAME = "baseManagerName";
    /** 机型 A321 A330**/
    public static final String AIRCRAFT_TYPE = "aircraftType";

    public ProjectManagement() {
    }

    /**
     * Wraps an existing map, letting a record be built from any map whose keys match the constants
     * here.
     */
    public ProjectManagement(Map<String, Object> param) {
        super(param);
    }

    public void setProjectId(String projectId) {
        super.setValue(PROJECT_ID, projectId);
    }

    public String getProjectId() {
        return super.getValueAsString(PROJECT_ID);
    }

    public void setProjectName(String projectName) {
        super.setValue(PROJECT_NAME, projectName);
    }

    public String getProjectName() {
        return super.getValueAsString(PROJECT_NAME);
    }

    public void setCreateTime(Date createTime) {
        super.setValue(CREATE_TIME, createTime);
    }

    public Date getCreateTime() {
        return super.getValueAsDate(CREATE_TIME);
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        super.setValue(LAST_UPDATE_TIME, lastUpdateTime);
    }

    public Date getLastUpdateTime() {
        return super.getValueAsDate(LAST_UPDATE_TIME);
    }

    public void setUserId(String userId){
        super.setValue(USER_ID, userId);
    }
    public String getUserId(){
        return super.getValueAsString(USER_ID);
    }

    public void setUserName(String userName){
        super.setValue(USER_NAME, userName);
    }
    public String getUserName(){
        return super.getValueAsString(USER_NAME);
    }

    public void setFlightNum(String flightNum) { super.setValue(FLIGHT_NUM, flightNum);}
    public String getFlightNum() { return super.getValueAsString(FLIGHT_NUM); }

    /**
     * Stored as an Integer, so null is possible; compare it against PROJECT_TYPE_LONG or
     * PROJECT_TYPE_MAINTAIN.
     */
    public void setProjectType(Integer projectType) { super.setValue(PROJECT_TYPE, projectType);}
    public Integer getProjectType() { return super.getValueAsInteger(PROJECT_TYPE); }

    public void setBaseManagerId(String baseManagerId) { super.setValue(BASE_MANAGER_ID, baseManagerId);}
    public String getBaseManagerId() { return super.getValueAsString(BASE_MANAGER_ID); }

    public void setBaseManagerName(String baseManagerName) { super.setValue(BASE_MANAGER_NAME, baseManagerName);}
    public String getBaseManagerName() { return super.getValueAsString(BASE_MANAGER_NAME); }

    public void setAircraftType(String aircraftType) { super.setValue(AIRCRAFT_TYPE, aircraftType);}
    public String getAircraftType() { return super.getValueAsString(AIRCRAFT_TYPE);}
}
