/*
 * An import step that calls HourStatService.initHourStat with no arguments and returns itself,
 * tagging the step with the hourStatInit parse type and a fixed error message, and reporting
 * async() true.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;

public class InitHourStatExecutor extends BaseImportStepExecutor<InitHourStatExecutor> {
    private HourStatService hourStatService;

    public InitHourStatExecutor(String importRecordId, HourStatService hourStatService) {
        super(importRecordId);
        this.hourStatService = hourStatService;
    }

    @Override
    public String getErrorMessage() {
        return "初始化个人三个月统计数据错误";
    }

    @Override
    public InitHourStatExecutor execute() {
        // The record id held by the base class is not passed to this call.
        hourStatService.initHourStat();
        return this;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.hourStatInit;
    }

    @Override
    public boolean async() {
        return true;
    }
}
