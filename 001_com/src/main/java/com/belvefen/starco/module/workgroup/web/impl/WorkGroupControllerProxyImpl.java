/*
 * A Spring service that turns web-layer models into WorkGroup entities for create and update, and
 * turns WorkGroup, User and dictionary data back into response objects for get, list and code
 * lookups. Add and update copy same-named properties with BeanUtils, rebuild the member list from
 * distinct user IDs, and pass the result straight to WorkGroupService. List and export share
 * returnOrgIds, which widens an organisation filter to its child organisations, or to those the
 * current user is authorised for when no orgId is given. List also joins each group to its system
 * name and to a colour taken from the groupCode dictionary.
 */
package com.belvefen.starco.module.workgroup.web.impl;

import com.belvefen.kduck.module.authority.service.AuthorityService;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.workgroup.web.WorkGroupControllerProxy;
import com.belvefen.starco.module.workgroup.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workgroup.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workgroup.web.json.pack3.RemoveResponse;
import com.belvefen.starco.module.workgroup.web.json.pack4.GetResponse;
import com.belvefen.starco.module.workgroup.web.json.pack4.GroupUsersData;
import com.belvefen.starco.module.workgroup.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workgroup.web.json.pack6.ListUserResponse;
import com.belvefen.starco.module.workgroup.web.json.pack8.ListGroupCodeResponse;
import com.belvefen.starco.module.workgroup.web.model.AddModel;
import com.belvefen.starco.module.workgroup.web.model.UpdateModel;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkGroupControllerProxyImpl implements WorkGroupControllerProxy{


    @Autowired
    private WorkGroupService workGroupService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private WorkSystemService workSystemService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private AuthorityService authorityService;

    /**
     * Dictionary used by list and listGroupCode; an item's name is matched against a group's code,
     * and its item code is read as the colour.
     */
    private static final String DICTIONARY_ITEM_CODE = "groupCode";

    /**
     * 新增工作组
     *
     * @param addModel
     */
    @Override
    public AddResponse add(AddModel addModel) throws JsonException {

        WorkGroup workGroup = new WorkGroup();

        // copyProperties reads AddModel through its getters, so a null groupName, systemId or
        // orgId throws here whenever WorkGroup has a matching writable property.
        BeanUtils.copyProperties(addModel,workGroup);
        List<GroupUser> groupUsers = new ArrayList<>();
        // getUserIds must not return null since stream() is called on it; distinct() drops
        // repeats, so [u1, u2, u1] becomes two GroupUser entries that carry only a userId.
        addModel.getUserIds().stream().distinct().forEach(userId -> {
            GroupUser groupUser = new GroupUser();
            groupUser.setUserId(userId);
            groupUsers.add(groupUser);
        });

        workGroup.setGroupUsers(groupUsers);
        workGroupService.addWorkGroup(workGroup);

        return null;
    }

    /**
     * 修改工作组
     *
     * @param updateModel
     */
    @Override
    public UpdateResponse update(UpdateModel updateModel) throws JsonException {

        WorkGroup workGroup = new WorkGroup();
        // Of UpdateModel's getters only getGroupId throws on null, so a missing groupId stops the
        // update during this copy; the other fields are copied even when null.
        BeanUtils.copyProperties(updateModel,workGroup);

        List<GroupUser> groupUsers = new ArrayList<>();
        // Same de-duplication as add, one GroupUser per distinct ID; getUserIds must be non-null
        // here as well.
        updateModel.getUserIds().stream().distinct().forEach(userId -> {
            GroupUser groupUser = new GroupUser();
            groupUser.setUserId(userId);
            groupUsers.add(groupUser);
        });

        workGroup.setGroupUsers(groupUsers);
        workGroupService.updateWorkGroup(workGroup);

        return null;
    }

    /**
     * 移除工作组
     *
     * @param groupIds
     */
    @Override
    public RemoveResponse remove(List<String> groupIds) throws JsonException {

        // A null list skips the service call, while an empty list still reaches deleteWorkGroup as
        // an empty array.
        if(groupIds == null){
            return null;
        }
        workGroupService.deleteWorkGroup(groupIds.toArray(new String[0]));
        return null;
    }

    /**
     * 获取工作组
     *
     * @param groupId
     */
    @Override
    public GetResponse get(String groupId) throws JsonException {

        // Both the loaded group and its groupUsers list must be non-null, because properties are
        // copied from the group and isEmpty is called on the list.
        WorkGroup workGroup = workGroupService.getWorkGroupIncludeUsers(groupId);
        GetResponse getResponse = new GetResponse();


        BeanUtils.copyProperties(workGroup,getResponse);

        List<GroupUser> groupUsers = workGroup.getGroupUsers();

        List<GroupUsersData> groupUserDatas = new ArrayList<>();

        if(!groupUsers.isEmpty()){
            groupUsers.forEach(groupUser -> {
                GroupUsersData groupUserData = new GroupUsersData();
                BeanUtils.copyProperties(groupUser,groupUserData);
                groupUserDatas.add(groupUserData);
            });

        }

        // Set explicitly so the response holds GroupUsersData copies, replacing whatever
        // copyProperties left in groupUsers; a group with no members yields an empty list, not
        // null.
        getResponse.setGroupUsers(groupUserDatas);

        return getResponse;
    }


    /**
     * Builds the organisation filter. A null or empty orgId starts from the organisations the
     * current user is authorised for, otherwise from orgId alone. The organisations a drill-down
     * query returns under those parents are then added, descendants first and starting IDs last,
     * e.g. orgId A whose query returns B and C gives [B, C, A].
     */
    private List<String> returnOrgIds(String orgId){
        List<String> orgIds = new ArrayList<>();
        if(StringUtils.isEmpty(orgId)){
            //如果没有组织ID传入则查询所有具备权限的orgId
            List<Organization> scores = authorityService.listAuthorityOrg(UserHolder.getUser().getUserId());
            orgIds = scores.stream().map(score -> score.getOrgId()).collect(Collectors.toList());
        }else{
            //有组织ID传入则直接赋值
            orgIds.add(orgId);
        }

        //根据本级orgId查询子级
        OrganizationQuery organizationQuery = new OrganizationQuery();
        organizationQuery.setIsDrill(true);
        organizationQuery.setParentIds(orgIds.toArray(new String[0]));
        List<Organization> organizations = organizationService.listOrganization(organizationQuery, null);
        List<String> collect = organizations.stream().map(Organization::getOrgId).collect(Collectors.toList());
        // Appending the starting IDs keeps them in the filter whatever the child query returns.
        collect.addAll(orgIds);


        return collect;
    }


    /**
     * 获取工作组列表
     *
     * @param groupName
     * @param groupCode
     * @param orgId
     */
    @Override
    public List<ListResponse> list(String groupName, String groupCode,String systemId, String orgId,Page page) throws JsonException {


        //查询当前条件列表
        WorkGroupCondition condition = new WorkGroupCondition();
        condition.setGroupName(groupName);
        condition.setGroupCode(groupCode);
        condition.setOrgIds(returnOrgIds(orgId).toArray(new String[0]));
        // An empty systemId leaves the system filter unset.
        if(StringUtils.isNotEmpty(systemId)){
            condition.setSystemIds(new String[]{systemId});
        }


        List<WorkGroup> workGroups = workGroupService.listWorkGroup(condition, page);

        // Fetched before the empty check, so this dictionary query runs even when no groups match.
        List<DictionaryItem> dictionaryItems = dictionaryItemService.listDictionaryItem(null, DICTIONARY_ITEM_CODE, null, null, 1, 	null);


        // Returning early skips the system lookup, which would otherwise receive an empty ID
        // array.
        if(workGroups.isEmpty()){
            return Collections.emptyList();
        }


        //查找系统名称
        WorkSystemCondition workSystemCondition = new WorkSystemCondition();

        // One ID per group, so a system shared by several groups appears in the array once for
        // each of them.
        workSystemCondition.setSystemIds(workGroups.stream().map(WorkGroup::getSystemId).toArray(String[]::new));

        List<WorkSystem> workSystems = workSystemService.listWorkSystem(workSystemCondition, null);



        return workGroups.stream().map(workGroup -> {
            ListResponse listResponse = new ListResponse();

            BeanUtils.copyProperties(workGroup,listResponse);
            // A linear search for each group; a group whose system is not found keeps systemName
            // unset.
            WorkSystem workSystem = workSystems.stream().filter(item ->
                    item.getSystemId().equals(workGroup.getSystemId())).findFirst().orElse(null);
            if(workSystem != null){
                listResponse.setSystemName(workSystem.getSystemName());
            }

            //查询字典颜色
            DictionaryItem dictionaryItem1 = dictionaryItems.stream().filter(item -> item.getItemName().equals(workGroup.getGroupCode())).findFirst().orElse(null);
            if(dictionaryItem1 != null){
                listResponse.setCodeColor(dictionaryItem1.getItemCode());
            }


            return listResponse;
        }).collect(Collectors.toList());

    }

    /**
     * 获取用户列表
     * @param orgId
     * @param userName
     * @param userCode
     */
    @Override
    public List<ListUserResponse> listUser(String orgId, String userName, String userCode,Page page) throws JsonException {

        // Filtering and paging are left to the service, and each User is copied into a
        // ListUserResponse by matching property names.
        List<User> users = workGroupService.listUser(orgId, userName, userCode,page);

        return users.stream().map(user -> {
            ListUserResponse listUserResponse = new ListUserResponse();

            BeanUtils.copyProperties(user,listUserResponse);

            return listUserResponse;
        }).collect(Collectors.toList());

    }


    /**
     * 工作组导出Excel
     * @param request
     * @param response
     * @throws JsonException
     */
    @Override
    public void listGroupExport(String orgId, HttpServletRequest request, HttpServletResponse response) throws JsonException {

        // Uses the same organisation scope as list: orgId plus its child organisations, or the
        // user's authorised ones when orgId is empty.
        workGroupService.listExportExcel(returnOrgIds(orgId).toArray(new String[0]),request,response);

    }


    /**
     * 查询当前数据字典的Code与以及组织是否使用相对应数据字典的code（判断是否使用）
     * @param orgId
     * @throws JsonException
     */
    @Override
    public List<ListGroupCodeResponse> listGroupCode(String orgId) throws JsonException {
        // Same dictionary query as list, so both views work from the same set of codes.
        List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(null, DICTIONARY_ITEM_CODE, null, null, 1, null);
        WorkGroupCondition condition = new WorkGroupCondition();
        // Unlike list, this checks only groups of exactly this orgId, without child organisations,
        // and with no paging.
        condition.setOrgIds(new String[]{orgId});
        List<WorkGroup> workGroups = workGroupService.listWorkGroup(condition, null);
        return list.stream().map(item -> {
            ListGroupCodeResponse listGroupCodeResponse = new ListGroupCodeResponse();
            // isUse is true when at least one group's code equals the item name, e.g. groups coded
            // X, X and Y mark items X and Y used and item Z unused.
            List<WorkGroup> collect = workGroups.stream().filter(workGroup -> workGroup.getGroupCode().equals(item.getItemName())).collect(Collectors.toList());
            if(collect.isEmpty()){
                listGroupCodeResponse.setIsUse(false);
            }else{
                listGroupCodeResponse.setIsUse(true);
            }

            listGroupCodeResponse.setItemName(item.getItemName());
            listGroupCodeResponse.setItemCode(item.getItemCode());

            return listGroupCodeResponse;
        }).collect(Collectors.toList());

    }
}
