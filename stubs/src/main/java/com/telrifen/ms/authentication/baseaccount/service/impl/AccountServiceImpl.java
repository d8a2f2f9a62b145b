/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseaccount.service.impl;

import com.belvefen.kduck.service.DefaultService;
import com.telrifen.ms.authentication.baseaccount.service.Account;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * {@link AccountService} on the {@code ACCOUNT} table. The default password is the setting
 * {@code telrifen.authentication.default-password}.
 */
@Service
public class AccountServiceImpl extends DefaultService implements AccountService {

    private static final String TABLE_ACCOUNT = "ACCOUNT";

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Value("${telrifen.authentication.default-password:123456}")
    private String defaultPassword;

    @Override
    public String addAccount(Account account) {
        String password = account.getPassword();
        account.setPassword(passwordEncoder.encode(StringUtils.hasText(password) ? password : defaultPassword));
        if (account.getAccountState() == null) {
            account.setAccountState(Account.ACCOUNT_STATE_ENABLED);
        }
        return String.valueOf(super.add(TABLE_ACCOUNT, account));
    }

    @Override
    public Account getAccount(String accountId) {
        return super.getForBean(TABLE_ACCOUNT, accountId, Account::new);
    }

    @Override
    public Account getAccountByUserId(String userId) {
        return super.getForBean(TABLE_ACCOUNT, Account.USER_ID, userId, Account::new);
    }

    @Override
    public void update(Account account) {
        super.update(TABLE_ACCOUNT, account);
    }

    @Override
    public void updateAccount(Account account) {
        super.update(TABLE_ACCOUNT, account);
    }

    @Override
    public void resetPassword(String[] userIds, boolean unlock) {
        for (String userId : userIds) {
            Account account = getAccountByUserId(userId);
            if (account == null) {
                continue;
            }
            Account change = new Account();
            change.setAccountId(account.getAccountId());
            change.setPassword(passwordEncoder.encode(defaultPassword));
            if (unlock && Account.ACCOUNT_STATE_LOCKING.equals(account.getAccountState())) {
                change.setAccountState(Account.ACCOUNT_STATE_ENABLED);
            }
            super.update(TABLE_ACCOUNT, change);
        }
    }
}
