/*
 * Converts per-row exception items into WorkHoursAbnormalInfo records and replaces the stored set
 * with them. execute maps every item first, then calls deleteWorkHoursAbnormalInfo and batchAdd.
 * It runs synchronously under the base class's logging with parse type sapErrorDataInit.
 */
package com.belvefen.starco.module.workinghours.service.executor.exceptiondata;

import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfo;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfoService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.bo.ExceptionItemBO;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化导入SAP详情使用
 */
public class InitExceptionDetailExecutor extends BaseImportStepExecutor<InitExceptionDetailExecutor> {

    private WorkHoursAbnormalInfoService workHoursAbnormalInfoService;
    /**
     * Must be non-null. An empty list still triggers the delete, followed by an empty batch.
     */
    private List<ExceptionItemBO> detailItems;

    public InitExceptionDetailExecutor(
            String importRecordId,
            WorkHoursAbnormalInfoService workHoursAbnormalInfoService,
            List<ExceptionItemBO> detailItems) {
        super(importRecordId);

        this.workHoursAbnormalInfoService = workHoursAbnormalInfoService;
        this.detailItems = detailItems;
    }

    @Override
    public InitExceptionDetailExecutor execute() {
        List<WorkHoursAbnormalInfo> result = new ArrayList<>();
        for (ExceptionItemBO bo : this.detailItems) {
            WorkHoursAbnormalInfo val = new WorkHoursAbnormalInfo();
            val.setEmp(bo.getEmployeeNumber());
            val.setJobNumber(bo.getJobNumber());
            // If reading or setting the start date fails, the error is ignored. The in-date stays
            // unset while the in-time is still copied, and the end date is handled the same way.
            try {
                val.setInDate(bo.getJobStartDate());
            } catch (Exception e) {}
            val.setInTime(bo.getJobStartTimeStr());
            try {
                val.setOutDate(bo.getJobEndDate());
            } catch (Exception e) {}
            val.setOutTime(bo.getJobEndTimeStr());

            val.setPrInd(bo.getPrInd());
            val.setEquipment(bo.getEquipment());
            result.add(val);
        }

        // Deletion happens only after every item has been mapped, so an exception inside the loop
        // leaves stored records untouched.
        workHoursAbnormalInfoService.deleteWorkHoursAbnormalInfo();
        workHoursAbnormalInfoService.batchAdd(result);

        return this;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.sapErrorDataInit;
    }

    @Override
    public String getErrorMessage() {
        return "初始化SAP详细异常数据错误";
    }

    @Override
    public boolean async() {
        return false;
    }

}
