package com.telrifen.ms.authentication.baseaccount.service;

import com.belvefen.kduck.remote.annotation.ProxyService;

import java.util.List;

/**
 * Exposed under the name accountCredentialService. getCredentialByName returns the first match or
 * null. addToCredential replaces any credential with the same name and type. deleteCredential does
 * nothing for null or empty names. AccountCredentialServiceImpl.updateCredentialStatus also
 * recomputes the state of the affected accounts.
 */
@ProxyService(serviceName = "accountCredentialService")
public interface AccountCredentialService {

    /**
     * 保存单个账号凭证
     *
     * @param accountCredential
     */
    void saveCredential(AccountCredential accountCredential);

    /**
     * 更新单个账号凭证
     *
     * @param accountCredential
     */
    void updCredential(AccountCredential accountCredential);

    /**
     * 按条件查询账号凭证
     *
     * @param accountCredential
     * @return
     */
    public List<AccountCredential> listAccountCredential(AccountCredential accountCredential);

    /**
     * 根据账号ID删除凭证信息
     *
     * @param accountId
     */
    void delCredentialByAccountId(String accountId);

    /**
     * 删除账号凭证信息
     *
     * @param ids
     */
    void deleteAccountCredential(String[] ids);

    /**
     * 通过账户凭证名称获取
     *
     * @param credentialName
     * @return
     */
    AccountCredential getCredentialByName(String credentialName);

    /**
     * @param credid 凭证id
     * @param stats  凭证状态
     */
    void updateCredentialStatus(String[] credid, Integer stats);


    /**
     * 通过userId添加账户凭证信息
     *
     * @param userId
     * @param credentialName
     * @param credentialType
     */
    void addToCredential(String userId, String credentialName, Integer credentialType);

    /**
     * 通过凭证名称获取到账户
     *
     * @param credentialName
     * @return
     */
    Account getAccountByName(String credentialName);

    /**
     * 通过credentialName和credentialType，删除符合条件的凭证
     *
     * @param credentialNames
     * @param credentialType
     */
    void deleteCredential(String[] credentialNames, Integer credentialType);
}
