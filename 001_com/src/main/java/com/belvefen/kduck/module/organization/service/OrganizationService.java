/*
 * Declares the remote-proxied operations on organizations: add, update, delete, lookup by id or
 * code, list and tree views, uniqueness checks, and ordering.
 */
package com.belvefen.kduck.module.organization.service;

import com.belvefen.kduck.remote.annotation.ProxyService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.TreeNodeUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@ProxyService(serviceName = "organizationService")
public interface OrganizationService {

    /**
     * The same table name that OrgUserQuery loads as its organization entity.
     */
    String TABLE_ORGANIZATION = "k_organization";

    /**
     * Int status codes 1 to 7: SUCCESS and six EXIST_ codes. Add, update and delete each return an
     * int.
     */
    int SUCCESS = 1;
    int EXIST_ORG_NAME = 2;
    int EXIST_ORG_CODE = 3;
    int EXIST_ORG_SHORTNAME = 4;
    int EXIST_SUB_ORG = 5;
    int EXIST_ORG_USER = 6;
    int EXIST_ORG_POST = 7;

    /**
     * A fixed string id, "-1", not a numeric value.
     */
    String ROOT_ID = "-1";

    int addOrganization(Organization organization);

    int updateOrganization(Serializable orgId,Organization organization);

    int deleteOrganization(Serializable[] orgId);

    Organization getOrganization(Serializable orgId);

    /**
     * listOrganization has five overloads: by parent with paging, by root id, by query with
     * paging, by id array, or with no arguments.
     */
    List<Organization> listOrganization(Serializable parentId,OrganizationQuery query,Page page);

    List<Organization> listOrganization(String rootId,OrganizationQuery query);

    List<Organization> listOrganization(OrganizationQuery query,Page page);

    /**
     * Returns tree nodes wrapping Organization, starting from rootId.
     */
    List<TreeNodeUtils.Node<Organization>> treeOrganization(Serializable rootId,OrganizationQuery query);

    Organization getOrganizationByCode(String orgCode);

    boolean existOrgName (String orgName,Serializable orgId);
    boolean existShortName (Serializable orgId,String shortName,Serializable rootId);

    boolean existSubOrg(Serializable[] orgId);

    void updateOrder (String orgId,String parentId,Integer orderNum);
    void updateOrderNum (String orgId,String orderNum);

    List<Organization> listOrganization(String[] orgIds);

    List<Organization> listOrganization();

    void addOrganization(List<Map> paramList);
}
