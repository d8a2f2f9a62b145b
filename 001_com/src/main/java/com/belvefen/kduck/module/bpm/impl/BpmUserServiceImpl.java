/*
 * Resolves approver user ids for process definitions through the role, position, organization and
 * scope services. The array-based lookups loop over their input ids and append each id's results,
 * so a user can appear more than once in the result. The submitter-based lookups first take the
 * first organization of the user. They then choose target organizations by a relative level (an
 * ancestor read from dataPath, or descendants found by getChildOrg) or by organization type.
 * Finally they resolve users through getUserByOrgPosition or through management scopes. Only
 * getUserByRoleManage removes duplicates across the whole result.
 */
package com.belvefen.kduck.module.bpm.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.bpm.BpmUserService;
import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.position.service.Position;
import com.belvefen.kduck.module.position.service.PositionService;
import com.belvefen.kduck.module.position.service.PositionUser;
import com.belvefen.kduck.module.position.service.PositionUserService;
import com.belvefen.kduck.module.role.service.Role;
import com.belvefen.kduck.module.role.service.RoleService;
import com.belvefen.kduck.module.role.service.RoleUserModel;
import com.belvefen.kduck.module.role.service.RoleUserQuery;
import com.belvefen.kduck.module.role.service.RoleUserService;
import com.belvefen.kduck.module.scope.service.ManagerType;
import com.belvefen.kduck.module.scope.service.Scope;
import com.belvefen.kduck.module.scope.service.ScopeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BpmUserServiceImpl implements BpmUserService {

    @Autowired
    private RoleUserService roleUserService;

    @Autowired
    private PositionService positionService;

    @Autowired
    private PositionUserService positionUserService;

    @Autowired
    private OrgUserService orgUserService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private RoleService roleService;

    @Autowired
    private ScopeService scopeService;

    /**
     * Users of each role id; distinct() applies within one role only, so a user holding two of the
     * listed roles is returned twice.
     */
    @Override
    public List<String> getUserByRole(String[] roleIds) {
        List<String> userIds = new ArrayList<>();
        for (String roleId : roleIds) {
            RoleUserQuery query = new RoleUserQuery();
            query.setRoleId(roleId);
            List<RoleUserModel> roleUserModels = roleUserService.listRoleUser(query, null);
            userIds.addAll(roleUserModels.stream().map(item -> item.getValueAsString("userId")).distinct()
                    .collect(Collectors.toList()));
        }
        return userIds;
    }

    /**
     * For each benchmark id, finds the positions based on that benchmark, then the users in those
     * positions. When a benchmark has no positions, listByPositionIds is not called and the
     * benchmark adds nothing. No duplicates are removed.
     */
    @Override
    public List<String> getUserByBenchmarkPosition(String[] benchmarkPositionIds) {
        List<String> userIds = new ArrayList<>();
        for (String benchmarkPositionId : benchmarkPositionIds) {
            Map<String, Object> map = ParamMap.create("benchmarkId", benchmarkPositionId).toMap();
            List<Position> positions = positionService.listPosition(map, null);
            if (!positions.isEmpty()) {
                List<PositionUser> positionUsers =
                        positionUserService.listByPositionIds(positions.stream().map(Position::getPositionId).toArray(String[]::new));
                userIds.addAll(positionUsers.stream().map(PositionUser::getUserId).collect(Collectors.toList()));
            }
        }
        return userIds;
    }

    /**
     * Users attached to each organization id, appended in input order with no duplicate removal.
     */
    @Override
    public List<String> getUserByOrg(String[] orgIds) {
        List<String> userIds = new ArrayList<>();
        for (String orgId : orgIds) {
            Map<String, Object> map = ParamMap.create("orgId", orgId).toMap();
            List<OrgUser> orgUsers = orgUserService.listOrgUser(map, null);
            userIds.addAll(orgUsers.stream().map(OrgUser::getUserId).collect(Collectors.toList()));
        }
        return userIds;
    }

    /**
     * Same as getUserByBenchmarkPosition, but the position query is also limited to orgId. The
     * submitter-based lookups call this once per target organization.
     */
    @Override
    public List<String> getUserByOrgPosition(String orgId, String[] benchmarkPositionIds) {
        List<String> userIds = new ArrayList<>();
        for (String benchmarkPositionId : benchmarkPositionIds) {
            Map<String, Object> map = ParamMap.create("benchmarkId", benchmarkPositionId).set("orgId", orgId).toMap();
            List<Position> positions = positionService.listPosition(map, null);
            if (!positions.isEmpty()) {
                List<PositionUser> positionUsers = positionUserService.listByPositionIds(positions.stream()
                        .map(Position::getPositionId).toArray(String[]::new));
                userIds.addAll(positionUsers.stream().map(PositionUser::getUserId).collect(Collectors.toList()));
            }
        }
        return userIds;
    }

    @Override
    public List<String> getUserByUserPosition(String userId, Integer orgLevel, String[] benchmarkPositionIds) {
        //查询提单人所属组织
        List<Organization> organizations = orgUserService.listByUserIds(new String[]{userId});
        // Only the first organization returned for the user is used; a user with no organization
        // gets an empty list.
        Organization organization = organizations.isEmpty() ? null : organizations.get(0);
        if (organization == null) {
            return Collections.emptyList();
        }
        List<String> userIds = new ArrayList<>();
        if (orgLevel == 0) {// 0当前级别
            userIds.addAll(this.getUserByOrgPosition(organization.getOrgId(), benchmarkPositionIds));
        } else if (orgLevel > 0) {// 正数，取上n级
            // The ancestor is counted back from the end of the split dataPath. For example, if the
            // split gives four elements [p0, p1, p2, p3], level 1 selects p2. Level 2 or higher
            // fails the length - 2 test, so the id "-1" is queried as it stands.
            String[] orgIds = organization.getDataPath().split("/");

            // orgLevel 小于 (orgIds.length-2) 时取上orgLevel级组织，否则使用-1
            String orgId = "-1";
            if (orgLevel < (orgIds.length - 2)) {
                orgId = orgIds[orgIds.length - 1 - orgLevel];
            }
            userIds.addAll(this.getUserByOrgPosition(orgId, benchmarkPositionIds));
        } else {// 负数，取下n级
            // 先查询当前机构的所有下级机构
            OrganizationQuery query = new OrganizationQuery();
            query.setIsDrill(true);
            List<Organization> childOrgList = organizationService.listOrganization(organization.getOrgId(), query, null);
            // getChildOrg keeps only the organizations exactly |orgLevel| levels below the current
            // one, not the levels in between. It depends on childOrgList holding the descendants
            // at that depth.
            List<String> childOrgIds = getChildOrg(Arrays.asList(organization.getOrgId()), childOrgList, orgLevel);
            childOrgIds.forEach(orgId -> {
                userIds.addAll(this.getUserByOrgPosition(orgId, benchmarkPositionIds));
            });
        }
        return userIds;
    }

    /**
     * Walks down one level per call by keeping the organizations whose parent is in orgIds, and
     * raises orgLevel by one each time until it reaches 0. Example with orgLevel -2: the first
     * call yields the direct children, the second yields their children at level -1, and the third
     * call sees level 0 and returns those grandchildren. If some level has no children, every
     * deeper level is empty too.
     */
    private List<String> getChildOrg(List<String> orgIds, List<Organization> orgList, Integer orgLevel) {
        if (orgLevel >= 0) {
            return orgIds;
        }
        List<Organization> childOrg = orgList.stream().filter(org -> orgIds.contains(org.getParentId()))
                .collect(Collectors.toList());
        List<String> childOrgIds = childOrg.stream().map(Organization::getOrgId).collect(Collectors.toList());
        return getChildOrg(childOrgIds, orgList, orgLevel + 1);
    }

    @Override
    public List<String> getUserByUserPosition(String userId, String orgType, String[] benchmarkPositionIds) {
        //查询提单人所属组织
        List<Organization> organizations = orgUserService.listByUserIds(new String[]{userId});
        Organization organization = organizations.isEmpty() ? null : organizations.get(0);
        if (organization == null) {
            return Collections.emptyList();
        }
        // The candidate set joins the organizations on the submitter's dataPath (ancestors) with
        // the drilled child organizations. Only those whose orgType equals the argument are kept.
        List<Organization> allOrganization = getAllOrganization(organization);
        // 过滤本人所在机构区间内指定类型的机构
        List<Organization> organizationList = allOrganization.stream().filter(item -> orgType.equals(item.getOrgType()))
                .collect(Collectors.toList());
        List<String> userIds = new ArrayList<>();
        // Each matching organization is queried separately and the results are appended, so a user
        // found through two organizations appears twice.
        organizationList.forEach(org -> {
            userIds.addAll(this.getUserByOrgPosition(org.getOrgId(), benchmarkPositionIds));
        });
        return userIds;
    }

    /**
     * Unlike getUserByRole, this takes role codes, and a code with no matching role is skipped
     * without error.
     */
    @Override
    public List<String> getUserByRoleCode(String[] roleCodes) {
        List<String> userIds = new ArrayList<>();
        for (String roleCode : roleCodes) {
            Role role = roleService.getByCode(roleCode);
            if (role != null) {
                RoleUserQuery query = new RoleUserQuery();
                query.setRoleId(role.getRoleId());
                List<RoleUserModel> roleUserModels = roleUserService.listRoleUser(query, null);
                userIds.addAll(roleUserModels.stream().map(item -> item.getValueAsString("userId")).distinct()
                        .collect(Collectors.toList()));
            }
        }
        return userIds;
    }

    @Override
    public List<String> getUserByRoleManage(String userId, Integer orgLevel, String[] roleCodes) {
        //查询提单人所属组织
        List<Organization> organizations = orgUserService.listByUserIds(new String[]{userId});
        Organization organization = organizations.isEmpty() ? null : organizations.get(0);
        if (organization == null) {
            return Collections.emptyList();
        }
        // 查询roleUserId
        List<RoleUserModel> roleUserModelList = new ArrayList<>();
        // Collects the role-user records (not just user ids) of every known role code, because the
        // scope check below matches on roleUserId.
        for (String roleCode : roleCodes) {
            Role role = roleService.getByCode(roleCode);
            if (role != null) {
                RoleUserQuery query = new RoleUserQuery();
                query.setRoleId(role.getRoleId());
                roleUserModelList.addAll(roleUserService.listRoleUser(query, null));
            }
        }
        if (roleUserModelList.isEmpty()) {
            return Collections.emptyList();
        }
        // 取机构
        List<String> targetOrgIds = new ArrayList<>();
        // Target organizations follow the same level rules as getUserByUserPosition: the current
        // organization, one ancestor from dataPath (or "-1"), or the descendants at exactly that
        // depth.
        if (orgLevel == 0) {// 0当前级别
            targetOrgIds.add(organization.getOrgId());
        } else if (orgLevel > 0) {// 正数，取上n级
            String[] orgIds = organization.getDataPath().split("/");

            // orgLevel 小于 (orgIds.length-2) 时取上orgLevel级组织，否则使用-1
            String orgId = "-1";
            if (orgLevel < (orgIds.length - 2)) {
                orgId = orgIds[orgIds.length - 1 - orgLevel];
            }
            targetOrgIds.add(orgId);
        } else {// 负数，取下n级
            // 先查询当前机构的所有下级机构
            OrganizationQuery query = new OrganizationQuery();
            query.setIsDrill(true);
            List<Organization> childOrgList = organizationService.listOrganization(organization.getOrgId(), query, null);
            List<String> childOrgIds = getChildOrg(Arrays.asList(organization.getOrgId()), childOrgList, orgLevel);
            targetOrgIds.addAll(childOrgIds);
        }

        // Only the negative-level branch can leave this list empty, which happens when no
        // descendants exist at that depth.
        if (targetOrgIds.isEmpty()) {
            return Collections.emptyList();
        }

        // 过滤出配置管理权限的角色用户
        List<Scope> scopeList = scopeService.list(targetOrgIds.toArray(new String[]{}),
                roleUserModelList.stream().map(item -> item.getRoleUserId()).toArray(String[]::new),
                ManagerType.role_user);
        if (scopeList.isEmpty()) {
            return Collections.emptyList();
        }
        List<String> managerIds = scopeList.stream().map(item -> item.getManagerId()).collect(Collectors.toList());
        // A role user is kept only if its roleUserId appears as the managerId of a returned scope,
        // which means it is configured to manage one of the target organizations.
        List<RoleUserModel> result = roleUserModelList.stream().filter(item -> managerIds.contains(item.getRoleUserId()))
                .collect(Collectors.toList());
        // distinct() here runs over the whole result, so a user who matches through several roles
        // or organizations is listed once.
        return result.stream().map(item -> item.getValueAsString("userId")).distinct().collect(Collectors.toList());
    }

    /**
     * 获取组织树路径中的所有组织列表以及下级列表
     * @param organization 当前组织
     * @return 组织列表
     */
    private List<Organization> getAllOrganization(Organization organization) {
        // Makes two queries, one for every organization named on the dataPath and one drilled
        // query below the current organization, and appends the second result to the first list.
        String[] orgIds = organization.getDataPath().split("/");
        OrganizationQuery query = new OrganizationQuery();
        query.setOrgIds(orgIds);
        List<Organization> orgList = organizationService.listOrganization(query, null);
        OrganizationQuery childQuery = new OrganizationQuery();
        childQuery.setIsDrill(true);
        List<Organization> childOrgList = organizationService.listOrganization(organization.getOrgId(), childQuery,
                null);
        orgList.addAll(childOrgList);
        return orgList;
    }
}
