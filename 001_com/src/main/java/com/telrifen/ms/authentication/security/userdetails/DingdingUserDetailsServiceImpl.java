/*
 * Builds the Spring Security user record for a login name by resolving its credential, then the
 * owning account, and taking that account's stored password. For DingTalk-type credentials it
 * instead uses a one-time password cached under the user name, encoded so the framework's password
 * check can compare the submitted value against it. Account state sets the enabled and unlocked
 * flags, and a single USER authority is granted.
 */
package com.telrifen.ms.authentication.security.userdetails;

import com.belvefen.kduck.cache.CacheHelper;
import com.telrifen.ms.authentication.baseaccount.service.Account;
import com.telrifen.ms.authentication.baseaccount.service.AccountConfigService;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredential;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredentialService;
import com.telrifen.ms.authentication.baseaccount.service.AccountService;
import com.telrifen.ms.authentication.security.CustomUserDatails;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Component;

@Component
public class DingdingUserDetailsServiceImpl implements UserDetailsService {

    @Autowired
    private AccountService accountService;
    @Autowired
    private AccountCredentialService accountCredentialService;
    /**
     * Used only to encode the cached one-time password; stored account passwords are passed
     * through unchanged.
     */
    @Autowired
    private PasswordEncoder passwordEncoder;
    @Autowired
    private AccountConfigService accountConfigService;

    @Override
    public UserDetails loadUserByUsername(String userName) throws UsernameNotFoundException {
        AccountCredential accountCredential = accountCredentialService.getCredentialByName(userName);
        Account account = accountService.getAccount(accountCredential.getAccountId());
        String password = account.getPassword();
        // Dingding credentials take the one-time password that the DingTalk login has just cached
        if(accountCredential.getCredentialType()==AccountCredential.CREDENTIALTYPE_DINGDING ){
            String oneTimePassword = CacheHelper.getByCacheName(userName, "password", String.class);
            if (oneTimePassword == null) {
                // With no cached value the load fails outright rather than falling back to the
                // account's stored password.
                throw new UsernameNotFoundException(userName);
            }
            // Encoded on every load, so each call produces a fresh hash of whatever value is
            // currently cached.
            password=passwordEncoder.encode(oneTimePassword);
        }
        Set<GrantedAuthority> grantedAuths = new HashSet<GrantedAuthority>();
        grantedAuths.add(new SimpleGrantedAuthority("USER"));

        // The third argument is false only for a disabled account, the sixth only for a locking
        // one; the fourth and fifth are always true.
        CustomUserDatails user =
                new CustomUserDatails(userName, password, account.getAccountState()!=Account.ACCOUNT_STATE_DISABLED, true, true, account.getAccountState()!=Account.ACCOUNT_STATE_LOCKING ,grantedAuths);
        return user;
    }
}
