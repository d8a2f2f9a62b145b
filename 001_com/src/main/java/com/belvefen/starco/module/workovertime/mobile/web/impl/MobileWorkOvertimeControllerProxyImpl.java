/*
 * Mobile-facing layer for overtime requests: each method turns its input into calls on
 * WorkOvertimeService, WorkGroupService, WorkSystemService and UserService, and builds responses
 * with Spring's BeanUtils.copyProperties, which copies properties whose names match and whose
 * types are compatible. The two reads work differently: get adds names to one record through
 * lookups, while list limits results to the logged-in user taken from UserHolder. perAdd prepares
 * the add form by finding the caller's work system through their first work group. The class keeps
 * no state of its own beyond the injected services.
 */
package com.belvefen.starco.module.workovertime.mobile.web.impl;

import com.aliyuncs.utils.StringUtils;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.workovertime.mobile.web.MobileWorkOvertimeControllerProxy;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack6.PerAddResponse;
import com.belvefen.starco.module.workovertime.mobile.web.model.AddModel;
import com.belvefen.starco.module.workovertime.mobile.web.model.UpdateModel;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeCondition;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MobileWorkOvertimeControllerProxyImpl implements MobileWorkOvertimeControllerProxy {

    /**
     * Used only by perAdd, to find the caller's group memberships and then the group record.
     */
    @Autowired
    private WorkGroupService workGroupService;
    @Autowired
    private WorkSystemService workSystemService;
    @Autowired
    private WorkOvertimeService workOvertimeService;
    @Autowired
    private UserService userService;

    /**
     * Copies each same-named, type-compatible property of the model onto a fresh entity, so a
     * model field named differently from the entity field is dropped; the caller gets null, not an
     * AddResponse.
     */
    @Override
    public AddResponse add(AddModel addModel) throws JsonException {
        WorkOvertime workOvertime = new WorkOvertime();
        BeanUtils.copyProperties(addModel,workOvertime);
        workOvertimeService.addWorkOvertime(workOvertime);
        return null;
    }

    /**
     * Follows the same copy pattern as add; which record is updated depends on the id the model
     * carries into the entity, and null is returned.
     */
    @Override
    public UpdateResponse update(UpdateModel updateModel) throws JsonException {
        WorkOvertime workOvertime = new WorkOvertime();
        BeanUtils.copyProperties(updateModel,workOvertime);
        workOvertimeService.updateWorkOvertime(workOvertime);
        return null;
    }

    /**
     * Builds the detail view in two stages: a bulk property copy from the entity, then lookups
     * that fill fields the entity holds only as ids.
     */
    @Override
    public GetResponse get(String workOvertimeId) throws JsonException {
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(workOvertimeId);
        GetResponse response = new GetResponse();
        BeanUtils.copyProperties(workOvertime,response);

        // Applicant name and code come from the user record; when applyUserId is empty, both stay
        // null in the response.
        String applyUserId = workOvertime.getApplyUserId();
        if(StringUtils.isNotEmpty(applyUserId)){
            User user = userService.getUser(applyUserId);
            response.setApplyUserName(user.getUserName());
            response.setUserCode(user.getUserCode());
        }
        String auditUserId = workOvertime.getAuditUserId();
        if(StringUtils.isNotEmpty(auditUserId)){
            User user = userService.getUser(auditUserId);
            // Set explicitly so the response carries the auditor id next to the looked-up auditor
            // name.
            response.setAuditUserId(auditUserId);
            response.setAuditUserName(user.getUserName());
        }
        // Unlike the two user lookups above, this lookup runs without an emptiness check on
        // systemId.
        WorkSystem workSystem = workSystemService.getWorkSystem(workOvertime.getSystemId());
        response.setSystemName(workSystem.getSystemName());
        return response;
    }

    @Override
    public RemoveResponse remove(String workOvertimeId) throws JsonException {
        workOvertimeService.deleteWorkOvertime(workOvertimeId);
        return null;
    }

    @Override
    public List<ListResponse> list(String overtimeNumber,String projectNumber,String overtimeType,Integer auditState, Page page) throws JsonException {
        WorkOvertimeCondition condition = new WorkOvertimeCondition();
        condition.setOvertimeNumber(overtimeNumber);
        condition.setProjectNumber(projectNumber);
        condition.setOvertimeType(overtimeType);
        condition.setAuditState(auditState);
        // The caller cannot choose the applicant, because the condition always carries the session
        // user's id.
        condition.setApplyUserId(UserHolder.getUserId());//当前登录用户
        List<WorkOvertime> workOvertimes = workOvertimeService.listWorkOvertime(condition,page);
        return workOvertimes.stream().map(workOvertime -> {
            ListResponse response = new ListResponse();
            // Only properties shared by name with the entity are copied; no user or system names
            // are resolved for list rows.
            BeanUtils.copyProperties(workOvertime,response);
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public PerAddResponse perAdd() throws JsonException {
        PerAddResponse response = new PerAddResponse();

        /*获取当前登录用户id*/
        String userId = UserHolder.getUserId();
        GroupUserCondition condition = new GroupUserCondition();
        condition.setUserId(userId);
        // Passes null for the page argument, where list forwards the caller's Page.
        List<GroupUser> groupUsers = workGroupService.listGroupUser(condition,null);
        if(!groupUsers.isEmpty()){
            // With several memberships only the first one returned is used; a user listed in
            // groups A then B gets A's system.
            String groupId = groupUsers.get(0).getGroupId();
            WorkGroup workGroup = workGroupService.getWorkGroup(groupId);
            // Resolves the system in two steps: the group record supplies systemId, which resolves
            // to the system's id and name.
            WorkSystem workSystem = workSystemService.getWorkSystem(workGroup.getSystemId());
            response.setSystemId(workSystem.getSystemId());
            response.setSystemName(workSystem.getSystemName());
        }
        return response;
    }
}
