/*
 * Carries the fields of a project-management update: project identity, user, flight number, type,
 * base manager and aircraft type. Every field is set and read through plain accessors. Only the
 * getters for projectId and projectName check for null, so these two act as required values while
 * the other seven may stay empty.
 */
package com.belvefen.starco.module.projectmanagement.web.model;

public class UpdateProjectManagementModel {

	private String projectId;
	
	private String projectName;
	
	private String userId;
	
	private String userName;
	
	private String flightNum;
	
	/**
	 * Boxed Integer, so it can stay null when no type is given; unboxing a null into an int would
	 * throw NullPointerException.
	 */
	private Integer projectType;
	
	private String baseManagerId;
	
	private String baseManagerName;
	
	private String aircraftType;

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * Throws RuntimeException when the id was never set. The setter accepts null, so a missing id
	 * fails at the first read, not when the model is filled.
	 */
	public String getProjectId() {
		if(projectId == null){
			throw new RuntimeException("projectId不能为null");
		}
		return projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * Same null check as getProjectId; a null name passes the setter and fails only here.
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

	/**
	 * This getter and all that follow return the field unchecked, so callers must handle null.
	 */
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
