/*
 * Builds and stores daily limit warnings for each employee, sends notification messages about
 * them, and reads back stored warnings, per-workshop counts and import error logs. Both init
 * methods keep only users that have a user code, belong to a work group and have an isTemporary
 * value that is neither null nor 1. They run each user through the limit filter chain for each
 * date and turn every result into display text keyed by rule code. Only rules listed in
 * importExecuteData are stored. The full init also sends messages: employee messages go out at
 * once, while most leader messages are collected and merged before sending. Each init deletes the
 * stored rows in its range, then batch-inserts the new rows.
 */
package com.belvefen.starco.module.hourstat.warningdetails.service.impl;

import com.alibaba.fastjson.JSON;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.starco.module.bpm.constant.BenchmarkPositionCode;
import com.belvefen.starco.module.bpm.service.PositionExpandService;
import com.belvefen.starco.module.hourstat.warningdetails.service.ImportWarningErrorLog;
import com.belvefen.starco.module.hourstat.warningdetails.service.MessageEntity;
import com.belvefen.starco.module.hourstat.warningdetails.service.ShowInfoEntity;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetails;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.utils.ListSplitUtils;
import com.obvira.aerospace.compliance.mmh.library.LimitFilterChain;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import liquibase.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Inherits the generic add, batchAdd, executeUpdate, list and listForBean data access from
 * DefaultService and reads and writes the s_warning_details and s_import_warning_error_log
 * entities through it.
 */
@Service
public class WarningDetailsServiceImpl extends DefaultService implements WarningDetailsService {
    private static final Logger log = LoggerFactory.getLogger(WarningDetailsServiceImpl.class);
    @Autowired
    private LimitFilterChain limitFilterChain;
    @Autowired
    private UserService userService;
    @Autowired
    private OrgUserService orgUserService;
    @Autowired
    private WorkGroupService workGroupService;
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;
    @Autowired
    private PositionExpandService positionExpandService;
    /**
     * Rule codes whose results are persisted; results for other rule codes still produce messages
     * in the full init but are dropped before a row is stored.
     */
    @Value("${compliance.mmh.caac.filters.importExecuteData}")
    private List<String> importExecuteData;
    // AC-145-14-02 钉钉信息
    private static final String MSG_AC_145_14_02_LEADER = "MSG_AC_145_14_02_LEADER";
    /**
     * Each rule has a _LEADER code for supervisors and a _SELF code for the employee; both are
     * used as the message code argument of sendMessage.
     */
    private static final String MSG_AC_145_14_02_SELF = "MSG_AC_145_14_02_SELF";
    // AC-145-14-03 钉钉信息
    private static final String MSG_AC_145_14_03_LEADER = "MSG_AC_145_14_03_LEADER";
    private static final String MSG_AC_145_14_03_SELF = "MSG_AC_145_14_03_SELF";
    // AC-145-14-04 钉钉信息
    private static final String MSG_AC_145_14_04_LEADER = "MSG_AC_145_14_04_LEADER";
    private static final String MSG_AC_145_14_04_SELF = "MSG_AC_145_14_04_SELF";
    // AC-145-14-05 钉钉信息
    private static final String MSG_AC_145_14_05_LEADER = "MSG_AC_145_14_05_LEADER";
    private static final String MSG_AC_145_14_05_SELF = "MSG_AC_145_14_05_SELF";
    // AC-145-14-06 钉钉信息
    private static final String MSG_AC_145_14_06_LEADER = "MSG_AC_145_14_06_LEADER";
    private static final String MSG_AC_145_14_06_SELF = "MSG_AC_145_14_06_SELF";

    /**
     * Passing a null import record id means inspection failures are only logged and never written
     * to s_import_warning_error_log.
     */
    @Override
    public void initWarningDetails(List<Date> workDates) {
        initWarningDetails(workDates, null);
    }

    /**
     * @param workDates        工作日
     * @return void
     * @description 初始化全部员工告警信息
     */
    @Override
    public void initWarningDetails(List<Date> workDates, String importRecordId) {
        // 没有用户代码的视为未生效的人员
        List<User> users = userService.listUser(ParamMap.create().toMap(), null).stream().filter(item -> StringUtils.isNotEmpty(item.getUserCode())).collect(Collectors.toList());
        // The group-user lookup is limited to the user ids already kept, so the following filter
        // needs only membership, not a second user query.
        GroupUserCondition condition = new GroupUserCondition();
        condition.setUserIds(users.stream().map(User::getUserId).toArray(String[]::new));
        List<String> groupUserIds = workGroupService.listGroupUser(condition, null).stream().map(GroupUser::getUserId).collect(Collectors.toList());
        // 过滤只有在工作组中才进行检查
        users = users.stream().filter(item -> groupUserIds.contains(item.getUserId())).collect(Collectors.toList());
        // Fetched once for all kept users and matched per user in the loop, to avoid a lookup per
        // user.
        List<Organization> organizations = orgUserService.listByUserIds(users.stream().map(User::getUserId).toArray(String[]::new));
        List<WarningDetails> warningDetailsList = new ArrayList<>();
        List<MessageEntity> messageEntityList = new ArrayList<>();
        for (User user : users) {
            // A null flag is treated like 1, so only users with an explicit non-1 value are
            // inspected.
            if (user.getIsTemporary() == null || user.getIsTemporary() == 1) {
                continue;
            }
            // Matches on the "userId" value carried by each organization row; if a user has
            // several, the first one found is used, and null means no org, leader or area data for
            // that user.
            Organization organization = organizations.stream().filter(item -> item.getValueAsString("userId").equals(user.getUserId())).findFirst().orElse(null);
            for (Date workDate : workDates) {
                // Also captured by the AC-145-14-05 lambda below to format perWorkEndDate.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String workDateStr = dateFormat.format(workDate);
                // 获取告警信息
                List<LimitComputeResult> inspect = new ArrayList<>();
                // 如果有错误信息也不要影响后续的工作
                try {
                    // If this throws, inspect keeps its empty list, so the date is skipped by the
                    // check below and the loop moves on to the next date or user.
                    inspect = limitFilterChain.inspect(user.getUserId(), workDate, false);
                } catch (Exception e) {
                    log.error(user.getUserCode() + "\u9884\u8b66\u521d\u59cb\u5316\u5931\u8d25\u3002", e);
                    // The error row is written at once through add, separately from the batch
                    // insert at the end, and is later read back by listImportWarningErrorLog with
                    // the same record id.
                    if (importRecordId != null && !"".equals(importRecordId)) {
                        ImportWarningErrorLog importWarningErrorLog = new ImportWarningErrorLog();
                        importWarningErrorLog.setUserCode(user.getUserCode());
                        importWarningErrorLog.setRecordId(importRecordId);
                        importWarningErrorLog.setWorkDay(workDate);
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        StringBuffer buffer = sw.getBuffer();
                        importWarningErrorLog.setErrorInfo(buffer.toString());
                        add("s_import_warning_error_log", importWarningErrorLog);
                    }
                }
                if (inspect.isEmpty()) {
                    continue;
                }
                List<String> workshopManagerList = new ArrayList<>();
                List<String> prodDirectorList = new ArrayList<>();
                if (organization != null) {
                    // Leaders are looked up again for each date of the same user, since the
                    // lookups sit inside the date loop.
                    workshopManagerList.addAll(positionExpandService.listPositionUserIds(organization.getOrgId(), BenchmarkPositionCode.manager.name()));
                    // 获取工段上级机构ID
                    String dataPath = organization.getDataPath();
                    // The path must have at least three segments after splitting; for a path such
                    // as "/root/dept/shop" split gives "", "root", "dept", "shop", so index 2 is
                    // "dept" because the leading slash yields an empty first element.
                    String[] split = dataPath.split("/");
                    // 车间的上一级就是工段上级机构ID
                    String nextOrgId = split[2];
                    prodDirectorList.addAll(positionExpandService.listPositionUserIds(nextOrgId, BenchmarkPositionCode.director.name()));
                }
                // Managers come first, then directors; a user holding both roles appears twice,
                // which the later grouping by userId collapses into one message.
                List<String> allLeaderList = new ArrayList<>();
                allLeaderList.addAll(workshopManagerList);
                allLeaderList.addAll(prodDirectorList);
                if (!inspect.isEmpty()) {
                    List<ShowInfoEntity> showInfoEntityList = new ArrayList<>();
                    // Every result gets a ShowInfoEntity; a rule code not matched below leaves its
                    // display text empty.
                    inspect.forEach(limitComputeResult -> {
                        ShowInfoEntity showInfoEntity = new ShowInfoEntity();
                        String ruleCode = limitComputeResult.getRule().getCode();
                        String ruleName = limitComputeResult.getRule().getName();
                        showInfoEntity.setRuleName(ruleName);
                        Map<String, Object> customResult = limitComputeResult.getCustomResult();
                        StringBuffer stringBuffer = new StringBuffer();
                        // Unlike the other rules, the leader message is sent right away and only
                        // to workshop managers, not to directors. The self message reuses
                        // paramMap, so it carries workshopName and prodUserName only when managers
                        // exist.
                        if ("AC-145-14-02".equals(ruleCode)) {
                            stringBuffer.append("\u5df2\u7d2f\u8ba1\u52a0\u73ed" + customResult.get("totalOverTime") + "\u5c0f\u65f6");
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dingtalkSendWay", "text");
                            if (!workshopManagerList.isEmpty()) {
                                paramMap.put("workshopName", organization.getShortName());
                                paramMap.put("prodUserName", user.getUserName());
                                messageSenderFactoryBean.sendMessage(MSG_AC_145_14_02_LEADER, workshopManagerList.toArray(new String[0]), paramMap, true);
                            }
                            messageSenderFactoryBean.sendMessage(MSG_AC_145_14_02_SELF, new String[]{user.getUserId()}, paramMap, true);
                        }

                        // One MessageEntity per leader is queued with a null date, so these are
                        // merged later per leader and workshop across all dates; the employee
                        // message is sent now.
                        if ("AC-145-14-03".equals(ruleCode)) {
                            stringBuffer.append("\u5df2\u7d2f\u8ba1\u52a0\u73ed" + customResult.get("totalOverTime") + "\u5c0f\u65f6");
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dingtalkSendWay", "text");
                            allLeaderList.forEach(leaderId -> {
                                messageEntityList.add(new MessageEntity(leaderId, MSG_AC_145_14_03_LEADER, user.getUserName(), organization.getShortName(), null));
                            });
                            messageSenderFactoryBean.sendMessage(MSG_AC_145_14_03_SELF, new String[]{user.getUserId()}, paramMap, true);
                        }

                        // SimpleDateFormat.format(Object) accepts only a Date or a Number, so both
                        // custom values must be one of these or an IllegalArgumentException is
                        // thrown.
                        if ("AC-145-14-06".equals(ruleCode)) {
                            Object startTime = customResult.get("continueWorkStartTime");
                            Object endTime = customResult.get("continueWorkEndTime");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String startTimeStr = sdf.format(startTime);
                            String endTimeStr = sdf.format(endTime);
                            stringBuffer.append("\u4ece" + startTimeStr + "\u5230" + endTimeStr + "\u8fde\u7eed\u5de5\u4f5c" + customResult.get("continueWorkDays") + "\u5929");
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dingtalkSendWay", "text");
                            allLeaderList.forEach(leaderId -> {
                                messageEntityList.add(new MessageEntity(leaderId, MSG_AC_145_14_06_LEADER, user.getUserName(), organization.getShortName(), null));
                            });
                            messageSenderFactoryBean.sendMessage(MSG_AC_145_14_06_SELF, new String[]{user.getUserId()}, paramMap, true);
                        }

                        // The queued date is the work date being inspected, so leader messages for
                        // this rule are later split per date.
                        if ("AC-145-14-04".equals(ruleCode)) {
                            stringBuffer.append("\u5df2\u7d2f\u8ba1\u5de5\u4f5c" + customResult.get("perDayTotalContinueHours") + "\u5c0f\u65f6");
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dingtalkSendWay", "text");
                            paramMap.put("date", workDateStr);
                            allLeaderList.forEach(leaderId -> {
                                messageEntityList.add(new MessageEntity(leaderId, MSG_AC_145_14_04_LEADER, user.getUserName(), organization.getShortName(), workDateStr));
                            });
                            messageSenderFactoryBean.sendMessage(MSG_AC_145_14_04_SELF, new String[]{user.getUserId()}, paramMap, true);
                        }


                        // The date used here is perWorkEndDate from the result, which may differ
                        // from the inspected work date; it is formatted twice with the same
                        // formatter so the self message and the queued leader entries carry the
                        // same string.
                        if ("AC-145-14-05".equals(ruleCode)) {
                            stringBuffer.append("\u4f11\u606f" + customResult.get("perDayContinuedRestHours") + "\u5c0f\u65f6");

                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dingtalkSendWay", "text");
                            Object endDate = limitComputeResult.getCustomResult().get("perWorkEndDate");
                            paramMap.put("date", dateFormat.format(endDate));
                            allLeaderList.forEach(leaderId -> {
                                messageEntityList.add(new MessageEntity(leaderId, MSG_AC_145_14_05_LEADER, user.getUserName(), organization.getShortName(), dateFormat.format(endDate)));
                            });
                            messageSenderFactoryBean.sendMessage(MSG_AC_145_14_05_SELF, new String[]{user.getUserId()}, paramMap, true);
                        }
                        // The rule code is stored in the roleCode field; the filter below matches
                        // on it against importExecuteData.
                        showInfoEntity.setRoleCode(ruleCode);
                        showInfoEntity.setShowInfo(stringBuffer.toString());
                        showInfoEntityList.add(showInfoEntity);
                    });

                    // Area is the parent of the user's organization and workshop is the
                    // organization itself; both stay unset when no organization was found.
                    WarningDetails warningDetails = new WarningDetails();
                    if (organization != null) {
                        warningDetails.setAreaId(organization.getParentId());
                        warningDetails.setWorkshopId(organization.getOrgId());
                    }
                    warningDetails.setUserCode(user.getUserCode());
                    warningDetails.setUserId(user.getUserId());
                    warningDetails.setUserName(user.getUserName());
                    warningDetails.setWarningDate(workDate);
                    // 预警信息
                    List<LimitComputeResult> importExecuteLimitList = inspect.stream().filter(item -> importExecuteData.contains(item.getRule().getCode())).collect(Collectors.toList());
                    if (importExecuteLimitList.isEmpty()) {
                        continue;
                    }
                    // Both the raw results and the display entries are filtered by the same code
                    // list, so the two JSON strings cover the same rules.
                    warningDetails.setWarningInfo(JSON.toJSONString(importExecuteLimitList));
                    // 界面展示信息
                    List<ShowInfoEntity> importExecuteShowInfoList = showInfoEntityList.stream().filter(item -> importExecuteData.contains(item.getRoleCode())).collect(Collectors.toList());
                    warningDetails.setShowInfo(JSON.toJSONString(importExecuteShowInfoList));
                    warningDetailsList.add(warningDetails);
                }
            }
        }

        // Leader messages are merged so that a leader gets one message per message code and
        // workshop, listing all affected employees. For example, if leader L is queued for
        // AC-145-14-03 for employees A, B and A again in workshop W, one message is sent with
        // prodUserName "A,B".
        if (!messageEntityList.isEmpty()) {
            // 将 messageEntityList 根据 messageCode 分组
            Map<String, List<MessageEntity>> codeMap = messageEntityList.stream().collect(Collectors.groupingBy(MessageEntity::getMessageCode));
            codeMap.forEach((messageCode, messages) -> {
                // 将同一 messageCode 的消息根据 userId 分组
                Map<String, List<MessageEntity>> userMap = messages.stream().collect(Collectors.groupingBy(MessageEntity::getUserId));
                userMap.forEach((userId, messageEntities) -> {
                    Map<String, List<MessageEntity>> workshopMap = messageEntities.stream().collect(Collectors.groupingBy(MessageEntity::getWorkshopName));
                    workshopMap.forEach((workshopName, workshopMessageEntities) -> {
                        // These two codes carry a date, so they are further split by date: a
                        // leader with AC-145-14-04 entries for A on two dates and B on one of them
                        // gets two messages.
                        if (messageCode.equals(MSG_AC_145_14_04_LEADER) || messageCode.equals(MSG_AC_145_14_05_LEADER)) {
                            Map<String, List<MessageEntity>> dateMap = workshopMessageEntities.stream().collect(Collectors.groupingBy(MessageEntity::getWorkDateStr));
                            dateMap.forEach((date, dateMessageEntities) -> {
                                // 生产人员名称去重
                                String pordUserNames = String.join(",", dateMessageEntities.stream().map(MessageEntity::getProdUserName).distinct().collect(Collectors.toList()));
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("dingtalkSendWay", "text");
                                paramMap.put("workshopName", workshopName);
                                paramMap.put("prodUserName", pordUserNames);
                                paramMap.put("date", date);
                                messageSenderFactoryBean.sendMessage(messageCode, new String[]{userId}, paramMap, true);
                            });
                        } else {
                            // 生产人员名称去重
                            String pordUserNames = String.join(",", workshopMessageEntities.stream().map(MessageEntity::getProdUserName).distinct().collect(Collectors.toList()));
                            Map<String, String> paramMap = new HashMap<>();
                            paramMap.put("dingtalkSendWay", "text");
                            paramMap.put("workshopName", workshopName);
                            paramMap.put("prodUserName", pordUserNames);
                            messageSenderFactoryBean.sendMessage(messageCode, new String[]{userId}, paramMap, true);
                        }

                    });
                });

            });
        }
        // 删除历史预警数据
        Map<String, Object> paramMap = ParamMap.create("workDates", workDates).toMap();
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("s_warning_details"), paramMap);
        // 删除全部人员的告警信息
        deleteBuilder.where("warning_date", ConditionBuilder.ConditionType.IN, "workDates");
        super.executeUpdate(deleteBuilder.build());
        if (!warningDetailsList.isEmpty()) {
            // Rows are passed to batchAdd in sublists of at most 1000; for 2500 rows that is three
            // calls.
            ListSplitUtils.batchList(warningDetailsList, 1000, subList -> super.batchAdd("s_warning_details", subList));
        }
    }

    /**
     * @param userIds 用户ID
     * @return void
     * @description 初始化部分用户预警详情信息
     */
    @Override
    @Transactional
    public void initWarningDetailsByUser(List<String> userIds) {
        // Collects each day from the month's minimum date up to, but not including, today's
        // minimum date: on the 15th this gives the 1st to the 14th, and on the 1st the list is
        // empty.
        List<Date> workDates = new ArrayList<>();
        Date minDate = DateUtils.getMonthMinDate(new Date());
        Date maxDate = DateUtils.getDayMinDate(new Date());
        while (minDate.before(maxDate)) {
            workDates.add(minDate);
            minDate = DateUtils.getDate(minDate, Calendar.DATE, 1);
        }
        // Removes equal Date values, so each day is inspected once.
        workDates = workDates.stream().distinct().collect(Collectors.toList());
        // 没有用户代码的视为未生效的人员
        List<User> users = userService.listUser(ParamMap.create("userIds", userIds).toMap(), null).stream().filter(item -> StringUtils.isNotEmpty(item.getUserCode())).collect(Collectors.toList());
        GroupUserCondition condition = new GroupUserCondition();
        condition.setUserIds(users.stream().map(User::getUserId).toArray(String[]::new));
        List<String> groupUserIds = workGroupService.listGroupUser(condition, null).stream().map(GroupUser::getUserId).collect(Collectors.toList());
        // 过滤只有在工作组中才进行检查
        users = users.stream().filter(item -> groupUserIds.contains(item.getUserId())).collect(Collectors.toList());
        List<Organization> organizations = orgUserService.listByUserIds(users.stream().map(User::getUserId).toArray(String[]::new));
        List<WarningDetails> warningDetailsList = new ArrayList<>();
        // Same per-user, per-date loop as the full init, but no messages are sent and inspection
        // failures are only logged, not stored.
        for (User user : users) {
            if (user.getIsTemporary() == null || user.getIsTemporary() == 1) {
                continue;
            }
            Organization organization = organizations.stream().filter(item -> item.getValueAsString("userId").equals(user.getUserId())).findFirst().orElse(null);
            for (Date workDate : workDates) {
                // 获取告警信息
                List<LimitComputeResult> inspect = new ArrayList<>();
                // 如果有错误信息也不要影响后续的工作
                try {
                    inspect = limitFilterChain.inspect(user.getUserId(), workDate, false);
                } catch (Exception e) {
                    log.error(user.getUserCode() + "\u9884\u8b66\u521d\u59cb\u5316\u5931\u8d25\u3002", e);
                }
                if (inspect.isEmpty()) {
                    continue;
                }
                if (!inspect.isEmpty()) {
                    List<ShowInfoEntity> showInfoEntityList = new ArrayList<>();
                    inspect.forEach(limitComputeResult -> {
                        ShowInfoEntity showInfoEntity = new ShowInfoEntity();
                        String ruleCode = limitComputeResult.getRule().getCode();
                        String ruleName = limitComputeResult.getRule().getName();
                        showInfoEntity.setRuleName(ruleName);
                        Map<String, Object> customResult = limitComputeResult.getCustomResult();
                        StringBuffer stringBuffer = new StringBuffer();
                        if ("AC-145-14-02".equals(ruleCode)) {
                            stringBuffer.append("\u5df2\u7d2f\u8ba1\u52a0\u73ed" + customResult.get("totalOverTime") + "\u5c0f\u65f6");
                        }

                        if ("AC-145-14-03".equals(ruleCode)) {
                            stringBuffer.append("\u5df2\u7d2f\u8ba1\u52a0\u73ed" + customResult.get("totalOverTime") + "\u5c0f\u65f6");
                        }

                        if ("AC-145-14-06".equals(ruleCode)) {
                            Object startTime = customResult.get("continueWorkStartTime");
                            Object endTime = customResult.get("continueWorkEndTime");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String startTimeStr = sdf.format(startTime);
                            String endTimeStr = sdf.format(endTime);
                            stringBuffer.append("\u4ece" + startTimeStr + "\u5230" + endTimeStr + "\u8fde\u7eed\u5de5\u4f5c" + customResult.get("continueWorkDays") + "\u5929");
                        }

                        if ("AC-145-14-04".equals(ruleCode)) {
                            stringBuffer.append("\u5df2\u7d2f\u8ba1\u5de5\u4f5c" + customResult.get("perDayTotalContinueHours") + "\u5c0f\u65f6");
                        }


                        if ("AC-145-14-05".equals(ruleCode)) {
                            stringBuffer.append("\u4f11\u606f" + customResult.get("perDayContinuedRestHours") + "\u5c0f\u65f6");
                        }
                        showInfoEntity.setRoleCode(ruleCode);
                        showInfoEntity.setShowInfo(stringBuffer.toString());
                        showInfoEntityList.add(showInfoEntity);
                    });

                    WarningDetails warningDetails = new WarningDetails();
                    if (organization != null) {
                        warningDetails.setAreaId(organization.getParentId());
                        warningDetails.setWorkshopId(organization.getOrgId());
                    }
                    warningDetails.setUserCode(user.getUserCode());
                    warningDetails.setUserId(user.getUserId());
                    warningDetails.setUserName(user.getUserName());
                    warningDetails.setWarningDate(workDate);
                    // 预警信息
                    List<LimitComputeResult> importExecuteLimitList = inspect.stream().filter(item -> importExecuteData.contains(item.getRule().getCode())).collect(Collectors.toList());
                    if (importExecuteLimitList.isEmpty()) {
                        continue;
                    }
                    warningDetails.setWarningInfo(JSON.toJSONString(importExecuteLimitList));
                    // 界面展示信息
                    List<ShowInfoEntity> importExecuteShowInfoList = showInfoEntityList.stream().filter(item -> importExecuteData.contains(item.getRoleCode())).collect(Collectors.toList());
                    warningDetails.setShowInfo(JSON.toJSONString(importExecuteShowInfoList));
                    warningDetailsList.add(warningDetails);
                }
            }
        }
        // 删除历史预警数据
        Date monthMinDate = DateUtils.getMonthMinDate(new Date());
        // Uses the passed userIds, not the filtered user list, so rows of requested users who were
        // filtered out are removed and not recreated. On the 1st of a month no dates are
        // inspected, so this only deletes.
        Map<String, Object> paramMap = ParamMap.create("workDate", monthMinDate).set("userIds", userIds).toMap();
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("s_warning_details"), paramMap);
        // 删除本月以来指定用户的告警信息
        deleteBuilder.where("warning_date", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "workDate").and("user_id", ConditionBuilder.ConditionType.IN, "userIds");
        super.executeUpdate(deleteBuilder.build());
        if (!warningDetailsList.isEmpty()) {
            ListSplitUtils.batchList(warningDetailsList, 1000, subList -> super.batchAdd("s_warning_details", subList));
        }
    }

    @Override
    public List<WarningDetails> listWarningDetails(WarningDetails warningDetails) {
        // 排除掉临时用户
        warningDetails.put("isTemporary", 0);
        BeanEntityDef warningDef = super.getEntityDef("s_warning_details");
        BeanEntityDef userDef = super.getEntityDef("k_user");
        SelectBuilder builder = new SelectBuilder(warningDetails);
        builder.bindFields("warning", warningDef.getFieldList());
        // The warning rows are left-joined to users on userId; each condition reads its value from
        // the key of the same name in warningDetails, and userIds is bound as an IN list.
        builder.from("warning", warningDef).leftJoinOn("kuser", userDef, "userId").where()
                .and("kuser.IS_TEMPORARY", ConditionBuilder.ConditionType.EQUALS, "isTemporary")
                .and("warning.AREA_ID", ConditionBuilder.ConditionType.EQUALS, "areaId")
                .and("warning.WORKSHOP_ID", ConditionBuilder.ConditionType.EQUALS, "workshopId")
                .and("warning.USER_ID", ConditionBuilder.ConditionType.IN, "userIds");
        return super.listForBean(builder.build(), WarningDetails::new);
    }

    /**
     * @return java.util.Map<java.lang.String, java.lang.Integer>
     * @description 按照车间统计预警人数
     */
    @Override
    public Map<String, Integer> countUserGroupByWorkshop() {
        // Only warnings whose joined user has IS_TEMPORARY equal to 0 are counted.
        Map<String, Object> paramMap = ParamMap.create("isTemporary", 0).toMap();
        BeanEntityDef entityDef = super.getEntityDef("s_warning_details");
        BeanEntityDef userDef = super.getEntityDef("k_user");
        SelectBuilder sqlBuilder = new SelectBuilder(paramMap);
        sqlBuilder.bindFields("entity", BeanDefUtils.includeField(entityDef.getFieldList(), "workshopId", "userId"));
        // Counts distinct user ids per workshop, so a user warned on several dates in one workshop
        // counts once.
        sqlBuilder.bindAggregate("entity.user_id", SelectBuilder.AggregateType.COUNT_DISTINCT);
        sqlBuilder.from("entity", entityDef)
                .leftJoinOn("kuser", userDef, "userId").where().and("kuser.IS_TEMPORARY", ConditionBuilder.ConditionType.EQUALS, "isTemporary").groupBy("entity.workshop_id");

        ValueMapList list = super.list(sqlBuilder.build());
        Map<String, Integer> resultMap = new HashMap<>();
        list.stream().forEach(valueMap -> {
            // The distinct count is read back under the userId key because the aggregate is bound
            // to the user_id column; for example a workshop with users A and B on three rows maps
            // to 2.
            resultMap.put(valueMap.getValueAsString("workshopId"), valueMap.getValueAsInteger("userId"));
        });
        return resultMap;
    }

    @Override
    public List<ImportWarningErrorLog> listImportWarningErrorLog(String importRecordId) {
        // Returns the error rows written during initWarningDetails for the same import record id.
        SelectBuilder builder = new SelectBuilder(getEntityDef("s_import_warning_error_log"), ParamMap.create("importRecordId", importRecordId).toMap());
        builder.where("record_id", ConditionBuilder.ConditionType.EQUALS, "importRecordId");
        return super.listForBean(builder.build(), ImportWarningErrorLog::new);
    }

}
