package com.belvefen.starco.module.bpm.web.json.pack2;

/**
 * One user of a role with one of the user's positions, offered as a next approver. Organisation
 * name and code stay null when the position's organisation is not found.
 */
public class ListNextApprovalUsersResponse {
    //用户ID
    private String userId;
    //姓名
    private String userName;
    //编号
    private String userCode;
    //机构ID
    private String orgId;
    //机构名称
    private String orgName;
    //机构编码
    private String orgCode;
    //岗位名称
    private String positionName;

    public ListNextApprovalUsersResponse() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserCode() {
        return this.userCode;
    }
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    public String getOrgId() {
        return this.orgId;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getOrgName() {
        return this.orgName;
    }
    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }
    public String getOrgCode() {
        return this.orgCode;
    }
    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
    public String getPositionName() {
        return this.positionName;
    }
}
