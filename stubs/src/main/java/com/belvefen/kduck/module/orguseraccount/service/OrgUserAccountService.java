/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.orguseraccount.service;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Lists users ({@code k_user}) with their organisation ({@code k_organization_user},
 * {@code k_organization}) and their account ({@code ACCOUNT}): one row per user and organisation.
 */
@Service
public class OrgUserAccountService extends DefaultService {

    /**
     * The rows that pass the query's filters, ordered by user code; with a page, only that page.
     */
    public List<OrgUserAccount> listOrgUserAccount(OrgUserAccountQuery query, Page page) {
        return list(query == null ? new OrgUserAccountQuery() : query, page);
    }

    /**
     * As {@link #listOrgUserAccount(OrgUserAccountQuery, Page)} with these filters; a null one is
     * not applied.
     */
    public List<OrgUserAccount> listOrgUserAccount(String orgId, String[] userIds, String userName,
            String accountName, Integer orgUserType, Page page) {
        Map<String, Object> query = ParamMap.create(OrgUserAccountQuery.ORG_ID, orgId)
                .set(OrgUserAccountQuery.USER_IDS, userIds)
                .set(OrgUserAccountQuery.USER_NAME, userName)
                .set(OrgUserAccountQuery.ACCOUNT_NAME, accountName)
                .set(OrgUserAccountQuery.ORG_USER_TYPE, orgUserType).toMap();
        return list(query, page);
    }

    private List<OrgUserAccount> list(Map<String, Object> query, Page page) {
        BeanEntityDef userDef = super.getEntityDef("k_user");
        BeanEntityDef orgUserDef = super.getEntityDef("k_organization_user");
        BeanEntityDef orgDef = super.getEntityDef("k_organization");
        BeanEntityDef accountDef = super.getEntityDef("ACCOUNT");

        SelectBuilder builder = new SelectBuilder(query);
        builder.bindAliasField("u", userDef.getFieldDef("userId"), "userId")
                .bindAliasField("u", userDef.getFieldDef("userName"), "userName")
                .bindAliasField("u", userDef.getFieldDef("userCode"), "userCode")
                .bindAliasField("u", userDef.getFieldDef("phone"), "phone")
                .bindAliasField("u", userDef.getFieldDef("email"), "email")
                .bindAliasField("ou", orgUserDef.getFieldDef("orgUserId"), "orgUserId")
                .bindAliasField("ou", orgUserDef.getFieldDef("orgId"), "orgId")
                .bindAliasField("ou", orgUserDef.getFieldDef("userType"), "orgUserType")
                .bindAliasField("o", orgDef.getFieldDef("orgName"), "orgName")
                .bindAliasField("a", accountDef.getFieldDef("accountId"), "accountId")
                .bindAliasField("a", accountDef.getFieldDef("accountName"), "accountName")
                .bindAliasField("a", accountDef.getFieldDef("accountState"), "accountState");
        builder.from("u", userDef)
                .leftJoinOn("ou", orgUserDef, "userId", userDef)
                .leftJoinOn("o", orgDef, "orgId", orgUserDef)
                .leftJoinOn("a", accountDef, "userId", userDef)
                .where()
                .and("ou.ORG_ID", ConditionType.EQUALS, OrgUserAccountQuery.ORG_ID)
                .and("ou.USER_TYPE", ConditionType.EQUALS, OrgUserAccountQuery.ORG_USER_TYPE)
                .and("u.USER_NAME", ConditionType.CONTAINS, OrgUserAccountQuery.USER_NAME)
                .and("u.USER_ID", ConditionType.IN, OrgUserAccountQuery.USER_IDS)
                .and("u.USER_ID", ConditionType.NOT_IN, OrgUserAccountQuery.EXCLUDE_USER_IDS)
                .and("a.ACCOUNT_NAME", ConditionType.CONTAINS, OrgUserAccountQuery.ACCOUNT_NAME)
                .and("a.ACCOUNT_STATE", ConditionType.EQUALS, OrgUserAccountQuery.ACCOUNT_STATE)
                .orderBy().asc("u.USER_CODE");
        return super.listForBean(builder.build(), page, OrgUserAccount::new);
    }
}
