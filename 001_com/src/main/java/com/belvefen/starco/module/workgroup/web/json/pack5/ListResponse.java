/*
 * Carries one work group row to the list view; a no-argument constructor and one setter per field
 * let it be filled property by property, and getters expose each field. Fields copied from the
 * group keep its property names, while systemName and codeColor are filled separately, since they
 * come from the work system and the group code.
 */
package com.belvefen.starco.module.workgroup.web.json.pack5;

import java.util.Date;

/**
 * One row of the work group list: the group copied by property name from WorkGroup, plus the name
 * of its work system and the colour of its group code.
 */
public class ListResponse {

    private String groupId;

    private String groupName;

    private String englishGroupName;

    /**
     * The code is stored as given; its colour lives in codeColor, so changing one does not update
     * the other.
     */
    private String groupCode;

    private String codeColor;

    private String description;

    private String englishDescription;

    /**
     * systemId and systemName are plain fields with no check here that they belong to the same
     * work system.
     */
    private String systemId;

    private String systemName;

    private String orgId;

    /**
     * A java.util.Date, so it carries the time of day as well as the date; how it is rendered
     * depends on the serializer.
     */
    private Date createTime;

    private String createUserName;

    public ListResponse() {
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

    public void setEnglishGroupName(String englishGroupName) {
        this.englishGroupName = englishGroupName;
    }

    public String getEnglishGroupName() {
        return englishGroupName;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setCodeColor(String codeColor) {
        this.codeColor = codeColor;
    }

    public String getCodeColor() {
        return codeColor;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setEnglishDescription(String englishDescription) {
        this.englishDescription = englishDescription;
    }

    public String getEnglishDescription() {
        return englishDescription;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserName() {
        return createUserName;
    }
}
