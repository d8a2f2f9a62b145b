/*
 * Collects the input for changing an existing leave request. It carries the same leave, hour,
 * reason, group, post, auditor, organization, state, project and flag fields as AddModel, plus the
 * id of the record to change. It is a plain mutable bean: every field starts out null and nothing
 * is validated, so any check that the id is present or that the times and hours agree must happen
 * wherever this model is consumed.
 */
package com.belvefen.starco.module.workleave.web.model;

import java.util.Date;

public class UpdateModel{

    //请假id
    private String workLeaveId;
    //请假类型
    private String leaveType;
    //请假开始时间
    private Date leaveStartTime;
    //请假结束时间
    private Date leaveEndTime;
    //请假小时
    private Double leaveHours;
    //月份加班时长
    private Double monthOvertimeHours;
    //月份已经消除的时长
    private Double monthAlreadyFallsHours;
    //月份消除剩余的时长
    private Double monthFallsSurplusHours;
    //请假事由
    private String leaveReasons;
    //关联考勤机构id
    private String attGroupId;
    //申请人岗位id
    private String currentPost;
    //审核人id
    private String auditUserId;
    //审核人机构id
    private String currentOrgId;
    //请假状态
    private Integer auditState;

    //项目id
    private String projectNumber;

    //是否可在加班时长扣除固定时长
    private Integer isReduceRatedHour;

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    /**
     * The flag is a boxed Integer passed through untouched. Null and any other value survive here.
     */
    public Integer getIsReduceRatedHour() {
        return isReduceRatedHour;
    }

    public void setIsReduceRatedHour(Integer isReduceRatedHour) {
        this.isReduceRatedHour = isReduceRatedHour;
    }

    /**
     * Only this field tells the update which stored leave to target; it is null until set, and
     * nothing here rejects a missing id.
     */
    public void setWorkLeaveId(String workLeaveId){
        this.workLeaveId = workLeaveId;
    }

    public String getWorkLeaveId(){
        return this.workLeaveId;
    }

    public void setLeaveType(String leaveType){
        this.leaveType = leaveType;
    }

    public String getLeaveType(){
        return this.leaveType;
    }

    /**
     * As in AddModel, start and end are stored separately with no ordering check. An update that
     * sets only one of them keeps whatever the other field holds on this instance.
     */
    public void setLeaveStartTime(Date leaveStartTime){
        this.leaveStartTime = leaveStartTime;
    }

    public Date getLeaveStartTime(){
        return this.leaveStartTime;
    }

    public void setLeaveEndTime(Date leaveEndTime){
        this.leaveEndTime = leaveEndTime;
    }

    public Date getLeaveEndTime(){
        return this.leaveEndTime;
    }

    /**
     * The leave hours are independent of the two times and are not recalculated when either time
     * changes.
     */
    public void setLeaveHours(Double leaveHours){
        this.leaveHours = leaveHours;
    }

    public Double getLeaveHours(){
        return this.leaveHours;
    }

    /**
     * Overtime, already-offset and remaining hours are three separate values. Changing one here
     * does not adjust the others.
     */
    public void setMonthOvertimeHours(Double monthOvertimeHours){
        this.monthOvertimeHours = monthOvertimeHours;
    }

    public Double getMonthOvertimeHours(){
        return this.monthOvertimeHours;
    }

    public void setMonthAlreadyFallsHours(Double monthAlreadyFallsHours){
        this.monthAlreadyFallsHours = monthAlreadyFallsHours;
    }

    public Double getMonthAlreadyFallsHours(){
        return this.monthAlreadyFallsHours;
    }

    public void setMonthFallsSurplusHours(Double monthFallsSurplusHours){
        this.monthFallsSurplusHours = monthFallsSurplusHours;
    }

    public Double getMonthFallsSurplusHours(){
        return this.monthFallsSurplusHours;
    }

    public void setLeaveReasons(String leaveReasons){
        this.leaveReasons = leaveReasons;
    }

    public String getLeaveReasons(){
        return this.leaveReasons;
    }

    public void setAttGroupId(String attGroupId){
        this.attGroupId = attGroupId;
    }

    public String getAttGroupId(){
        return this.attGroupId;
    }

    public void setCurrentPost(String currentPost){
        this.currentPost = currentPost;
    }

    public String getCurrentPost(){
        return this.currentPost;
    }

    public void setAuditUserId(String auditUserId){
        this.auditUserId = auditUserId;
    }

    public String getAuditUserId(){
        return this.auditUserId;
    }

    public void setCurrentOrgId(String currentOrgId){
        this.currentOrgId = currentOrgId;
    }

    public String getCurrentOrgId(){
        return this.currentOrgId;
    }

    /**
     * A null audit state stays null here. Whether that means no change or a cleared state is not
     * decided in this model.
     */
    public void setAuditState(Integer auditState){
        this.auditState = auditState;
    }

    public Integer getAuditState(){
        return this.auditState;
    }

}
