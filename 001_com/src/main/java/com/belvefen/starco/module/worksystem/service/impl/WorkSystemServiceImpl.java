/*
 * Manages shift schedules ("work systems") stored in the s_work_system table, plus lookups that
 * link them to users through work groups and group users. Add and update both reject a name
 * already used by another schedule and check on/off times against a limit of 8 hours plus the rest
 * hours. Update also starts a background task that updates user calendars for the edited schedule.
 * Delete is a soft delete: it sets isEnable to 0 and is refused while any work group still uses
 * one of the schedules. The read methods cut the stored on and off times down to their time-of-day
 * part, and the Excel export reuses that list.
 */
package com.belvefen.starco.module.worksystem.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.utils.excelutils.ExcelCell;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;
import com.belvefen.starco.module.worksystem.query.WorkSystemQuery;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.DateTimeUtils;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkSystemServiceImpl extends DefaultService implements WorkSystemService {
    /**
     * Used to resolve the schedule → work group → group user links and to block deleting a
     * schedule that a group still uses.
     */
    @Autowired
    private WorkGroupService workGroupService;

    /**
     * Receives the asynchronous calendar update started by updateWorkSystem.
     */
    @Autowired
    private UserCalendarService userCalendarService;

    /**
     * New schedules start with isEnable and systemState both set to 1, and with creator fields
     * taken from the current user.
     */
    @Override
    public void addWorkSystem(WorkSystem workSystem) throws JsonException {
        // A null ignore id is passed because a new record has no id of its own to exclude from the
        // duplicate-name check.
        if (isExistSystemName(workSystem.getSystemName(), null)) {
            throw new JsonException("添加失败，与已有班制名称重复");
        }
        // LocalTime.parse needs ISO text such as "09:00" or "09:00:00", and it throws
        // DateTimeParseException on any other form before anything is saved.
        LocalTime onWorkTime = LocalTime.parse(workSystem.getOnWorkTime());
        LocalTime offWorkTime = LocalTime.parse(workSystem.getOffWorkTime());
        // The limit passed is 8 plus the rest hours, so a restHours of 1.5 gives 9.5; a false
        // result rejects the save with the message that the on-to-off span exceeds 8 hours once
        // rest is excluded.
        boolean check = DateTimeUtils.compareLocalTime(onWorkTime, offWorkTime, 8d + workSystem.getRestHours());
        if(!check){
            throw new JsonException("添加失败，休息间隔除外后，上下班时间间隔大于8小时!");
        }
        workSystem.setIsEnable(1);
        workSystem.setSystemState(1);
        workSystem.setCreateTime(new Date());
        // UserHolder.getUser() supplies the acting user, and its id and name are copied onto the
        // record before the insert.
        User user = UserHolder.getUser();
        workSystem.setCreateUserId(user.getUserId());
        workSystem.setCreateUserName(user.getUserName());
        super.add("s_work_system", workSystem);
    }

    /**
     * 判断班制名称是否已存在
     * 
     * @param ignoreSystemId 忽略哪个班制id
     */
    private boolean isExistSystemName(String systemName, String ignoreSystemId) {
        // The lookup matches the name exactly and excludes the given id, so any matching row at
        // all counts as a duplicate.
        WorkSystemCondition condition = new WorkSystemCondition();
        condition.setEqSystemName(systemName);
        condition.setNoEqSystemId(ignoreSystemId);

        QuerySupport queryBean = super.getQuery(WorkSystemQuery.class, condition);
        List<WorkSystem> workSystems = super.listForBean(queryBean, WorkSystem::new);
        if (workSystems.isEmpty()) {
            return false;
        }

        return true;
    }

    @Override
    public void updateWorkSystem(WorkSystem workSystem) throws JsonException {
        // The schedule's own id is passed as the id to ignore, so keeping an unchanged name does
        // not clash with the record being edited.
        if (isExistSystemName(workSystem.getSystemName(), workSystem.getSystemId())) {
            throw new JsonException("修改失败，与已有班制名称重复");
        }
        LocalTime onWorkTime = LocalTime.parse(workSystem.getOnWorkTime());
        LocalTime offWorkTime = LocalTime.parse(workSystem.getOffWorkTime());
        boolean check = DateTimeUtils.compareLocalTime(onWorkTime, offWorkTime, 8d + workSystem.getRestHours());
        if (!check) {
            throw new JsonException("修改失败，休息间隔除外后，上下班时间间隔大于8小时!");
        }
        // Only the last-modify fields are stamped here, and the create fields stay as the caller
        // supplied them.
        workSystem.setLastModifyTime(new Date());
        User user = UserHolder.getUser();
        workSystem.setLastModifyUserId(user.getUserId());
        workSystem.setLastModifyUserName(user.getUserName());
        super.update("s_work_system", workSystem);

        // 启动线程异步按班制更新用户日历
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // A new cached pool is created for every call, and the calendar update runs on it after
        // the database update, so updateWorkSystem returns without waiting for calendars to change
        // and any failure there does not reach this caller.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                userCalendarService.updateByWorkSystem(workSystem.getSystemId());
            }
        });
        // shutdown() stops the pool from taking new tasks but still lets the one submitted task
        // finish, and the pool's thread ends after that task completes.
        cachedThreadPool.shutdown();
    }

    @Override
    public void deleteWorkSystem(String[] workSystemIds)
            throws JsonException {
        // Any work group that references any of the given ids blocks the whole batch, so no
        // schedule in the batch is disabled.
        WorkGroupCondition condition = new WorkGroupCondition();
        condition.setSystemIds(workSystemIds);
        List<WorkGroup> workGroups = workGroupService.listWorkGroup(condition, null);
        if (!workGroups.isEmpty()) {
            throw new JsonException("删除失败，已有班组使用了该班制");
        }

        // The id array and the new isEnable value share one parameter map, and the IN condition
        // below refers to the array by its key "workSystemIds".
        Map<String, Object> updateMap = ParamMap.create("workSystemIds", workSystemIds).set("isEnable", 0).toMap();
        UpdateBuilder builder = new UpdateBuilder(super.getEntityDef("s_work_system"), updateMap);
        builder.where("SYSTEM_ID", ConditionBuilder.ConditionType.IN, "workSystemIds");
        super.executeUpdate(builder.build());
    }

    @Override
    public WorkSystem getWorkSystem(String workSystemId) {
        // substring(11, 19) keeps characters 11 to 18 of the stored value, so a value shaped
        // "yyyy-MM-dd HH:mm:ss" becomes "HH:mm:ss". A value shorter than 19 characters throws
        // StringIndexOutOfBoundsException.
        WorkSystem workSystem = super.getForBean("s_work_system", workSystemId, WorkSystem::new);
        if (workSystem != null) {
            workSystem.setOnWorkTime(workSystem.getOnWorkTime().substring(11, 19));
            workSystem.setOffWorkTime(workSystem.getOffWorkTime().substring(11, 19));
        }
        return workSystem;
    }

    @Override
    public WorkSystem getWorkSystemByUserId(String userId) {
        GroupUserCondition condition = new GroupUserCondition();
        condition.setUserId(userId);
        // Only the first group-user row is used, so a user in several groups gets the schedule of
        // whichever group the listing returns first, and a user in no group gets null.
        List<GroupUser> groupUsers = workGroupService.listGroupUser(condition, null);
        if (!groupUsers.isEmpty()) {
            String groupId = groupUsers.get(0).getGroupId();
            WorkGroup workGroup = workGroupService.getWorkGroup(groupId);
            WorkSystem workSystem = getWorkSystem(workGroup.getSystemId());
            return workSystem;
        }
        return null;
    }

    @Override
    public List<WorkSystem> listWorkSystemByUserIds(List<String> userIds) {
        // The list is copied to a String array for the IN parameter "userIds".
        SelectBuilder sqlBuilder = new SelectBuilder(ParamMap.create("userIds", userIds.toArray(new String[userIds.size()])).toMap());
        BeanEntityDef groupUserDef = super.getEntityDef("s_group_user");
        BeanEntityDef workSystemDef = super.getEntityDef("s_work_system");
        BeanEntityDef workGroupDef = super.getEntityDef("s_work_group");

        // Joins schedule to work group on systemId and group to group user on groupId, and adds
        // the group user's userId to the selected schedule fields. The result therefore has one
        // row per user-and-group match, and a schedule shared by several listed users appears once
        // for each of them.
        sqlBuilder.bindFields("s", workSystemDef.getFieldList())
                .bindFields("u", BeanDefUtils.includeField(groupUserDef.getFieldList(), "userId"))
                .from("s", workSystemDef).innerJoinOn("g", workGroupDef, "systemId")
                .innerJoinOn("u", groupUserDef, "groupId").where()
                .and("u.USER_ID", ConditionBuilder.ConditionType.IN, "userIds");
        return super.listForBean(sqlBuilder.build(), WorkSystem::new);
    }

    @Override
    public List<WorkSystem> listWorkSystem(WorkSystemCondition condition, Page page) {
        // Rows keep whatever paging the page argument gives, and each one then has its times
        // trimmed to "HH:mm:ss" the same way getWorkSystem(String) does.
        QuerySupport queryBean = super.getQuery(WorkSystemQuery.class, condition);
        List<WorkSystem> workSystems = super.listForBean(queryBean, page, WorkSystem::new);
        workSystems.forEach(workSystem -> {
            workSystem.setOnWorkTime(workSystem.getOnWorkTime().substring(11, 19));
            workSystem.setOffWorkTime(workSystem.getOffWorkTime().substring(11, 19));
        });
        return workSystems;
    }

    @Override
    public List<GroupUser> listWorkSystemUser(String workSystemId) {
        BeanEntityDef groupUserDef = super.getEntityDef("s_group_user");
        // Returns one GroupUser per membership in any group that uses this schedule, with only
        // userId bound, so a user in two such groups appears twice.
        SelectBuilder builder = new SelectBuilder(ParamMap.create("systemId", workSystemId).toMap());
        builder.bindFields("gu", BeanDefUtils.includeField(groupUserDef.getFieldList(), "userId"))
                .from("s", super.getEntityDef("s_work_system"))
                .innerJoinOn("g", super.getEntityDef("s_work_group"), "systemId")
                .innerJoinOn("gu", groupUserDef, "groupId").where()
                .and("s.system_id", ConditionBuilder.ConditionType.EQUALS, "systemId");
        return super.listForBean(builder.build(),
                GroupUser::new);
    }

    @Override
    public WorkSystem getWorkSystem(String onWorkTime, String offWorkTime) {
        // Matches the stored on and off time columns exactly. Unlike the other read methods, the
        // times are not trimmed here, and any enable flag is not filtered.
        Map<String, Object> paramMap = ParamMap.create("onWorkTime", onWorkTime).set("offWorkTime", offWorkTime).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_work_system"), paramMap);
        builder.where().and("on_work_time", ConditionBuilder.ConditionType.EQUALS, "onWorkTime")
                .and("off_work_time", ConditionBuilder.ConditionType.EQUALS, "offWorkTime");
        List<WorkSystem> workSystems = super.listForBean(builder.build(), WorkSystem::new);
        if (workSystems.isEmpty()) {
            return null;
        }
        // When several schedules share the same times, only the first row returned is used.
        return workSystems.get(0);
    }
    
  @Override
  public void listExportExcel(HttpServletRequest request, HttpServletResponse response) {
	 	try {
		  // An empty condition with a null page takes the same path as listWorkSystem, so times
		  // are already trimmed to "HH:mm:ss" when they reach the cells.
		  List<WorkSystem> workSystemList = this.listWorkSystem(new WorkSystemCondition(), null);
	      final String SHEET_NAME = "班制信息";
	      ExcelExportSXSSF excelExportSXSSF = new ExcelExportSXSSF();
	      ExcelExportSXSSF.ExcelSheet sheet = excelExportSXSSF.creatSheet(SHEET_NAME);
	      // Header cell style with a bold 12-point font, centred and wrapped. A new font is
	      // created each time the consumer runs.
	      Consumer<CellStyle> indexStyleFunction = (o) -> {
	        Font font = excelExportSXSSF.createFont();
	        font.setBold(true);
	        font.setFontName("黑体");
	        font.setFontHeightInPoints((short) 12);
	        o.setWrapText(true);
	        o.setAlignment(HorizontalAlignment.CENTER);
	        o.setFont(font);
	      };
	      // Body cell style with a 10-point Arial font, centred and wrapped, also creating its own
	      // font on every call.
	      Consumer<CellStyle> styleFunction = (o) -> {
	        o.setWrapText(true);
	        o.setAlignment(HorizontalAlignment.CENTER);
	        Font font = excelExportSXSSF.createFont();
	        font.setFontName("Arial");
	        font.setFontHeightInPoints((short) 10);
	        o.setFont(font);
	      };
	      // 表头数据
	      List<ExcelCell> firstrow = sheet.createRow();
	      // The seven header cells set the column widths (6, 30, 30, 18, 18, 18, 30) and a row
	      // height of 28, and their order must match the order of the data cells added per row
	      // below.
	      firstrow.add(new ExcelCell("序号", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 6, (short) 28, indexStyleFunction));
	      firstrow.add(new ExcelCell("班制名称", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 30, (short) 28, indexStyleFunction));
	      firstrow.add(new ExcelCell("上班时间", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 30, (short) 28, indexStyleFunction));
	      firstrow.add(new ExcelCell("下班时间", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 18, (short) 28, indexStyleFunction));
	      firstrow.add(new ExcelCell("创建人", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 18, (short) 28, indexStyleFunction));
	      firstrow.add(new ExcelCell("创建时间", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 18, (short) 28, indexStyleFunction));
	      firstrow.add(new ExcelCell("说明", null, null,
	          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	          false, 30, (short) 28, indexStyleFunction));

	      // One formatter is shared by the whole loop, which is fine here because the loop runs on
	      // a single thread.
	      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	      // Each schedule becomes one row whose first cell is a 1-based sequence number, so the
	      // third schedule in the list gets 3.
	      for (int i = 0; i < workSystemList.size(); i++) {
	    	  WorkSystem workSystem = workSystemList.get(i);

	        List<ExcelCell> rows = sheet.createRow();
	        // The number cell leaves width and height null, while the other data cells set the
	        // height to 28.
	        rows.add(new ExcelCell(i + 1, null, null,
	            BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	            false, null, null, styleFunction));
	        rows.add(new ExcelCell(workSystem.getSystemName(), null, null,
		          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
		          false, null, (short) 28, styleFunction));
	        rows.add(new ExcelCell(workSystem.getOnWorkTime(), null, null,
		          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
		          false, null, (short) 28, styleFunction));
	        rows.add(new ExcelCell(workSystem.getOffWorkTime(), null, null,
		          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
		          false, null, (short) 28, styleFunction));
	        rows.add(new ExcelCell(workSystem.getCreateUserName(), null, null,
		          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
		          false, null, (short) 28, styleFunction));
	        // A null create time throws here. The outer catch rethrows it, so no file is sent.
	        rows.add(new ExcelCell(format.format(workSystem.getCreateTime()), null, null,
		          BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
		          false, null, (short) 28, styleFunction));
	        rows.add(new ExcelCell(workSystem.getDescription(), null, null,
	            BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER, null,
	            false, null, (short) 28, styleFunction));
	      }
	      // Download failures are printed and passed on to the outer catch, which rethrows them to
	      // the caller.
	      try {
	        ExcelDownload.download(excelExportSXSSF, "班制信息导出", response, request);
	      } catch (Exception e) {
	        e.printStackTrace();
	        throw e;
	      }
	    } catch (Exception e) {
	      // Every checked or unchecked failure, including a rethrown download error, is wrapped in
	      // a RuntimeException, so listExportExcel declares no checked exceptions.
	      e.printStackTrace();
	      throw new RuntimeException(e);
	    }
	}

}
