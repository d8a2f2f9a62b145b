/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseaccount.service.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * The accounts that own a credential named {@code credentialName} (login name, phone, email or
 * DingTalk user id); the columns are the account's.
 */
@Component
public class AccountAndCredentialQuery implements QueryCreator {

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef accountDef = depository.getEntityDef("ACCOUNT");
        BeanEntityDef credentialDef = depository.getEntityDef("ACCOUNT_CREDENTIAL");

        SelectBuilder builder = new SelectBuilder(paramMap);
        builder.bindFields("a", accountDef.getFieldList())
                .from("a", accountDef)
                .innerJoinOn("c", credentialDef, "accountId")
                .where("c.CREDENTIAL_NAME", ConditionBuilder.ConditionType.EQUALS, "credentialName")
                .and("c.CREDENTIAL_TYPE", ConditionBuilder.ConditionType.EQUALS, "credentialType");
        return builder.build();
    }
}
