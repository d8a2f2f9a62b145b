/*
 * Builds the response rows for the two workflow endpoints. For pending tasks, it converts the date
 * range to epoch milliseconds and asks BpmCurrentService for the current user's tasks. It then
 * fills each row from process variables, task fields and a looked-up project name. For next
 * approvers, it first collects the user ids of a role, then queries those users' position
 * assignments with optional name, code and organization filters. Finally it adds organization
 * names and codes fetched in one batch call.
 */
package com.belvefen.starco.module.bpm.web.impl;

import com.belvefen.kduck.bpm.domain.entity.BpmTask;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.bpm.service.BpmCurrentService;
import com.belvefen.starco.module.bpm.web.BpmModuleControllerProxy;
import com.belvefen.starco.module.bpm.web.json.pack1.BpmUnifiedToDoResponse;
import com.belvefen.starco.module.bpm.web.json.pack2.ListNextApprovalUsersResponse;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

@Service
public class BpmModuleControllerProxyImpl implements BpmModuleControllerProxy {

    @Autowired
    private BpmCurrentService bpmCurrentService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private DefaultService defaultService;

    @Autowired
    private ProjectManagementService projectManagementService;

    @Override
    public List<BpmUnifiedToDoResponse> bpmUnifiedToDo(String processDefConfigCode, Date applyStartTime, Date applyEndTime, String applyUserName, Page page) throws JsonException {
        List<BpmUnifiedToDoResponse> result = new ArrayList<>();
        // A null bound stays null, so the service adds no applyTime filter on that side.
        Long startTime = null;
        Long endTime = null;
        if(applyStartTime != null) {
            startTime = applyStartTime.getTime();
        }
        if(applyEndTime != null) {
            endTime = applyEndTime.getTime();
        }

        // The user id comes from UserHolder, so the list covers only tasks where that user is a
        // candidate or the assignee.
        List<BpmTask> bpmTasks = bpmCurrentService.listTodoTaskPage(UserHolder.getUserId(),startTime,endTime, processDefConfigCode, applyUserName,page);

        if(CollectionUtils.isEmpty(bpmTasks)){
            return result;
        }

        // One formatter serves the whole loop; SimpleDateFormat is not thread-safe, so it stays
        // local to this call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (BpmTask bpmTask : bpmTasks) {

            BpmUnifiedToDoResponse bpmUnifiedToDoResponse = new BpmUnifiedToDoResponse();
            Map<String,Object> processVariables = bpmTask.getProcessVariables();
            if(!CollectionUtils.isEmpty(processVariables)) {
                // String.valueOf turns a missing variable into the text "null" rather than an
                // empty string; the same holds for the other copied variables.
                bpmUnifiedToDoResponse.setApplyUserName(String.valueOf(processVariables.get("applyUserName")));
                bpmUnifiedToDoResponse.setApplyUserNo(String.valueOf(processVariables.get("applyUserNo")));
                bpmUnifiedToDoResponse.setOrgName(String.valueOf(processVariables.get("applyUserWorkshopName")));
                // A project name is looked up only when projectManagementId is present and its
                // text is not empty.
                Object projectManagementId = processVariables.get("projectManagementId");
                if(projectManagementId != null){
                    if(!StringUtils.isEmpty(projectManagementId.toString())){
                        bpmUnifiedToDoResponse.setProjectName(projectManagementService.findProjectManagement(projectManagementId.toString()).getProjectName());
                    }
                }
            }

            // applyTime is cast to Long, the same epoch-millisecond form that the service filters
            // on, then formatted.
            Object applyTimeObj = processVariables.get("applyTime");
            if(applyTimeObj != null) {
                Date date = new Date((Long) applyTimeObj);
                bpmUnifiedToDoResponse.setApplyTime(format.format(date));
            }
            bpmUnifiedToDoResponse.setProcessDefConfigName(String.valueOf(processVariables.get("processInstanceName")));
            bpmUnifiedToDoResponse.setTodoName(bpmTask.getName());
            bpmUnifiedToDoResponse.setTodoTime(format.format(bpmTask.getCreateTime()));
            bpmUnifiedToDoResponse.setBusinessId(String.valueOf(processVariables.get("businessKey")));
            bpmUnifiedToDoResponse.setTaskId(bpmTask.getId());
            String formKey = bpmTask.getFormKey();
            // A form key containing ###### acts as a template: "/form?id=######&task=" with
            // businessKey B1 and task T9 becomes "/form?id=B1&task=T9".
            String[] split = formKey.split("######");
            String formKeyValue = "";
            // A key without the marker, or with the marker only at its end, gives a single part
            // because split drops trailing empty strings, so the key is kept unchanged; any parts
            // after a second marker are ignored.
            if(split != null && split.length > 1) {
                formKeyValue = split[0] + String.valueOf(processVariables.get("businessKey")) + split[1] + bpmTask.getId();
            }else {
                formKeyValue = formKey;
            }
            bpmUnifiedToDoResponse.setFormKey(formKeyValue);
            bpmUnifiedToDoResponse.setProcessDefConfigCode(String.valueOf(processVariables.get("processDefConfigCode")));

            result.add(bpmUnifiedToDoResponse);
        }
        return result;
    }

    @Override
    public List<ListNextApprovalUsersResponse> listNextApprovalUsers(String roleCode, String userName, String userCode, String orgId, String pageSizeCode, Page page) throws JsonException {

        List<ListNextApprovalUsersResponse> result = new ArrayList<>();
        // Role members are gathered first; their ids become the IN filter of the position query.
        List<String> userIds = listRoleUserIds(roleCode);

        // pageSizeCode为ALL时不分页，查询全部数据
        if("ALL".equals(pageSizeCode)) {
            page=null;
        }

        // Each row carries userId, userName, userCode, positionName and orgId, which are the
        // fields read below.
        ValueMapList userPositions = listUserPositions(userIds, userName, userCode,orgId, page);

        if(CollectionUtils.isEmpty(userPositions)) {
            return result;
        }

        // Org ids are collected per row without de-duplication and resolved in a single
        // organization call rather than one lookup per row.
        List<String> orgIds = userPositions.stream().map(userPosition -> userPosition.getValueAsString("orgId")).collect(Collectors.toList());

        List<Organization> organizations = organizationService.listOrganization(orgIds.toArray(new String[0]));
        userPositions.forEach(userPosition -> {

            ListNextApprovalUsersResponse resultInfo = new ListNextApprovalUsersResponse();
            resultInfo.setUserId(userPosition.getValueAsString("userId"));
            resultInfo.setUserName(userPosition.getValueAsString("userName"));
            resultInfo.setUserCode(userPosition.getValueAsString("userCode"));
            String filterOrgId = userPosition.getValueAsString("orgId");
            resultInfo.setOrgId(filterOrgId);
            if(!CollectionUtils.isEmpty(organizations)) {
                // Rows are matched to organizations by orgId; when none matches, the org name and
                // code stay unset.
                Organization orgInfo = organizations.stream().filter(organization -> organization.getOrgId().equals(filterOrgId)).findFirst().orElse(null);
                if(orgInfo != null) {
                    resultInfo.setOrgName(orgInfo.getOrgName());
                    resultInfo.setOrgCode(orgInfo.getOrgCode());
                }
            }

            resultInfo.setPositionName(userPosition.getValueAsString("positionName"));
            result.add(resultInfo);
        });
        return result;
    }

    /**
     * Returns the userId of each row joined to the role with the given code, or an empty list when
     * no rows come back; duplicates are not removed.
     */
    public List<String>   listRoleUserIds(String roleCode){
        List<String> userIds=new ArrayList<>();
        ValueMap queryMap = ParamMap.create("roleCode", roleCode).toMapBean(ValueMap::new);

        BeanEntityDef roleEntity = defaultService.getEntityDef("k_role");
        BeanEntityDef roleUserEntity = defaultService.getEntityDef("k_role_user");
        SelectBuilder builder = new SelectBuilder(queryMap);
        builder.bindFields("rue", BeanDefUtils.includeField(roleUserEntity.getFieldList(),"userId"));

        builder.from("re", roleEntity)
                .leftJoinOn("rue", roleUserEntity, "roleId")
                .where()
                .and("re.role_code", ConditionBuilder.ConditionType.EQUALS, "roleCode");

        ValueMapList list = defaultService.list(builder.build());
        if(CollectionUtils.isEmpty(list)){
            return userIds;
        }
        userIds.addAll(list.stream().map(value -> value.getValueAsString("userId")).collect(Collectors.toList()));
        return userIds;
    }

    /**
     * userName and userCode use CONTAINS, userIds uses IN and orgId uses EQUALS; each value is
     * read from the map by its key, and a null page, as set for ALL, goes straight to
     * DefaultService.list.
     */
    public ValueMapList listUserPositions(List<String> userIds, String userName, String userCode,String orgId, Page page){
        ValueMap queryMaps = ParamMap.create("userIds", userIds)
                .set("userName", userName)
                .set("userCode", userCode)
                .set("orgId",orgId)
                .toMapBean(ValueMap::new);

        BeanEntityDef userDef = defaultService.getEntityDef("k_user");
        BeanEntityDef positionUserDef = defaultService.getEntityDef("k_position_user");
        BeanEntityDef positionDef = defaultService.getEntityDef("k_position");
        SelectBuilder builder = new SelectBuilder(queryMaps);
        builder.bindFields("ud", BeanDefUtils.includeField(userDef.getFieldList(),"userId","userCode","userName"))
                .bindFields("pd", BeanDefUtils.includeField(positionDef.getFieldList(),"positionName","orgId"));

        // User is joined to position-user on userId, and position-user to position on positionId,
        // so positionName and orgId come from the position table.
        builder.from("ud", userDef)
                .rightJoinOn("pud",positionUserDef, "userId")
                .leftJoinOn("pd",positionDef,"positionId")
                .where()
                .and("ud.user_name", ConditionBuilder.ConditionType.CONTAINS, "userName")
                .and("ud.user_code",ConditionBuilder.ConditionType.CONTAINS, "userCode")
                .and("pud.user_id",ConditionBuilder.ConditionType.IN, "userIds")
                .and("pd.org_id",ConditionBuilder.ConditionType.EQUALS,"orgId");

        return defaultService.list(builder.build(), page);
    }

}
