/*
 * The request model for creating a work group, read by add through BeanUtils.copyProperties and
 * getUserIds. The getters for groupName, systemId and orgId throw a RuntimeException instead of
 * returning null, so these required fields are enforced when they are read, not when they are set.
 * groupCode and description may stay null, and userIds is not checked here although add streams
 * it.
 */
package com.belvefen.starco.module.workgroup.web.model;

import java.util.List;

public class AddModel {

    private String groupName;
    private String groupCode;
    private String description;
    private String systemId;
    private List<String> UserIds;

    private String orgId;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        // Only null fails; reading is when the check runs, and an empty string still passes.
        if(this.groupName == null){
            throw new RuntimeException("groupName不能为null");
        }else{
            return groupName;
        }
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
        if(this.systemId == null){
            throw new RuntimeException("systemId不能为null");
        }else{
            return systemId;
        }
    }

    public void setUserIds(List<String> UserIds) {
        this.UserIds = UserIds;
    }

    public List<String> getUserIds() {
        return UserIds;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        if(this.orgId == null){
            throw new RuntimeException("orgId不能为null");
        }else{
            return orgId;
        }
    }
}
