package com.belvefen.starco.module.workovertime.web.json.pack3;

/**
 * One broken warning-level limit rule of an overtime request. roleCode and roleName hold the rule's code
 * and name.
 */
public class WarningListData {
    //告警信息
    private String limitMessage;
    //规则编码
    private String roleCode;
    //规则名称
    private String roleName;

    public WarningListData() {
    }

    public WarningListData(String limitMessage, String roleCode, String roleName) {
        this.limitMessage = limitMessage;
        this.roleCode = roleCode;
        this.roleName = roleName;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }
    public String getLimitMessage() {
        return this.limitMessage;
    }
    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
    public String getRoleCode() {
        return this.roleCode;
    }
    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
    public String getRoleName() {
        return this.roleName;
    }
}
