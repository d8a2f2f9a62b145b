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
 * Credentials filtered by the optional parameters credentialId, credentialIds, accountId,
 * credentialType and credentialName (or accountCredentialName), all exact. Looked up by its name,
 * {@value #QUERY_CODE}.
 */
@Component(AccountCredentialQuery.QUERY_CODE)
public class AccountCredentialQuery implements QueryCreator {

    public static final String QUERY_CODE = "AccountCredentialQuery";

    @Override
    public String queryCode() {
        return QUERY_CODE;
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {
        BeanEntityDef credentialDef = depository.getEntityDef("ACCOUNT_CREDENTIAL");

        SelectBuilder builder = new SelectBuilder(credentialDef, paramMap);
        builder.where("CREDENTIAL_ID", ConditionBuilder.ConditionType.EQUALS, "credentialId")
                .and("CREDENTIAL_ID", ConditionBuilder.ConditionType.IN, "credentialIds")
                .and("ACCOUNT_ID", ConditionBuilder.ConditionType.EQUALS, "accountId")
                .and("CREDENTIAL_TYPE", ConditionBuilder.ConditionType.EQUALS, "credentialType")
                .and("CREDENTIAL_NAME", ConditionBuilder.ConditionType.EQUALS, "credentialName")
                .and("CREDENTIAL_NAME", ConditionBuilder.ConditionType.EQUALS, "accountCredentialName")
                .orderBy().asc("CREDENTIAL_TYPE");
        return builder.build();
    }
}
