/*
 * Manages the rows of K_ORGANIZATION_USER that link users to organizations, each with a user type
 * and a per-organization order number. The add paths create the base user through UserService,
 * append membership rows numbered after the current maximum order, and optionally attach the user
 * to a position, account assignment and DingTalk credential. Deletion tells the two user types
 * apart, and the reorder methods shift sibling order numbers within one organization before
 * placing the moved row. The read methods join users, memberships and organizations through the
 * inherited DefaultService query helpers.
 */
package com.belvefen.kduck.module.organization.service.impl;

import com.belvefen.dingtalk.domain.UserDTO;
import com.belvefen.dingtalk.service.AuthService;
import com.belvefen.kduck.dao.NameFieldFilter;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.belvefen.kduck.dao.sqlbuilder.template.update.impl.FieldIncrease;
import com.belvefen.kduck.module.assignaccount.service.AccountAssignService;
import com.belvefen.kduck.module.organization.dao.query.OrgUserQuery;
import com.belvefen.kduck.module.organization.event.UserEventService;
import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccount;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountQuery;
import com.belvefen.kduck.module.orguseraccount.service.OrgUserAccountService;
import com.belvefen.kduck.module.position.service.PositionUserService;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.module.utils.UpdateOrderUtils;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredential;
import com.telrifen.ms.authentication.baseaccount.service.AccountCredentialService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Every query and update goes through the inherited DefaultService helpers, with entity
 * definitions looked up by table name, so the injected services are used only for user, position,
 * account and event work.
 */
@Service
public class OrgUserServiceImpl extends DefaultService implements OrgUserService {

    @Autowired
    private UserService userService;
    @Autowired
    private PositionUserService positionUserService;
    @Autowired
    private OrgUserAccountService orgUserAccountService;
    @Autowired
    private AccountAssignService accountAssignService;
    @Autowired
    private AuthService authService;
    @Autowired
    private AccountCredentialService accountCredentialService;
    @Autowired
    private OrganizationService organizationService;

    /**
     * Called once at the end of addOrgPostUserAndAssignAccount, after the user, account and
     * membership rows exist.
     */
    @Autowired
    private UserEventService userEventService;

    /**
     * Rows for users already linked to orgId are skipped, so calling this again with the same ids
     * adds nothing new; no dedup is applied within userIds itself.
     */
    @Override
    public void addOrgUser(String orgId, String userType, String[] userIds) {
        Map<String, Object> paramMap = ParamMap.create("orgId", orgId).set("userIds", userIds).toMap();
        QuerySupport query = super.getQuery(OrgUserQuery.class, paramMap);

        // The query is restricted to the given orgId and userIds and only the userId field is
        // kept, giving the set of ids already present.
        ValueMapList existUsers = super.list(query, new NameFieldFilter("userId"));

        List<Object> userIdArray = existUsers.getValueList("userId");

        List<OrgUser> addList = new ArrayList<>();

        // New rows are numbered after the highest order already stored in the table, so they
        // follow the organization's existing rows.
        int orderNum = getMaxOrderNum() + 1;
        // Example: if getMaxOrderNum returns 7 and userIds is [a, b, c] with b already linked, a
        // gets order 8 and c gets 9.
        for (String userId : userIds) {
            if (!userIdArray.contains(userId)) {

                Map<String, Object> valueMap = ParamMap.create("orgId", orgId).set("userType", userType).set("userId", userId).toMap();
                OrgUser orgUser = new OrgUser(valueMap);
                orgUser.setOrderNum(orderNum++);

                addList.add(orgUser);
            }
        }

        // The reorder call uses the id of the last inserted row; when every user already existed,
        // ids is empty and no reorder happens.
        Serializable[] ids = super.batchAdd("K_ORGANIZATION_USER", addList);
        if (ids.length > 0)
            updateOrder(ids[ids.length - 1].toString(), "");

    }

    /**
     * Returns the state code from addPositionUser when a position is given, otherwise 1; the whole
     * sequence runs in one transaction.
     */
    @Transactional
    @Override
    public int addOrgPostUser(String orgId, String positionId, ValueMap user) {

        User userInfo = new User(user);
        userService.addUser(userInfo);
        // Type "1" is the type whose deletion in deleteOrgUser also removes the base user record.
        addOrgUser(orgId, "1", new String[]{userInfo.getUserId()});
        //如果选择了岗位则添加到岗位用户中
        if (StringUtils.hasText(positionId)) {
            int state = positionUserService.addPositionUser(positionId, userInfo.getUserId(), userInfo.getUserName(), null, "1", null);
            return state;
        }

        return  1;
    }

    /**
     * Failures in account assignment are rethrown as RuntimeException, so Spring's default
     * rollback undoes the user insert as well; failures in the DingTalk step are swallowed
     * instead.
     */
    @Override
    @Transactional
    public void addOrgPostUserAndAssignAccount(String orgId, String positionId, ValueMap user) {
        User userInfo = new User(user);
        userService.addUser(userInfo);
        // 分配账号（认证账号）
        try {
            accountAssignService.assignAccountByRule(userInfo.getUserId());
        }catch (Exception e){
            throw new RuntimeException(e.getMessage());
        }
        // 查找钉钉用户，如果钉钉同事手机号匹配不上不报错，不保存钉钉用户ID
        try{
            // A null result or a missing user both end up in the empty catch, so the user keeps no
            // DingTalk id and gets no credential, but creation continues.
            UserDTO userByMobile = authService.getUserByMobile(userInfo.getPhone(), null);
            String dingTalkId = userByMobile.getUserid();
            userInfo.setDingtalkUserId(dingTalkId);
            userService.updateUser(userInfo);
            accountCredentialService.addToCredential(userInfo.getUserId(),userByMobile.getUserid(), AccountCredential.CREDENTIALTYPE_DINGDING);
        }catch (Exception e){

        }
        addOrgUser(orgId,"1",new String[]{userInfo.getUserId()});
        // 如果选择了岗位则添加到岗位用户中
        if(StringUtils.hasText(positionId)){
            int state = positionUserService.addPositionUser(positionId,userInfo.getUserId(),userInfo.getUserName(),null,"1",null);
            // State 5 from addPositionUser is turned into an exception, rolling back everything
            // done above in this transaction; any other state is accepted.
            switch(state){
                case 5:
                    throw new RuntimeException("机构内的职位名称不能重复");
            }
        }

        // 发布用户创建事件
        userEventService.add(userInfo.getUserId());

    }

    /**
     * Throws on a null or empty array before touching the database.
     */
    @Override
    @Transactional
    public void deleteOrgUser(String[] orgUserIds) throws Exception {
        if(orgUserIds == null || orgUserIds.length == 0)
            throw new RuntimeException("没有指定数据，无法执行删除操作");
        
        BeanEntityDef entityDef = super.getEntityDef("k_organization_user");
        
        Map<String, Object> paramMap = ParamMap.create("orgUserIds", orgUserIds).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        selectBuilder.where("org_user_id",ConditionBuilder.ConditionType.IN,"orgUserIds");
        List<OrgUser> orgUsers = super.listForBean(selectBuilder.build(), OrgUser::new);

        // Type 2 rows are removed first and only as relations; their users' base records are left
        // alone.
        String[] tempOrgUserIds = orgUsers.stream().filter(p -> p.getUserType() == 2).map(OrgUser::getOrgUserId).toArray(String[]::new);
        if(tempOrgUserIds != null && tempOrgUserIds.length > 0){
            super.delete("K_ORGANIZATION_USER", "orgUserId",tempOrgUserIds);
        }

        // 只有任职用户才能删除基础数据中的用户，否则只能移除用户的机构关系
        String[] userIds = orgUsers.stream().filter(p -> p.getUserType() == 1).map(OrgUser::getUserId).toArray(String[]::new);
        if(userIds != null && userIds.length > 0){
            // orgId is passed as null here, and the resulting condition is built by SelectBuilder
            // from that null value. If the check finds type 2 rows for these users, the exception
            // rolls back the type 2 deletions done above.
            boolean b = existOrgUser(null,userIds,2);
            if(b) throw new RuntimeException("您删除的用户在其他机构下任临时用户，无法删除，请先移除相应临时用户");
            userService.deleteUser(userIds);
        }

        // Finally every requested row is deleted by id, which covers the type 1 rows whose users
        // were just removed.
        super.delete("K_ORGANIZATION_USER", "orgUserId", orgUserIds);
    }

    /**
     * Removes only the relation rows for one organization and type; the users themselves stay in
     * k_user.
     */
    @Override
    public void deleteOrgUserByType(String orgId, String userType) {
        Map<String, Object> paramMap = ParamMap.create("orgId", orgId).set("userType", userType).toMap();
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("K_ORGANIZATION_USER"), paramMap);
        deleteBuilder.where().and("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId").and("USER_TYPE", ConditionBuilder.ConditionType.EQUALS, "userType");
        super.executeUpdate(deleteBuilder.build());
    }

    /**
     * Package-private array form shared by the single-id overload; the three conditions are
     * combined with AND.
     */
    boolean existOrgUser(String orgId, String[] userIds, int type) {
        Map<String, Object> paramMap = ParamMap.create("orgId", orgId).set("userIds", userIds).set("type", type).toMap();
        BeanEntityDef entityDef = super.getEntityDef("K_ORGANIZATION_USER");
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        selectBuilder.where("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId").and("USER_ID", ConditionBuilder.ConditionType.IN, "userIds").and("USER_TYPE", ConditionBuilder.ConditionType.EQUALS, "type");
        return super.exist(selectBuilder.build());
    }

    /**
     * A null userId leaves userIds null rather than an empty array, and that value is handed
     * straight to the IN condition.
     */
    @Override
    public boolean existOrgUser(String orgId, String userId, int type) {
        String[] userIds = null;
        if (userId != null) {
            userIds = new String[]{userId};
        }
        return existOrgUser(orgId, userIds, type);
    }

    /**
     * True when at least one membership row exists for any of the given organization ids.
     */
    @Override
    public boolean existOrgUser(Serializable[] orgIds) {
        Map<String, Object> paramMap = ParamMap.create("orgIds", orgIds).toMap();
        BeanEntityDef entityDef = super.getEntityDef("K_ORGANIZATION_USER");
        SelectBuilder selectBuilder = new SelectBuilder(entityDef, paramMap);
        selectBuilder.where("ORG_ID", ConditionBuilder.ConditionType.IN, "orgIds");
        return super.exist(selectBuilder.build());
    }

    @Override
    public List<OrgUser> listOrgUser(Map paramMap, Page page) {
        QuerySupport query = super.getQuery(OrgUserQuery.class, paramMap);

        ValueMapList list = super.list(query, page);

        return (List<OrgUser>) list.stream().map(item -> new OrgUser(item)).collect(Collectors.toList());
    }
    /**
     * Joins k_user to k_organization_user on userId and then to k_organization on orgId, returning
     * one Organization per membership row, so a user in two organizations yields two entries.
     */
    @Override
    public List<Organization> listByUserIds(String[] userIds){
        BeanEntityDef userDef = super.getEntityDef("k_user");
        BeanEntityDef orgUserDef = super.getEntityDef("k_organization_user");
        BeanEntityDef orgDef = super.getEntityDef("k_organization");

        Map<String, Object> map = ParamMap.create("userIds", userIds).toMap();
        SelectBuilder builder = new SelectBuilder(map);

        // Only userId is selected from the user table, alongside all organization fields.
        builder.bindFields("kUser", BeanDefUtils.includeField(userDef.getFieldList(),new String[]{"userId"}))
                .bindFields("org",orgDef.getFieldList());
        builder.from("kUser", userDef)
                .innerJoinOn("orgUser", orgUserDef, "userId")
                .innerJoinOn("org", orgDef, "orgId");

        builder.where("kUser.USER_ID", ConditionBuilder.ConditionType.IN, "userIds");

        ValueMapList list = super.list(builder.build());

        List<Organization> result = list.stream().map(item -> new Organization(item)).collect(Collectors.toList());

        return result;
    }

    @Override
    public Organization listByUserId(String userId){
       // No ordering is applied in listByUserIds, so for a user in several organizations the one
       // returned is simply the first row the database yields; null means no membership.
       List<Organization> organizations = listByUserIds(new String[]{userId});

       if(organizations.isEmpty()) return null;

       return organizations.get(0);
    }

    @Override
    public List<Organization> listUserOrganizations() {

        BeanEntityDef userDef = super.getEntityDef("k_user");
        BeanEntityDef orgUserDef = super.getEntityDef("k_organization_user");
        BeanEntityDef orgDef = super.getEntityDef("k_organization");

        SelectBuilder builder = new SelectBuilder();
        builder.bindFields("kUser", BeanDefUtils.includeField(userDef.getFieldList(),new String[]{"userId","userCode","userName"}))
                .bindFields("org",orgDef.getFieldList());
        builder.from("kUser", userDef)
                .innerJoinOn("orgUser", orgUserDef, "userId")
                .innerJoinOn("org", orgDef, "orgId");

        ValueMapList list = super.list(builder.build());

        List<Organization> result = list.stream().map(item -> new Organization(item)).collect(Collectors.toList());

        return result;
    }

    /**
     * No condition is applied, so the maximum is taken over the whole table rather than one
     * organization; an empty table gives 0, so the first row ever added gets order 1.
     */
    private int getMaxOrderNum() {
        Page page = new Page();
        page.setPageSize(1);

        BeanEntityDef entityDef = super.getEntityDef("K_ORGANIZATION_USER");
        SelectBuilder selectBuilder = new SelectBuilder(entityDef);
        // Sorting descending with a page size of one makes the first row the one holding the
        // highest order_num.
        selectBuilder.where().orderBy().desc("order_num");

        ValueMapList list = super.list(selectBuilder.build(), page);
        if (list.isEmpty())
            return 0;

        return list.get(0).getValueAsInt("orderNum");
    }

    /**
     * The first update makes room and the second places the row, so the two must run in this order
     * inside the transaction.
     */
    @Transactional
    @Override
    public void updateOrder(String orgUserId, Integer order) {

        OrgUser orgUser = super.getForBean("k_organization_user", orgUserId, OrgUser::new);
        Map<String, Object> valueMap = ParamMap.create("order", order).set("orgId", orgUser.getOrgId()).toMap();

        //更新同级排序
        BeanEntityDef entityDef = super.getEntityDef("k_organization_user");
        // Example: moving a row to order 2 increases orderNum on every sibling in the same org
        // whose order is 2 or more, after which slot 2 is free for the moved row.
        UpdateBuilder updateBuiler = new UpdateBuilder(entityDef, valueMap, new UpdateFragmentTemplate[]{new FieldIncrease("orderNum")});
        updateBuiler.where("org_id", ConditionBuilder.ConditionType.EQUALS, "orgId").and("ORDER_NUM", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "order");
        super.executeUpdate(updateBuiler.build());


        //更新需要移动的节点
        Map updateMap = ParamMap.create("orgUserId", orgUserId).set("orderNum", order).toMap();
        super.update("k_organization_user", "orgUserId", updateMap);
    }

    /**
     * UpdateOrderUtils drives the move and calls back into the executor below for loading rows,
     * reading order and parent, and writing updates.
     */
    @Transactional
    @Override
    public void updateOrder(String sourceId, String targetId) {

        UpdateOrderUtils.updateOrder(sourceId, targetId, new UpdateOrderUtils.OrderExecutor<OrgUser>() {
            @Override
            public OrgUser getObject(Serializable id) {
                // OrgUserServiceImpl.this is needed because these callbacks run inside an
                // anonymous class, where the DefaultService helpers are not directly in scope.
                return OrgUserServiceImpl.this.getForBean("k_organization_user", id.toString(), OrgUser::new);
            }

            @Override
            public Integer getOrder(OrgUser obj) {
                return obj.getOrderNum();
            }

            @Override
            public String getParentId(OrgUser obj) {
                return obj.getOrgId();
            }

            // Increases orderNum for rows in the same organization whose order matches the
            // comparison chosen by UpdateOrderUtils, shifting them away from the target position.
            public void updateTarget(String parentId, Integer order, ConditionBuilder.ConditionType conditionType) {
                Map<String, Object> valueMap = ParamMap.create("order", order).set("orgId", parentId).toMap();
                BeanEntityDef entityDef = OrgUserServiceImpl.this.getEntityDef("k_organization_user");
                UpdateBuilder updateBuiler = new UpdateBuilder(entityDef, valueMap, new UpdateFragmentTemplate[]{new FieldIncrease("orderNum")});
                updateBuiler.where("org_id", ConditionBuilder.ConditionType.EQUALS, "orgId").and("ORDER_NUM", conditionType, "order");
                OrgUserServiceImpl.this.executeUpdate(updateBuiler.build());
            }

            // Writes the final order of the moved row after the siblings have been shifted.
            public void updateSource(String sourceId, Integer orderNum) {
                //更新需要移动的节点
                Map updateMap = ParamMap.create("orgUserId", sourceId).set("orderNum", orderNum).toMap();
                OrgUserServiceImpl.this.update("k_organization_user", "orgUserId", updateMap);
            }

        });

    }

    /**
     * Collects every user already in the organization and passes them as exclusions, so the
     * account list shows only type 1 users not yet linked to organizationId.
     */
    @Override
    public List<OrgUserAccount> listOrgUserAccount(OrgUserAccountQuery paramMap, String organizationId, Page page) {

        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef("K_ORGANIZATION_USER"),ParamMap.create("orgId",organizationId).toMap());
        selectBuilder.where().and("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId");
        List<OrgUser> orgUsers = super.listForBean(selectBuilder.build(), OrgUser::new);
        String[] excludesUserIds = orgUsers.stream().map(OrgUser::getUserId).toArray(String[]::new);

        // These setters modify the caller's query object, which keeps the exclusions and type
        // after the call.
        paramMap.setOrgUserType(1);
        paramMap.setExcludeUserIds(excludesUserIds);

        List<OrgUserAccount> list = orgUserAccountService.listOrgUserAccount(paramMap, page);

        return list;
    }

    /**
     * The organization list comes from OrganizationService with isDrill passed through, and
     * memberships are then fetched for all of those organization ids in one IN query.
     */
    @Override
    public List<OrgUser> listOrgUser(String orgId, Boolean isDrill) {
        OrganizationQuery query = new OrganizationQuery();
        query.setIsDrill(isDrill);
        List<Organization> organizations = organizationService.listOrganization(orgId,query,null);

        String[] orgIds = organizations.stream().map(item -> item.getOrgId()).toArray(String[]::new);
        Map<String, Object> paramMap = ParamMap.create("orgIds", orgIds).toMap();

        SelectBuilder builder = new SelectBuilder(getEntityDef("k_organization_user"),paramMap);
        builder.where("org_id", ConditionBuilder.ConditionType.IN, "orgIds");

        return listForBean(builder.build(),OrgUser::new);
    }
}
