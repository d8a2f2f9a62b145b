/*
 * An import step that calls OrgHourStatService.initOrgHourStat with no arguments, tagging the step
 * with the orgHourStatInit parse type and a fixed error message and reporting async() true. It
 * keeps no state beyond the service and the record id given to the base class.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStatService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;

public class InitOrgHourStatExecutor extends BaseImportStepExecutor<InitOrgHourStatExecutor> {
    private OrgHourStatService orgHourStatService;

    public InitOrgHourStatExecutor(String importRecordId, OrgHourStatService orgHourStatService) {
        super(importRecordId);
        this.orgHourStatService = orgHourStatService;
    }

    @Override
    public InitOrgHourStatExecutor execute() {
        // Returns this after the call, as the other steps here mostly do.
        orgHourStatService.initOrgHourStat();
        return this;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.orgHourStatInit;
    }

    @Override
    public String getErrorMessage() {
        return "初始化机构统计折线图数据错误";
    }

    @Override
    public boolean async() {
        return true;
    }
}
