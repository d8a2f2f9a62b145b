/*
 * Holds one person's organisation, post, role and three monthly hour figures as mutable
 * properties. They are filled either in one call to the all-argument constructor or field by field
 * through the setters after the empty constructor. No method computes or checks anything, so every
 * getter returns exactly what was last stored, including null.
 */
package com.belvefen.starco.module.workleave.web.json.pack1;

public class PerAddResponse {

	private String userCode;//用户code

    private String orgName;//组织名称

    private String postName;//岗位

    private String currentPost;//当前岗位

    /**
     * The three hour fields are boxed Double, so a value never set reads back as null rather than
     * 0.0, and unboxing it into a primitive double throws NullPointerException.
     */
    private Double monthOvertimeHours;//月剩余加班时长

    private Double monthAlreadyFallsHours;//月益已补休

    private Double monthFallsSurplusHours;//月剩余补休
    
    private String userName;  // 姓名
    
    private String roleCode; //角色编码
    
	public PerAddResponse() {
		
	}

	/**
	 * Assigns the arguments to the fields in declaration order; several neighbouring parameters
	 * share a type, so swapping two of them still compiles and silently stores them in the wrong
	 * fields.
	 */
	public PerAddResponse(String userCode, String orgName, String postName, String currentPost, Double monthOvertimeHours,
			Double monthAlreadyFallsHours, Double monthFallsSurplusHours, String userName, String roleCode) {
		this.userCode = userCode;
		this.orgName = orgName;
		this.postName = postName;
		this.currentPost = currentPost;
		this.monthOvertimeHours = monthOvertimeHours;
		this.monthAlreadyFallsHours = monthAlreadyFallsHours;
		this.monthFallsSurplusHours = monthFallsSurplusHours;
		this.userName = userName;
		this.roleCode = roleCode;
	}
	
	public void setUserCode(String userCode) {
		 this.userCode = userCode ;
	}
	
	public String getUserCode() {
		return this.userCode;
	}		
	public void setOrgName(String orgName) {
		 this.orgName = orgName ;
	}
	
	public String getOrgName() {
		return this.orgName;
	}		
	public void setPostName(String postName) {
		 this.postName = postName ;
	}
	
	public String getPostName() {
		return this.postName;
	}		
	public void setCurrentPost(String currentPost) {
		 this.currentPost = currentPost ;
	}
	
	public String getCurrentPost() {
		return this.currentPost;
	}		
	public void setMonthOvertimeHours(Double monthOvertimeHours) {
		 this.monthOvertimeHours = monthOvertimeHours ;
	}
	
	public Double getMonthOvertimeHours() {
		return this.monthOvertimeHours;
	}		
	public void setMonthAlreadyFallsHours(Double monthAlreadyFallsHours) {
		 this.monthAlreadyFallsHours = monthAlreadyFallsHours ;
	}
	
	public Double getMonthAlreadyFallsHours() {
		return this.monthAlreadyFallsHours;
	}		
	public void setMonthFallsSurplusHours(Double monthFallsSurplusHours) {
		 this.monthFallsSurplusHours = monthFallsSurplusHours ;
	}
	
	public Double getMonthFallsSurplusHours() {
		return this.monthFallsSurplusHours;
	}	
	public void setUserName(String userName) {
		 this.userName = userName ;
	}
	
	public String getUserName() {
		return this.userName;
	}
	public void setRoleCode(String roleCode) {
		 this.roleCode = roleCode ;
	}
	
	public String getRoleCode() {
		return this.roleCode;
	}	
}
