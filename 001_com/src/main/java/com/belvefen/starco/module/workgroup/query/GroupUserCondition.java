/*
 * Typed view over a ValueMap of filter values: each setter stores a value under one of the key
 * constants, and each getter reads it back through the ValueMap conversion helpers. GroupUserQuery
 * names four of these constants (GROUP_ID, USER_ID, USER_IDS, GROUP_IDS) as the parameter keys for
 * its WHERE conditions, so a value only filters that query if it sits under the same key.
 */
package com.belvefen.starco.module.workgroup.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class GroupUserCondition extends ValueMap {

    /**
    * 分组标识
    */
    public static final String GROUP_ID = "groupId";
    /**
    * 用户标识
    */
    public static final String USER_ID = "userId";
    /**
    * 用户标识列表
    */
    public static final String USER_IDS = "userIds";
    /**
    * 分组标识列表
    */
    public static final String GROUP_IDS = "groupIds";
    /**
    * 用户姓名
    */
    public static final String USER_NAME = "userName";
    /**
    * 用户账号
    */
    public static final String USER_CODE = "userCode";

    public GroupUserCondition() {
        super();
    }

    /**
     * Wraps an existing map, so entries already stored under these key names become readable
     * through the typed getters.
     */
    public GroupUserCondition(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void setGroupId(String groupId){
        super.setValue(GROUP_ID, groupId);
    }

    public String getGroupId(){
        return super.getValueAsString(GROUP_ID);
    }

    public void setUserId(String userId){
        super.setValue(USER_ID, userId);
    }

    public String getUserId(){
        return super.getValueAsString(USER_ID);
    }

    /**
     * The array is stored as a single value under USER_IDS; the getter reads it back with
     * getValueAsArray typed to String.
     */
    public void setUserIds(String[] userIds){
        super.setValue(USER_IDS, userIds);
    }

    /**
     * Feeds the IN condition on groupUser.USER_ID in GroupUserQuery, so several users can be
     * matched in one call.
     */
    public String[] getUserIds(){
        return super.getValueAsArray(USER_IDS, String.class);
    }

    public void setGroupIds(String[] groupIds){
        super.setValue(GROUP_IDS, groupIds);
    }

    /**
     * Feeds the IN condition on groupUser.GROUP_ID. It is ANDed with the single-value GROUP_ID
     * equality when both are set.
     */
    public String[] getGroupIds(){
        return super.getValueAsArray(GROUP_IDS, String.class);
    }

    public void setUserName(String userName){
        super.setValue(USER_NAME, userName);
    }

    /**
     * Stored and read like the other keys, though GroupUserQuery binds no condition to USER_NAME
     * or USER_CODE.
     */
    public String getUserName(){
        return super.getValueAsString(USER_NAME);
    }

    public void setUserCode(String userCode){
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode(){
        return super.getValueAsString(USER_CODE);
    }
}
