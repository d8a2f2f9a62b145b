/*
 * Rebuilds per-user work calendar entries for an inclusive date range from imported work hours. It
 * lists every day from minDate to maxDate, fetches the imports planned on those days, and fills in
 * each import's userId by matching its employee number to a user code. It then calls
 * deleteUserWorkDetailsOnly with {0} for every user id over the range, and addUserWorkDetails with
 * 0 and the imports.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.kduck.base.core.util.DateUtils;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 个人工作日历初始化
 */
public class UserCalendarInitExecutor extends BaseImportStepExecutor<UserCalendarInitExecutor> {
    private UserCalendarAppService userCalendarAppService;
    private WorkHoursImportService importService;
    private UserService userService;
    /**
     * Advanced day by day inside execute, so after a run it sits one day past maxDate.
     */
    private Date minDate;
    private Date maxDate;

    public UserCalendarInitExecutor(String importRecordId,
                                    UserCalendarAppService userCalendarAppService,
                                    WorkHoursImportService importService,
                                    UserService userService,
                                    Date minDate,
                                    Date maxDate) {
        super(importRecordId);
        this.userCalendarAppService = userCalendarAppService;
        this.importService = importService;
        this.userService = userService;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.userCalendarInit;
    }

    @Override
    public UserCalendarInitExecutor execute() {
        // Keeps the start date because the loop below moves minDate forward, and the delete needs
        // the original lower bound.
        Date finalMinDate = minDate;

        //获取所有时间
        List<Date> allDates = new ArrayList<>();
        // Inclusive at both ends: a range of three days yields three dates, and a minDate after
        // maxDate yields an empty list.
        while (!minDate.after(maxDate)) {
            allDates.add(minDate);
            minDate = DateUtils.getDate(minDate, Calendar.DATE, 1);
        }
        allDates = allDates.stream().distinct().collect(Collectors.toList());

        //获取时间内的所有工作明细
        WorkHoursImport workHoursImportQuery = new WorkHoursImport();
        workHoursImportQuery.setWorkPlanDatetimes(allDates.toArray(new Date[0]));
        List<WorkHoursImport> workHoursImports = importService.listWorkHoursImport(workHoursImportQuery, null);

        //把员工id查出来
        Map<String, User> userMap = new HashMap<>();
        List<String> userIds = new ArrayList<>();
        // Loads all users through an empty parameter map, and userIds collects every user, so the
        // delete covers all of them, not only those in the imports.
        userService.listUser(ParamMap.create().toMap(), null).stream().forEach(
                user -> {
                    userMap.put(user.getUserCode(), user);
                    userIds.add(user.getUserId());
                }
        );
        for (WorkHoursImport workHoursImport : workHoursImports) {
            // Imports with no matching user code keep their existing userId. With duplicate codes,
            // the last user listed wins the map entry.
            if (userMap.containsKey(workHoursImport.getEmployeeNumber())) {
                workHoursImport.setUserId(userMap.get(workHoursImport.getEmployeeNumber()).getUserId());
            }
        }

        //删除指定时间的工作数据
        userCalendarAppService.deleteUserWorkDetailsOnly(new Integer[]{0}, userIds.toArray(new String[0]),
                finalMinDate, maxDate, false);

        //重新添加指定时间的明细
        userCalendarAppService.addUserWorkDetails(0, workHoursImports);

        return this;
    }

    @Override
    public String getErrorMessage() {
        return "个人工作日历初始化错误！";
    }

    @Override
    public boolean async() {
        return true;
    }
}
