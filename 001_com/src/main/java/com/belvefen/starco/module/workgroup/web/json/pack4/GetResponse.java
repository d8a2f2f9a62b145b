/*
 * The response body for a single work group: its ID, name, code, description and system, plus the
 * member list as GroupUsersData. get fills it from a WorkGroup with BeanUtils.copyProperties,
 * which depends on these setter names matching the group's getters, then sets groupUsers
 * separately. It is a plain mutable holder with no validation, and the all-args constructor stores
 * the list reference it is given.
 */
package com.belvefen.starco.module.workgroup.web.json.pack4;

import java.util.List;

/**
 *type=get
 */
public class GetResponse {

    private String groupId;
    private String groupName;
    private String groupCode;
    private String description;
    private String systemId;
    /**
     * Filled by get with one entry per group member; get sets an empty list rather than null when
     * the group has no members.
     */
    private List<GroupUsersData> groupUsers;

    public GetResponse() {
    }

    public GetResponse(String groupId, String groupName, String groupCode, String description, String systemId, List<GroupUsersData> groupUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.description = description;
        this.systemId = systemId;
        this.groupUsers = groupUsers;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setGroupUsers(List<GroupUsersData> groupUsers) {
        this.groupUsers = groupUsers;
    }

    public List<GroupUsersData> getGroupUsers() {
        return groupUsers;
    }

}
