/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.assignaccount.service;

import com.belvefen.kduck.module.assignaccount.exception.AccountCheckFailedException;
import com.belvefen.kduck.module.assignaccount.service.accountrule.CustomRule;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.service.DefaultService;
import com.telrifen.ms.authentication.baseaccount.service.Account;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;

import java.util.Map;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Gives a user a sign-in account: the account rule bean that supports the rule code of the setting
 * {@code kduck.account-rule} (default 4, the custom rule) makes the account name; the account gets
 * the default password, the user's phone and email, and a login-name credential (an enabled
 * {@code ACCOUNT_CREDENTIAL} row of type 1) of that name.
 */
@Service
public class AccountAssignService extends DefaultService {

    /** The login-name type and the enabled state of a credential. */
    private static final int CREDENTIAL_TYPE_LOGIN_NAME = 1;
    private static final int CREDENTIAL_STATE_ENABLED = 1;

    private final ObjectProvider<CustomRule> accountRules;

    private final AccountService accountService;

    @Value("${kduck.account-rule:4}")
    private Integer accountRule;

    public AccountAssignService(ObjectProvider<CustomRule> accountRules, AccountService accountService) {
        this.accountRules = accountRules;
        this.accountService = accountService;
    }

    /**
     * Makes the account of the user; fails when the user is unknown or has an account, when no rule
     * supports the configured code, or when the rule's account name is already a credential.
     */
    @Transactional
    public void assignAccountByRule(String userId) throws AccountCheckFailedException {
        User user = super.getForBean("k_user", userId, User::new);
        if (user == null) {
            throw new AccountCheckFailedException("用户不存在：" + userId);
        }
        if (accountService.getAccountByUserId(userId) != null) {
            throw new AccountCheckFailedException("用户已有账号：" + user.getUserName());
        }
        CustomRule rule = accountRules.orderedStream().filter(r -> r.supported(accountRule)).findFirst()
                .orElseThrow(() -> new AccountCheckFailedException("没有账号规则：" + accountRule));
        String accountName = rule.createAccountName(user);
        Map<String, Object> credential = ParamMap.create("credentialName", accountName).toMap();
        SelectBuilder taken = new SelectBuilder(super.getEntityDef("ACCOUNT_CREDENTIAL"), credential);
        taken.where("CREDENTIAL_NAME", ConditionType.EQUALS, "credentialName");
        if (super.exist(taken.build())) {
            throw new AccountCheckFailedException("账号已存在：" + accountName);
        }

        Account account = new Account();
        account.setUserId(userId);
        account.setAccountName(accountName);
        account.setPhone(user.getPhone());
        account.setEmail(user.getEmail());
        account.setAccountState(Account.ACCOUNT_STATE_ENABLED);
        String accountId = accountService.addAccount(account);

        credential.put("accountId", accountId);
        credential.put("credentialType", CREDENTIAL_TYPE_LOGIN_NAME);
        credential.put("state", CREDENTIAL_STATE_ENABLED);
        super.add("ACCOUNT_CREDENTIAL", credential);
    }
}
