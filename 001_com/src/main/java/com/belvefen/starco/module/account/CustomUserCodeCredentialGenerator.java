/*
 * Account rule selected when the configured rule code is 4; it makes the generated account name
 * the user's userCode unchanged.
 */
package com.belvefen.starco.module.account;

import com.belvefen.kduck.module.assignaccount.exception.AccountCheckFailedException;
import com.belvefen.kduck.module.assignaccount.service.accountrule.CustomRule;
import com.belvefen.kduck.module.user.service.User;

import org.springframework.stereotype.Service;

/**
 * <h2>账户规则：根据用户的userCode创建账号</h2>
 * <p>账号规则代码</p>
 * <table border="0" cellspacing="0">
 * <tr><td><p>id</p></td><td><p>code</p></td><td><p>name</p></td></tr>
 * <tr><td>4</td><td>Custom</td><td>自定义</td></tr>
 * </table>
 */
@Service
public class CustomUserCodeCredentialGenerator extends CustomRule {

    //自定义的账户规则代码
    private static final Integer CUSTOM_RULE = 4;

    @Override
    protected String getAccount(User account) throws AccountCheckFailedException {
        return account.getUserCode();
    }

    @Override
    public boolean supported(Integer accountRules) {
        // Integer.equals compares values, not references. A null accountRules yields false, so
        // null codes are never supported.
        return CUSTOM_RULE.equals(accountRules);
    }

}
