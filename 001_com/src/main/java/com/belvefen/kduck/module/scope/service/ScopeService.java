/*
 * Declares the operations on the K_SCOPE table, where each row links an organization to a manager
 * of a given ManagerType. Implementations add these links from either side, optionally replacing
 * the existing ones. They also delete links, test whether one exists, and list them in several
 * projections.
 */
package com.belvefen.kduck.module.scope.service;

import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccount;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountQuery;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMapList;

import java.util.List;

public interface ScopeService {
	
	/**
	 * Table name that the implementation passes to its inserts, deletes and selects on scope rows.
	 */
	public static final String TABLE_SCOPE = "K_SCOPE";

	/**
	 * When isReplace is true, the existing rows for the key are cleared before the new ones are
	 * added.
	 */
	public void addScopeByOrg(String orgId,String orgName,ScopeManager[] managers,ManagerType managerType,boolean isReplace);
	
	public void addScopeByManager(String managerId,String managerName,ScopeOrgan[] organs,ManagerType managerType,boolean isReplace);
	
	public void addScopeByManager(String[] managerId,String[] managerName,ScopeOrgan[] organs,ManagerType managerType,boolean isReplace);
	
	public void deleteScope(String[] orgId, String[] managerId);
	
	public boolean exist(String orgId,String managerId,ManagerType managerType);
	
	public List<ScopeManager> listManager(String orgId,ManagerType managerType,String managerName,Page page);
	
	public List<ScopeOrgan> listOrg(String managerId,String orgName,String managerType,Page page);
	
	public List<ScopeManager> listByOrgUser(String orgId,String[] managerId,ManagerType managerType);
	
	public ValueMapList listScopeObjs(String orgId);
	
	public List<OrgUserAccount> listOrgUserAccount(OrgUserAccountQuery queryOrgUser,String organizationId,Page page);

	List<Scope> list(String[] orgId, String[] managerId, ManagerType managerType);
}
