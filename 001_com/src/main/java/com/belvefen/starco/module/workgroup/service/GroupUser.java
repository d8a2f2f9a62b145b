/*
 * Holds one group-membership row (班组-人员) as a key-value map, with a typed getter and setter for
 * each column. Each accessor reads or writes the inherited ValueMap under a private key constant,
 * so the map itself is the only state. The map's content can come in whole through the Map
 * constructor or be filled field by field with the setters.
 */
package com.belvefen.starco.module.workgroup.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * <p>班组-人员关系表实体类</p>
 */
public class GroupUser extends ValueMap {

    /** 是 */
    public static final int IS_LEADER_YES = 1;

    /** 否 */
    public static final int IS_LEADER_NO = 0;

    /**
     * Map keys for each column; a getter sees a value only if it was stored under the same string,
     * whether through a setter or through the Map passed to the constructor.
     */
    private static final String GROUP_USER_ID = "groupUserId";

    private static final String USER_ID = "userId";

    private static final String IS_LEADER = "isLeader";

    private static final String GROUP_ID = "groupId";

    private static final String USER_NAME = "userName";

    private static final String USER_CODE = "userCode";

    private static final String ORG_ID = "orgId";
    private static final String ORG_CODE = "orgCode";
    private static final String ORG_NAME = "orgName";

    /**
     * Creates an empty row whose getters have no stored values until setters are called.
     */
    public GroupUser() {
    }

    /**
     * Wraps an existing column map, such as a query result row, so its entries become readable
     * through the typed getters below.
     */
    public GroupUser(Map<String, Object> values) {
        super(values);
    }

    public void setGroupUserId(String groupUserId){
        super.setValue(GROUP_USER_ID, groupUserId);
    }

    public String getGroupUserId(){
        return super.getValueAsString(GROUP_USER_ID);
    }

    public void setUserId(String userId){
        super.setValue(USER_ID, userId);
    }

    public String getUserId(){
        return super.getValueAsString(USER_ID);
    }

    /**
     * Leader flag, meant to hold IS_LEADER_YES (1) or IS_LEADER_NO (0); the setter accepts any
     * Integer, including null, and does not check the value.
     */
    public void setIsLeader(Integer isLeader){
        super.setValue(IS_LEADER, isLeader);
    }

    /**
     * Reads the flag back as an Integer, so a value written as 1 comes back as 1 and can be
     * compared with IS_LEADER_YES.
     */
    public Integer getIsLeader(){
        return super.getValueAsInteger(IS_LEADER);
    }

    public void setGroupId(String groupId){
        super.setValue(GROUP_ID, groupId);
    }

    public String getGroupId(){
        return super.getValueAsString(GROUP_ID);
    }
    public void setUserName(String userName){
        super.setValue(USER_NAME, userName);
    }
    public String getUserName(){
        return super.getValueAsString(USER_NAME);
    }
    public void setUserCode(String userCode){
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode(){
        return super.getValueAsString(USER_CODE);
    }
    public void setOrgCode(String orgCode){
        super.setValue(ORG_CODE, orgCode);
    }

    public String getOrgCode(){
        return super.getValueAsString(ORG_CODE);
    }
    public void setOrgName(String orgName){
        super.setValue(ORG_NAME, orgName);
    }

    public String getOrgName(){
        return super.getValueAsString(ORG_NAME);
    }
    public void setOrgId(String orgId){
        super.setValue(ORG_ID, orgId);
    }

    public String getOrgId(){
        return super.getValueAsString(ORG_ID);
    }
}
