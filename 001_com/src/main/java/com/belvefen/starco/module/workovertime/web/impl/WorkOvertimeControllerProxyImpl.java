/*
 * Handles the overtime web endpoints: creating, updating, reading, listing and deleting overtime
 * requests, creating cancellation requests, and checking proposals against the user's work
 * calendar and a chain of limit rules. Saving with audit state 1 finds approvers from the
 * organisation tree and the project, runs the limit rules and the calendar hours computation,
 * stores the two derived flow parameters as JSON on the row, and then starts a workflow instance
 * for the row id. Cancellation reuses those stored parameters, computing them only when they are
 * absent, and starts a separate cancel workflow. Ordinary requests are listed by business type 1
 * and cancellations by business type 2. The current user is read from UserHolder throughout, so
 * each call needs a logged-in user.
 */
package com.belvefen.starco.module.workovertime.web.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.belvefen.starco.module.config.restinterval.entity.RestIntervalConfig;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.org.CustomOrgService;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;
import com.belvefen.starco.module.usercalendar.domain.condition.UserCalendarDetailsCondition;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendar;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.domain.service.UserCalendarDetailsService;
import com.belvefen.starco.module.usercalendar.domain.service.UserCalendarDomainService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeCondition;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;
import com.belvefen.starco.module.workovertime.web.WorkOvertimeControllerProxy;
import com.belvefen.starco.module.workovertime.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workovertime.web.json.pack10.GetOverTimeTypeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack11.CancelOvertimeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack12.ListCancelOvertimeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack13.IsSubmitResponse;
import com.belvefen.starco.module.workovertime.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workovertime.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workovertime.web.json.pack3.WarningListData;
import com.belvefen.starco.module.workovertime.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workovertime.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workovertime.web.json.pack6.PerAddResponse;
import com.belvefen.starco.module.workovertime.web.json.pack7.CautionListData;
import com.belvefen.starco.module.workovertime.web.json.pack7.InspectRuleResponse;
import com.belvefen.starco.module.workovertime.web.json.pack8.IntoPageInspectRuleResponse;
import com.belvefen.starco.module.workovertime.web.json.pack9.IsRestDayResponse;
import com.belvefen.starco.module.workovertime.web.model.AddModel;
import com.belvefen.starco.module.workovertime.web.model.CancelOvertimeModel;
import com.belvefen.starco.module.workovertime.web.model.UpdateModel;
import com.belvefen.starco.utils.DateTimeUtils;
import com.obvira.aerospace.compliance.mmh.library.LimitFilterChain;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class WorkOvertimeControllerProxyImpl implements WorkOvertimeControllerProxy {

    /**
     * Persistence for overtime rows. Ordinary requests and cancellation requests share the
     * WorkOvertime type, and list and listCancelOvertime tell them apart by business type 1 and 2.
     */
    @Autowired
    private WorkOvertimeService workOvertimeService;


    @Autowired
    private UserService userService;


    @Autowired
    private BpmApplicationService bpmApplicationService;

    /**
     * Finds the user ids that hold a benchmark position code in an org, and finds a user's
     * position, optionally within a given org.
     */
    @Autowired
    private PositionExpandService positionExpandService;

    @Autowired
    private BenchmarkPositionService benchmarkPositionService;

    @Autowired
    private ProjectManagementService projectManagementService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    /**
     * Runs the configured limit rules for a user and a time span. The approval paths and the rule
     * preview endpoints all read its results.
     */
    @Autowired
    private LimitFilterChain limitFilterChain;
    
    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private CustomOrgService customOrgService;
    
    /**
     * Calendar lookup keyed by an id built from a user code and a millisecond date string. Its
     * calendars supply the rest-day flag, the system name and the on and off work times.
     */
    @Autowired
    private UserCalendarService userCalendarService;
    
    /**
     * Calendar entity store. Its entities recompute actual hours from detail rows through modify,
     * which the approval paths use for perDayTotalContinueHours.
     */
    @Autowired
    private UserCalendarDomainService userCalendarDomainService;
    
    /**
     * Rest interval settings, passed to modify so that rest periods are taken into account when
     * actual hours are computed.
     */
    @Autowired
    private RestIntervalConfigService restIntervalConfigService;
    
    @Autowired
    private UserCalendarDetailsService userCalendarDetailsService;
    
    /**
     * Stores a new overtime request and, when audit state is 1, starts the approval workflow. The
     * row is inserted first, so the approver and project checks that throw further down run after
     * that insert inside the transaction. Returns null on every path.
     */
    @Transactional
    @Override
    public AddResponse add(AddModel addModel) throws JsonException {
        WorkOvertime workOvertime = new WorkOvertime();
        // Copies the properties with matching names, then sets what the copy does not fill: the
        // apply org comes from the current org, and business type 1 is the value list filters on
        // for ordinary requests.
        BeanUtils.copyProperties(addModel, workOvertime);
        workOvertime.setApplyOrgId(addModel.getCurrentOrgId());
        workOvertime.setBusinessType(1);
        workOvertimeService.addWorkOvertime(workOvertime);
        // Calling equals(1) on the Integer keeps a null audit state on the no-workflow path. Any
        // value other than 1 only stores the row.
        if (addModel.getAuditState() != null && addModel.getAuditState().equals(1)) {
            //获取审批流程
            Map<String, Object> variables = new ValueMap();
            String currentApplyPost = addModel.getCurrentApplyPost();
            String submitType = null;
            // Machinists and foremen submit as mechanics. Any other post, null included, submits
            // as an engineer, and the choice reaches the workflow as submitType.
            if (BenchmarkPositionCode.machinist.name().equals(currentApplyPost) ||
                    BenchmarkPositionCode.foreman.name().equals(currentApplyPost)) {
                submitType = SubmitType.MECHANIC.getValue().toString();
            } else {
                submitType = SubmitType.ENGINEER.getValue().toString();
            }
            //获取车间经理
            Organization organization = organizationService.getOrganization(
                    addModel.getCurrentOrgId());
            List<String> workshopManagerList = positionExpandService.listPositionUserIds(
                    addModel.getCurrentOrgId(), BenchmarkPositionCode.manager.name());
            // Approval cannot start without a workshop manager in the current org. The whole list
            // is passed on as workshopManagerUserIds.
            if (CollectionUtils.isEmpty(workshopManagerList)) {
                throw new JsonException("车间经理岗位人员不存在，无法启动审批流程");
            }
            // The org data path is split on '/', and elements 2 and 3 of the result are the
            // ancestor orgs searched for the director and the station manager. If the path were
            // /A/B/C/D the split would be ["", "A", "B", "C", "D"], so B would be searched for the
            // director and C for the station manager. A split with fewer than four elements makes
            // the index throw.
            String dataPath = organization.getDataPath();
            String[] split = dataPath.split("/");
            String nextOrgId = split[2];
            //获取登录用户上级组织“生产总监岗位”人员(如果为空提交失败）
            List<String> productManageIds = positionExpandService.listPositionUserIds(nextOrgId,
                    BenchmarkPositionCode.director.name());
            if (CollectionUtils.isEmpty(productManageIds)) {
                throw new JsonException("生产总监岗位人员不存在，无法启动审批流程");
            }
            //获取登录用户上级组织“基地经理岗位”人员(如果为空提交失败）
            List<String> baseManageIds = positionExpandService.listPositionUserIds(split[3],
                    BenchmarkPositionCode.stationManager.name());
            if (CollectionUtils.isEmpty(baseManageIds)) {
                throw new JsonException("基地经理岗位人员不存在，无法启动审批流程");
            }
            // The first station manager found is the default base manager. The project's own base
            // manager may replace it below.
            variables.put("baseManageId", baseManageIds.get(0));
            // The project is looked up by project number and must carry a type. That type goes to
            // the workflow and decides the base manager override.
            ProjectManagement projectManagement = projectManagementService.findProjectManagement(addModel.getProjectNumber());

            if (projectManagement.getProjectType() == null) {
                throw new JsonException("项目类型为空，无法启动流程");
            }
            // 查看项目类型
            variables.put("projectType", projectManagement.getProjectType());
            //内部项目 获取所选项目信息"基地经理"
            if (2 == projectManagement.getProjectType() && StringUtils.isNotEmpty(
                    projectManagement.getBaseManagerId())) {
                variables.put("baseManageId", projectManagement.getBaseManagerId());
            }
            // 规则检查
            List<LimitComputeResult> inspect = limitFilterChain.inspect(workOvertime.getApplyUserId(), workOvertime.getOvertimeTime(),
                    workOvertime.getOvertimeStartTime(),
                    workOvertime.getOvertimeEndTime(),
                    BigDecimal.valueOf(workOvertime.getOvertimeHours()));

            // Only the first result for rule code AC-145-14-07 is used. Its custom result entry
            // totalOverTime becomes the overtimeTime variable, and 0 is used when that rule
            // produced no result.
            LimitComputeResult limitComputeResult = inspect.stream().filter(item -> "AC-145-14-07".equals(item.getRule().getCode())).findFirst().orElse(null);
            if (limitComputeResult != null) {
                variables.put("overtimeTime", limitComputeResult.getCustomResult().get("totalOverTime"));
            } else {
                variables.put("overtimeTime", 0);
            }
            // 组装用户日历
            UserCalendar userCalendar = userCalendarDomainService.get(UserCalendarUtils.getUserCalendarId(UserHolder.getUser().getUserCode(), workOvertime.getOvertimeTime().getTime()));
            if (userCalendar != null) { // 用户日历存在，计算绝对工时
                List<RestIntervalConfig> restIntervals = restIntervalConfigService.listAll(); // 获取休息配置
                UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
                condition.setUserCalendarId(userCalendar.getUserCalendarId());
                List<UserCalendarDetails> list = userCalendarDetailsService.list(condition, null); // 获取细节数据
                // 将当前加班数据构造入内
                UserCalendarDetails currentOvertimeDetails = new UserCalendarDetails();
                currentOvertimeDetails.setDetailsType(1);
                currentOvertimeDetails.setDetailsTime(workOvertime.getOvertimeTime());
                currentOvertimeDetails.setStartTime(workOvertime.getOvertimeStartTime());
                currentOvertimeDetails.setEndTime(workOvertime.getOvertimeEndTime());
                currentOvertimeDetails.setHours(BigDecimal.valueOf(workOvertime.getOvertimeHours()));
                // Adding the unsaved detail to the stored details makes modify count this request
                // together with the day's existing entries. Without it, the total would leave out
                // the request being submitted.
                list.add(currentOvertimeDetails);
                userCalendar.modify(list, restIntervals); // 计算
                // Actual hours are rounded to two places with HALF_DOWN, and then one is added.
                // For example, 7.125 rounds to 7.12, so the variable becomes 8.12.
                variables.put("perDayTotalContinueHours", userCalendar.getActualHours().setScale(2, RoundingMode.HALF_DOWN).doubleValue() + 1);
            } else {
                variables.put("perDayTotalContinueHours", 0);
            }



            // Only these two derived values are saved as flowParameter JSON on the row.
            // cancelOvertime reads them back instead of computing them again.
            Map<String, Object> flowParameter = ParamMap.create("overtimeTime", variables.get("overtimeTime"))
                    .set("perDayTotalContinueHours", variables.get("perDayTotalContinueHours"))
                    .toMap();

            // 结果落库，用于重新申请读取参数
            workOvertime.setFlowParameter(JSON.toJSONString(flowParameter));
            // A second write to the same row, now carrying flowParameter. It happens before the
            // workshop check and before the workflow starts.
            workOvertimeService.updateWorkOvertime(workOvertime);

            // The applicant's workshop is resolved from the logged-in user, separately from the
            // current org used for the manager lookup. It supplies the workshop id and name
            // variables.
            Organization userWorkshop = customOrgService.getUserWorkshop(UserHolder.getUserId());
            if (userWorkshop == null) {
                throw new JsonException("用户不属于车间，请确认");
            }

            // The remaining variables name the approvers and describe the request: the project
            // owner, the engineer chosen through auditUserId, the applicant from UserHolder, and
            // the saved overtime number as singleNumber. Apply time must already be set on the
            // row, because it is read and sent as epoch milliseconds.
            variables.put("projectUserId", projectManagement.getUserId());
            variables.put("engineerUserId", addModel.getAuditUserId());
            variables.put("applyUserId", UserHolder.getUserId());
            variables.put("workshopManagerUserIds", workshopManagerList);
            variables.put("singleNumber", workOvertime.getOvertimeNumber());
            variables.put("applyUserName", UserHolder.getUserName());
            variables.put("applyUserNo", UserHolder.getUser().getUserCode());
            variables.put("applyUserWorkshopId", userWorkshop.getOrgId());
            variables.put("applyUserWorkshopName", userWorkshop.getOrgName());
            variables.put("applyTime", workOvertime.getApplyTime().getTime());
            variables.put("submitType", submitType);
            variables.put("projectManagementId", addModel.getProjectNumber());
            variables.put("projectName", projectManagement.getProjectName());
            variables.put("approvalOrgId", addModel.getCurrentOrgId());
            variables.put("todoName", "加班申请流程");
            variables.put("processDefConfigCode", "workovertime");

            // 提示信息
            Map<LimitRule.LimitLevel, List<LimitComputeResult>> map = inspect.stream().filter(item -> item.getOverLimit()).collect(Collectors.groupingBy(item -> item.getRule().getLevel()));
            List<LimitComputeResult> cautionLimitComputeResults = map.get(LimitRule.LimitLevel.CAUTION);

            List<CautionListData> cautionList = new ArrayList<>();
            if (cautionLimitComputeResults != null) {
                cautionLimitComputeResults.stream().forEach(item -> {
                    CautionListData data = new CautionListData();
                    data.setLimitMessage(item.getLimitMessage());
                    data.setRuleCode(item.getRule().getCode());
                    data.setRuleName(item.getRule().getName());
                    cautionList.add(data);
                });
            }

            variables.put("cautionInfo", JSON.toJSONString(cautionList));

            // Starts the workflow by the workovertime config code for this row id, with the
            // variables built above and an empty extra map.
            bpmApplicationService.startProcessInstanceByConfigCode("workovertime", workOvertime.getWorkOvertimeId(), variables, ParamMap.create().toMap());
        }
        return null;
    }

    /**
     * Applies the model to an existing row and, when audit state is 1, runs the same approval
     * start as add. The row is read back after the update, so every later step works on the stored
     * record rather than on the partial copy made from the model.
     */
    @Transactional
    @Override
    public UpdateResponse update(UpdateModel updateModel) throws JsonException {
        WorkOvertime workOvertime = new WorkOvertime();
        BeanUtils.copyProperties(updateModel, workOvertime);
        workOvertime.setApplyOrgId(updateModel.getCurrentOrgId());
        workOvertimeService.updateWorkOvertime(workOvertime);
        workOvertime = workOvertimeService.getWorkOvertime(updateModel.getWorkOvertimeId());
        if (updateModel.getAuditState() != null && updateModel.getAuditState().equals(1)) {
            //获取审批流程
            Map<String, Object> variables = new ValueMap();
            // Submit type follows the same rule as add: machinist or foreman means mechanic, and
            // anything else means engineer.
            String currentApplyPost = updateModel.getCurrentApplyPost();
            String submitType = null;
            if (BenchmarkPositionCode.machinist.name().equals(currentApplyPost) ||
                    BenchmarkPositionCode.foreman.name().equals(currentApplyPost)) {
                submitType = SubmitType.MECHANIC.getValue().toString();
            } else {
                submitType = SubmitType.ENGINEER.getValue().toString();
            }
            //获取车间经理
            Organization organization = organizationService.getOrganization(
                    updateModel.getCurrentOrgId());
            List<String> workshopManagerList = positionExpandService.listPositionUserIds(
                    updateModel.getCurrentOrgId(),
                    BenchmarkPositionCode.manager.name());
            if (CollectionUtils.isEmpty(workshopManagerList)) {
                throw new JsonException("车间经理岗位人员不存在，无法启动审批流程");
            }
            // 直接上级
            String dataPath = organization.getDataPath();
            // The data path is indexed the same way as in add: elements 2 and 3 of the split are
            // the director org and the station manager org, and a shorter split throws.
            String[] split = dataPath.split("/");
            String nextOrgId = split[2];
            //获取登录用户上级组织“生产总监岗位”人员(如果为空提交失败）
            List<String> productManageIds = positionExpandService.listPositionUserIds(nextOrgId,
                    BenchmarkPositionCode.director.name());
            if (CollectionUtils.isEmpty(productManageIds)) {
                throw new JsonException("生产总监岗位人员不存在，无法启动审批流程");
            }
            //获取登录用户上级组织“基地经理岗位”人员(如果为空提交失败）
            List<String> baseManageIds = positionExpandService.listPositionUserIds(split[3],
                    BenchmarkPositionCode.stationManager.name());
            if (CollectionUtils.isEmpty(baseManageIds)) {
                throw new JsonException("基地经理岗位人员不存在，无法启动审批流程");
            }
            variables.put("baseManageId", baseManageIds.get(0));
            ProjectManagement projectManagement = projectManagementService.findProjectManagement(updateModel.getProjectNumber());
            if (projectManagement.getProjectType() == null) {
                throw new JsonException("项目类型为空，无法启动流程");
            }
            // 查看项目类型
            variables.put("projectType", projectManagement.getProjectType());
            //内部项目 获取所选项目信息"基地经理"
            if (2 == projectManagement.getProjectType() && StringUtils.isNotEmpty(
                    projectManagement.getBaseManagerId())) {
                // Same override as add: an internal project of type 2 that has its own base
                // manager replaces the station manager.
                variables.put("baseManageId", projectManagement.getBaseManagerId());
            }
            // 规则检查
            List<LimitComputeResult> inspect = limitFilterChain.inspect(workOvertime.getApplyUserId(), workOvertime.getOvertimeTime(),
                    workOvertime.getOvertimeStartTime(),
                    workOvertime.getOvertimeEndTime(),
                    BigDecimal.valueOf(workOvertime.getOvertimeHours()));

            // As in add, overtimeTime comes from the first result for rule AC-145-14-07, or is 0
            // when that rule has no result.
            LimitComputeResult limitComputeResult = inspect.stream().filter(item -> "AC-145-14-07".equals(item.getRule().getCode())).findFirst().orElse(null);
            if (limitComputeResult != null) {
                variables.put("overtimeTime", limitComputeResult.getCustomResult().get("totalOverTime"));
            } else {
                variables.put("overtimeTime", 0);
            }
            // 组装用户日历
            UserCalendar userCalendar = userCalendarDomainService.get(UserCalendarUtils.getUserCalendarId(UserHolder.getUser().getUserCode(), workOvertime.getOvertimeTime().getTime()));
            if (userCalendar != null) { // 用户日历存在，计算绝对工时
                List<RestIntervalConfig> restIntervals = restIntervalConfigService.listAll(); // 获取休息配置
                UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
                condition.setUserCalendarId(userCalendar.getUserCalendarId());
                List<UserCalendarDetails> list = userCalendarDetailsService.list(condition, null); // 获取细节数据
                // 将当前加班数据构造入内
                UserCalendarDetails currentOvertimeDetails = new UserCalendarDetails();
                currentOvertimeDetails.setDetailsType(1);
                currentOvertimeDetails.setDetailsTime(workOvertime.getOvertimeTime());
                currentOvertimeDetails.setStartTime(workOvertime.getOvertimeStartTime());
                currentOvertimeDetails.setEndTime(workOvertime.getOvertimeEndTime());
                currentOvertimeDetails.setHours(BigDecimal.valueOf(workOvertime.getOvertimeHours()));
                list.add(currentOvertimeDetails);
                userCalendar.modify(list, restIntervals); // 计算
                // The same rounding as add: two places with HALF_DOWN, plus one.
                variables.put("perDayTotalContinueHours", userCalendar.getActualHours().setScale(2, RoundingMode.HALF_DOWN).doubleValue() + 1);
            } else {
                variables.put("perDayTotalContinueHours", 0);
            }



            Map<String, Object> flowParameter = ParamMap.create("overtimeTime", variables.get("overtimeTime"))
                    .set("perDayTotalContinueHours", variables.get("perDayTotalContinueHours"))
                    .toMap();

            // 结果落库，用于重新申请读取参数
            workOvertime.setFlowParameter(JSON.toJSONString(flowParameter));
            // Persists the recomputed flowParameter before the workflow starts, so a later
            // cancellation reads the values from this submission.
            workOvertimeService.updateWorkOvertime(workOvertime);

            Organization userWorkshop = customOrgService.getUserWorkshop(UserHolder.getUserId());
            if (userWorkshop == null) {
                // A missing workshop on this path throws an unchecked RuntimeException with the
                // message, whereas the other checks throw JsonException.
                throw new RuntimeException("用户不属于车间，请确认");
            }

            variables.put("projectUserId", projectManagement.getUserId());
            variables.put("engineerUserId", updateModel.getAuditUserId());
            variables.put("applyUserId", UserHolder.getUserId());
            variables.put("workshopManagerUserIds", workshopManagerList);
            variables.put("singleNumber", workOvertime.getOvertimeNumber());
            variables.put("applyUserName", UserHolder.getUserName());
            variables.put("applyUserNo", UserHolder.getUser().getUserCode());
            variables.put("applyUserWorkshopId", userWorkshop.getOrgId());
            variables.put("applyUserWorkshopName", userWorkshop.getOrgName());
            variables.put("applyTime", workOvertime.getApplyTime().getTime());
            variables.put("submitType", submitType);
            variables.put("projectManagementId", updateModel.getProjectNumber());
            variables.put("projectName", projectManagement.getProjectName());
            variables.put("approvalOrgId", updateModel.getCurrentOrgId());
            variables.put("todoName", "加班申请流程");
            variables.put("processDefConfigCode", "workovertime");

            // 提示信息
            Map<LimitRule.LimitLevel, List<LimitComputeResult>> map = inspect.stream().filter(item -> item.getOverLimit()).collect(Collectors.groupingBy(item -> item.getRule().getLevel()));
            List<LimitComputeResult> cautionLimitComputeResults = map.get(LimitRule.LimitLevel.CAUTION);

            List<CautionListData> cautionList = new ArrayList<>();
            if (cautionLimitComputeResults != null) {
                cautionLimitComputeResults.stream().forEach(item -> {
                    CautionListData data = new CautionListData();
                    data.setLimitMessage(item.getLimitMessage());
                    data.setRuleCode(item.getRule().getCode());
                    data.setRuleName(item.getRule().getName());
                    cautionList.add(data);
                });
            }

            variables.put("cautionInfo", JSON.toJSONString(cautionList));

            // Starts a new workflow instance with the same config code and row id as add.
            bpmApplicationService.startProcessInstanceByConfigCode("workovertime", workOvertime.getWorkOvertimeId(), variables, ParamMap.create().toMap());
        }
        return null;
    }

    /**
     * Builds the detail view. It copies the row, then resolves the applicant, the auditor, the
     * overtime type name, the project, the calendar name and the workshop name. Finally it reruns
     * the limit rules to list the current caution and warning hits. The row and its overtime date
     * must exist.
     */
    @Override
    public GetResponse get(String workOvertimeId) throws JsonException {
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(workOvertimeId);
        GetResponse response = new GetResponse();
        BeanUtils.copyProperties(workOvertime, response);
        String applyUserId = workOvertime.getApplyUserId();
        response.setApplyUserId(applyUserId);
        // The applicant's name and code are filled only when an applicant id is present. That code
        // later keys the calendar lookup.
        if (StringUtils.isNotEmpty(applyUserId)) {
            User user = userService.getUser(applyUserId);
            response.setApplyUserName(user.getUserName());
            response.setUserCode(user.getUserCode());
        }
        String auditUserId = workOvertime.getAuditUserId();
        if (StringUtils.isNotEmpty(auditUserId)) {
            User user = userService.getUser(auditUserId);
            response.setAuditUserId(auditUserId);
            response.setAuditUserName(user.getUserName());
            // The auditor's position is searched with a null org, and the auditor's org is set
            // only when a position is found.
            Position position = positionExpandService.getPositionByUserId(auditUserId,null);
            if (position != null) {
                response.setAuditUserOrgId(position.getOrgId());
            }
        }
        if (StringUtils.isNotEmpty(response.getOvertimeType())) {
            // All items of the overtimeType dictionary are loaded and matched by item code in
            // memory. An unknown code leaves the type name unset.
            List<DictionaryItem> list = dictionaryItemService.listDictionaryItem(null, "overtimeType", null, null, 1, null);
            DictionaryItem dictionaryItem = list.stream().filter(item -> item.getItemCode().equals(response.getOvertimeType())).findFirst().orElse(null);
            if (dictionaryItem != null) {
                response.setOvertimeTypeName(dictionaryItem.getItemName());
            }
        }
        if (StringUtils.isNotEmpty(response.getProjectNumber())) {
            ProjectManagement projectManagement = projectManagementService.findProjectManagement(response.getProjectNumber());
            if (projectManagement != null) {
                response.setProjectUserName(projectManagement.getUserName());
                response.setProjectName(projectManagement.getProjectName());
            }
        }
        // 组装用户日历名称
        String userCalendarId = userCalendarService.getUserCalendarId(response.getUserCode(), workOvertime.getOvertimeTime().getTime() + "");
        com.belvefen.starco.module.usercalendar.service.UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);
        if (userCalendar != null) {
            if (userCalendar.getIsPlanRestDay() == 1)
                response.setSystemName("休息日");
            else
                response.setSystemName(userCalendar.getSystemName());
        }

        // The workshop name comes from the stored apply org, which add and update take from the
        // current org.
        Organization organization = organizationService.getOrganization(workOvertime.getApplyOrgId());
        if (organization != null) {
            response.setApplyWorkshopName(organization.getOrgName());
        }

        // Rules are evaluated again at read time, so these lists show the limits as they stand
        // now, not as they were when the request was submitted.
        List<LimitComputeResult> inspect = limitFilterChain.inspect(workOvertime.getApplyUserId(), workOvertime.getOvertimeTime(),
                workOvertime.getOvertimeStartTime(),
                workOvertime.getOvertimeEndTime(),
                BigDecimal.valueOf(workOvertime.getOvertimeHours()));

        // Over-limit results at CAUTION and at WARNING go to two separate lists, and all other
        // results are dropped. These response types carry the rule code and name through
        // setRoleCode and setRoleName.
        List<com.belvefen.starco.module.workovertime.web.json.pack3.CautionListData> rules = inspect.stream().filter(item -> item.getOverLimit() && item.getRule().getLevel().equals(LimitRule.LimitLevel.CAUTION)).map(item -> {
            com.belvefen.starco.module.workovertime.web.json.pack3.CautionListData cautionListData = new com.belvefen.starco.module.workovertime.web.json.pack3.CautionListData();
            cautionListData.setLimitMessage(item.getLimitMessage());
            cautionListData.setRoleCode(item.getRule().getCode());
            cautionListData.setRoleName(item.getRule().getName());
            return cautionListData;
        }).collect(Collectors.toList());
        response.setCautionList(rules);

        List<WarningListData> warningRules = inspect.stream().filter(item -> item.getOverLimit() && item.getRule().getLevel().equals(LimitRule.LimitLevel.WARNING)).map(item -> {
            WarningListData warningListData = new WarningListData();
            warningListData.setLimitMessage(item.getLimitMessage());
            warningListData.setRoleCode(item.getRule().getCode());
            warningListData.setRoleName(item.getRule().getName());
            return warningListData;
        }).collect(Collectors.toList());
        response.setWarningList(warningRules);
        return response;
    }

    /**
     * Deletes through the service by id and returns null.
     */
    @Override
    public RemoveResponse remove(String workOvertimeId) throws JsonException {
        workOvertimeService.deleteWorkOvertime(workOvertimeId);
        return null;
    }

    /**
     * Lists the caller's ordinary requests with optional filters. The applicant is always set to
     * the current user, so no one sees another user's rows here.
     */
    @Override
    public List<ListResponse> list(String overtimeNumber, String projectNumber,
                                   String overtimeType, Integer auditState, Page page) throws JsonException {
        WorkOvertimeCondition condition = new WorkOvertimeCondition();
        condition.setBusinessType(1);
        condition.setOvertimeNumber(overtimeNumber);
        condition.setProjectNumber(projectNumber);
        condition.setOvertimeType(overtimeType);
        condition.setAuditState(auditState);
        condition.setApplyUserId(UserHolder.getUserId());

        List<WorkOvertime> workOvertimes = workOvertimeService.listWorkOvertime(condition, page);
        return workOvertimes.stream().map(workOvertime -> {
            ListResponse response = new ListResponse();
            BeanUtils.copyProperties(workOvertime, response);
            // Each row triggers a lookup of its cancellation by overtime number, which is one
            // extra query per listed row.
            WorkOvertime cancelOvertime = workOvertimeService.getCancelOvertime(workOvertime.getOvertimeNumber());
            // A cancellation counts as present unless its audit state is 3. A cancellation in
            // state 1 gives true, and one in state 3 gives false, yet its state is still reported
            // in the next step.
            if (cancelOvertime != null && cancelOvertime.getAuditState() != 3) {
                response.setIsHasCancelOvertime(true);
            } else {
                response.setIsHasCancelOvertime(false);
            }
            if (cancelOvertime != null) {
                response.setCancelOvertimeAuditState(cancelOvertime.getAuditState());
            }
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * Prefills the add form with the caller's code and name. If the caller holds a position in the
     * given org, it also adds the benchmark post type. Machinists and foremen get the
     * LEAVE_ONE_AUDITOR role code as well, and other posts get no role code.
     */
    @Override
    public PerAddResponse perAdd(String currentOrgId) throws JsonException {
        PerAddResponse response = new PerAddResponse();
        String userId = UserHolder.getUserId();
        User user = userService.getUser(userId);
        response.setUserCode(user.getUserCode());
        response.setUserName(user.getUserName());
        Position position = positionExpandService.getPositionByUserId(UserHolder.getUserId(), currentOrgId);
        if (position != null) {
            BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
            response.setCurrentApplyPost(benchmarkPosition.getBenchmarkPositionType());
            String positionCode = benchmarkPosition.getBenchmarkPositionType();
            if (BenchmarkPositionCode.machinist.name().equals(positionCode) || BenchmarkPositionCode.foreman.name().equals(positionCode)) {
                response.setRoleCode(BenchmarkPositionCode.LEAVE_ONE_AUDITOR.name());
            }
        }
        return response;
    }

    /**
     * Previews the rule results for a proposed overtime of the caller without saving anything.
     * overtimeHours must not be null, because it is unboxed into BigDecimal.valueOf.
     */
    @Override
    public InspectRuleResponse inspectRule(Date overtimeTime, Date overtimeStartTime, Date overtimeEndTime, Double overtimeHours) throws JsonException {
        List<LimitComputeResult> inspect = limitFilterChain.inspect(UserHolder.getUserId(), overtimeTime,
                overtimeStartTime,
                overtimeEndTime,
                BigDecimal.valueOf(overtimeHours));
        // Both lists start empty, so a level with no over-limit results is returned as an empty
        // list rather than null.
        InspectRuleResponse result = new InspectRuleResponse(new ArrayList<>(), new ArrayList<>());

        Map<LimitRule.LimitLevel, List<LimitComputeResult>> map = inspect.stream().filter(item -> item.getOverLimit()).collect(Collectors.groupingBy(item -> item.getRule().getLevel()));
        List<LimitComputeResult> cautionLimitComputeResults = map.get(LimitRule.LimitLevel.CAUTION);
        if (cautionLimitComputeResults != null) {
            result.setCautionList(cautionLimitComputeResults.stream().map(item -> {
                CautionListData data = new CautionListData();
                data.setLimitMessage(item.getLimitMessage());
                data.setRuleCode(item.getRule().getCode());
                data.setRuleName(item.getRule().getName());
                return data;
            }).collect(Collectors.toList()));
        }

        // These warning items use the pack7 type, which has rule code and name setters, unlike the
        // pack3 type used by get.
        List<LimitComputeResult> warningLimitComputeResults = map.get(LimitRule.LimitLevel.WARNING);
        if (warningLimitComputeResults != null) {
            result.setWarningList(warningLimitComputeResults.stream().map(item -> {
                com.belvefen.starco.module.workovertime.web.json.pack7.WarningListData data = new com.belvefen.starco.module.workovertime.web.json.pack7.WarningListData();
                data.setLimitMessage(item.getLimitMessage());
                data.setRuleCode(item.getRule().getCode());
                data.setRuleName(item.getRule().getName());
                return data;
            }).collect(Collectors.toList()));
        }

        return result;
    }

    /**
     * Checks the caller's limits for the current moment through the two-argument inspect. Only
     * over-limit rules are returned, each with its custom result map serialized to a JSON string.
     */
    @Override
    public List<IntoPageInspectRuleResponse> intoPageInspectRule() throws JsonException {
        List<LimitComputeResult> inspect = limitFilterChain.inspect(UserHolder.getUserId(), new Date());
        return inspect.stream().filter(item -> item.getOverLimit()).map(item -> {
            IntoPageInspectRuleResponse response = new IntoPageInspectRuleResponse();
            response.setRuleName(item.getRule().getName());
            response.setOverLimit(item.getOverLimit());
            response.setCustomResult(JSON.toJSON(item.getCustomResult()).toString());
            response.setRuleCode(item.getRule().getCode());
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * Reports whether a date is a planned rest day in the caller's calendar. On working days it
     * also returns the calendar's system name. An empty calendar refuses the choice with a
     * message.
     */
    @Override
    public IsRestDayResponse isRestDay(Date currentDate) throws JsonException {
        // 获取传入时间的日历
        User user = userService.getUser(UserHolder.getUserId());
        String userCalendarId = userCalendarService.getUserCalendarId(user.getUserCode(), currentDate.getTime() + "");
        com.belvefen.starco.module.usercalendar.service.UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);

        if (userCalendar.isEmpty()) {
            throw new JsonException("当天暂无工作日历，请重新选择");
        }

        IsRestDayResponse isRestDayResponse = new IsRestDayResponse();
        // isPlanRestDay is compared with 1, and any other value is treated as a working day.
        if (userCalendar.getIsPlanRestDay() == 1) {
            isRestDayResponse.setIsRestDay(true);
        } else {
            isRestDayResponse.setSystemName(userCalendar.getSystemName());
            isRestDayResponse.setIsRestDay(false);
        }
        return isRestDayResponse;
    }

    /**
     * Classifies a proposed overtime by comparing its start with the caller's working hours for
     * that day. On a planned rest day the type is W. Otherwise a start before the work start is B,
     * a start at or after the work end is A, and a start inside working hours returns isCanSubmit
     * false with no type.
     */
    @Override
    public GetOverTimeTypeResponse getOverTimeType(Date overtimeStartTime, Date overtimeTime) throws JsonException {
        GetOverTimeTypeResponse response = new GetOverTimeTypeResponse();

        User user = userService.getUser(UserHolder.getUserId());
        // The calendar key uses the start of the overtime day, so any time on that day selects the
        // same calendar.
        String userCalendarId = userCalendarService.getUserCalendarId(user.getUserCode(), DateUtils.getDayMinDate(overtimeTime).getTime() + "");
        com.belvefen.starco.module.usercalendar.service.UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);

        if (userCalendar.isEmpty()) {
            throw new JsonException("当天暂无工作日历，请重新选择");
        }

        if (userCalendar.getIsPlanRestDay() == 1) {
            response.setIsCanSubmit(true);
            response.setOvertimeType("W");
        } else {
            // On and off times are read as three colon-separated parts, hours, minutes and
            // seconds, which are added to the work date. A value without a seconds part makes the
            // index throw.
            String[] onWorkTimes = userCalendar.getOnWorkTime().split(":");//开始时间
            String[] offWorkTimes = userCalendar.getOffWorkTime().split(":");//离开时间
            Calendar startWorkTime = Calendar.getInstance();//当天开始时间
            startWorkTime.setTime(userCalendar.getWorkDate());
            startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
            startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
            startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));
            Calendar endWorkTime = Calendar.getInstance();//当天结束时间
            endWorkTime.setTime(userCalendar.getWorkDate());
            // Only the hour parts are compared: when the off hour is not after the on hour, the
            // shift ends the next day. For 20:00:00 to 08:00:00, 8 <= 20, so the end is 08:00 on
            // the following day. For 08:00:00 to 17:00:00, the end stays on the work date.
            if (Integer.parseInt(offWorkTimes[0]) <= Integer.parseInt(onWorkTimes[0])) {//结束时间不晚于开始时间，跨天操作
                endWorkTime.add(Calendar.DATE, 1);
            }
            endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
            endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
            endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));
            // With working hours of 08:00:00 to 17:00:00, a start at 06:00 is B, a start at
            // exactly 17:00 or later is A, and a start at 12:00 falls through to the refusal
            // below.
            if (overtimeStartTime.before(startWorkTime.getTime())) {//B类加班
                response.setIsCanSubmit(true);
                response.setOvertimeType("B");
                return response;
            }
            if (overtimeStartTime.after(endWorkTime.getTime()) || overtimeStartTime.getTime() == endWorkTime.getTime().getTime()) {//A类加班
                response.setIsCanSubmit(true);
                response.setOvertimeType("A");
                return response;
            }
            response.setIsCanSubmit(false);
        }
        return response;
    }

    /**
     * Creates or reopens the cancellation for an overtime request and starts the cancel workflow.
     * rollbackFor Exception makes any exception, checked ones included, roll back the writes made
     * here.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public CancelOvertimeResponse cancelOvertime(CancelOvertimeModel cancelOvertimeModel) throws JsonException {
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(cancelOvertimeModel.getWorkOvertimeId());
        //根据加班单号查看是否已有取消加班单，没有则新增，有则修改
        WorkOvertime cancelOvertime = workOvertimeService.getCancelOvertime(workOvertime.getOvertimeNumber());
        if (cancelOvertime == null) {
            // When there is no cancellation yet, the loaded original serves as the template. Its
            // id and pass time are cleared and its state is set to 1, and it is then handed to
            // addCancelWorkOvertime with no id.
            workOvertime.setWorkOvertimeId(null);
            workOvertime.setAuditPassTime(null);
            workOvertime.setAuditState(1);
            workOvertime.setCancelReason(cancelOvertimeModel.getCancelReason());
            workOvertime.setAttGroupId(cancelOvertimeModel.getAttGroupId());
            // 流程参数为空时需要计算一次
            if (StringUtils.isEmpty(workOvertime.getFlowParameter())) {
                Map<String, Object> variables = new HashMap<>();
                List<LimitComputeResult> inspect = limitFilterChain.inspect(workOvertime.getApplyUserId(), workOvertime.getOvertimeTime(),
                        workOvertime.getOvertimeStartTime(),
                        workOvertime.getOvertimeEndTime(),
                        BigDecimal.valueOf(workOvertime.getOvertimeHours()));

                // Same rule lookup as add: totalOverTime from rule AC-145-14-07, or 0.
                LimitComputeResult limitComputeResult = inspect.stream().filter(item -> "AC-145-14-07".equals(item.getRule().getCode())).findFirst().orElse(null);
                if (limitComputeResult != null) {
                    variables.put("overtimeTime", limitComputeResult.getCustomResult().get("totalOverTime"));
                } else {
                    variables.put("overtimeTime", 0);
                }
                // 组装用户日历
                UserCalendar userCalendar = userCalendarDomainService.get(UserCalendarUtils.getUserCalendarId(UserHolder.getUser().getUserCode(), workOvertime.getOvertimeTime().getTime()));
                if (userCalendar != null) { // 用户日历存在，计算绝对工时
                    List<RestIntervalConfig> restIntervals = restIntervalConfigService.listAll(); // 获取休息配置
                    UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
                    condition.setUserCalendarId(userCalendar.getUserCalendarId());
                    List<UserCalendarDetails> list = userCalendarDetailsService.list(condition, null); // 获取细节数据
                    // 将当前加班数据构造入内
                    UserCalendarDetails currentOvertimeDetails = new UserCalendarDetails();
                    currentOvertimeDetails.setDetailsType(1);
                    currentOvertimeDetails.setDetailsTime(workOvertime.getOvertimeTime());
                    currentOvertimeDetails.setStartTime(workOvertime.getOvertimeStartTime());
                    currentOvertimeDetails.setEndTime(workOvertime.getOvertimeEndTime());
                    currentOvertimeDetails.setHours(BigDecimal.valueOf(workOvertime.getOvertimeHours()));
                    list.add(currentOvertimeDetails);
                    userCalendar.modify(list, restIntervals); // 计算
                    // Same derivation as add: actual hours including this request, rounded
                    // HALF_DOWN to two places, plus one, or 0 when there is no calendar.
                    variables.put("perDayTotalContinueHours", userCalendar.getActualHours().setScale(2, RoundingMode.HALF_DOWN).doubleValue() + 1);
                } else {
                    variables.put("perDayTotalContinueHours", 0);
                }

                Map<String, Object> flowParameter = ParamMap.create("overtimeTime", variables.get("overtimeTime"))
                        .set("perDayTotalContinueHours", variables.get("perDayTotalContinueHours"))
                        .toMap();
                workOvertime.setFlowParameter(JSON.toJSONString(flowParameter));
            }
            workOvertimeService.addCancelWorkOvertime(workOvertime);//添加取消加班单

        } else {//修改
            // An existing cancellation is reopened. Its apply time becomes now, its pass time is
            // cleared and its state returns to 1. From here on it replaces the original as the
            // record that the workflow variables are read from.
            cancelOvertime.setApplyTime(new Date());
            cancelOvertime.setAuditPassTime(null);
            cancelOvertime.setAuditState(1);
            cancelOvertime.setCancelReason(cancelOvertimeModel.getCancelReason());
            cancelOvertime.setAttGroupId(cancelOvertimeModel.getAttGroupId());
            workOvertimeService.updateWorkOvertime(cancelOvertime);//修改取消加班单
            workOvertime = cancelOvertime;
        }

        // 走审批
        Position position = positionExpandService.getPositionByUserId(UserHolder.getUserId(), workOvertime.getApplyOrgId());
        //获取审批流程
        Map<String, Object> variables = new ValueMap();
        if (position == null) {
            throw new JsonException("用户没有岗位，请确认");
        }
        BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
        String currentApplyPost = benchmarkPosition.getBenchmarkPositionType();
        String submitType = null;
        if (BenchmarkPositionCode.machinist.name().equals(currentApplyPost) ||
                BenchmarkPositionCode.foreman.name().equals(currentApplyPost)) {
            submitType = SubmitType.MECHANIC.getValue().toString();
        } else {
            submitType = SubmitType.ENGINEER.getValue().toString();
        }
        //获取车间经理
        Organization organization = organizationService.getOrganization(
                workOvertime.getApplyOrgId());
        List<String> workshopManagerList = positionExpandService.listPositionUserIds(
                workOvertime.getApplyOrgId(),
                BenchmarkPositionCode.manager.name());
        //如果为空提交失败
        if (CollectionUtils.isEmpty(workshopManagerList)) {
            throw new JsonException("车间经理岗位人员不存在，无法启动审批流程");
        }
        // The data path is indexed as in add, but it starts from the request's apply org instead
        // of the current org.
        String dataPath = organization.getDataPath();
        String[] split = dataPath.split("/");
        String nextOrgId = split[2];
        //获取登录用户上级组织“生产总监岗位”人员(如果为空提交失败）
        List<String> productManageIds = positionExpandService.listPositionUserIds(nextOrgId,
                BenchmarkPositionCode.director.name());
        if (CollectionUtils.isEmpty(productManageIds)) {
            throw new JsonException("生产总监岗位人员不存在，无法启动审批流程");
        }
        //获取登录用户上级组织“基地经理岗位”人员(如果为空提交失败）
        List<String> baseManageId = positionExpandService.listPositionUserIds(split[3],
                BenchmarkPositionCode.stationManager.name());
        if (CollectionUtils.isEmpty(baseManageId)) {
            throw new JsonException("基地经理岗位人员不存在，无法启动审批流程");
        }
        ProjectManagement projectManagement = projectManagementService.findProjectManagement(
                workOvertime.getProjectNumber());

        if (projectManagement.getProjectType() == null) {
            throw new JsonException("项目类型为空，无法启动流程");
        }
        // 查看项目类型
        variables.put("projectType", projectManagement.getProjectType());
        // The workflow hours come from the stored flowParameter JSON, written by add or update or
        // computed above. getDouble returns them as Double whatever numeric form was stored.
        String flowParameter = workOvertime.getFlowParameter();
        JSONObject jsonObject = JSON.parseObject(flowParameter);
        variables.put("overtimeTime", jsonObject.getDouble("overtimeTime"));
        variables.put("perDayTotalContinueHours", jsonObject.getDouble("perDayTotalContinueHours"));

        Organization userWorkshop = customOrgService.getUserWorkshop(UserHolder.getUserId());
        if (userWorkshop == null) {
            throw new RuntimeException("用户不属于车间，请确认");
        }

        variables.put("projectUserId", projectManagement.getUserId());
        variables.put("engineerUserId", workOvertime.getAuditUserId());
        variables.put("applyUserId", UserHolder.getUserId());
        variables.put("workshopManagerUserIds", workshopManagerList);
        // singleNumber here is the cancellation number, not the overtime number, and both the task
        // name and the config code name the cancel workflow.
        variables.put("singleNumber", workOvertime.getCancelOvertimeNumber());
        variables.put("applyUserName", UserHolder.getUserName());
        variables.put("applyUserNo", UserHolder.getUser().getUserCode());
        variables.put("applyUserWorkshopId", userWorkshop.getOrgId());
        variables.put("applyUserWorkshopName", userWorkshop.getOrgName());
        variables.put("applyTime", workOvertime.getApplyTime().getTime());
        variables.put("submitType", submitType);
        variables.put("projectManagementId", workOvertime.getProjectNumber());
        variables.put("projectName", projectManagement.getProjectName());
        variables.put("approvalOrgId", workOvertime.getApplyOrgId());
        variables.put("todoName", "取消加班申请流程");
        variables.put("processDefConfigCode", "cancelworkovertime");
        bpmApplicationService.startProcessInstanceByConfigCode("cancelworkovertime", workOvertime.getWorkOvertimeId(), variables, ParamMap.create().toMap());

        return null;
    }

    /**
     * Lists the caller's cancellation rows (business type 2) with optional filters. The project
     * name is looked up for each row, and the apply time is returned as a string formatted
     * yyyy-MM-dd HH:mm.
     */
    @Override
    public List<ListCancelOvertimeResponse> listCancelOvertime(String cancelOvertimeNumber, String overtimeNumber,
                                                               String projectNumber,
                                                               String overtimeType, Integer auditState, Page page) throws JsonException {
        WorkOvertimeCondition condition = new WorkOvertimeCondition();
        condition.setCancelOvertimeNumber(cancelOvertimeNumber);
        condition.setBusinessType(2);
        condition.setOvertimeNumber(overtimeNumber);
        condition.setProjectNumber(projectNumber);
        condition.setOvertimeType(overtimeType);
        condition.setAuditState(auditState);
        condition.setApplyUserId(UserHolder.getUserId());

        List<WorkOvertime> workOvertimes = workOvertimeService.listWorkOvertime(condition, page);
        return workOvertimes.stream().map(workOvertime -> {
            ListCancelOvertimeResponse response = new ListCancelOvertimeResponse();
            BeanUtils.copyProperties(workOvertime, response);
            // The project is looked up only when the row has a project number, and its name is
            // then read from the result.
            if (StringUtils.isNotEmpty(workOvertime.getProjectNumber())) {
                ProjectManagement projectManagement = projectManagementService.findProjectManagement(
                        workOvertime.getProjectNumber());
                response.setProjectName(projectManagement.getProjectName());
            }
            if (workOvertime.getApplyTime() != null) {
                response.setApplyTime(
                        DateUtils.formatDate(workOvertime.getApplyTime(), "yyyy-MM-dd HH:mm"));
            }
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * Tells whether an overtime may be submitted by checking it against the applicant's calendar
     * details of type 1 for that day. Any overlap returns false, and no overlap returns true.
     */
    @Override
    public IsSubmitResponse isSubmit(String overtimeId) throws JsonException {
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(overtimeId);
        // Unlike the approval paths, the calendar here belongs to the row's applicant and not to
        // the logged-in user.
        User user = userService.getUser(workOvertime.getApplyUserId());
        com.belvefen.starco.module.usercalendar.service.UserCalendar userCalendar = userCalendarService.getUserCalendar(
                userCalendarService.getUserCalendarId(user.getUserCode(),
                        workOvertime.getOvertimeTime().getTime() + ""));
        List<UserCalenDarDetails> userCalendarDetailsList = userCalendarService.listUserCalenDarDetails(
                Arrays.asList(userCalendar.getUserCalendarId()), 1);
        // The overtime span is shrunk by one second at each end, so the comparisons below never
        // test the exact boundary instants.
        Date startDate = DateUtils.getDate(workOvertime.getOvertimeStartTime(), Calendar.SECOND, 1);
        Date endDate = DateUtils.getDate(workOvertime.getOvertimeEndTime(), Calendar.SECOND, -1);
        // Overlap is found in three ways: the shrunk start lies inside a detail, the shrunk end
        // lies inside a detail, or a detail starts inside the shrunk span, which catches a detail
        // lying wholly within the overtime. For example, overtime from 17:00 to 19:00 against a
        // detail from 18:00 to 18:30 matches only by the third test.
        for (UserCalenDarDetails userCalenDarDetails : userCalendarDetailsList) {
            if (DateTimeUtils.isBetween(startDate, userCalenDarDetails.getStartTime(),
                    userCalenDarDetails.getEndTime()) ||
                    DateTimeUtils.isBetween(endDate, userCalenDarDetails.getStartTime(),
                            userCalenDarDetails.getEndTime()) ||
                    DateTimeUtils.isBetween(userCalenDarDetails.getStartTime(), startDate, endDate)) {
                return new IsSubmitResponse(false);
            }
        }
        return new IsSubmitResponse(true);
    }
}
