/*
 * Maps each merged exception item to a WorkHoursImport row and writes all rows in one
 * batchWorkHoursImport call. Each row keeps the merged start and end strings and the item's
 * datetime getters. It also stores the item's grouped child rows, serialized to JSON, as work
 * details.
 */
package com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel;

import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.bo.ExceptionItemBO;
import com.belvefen.starco.utils.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ExceptionDataInsertExecutor extends ExcelBaseExecutor<ExceptionDataInsertExecutor> {

    private List<ExceptionItemBO> totalItems;
    private WorkHoursImportService importService;

    public ExceptionDataInsertExecutor(List<ExceptionItemBO> totalItems, WorkHoursImportService importService) {
        this.totalItems = totalItems;
        this.importService = importService;
    }

    @Override
    public ExceptionDataInsertExecutor execute() {
        // The stream keeps list order. An empty list produces an empty batch call.
        List<WorkHoursImport> importList = totalItems.stream().map(item -> {
            WorkHoursImport importInfo = new WorkHoursImport();
            importInfo.setUnitCode(item.getUnitCode());

            String workPlanDate = item.getWorkPlanDate();
            String employeeNumber = item.getEmployeeNumber();
            // The key is a plain concatenation with no separator. For example, employee E7 and
            // plan date D1 give E7D1, and a null part becomes the text null.
            String workHoursId = employeeNumber + workPlanDate;
            importInfo.setWorkPlanDate(workPlanDate);
            importInfo.setWorkHoursId(workHoursId);
            // The stored id is the name-based UUID of that concatenation, so the same employee and
            // plan date give the same id on every import.
            importInfo.setWorkHoursId(UUID.nameUUIDFromBytes(workHoursId.getBytes(StandardCharsets.UTF_8)).toString());
            importInfo.setWorkPlanDatetime(item.getWorkPlanDateTime());

            importInfo.setEmployeeNumber(employeeNumber);
            importInfo.setEmployeeName(item.getEmployeeName());
            importInfo.setJobNumber(item.getJobNumber());
            importInfo.setJobStartDateStr(item.getJobStartDateStr());
            importInfo.setJobStartTimeStr(item.getJobStartTimeStr());
            importInfo.setJobEndDateStr(item.getJobEndDateStr());
            importInfo.setJobEndTimeStr(item.getJobEndTimeStr());

            importInfo.setJobStartDatetime(item.getJobStartDateTime());
            importInfo.setJobEndDatetime(item.getJobEndDateTime());
            // getItems holds the per-row group attached by the merge step, so the JSON is an array
            // of the original parsed rows.
            importInfo.setWorkDetails(JsonUtils.writeValueAsString(item.getItems()));
            importInfo.setTotalWorkingHours(item.getTotalWorkHours());
            // The parse step sets the import type from IMPORT_TYPE_ERROR.toString(). A non-numeric
            // value throws NumberFormatException, which fails the whole step.
            importInfo.setImportType(Integer.parseInt(item.getImportType()));
            importInfo.setCreateTime(new Date());
            return importInfo;
        }).collect(Collectors.toList());

        importService.batchWorkHoursImport(importList);
        return this;
    }

}
