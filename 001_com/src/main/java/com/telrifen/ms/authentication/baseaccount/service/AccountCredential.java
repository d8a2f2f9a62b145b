/*
 * Holds one login credential of an account in a ValueMap, where each typed getter and setter reads
 * or writes one fixed string key. The service passes these objects straight to the data-layer
 * builders and named queries. Those builders resolve parameters such as credentialId and accountId
 * by the same key names. A query result can be turned into instances through the service's
 * AccountCredential::new factory.
 */
package com.telrifen.ms.authentication.baseaccount.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class AccountCredential extends ValueMap {

    /**
     * Codes stored under credentialType that say what kind of name credentialName holds: login
     * name, phone, email, WXCP or DINGDING.
     */
    public static final Integer CREDENTIALTYPE_LOGINNAME = 1;
    public static final Integer CREDENTIALTYPE_PHONE = 2;
    public static final Integer CREDENTIALTYPE_EMAIL = 3;

    public static final Integer CREDENTIALTYPE_WXCP = 4; // wxcp企业微信

    public static final Integer CREDENTIALTYPE_DINGDING = 5; // 钉钉

    /**
     * Values stored under state; the service's updateAccount counts credentials holding each of
     * these to decide an account's state.
     */
    public static final Integer STATE_ENABLE = 1;
    public static final Integer STATE_DISABLE = 0;

    /**
     * These keys are the parameter names used in the service's where clauses, such as
     * "credentialId" and "accountId", so renaming one silently breaks those conditions.
     */
    private static final String CREDENTIAL_ID = "credentialId";
    private static final String ACCOUNT_ID = "accountId";
    private static final String CREDENTIAL_NAME = "credentialName";
    private static final String PASSWORD = "password";
    private static final String CREDENTIAL_TYPE = "credentialType";
    private static final String AUTHENTICATION_TYPE = "authenticationType";
    private static final String STATE = "state";
    private static final String LAST_MODIFY_TIME = "lastModifyTime";

    public AccountCredential() {
    }

    public AccountCredential(Map<String,Object> map) {
        super(map);
    }

    public void setCredentialId(String credentialId) {
        super.setValue(CREDENTIAL_ID,credentialId);
    }

    public String getCredentialId() {
        return super.getValueAsString(CREDENTIAL_ID);
    }

    public void setAccountId(String accountId) {
        super.setValue(ACCOUNT_ID,accountId);
    }

    public String getAccountId() {
        return super.getValueAsString(ACCOUNT_ID);
    }

    public void setCredentialName(String credentialName) {
        super.setValue(CREDENTIAL_NAME,credentialName);
    }

    public String getCredentialName() {
        return super.getValueAsString(CREDENTIAL_NAME);
    }

    public void setPassword(String password) {
        super.setValue(PASSWORD,password);
    }

    public String getPassword() {
        return super.getValueAsString(PASSWORD);
    }

    public void setCredentialType(Integer credentialType) {
        super.setValue(CREDENTIAL_TYPE,credentialType);
    }

    public Integer getCredentialType() {
        return super.getValueAsInteger(CREDENTIAL_TYPE);
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        super.setValue(AUTHENTICATION_TYPE,authenticationType);
    }

    public AuthenticationType getAuthenticationType() {
        // Unlike the other getters this is a plain cast with no conversion, so the value must have
        // been stored as an AuthenticationType; anything else throws ClassCastException.
        return (AuthenticationType)super.get(AUTHENTICATION_TYPE);
    }

    public void setState(Integer state) {
        super.setValue(STATE,state);
    }

    public Integer getState() {
        return super.getValueAsInteger(STATE);
    }

    public void setLastModifyTime(Date lastModifyTime) {
        super.setValue(LAST_MODIFY_TIME,lastModifyTime);
    }

    public Date getLastModifyTime() {
        return super.getValueAsDate(LAST_MODIFY_TIME);
    }

    public enum AuthenticationType{
        PASSWORD,
        SMS,
        WEIXIN,
        DINGDING;
    }
}
