/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.authority.service;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.resource.service.ResourceOperate;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The grants of resource operations ({@code k_authority}: an operation granted to a holder, maybe
 * within one organisation) and the organisations a user manages ({@code K_SCOPE}). A user holds
 * what is granted to the user, to the user's roles and role memberships and to the user's
 * positions. The users whose account name is listed in {@code kduck.admin-account} hold every
 * operation and manage every organisation.
 */
@Service
public class AuthorityService extends DefaultService {

    @Value("${kduck.admin-account:admin}")
    private String adminAccount;

    /**
     * The operations the user is granted (maps with operatePath and method), each once.
     */
    public List<ResourceOperate> listAuthOperate(String userId) {
        BeanEntityDef operateDef = super.getEntityDef("k_resource_operate");
        SelectBuilder builder;
        if (isAdmin(userId)) {
            builder = new SelectBuilder(operateDef);
        } else {
            BeanEntityDef authorityDef = super.getEntityDef("k_authority");
            builder = new SelectBuilder(ParamMap.create("holderIds", holderIds(userId)).toMap());
            builder.bindFields("op", operateDef.getFieldList())
                    .from("op", operateDef)
                    .innerJoinOn("au", authorityDef, "operateId", operateDef)
                    .where("au.AUTHORITY_OBJECT", ConditionType.IN, "holderIds");
        }
        List<ResourceOperate> operates = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (ValueMap operate : super.list(builder.build())) {
            if (!seen.contains(operate.get(ResourceOperate.OPERATE_ID))) {
                seen.add(operate.get(ResourceOperate.OPERATE_ID));
                operates.add(new ResourceOperate(operate));
            }
        }
        return operates;
    }

    /**
     * The organisations the user manages (K_SCOPE rows of the user, of the user's positions and of
     * the user's role memberships), in order.
     */
    public List<Organization> listAuthorityOrg(String userId) {
        Map<String, Object> paramMap = new HashMap<>();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_organization"), paramMap);
        if (!isAdmin(userId)) {
            paramMap.put("managerIds", holderIds(userId));
            SelectBuilder scopes = new SelectBuilder(super.getEntityDef("K_SCOPE"), paramMap);
            scopes.where("MANAGER_ID", ConditionType.IN, "managerIds");
            List<Object> orgIds = super.list(scopes.build()).stream()
                    .map(scope -> scope.get("orgId")).distinct().collect(Collectors.toList());
            paramMap.put("orgIds", orgIds);
            builder.where("ORG_ID", ConditionType.IN, "orgIds");
        }
        builder.where().orderBy().asc("DATA_PATH");
        return super.listForBean(builder.build(), Organization::new);
    }

    /**
     * Removes the grants of the operation (all when null) within the organisation (all when null)
     * to these holders.
     */
    public void delete(String operateId, String orgId, String[] holderIds) {
        Map<String, Object> paramMap = ParamMap.create("operateId", operateId).set("orgId", orgId)
                .set("holderIds", holderIds == null ? new String[0] : holderIds).toMap();
        DeleteBuilder builder = new DeleteBuilder(super.getEntityDef("k_authority"), paramMap);
        builder.where("OPERATE_ID", ConditionType.EQUALS, "operateId")
                .and("ORG_ID", ConditionType.EQUALS, "orgId")
                .and("AUTHORITY_OBJECT", ConditionType.IN, "holderIds");
        super.executeUpdate(builder.build());
    }

    /**
     * The user's id, role ids, role membership ids and position ids.
     */
    private List<Object> holderIds(String userId) {
        Map<String, Object> paramMap = ParamMap.create("userId", userId).toMap();
        List<Object> ids = new ArrayList<>();
        ids.add(userId);
        SelectBuilder roles = new SelectBuilder(super.getEntityDef("k_role_user"), paramMap);
        roles.where("USER_ID", ConditionType.EQUALS, "userId");
        for (ValueMap roleUser : super.list(roles.build())) {
            ids.add(roleUser.get("roleId"));
            ids.add(roleUser.get("roleUserId"));
        }
        SelectBuilder positions = new SelectBuilder(super.getEntityDef("k_position_user"), paramMap);
        positions.where("USER_ID", ConditionType.EQUALS, "userId");
        for (ValueMap positionUser : super.list(positions.build())) {
            ids.add(positionUser.get("positionId"));
        }
        return ids;
    }

    private boolean isAdmin(String userId) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("ACCOUNT"), ParamMap.create("userId", userId).toMap());
        builder.where("USER_ID", ConditionType.EQUALS, "userId");
        List<String> admins = Arrays.stream(adminAccount.split(",")).map(String::trim).collect(Collectors.toList());
        return userId != null && super.list(builder.build()).stream()
                .anyMatch(account -> admins.contains(account.getValueAsString("accountName")));
    }
}
