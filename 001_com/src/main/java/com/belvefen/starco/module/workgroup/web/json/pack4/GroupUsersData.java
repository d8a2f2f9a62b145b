/*
 * Carries one group member to the client; every field starts null and is filled through its
 * setter, so a property the copy does not find stays null in the response. Setter and getter names
 * are what a by-name copy matches on, so renaming one drops that value without an error.
 */
package com.belvefen.starco.module.workgroup.web.json.pack4;

/**
 * One member of a work group, copied by property name from GroupUser, with the org it belongs to.
 */
public class GroupUsersData {

    private String groupUserId;

    private String groupId;

    private String userId;

    /**
     * Integer rather than int, so a member without a stored flag reads as null, not 0.
     */
    private Integer isLeader;

    private String userName;

    private String userCode;

    /**
     * The org fields sit beside the group fields, and nothing here ties orgId to orgCode or
     * orgName, so a caller has to set all three together.
     */
    private String orgId;

    private String orgCode;

    private String orgName;

    public GroupUsersData() {
    }

    public void setGroupUserId(String groupUserId) {
        this.groupUserId = groupUserId;
    }

    public String getGroupUserId() {
        return groupUserId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    public Integer getIsLeader() {
        return isLeader;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }
}
