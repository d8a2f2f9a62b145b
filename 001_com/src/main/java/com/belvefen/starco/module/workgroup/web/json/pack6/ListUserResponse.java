/*
 * Carries one user row to the client, filled through setters after a no-argument construction and
 * read back through getters; any property left unset stays null.
 */
package com.belvefen.starco.module.workgroup.web.json.pack6;

/**
 * One user of an organisation who is in no work group, copied by property name from User.
 */
public class ListUserResponse {

    private String userId;

    private String userName;

    private String userCode;

    /**
     * Integer so an unset gender stays null instead of defaulting to 0; the class gives the
     * numbers no meaning.
     */
    private Integer gender;

    private String email;

    /**
     * Only the org code and name are kept here, not an org id, so the row does not let the client
     * look the org up by id.
     */
    private String orgCode;

    private String orgName;

    public ListUserResponse() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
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

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getGender() {
        return gender;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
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
