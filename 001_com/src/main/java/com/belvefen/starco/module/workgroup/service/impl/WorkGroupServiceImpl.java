/*
 * Manages work groups and their member rows: it creates, edits and disables groups, looks up
 * groups and users, and exports all groups to an Excel sheet. Adding and updating write the group
 * row and member rows inside a Spring transaction, then register an after-commit hook that hands
 * the switch logging and the user calendar rebuild to a pool thread. A name check through
 * isExistSystemName runs before each add or update, and both abort with a JsonException on a
 * clash. Deleting is refused while work calendars exist for the groups; otherwise it removes the
 * member rows and flips isEnable to 0, so the group row itself stays. The export joins groups, all
 * members, work systems and per-user organisation data (fetched in batches of 99 ids) into one
 * sheet with vertically merged group cells.
 */
package com.belvefen.starco.module.workgroup.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.kduck.service.ValueMapList;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLogService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workcalendar.service.SWorkCalendarService;
import com.belvefen.starco.module.workcalendar.service.WorkCalendar;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.GroupUserQuery;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupQuery;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.google.common.collect.Lists;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Reads and writes go through the inherited add, update, batchAdd, delete, executeUpdate and list
 * methods, which take entity names such as s_work_group and s_group_user.
 */
@Service
public class WorkGroupServiceImpl extends DefaultService implements WorkGroupService {

    /**
     * Supplies organisation code and name for members in getWorkGroupIncludeUsers and for users in
     * the org-scoped listUser.
     */
    @Autowired
    private OrganizationService organizationService;
    /**
     * Read only by the export, to turn each group's systemId into a system name.
     */
    @Autowired
    private WorkSystemService workSystemService;
    /**
     * Consulted by deleteWorkGroup; any calendar found for the groups blocks the delete.
     */
    @Autowired
    private SWorkCalendarService workCalendarService;
    @Autowired
    private UserCalendarService userCalendarService;
    /**
     * Clears and recreates user work details on the after-commit thread of add and update, always
     * with type -1 for the rebuilt entries.
     */
    @Autowired
    private UserCalendarAppService userCalendarAppService;

    /**
     * Records group-membership and system switches, again only from the after-commit tasks.
     */
    @Autowired
    private UpdateWorkLogService updateWorkLogService;

    /**
     * Precondition: getGroupUsers must not be null, because it is iterated without a check; an
     * empty list is fine and skips the member insert but still schedules the task. Passing null as
     * the ignored id means the name is compared against groups without excluding any.
     */
    @Transactional
    @Override
    public void addWorkGroup(WorkGroup workGroup) throws JsonException {
        if (isExistSystemName(workGroup.getGroupName(), null)) {
            throw new JsonException("添加失败，与已有班组名称重复");
        }

        workGroup.setCreateTime(new Date());
        User user = UserHolder.getUser();
        workGroup.setCreateUserId(user.getUserId());
        workGroup.setCreateUserName(user.getUserName());
        workGroup.setIsEnable(1);
        // The generated key returned by add becomes the foreign key stamped on every member row
        // below.
        String groupId = super.add("s_work_group", workGroup).toString();

        List<GroupUser> groupUsers = workGroup.getGroupUsers();
        // isLeader is forced to 0 for every member, so any leader flag arriving with the request
        // is overwritten.
        groupUsers.forEach(groupUser -> {
            groupUser.setGroupId(groupId);
            groupUser.setIsLeader(0);
        });
        // batchAdd is only called with at least one row.
        if(!groupUsers.isEmpty()){
            super.batchAdd("s_group_user", groupUsers);
        }

        // Logging and calendar creation for the new members run on another thread, started once
        // the transaction has committed, so that the thread reads the new group.
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // The task logs every new member as joining the group, with an empty removed list, and
        // creates their type -1 calendar details; it reads the same groupUsers list that now
        // carries the group id.
        Runnable task = new Thread(new Runnable() {
            @Override
            public void run() {
                updateWorkLogService.addBySwitchGroup(workGroup.getGroupName(), groupUsers.stream().map(item -> item.getUserId()).collect(Collectors.toList()),new ArrayList<>());
                userCalendarAppService.addUserWorkDetails(-1,groupUsers);
            }
        });
        // registerSynchronization needs active transaction synchronization, which the
        // @Transactional proxy supplies; afterCommit is not invoked when the transaction rolls
        // back, so nothing is logged for a failed add.
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                cachedThreadPool.execute(task);
            }
        });
    }

    /**
     * Returns true when at least one group matched by WorkGroupQuery has exactly this name and an
     * id different from ignoreGroupId. Example: renaming group G1 to its current name passes G1 as
     * the ignored id, so G1 does not count against itself.
     */
    private boolean isExistSystemName(String groupName, String ignoreGroupId){
        WorkGroupCondition condition = new WorkGroupCondition();
        condition.setEqGroupName(groupName);
        condition.setNoEqGroupId(ignoreGroupId);

        QuerySupport queryBean = super.getQuery(WorkGroupQuery.class, condition);
        List<WorkGroup> workGroups = super.listForBean(queryBean, WorkGroup::new);
        if(workGroups.isEmpty()){
            return false;
        }else{
            return true;
        }
    }

    /**
     * The old group and its members are loaded before anything is written, so the membership diff
     * and the system comparison see the state prior to this update.
     */
    @Transactional
    @Override
    public void updateWorkGroup(WorkGroup workGroup) throws JsonException {
        WorkGroup oldWorkGroup = this.getWorkGroupIncludeUsers(workGroup.getGroupId());
        if (isExistSystemName(workGroup.getGroupName(), workGroup.getGroupId())) {
            throw new JsonException("修改失败，与已有班组名称重复");
        }

        workGroup.setLastModifyTime(new Date());
        User user = UserHolder.getUser();
        workGroup.setLastModifyUserId(user.getUserId());
        workGroup.setLastModifyUserName(user.getUserName());
        super.update("s_work_group", workGroup);

        //保存用户相关
        List<String> existGroupUserIds = oldWorkGroup.getGroupUsers().stream().map(GroupUser::getUserId).collect(Collectors.toList());
        List<String> newGroupUserIds = workGroup.getGroupUsers().stream().map(GroupUser::getUserId).collect(Collectors.toList());
        List<String> addUserIds = new ArrayList<>();
        List<String> deleteUserIds = new ArrayList<>();
        Boolean isUpdateSystem = true;
        // Precondition: the stored group must have a non-null systemId, since equals is called on
        // it.
        if(oldWorkGroup.getSystemId().equals(workGroup.getSystemId())) isUpdateSystem = false;
        existGroupUserIds.forEach(item->{
            if(!newGroupUserIds.contains(item)){
                deleteUserIds.add(item);
            }
        });
        newGroupUserIds.forEach(item->{
            if(!existGroupUserIds.contains(item)){
                addUserIds.add(item);
            }
        });
        // Copied into an effectively final variable so the anonymous Runnable can capture it.
        Boolean finalIsUpdateSystem = isUpdateSystem;

        // Removed members are deleted by user_id alone, so every s_group_user row of those users
        // goes, whichever group it belongs to.
        if (!deleteUserIds.isEmpty()) {
            DeleteBuilder builder = new DeleteBuilder(this.getEntityDef("s_group_user"), ParamMap.create("userIds", deleteUserIds).toMap());
            builder.where("user_id", ConditionBuilder.ConditionType.IN, "userIds");
            super.executeUpdate(builder.build());
        }

        // Only newly added users are inserted. They are handed to the calendar rebuild, with the
        // staying members when the system changed. Existing members are not re-added.
        List<GroupUser> groupUsers = new ArrayList<>();
        // Only users absent from the old list get rows; they start with isLeader 0 like in
        // addWorkGroup.
        if (!addUserIds.isEmpty()) {
            addUserIds.forEach(userId->{
                GroupUser groupUser = new GroupUser();
                groupUser.setGroupId(workGroup.getGroupId());
                groupUser.setIsLeader(0);
                groupUser.setUserId(userId);
                groupUsers.add(groupUser);
            });
            super.batchAdd("s_group_user", groupUsers);
        }

        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // Runs on a pool thread, started once the group change has committed, so the log and
        // calendar updates read the committed data and are skipped when the update rolls back.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // The system switch is logged only when the systemId really changed; the group
                // switch log is written every time, even with both lists empty.
                if(!oldWorkGroup.getSystemId().equals(workGroup.getSystemId())) updateWorkLogService.addBySwitchSystem(workGroup.getGroupId(),oldWorkGroup.getSystemId(),workGroup.getSystemId());
                updateWorkLogService.addBySwitchGroup(workGroup.getGroupName(), addUserIds,deleteUserIds);
                // Removed users lose their type -1 and type 3 details from the start of today,
                // with no end date passed; earlier entries are kept.
                if(!deleteUserIds.isEmpty()){
                    userCalendarAppService.deleteUserWorkDetailsOnly(new Integer[]{-1,3},deleteUserIds.toArray(new String[0]), DateUtils.getDayMinDate(new Date()),null);
                }

                // With a new system, the staying members are rebuilt from today as the added ones are.
                if(finalIsUpdateSystem){
                    // Members present in both old and new lists are appended to groupUsers, the
                    // list already inserted above. Example: old {u1,u2}, new {u2,u3}, system
                    // changed: groupUsers becomes [u3,u2], both rebuilt; u1 was only cleared.
                    oldWorkGroup.getGroupUsers().stream().filter(item -> newGroupUserIds.contains(item.getUserId())).forEach(groupUsers::add);
                }
                if(!groupUsers.isEmpty()){
                    // These users' entries of the same types from today are cleared first, then
                    // rebuilt with type -1 from their group, so no overlapping entries remain.
                    userCalendarAppService.deleteUserWorkDetailsOnly(new Integer[]{-1,3},groupUsers.stream().map(GroupUser::getUserId).toArray(String[]::new), DateUtils.getDayMinDate(new Date()),null);
                    // Runs after the clear on the same thread, so the new type -1 details are
                    // created for exactly the users just cleared.
                    userCalendarAppService.addUserWorkDetails(-1,groupUsers);
                }
            }
        };
        TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
            @Override
            public void afterCommit() {
                cachedThreadPool.execute(task);
            }
        });
    }

    /**
     * Precondition: at least one id must match a group, because the first group is read with
     * get(0); its orgId is used for the calendar lookup of all the groups' codes. The check runs
     * before any write, so a refusal leaves the data unchanged.
     */
    @Override
    @Transactional
    public void deleteWorkGroup(String[] workGroupIds) throws JsonException {
        WorkGroupCondition condition = new WorkGroupCondition();
        condition.setGroupIds(workGroupIds);
        List<WorkGroup> workGroups = this.listWorkGroup(condition, null);
        List<WorkCalendar> workCalendars = workCalendarService.listWorkCalender(workGroups.stream().map(WorkGroup::getGroupCode).toArray(String[]::new), workGroups.get(0).getOrgId());
        if (!workCalendars.isEmpty()) {
            throw new JsonException("删除失败，该班组已有排班日历，无法删除");
        }
        // Member rows are removed by groupId, which frees those users for the org-scoped listUser.
        super.delete("s_group_user", "groupId", workGroupIds);
        // A soft delete: the group rows stay with isEnable 0 instead of being removed.
        Map<String,Object> updateMap = ParamMap.create("workGroupIds", workGroupIds).set("isEnable", 0).toMap();
        UpdateBuilder builder = new UpdateBuilder(this.getEntityDef("s_work_group"), updateMap);
        builder.where("GROUP_ID", ConditionBuilder.ConditionType.IN, "workGroupIds");
        super.executeUpdate(builder.build());
    }

    /**
     * Fetches the organisations once for the distinct org ids of the members, then matches each
     * member by orgId; members whose org is not returned keep their org code and name unset. With
     * no members the organisation lookup is skipped and an empty list is attached.
     */
    @Override
    public WorkGroup getWorkGroupIncludeUsers(String workGroupId) {
        WorkGroup workGroup = super.getForBean("s_work_group", workGroupId, WorkGroup::new);
        GroupUserCondition condition = new GroupUserCondition();
        condition.setGroupId(workGroupId);
        List<GroupUser> groupUsers = listGroupUser(condition, null);
        if (!groupUsers.isEmpty()) {
            String[] ids = groupUsers.stream().map(GroupUser::getOrgId).distinct().toArray(String[]::new);
            List<Organization> organizations = organizationService.listOrganization(ids);
            groupUsers.forEach(groupUser -> {
                Organization org = organizations.stream().filter(organization -> organization.getOrgId().equals(groupUser.getOrgId())).findFirst().orElse(null);
                if (org != null) {
                    groupUser.setOrgCode(org.getOrgCode());
                    groupUser.setOrgName(org.getOrgName());
                }
            });
        }
        workGroup.setGroupUsers(groupUsers);
        return workGroup;
    }

    @Override
    public WorkGroup getWorkGroup(String workGroupId) {
        return super.getForBean("s_work_group", workGroupId, WorkGroup::new);
    }

    /**
     * Looks up the whole group row and returns only its code.
     */
    @Override
    public String getGroupCode(String workGroupId){
        WorkGroup workGroup = super.getForBean("s_work_group", workGroupId, WorkGroup::new);
        return workGroup.getGroupCode();
    }

    /**
     * Returns null when no group has the code and the first match when several do; members are
     * attached without the organisation enrichment done in getWorkGroupIncludeUsers.
     */
    @Override
    public WorkGroup getWorkGroupByCode(String groupCode) {
        WorkGroupCondition workGroupCondition = new WorkGroupCondition();
        workGroupCondition.setGroupCode(groupCode);
        List<WorkGroup> workGroups = this.listWorkGroup(workGroupCondition, null);
        if(workGroups.isEmpty()) return null;
        WorkGroup workGroup = workGroups.get(0);
        GroupUserCondition condition = new GroupUserCondition();
        condition.setGroupId(workGroup.getGroupId());
        List<GroupUser> groupUsers = this.listGroupUser(condition, null);
        workGroup.setGroupUsers(groupUsers);
        return workGroup;
    }

    /**
     * The condition's fields feed WorkGroupQuery, and the rows are mapped into WorkGroup beans,
     * paged by the given Page.
     */
    @Override
    public List<WorkGroup> listWorkGroup(WorkGroupCondition condition, Page page) {
        QuerySupport queryBean = super.getQuery(WorkGroupQuery.class, condition);
        return super.listForBean(queryBean, page, WorkGroup::new);
    }

    /**
     * Same pattern as listWorkGroup, over GroupUserQuery and GroupUser beans.
     */
    @Override
    public List<GroupUser> listGroupUser(GroupUserCondition condition, Page page) {
        QuerySupport queryBean = super.getQuery(GroupUserQuery.class, condition);
        return super.listForBean(queryBean, page, GroupUser::new);
    }

    /**
     * Lists users of one organisation who belong to no group: the left join to s_group_user keeps
     * users without a membership and the IS_NULL condition on GROUP_USER_ID keeps only those rows.
     */
    @Override
    public List<User> listUser(String orgId, String userName, String userCode, Page page) {
        Organization organization = organizationService.getOrganization(orgId);
        BeanEntityDef groupUserDef = super.getEntityDef("s_group_user");

        BeanEntityDef userDef = super.getEntityDef("k_user");
        BeanEntityDef orgUserDef = super.getEntityDef("k_organization_user");
        SelectBuilder sqlBuilder = new SelectBuilder(ParamMap.create("orgId", orgId).set("userCode", userCode)
                .set("userName", userName).toMap());

        sqlBuilder.bindFields("kuser", BeanDefUtils.includeField(userDef.getFieldList(), new String[]{"userId","userName","userCode","gender","email"}))
                .from("orgUser", orgUserDef)
                .leftJoinOn("kuser", userDef, "userId")
                .leftJoinOn("groupUser", groupUserDef, "userId")
                .where()
                .and("orgUser.ORG_ID",ConditionBuilder.ConditionType.EQUALS,"orgId")
                .and("kuser.USER_CODE",ConditionBuilder.ConditionType.EQUALS,"userCode")
                .and("kuser.USER_NAME",ConditionBuilder.ConditionType.CONTAINS,"userName")
                .and("groupUser.GROUP_USER_ID",ConditionBuilder.ConditionType.IS_NULL);

        // Every returned user gets the code and name of the single organisation loaded above,
        // since all rows come from orgId.
        List<User> users = super.listForBean(sqlBuilder.build(), page, User::new);
        users.forEach(item -> {
            item.setOrgCode(organization.getOrgCode());
            item.setOrgName(organization.getOrgName());
        });
        return users;
    }

    /**
     * All groups of the given organisations go into one workbook, each followed by its members;
     * any exception is wrapped in a RuntimeException.
     */
    @Override
    public void listExportExcel(String[] orgIds,HttpServletRequest request, HttpServletResponse response){
        try {
            WorkGroupCondition condition = new WorkGroupCondition();
            condition.setOrgIds(orgIds);
            List<WorkGroup> workGroups = listWorkGroup(condition, null);
            // Members of every group are loaded at once and filtered per group while the rows are
            // written.
            List<GroupUser> groupUsers = listGroupUser(new GroupUserCondition(), null);
            List<WorkSystem> workSystems = workSystemService.listWorkSystem(new WorkSystemCondition(), null);
            ValueMapList userOrg = new ValueMapList();
            if(!CollectionUtils.isEmpty(groupUsers)){
                List<String> userIdList = groupUsers.stream().map(GroupUser::getUserId).collect(Collectors.toList());
                // Ids are split into chunks of at most 99 so each IN list stays that small; 250
                // ids give queries of 99, 99 and 52.
                List<List<String>> partition = Lists.partition(userIdList, 99);
                for (List<String> userIds : partition) {
                    userOrg.addAll(getOrgInfoByUserIds(userIds.toArray(new String[0])));
                }
            }
            String fileName = "班组信息.xls";
            // The download header is set on the response before the workbook body is written to
            // its stream.
            ExcelDownload.setHeader(fileName, response, request);

            //时间格式化工具
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            //创建excle工作簿
            Workbook workbook = new HSSFWorkbook();
            //创建一个工作表
            Sheet sheet = workbook.createSheet("班组信息");

            CellStyle cellStyle = workbook.createCellStyle();
            //Font
            Font font = workbook.createFont();
            cellStyle.setFont(font);
            // One shared style, centred both ways, is applied to every header and body cell.
            cellStyle.setAlignment(HorizontalAlignment.CENTER_SELECTION);
            cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);

            // Widths are in 1/256 of a character: 4096 gives 16 characters for columns 0 to 2, and
            // 4608 gives 18 for columns 3 to 9.
            sheet.setColumnWidth(0,4096);
            sheet.setColumnWidth(1,4096);
            sheet.setColumnWidth(2,4096);
            sheet.setColumnWidth(3,4608);
            sheet.setColumnWidth(4,4608);
            sheet.setColumnWidth(5,4608);
            sheet.setColumnWidth(6,4608);
            sheet.setColumnWidth(7,4608);
            sheet.setColumnWidth(8,4608);
            sheet.setColumnWidth(9,4608);

            //表头
            Row title = sheet.createRow(0);
            Cell cell = title.createCell(0);
            cell.setCellValue("序号");
            Cell cell1 = title.createCell(1);
            cell1.setCellValue("班组名称");
            Cell cell2 = title.createCell(2);
            cell2.setCellValue("班组代码");
            Cell cell3 = title.createCell(3);
            cell3.setCellValue("绑定班制");
            Cell cell4 = title.createCell(4);
            cell4.setCellValue("创建人");
            Cell cell5 = title.createCell(5);
            cell5.setCellValue("创建时间");
            Cell cell6 = title.createCell(6);
            cell6.setCellValue("人员列表");
            // Header row 0 holds columns 0 to 6, and cell 6 is stretched over columns 6 to 9 as
            // the member block heading.
            sheet.addMergedRegion(new CellRangeAddress(0,0,6,9));

            Row towTitle = sheet.createRow(1);
            Cell orgNameTowTitle = towTitle.createCell(6);
            orgNameTowTitle.setCellValue("组织名称");
            Cell orgCodeTowTitle = towTitle.createCell(7);
            orgCodeTowTitle.setCellValue("成本中心");
            Cell userNameTowTitle = towTitle.createCell(8);
            userNameTowTitle.setCellValue("雇员名字");
            Cell userCodeTowTitle = towTitle.createCell(9);
            userCodeTowTitle.setCellValue("雇员编号");
            // Columns 0 to 5 span header rows 0 and 1, while row 1 carries the four member
            // sub-headings in columns 6 to 9.
            sheet.addMergedRegion(new CellRangeAddress(0,1,0,0));
            sheet.addMergedRegion(new CellRangeAddress(0,1,1,1));
            sheet.addMergedRegion(new CellRangeAddress(0,1,2,2));
            sheet.addMergedRegion(new CellRangeAddress(0,1,3,3));
            sheet.addMergedRegion(new CellRangeAddress(0,1,4,4));
            sheet.addMergedRegion(new CellRangeAddress(0,1,5,5));

            cell.setCellStyle(cellStyle);
            cell1.setCellStyle(cellStyle);
            cell2.setCellStyle(cellStyle);
            cell3.setCellStyle(cellStyle);
            cell4.setCellStyle(cellStyle);
            cell5.setCellStyle(cellStyle);
            cell6.setCellStyle(cellStyle);
            orgNameTowTitle.setCellStyle(cellStyle);
            orgCodeTowTitle.setCellStyle(cellStyle);
            userNameTowTitle.setCellStyle(cellStyle);
            userCodeTowTitle.setCellStyle(cellStyle);

            //表体数据
            int lastRowNum = 0;
            for (int i = 0; i < workGroups.size(); i++) {
                WorkGroup workGroup = workGroups.get(i);
                // getLastRowNum is 1 after the header, so the first group starts on row 2 and each
                // later group starts below the last member row of the one before.
                lastRowNum = sheet.getLastRowNum()+1;
                Row row = sheet.createRow(lastRowNum);
                Cell serialNumber = row.createCell(0);
                // The serial number counts groups from 1, not sheet rows.
                serialNumber.setCellValue( i+1);
                Cell groupName = row.createCell(1);
                groupName.setCellValue(workGroup.getGroupName());
                Cell groupCode = row.createCell(2);
                groupCode.setCellValue(workGroup.getGroupCode());
                Cell shiftSystem = row.createCell(3);
                String systemName = "";
                if(!CollectionUtils.isEmpty(workSystems)){
                    List<WorkSystem> workSystemList = workSystems.stream().filter(workSystem -> workSystem.getSystemId().equals(workGroup.getSystemId())).collect(Collectors.toList());
                    // The first system whose id matches is used; with no match the cell stays an
                    // empty string.
                    if(!CollectionUtils.isEmpty(workSystemList)) systemName = workSystemList.get(0).getSystemName();
                }
                shiftSystem.setCellValue(systemName);
                Cell createName = row.createCell(4);
                createName.setCellValue(workGroup.getCreateUserName());
                Cell createTime = row.createCell(5);
                // Precondition: every group needs a createTime, since it is formatted without a
                // null check.
                createTime.setCellValue(format.format(workGroup.getCreateTime()));

                serialNumber.setCellStyle(cellStyle);
                groupName.setCellStyle(cellStyle);
                groupCode.setCellStyle(cellStyle);
                shiftSystem.setCellStyle(cellStyle);
                createName.setCellStyle(cellStyle);
                createTime.setCellStyle(cellStyle);

                if(!CollectionUtils.isEmpty(groupUsers)){
                    List<GroupUser> workGroupUserList = groupUsers.stream().filter(groupUser -> groupUser.getGroupId().equals(workGroup.getGroupId())).collect(Collectors.toList());
                    for(int j=0;j<workGroupUserList.size();j++){
                        GroupUser groupUser = workGroupUserList.get(j);
                        // The first member shares the group's row; each further member gets a
                        // fresh row below the last one.
                        row = j==0?row:sheet.createRow(sheet.getLastRowNum()+1);
                        Cell orgName = row.createCell(6);
                        Cell orgCode = row.createCell(7);
                        // Organisation data comes from the first org record matching the user id,
                        // so a user linked to several organisations shows only one.
                        List<ValueMap> userInfo = userOrg.stream().filter(user -> StringUtils.hasText(user.getValueAsString("userId")) && user.getValueAsString("userId").equals(groupUser.getUserId())).collect(Collectors.toList());
                        String orgNameValue = "";
                        String orgCodeValue = "";
                        if(!CollectionUtils.isEmpty(userInfo)) {
                            orgNameValue = userInfo.get(0).getValueAsString("orgName");
                            orgCodeValue = userInfo.get(0).getValueAsString("orgCode");
                        }
                        orgName.setCellValue(orgNameValue);
                        orgCode.setCellValue(orgCodeValue);
                        Cell userName = row.createCell(8);
                        String userNameValue = "";
                        if(!StringUtils.isEmpty(groupUser.getUserName())) {
                            userNameValue = groupUser.getUserName();
                        }
                        userName.setCellValue(userNameValue);
                        Cell userCode = row.createCell(9);
                        String userCodeValue = "";
                        if(!StringUtils.isEmpty(groupUser.getUserCode())) {
                            userCodeValue = groupUser.getUserCode();
                        }
                        userCode.setCellValue(userCodeValue);

                        orgName.setCellStyle(cellStyle);
                        orgCode.setCellStyle(cellStyle);
                        userName.setCellStyle(cellStyle);
                        userCode.setCellStyle(cellStyle);
                    }
                    int addLastRow = sheet.getLastRowNum();
                    // Group columns 0 to 5 are merged down over the member rows. Example: a group
                    // starting at row 2 with 3 members ends at row 4 and gets merges over rows 2
                    // to 4; with 0 or 1 member the end equals the start and no merge is added.
                    if(addLastRow!=lastRowNum){
                        sheet.addMergedRegion(new CellRangeAddress(lastRowNum,addLastRow,0,0));
                        sheet.addMergedRegion(new CellRangeAddress(lastRowNum,addLastRow,1,1));
                        sheet.addMergedRegion(new CellRangeAddress(lastRowNum,addLastRow,2,2));
                        sheet.addMergedRegion(new CellRangeAddress(lastRowNum,addLastRow,3,3));
                        sheet.addMergedRegion(new CellRangeAddress(lastRowNum,addLastRow,4,4));
                        sheet.addMergedRegion(new CellRangeAddress(lastRowNum,addLastRow,5,5));
                    }
                }
            }

            ServletOutputStream outputStream = response.getOutputStream();
            // Writes the binary .xls to the response stream, which is then closed.
            workbook.write(outputStream);
            // Exceptions are rethrown unchecked, so the caller sees the failure.
            outputStream.close();
        }catch (Exception e){
            throw new RuntimeException(e);
        }

    }

    /**
     * Inner joins drop users without an organisation link, and a user with several links yields
     * several rows; each row carries userId, orgName and orgCode, the keys the export reads.
     */
    public ValueMapList getOrgInfoByUserIds(String[] userIds){
        BeanEntityDef userDef = super.getEntityDef("k_user");
        BeanEntityDef orgUserDef = super.getEntityDef("k_organization_user");
        BeanEntityDef orgDef = super.getEntityDef("k_organization");
        Map<String, Object> map = ParamMap.create("userIds", userIds).toMap();
        SelectBuilder builder = new SelectBuilder(map);
        builder.bindFields("kUser", BeanDefUtils.includeField(userDef.getFieldList(), new String[]{"userId"}))
                .bindFields("org", BeanDefUtils.includeField(orgDef.getFieldList(), new String[]{"orgName","orgCode"}));
        builder.from("kUser", userDef)
                .innerJoinOn("orgUser", orgUserDef, "userId")
                .innerJoinOn("org", orgDef, "orgId");
        builder.where("kUser.USER_ID", ConditionBuilder.ConditionType.IN,"userIds");
        return super.list(builder.build());
    }

    /**
     * All users left joined to their membership and group, filtered by the condition's userIds,
     * name, code and group id(s), and sorted by user code. Users in no group come back with null
     * groupName and systemId unless a group condition is applied, because an equality or IN test
     * on a null group_id excludes the row.
     */
    @Override
    public List<User> listUser(GroupUserCondition condition, Page page) {
        BeanEntityDef userDef = super.getEntityDef("k_user");
        BeanEntityDef groupDef = super.getEntityDef("s_work_group");
        BeanEntityDef groupUserDef = super.getEntityDef("s_group_user");

        SelectBuilder builder = new SelectBuilder(condition);
        builder.bindFields("kuser", BeanDefUtils.includeField(userDef.getFieldList(), new String[]{"userId", "userName", "userCode"}))
                .bindFields("workGroup", BeanDefUtils.includeField(groupDef.getFieldList(), new String[]{"groupName", "systemId"}));
        builder.from("kuser", userDef)
                .leftJoinOn("groupUser", groupUserDef, "userId")
                .leftJoinOn("workGroup", groupDef, "groupId")
                .where()
                .and("kuser.user_id", ConditionBuilder.ConditionType.IN, "userIds")
                .and("kuser.user_name", ConditionBuilder.ConditionType.CONTAINS, "userName")
                .and("kuser.user_code", ConditionBuilder.ConditionType.CONTAINS, "userCode")

                .and("workGroup.group_id", ConditionBuilder.ConditionType.EQUALS, "groupId")
                .and("workGroup.group_id", ConditionBuilder.ConditionType.IN, "groupIds")

                .orderBy()
                .asc("kuser.user_code");


        return super.listForBean(builder.build(), page, User::new);
    }
}
