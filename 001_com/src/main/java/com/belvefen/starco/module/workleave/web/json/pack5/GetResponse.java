/*
 * Gathers everything about one leave record in a single mutable object: the applicant's identity
 * and organisation, the leave type and period, monthly hour balances, the audit outcome and the
 * project. Values come either all at once from the 25-argument constructor or one by one through
 * setters after the empty constructor, and the getters hand back exactly what was stored. Nothing
 * here derives one field from another, so leaveHours is not checked against the start and end
 * times and the hour balances are not checked against each other; any consistency depends on the
 * code that fills the object.
 */
package com.belvefen.starco.module.workleave.web.json.pack5;

import java.util.Date;

public class GetResponse {

	private String workLeaveId;//主键id

    private String userName;//姓名

    private String userCode;//用户code

    private String orgName;//组织名称

    private String postName;//岗位

    private String currentPost;//当前岗位

    private String leaveNumber;//请假单号

    /**
     * leaveType and leaveTypeName are stored independently; setting one does not update the other,
     * so a code and its name can disagree.
     */
    private String leaveType;//请假类型编码

    /**
     * Integer rather than boolean, so the constructor and setter accept any value or null, not
     * just the two codes listed, and nothing restricts them.
     */
    private Integer isReduceRatedHour;//是否扣减月剩余补休  0不是，1是

    private String leaveTypeName;//请假类型

    /**
     * The constructor and setters keep the caller's Date reference rather than a copy, and the
     * getters return that same reference, so changing the Date afterwards on either side changes
     * what this object reports.
     */
    private Date leaveStartTime;//开始时间

    private Date leaveEndTime;//结束时间

    /**
     * Boxed Double like the three monthly balances below; null means unset and throws
     * NullPointerException if unboxed into a double.
     */
    private Double leaveHours;//时长

    private Double monthOvertimeHours;//月剩余加班时长

    private Double monthAlreadyFallsHours;//月益已补休

    private Double monthFallsSurplusHours;//月剩余补休

    private String leaveReasons;//请假事由

    private String attGroupId;//考勤组id

    /**
     * auditUserId, auditUserName and auditUserOrgId are set independently; nothing ties the name
     * or organisation to the id.
     */
    private String auditUserId;//审核人id

    private String auditUserName;//审核人姓名

    /**
     * Same unchecked Integer style as isReduceRatedHour: codes outside the listed three, or null,
     * are stored as given.
     */
    private Integer auditState;//审核状态 0驳回 ，1待审核，2通过

    private String auditUserOrgId;//审核人组织ID

    /**
     * Stored apart from userCode and userName; nothing links the three.
     */
    private String applyUserId;//申请人id
    
    private String projectNumber;//项目编号

    private String projectName;//项目名称

	/**
	 * Leaves every field null; the object is then filled through the setters.
	 */
	public GetResponse(){}

	/**
	 * Assigns the 25 arguments to fields of the same name in declaration order. Long runs of
	 * String parameters mean two swapped arguments of the same type compile without complaint and
	 * land in the wrong fields, so argument positions must match the field list when calling it.
	 */
	public GetResponse(String workLeaveId, String userName, String userCode, String orgName, String postName, String currentPost, String leaveNumber, String leaveType, Integer isReduceRatedHour, String leaveTypeName, Date leaveStartTime, Date leaveEndTime, Double leaveHours, Double monthOvertimeHours, Double monthAlreadyFallsHours, Double monthFallsSurplusHours, String leaveReasons, String attGroupId, String auditUserId, String auditUserName, Integer auditState, String auditUserOrgId, String applyUserId, String projectNumber, String projectName){
		this.workLeaveId = workLeaveId;
		this.userName = userName;
		this.userCode = userCode;
		this.orgName = orgName;
		this.postName = postName;
		this.currentPost = currentPost;
		this.leaveNumber = leaveNumber;
		this.leaveType = leaveType;
		this.isReduceRatedHour = isReduceRatedHour;
		this.leaveTypeName = leaveTypeName;
		this.leaveStartTime = leaveStartTime;
		this.leaveEndTime = leaveEndTime;
		this.leaveHours = leaveHours;
		this.monthOvertimeHours = monthOvertimeHours;
		this.monthAlreadyFallsHours = monthAlreadyFallsHours;
		this.monthFallsSurplusHours = monthFallsSurplusHours;
		this.leaveReasons = leaveReasons;
		this.attGroupId = attGroupId;
		this.auditUserId = auditUserId;
		this.auditUserName = auditUserName;
		this.auditState = auditState;
		this.auditUserOrgId = auditUserOrgId;
		this.applyUserId = applyUserId;
		this.projectNumber = projectNumber;
		this.projectName = projectName;
	}
	
	public void setWorkLeaveId(String workLeaveId) {
		 this.workLeaveId = workLeaveId ;
	}
	
	public String getWorkLeaveId() {
		return this.workLeaveId;
	}		
	public void setUserName(String userName) {
		 this.userName = userName ;
	}
	
	public String getUserName() {
		return this.userName;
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
	public void setLeaveNumber(String leaveNumber) {
		 this.leaveNumber = leaveNumber ;
	}
	
	public String getLeaveNumber() {
		return this.leaveNumber;
	}		
	public void setLeaveType(String leaveType) {
		 this.leaveType = leaveType ;
	}
	
	public String getLeaveType() {
		return this.leaveType;
	}		
	public void setIsReduceRatedHour(Integer isReduceRatedHour) {
		 this.isReduceRatedHour = isReduceRatedHour ;
	}
	
	public Integer getIsReduceRatedHour() {
		return this.isReduceRatedHour;
	}		
	public void setLeaveTypeName(String leaveTypeName) {
		 this.leaveTypeName = leaveTypeName ;
	}
	
	public String getLeaveTypeName() {
		return this.leaveTypeName;
	}		
	public void setLeaveStartTime(Date leaveStartTime) {
		 this.leaveStartTime = leaveStartTime ;
	}
	
	public Date getLeaveStartTime() {
		return this.leaveStartTime;
	}		
	public void setLeaveEndTime(Date leaveEndTime) {
		 this.leaveEndTime = leaveEndTime ;
	}
	
	public Date getLeaveEndTime() {
		return this.leaveEndTime;
	}		
	public void setLeaveHours(Double leaveHours) {
		 this.leaveHours = leaveHours ;
	}
	
	public Double getLeaveHours() {
		return this.leaveHours;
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
	public void setLeaveReasons(String leaveReasons) {
		 this.leaveReasons = leaveReasons ;
	}
	
	public String getLeaveReasons() {
		return this.leaveReasons;
	}		
	public void setAttGroupId(String attGroupId) {
		 this.attGroupId = attGroupId ;
	}
	
	public String getAttGroupId() {
		return this.attGroupId;
	}		
	public void setAuditUserId(String auditUserId) {
		 this.auditUserId = auditUserId ;
	}
	
	public String getAuditUserId() {
		return this.auditUserId;
	}		
	public void setAuditUserName(String auditUserName) {
		 this.auditUserName = auditUserName ;
	}
	
	public String getAuditUserName() {
		return this.auditUserName;
	}		
	public void setAuditState(Integer auditState) {
		 this.auditState = auditState ;
	}
	
	public Integer getAuditState() {
		return this.auditState;
	}		
	public void setAuditUserOrgId(String auditUserOrgId) {
		 this.auditUserOrgId = auditUserOrgId ;
	}
	
	public String getAuditUserOrgId() {
		return this.auditUserOrgId;
	}		
	public void setApplyUserId(String applyUserId) {
		 this.applyUserId = applyUserId ;
	}
	
	public String getApplyUserId() {
		return this.applyUserId;
	}
	public void setProjectNumber(String projectNumber) {
		 this.projectNumber = projectNumber ;
	}
	
	public String getProjectNumber() {
		return this.projectNumber;
	}
	public void setProjectName(String projectName) {
		 this.projectName = projectName ;
	}
	
	public String getProjectName() {
		return this.projectName;
	}
}
