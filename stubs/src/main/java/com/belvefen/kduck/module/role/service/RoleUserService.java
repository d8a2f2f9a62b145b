/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.role.service;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Reads the role memberships of {@code k_role_user}.
 */
@Service
public class RoleUserService extends DefaultService {

    /**
     * The memberships of the query's role and user (each when set); with a page, only that page.
     */
    public List<RoleUserModel> listRoleUser(RoleUserQuery query, Page page) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_role_user"), query);
        builder.where("ROLE_ID", ConditionType.EQUALS, RoleUserQuery.ROLE_ID)
                .and("USER_ID", ConditionType.EQUALS, RoleUserQuery.USER_ID);
        return super.listForBean(builder.build(), page, RoleUserModel::new);
    }
}
