/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.assignaccount.service.accountrule;

import com.belvefen.kduck.module.assignaccount.exception.AccountCheckFailedException;
import com.belvefen.kduck.module.user.service.User;

import org.springframework.util.StringUtils;

/**
 * An account rule: how the account (login) name of a user is made. Rules are beans; the
 * {@link com.belvefen.kduck.module.assignaccount.service.AccountAssignService} uses the one that
 * supports the configured rule code.
 */
public abstract class CustomRule {

    /**
     * The account name of the user.
     */
    protected abstract String getAccount(User user) throws AccountCheckFailedException;

    /**
     * Whether this rule is the one of that rule code.
     */
    public abstract boolean supported(Integer accountRules);

    /**
     * The account name the rule gives the user; an empty name fails.
     */
    public String createAccountName(User user) throws AccountCheckFailedException {
        String accountName = getAccount(user);
        if (!StringUtils.hasText(accountName)) {
            throw new AccountCheckFailedException("账号规则未能生成账号：" + user.getUserName());
        }
        return accountName;
    }
}
