/*
 * Keeps the organisation tree in k_organization, where PARENT_ID gives the parent and DATA_PATH
 * the full path of ids from the top. Adding computes the path from the parent after the insert
 * gives the id. Changing the parent, through updateOrganization or updateOrder, calls move, which
 * rewrites the path of the organisation and all below it. listBy serves every list call and builds
 * filters from the query map. It matches direct children by PARENT_ID and, in drill mode, whole
 * subtrees by a DATA_PATH substring. checkUnique guards name, code and short name on both add and
 * update.
 */
package com.belvefen.kduck.module.organization.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.belvefen.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.TreeNodeUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * The organisations of {@code k_organization}. An organisation's DATA_PATH is "/" followed by the
 * ids from its top organisation down to itself, each followed by "/" (such as "/A/B/C/"); a top
 * organisation's parent is {@link #ROOT_ID}. Listing "with drill" takes an organisation and all
 * those below it, without drill only the organisations directly below.
 */
@Service
public class OrganizationServiceImpl extends DefaultService implements OrganizationService {

    /**
     * Key in the query map whose true value turns on subtree listing; any other value, or none,
     * lists direct children only.
     */
    private static final String IS_DRILL = "isDrill";

    /**
     * Parameter name of the ORG_TYPE IN filter, read from the same query map.
     */
    private static final String ORG_TYPES = "orgTypes";

    /**
     * The order of steps matters. The parent defaults to ROOT_ID and uniqueness is checked first.
     * The parent path is then read, which throws for an unknown parent, before anything is
     * inserted. The path needs the new id, so it is written by a second update: with parent path
     * "/A/" and new id "B" it becomes "/A/B/". putAll then hands the id and path back to the
     * caller's object.
     */
    @Override
    @Transactional
    public int addOrganization(Organization organization) {
        if (!StringUtils.hasText(organization.getParentId())) {
            organization.setParentId(ROOT_ID);
        }
        int conflict = checkUnique(null, organization);
        if (conflict != SUCCESS) {
            return conflict;
        }
        String parentPath = parentPath(organization.getParentId());
        if (organization.getOrderNum() == null) {
            organization.setOrderNum(maxOrderNum(organization.getParentId()) + 1);
        }
        String orgId = super.add(TABLE_ORGANIZATION, organization).toString();
        Map<String, Object> path = ParamMap.create(Organization.ORG_ID, orgId)
                .set(Organization.DATA_PATH, parentPath + orgId + "/").toMap();
        super.update(TABLE_ORGANIZATION, path);
        organization.putAll(path);
        return SUCCESS;
    }

    /**
     * Adds the organisations in list order (a parent before its children); a conflict stops the
     * whole batch.
     */
    @Override
    @Transactional
    public void addOrganization(List<Map> paramList) {
        // Each add sees the rows added before it in the same transaction, so a child later in the
        // list finds its parent's path. A conflict throws, and the transaction then rolls back the
        // earlier adds.
        for (Map param : paramList) {
            Organization organization = new Organization(param);
            int result = addOrganization(organization);
            if (result != SUCCESS) {
                throw new RuntimeException("机构不能添加（" + result + "）：" + organization.getOrgName());
            }
        }
    }

    /**
     * Saves the attributes the organisation holds; a new parent moves it with everything below it.
     */
    @Override
    @Transactional
    public int updateOrganization(Serializable orgId, Organization organization) {
        // The uniqueness check runs on the saved row overlaid with the changes, so a request that
        // changes only the short name is still checked with the organisation's own name and
        // parent.
        Organization saved = getOrganization(orgId);
        if (saved == null) {
            throw new IllegalArgumentException("机构不存在：" + orgId);
        }
        organization.setOrgId(orgId.toString());
        Organization merged = new Organization(saved);
        merged.putAll(organization);
        int conflict = checkUnique(orgId, merged);
        if (conflict != SUCCESS) {
            return conflict;
        }
        // Callers cannot set DATA_PATH directly; it changes only through move.
        organization.remove(Organization.DATA_PATH);
        super.update(TABLE_ORGANIZATION, organization);
        String parentId = organization.getParentId();
        // A missing or unchanged parent leaves the tree as it is.
        if (StringUtils.hasText(parentId) && !parentId.equals(saved.getParentId())) {
            move(saved, parentId);
        }
        return SUCCESS;
    }

    /**
     * Deletes the organisations unless one has organisations below it, users or positions.
     */
    @Override
    @Transactional
    public int deleteOrganization(Serializable[] orgIds) {
        // Each check covers all the given ids, and the first one that hits returns its code with
        // nothing deleted. Deleting a parent together with its children is refused too, because
        // the children still name it in PARENT_ID.
        if (existSubOrg(orgIds)) {
            return EXIST_SUB_ORG;
        }
        if (existIn("k_organization_user", orgIds)) {
            return EXIST_ORG_USER;
        }
        if (existIn("k_position", orgIds)) {
            return EXIST_ORG_POST;
        }
        super.delete(TABLE_ORGANIZATION, orgIds);
        return SUCCESS;
    }

    @Override
    public Organization getOrganization(Serializable orgId) {
        return super.getForBean(TABLE_ORGANIZATION, orgId, Organization::new);
    }

    /**
     * The organisations under parentId (with the query's isDrill, parentId itself and all below
     * it; {@link #ROOT_ID} then means all) that pass the query's filters, in order.
     */
    @Override
    public List<Organization> listOrganization(Serializable parentId, OrganizationQuery query, Page page) {
        // A null parent passes no parent list, so no parent filter applies.
        return listBy(parentId == null ? null : new String[]{parentId.toString()}, query, page);
    }

    @Override
    public List<Organization> listOrganization(String rootId, OrganizationQuery query) {
        return listOrganization((Serializable) rootId, query, null);
    }

    /**
     * The organisations that pass the query's filters; its parentIds, when set, are the parents as
     * in {@link #listOrganization(Serializable, OrganizationQuery, Page)}.
     */
    @Override
    public List<Organization> listOrganization(OrganizationQuery query, Page page) {
        return listBy(query == null ? null : query.getParentIds(), query, page);
    }

    /**
     * The organisations of {@link #listOrganization(Serializable, OrganizationQuery, Page)} as
     * trees; a node's title is the organisation's attribute named by the query's title (its name
     * when unset or empty).
     */
    @Override
    public List<TreeNodeUtils.Node<Organization>> treeOrganization(Serializable rootId, OrganizationQuery query) {
        List<Organization> organizations = listOrganization(rootId, query, null);
        // Falls back to the name for each node whose chosen attribute is empty, not only when the
        // query names no title.
        String title = query == null || !StringUtils.hasText(query.getTitle()) ? Organization.ORG_NAME : query.getTitle();
        return TreeNodeUtils.formatTreeNode(organizations, Organization::getOrgId, Organization::getParentId,
                org -> StringUtils.hasText(org.getValueAsString(title)) ? org.getValueAsString(title) : org.getOrgName());
    }

    @Override
    public Organization getOrganizationByCode(String orgCode) {
        return super.getForBean(TABLE_ORGANIZATION, Organization.ORG_CODE, orgCode, Organization::new);
    }

    @Override
    public boolean existOrgName(String orgName, Serializable orgId) {
        return exist(Organization.ORG_NAME, orgName, orgId, null);
    }

    @Override
    public boolean existShortName(Serializable orgId, String shortName, Serializable rootId) {
        return exist(Organization.SHORT_NAME, shortName, orgId, rootId);
    }

    @Override
    public boolean existSubOrg(Serializable[] orgIds) {
        // True when any organisation names one of the ids as its direct parent.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_ORGANIZATION),
                ParamMap.create("orgIds", orgIds).toMap());
        builder.where("PARENT_ID", ConditionType.IN, "orgIds");
        return super.exist(builder.build());
    }

    /**
     * Puts the organisation under parentId at orderNum; the siblings from that place on move down
     * one.
     */
    @Override
    @Transactional
    public void updateOrder(String orgId, String parentId, Integer orderNum) {
        // Siblings under the target parent with an order at or above orderNum are shifted first,
        // then the organisation takes its place. For example, with siblings at 1, 2 and 3 and
        // orderNum 2, those at 2 and 3 become 3 and 4 and the organisation gets 2. A blank parent
        // keeps the current one.
        Organization saved = getOrganization(orgId);
        if (saved == null) {
            throw new IllegalArgumentException("机构不存在：" + orgId);
        }
        String newParentId = StringUtils.hasText(parentId) ? parentId : saved.getParentId();
        Map<String, Object> siblings = ParamMap.create("parentId", newParentId).set("order", orderNum).toMap();
        UpdateBuilder shift = new UpdateBuilder(super.getEntityDef(TABLE_ORGANIZATION), siblings,
                new UpdateFragmentTemplate[]{new FieldIncrease(Organization.ORDER_NUM)});
        shift.where("PARENT_ID", ConditionType.EQUALS, "parentId")
                .and("ORDER_NUM", ConditionType.GREATER_OR_EQUALS, "order");
        super.executeUpdate(shift.build());
        super.update(TABLE_ORGANIZATION, ParamMap.create(Organization.ORG_ID, orgId)
                .set(Organization.PARENT_ID, newParentId).set(Organization.ORDER_NUM, orderNum).toMap());
        // Runs after the parent is written; move still uses the path saved before the call, which
        // the update above left unchanged.
        if (!newParentId.equals(saved.getParentId())) {
            move(saved, newParentId);
        }
    }

    @Override
    public void updateOrderNum(String orgId, String orderNum) {
        // The order number comes as text; non-numeric text makes Integer.valueOf throw before any
        // update.
        super.update(TABLE_ORGANIZATION, ParamMap.create(Organization.ORG_ID, orgId)
                .set(Organization.ORDER_NUM, Integer.valueOf(orderNum)).toMap());
    }

    @Override
    public List<Organization> listOrganization(String[] orgIds) {
        OrganizationQuery query = new OrganizationQuery();
        // A null id array becomes an empty one, so the ORG_ID filter is still set rather than
        // dropped.
        query.setOrgIds(orgIds == null ? new String[0] : orgIds);
        return listBy(null, query, null);
    }

    @Override
    public List<Organization> listOrganization() {
        return listBy(null, null, null);
    }

    private List<Organization> listBy(String[] parentIds, OrganizationQuery query, Page page) {
        // Copies the query so that the parameters added below do not end up in the caller's query
        // object.
        Map<String, Object> params = new HashMap<>(query == null ? new OrganizationQuery() : query);
        boolean drill = Boolean.TRUE.equals(query == null ? null : query.getValueAsBoolean(IS_DRILL));
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_ORGANIZATION), params);
        SelectConditionBuilder where = builder.where();
        // Drilling from ROOT_ID means the whole tree, so no parent condition is added; a null list
        // also adds none.
        if (parentIds != null && !(drill && Arrays.asList(parentIds).contains(ROOT_ID))) {
            // Direct children are matched by PARENT_ID. An empty list takes this branch even with
            // drill on, so it keeps a parent condition and does not become an OR group with no
            // terms.
            if (!drill || parentIds.length == 0) {
                params.put("parentIdList", parentIds);
                where.and("PARENT_ID", ConditionType.IN, "parentIdList");
            } else {
                // Drill matches every path that contains "/id/". For ids A and B this gives
                // DATA_PATH containing "/A/" or "/B/", which also takes in A and B themselves,
                // since each path ends with its own id.
                for (int i = 0; i < parentIds.length; i++) {
                    params.put("drillPath" + i, "/" + parentIds[i] + "/");
                    if (i == 0) {
                        where.groupBegin("DATA_PATH", ConditionType.CONTAINS, "drillPath0");
                    } else {
                        where.or("DATA_PATH", ConditionType.CONTAINS, "drillPath" + i);
                    }
                }
                where.groupEnd();
            }
        }
        where.and("ORG_ID", ConditionType.IN, "orgIds")
                .and("ORG_NAME", ConditionType.CONTAINS, "orgName")
                .and("ORG_CODE", ConditionType.EQUALS, "orgCode")
                .and("SHORT_NAME", ConditionType.CONTAINS, "shortName")
                .and("ORG_TYPE", ConditionType.EQUALS, "orgType")
                .and("ORG_TYPE", ConditionType.IN, ORG_TYPES)
                .and("ORG_NATURE", ConditionType.EQUALS, "orgNature")
                .orderBy().asc("ORDER_NUM").asc("DATA_PATH");
        // Sorted by order number, and ties are broken by data path.
        return super.listForBean(builder.build(), page, Organization::new);
    }

    /**
     * SUCCESS, or the code of the first attribute another organisation already has: name and code
     * anywhere, short name within the same top organisation.
     */
    private int checkUnique(Serializable orgId, Organization organization) {
        if (StringUtils.hasText(organization.getOrgName()) && existOrgName(organization.getOrgName(), orgId)) {
            return EXIST_ORG_NAME;
        }
        if (StringUtils.hasText(organization.getOrgCode())
                && exist(Organization.ORG_CODE, organization.getOrgCode(), orgId, null)) {
            return EXIST_ORG_CODE;
        }
        if (StringUtils.hasText(organization.getShortName())) {
            // The top organisation is the first id in the parent path: "/A/B/" splits into "", "A"
            // and "B", so the root is A. A parent path of "/" splits into nothing, and the short
            // name is then checked with no root.
            String[] path = parentPath(organization.getParentId()).split("/");
            String rootId = path.length > 1 ? path[1] : null;
            if (existShortName(orgId, organization.getShortName(), rootId)) {
                return EXIST_ORG_SHORTNAME;
            }
        }
        return SUCCESS;
    }

    /**
     * Whether an organisation other than orgId (when given), under rootId (when given), has that
     * value of the attribute.
     */
    private boolean exist(String attrName, String value, Serializable orgId, Serializable rootId) {
        BeanEntityDef entityDef = super.getEntityDef(TABLE_ORGANIZATION);
        Map<String, Object> params = ParamMap.create("value", value).set("orgId", orgId)
                .set("rootPath", rootId == null || ROOT_ID.equals(rootId.toString()) ? null : "/" + rootId + "/").toMap();
        SelectBuilder builder = new SelectBuilder(entityDef, params);
        // The attribute name is turned into its column through the entity definition, so callers
        // pass bean attribute names.
        builder.where(entityDef.getFieldDef(attrName).getFieldName(), ConditionType.EQUALS, "value")
                .and("ORG_ID", ConditionType.NOT_EQUALS, "orgId")
                .and("DATA_PATH", ConditionType.CONTAINS, "rootPath");
        return super.exist(builder.build());
    }

    private boolean existIn(String entityCode, Serializable[] orgIds) {
        // Looks in the named table by its ORG_ID column; deleteOrganization uses it for user links
        // and positions.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(entityCode), ParamMap.create("orgIds", orgIds).toMap());
        builder.where("ORG_ID", ConditionType.IN, "orgIds");
        return super.exist(builder.build());
    }

    /**
     * The data path of the organisation's children: "/" under the root.
     */
    private String parentPath(String parentId) {
        // A null parent is treated like ROOT_ID.
        if (parentId == null || ROOT_ID.equals(parentId)) {
            return "/";
        }
        Organization parent = getOrganization(parentId);
        if (parent == null) {
            throw new IllegalArgumentException("上级机构不存在：" + parentId);
        }
        return parent.getDataPath();
    }

    /**
     * Rewrites the data paths of the organisation and of everything below it for its new parent.
     */
    private void move(Organization organization, String parentId) {
        String oldPath = organization.getDataPath();
        String newPath = parentPath(parentId) + organization.getOrgId() + "/";
        // A new path that begins with the old one means the target is the organisation itself or
        // lies below it. For example, moving "/A/B/" under C at "/A/B/C/" gives "/A/B/C/B/", and
        // the move is refused.
        if (newPath.startsWith(oldPath)) {
            throw new IllegalArgumentException("机构不能移到自身之下：" + organization.getOrgName());
        }
        OrganizationQuery query = new OrganizationQuery();
        query.setIsDrill(true);
        // The drilled list includes the organisation itself, so one loop swaps the old prefix in
        // every path: moving "/A/B/" under D turns "/A/B/" into "/D/B/" and "/A/B/E/" into
        // "/D/B/E/".
        for (Organization org : listOrganization(organization.getOrgId(), query, null)) {
            String path = org.getDataPath();
            super.update(TABLE_ORGANIZATION, ParamMap.create(Organization.ORG_ID, org.getOrgId())
                    .set(Organization.DATA_PATH, newPath + path.substring(oldPath.length())).toMap());
        }
    }

    /**
     * Reads the children's rows and takes the highest order in Java, skipping null orders. With no
     * ordered child it gives 0, so the first child gets 1.
     */
    private int maxOrderNum(String parentId) {
        Map<String, Object> params = ParamMap.create("parentId", parentId).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_ORGANIZATION), params);
        builder.where("PARENT_ID", ConditionType.EQUALS, "parentId");
        return super.list(builder.build()).stream().map(org -> org.getValueAsInteger(Organization.ORDER_NUM))
                .filter(order -> order != null).max(Integer::compare).orElse(0);
    }
}
