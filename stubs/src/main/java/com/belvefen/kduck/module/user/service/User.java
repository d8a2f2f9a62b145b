/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.user.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * A user: one row of the {@code k_user} table, plus the organisation attributes some queries join
 * in (orgId, orgCode, orgName).
 */
public class User extends ValueMap {

    /** Business user. */
    public static final Integer USER_TYPE_BIZ = 1;
    /** Administrator user. */
    public static final Integer USER_TYPE_ADMIN = 2;

    public static final String USER_ID = "userId";
    public static final String USER_CODE = "userCode";
    public static final String USER_NAME = "userName";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String GENDER = "gender";
    public static final String STATE = "state";
    public static final String USER_TYPE = "userType";
    public static final String DINGTALK_USER_ID = "dingtalkUserId";
    public static final String ORG_ID = "orgId";
    public static final String ORG_CODE = "orgCode";
    public static final String ORG_NAME = "orgName";
    public static final String IS_TEMPORARY = "isTemporary";
    public static final String COST_CENTER = "costCenter";
    public static final String BIRTHDAY = "birthday";
    public static final String ID_CARD_NUM = "idCardNum";
    public static final String NATIONALITY = "nationality";
    public static final String WORK_TYPE = "workType";

    public User() {
        super();
    }

    public User(Map<String, Object> map) {
        super(map);
    }

    public String getUserId() {
        return getValueAsString(USER_ID);
    }

    public void setUserId(String userId) {
        setValue(USER_ID, userId);
    }

    public String getUserCode() {
        return getValueAsString(USER_CODE);
    }

    public void setUserCode(String userCode) {
        setValue(USER_CODE, userCode);
    }

    public String getUserName() {
        return getValueAsString(USER_NAME);
    }

    public void setUserName(String userName) {
        setValue(USER_NAME, userName);
    }

    public String getPhone() {
        return getValueAsString(PHONE);
    }

    public void setPhone(String phone) {
        setValue(PHONE, phone);
    }

    public String getEmail() {
        return getValueAsString(EMAIL);
    }

    public void setEmail(String email) {
        setValue(EMAIL, email);
    }

    public Integer getGender() {
        return getValueAsInteger(GENDER);
    }

    public void setGender(Integer gender) {
        setValue(GENDER, gender);
    }

    public Integer getState() {
        return getValueAsInteger(STATE);
    }

    public void setState(Integer state) {
        setValue(STATE, state);
    }

    public Integer getUserType() {
        return getValueAsInteger(USER_TYPE);
    }

    public void setUserType(Integer userType) {
        setValue(USER_TYPE, userType);
    }

    public String getDingtalkUserId() {
        return getValueAsString(DINGTALK_USER_ID);
    }

    public void setDingtalkUserId(String dingtalkUserId) {
        setValue(DINGTALK_USER_ID, dingtalkUserId);
    }

    public String getOrgId() {
        return getValueAsString(ORG_ID);
    }

    public void setOrgId(String orgId) {
        setValue(ORG_ID, orgId);
    }

    public String getOrgCode() {
        return getValueAsString(ORG_CODE);
    }

    public void setOrgCode(String orgCode) {
        setValue(ORG_CODE, orgCode);
    }

    public String getOrgName() {
        return getValueAsString(ORG_NAME);
    }

    public void setOrgName(String orgName) {
        setValue(ORG_NAME, orgName);
    }

    public Integer getIsTemporary() {
        return getValueAsInteger(IS_TEMPORARY);
    }

    public void setIsTemporary(Integer isTemporary) {
        setValue(IS_TEMPORARY, isTemporary);
    }

    public String getCostCenter() {
        return getValueAsString(COST_CENTER);
    }

    public void setCostCenter(String costCenter) {
        setValue(COST_CENTER, costCenter);
    }

    public Date getBirthday() {
        return getValueAsDate(BIRTHDAY);
    }

    public void setBirthday(Date birthday) {
        setValue(BIRTHDAY, birthday);
    }

    public String getIdCardNum() {
        return getValueAsString(ID_CARD_NUM);
    }

    public void setIdCardNum(String idCardNum) {
        setValue(ID_CARD_NUM, idCardNum);
    }

    public String getNationality() {
        return getValueAsString(NATIONALITY);
    }

    public void setNationality(String nationality) {
        setValue(NATIONALITY, nationality);
    }

    public String getWorkType() {
        return getValueAsString(WORK_TYPE);
    }

    public void setWorkType(String workType) {
        setValue(WORK_TYPE, workType);
    }
}
