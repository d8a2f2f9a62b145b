/*
 * Records schedule-adjustment entries in the "s_update_work_log" table and exports them as a
 * spreadsheet. Each add method gathers the affected users from a calendar entry, a work group, an
 * organisation's groups or explicit id lists, and fills in cost center and organisation fields
 * from one orgUserService lookup matched by user id. It then stamps a change type from
 * UpdateWorkType and the current time, and persists through the DefaultService add or batchAdd.
 * listUpdateWorkLog and export build the same UpdateWorkLogQuery from a condition. Export loads
 * every matching row without paging, swaps type codes for dictionary names and writes the workbook
 * to the HTTP response.
 */
package com.belvefen.starco.module.updateworklog.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.utils.excelutils.ExcelCell;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.updateworklog.query.UpdateWorkLogCondition;
import com.belvefen.starco.module.updateworklog.query.UpdateWorkLogQuery;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLog;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLogService;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkType;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Holds no per-call state in fields; every method works only from its arguments and the injected
 * services.
 */
@Service
public class UpdateWorkLogServiceImpl extends DefaultService implements UpdateWorkLogService {
    @Autowired
    private UserCalendarService userCalendarService;
    @Autowired
    private OrgUserService orgUserService;
    @Autowired
    private WorkGroupService workGroupService;
    @Autowired
    private WorkSystemService workSystemService;
    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Override
    public void batchAddUpdateWorkLog(List<UpdateWorkLog> updateWorkLogList) {
        // Every batch writer below funnels through here, but addBySwitchTime passes the same table
        // name to super.add on its own, so a table rename must touch both places.
        super.batchAdd("s_update_work_log", updateWorkLogList);
    }

    /**
     * Writes one SWITCH_WORK row for the owner of a calendar entry, with the before and after
     * system names taken verbatim from the caller. The calendar entry must exist, since its fields
     * are read without a null check.
     */
    @Override
    public void addBySwitchTime(String userCalendarId, String beforeSystemName, String afterSystemName) {
        UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);

        // The lookup passes a single user id. If it finds no organisation record, the cost center
        // and org fields stay unset and the row is still written; if it finds several, only the
        // first is used.
        List<OrgUser> orgUsers = orgUserService.listOrgUser(ParamMap.create("userIds", new String[]{userCalendar.getUserId()}).toMap(), null);
        UpdateWorkLog updateWorkLog = new UpdateWorkLog();
        updateWorkLog.setUserId(userCalendar.getUserId());
        updateWorkLog.setUserCode(userCalendar.getUserCode());
        updateWorkLog.setUserName(userCalendar.getUserName());
        if (!orgUsers.isEmpty()) {
            OrgUser orgUser = orgUsers.get(0);
            updateWorkLog.setCostCenter(orgUser.getValueAsString("costCenter"));
            updateWorkLog.setOrgId(orgUser.getOrgId());
            updateWorkLog.setOrgName(orgUser.getValueAsString("orgName"));
            updateWorkLog.setShortName(orgUser.getValueAsString("shortName"));
        }
        // The type is stored as the enum constant's name. Export later maps that name to a display
        // label through the "updateWorkType" dictionary, so constant names and dictionary item
        // codes must stay in step.
        updateWorkLog.setUpdateWorkType(UpdateWorkType.SWITCH_WORK.name());
        // The work date comes from the calendar entry itself, not from today, unlike the
        // group-based methods below.
        updateWorkLog.setUpdateWorkDate(userCalendar.getWorkDate());
        updateWorkLog.setUpdateTime(new Date());
        updateWorkLog.setBeforeSystemName(beforeSystemName);
        updateWorkLog.setAfterSystemName(afterSystemName);
        super.add("s_update_work_log", updateWorkLog);
    }

    /**
     * Both calendar entries are read, but only one row is written, for the origin entry's user;
     * the target entry contributes only its work date to the swap text.
     */
    @Override
    public void addBySwitchDate(String originUserCalendarId, String targetUserCalendarId) {
        UserCalendar originUserCalendar = userCalendarService.getUserCalendar(originUserCalendarId);
        UserCalendar targetUserCalendar = userCalendarService.getUserCalendar(targetUserCalendarId);

        // Organisation data is looked up only for the origin user, with the same empty-result
        // handling as addBySwitchTime.
        List<OrgUser> orgUsers = orgUserService.listOrgUser(ParamMap.create("userIds", new String[]{originUserCalendar.getUserId()}).toMap(), null);
        List<UpdateWorkLog> updateWorkLogList = new ArrayList<>();
        UpdateWorkLog originUpdateWorkLog = new UpdateWorkLog();
        originUpdateWorkLog.setUserId(originUserCalendar.getUserId());
        originUpdateWorkLog.setUserCode(originUserCalendar.getUserCode());
        originUpdateWorkLog.setUserName(originUserCalendar.getUserName());
        if (!orgUsers.isEmpty()) {
            OrgUser orgUser = orgUsers.get(0);
            originUpdateWorkLog.setCostCenter(orgUser.getValueAsString("costCenter"));
            originUpdateWorkLog.setOrgId(orgUser.getOrgId());
            originUpdateWorkLog.setOrgName(orgUser.getValueAsString("orgName"));
            originUpdateWorkLog.setShortName(orgUser.getValueAsString("shortName"));
        }
        originUpdateWorkLog.setUpdateWorkType(UpdateWorkType.SWITCH_WORK.name());
        originUpdateWorkLog.setUpdateWorkDate(originUserCalendar.getWorkDate());
        originUpdateWorkLog.setUpdateTime(new Date());
        // Both dates are rendered as "yyyy-MM-dd" and joined with "<->". Export prints this text
        // in place of the work date whenever swapTime is non-empty, so this row shows both days in
        // its time column.
        String originWorkDate = DateUtils.formatDate(originUserCalendar.getWorkDate(),"yyyy-MM-dd");
        String targetWorkDate = DateUtils.formatDate(targetUserCalendar.getWorkDate(),"yyyy-MM-dd");
        originUpdateWorkLog.setSwapTime(originWorkDate + "<->" + targetWorkDate);
        updateWorkLogList.add(originUpdateWorkLog);
        // Sent as a one-element list through batchAddUpdateWorkLog rather than a single add.
        this.batchAddUpdateWorkLog(updateWorkLogList);
    }

    /**
     * Writes one SWITCH_SYSTEM row per member of the group, copying both work systems' names into
     * every row. Both systems must exist, because getSystemName is called on them without a null
     * check.
     */
    @Override
    public void addBySwitchSystem(String groupId, String beforeSystemId, String afterSystemId) {
        WorkSystem beforeWorkSystem = workSystemService.getWorkSystem(beforeSystemId);
        WorkSystem afterWorkSystem = workSystemService.getWorkSystem(afterSystemId);

        GroupUserCondition condition = new GroupUserCondition();
        condition.setGroupId(groupId);
        List<User> users = workGroupService.listUser(condition, null);
        List<UpdateWorkLog> updateWorkLogList = new ArrayList<>();
        // An empty group skips the organisation query entirely and writes nothing.
        if (!users.isEmpty()) {
            // All member ids go into one organisation query. Each member is then matched in memory
            // by a linear scan, so the work grows with members times returned org rows.
            List<OrgUser> orgUsers = orgUserService.listOrgUser(ParamMap.create("userIds", users.stream().map(item -> item.getUserId()).toArray(String[]::new)).toMap(), null);
            users.forEach(user -> {
                // A member with no organisation record is still logged, just without cost center
                // or org fields; addBySwitchGroup instead drops such ids.
                OrgUser orgUser = orgUsers.stream().filter(item -> item.getUserId().equals(user.getUserId())).findFirst().orElse(null);
                UpdateWorkLog updateWorkLog = new UpdateWorkLog();
                updateWorkLog.setUserId(user.getUserId());
                updateWorkLog.setUserCode(user.getUserCode());
                updateWorkLog.setUserName(user.getUserName());
                if (orgUser != null) {
                    updateWorkLog.setCostCenter(orgUser.getValueAsString("costCenter"));
                    updateWorkLog.setOrgId(orgUser.getOrgId());
                    updateWorkLog.setOrgName(orgUser.getValueAsString("orgName"));
                    updateWorkLog.setShortName(orgUser.getValueAsString("shortName"));
                }
                updateWorkLog.setUpdateWorkType(UpdateWorkType.SWITCH_SYSTEM.name());
                // Both the work date and the operation time are the current moment, because no
                // calendar entry is involved here.
                updateWorkLog.setUpdateWorkDate(new Date());
                updateWorkLog.setUpdateTime(new Date());
                updateWorkLog.setBeforeSystemName(beforeWorkSystem.getSystemName());
                updateWorkLog.setAfterSystemName(afterWorkSystem.getSystemName());
                updateWorkLogList.add(updateWorkLog);
            });
            this.batchAddUpdateWorkLog(updateWorkLogList);
        }
    }

    /**
     * Logs SWITCH_GROUP rows for membership changes: added users get groupName as their after
     * group, removed users as their before group. Both lists must be non-null. For example, adding
     * a and b and removing c yields up to three rows, a and b with an after group and c with a
     * before group.
     */
    @Override
    public void addBySwitchGroup(String groupName, List<String> addUserIds, List<String> deleteUserIds) {
        List<UpdateWorkLog> updateWorkLogList = new ArrayList<>();
        // Each list is queried separately, so an empty list costs no lookup.
        if (!addUserIds.isEmpty()) {
            List<OrgUser> orgUsers = orgUserService.listOrgUser(ParamMap.create("userIds", addUserIds.toArray(new String[0])).toMap(), null);
            addUserIds.forEach(userId -> {
                OrgUser orgUser = orgUsers.stream().filter(item -> item.getUserId().equals(userId)).findFirst().orElse(null);
                // Ids without an organisation record are skipped, because every field here,
                // including the user name read from "userName", comes from that record.
                if (orgUser != null) {
                    UpdateWorkLog updateWorkLog = new UpdateWorkLog();
                    updateWorkLog.setUserId(orgUser.getUserId());
                    updateWorkLog.setUserCode(orgUser.getUserCode());
                    updateWorkLog.setUserName(orgUser.getValueAsString("userName"));
                    updateWorkLog.setCostCenter(orgUser.getValueAsString("costCenter"));
                    updateWorkLog.setOrgId(orgUser.getOrgId());
                    updateWorkLog.setOrgName(orgUser.getValueAsString("orgName"));
                    updateWorkLog.setShortName(orgUser.getValueAsString("shortName"));
                    updateWorkLog.setUpdateWorkType(UpdateWorkType.SWITCH_GROUP.name());
                    updateWorkLog.setUpdateWorkDate(new Date());
                    updateWorkLog.setUpdateTime(new Date());
                    updateWorkLog.setAfterGroupName(groupName);
                    updateWorkLogList.add(updateWorkLog);
                }
            });
        }
        // Same construction as the added-users branch, except the group name lands in the before
        // column.
        if (!deleteUserIds.isEmpty()) {
            List<OrgUser> orgUsers = orgUserService.listOrgUser(ParamMap.create("userIds", deleteUserIds.toArray(new String[0])).toMap(), null);
            deleteUserIds.forEach(userId -> {
                OrgUser orgUser = orgUsers.stream().filter(item -> item.getUserId().equals(userId)).findFirst().orElse(null);
                if (orgUser != null) {
                    UpdateWorkLog updateWorkLog = new UpdateWorkLog();
                    updateWorkLog.setUserId(orgUser.getUserId());
                    updateWorkLog.setUserCode(orgUser.getUserCode());
                    updateWorkLog.setUserName(orgUser.getValueAsString("userName"));
                    updateWorkLog.setCostCenter(orgUser.getValueAsString("costCenter"));
                    updateWorkLog.setOrgId(orgUser.getOrgId());
                    updateWorkLog.setOrgName(orgUser.getValueAsString("orgName"));
                    updateWorkLog.setShortName(orgUser.getValueAsString("shortName"));
                    updateWorkLog.setUpdateWorkType(UpdateWorkType.SWITCH_GROUP.name());
                    updateWorkLog.setUpdateWorkDate(new Date());
                    updateWorkLog.setUpdateTime(new Date());
                    updateWorkLog.setBeforeGroupName(groupName);
                    updateWorkLogList.add(updateWorkLog);
                }
            });
        }
        // Nothing is written when neither list produced a row, for instance when both are empty or
        // no id matched an organisation record.
        if (!updateWorkLogList.isEmpty()) {
            this.batchAddUpdateWorkLog(updateWorkLogList);
        }
    }

    /**
     * Logs one SWITCH_CALENDAR row for every member of every work group in the organisation. No
     * before or after group or system fields are set, so those export columns stay blank for these
     * rows.
     */
    @Override
    public void addBySwitchCalendar(String orgId) {
        List<UpdateWorkLog> updateWorkLogList = new ArrayList<>();
        WorkGroupCondition workGroupCondition = new WorkGroupCondition();
        workGroupCondition.setOrgIds(new String[]{orgId});
        // The organisation id is wrapped in a one-element array because the condition filters by a
        // set of organisations.
        List<WorkGroup> workGroups = workGroupService.listWorkGroup(workGroupCondition, null);
        // An organisation with no work groups skips the member query and writes nothing.
        if(!workGroups.isEmpty()){
            GroupUserCondition condition = new GroupUserCondition();
            // All group ids go into one member query rather than one query per group.
            condition.setGroupIds(workGroups.stream().map(item -> item.getGroupId()).toArray(String[]::new));
            List<User> users = workGroupService.listUser(condition, null);
            if (!users.isEmpty()) {
                List<OrgUser> orgUsers = orgUserService.listOrgUser(ParamMap.create("userIds", users.stream().map(item -> item.getUserId()).toArray(String[]::new)).toMap(), null);
                users.forEach(user -> {
                    OrgUser orgUser = orgUsers.stream().filter(item -> item.getUserId().equals(user.getUserId())).findFirst().orElse(null);
                    UpdateWorkLog updateWorkLog = new UpdateWorkLog();
                    updateWorkLog.setUserId(user.getUserId());
                    updateWorkLog.setUserCode(user.getUserCode());
                    updateWorkLog.setUserName(user.getUserName());
                    // As in addBySwitchSystem, members without an organisation record are still
                    // logged, with the org fields left blank.
                    if (orgUser != null) {
                        updateWorkLog.setCostCenter(orgUser.getValueAsString("costCenter"));
                        updateWorkLog.setOrgId(orgUser.getOrgId());
                        updateWorkLog.setOrgName(orgUser.getValueAsString("orgName"));
                        updateWorkLog.setShortName(orgUser.getValueAsString("shortName"));
                    }
                    updateWorkLog.setUpdateWorkType(UpdateWorkType.SWITCH_CALENDAR.name());
                    updateWorkLog.setUpdateWorkDate(new Date());
                    updateWorkLog.setUpdateTime(new Date());
                    updateWorkLogList.add(updateWorkLog);
                });
            }
        }
        if (!updateWorkLogList.isEmpty()) {
            this.batchAddUpdateWorkLog(updateWorkLogList);
        }

    }

    /**
     * Builds the query from the condition; the page, when given, limits which rows the data layer
     * returns.
     */
    @Override
    public List<UpdateWorkLog> listUpdateWorkLog(UpdateWorkLogCondition condition, Page page) {
        QuerySupport queryBean = getQuery(UpdateWorkLogQuery.class, condition);
        List<UpdateWorkLog> updateWorkLogList = super.listForBean(queryBean, page, UpdateWorkLog::new);
        return updateWorkLogList;
    }

    /**
     * Streams every log row matching the condition to the response as an eleven-column sheet. Any
     * failure while querying, building or downloading surfaces as a RuntimeException.
     */
    @Override
    public void export(UpdateWorkLogCondition condition, HttpServletRequest request, HttpServletResponse response) {
        QuerySupport queryBean = getQuery(UpdateWorkLogQuery.class, condition);
        // A null page asks for every matching row, so the full result sits in memory before the
        // sheet is filled.
        List<UpdateWorkLog> updateWorkLogList = super.listForBean(queryBean, null, UpdateWorkLog::new);

        try {
            String SHEET_NAME = "调整日志导出";
            ExcelExportSXSSF excelExportSXSSF = new ExcelExportSXSSF();
            ExcelExportSXSSF.ExcelSheet sheet = excelExportSXSSF.creatSheet(SHEET_NAME);
            // Header cell style: bold 12-point text that is wrapped and centred.
            Consumer<CellStyle> indexStyleFunction = (o) -> {
                Font font = excelExportSXSSF.createFont();
                font.setBold(true);
                font.setFontName("黑体");
                font.setFontHeightInPoints((short) 12); // 设置字体大小
                o.setWrapText(true);
                o.setAlignment(HorizontalAlignment.CENTER);
                o.setFont(font);
            };
            // Body cell style: 10-point Arial text that is wrapped and centred.
            Consumer<CellStyle> styleFunction =(o) -> {
                o.setWrapText(true);
                o.setAlignment(HorizontalAlignment.CENTER);
                Font font = excelExportSXSSF.createFont();
                font.setFontName("Arial");
                font.setFontHeightInPoints((short) 10); // 设置字体大小
                o.setFont(font);
            };
            // The eleven header titles set the column order, and the body loop below must add its
            // cells in exactly this order or values will sit under the wrong headings.
            List<ExcelCell> firstrow = sheet.createRow();
            firstrow.add(new ExcelCell("成本中心", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("部门名称", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 30, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("工号", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 30, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("姓名", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("调班类型", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("调班时间", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 25, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("调整前班组", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("调整前班制", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("调整后班组", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("调整后班制", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));
            firstrow.add(new ExcelCell("操作时间", null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, 18, (short) 28, indexStyleFunction));

            // The dictionary items for "updateWorkType" are fetched once, before the loop, and
            // then searched in memory for each row.
            List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "updateWorkType", null, null, 1, null);
            for (int i = 0; i < updateWorkLogList.size(); i++) {
                UpdateWorkLog log = updateWorkLogList.get(i);
                List<ExcelCell> rows = sheet.createRow();
                if (StringUtils.isNotEmpty(log.getUpdateWorkType()) ){
                    // A type code with no matching dictionary item keeps its raw enum name. The
                    // replacement changes only the loaded bean, not the stored row.
                    DictionaryItem dictionaryItem = itemList.stream().filter(item -> item.getItemCode().equals(log.getUpdateWorkType())).findFirst().orElse(null);
                    if (dictionaryItem != null) {
                        log.setUpdateWorkType(dictionaryItem.getItemName());
                    }
                }
                rows.add(new ExcelCell(log.getCostCenter(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, null, styleFunction));
                rows.add(new ExcelCell(log.getOrgName(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                rows.add(new ExcelCell(log.getUserCode(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                rows.add(new ExcelCell(log.getUserName(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                rows.add(new ExcelCell(log.getUpdateWorkType(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                // 调班时间特殊处理
                String updateWorkDateStr = DateUtils.formatDate(log.getUpdateWorkDate(), "yyyy-MM-dd HH:mm");
                // Only rows from addBySwitchDate carry swapTime. Every other row shows its work
                // date as "yyyy-MM-dd HH:mm", while a date swap shows its "origin<->target" text.
                if (StringUtils.isNotEmpty(log.getSwapTime())){
                    updateWorkDateStr = log.getSwapTime();
                }
                rows.add(new ExcelCell(updateWorkDateStr, null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                // Group columns are filled only by addBySwitchGroup rows, and system columns only
                // by time and system switches, so most rows leave some of these four cells empty.
                rows.add(new ExcelCell(log.getBeforeGroupName(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                rows.add(new ExcelCell(log.getBeforeSystemName(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                rows.add(new ExcelCell(log.getAfterGroupName(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                rows.add(new ExcelCell(log.getAfterSystemName(), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
                // The last column is the moment the log row was created, in the same
                // minute-precision format as the work date.
                rows.add(new ExcelCell(DateUtils.formatDate(log.getUpdateTime(), "yyyy-MM-dd HH:mm"), null, null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null, false, null, (short) 28, styleFunction));
            }

            // A download failure is passed on to the outer catch. That catch, like any failure
            // while building the sheet, rethrows it unchecked, so the caller learns that the
            // response may be empty or partial.
            try {
                ExcelDownload.download(excelExportSXSSF, "操作日志导出", response, request);
            } catch (Exception e) {
                throw e;
            }
        } catch (Exception e) {
            // The stack trace is printed to standard error in addition to the wrapped exception
            // being thrown on.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
