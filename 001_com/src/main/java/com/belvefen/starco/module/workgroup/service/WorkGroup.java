/*
 * Holds one work-group master record (班组主表) as a key-value map, with typed accessors over it and a
 * separate in-memory list of its member rows. Column values live in the inherited ValueMap under
 * the public key constants. The member list is a plain Java field, so copying or wrapping a map
 * with the constructors brings over columns only, not members. Service code can fill the columns
 * from a stored row and then attach GroupUser rows through setGroupUsers.
 */
package com.belvefen.starco.module.workgroup.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>班组主表实体类</p>
 */
public class WorkGroup extends ValueMap {

    /** 是 */
    public static final int IS_ENABLE_YES = 1;

    /** 否 */
    public static final int IS_ENABLE_NO = 0;

    /**
     * The keys are public, unlike those in GroupUser, so code outside this class can read or write
     * these columns on the map directly by name.
     */
    public static final String GROUP_ID = "groupId";

    public static final String GROUP_NAME = "groupName";

    public static final String ENGLISH_GROUP_NAME = "englishGroupName";

    public static final String GROUP_CODE = "groupCode";

    public static final String DESCRIPTION = "description";

    public static final String ENGLISH_DESCRIPTION = "englishDescription";

    public static final String IS_ENABLE = "isEnable";

    public static final String CREATE_TIME = "createTime";

    public static final String CREATE_USER_ID = "createUserId";

    public static final String CREATE_USER_NAME = "createUserName";

    public static final String LAST_MODIFY_TIME = "lastModifyTime";

    public static final String LAST_MODIFY_USER_ID = "lastModifyUserId";

    public static final String LAST_MODIFY_USER_NAME = "lastModifyUserName";

    public static final String SYSTEM_ID = "systemId";

    public static final String ORG_ID = "orgId";

    /**
     * Member rows live outside the map, so map operations such as putAll do not see or carry them.
     * The field starts as an empty list, so getGroupUsers returns an empty list, not null, until
     * setGroupUsers is called.
     */
    private List<GroupUser> groupUsers = new ArrayList<>();

    public List<GroupUser> getGroupUsers() {
        return groupUsers;
    }

    /**
     * Replaces the stored reference with the given list rather than adding its items; passing null
     * makes getGroupUsers return null afterwards.
     */
    public void setGroupUsers(List<GroupUser> groupUsers) {
        this.groupUsers = groupUsers;
    }

    /**
     * Creates an empty record with no column values and an empty member list.
     */
    public WorkGroup() {
    }

    /**
     * Copies every entry of another ValueMap into this one; a null argument is skipped, giving an
     * empty record instead of an exception. Only map entries are copied, so if the argument is
     * itself a WorkGroup its member list is not carried over.
     */
    public WorkGroup(ValueMap valueMap) {
        if(null != valueMap){
            super.putAll(valueMap);
        }
    }

    /**
     * Takes a raw, untyped Map and hands it to the ValueMap constructor, so keys are expected to
     * be the column names above.
     */
    public WorkGroup(Map values) {
        super(values);
    }

    public void setGroupId(String groupId){
        super.setValue(GROUP_ID, groupId);
    }

    public String getGroupId(){
        return super.getValueAsString(GROUP_ID);
    }

    public void setGroupName(String groupName){
        super.setValue(GROUP_NAME, groupName);
    }

    public String getGroupName(){
        return super.getValueAsString(GROUP_NAME);
    }

    public void setEnglishGroupName(String englishGroupName){
        super.setValue(ENGLISH_GROUP_NAME, englishGroupName);
    }

    public String getEnglishGroupName(){
        return super.getValueAsString(ENGLISH_GROUP_NAME);
    }

    public void setGroupCode(String groupCode){
        super.setValue(GROUP_CODE, groupCode);
    }

    public String getGroupCode(){
        return super.getValueAsString(GROUP_CODE);
    }

    public void setDescription(String description){
        super.setValue(DESCRIPTION, description);
    }

    public String getDescription(){
        return super.getValueAsString(DESCRIPTION);
    }

    public void setEnglishDescription(String englishDescription){
        super.setValue(ENGLISH_DESCRIPTION, englishDescription);
    }

    public String getEnglishDescription(){
        return super.getValueAsString(ENGLISH_DESCRIPTION);
    }

    /**
     * Enabled flag, meant to hold IS_ENABLE_YES (1) or IS_ENABLE_NO (0); any Integer, including
     * null, is stored unchecked.
     */
    public void setIsEnable(Integer isEnable){
        super.setValue(IS_ENABLE, isEnable);
    }

    public Integer getIsEnable(){
        return super.getValueAsInteger(IS_ENABLE);
    }

    /**
     * Creation and last-modify times are stored as Date objects and read back through
     * getValueAsDate.
     */
    public void setCreateTime(Date createTime){
        super.setValue(CREATE_TIME, createTime);
    }

    public Date getCreateTime(){
        return super.getValueAsDate(CREATE_TIME);
    }

    public void setCreateUserId(String createUserId){
        super.setValue(CREATE_USER_ID, createUserId);
    }

    public String getCreateUserId(){
        return super.getValueAsString(CREATE_USER_ID);
    }

    public void setCreateUserName(String createUserName){
        super.setValue(CREATE_USER_NAME, createUserName);
    }

    public String getCreateUserName(){
        return super.getValueAsString(CREATE_USER_NAME);
    }

    public void setLastModifyTime(Date lastModifyTime){
        super.setValue(LAST_MODIFY_TIME, lastModifyTime);
    }

    public Date getLastModifyTime(){
        return super.getValueAsDate(LAST_MODIFY_TIME);
    }

    public void setLastModifyUserId(String lastModifyUserId){
        super.setValue(LAST_MODIFY_USER_ID, lastModifyUserId);
    }

    public String getLastModifyUserId(){
        return super.getValueAsString(LAST_MODIFY_USER_ID);
    }

    public void setLastModifyUserName(String lastModifyUserName){
        super.setValue(LAST_MODIFY_USER_NAME, lastModifyUserName);
    }

    public String getLastModifyUserName(){
        return super.getValueAsString(LAST_MODIFY_USER_NAME);
    }

    /**
     * System id; the controller's API docs label this field 班制id.
     */
    public void setSystemId(String systemId){
        super.setValue(SYSTEM_ID, systemId);
    }

    public String getSystemId(){
        return super.getValueAsString(SYSTEM_ID);
    }

    /**
     * Organization id; the controller's API docs label it 车间id or 组织id, depending on the endpoint.
     */
    public void setOrgId(String orgId){
        super.setValue(ORG_ID, orgId);
    }

    public String getOrgId(){
        return super.getValueAsString(ORG_ID);
    }
}
