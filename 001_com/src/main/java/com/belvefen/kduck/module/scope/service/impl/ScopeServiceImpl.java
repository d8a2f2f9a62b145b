/*
 * Implements the scope service on the DefaultService data-access methods, storing one K_SCOPE row
 * per organization, manager and manager type. The add methods optionally clear existing rows, skip
 * links that already exist and write the rest in one batch through addBatchScope. deleteScope
 * removes rows by organization and manager lists, then removes the related authority data through
 * AuthorityService. listScopeObjs merges scoped user accounts from OrgUserAccountService with the
 * organization's positions from PositionService, which convertToMap turns into one map shape.
 */
package com.belvefen.kduck.module.scope.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.authority.service.AuthorityService;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccount;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountQuery;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountService;
import com.belvefen.kduck.module.position.service.Position;
import com.belvefen.kduck.module.position.service.PositionService;
import com.belvefen.kduck.module.scope.service.ManagerType;
import com.belvefen.kduck.module.scope.service.Scope;
import com.belvefen.kduck.module.scope.service.ScopeManager;
import com.belvefen.kduck.module.scope.service.ScopeOrgan;
import com.belvefen.kduck.module.scope.service.ScopeService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ScopeServiceImpl extends DefaultService implements ScopeService {

	@Autowired
	private OrgUserAccountService orgUserAccountService;
	@Autowired
	private PositionService positionService;
	@Autowired
	private AuthorityService authorityService;

	/**
	 * Skips the insert for a null or empty array, so the add methods can pass their filtered list
	 * even when every entry was already stored.
	 */
	private void addBatchScope(Scope[] scopes) {
		if(scopes != null && scopes.length > 0) {
			super.batchAdd(TABLE_SCOPE, scopes);
		}
	}

	/**
	 * Requires a non-empty orgId. When managers are given, managerType must be non-null, because
	 * its name() is read for each manager. With isReplace, every stored row of the organization is
	 * deleted first, whatever its manager type.
	 */
	@Override
	public void addScopeByOrg(String orgId, String orgName, ScopeManager[] managers, ManagerType managerType, boolean isReplace) {
		if(StringUtils.isEmpty(orgId)) {
			throw new RuntimeException("机构主键不能为空");
		}

		// Runs before the empty check below, so a call with isReplace and no managers just clears
		// the organization's scope.
		if(isReplace) {
			deleteScopeByOrgId(new String[]{orgId});
		}

		if(managers == null || managers.length <= 0) {
			return;
		}

		List<Scope> list = new ArrayList<>();
		for (ScopeManager scopeManager : managers) {
			// Makes one existence query per manager, so managers already linked to this
			// organization under the same type are not inserted again by a later call.
			if(!exist(orgId, scopeManager.getManagerId(), managerType)) {
				Scope scope = new Scope();
				scope.setOrgId(orgId);
				scope.setOrgName(orgName);
				scope.setManagerId(scopeManager.getManagerId());
				scope.setManagerName(scopeManager.getManagerName());
				scope.setManagerType(managerType.name());
				list.add(scope);
			}
		}

		addBatchScope(list.toArray(new Scope[0]));
	}

	/**
	 * Mirrors addScopeByOrg with the roles swapped: the manager is fixed, and each organ supplies
	 * an organization id and name that are checked against stored rows. With isReplace, every row
	 * for this managerId is removed first, across all organizations and types.
	 */
	@Override
	public void addScopeByManager(String managerId, String managerName, ScopeOrgan[] organs, ManagerType managerType, boolean isReplace) {
		if(StringUtils.isEmpty(managerId)) {
			throw new RuntimeException("管理对象主键不能为空");
		}

		if(isReplace) {
			deleteScopeByManageId(new String[]{managerId});
		}

		if(organs == null || organs.length <= 0) {
			return;
		}

		List<Scope> list = new ArrayList<>();
		for (ScopeOrgan scopeOrg : organs) {
			if(!exist(scopeOrg.getOrgId(),managerId,managerType)) {
				Scope scope = new Scope();
				scope.setOrgId(scopeOrg.getOrgId());
				scope.setOrgName(scopeOrg.getOrgName());
				scope.setManagerId(managerId);
				scope.setManagerName(managerName);
				scope.setManagerType(managerType.name());
				list.add(scope);
			}
		}

		addBatchScope(list.toArray(new Scope[0]));
	}

	/**
	 * Runs the single-manager overload once per index, pairing managerIds[i] with managerNames[i].
	 * managerNames must be at least as long as managerIds, and each manager's replace and insert
	 * happen separately.
	 */
	@Override
	public void addScopeByManager(String[] managerIds, String[] managerNames, ScopeOrgan[] organs, ManagerType managerType, boolean isReplace) {
		for(int i = 0; i < managerIds.length; i++) {
			addScopeByManager(managerIds[i], managerNames[i], organs, managerType, isReplace);
		}

	}

	/**
	 * Matches on the orgId column only, so rows of every manager and manager type are removed.
	 */
	private void deleteScopeByOrgId(String[] orgId) {
		super.delete(TABLE_SCOPE, "orgId", orgId);
	}

	private void deleteScopeByManageId(String[] managerId) {
		super.delete(TABLE_SCOPE, "managerId", managerId);
	}

	/**
	 * Deletes the scope rows whose organization is in orgId and whose manager is in managerId,
	 * then removes the related authority records. managerId must be non-empty.
	 */
	public void deleteScope(String[] orgId, String[] managerId) {
		if(managerId == null || managerId.length == 0) {
			throw new RuntimeException("管理对象主键不能为空");
		}

		BeanEntityDef entityDef = new BeanEntityDef(TABLE_SCOPE);
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("orgIds", orgId);
		paramMap.put("managerIds", managerId);
		DeleteBuilder deleteBuilder = new DeleteBuilder(entityDef, paramMap);
		deleteBuilder.where().and("ORG_ID", ConditionBuilder.ConditionType.IN, "orgIds")
				.and("MANAGER_ID", ConditionBuilder.ConditionType.IN, "managerIds");
		// The scope delete runs first, so the authority cleanup is reached only if this statement
		// did not throw.
		super.executeUpdate(deleteBuilder.build());

		//删除授权数据
		if(managerId != null && managerId.length > 0) {
			// oids stays null when orgId is null or empty; otherwise the authority delete runs
			// once for each entry.
			String oids = null;
			// Deletes authority data once per organization id against the whole manager list; for
			// example, two org ids and three managers give two calls. The return then skips the
			// organization-less call below.
			if(orgId != null && orgId.length > 0) {
				for (String oid : orgId) {
					authorityService.delete(null, oid, managerId);
				}
				return;
			}
			authorityService.delete(null, oids, managerId);
		}
	}

	/**
	 * Matches all three columns exactly; managerType must be non-null. Both add paths use it to
	 * filter out existing links.
	 */
	@Override
	public boolean exist(String orgId, String managerId, ManagerType managerType) {
		BeanEntityDef entityDef = new BeanEntityDef(TABLE_SCOPE);
		Map<String,Object> map = new HashMap<>();
		map.put("orgId", orgId);
		map.put("managerId", managerId);
		map.put("managerType",managerType.name());
		SelectBuilder builder = new SelectBuilder(entityDef,map);
		builder.where().and("ORG_ID",ConditionBuilder.ConditionType.EQUALS,"orgId")
				.and("MANAGER_ID",ConditionBuilder.ConditionType.EQUALS, "managerId")
				.and("MANAGER_TYPE",ConditionBuilder.ConditionType.EQUALS,"managerType");
		boolean exist = super.exist(builder.build());
		return exist;
	}
	
	/**
	 * Pages through the managers of one organization, ordered by name, with managerName matched by
	 * CONTAINS. A null managerType becomes a null type parameter instead of throwing. Only manager
	 * fields are copied out of each row.
	 */
	public List<ScopeManager> listManager(String orgId, ManagerType managerType,String managerName,Page page) {
		String type = managerType != null ? managerType.name() : null;
		Map<String, Object> param = ParamMap.create()
				.set("type",type)
				.set("orgId",orgId)
				.set("managerName",managerName)
				.toMap();
		BeanEntityDef entityDef = new BeanEntityDef(TABLE_SCOPE);
		SelectBuilder selectBuilder = new SelectBuilder(entityDef,param);
		selectBuilder.where().and("ORG_ID",ConditionBuilder.ConditionType.EQUALS,"orgId")
				.and("MANAGER_TYPE",ConditionBuilder.ConditionType.EQUALS,  "type")
				.and("MANAGER_NAME",ConditionBuilder.ConditionType.CONTAINS,"managerName")
				.orderBy().asc("MANAGER_NAME");
		ValueMapList list = super.list(selectBuilder.build(),page);
		List<ScopeManager> scopeManagerList = new ArrayList<>();
		for (ValueMap valueMap : list) {
			ScopeManager scopeManager = new ScopeManager();
			scopeManager.setManagerId(valueMap.getValueAsString("managerId"));
			scopeManager.setManagerName(valueMap.getValueAsString("managerName"));
			scopeManager.setManagerType(valueMap.getValueAsString("managerType"));
			scopeManagerList.add(scopeManager);
		}
		return scopeManagerList;
	}
	
	/**
	 * Counterpart of listManager: it takes the type as a plain string, matches orgName by
	 * CONTAINS, orders by organization name and keeps only organization fields.
	 */
	public List<ScopeOrgan> listOrg(String managerId,String orgName,String managerType,Page page) {
		BeanEntityDef entityDef = new BeanEntityDef(TABLE_SCOPE);
		Map<String,Object> param = ParamMap.create()
				.set("managerId",managerId)
				.set("orgName",orgName)
				.set("managerType",managerType)
				.toMap();
		SelectBuilder selectBuilder = new SelectBuilder(entityDef,param);
		selectBuilder.where().and("MANAGER_ID",ConditionBuilder.ConditionType.EQUALS,"managerId")
				.and("ORG_NAME",ConditionBuilder.ConditionType.CONTAINS,"orgName")
				.and("MANAGER_TYPE",ConditionBuilder.ConditionType.EQUALS,"managerType")
				.orderBy().asc("ORG_NAME");
		ValueMapList list = super.list(selectBuilder.build(),page);
		List<ScopeOrgan> scopeOrgList = new ArrayList<>();
		for (ValueMap valueMap : list) {
			ScopeOrgan scopeOrgan = new ScopeOrgan();
			scopeOrgan.setOrgId(valueMap.getValueAsString("orgId"));
			scopeOrgan.setOrgName(valueMap.getValueAsString("orgName"));
			scopeOrgList.add(scopeOrgan);
		}
		return scopeOrgList;
	}
	
	/**
	 * Unpaged lookup restricted to the given manager ids and type; managerType must be non-null.
	 */
	public List<ScopeManager> listByOrgUser(String orgId,String[] managerId,ManagerType managerType) {
		Map<String, Object> param = ParamMap.create()
				.set("type",managerType.name())
				.set("orgId",orgId)
				.set("managerId",managerId)
				.toMap();
		BeanEntityDef entityDef = new BeanEntityDef(TABLE_SCOPE);
		SelectBuilder selectBuilder = new SelectBuilder(entityDef,param);
		selectBuilder.where().and("ORG_ID",ConditionBuilder.ConditionType.EQUALS,"orgId")
				.and("MANAGER_TYPE",ConditionBuilder.ConditionType.EQUALS,  "type")
				.and("MANAGER_ID",ConditionBuilder.ConditionType.IN,"managerId");
		ValueMapList list = super.list(selectBuilder.build());
		List<ScopeManager> scopeManagerList = new ArrayList<>();
		for (ValueMap valueMap : list) {
			ScopeManager scopeManager = new ScopeManager();
			scopeManager.setManagerId(valueMap.getValueAsString("managerId"));
			scopeManager.setManagerName(valueMap.getValueAsString("managerName"));
			scopeManager.setManagerType(valueMap.getValueAsString("managerType"));
			scopeManagerList.add(scopeManager);
		}
		return scopeManagerList;
	}

	/**
	 * Users come first in the result and positions follow, all in the map shape produced by
	 * convertToMap.
	 */
	public ValueMapList listScopeObjs(String orgId) {
		ValueMapList valueMaps = new ValueMapList();
		// 查询用户
		List<ValueMap> userMaps = listScopeUsers(orgId);
		// 查询岗位
		List<ValueMap> postMaps = listPosition(orgId);
		valueMaps.addAll(userMaps);
		valueMaps.addAll(postMaps);
		return valueMaps;
	}

	/**
	 * Reads the organization's user-type scope rows, newest SCOPE_ID first, then loads the
	 * matching accounts and returns them as maps in that scope order.
	 */
	public List<ValueMap> listScopeUsers(String orgId) {
		Map<String, Object> param = ParamMap.create()
				.set("type",ManagerType.user.name())
				.set("orgId",orgId)
				.set("orgUserType", 1)
				.toMap();
		BeanEntityDef scopeEntity = new BeanEntityDef(TABLE_SCOPE);

		SelectBuilder selectBuilder = new SelectBuilder(scopeEntity,param);
		selectBuilder.where().and("ORG_ID",ConditionBuilder.ConditionType.EQUALS,"orgId")
				.and("MANAGER_TYPE",ConditionBuilder.ConditionType.EQUALS,  "type")
				.orderBy().desc("SCOPE_ID");

		List<Scope> scopes = super.listForBean(selectBuilder.build(),Scope::new);
		// Returning here means the account service is never asked for an empty id array.
		if (scopes.isEmpty()){
			return new ArrayList<>();
		}

		String[] userIds = scopes.stream().map(Scope::getManagerId).toArray(String[]::new);

		List<OrgUserAccount> orgUserAccounts = orgUserAccountService.listOrgUserAccount(null,userIds,null,null,1,null);

		List<String> userIdList = scopes.stream().map(Scope::getManagerId).collect(Collectors.toList());
		// Whatever order the accounts arrive in, each map is sorted by the index of its id in
		// userIdList. For example, scope rows u3, u1, u2 and accounts u1, u2, u3 give u3, u1, u2.
		// An id that is not in the list has index -1 and sorts first.
		List<ValueMap> valueMaps = orgUserAccounts.stream().map(this::convertToMap).sorted(Comparator.comparing(p -> userIdList.indexOf(p.getValueAsString("id")))).collect(Collectors.toList());
		return valueMaps;
	}

	/**
	 * Unlike users, positions are not read from scope rows; every position of the organization is
	 * listed.
	 */
	public List<ValueMap> listPosition(String orgId){
		List<Position> positions = positionService.listByOrgIds(new String[]{orgId});
		List<ValueMap> valueMaps = positions.stream().map(this::convertToMap).collect(Collectors.toList());
		return valueMaps;
	}

	/**
	 * Maps a Position or an OrgUserAccount to id, name, orgName, accountState, type and
	 * positionType, where type is the ManagerType name. Positions keep accountState null, users
	 * keep positionType 0, and any other object yields nulls with positionType 0.
	 */
	public ValueMap convertToMap(Object obj){
		String id = null;
		String name = null;
		String orgName = null;
		Integer accountState = null;
		String objType = null;
		Integer positionType = 0;
		if(obj instanceof Position){
			id = ((Position) obj).getPositionId();
			name = ((Position) obj).getPositionName();
			orgName = ((Position) obj).getValueAsString("orgName");
			positionType = ((Position) obj).getPositionType();
			objType = ManagerType.post.name();
		}else if(obj instanceof OrgUserAccount){
			id = ((OrgUserAccount) obj).getUserId();
			name = ((OrgUserAccount) obj).getUserName();
			orgName = ((OrgUserAccount) obj).getOrgName();
			accountState = ((OrgUserAccount) obj).getAccountState();
			objType = ManagerType.user.name();
		}

		ValueMap valueMap = new ValueMap();
		valueMap.put("id",id);
		valueMap.put("name",name);
		valueMap.put("orgName",orgName);
		valueMap.put("accountState",accountState);
		valueMap.put("type",objType);
		valueMap.put("positionType",positionType);
		return valueMap;
	}
	
	/**
	 * Pages through accounts while excluding users already in the organization's scope as user
	 * managers. queryOrgUser must be non-null and is modified in place.
	 */
	public List<OrgUserAccount> listOrgUserAccount(OrgUserAccountQuery queryOrgUser,String organizationId,Page page){
		List<ScopeManager> scopeManagers = listByOrgUser(organizationId,null,ManagerType.user);
		String[] excludeUserIds = scopeManagers.stream().map(ScopeManager::getManagerId).toArray(String[]::new);

		queryOrgUser.setExcludeUserIds(excludeUserIds);
		queryOrgUser.setOrgUserType(1);

		List<OrgUserAccount> orgUserAccounts = orgUserAccountService.listOrgUserAccount(queryOrgUser, page);

		return orgUserAccounts;
	}

	@Override
	public List<Scope> list(String[] orgId, String[] managerId, ManagerType managerType) {
		BeanEntityDef entityDef = new BeanEntityDef(TABLE_SCOPE);
		Map<String,Object> map = new HashMap<>();
		map.put("orgIds", orgId);
		map.put("managerIds", managerId);
		// Both id lists are IN conditions, so one query can match several organizations and
		// managers; managerType must be non-null.
		map.put("managerType",managerType.name());
		SelectBuilder builder = new SelectBuilder(entityDef,map);
		builder.where().and("ORG_ID",ConditionBuilder.ConditionType.IN,"orgIds")
				.and("MANAGER_ID",ConditionBuilder.ConditionType.IN, "managerIds")
				.and("MANAGER_TYPE",ConditionBuilder.ConditionType.EQUALS,"managerType");
		return super.listForBean(builder.build(), Scope::new);
	}
}
