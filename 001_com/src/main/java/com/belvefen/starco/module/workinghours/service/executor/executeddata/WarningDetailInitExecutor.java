/*
 * Builds the list of every day from minDate to maxDate inclusive and hands it, with the import
 * record id, to WarningDetailsService.initWarningDetails. It reports the warningDetailsInit parse
 * type, the type UpdateImportStateExecutor waits for in the parse logs, and async() true.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.kduck.base.core.util.DateUtils;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class WarningDetailInitExecutor extends BaseImportStepExecutor<WarningDetailInitExecutor> {
    private WarningDetailsService warningDetailsService;
    private Date minDate;
    private Date maxDate;

    public WarningDetailInitExecutor(String importRecordId, WarningDetailsService warningDetailsService, Date minDate, Date maxDate) {
        super(importRecordId);
        this.warningDetailsService = warningDetailsService;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.warningDetailsInit;
    }

    @Override
    public WarningDetailInitExecutor execute() {
        //获取所有时间
        List<Date> allDates = new ArrayList<>();
        // Advances the minDate field itself, so after execute it is one day past maxDate; a
        // minDate after maxDate produces an empty list.
        while (!minDate.after(maxDate)) {
            allDates.add(minDate);
            minDate = DateUtils.getDate(minDate, Calendar.DATE, 1);
        }
        allDates = allDates.stream().distinct().collect(Collectors.toList());

        // One call covers the whole range rather than one call per day.
        warningDetailsService.initWarningDetails(allDates, getImportRecordId());

        return null;
    }

    @Override
    public String getErrorMessage() {
        return "个人预警限制信息计算错误！";
    }

    @Override
    public boolean async() {
        return true;
    }
}
