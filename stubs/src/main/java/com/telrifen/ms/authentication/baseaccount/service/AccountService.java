/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseaccount.service;

/**
 * Reads and changes the {@code ACCOUNT} rows. Passwords are stored encoded by the program's
 * {@code PasswordEncoder}.
 */
public interface AccountService {

    /**
     * Adds the account; its password is given in plain text (the default password when empty) and
     * stored encoded, and an account without a state is enabled. Returns the account id.
     */
    String addAccount(Account account);

    /** The account with that id, or null. */
    Account getAccount(String accountId);

    /** The account of that user, or null. */
    Account getAccountByUserId(String userId);

    /** Sets the columns the account holds on the row of its accountId. */
    void update(Account account);

    /** Sets the columns the account holds (such as phone and email) on the row of its accountId. */
    void updateAccount(Account account);

    /**
     * Sets the accounts of these users back to the default password; with {@code unlock}, a locked
     * account is enabled again.
     */
    void resetPassword(String[] userIds, boolean unlock);
}
