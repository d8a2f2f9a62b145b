/*
 * The request model for changing a work group, copied into a WorkGroup by update. Only groupId is
 * required: its getter throws a RuntimeException when the field is null, so a missing ID fails
 * when the model is read, not when it is built. The other getters, unlike AddModel's, return null
 * freely, and there is no orgId.
 */
package com.belvefen.starco.module.workgroup.web.model;

import java.util.List;

/**
 *type=update
 */
public class UpdateModel {

    private String groupId;
    private String groupName;
    private String groupCode;
    private String description;
    private String systemId;
    private List<String> UserIds;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        // An empty string is not null and passes this check.
        if(this.groupId == null){
            throw new RuntimeException("groupId不能为null");
        }else{
            return groupId;
        }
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

    public void setUserIds(List<String> UserIds) {
        this.UserIds = UserIds;
    }

    public List<String> getUserIds() {
        return UserIds;
    }


}
