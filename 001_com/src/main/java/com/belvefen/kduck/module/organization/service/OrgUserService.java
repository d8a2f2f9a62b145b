/*
 * Declares the remote-proxied operations on organization memberships: adding users to orgs and
 * posts, deleting, existence checks, ordering, and listing by org or user.
 */
package com.belvefen.kduck.module.organization.service;

import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccount;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountQuery;
import com.belvefen.kduck.remote.annotation.ProxyService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@ProxyService(serviceName = "orgUserService")
public interface OrgUserService {

    /**
     * The same table name that OrgUserQuery loads as its link entity.
     */
    String TABLE_ORGANIZATION_USER = "k_organization_user";

    /**
     * Two affiliation codes, 1 and 2; existOrgUser takes affiliation as an int.
     */
    int AFFILIATION_FORMAL = 1;
    int AFFILIATION_TEMPORARY = 2;

    void addOrgUser(String orgId,String userId,String[] userType);

    int addOrgPostUser(String orgId, String postId,ValueMap params);

    void addOrgPostUserAndAssignAccount(String orgId,String postId,ValueMap params);

    void deleteOrgUser(String[] orgUserId) throws Exception;

    void deleteOrgUserByType(String userTypeId, String orgUserId);

    /**
     * There are two existOrgUser overloads: one checks by id, user type and affiliation, the other
     * takes an array of user ids.
     */
    boolean existOrgUser(String orgUserId,String userTypeId,int affiliation);

    List<OrgUser> listOrgUser(Map paramMap, Page page);

    List<Organization> listByUserIds(String[] userIds);

    Organization listByUserId(String userId);

    /**
     * 列出用户的单位及岗位信息。
     */
    List<Organization> listUserOrganizations();

    boolean existOrgUser(Serializable[] userId);

    /**
     * updateOrder is overloaded to take the order number as either an Integer or a String.
     */
    void updateOrder (String orgId,Integer orderNum);

    void updateOrder (String orgId, String orderNum);

    /**
     * 查询用户某岗位相关框架信息
     */
    List<OrgUserAccount> listOrgUserAccount (OrgUserAccountQuery orgAccountQuery, String orgUserId, Page page);

    /**
     * 查询组织直接配置的全部岗位
     * @param isDrill false时只查询orgId节点的下级；true时，查询包含orgId所有下级
     */
    List<OrgUser> listOrgUser(String orgId,Boolean isDrill);
}
