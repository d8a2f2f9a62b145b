/*
 * Stores, queries and deletes rows of the ACCOUNT_CREDENTIAL entity through the kduck
 * DefaultService helpers, and keeps each account's state in step with its credentials. Most
 * methods build a parameter source, either an AccountCredential or a ParamMap. They hand it to a
 * builder or to the named query "AccountCredentialQuery". In updateCredentialStatus, each
 * credential's account is checked before the credential's state is written through updCredential;
 * updateAccount then recomputes the state of every account touched. In addToCredential, any
 * credential with the same name and type is replaced by a new enabled one for the user's account.
 */
package com.telrifen.ms.authentication.baseaccount.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.telrifen.ms.authentication.baseaccount.service.Account;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredential;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredentialService;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;
import com.telrifen.ms.authentication.baseaccount.service.query.AccountAndCredentialQuery;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AccountCredentialServiceImpl extends DefaultService implements AccountCredentialService {

    /**
     * Used to read an account by id or by user id, and to write recomputed account states.
     */
    @Autowired
    private AccountService accountService;

    @Override
    public void saveCredential(AccountCredential accountCredential) {
        add("ACCOUNT_CREDENTIAL", accountCredential);
    }

    @Override
    public void updCredential(AccountCredential accountCredential) {
        // 根据 credentialId、accountId 凭证类型更新
        BeanEntityDef entityDef = getEntityDef("ACCOUNT_CREDENTIAL");
        UpdateBuilder updateBuilder = new UpdateBuilder(entityDef, accountCredential);
        // The third argument of each condition is a parameter name looked up in accountCredential,
        // so the same bean supplies both the column values and the values the rows are matched on.
        updateBuilder.where().and("credential_id", ConditionBuilder.ConditionType.EQUALS, "credentialId")
                .and("account_id", ConditionBuilder.ConditionType.EQUALS, "accountId")
                .and("credential_type", ConditionBuilder.ConditionType.EQUALS, "credentialType");
        executeUpdate(updateBuilder.build());
    }

    @Override
    public List<AccountCredential> listAccountCredential(AccountCredential accountCredential) {
        // The named query reads its parameters from the bean; elsewhere it is also fed the keys
        // accountCredentialName and credentialIds.
        QuerySupport query = getQuery("AccountCredentialQuery", accountCredential);
        List<AccountCredential> accountCredentials = listForBean(query, AccountCredential::new);
        return accountCredentials;
    }

    /**
     * 通过账号id删除凭证信息
     *
     * @param accountId
     */
    @Override
    public void delCredentialByAccountId(String accountId) {
        // A bean carrying only accountId serves as the parameter source, so the delete condition
        // gets its value from that key.
        AccountCredential credential = new AccountCredential();
        credential.setAccountId(accountId);
        BeanEntityDef entityDef = getEntityDef("ACCOUNT_CREDENTIAL");
        DeleteBuilder builder = new DeleteBuilder(entityDef, credential);
        builder.where("account_id", ConditionBuilder.ConditionType.EQUALS, "accountId");
        executeUpdate(builder.build());
    }

    /**
     * 删除账号凭证信息
     *
     * @param ids
     */
    @Override
    public void deleteAccountCredential(String[] ids) {
        super.delete("ACCOUNT_CREDENTIAL", ids);
    }

    /**
     * 通过账户凭证名称获取
     *
     * @param credentialName
     * @return
     */
    @Override
    public AccountCredential getCredentialByName(String credentialName) {
        // The key here is accountCredentialName, not the credentialName key the builder-based
        // lookups use; which keys count is set by the named query.
        Map<String, Object> infoMap = ParamMap.create("accountCredentialName", credentialName).toMap();
        QuerySupport query = getQuery("AccountCredentialQuery", infoMap);
        List<AccountCredential> accountCredentialList = listForBean(query, AccountCredential::new);
        // When several rows match, the first is returned, in whatever order the query gives.
        if (accountCredentialList.isEmpty()) {
            return null;
        }
        return accountCredentialList.get(0);
    }

    /**
     * @param credentialIds 凭证id
     * @param stats         凭证状态
     */
    @Override
    @Transactional
    public void updateCredentialStatus(String[] credentialIds, Integer stats) {
        // Ids are handled one at a time. The first id whose account is disabled throws, and the
        // updates already made to the ids before it are rolled back.
        Arrays.asList(credentialIds).forEach(item -> {
            AccountCredential credent = new AccountCredential();
            credent.setCredentialId(item);
            // get(0) throws IndexOutOfBoundsException when an id matches no credential, which also
            // stops the loop.
            AccountCredential cred = listAccountCredential(credent).get(0);
            Account account = accountService.getAccount(cred.getAccountId());
            // A disabled account blocks any change to its credentials, so an account must be
            // enabled before its credentials can be switched.
            if (account.getAccountState().equals(Account.ACCOUNT_STATE_DISABLED)) {
                throw new RuntimeException("该账户已被禁用，请先更新账户状态");
            }
            // A fresh bean holding only the id and the new state is passed to updCredential
            // instead of the loaded row.
            AccountCredential credential = new AccountCredential();
            credential.setCredentialId(item);
            credential.setState(stats);
            updCredential(credential);
        });

        // After all updates the credentials are reloaded by id to collect their owners. For
        // example, three ids belonging to two accounts give two distinct account ids.
        Map<String, Object> credentias = ParamMap.create("credentialIds", credentialIds).toMap();
        QuerySupport query = getQuery("AccountCredentialQuery", credentias);
        List<AccountCredential> accountCredentials = listForBean(query, AccountCredential::new);
        String[] accountIds = accountCredentials.stream().map(AccountCredential::getAccountId).distinct().toArray(String[]::new);
        updateAccount(accountIds);
    }

    /**
     * 通过userId添加账户凭证信息
     *
     * @param userId
     * @param credentialName
     * @param credentialType
     */
    @Override
    @Transactional
    public void addToCredential(String userId, String credentialName, Integer credentialType) {
        Account account = accountService.getAccountByUserId(userId);
        // Without an account nothing is deleted or saved.
        if (account == null) {
            throw new RuntimeException("添加失败，该用户没有账号");
        }
        List<AccountCredential> accountCredentials = getCredentialByName(credentialName, credentialType);
        // Matching credentials are deleted whatever account owns them, so the name and type end up
        // pointing only to this user's account.
        if (!accountCredentials.isEmpty()) {
            deleteAccountCredential(accountCredentials.stream().map(AccountCredential::getCredentialId).toArray(String[]::new));
        }
        AccountCredential ac = new AccountCredential();
        ac.setAccountId(account.getAccountId());
        ac.setCredentialName(credentialName);
        ac.setCredentialType(credentialType);
        ac.setState(AccountCredential.STATE_ENABLE);
        saveCredential(ac);
    }

    /**
     * Exact match on both name and type; unlike the single-name lookup above, this returns every
     * match as a list.
     */
    public List<AccountCredential> getCredentialByName(String credentialName, Integer credentialType) {
        Map<String, Object> infoMap = ParamMap.create("credentialName", credentialName).set("credentialType", credentialType).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("ACCOUNT_CREDENTIAL"), infoMap);
        builder.where("CREDENTIAL_NAME", ConditionBuilder.ConditionType.EQUALS, "credentialName")
                .and("CREDENTIAL_TYPE", ConditionBuilder.ConditionType.EQUALS, "credentialType");
        return super.listForBean(builder.build(), AccountCredential::new);
    }

    private void updateAccount(String[] accountids) {
        Arrays.asList(accountids).forEach(item -> {
            AccountCredential credential = new AccountCredential();
            credential.setAccountId(item);
            List<AccountCredential> accountCredentials = listAccountCredential(credential);

            // States [1,1] give enableCount 2 and disableCount 0, so the account is enabled; [0,0]
            // disables it; [1,0] leaves it unchanged. An empty list makes both counts 0, so the
            // account is first disabled and then enabled.
            long enableCount = accountCredentials.stream().filter(x -> x.getState().equals(AccountCredential.STATE_ENABLE)).count();
            // One Account object is reused for both updates, setting only id and state.
            Account account = new Account();
            if (enableCount == 0) {
                account.setAccountId(item);
                account.setAccountState(Account.ACCOUNT_STATE_DISABLED);
                accountService.update(account);
            }

            long disableCount = accountCredentials.stream().filter(x -> x.getState().equals(AccountCredential.STATE_DISABLE)).count();
            if (disableCount == 0) {
                account.setAccountId(item);
                account.setAccountState(Account.ACCOUNT_STATE_ENABLED);
                accountService.update(account);
            }
        });
    }

    @Override
    public Account getAccountByName(String credentialName) {
        Map<String, Object> infoMap = ParamMap.create("credentialName", credentialName).toMap();
        // The account is found through the AccountAndCredentialQuery class by a credential name;
        // the access manager treats a null result as a missing account.
        QuerySupport query = getQuery(AccountAndCredentialQuery.class, infoMap);
        Account account = getForBean(query, Account::new);
        return account;
    }

    @Override
    public void deleteCredential(String[] credentialNames, Integer credentialType) {
        // Null or empty input returns at once, before an IN condition with no values is built.
        if (credentialNames == null || credentialNames.length == 0) {
            return;
        }
        Map<String, Object> paramMap = ParamMap.create("credentialNames", credentialNames).set("credentialType", credentialType).toMap();
        DeleteBuilder builder = new DeleteBuilder(super.getEntityDef("ACCOUNT_CREDENTIAL"), paramMap);
        // Deletes every credential whose name is in the array and whose type equals the single
        // credentialType.
        builder.where("CREDENTIAL_NAME", ConditionBuilder.ConditionType.IN, "credentialNames").and("CREDENTIAL_TYPE", ConditionBuilder.ConditionType.EQUALS, "credentialType");
        super.executeUpdate(builder.build());
    }
}
