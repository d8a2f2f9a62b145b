package com.belvefen.starco.module.workovertime.web.json.pack6;

/**
 * The applicant's data shown before an overtime request is filled in. roleCode is set only for
 * machinists and foremen, whose approver is picked from that role.
 */
public class PerAddResponse {
    //用户编号
    private String userCode;
    //姓名
    private String userName;
    //当前申请岗位
    private String currentApplyPost;
    //角色编码
    private String roleCode;

    public PerAddResponse() {
    }

    public PerAddResponse(String userCode, String userName, String currentApplyPost, String roleCode) {
        this.userCode = userCode;
        this.userName = userName;
        this.currentApplyPost = currentApplyPost;
        this.roleCode = roleCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserCode() {
        return this.userCode;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setCurrentApplyPost(String currentApplyPost) {
        this.currentApplyPost = currentApplyPost;
    }
    public String getCurrentApplyPost() {
        return this.currentApplyPost;
    }
    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
    public String getRoleCode() {
        return this.roleCode;
    }
}
