/*
 * Serves the work-leave endpoints for the logged-in user, whose id always comes from UserHolder.
 * It prepares the application form, saves or updates a leave and can start its approval process,
 * reads one leave or a page of them, and checks timing rules. add and update both call
 * getLeaveEndTime before saving, so each leave's end time is derived from its start time and
 * hours. That derivation walks the user's per-day calendar through the private recursive
 * getActualEndTime. perAdd and getLeaveHours compute the same monthly balance: approved overtime
 * hours minus "FL" leave hours.
 */
package com.belvefen.starco.module.workleave.web.impl;

import com.belvefen.kduck.bpm.application.service.BpmApplicationService;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.position.service.BenchmarkPosition;
import com.belvefen.kduck.module.position.service.BenchmarkPositionService;
import com.belvefen.kduck.module.position.service.Position;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.bpm.constant.BenchmarkPositionCode;
import com.belvefen.starco.module.bpm.constant.SubmitType;
import com.belvefen.starco.module.bpm.service.PositionExpandService;
import com.belvefen.starco.module.cancelleave.query.CancelLeaveCondition;
import com.belvefen.starco.module.cancelleave.service.CancelLeave;
import com.belvefen.starco.module.cancelleave.service.CancelLeaveService;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.workleave.query.LeaveDetailsCondition;
import com.belvefen.starco.module.workleave.query.WorkLeaveCondition;
import com.belvefen.starco.module.workleave.service.LeaveDetails;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;
import com.belvefen.starco.module.workleave.web.WorkLeaveControllerProxy;
import com.belvefen.starco.module.workleave.web.json.pack1.PerAddResponse;
import com.belvefen.starco.module.workleave.web.json.pack10.IsSubmitResponse;
import com.belvefen.starco.module.workleave.web.json.pack2.AddResponse;
import com.belvefen.starco.module.workleave.web.json.pack3.UpdateResponse;
import com.belvefen.starco.module.workleave.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workleave.web.json.pack5.GetResponse;
import com.belvefen.starco.module.workleave.web.json.pack6.ListResponse;
import com.belvefen.starco.module.workleave.web.json.pack7.GetLeaveEndTimeResponse;
import com.belvefen.starco.module.workleave.web.json.pack8.GetLeaveHoursResponse;
import com.belvefen.starco.module.workleave.web.json.pack9.IsConformRuleResponse;
import com.belvefen.starco.module.workleave.web.model.AddModel;
import com.belvefen.starco.module.workleave.web.model.UpdateModel;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeCondition;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.DateTimeUtils;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Spring singleton that keeps no per-request state of its own; request data arrives as arguments
 * or through UserHolder, and all other work is delegated to the injected services below.
 */
@Service
public class WorkLeaveControllerProxyImpl implements WorkLeaveControllerProxy {

    @Autowired
    private UserService userService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private BenchmarkPositionService benchmarkPositionService;

    /**
     * Resolves a user's position within an organization and lists the users who hold a given
     * benchmark position in an organization.
     */
    @Autowired
    private PositionExpandService positionExpandService;

    @Autowired
    private WorkLeaveService workLeaveService;

    @Autowired
    private WorkSystemService workSystemService;

    @Autowired
    private BpmApplicationService bpmApplicationService;

    @Autowired
    private WorkOvertimeService workOvertimeService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private WorkGroupService workGroupService;

    @Autowired
    private CancelLeaveService cancelLeaveService;

    /**
     * Converts between wall-clock times and working hours; used both for the same-day remainder
     * and for placing the end time within a day.
     */
    @Autowired
    private RestIntervalConfigService restIntervalConfigService;

    /**
     * Per-user, per-day calendar rows, looked up by user code plus the epoch-millisecond value of
     * a day's start, turned into a string.
     */
    @Autowired
    private UserCalendarService userCalendarService;

    @Autowired
    private ProjectManagementService projectManagementService;

    /**
     * 请假申请窗口数据
     * @param currentOrgId 当前部门ID
     * @return
     * @throws JsonException
     */
    @Override
    public PerAddResponse perAdd(String currentOrgId) throws JsonException {

        PerAddResponse response = new PerAddResponse();

        // Applicant data always comes from the current session user; currentOrgId only chooses
        // which organization and position are shown.
        User user = userService.getUser(UserHolder.getUserId());
        Organization organization = organizationService.getOrganization(currentOrgId);
        response.setUserName(user.getUserName());
        response.setUserCode(user.getUserCode());
        response.setOrgName(organization.getOrgName());

        // When the user holds no position in this organization, postName, currentPost and roleCode
        // all stay unset.
        Position position = positionExpandService.getPositionByUserId(UserHolder.getUserId(), currentOrgId);
        if(position != null) {
            response.setPostName(position.getPositionName());
            BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
            response.setCurrentPost(benchmarkPosition.getBenchmarkPositionType());

            String positionCode = benchmarkPosition.getBenchmarkPositionType();
            // Only machinist and foreman benchmark types get the first-level auditor role code;
            // any other type leaves roleCode unset.
            if(BenchmarkPositionCode.machinist.name().equals(positionCode) || BenchmarkPositionCode.foreman.name().equals(positionCode)){
                response.setRoleCode(BenchmarkPositionCode.LEAVE_ONE_AUDITOR.name());//一级审核
            }
        }

        // The month window is taken from today's date, not from any leave date; getLeaveHours
        // builds the same figures for the month of a chosen leave start.
        LocalDate now = LocalDate.now();
        Date monthMinDate = DateUtils.getMonthMinDate(now.getYear(), now.getMonthValue());
        Date monthMaxDate = DateUtils.getMonthMaxDate(now.getYear(), now.getMonthValue());

        WorkOvertimeCondition condition = new WorkOvertimeCondition();

        condition.setOvertimeTimeStart(monthMinDate);
        condition.setOvertimeTimeEnd(monthMaxDate);
        condition.setApplyUserId(UserHolder.getUserId());
        condition.setAuditState(2); //已经通过的加班

        List<WorkOvertime> workOvertimes = workOvertimeService.listWorkOvertime(condition, null);
        // summingDouble gives 0.0 when the list is empty, so a user with no approved overtime gets
        // zero rather than null.
        Double monthOvertimeHours = workOvertimes.stream().collect(Collectors.summingDouble(WorkOvertime::getOvertimeHours));
        response.setMonthOvertimeHours(monthOvertimeHours);

        LeaveDetailsCondition leaveDetailsCondition = new LeaveDetailsCondition();
        leaveDetailsCondition.setUserId(UserHolder.getUserId());
        // Only detail rows of leave type "FL" inside the same month window count against the
        // month's overtime.
        leaveDetailsCondition.setLeaveType("FL");
        leaveDetailsCondition.setStartLeaveTime(monthMinDate);
        leaveDetailsCondition.setEndLeaveTime(monthMaxDate);

        List<LeaveDetails> leaveDetails = workLeaveService.listLeaveDetails(leaveDetailsCondition);
        Double monthAlreadyFallsHours = leaveDetails.stream().collect(Collectors.summingDouble(LeaveDetails::getLeaveHours));
        response.setMonthAlreadyFallsHours(monthAlreadyFallsHours);
        // Remaining hours are overtime minus FL leave, e.g. 12.0 - 4.5 = 7.5; nothing clamps the
        // value, so 3.0 - 4.5 yields -1.5.
        response.setMonthFallsSurplusHours(monthOvertimeHours - monthAlreadyFallsHours);

        return response;
    }

    /**
     * 走请假新增流程
     * @param addModel
     * @return
     * @throws JsonException
     */
    @Override
    public AddResponse add(AddModel addModel) throws JsonException {

        WorkLeave workLeave = new WorkLeave();
        // copyProperties fills WorkLeave fields whose names match the model's; the applying
        // organization is then taken from currentOrgId.
        BeanUtils.copyProperties(addModel, workLeave);
        workLeave.setApplyOrgId(addModel.getCurrentOrgId());

        // The end time is computed before the first save, so any JsonException from
        // getLeaveEndTime (no work group, no calendar or a rest day on the start date, or hours
        // running past the calendar) stops the request before anything is stored.
        GetLeaveEndTimeResponse leaveEndTime = getLeaveEndTime(workLeave.getLeaveStartTime(), workLeave.getLeaveHours());
        workLeave.setLeaveEndTime(leaveEndTime.getLeaveEndTime());
        workLeaveService.addWorkLeave(workLeave);

        // An audit state of 1 submits the leave for approval; null or any other value only stores
        // the record and starts no process.
        if(addModel.getAuditState() != null && addModel.getAuditState().equals(1)){

            workLeave.setApplyTime(new Date());
            // On submit the record is written twice, first added and then updated with the apply
            // time; both writes happen before the checks below that can throw.
            workLeaveService.updateWorkLeave(workLeave);  //更新申请时间

            Map<String, Object> variables = new ValueMap();

            String currentApplyPost = addModel.getCurrentPost();

            String submitType = null;
            // The post comes from the client model: machinist or foreman selects MECHANIC, and
            // every other value, null included, selects ENGINEER.
            if(BenchmarkPositionCode.machinist.name().equals(currentApplyPost) || BenchmarkPositionCode.foreman.name().equals(currentApplyPost)){
                submitType=SubmitType.MECHANIC.getValue().toString();
            }else {
                submitType=SubmitType.ENGINEER.getValue().toString();
            }

            // Both flows need at least one workshop manager in the applicant's organization; with
            // an empty list no process is started.
            List<String> workshopManagerList = positionExpandService.listPositionUserIds(addModel.getCurrentOrgId(), BenchmarkPositionCode.manager.name());
            if(CollectionUtils.isEmpty(workshopManagerList)) throw new JsonException("车间经理岗位人员不存在，无法启动审批流程");

            // Only the ENGINEER flow requires a project number; it also passes that number and the
            // project's type as process variables.
            if(submitType.equals(SubmitType.ENGINEER.getValue().toString())){

                if(StringUtils.isEmpty(workLeave.getProjectNumber())) throw new JsonException("项目不存在，无法启动审批流程");

                ProjectManagement projectManagement = projectManagementService.findProjectManagement(workLeave.getProjectNumber());
                variables.put("projectManagementId", workLeave.getProjectNumber());
                variables.put("projectType", projectManagement.getProjectType());
            }

            Organization organization = organizationService.getOrganization(addModel.getCurrentOrgId());
            variables.put("workshopManagerList", workshopManagerList);
            variables.put("applyUserId", UserHolder.getUserId());
            variables.put("engineerUserId", workLeave.getAuditUserId());
            variables.put("singleNumber", workLeave.getLeaveNumber());
            variables.put("applyUserWorkshopName", organization.getOrgName());
            variables.put("applyUserName", UserHolder.getUserName());
            variables.put("applyUserNo", UserHolder.getUser().getUserCode());
            // The apply time is passed as epoch milliseconds rather than as a Date.
            variables.put("applyTime", workLeave.getApplyTime().getTime());
            variables.put("submitType", submitType);
            variables.put("approvalOrgId", workLeave.getApplyOrgId());
            variables.put("todoName", "请假申请流程");
            variables.put("processDefConfigCode", "workleave");
            // This variable holds the current time in epoch milliseconds as a string.
            variables.put("submitScopeOrgName", new Date().getTime() + "");

          if(StringUtils.isNotEmpty(workLeave.getLeaveType())){
                // Active "leaveType" dictionary items are matched by item code against the leave
                // type; with no match leaveTypeName is left out of the variables.
                List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(null, "leaveType", null, null, 1, null);
                DictionaryItem dictionaryItem = list.stream().filter(item -> item.getItemCode().equals(workLeave.getLeaveType())).findFirst().orElse(null);
                if(dictionaryItem != null) {
                    variables.put("leaveTypeName", dictionaryItem.getItemName());
                }
          }

            // Starts the process configured as "workleave", keyed by the leave id, with the
            // collected variables and an empty map as the last argument.
            bpmApplicationService.startProcessInstanceByConfigCode("workleave", workLeave.getWorkLeaveId(), variables, ParamMap.create().toMap());
        }
        return null;
    }

    /**
     * 请假修改
     * @param updateModel
     * @return
     * @throws JsonException
     */
    @Override
    public UpdateResponse update(UpdateModel updateModel) throws JsonException {

        WorkLeave workLeave = new WorkLeave();
        // Mirrors add, except that the record identified by the model's id is updated instead of
        // added.
        BeanUtils.copyProperties(updateModel, workLeave);
        workLeave.setApplyOrgId(updateModel.getCurrentOrgId());

        GetLeaveEndTimeResponse leaveEndTime = getLeaveEndTime(workLeave.getLeaveStartTime(), workLeave.getLeaveHours());
        workLeave.setLeaveEndTime(leaveEndTime.getLeaveEndTime());

        // The end time is recomputed on every update, so a changed start time or hour count always
        // yields a new end time.
        workLeaveService.updateWorkLeave(workLeave);

        if(updateModel.getAuditState() != null && updateModel.getAuditState().equals(1)){

            workLeave.setApplyTime(new Date());
            workLeaveService.updateWorkLeave(workLeave);  //更新申请时间

            Map<String, Object> variables = new ValueMap();

            String currentApplyPost = updateModel.getCurrentPost();

            String submitType = null;
            if(BenchmarkPositionCode.machinist.name().equals(currentApplyPost) || BenchmarkPositionCode.foreman.name().equals(currentApplyPost)){
                submitType=SubmitType.MECHANIC.getValue().toString();
            }else {
                submitType=SubmitType.ENGINEER.getValue().toString();
            }

            List<String> workshopManagerList = positionExpandService.listPositionUserIds(updateModel.getCurrentOrgId(), BenchmarkPositionCode.manager.name());
            if(CollectionUtils.isEmpty(workshopManagerList)) throw new JsonException("车间经理岗位人员不存在，无法启动审批流程");

            if(submitType.equals(SubmitType.ENGINEER.getValue().toString())){

                if(StringUtils.isEmpty(workLeave.getProjectNumber())) throw new JsonException("项目不存在，无法启动审批流程");

                ProjectManagement projectManagement = projectManagementService.findProjectManagement(workLeave.getProjectNumber());
                variables.put("projectManagementId", workLeave.getProjectNumber());
                variables.put("projectType", projectManagement.getProjectType());
            }

            // Unlike add, the stored record is reloaded, so auditor, leave number, apply time and
            // organization are taken from what was persisted, e.g. a leave number not present in
            // the model still reaches the process.
            WorkLeave newWorkLeave = workLeaveService.getWorkLeave(workLeave.getWorkLeaveId());
            Organization organization = organizationService.getOrganization(updateModel.getCurrentOrgId());
            variables.put("workshopManagerList", workshopManagerList);
            variables.put("applyUserId", UserHolder.getUserId());
            variables.put("engineerUserId", newWorkLeave.getAuditUserId());
            variables.put("singleNumber", newWorkLeave.getLeaveNumber());
            variables.put("applyUserWorkshopName", organization.getOrgName());
            variables.put("applyUserNo", UserHolder.getUser().getUserCode());
            variables.put("applyUserName", UserHolder.getUserName());
            variables.put("applyTime", newWorkLeave.getApplyTime().getTime());
            variables.put("submitType", submitType);
            variables.put("approvalOrgId", newWorkLeave.getApplyOrgId());
            variables.put("todoName", "请假申请流程");
            variables.put("processDefConfigCode", "workleave");
            variables.put("submitScopeOrgName", new Date().getTime() + "");

            // The leave type is still read from the submitted model, not from the reloaded record.
            if(StringUtils.isNotEmpty(workLeave.getLeaveType())){
                List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(null, "leaveType", null, null, 1, null);
                DictionaryItem dictionaryItem = list.stream().filter(item -> item.getItemCode().equals(workLeave.getLeaveType())).findFirst().orElse(null);
                if(dictionaryItem != null) {
                    variables.put("leaveTypeName", dictionaryItem.getItemName());
                }
            }

            bpmApplicationService.startProcessInstanceByConfigCode("workleave", workLeave.getWorkLeaveId(), variables, ParamMap.create().toMap());
        }
        return null;
    }

    @Override
    public RemoveResponse remove(String workLeaveId) throws JsonException {
        workLeaveService.deleteWorkLeave(workLeaveId);
        return null;
    }

    @Override
    public GetResponse get(String workLeaveId) throws JsonException {

        WorkLeave workLeave = workLeaveService.getWorkLeave(workLeaveId);
        GetResponse getResponse = new GetResponse();
        // Same-named fields are copied first; the display fields below come from the applicant's
        // user and organization records.
        BeanUtils.copyProperties(workLeave, getResponse);

        User user = userService.getUser(workLeave.getApplyUserId());
        Organization organization = organizationService.getOrganization(workLeave.getApplyOrgId());
        getResponse.setUserName(user.getUserName());
        getResponse.setUserCode(user.getUserCode());
        getResponse.setApplyUserId(workLeave.getApplyUserId());
        getResponse.setOrgName(organization.getOrgName());

        // The position is looked up within the applying organization; when there is none, postName
        // and currentPost stay unset.
        Position position = positionExpandService.getPositionByUserId(workLeave.getApplyUserId(), workLeave.getApplyOrgId());

        if(position != null){
            BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
            getResponse.setPostName(position.getPositionName());
            getResponse.setCurrentPost(benchmarkPosition.getBenchmarkPositionType());
        }

        //设置审核信息
        if(StringUtils.isNotEmpty(workLeave.getAuditUserId())){
            User auditUser = userService.getUser(workLeave.getAuditUserId());
            getResponse.setAuditUserName(auditUser.getUserName());

            // The auditor's position is looked up with no organization id, and its organization is
            // reported as auditUserOrgId.
            Position auditPosition = positionExpandService.getPositionByUserId(workLeave.getAuditUserId(), null);
            if(auditPosition != null) {
                getResponse.setAuditUserOrgId(auditPosition.getOrgId());
            }
        }

        //设置类型
        if(StringUtils.isNotEmpty(workLeave.getLeaveType())){
            List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(null, "leaveType", null, null, 1, null);
            DictionaryItem dictionaryItem = list.stream().filter(item -> item.getItemCode().equals(workLeave.getLeaveType())).findFirst().orElse(null);
            if(dictionaryItem != null) {
                getResponse.setLeaveTypeName(dictionaryItem.getItemName());
            }
        }

        if(StringUtils.isNotEmpty(workLeave.getProjectNumber())){
            //如果是项目编号的，封装项目名称
            ProjectManagement projectManagement = projectManagementService.findProjectManagement(workLeave.getProjectNumber());
            if(projectManagement != null) {
                getResponse.setProjectName(projectManagement.getProjectName());
            }
        }

        return getResponse;
    }

    @Override
    public List<ListResponse> list(String leaveNumber, String leaveType, Integer auditState, String projectNumber, Page page) throws JsonException {

        WorkLeaveCondition condition = new WorkLeaveCondition();

        // Results are limited to the current user's own leaves; the other filters are passed
        // through as received.
        condition.setApplyUserId(UserHolder.getUserId());
        condition.setAuditState(auditState);
        condition.setLeaveNumber(leaveNumber);
        condition.setLeaveType(leaveType);
        condition.setProjectNumber(projectNumber);

        List<WorkLeave> workLeaves = workLeaveService.listWorkLeave(condition, page);
        // An empty page returns at once, so neither the project list nor the cancellations are
        // queried.
        if(workLeaves.isEmpty()) return Collections.emptyList();

        // All projects are loaded in one unpaged call and then matched in memory, so each row
        // needs no separate lookup.
        List<ProjectManagement> projectManagements = projectManagementService.listProjectManagementPage(new ProjectManagement(), null);

        //查询取消
        CancelLeaveCondition cancelCondition = new CancelLeaveCondition();
        // Cancellations for every leave number on the page are fetched in one query.
        cancelCondition.setLeaveNumbers(workLeaves.stream().map(WorkLeave::getLeaveNumber).toArray(String[]::new));

        List<CancelLeave> cancelLeaves = cancelLeaveService.listCancelLeave(cancelCondition, null);

        //构建返回值
        List<ListResponse> list = workLeaves.stream().map(workLeave -> {

            ListResponse response = new ListResponse();
            BeanUtils.copyProperties(workLeave, response);

            // Each row scans the cancellation list and takes the first entry whose leave number
            // matches, so cost grows with page size times the number of cancellations.
            CancelLeave cancelLeave = cancelLeaves.stream().filter(item -> item.getLeaveNumber().equals(workLeave.getLeaveNumber())).findFirst().orElse(null);

            if(cancelLeave == null){
                response.setIsHasCancel(false);
            }else {
                response.setIsHasCancel(true);
                response.setCancelId(cancelLeave.getCancelId());
                response.setCancelAuditState(cancelLeave.getAuditState());
            }

            if(StringUtils.isNotEmpty(workLeave.getProjectNumber())){
                //如果是项目编号的，封装项目名称
                ProjectManagement projectManagement = projectManagements.stream().filter(item -> item.getProjectId().equals(workLeave.getProjectNumber())).findFirst().orElse(null);
                if(projectManagement != null) {
                    response.setProjectName(projectManagement.getProjectName());
                }
            }

            return response;
        }).collect(Collectors.toList());

        return list;
    }

    @Override
    public GetLeaveEndTimeResponse getLeaveEndTime(Date leaveStartTime, Double leaveHours) throws JsonException {

        // The adjusted start time is returned next to the end time, but the calculation below
        // still starts from the raw leaveStartTime.
        Date actualStartTime = restIntervalConfigService.getActualStartTime(leaveStartTime);
        GroupUserCondition condition = new GroupUserCondition();
        condition.setUserId(UserHolder.getUserId());
        // The user must belong to at least one work group; only whether the list is empty matters
        // here.
        List<GroupUser> groupUsers = workGroupService.listGroupUser(condition, null);
        if(groupUsers.isEmpty()) throw new JsonException("当前用户无班组，无法获取请假结束时间");

        User user = userService.getUser(UserHolder.getUserId());

        Date dayMinDate = DateUtils.getDayMinDate(leaveStartTime);

        // The calendar row for the start day is found by user code and the epoch milliseconds of
        // that day's start.
        String userCalendarId = userCalendarService.getUserCalendarId(user.getUserCode(), dayMinDate.getTime() + "");
        UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);

        if(userCalendar == null) throw new JsonException("当前请假开始日期无用户日历，无法获取请假结束时间");
        // Starting on a planned rest day is rejected, because the remainder below is measured from
        // that day's work hours.
        if(userCalendar.getIsPlanRestDay() == 1) throw new JsonException("当前请假开始日期为休息日，请重新选择");

        //判断当天加上班时长，是否大于一天的最大工时

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Only the time of day is kept, e.g. 13:30:00, and compared against the calendar's
        // HH:mm:ss work times.
        String leaveStartTimeStr = simpleDateFormat.format(leaveStartTime);

        // Working hours left on the start day, counted from the leave start to the off-work time
        // within the on/off work window.
        Double theDaySurplusWorkHours = restIntervalConfigService.getHours(userCalendar.getOnWorkTime(), userCalendar.getOffWorkTime(), leaveStartTimeStr, userCalendar.getOffWorkTime());
        // The leave ends on the start day when it fits, e.g. 2.0 requested against 3.5 remaining;
        // an equal value also fits.
        if(leaveHours <= theDaySurplusWorkHours){
            //说明当前时长就可以结束了
            Date actualEndTime = restIntervalConfigService.getActualEndTime(userCalendar.getOnWorkTime(), userCalendar.getOffWorkTime(), leaveStartTime, leaveHours);
            return new GetLeaveEndTimeResponse(actualEndTime, actualStartTime);
        }else {
            // Otherwise the overflow moves to the next day, e.g. 8.0 - 3.5 = 4.5 hours carried
            // from the start of the following day.
            Double surplusHours = leaveHours - theDaySurplusWorkHours;
            Date actualEndTime = getActualEndTime(user.getUserCode(), DateUtils.getDate(dayMinDate, Calendar.DATE, 1), surplusHours);
            // A null end means the walk found no calendar day to absorb the hours before passing
            // the end of the current year.
            if(actualEndTime == null) throw new JsonException("请假时长超出用户日历范围，无法获取请假结束时间");
            return new GetLeaveEndTimeResponse(actualEndTime, actualStartTime);
        }
    }

    /**
     * Walks forward one day per recursive call until the remaining hours fit in one working day,
     * so recursion depth equals the number of days visited.
     */
    private Date getActualEndTime(String userCode, Date date, Double surplusHours){

        String userCalendarId = userCalendarService.getUserCalendarId(userCode, DateUtils.getDayMinDate(date).getTime()+"");

        UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);

        if(userCalendar == null){
            // Days without a calendar row are skipped; the walk stops with null only once the date
            // passes the last day of today's year, not of the leave's year.
            if(date.after(DateUtils.getYearMaxDate(LocalDate.now().getYear()))) return null;
            return getActualEndTime(userCode, DateUtils.getDate(date, Calendar.DATE, 1), surplusHours);
        }else if(userCalendar.getIsPlanRestDay() == 1){
            // Rest days are skipped without using any hours, and this branch has no year-end check
            // of its own.
            return getActualEndTime(userCode, DateUtils.getDate(date, Calendar.DATE, 1), surplusHours);
        }else {

            Double standardHours = userCalendar.getStandardHours();

            // A whole day is used up only when its standard hours are strictly less than the
            // remainder, e.g. 12.0 left on an 8.0 day carries 4.0 on, while 4.5 left on an 8.0 day
            // ends within it.
            if(standardHours < surplusHours){
                return getActualEndTime(userCode, DateUtils.getDate(date, Calendar.DATE, 1), surplusHours - standardHours);
            }else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtils.getDayMinDate(date));
                String onWorkTime = userCalendar.getOnWorkTime();
                // onWorkTime must hold three colon-separated numbers (hour, minute, second); fewer
                // parts or non-numeric text throws here.
                String[] onWorkTimes = onWorkTime.split(":");
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
                calendar.set(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));

                // The end is the day's on-work time advanced by the remaining hours through the
                // rest-interval service.
                Date actualEndTime = restIntervalConfigService.getActualEndTime(calendar.getTime(), surplusHours);
                return actualEndTime;
            }
        }
    }

    @Override
    public IsConformRuleResponse isConformRule(Date leaveStartTime, Double leaveHours) throws JsonException {

        GregorianCalendar ca = new GregorianCalendar();
        ca.setTime(leaveStartTime);
        // AM_PM is 0 for morning: a morning start needs at least 4 hours, e.g. 09:00 with 3.0
        // fails, while any afternoon start passes, e.g. 14:00 with 1.0.
        int x = ca.get(GregorianCalendar.AM_PM);

        if(x == 0){
            if(leaveHours>= 4) {
                return new IsConformRuleResponse(true);
            }else {
                return new IsConformRuleResponse(false);
            }
        }
        return new IsConformRuleResponse(true);
    }

    @Override
    public IsSubmitResponse isSubmit(String leaveId) throws JsonException {

        WorkLeave workLeave = workLeaveService.getWorkLeave(leaveId);
        // The leave is split into detail rows, each carrying a leave day and its own start and end
        // times.
        List<LeaveDetails> leaveDetails = workLeaveService.generLeaveDetails(leaveId, false);
        User user = userService.getUser(workLeave.getApplyUserId());
        List<UserCalendar> userCalendarList= new ArrayList<>();
        leaveDetails.forEach((leave)-> {
            // One calendar is fetched per detail row, keyed by the applicant's user code and the
            // detail's leave time in milliseconds.
            UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(user.getUserCode(),leave.getLeaveTime().getTime()+""));
            userCalendarList.add(userCalendar);
        });

        // The calendar details of type 2 are collected for all of these calendars in a single
        // call.
        List<UserCalenDarDetails> userCalendarDetailsList = userCalendarService.listUserCalenDarDetails(userCalendarList.stream().map(item -> item.getUserCalendarId()).collect(Collectors.toList()), Integer.valueOf(2));

        for(LeaveDetails leave : leaveDetails){

            // Each detail window is narrowed by one second at each end before testing, e.g.
            // 13:00:00–17:00:00 is tested as 13:00:01 and 16:59:59.
            Date startDate =DateUtils.getDate(leave.getLeaveStartTime(),Calendar.SECOND,1);
            Date endDate = DateUtils.getDate(leave.getLeaveEndTime(),Calendar.SECOND,-1);
            for(UserCalenDarDetails userCalenDarDetails:userCalendarDetailsList){
                // Each detail is tested against every collected calendar detail, not only those of
                // its own day; the first match returns false.
                if(DateTimeUtils.isBetween(startDate,userCalenDarDetails.getStartTime(),userCalenDarDetails.getEndTime()) || DateTimeUtils.isBetween(endDate,userCalenDarDetails.getStartTime(),userCalenDarDetails.getEndTime())){
                    return new IsSubmitResponse(false);
                }
            }

        }
        return new IsSubmitResponse(true);
    }

    /**
     * 获取请假开始时间所在月份的加班及调休时长
     * @param leaveStartTime 请假开始时间
     * @return
     * @throws JsonException
     */
    @Override
    public GetLeaveHoursResponse getLeaveHours(Date leaveStartTime) throws JsonException {

        // Same figures as perAdd, but the month window comes from the given leave start time
        // rather than from today.
        GetLeaveHoursResponse response = new GetLeaveHoursResponse();
        Date monthMinDate = DateUtils.getMonthMinDate(leaveStartTime);
        Date monthMaxDate = DateUtils.getMonthMaxDate(leaveStartTime);

        WorkOvertimeCondition condition = new WorkOvertimeCondition();

        condition.setOvertimeTimeStart(monthMinDate);
        condition.setOvertimeTimeEnd(monthMaxDate);
        condition.setApplyUserId(UserHolder.getUserId());
        condition.setAuditState(2); //已经通过的加班

        List<WorkOvertime> workOvertimes = workOvertimeService.listWorkOvertime(condition, null);
        Double monthOvertimeHours = workOvertimes.stream().collect(Collectors.summingDouble(WorkOvertime::getOvertimeHours));
        response.setMonthOvertimeHours(monthOvertimeHours);

        LeaveDetailsCondition leaveDetailsCondition = new LeaveDetailsCondition();
        leaveDetailsCondition.setUserId(UserHolder.getUserId());
        leaveDetailsCondition.setLeaveType("FL");
        leaveDetailsCondition.setStartLeaveTime(monthMinDate);
        leaveDetailsCondition.setEndLeaveTime(monthMaxDate);

        List<LeaveDetails> leaveDetails = workLeaveService.listLeaveDetails(leaveDetailsCondition);
        Double monthAlreadyFallsHours = leaveDetails.stream().collect(Collectors.summingDouble(LeaveDetails::getLeaveHours));
        response.setMonthAlreadyFallsHours(monthAlreadyFallsHours);
        // Remaining hours follow the same subtraction, e.g. 10.0 overtime minus 6.0 FL leave gives
        // 4.0, and the result may go negative.
        response.setMonthFallsSurplusHours(monthOvertimeHours - monthAlreadyFallsHours);

        return response;
    }
}
