/*
 * Builds one WorkHoursImport record for each merged employee-and-day total and saves them all in
 * one batchWorkHoursImport call. Plan date, employee number and the merged job span come from the
 * total item. Unit code, employee name, job number and import type come from its first detail row,
 * and the whole detail list is stored as JSON. getImportList returns null until execute has
 * completed.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.excel;

import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkDetailItemBO;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkTotalItmBO;
import com.belvefen.starco.utils.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class ExecutedDataRecordInsertExecutor
        extends ExcelBaseExecutor<ExecutedDataRecordInsertExecutor> {

    private WorkHoursImportService importService;
    private List<ExecutedWorkTotalItmBO> totalItems;
    /**
     * Assigned only after the batch save returns, so it stays null if mapping or saving throws.
     */
    private List<WorkHoursImport> importList;

    public ExecutedDataRecordInsertExecutor(WorkHoursImportService importService,
                                            List<ExecutedWorkTotalItmBO> totalItems) {
        this.importService = importService;
        this.totalItems = totalItems;
    }

    @Override
    public ExecutedDataRecordInsertExecutor execute() {
        // This local list shadows the field of the same name until the assignment after the save.
        List<WorkHoursImport> importList = totalItems.stream().map(
                item -> {
                    // Totals built by ExecutedHoursMergeExecutor come from groupingBy, which never
                    // makes an empty group, so index 0 exists; an empty detail list would throw
                    // IndexOutOfBoundsException.
                    ExecutedWorkDetailItemBO detail = item.getDetailItems().get(0);
                    WorkHoursImport importInfo = new WorkHoursImport();
                    importInfo.setUnitCode(detail.getUnitCode());

                    String workPlanDate = item.getWorkPlanDate();
                    String employeeNumber = item.getEmployeeNumber();
                    String workHoursId = employeeNumber + workPlanDate;

                    importInfo.setWorkPlanDate(workPlanDate);
                    importInfo.setWorkHoursId(workHoursId);
                    // The stored id is the name-based UUID of the employee number followed
                    // directly by the plan date, with no separator. The same pair always gives the
                    // same id.
                    importInfo.setWorkHoursId(UUID.nameUUIDFromBytes(workHoursId.getBytes(StandardCharsets.UTF_8)).toString());

                    // Parsed from the plan-date text with the dd.MM.yyyy pattern.
                    importInfo.setWorkPlanDatetime(item.getWorkPlanDateTime());

                    importInfo.setEmployeeNumber(employeeNumber);
                    importInfo.setEmployeeName(detail.getEmployeeName());

                    importInfo.setJobNumber(detail.getJobNumber());
                    importInfo.setJobStartDateStr(item.getJobStartDateStr());
                    importInfo.setJobStartTimeStr(item.getJobStartTimeStr());
                    importInfo.setJobEndDateStr(item.getJobEndDateStr());
                    importInfo.setJobEndTimeStr(item.getJobEndTimeStr());

                    // These are the earliest start and latest end across the group, so the total
                    // hours set below cover the whole span, gaps included; jobs from 08:00 to
                    // 10:00 and from 13:00 to 15:00 give 7.0 hours, not 4.0.
                    importInfo.setJobStartDatetime(item.getJobStartDateTime());
                    importInfo.setJobEndDatetime(item.getJobEndDateTime());

                    // The JSON keeps every detail row of the group, not only the first one used
                    // for the header fields.
                    importInfo.setWorkDetails(JsonUtils.writeValueAsString(item.getDetailItems()));
                    // 计算总工时
                    importInfo.setTotalWorkingHours(item.getTotalWorkHours());
                    // A non-numeric import type throws NumberFormatException, which stops the
                    // stream before the batch save, so no record of the batch is written here.
                    importInfo.setImportType(Integer.parseInt(detail.getImportType()));
                    // A new Date is made for each record, so creation times within one batch can
                    // differ slightly.
                    importInfo.setCreateTime(new Date());

                    return importInfo;
                }).collect(Collectors.toList()
        );

        // All records go to the service in one call.
        importService.batchWorkHoursImport(importList);
        this.importList = importList;
        return this;
    }

    public List<WorkHoursImport> getImportList() {
        return importList;
    }
}
