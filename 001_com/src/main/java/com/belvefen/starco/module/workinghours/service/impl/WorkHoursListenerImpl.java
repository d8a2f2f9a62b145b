/*
 * Handles a WorkHoursEvent by recomputing personal calendars, then personal warning limits, for
 * each day from the event's earliest to latest date. Each outcome is logged as a parse-log entry
 * under the event's record id. The two recomputations are independent: if the first fails, it is
 * logged with status 0 and the second still runs. Neither lets an exception leave the listener, so
 * the publisher carries on whatever happens here.
 */
package com.belvefen.starco.module.workinghours.service.impl;

import com.belvefen.kduck.base.core.util.DateUtils;
import com.belvefen.kduck.module.message.util.StringUtils;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.WorkHoursEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * 工时导入的监听类
 */
@Component("workHoursListenerImpl")
public class WorkHoursListenerImpl implements ApplicationListener<WorkHoursEvent> {

    private static final Logger log = LoggerFactory.getLogger(WorkHoursListenerImpl.class);

    @Autowired
    private WarningDetailsService warningDetailsService;
    @Autowired
    private UserCalendarService userCalendarService;
    @Autowired
    private ImportParseLogService importParseLogService;

    @Override
    public void onApplicationEvent(WorkHoursEvent workHoursEvent) {
        String importRecordId = workHoursEvent.getRecordId();
        Date minDate = workHoursEvent.getMinDate();
        Date maxDate = workHoursEvent.getMaxDate();
        List<Date> allDates = new ArrayList<>();
        // One entry per day, stepping a day at a time with both ends included: equal min and max
        // give one date, and a min after max gives an empty list.
        while(!minDate.after(maxDate)){
            allDates.add(minDate);
            minDate = DateUtils.getDate(minDate, Calendar.DAY_OF_MONTH, 1);
        }
        allDates = allDates.stream().distinct().collect(Collectors.toList());
        //重新计算个人日历信息
        try{
            // Success writes status 1 with no messages; failure writes status 0 with the fixed
            // message and the exception text.
            userCalendarService.updateByImport(allDates);
            importParseLogService.addImportParseLog(ParseType.userCalendarInit, 1, null, null, importRecordId);
        }catch (Exception e){
            Map<String, String> paramMap = new LinkedHashMap<>();
            String failMessage = "个人工作日历初始化错误！";
            String replace = StringUtils.replace(failMessage, paramMap);
            importParseLogService.addImportParseLog(ParseType.userCalendarInit, 0, replace, e.getMessage(), importRecordId);
            e.printStackTrace();
        }
        //重新计算个人预警限制
        try{
            // Runs over the same dates even when the calendar update failed.
            warningDetailsService.initWarningDetails(allDates, importRecordId);
            importParseLogService.addImportParseLog(ParseType.warningDetailsInit, 1, null, null, importRecordId);
        }catch (Exception e){
            Map<String, String> paramMap = new LinkedHashMap<>();
            String failMessage = "个人预警限制信息计算错误！";
            String replace = StringUtils.replace(failMessage, paramMap);
            importParseLogService.addImportParseLog(ParseType.warningDetailsInit, 0, replace, e.getMessage(), importRecordId);
            e.printStackTrace();
        }
    }

}
