/*
 * Plain data holder for one to-do item in a unified approval list. It holds who applied and when,
 * the approval category and its code, the to-do name and time, the business and task ids, the form
 * key, the employee number, the organisation and the project name. All twelve fields are strings,
 * including both times, so whoever fills the object does any date formatting. It can be built
 * empty and filled through setters, or filled in one step through the full constructor.
 */
package com.belvefen.starco.module.bpm.web.json.pack1;

public class BpmUnifiedToDoResponse {
    //申请人姓名
    private String applyUserName;
    //申请时间
    private String applyTime;
    //审批分类名称
    private String processDefConfigName;
    //流程编码
    private String processDefConfigCode;
    //待办名称
    private String todoName;
    //待办时间
    private String todoTime;
    //业务Id
    private String businessId;
    //待办任务ID
    private String taskId;
    //表单Key
    private String formKey;
    //员工编号
    private String applyUserNo;
    //机构名称
    private String orgName;

    /**
     * Project name has no label like the other fields; it is set last in the full constructor and
     * handled like the rest.
     */
    private String projectName;

    /**
     * Leaves every field null, so callers must set each value they need afterwards through the
     * setters.
     */
    public BpmUnifiedToDoResponse() {
    }

    /**
     * Arguments follow the field declaration order, and all twelve are strings, so swapping two of
     * them still compiles; for example, passing applyTime in the applyUserName slot goes unnoticed
     * until the data is read.
     */
    public BpmUnifiedToDoResponse(String applyUserName, String applyTime, String processDefConfigName, String processDefConfigCode, String todoName, String todoTime, String businessId, String taskId, String formKey, String applyUserNo, String orgName, String projectName) {
        this.applyUserName = applyUserName;
        this.applyTime = applyTime;
        this.processDefConfigName = processDefConfigName;
        this.processDefConfigCode = processDefConfigCode;
        this.todoName = todoName;
        this.todoTime = todoTime;
        this.businessId = businessId;
        this.taskId = taskId;
        this.formKey = formKey;
        this.applyUserNo = applyUserNo;
        this.orgName = orgName;
        this.projectName = projectName;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setProcessDefConfigName(String processDefConfigName) {
        this.processDefConfigName = processDefConfigName;
    }

    public String getProcessDefConfigName() {
        return processDefConfigName;
    }

    public void setProcessDefConfigCode(String processDefConfigCode) {
        this.processDefConfigCode = processDefConfigCode;
    }

    public String getProcessDefConfigCode() {
        return processDefConfigCode;
    }

    public void setTodoName(String todoName) {
        this.todoName = todoName;
    }

    public String getTodoName() {
        return todoName;
    }

    public void setTodoTime(String todoTime) {
        this.todoTime = todoTime;
    }

    public String getTodoTime() {
        return todoTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    public String getFormKey() {
        return formKey;
    }

    public void setApplyUserNo(String applyUserNo) {
        this.applyUserNo = applyUserNo;
    }

    public String getApplyUserNo() {
        return applyUserNo;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }
}
