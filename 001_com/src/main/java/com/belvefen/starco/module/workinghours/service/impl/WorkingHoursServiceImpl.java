/*
 * Imports employee work-hour spreadsheets into WorkHoursImport rows and drives the follow-up
 * processing of each import record. Either upload method stores the uploaded file and creates an
 * import record, or re-reads the stored file of an existing record, then parses the first sheet
 * into groups of row maps and hands the groups to saveImport. saveImport reduces each group to its
 * earliest-start row, its latest-end row and a totals map, builds one WorkHoursImport per group
 * with a name-based id, and deletes earlier rows with the same ids on the calling thread. The
 * remaining steps run on a new thread: SAP-error filtering, replacing stored data, statistics, a
 * WorkHoursEvent, a wait for warning processing, and the final record state (2 done, 3 failed, 4
 * done with warnings). Two list methods page the stored rows of one employee in a date window.
 */
package com.belvefen.starco.module.workinghours.service.impl;

import com.belvefen.kduck.module.file.config.FileStorage;
import com.belvefen.kduck.module.file.service.FileDefine;
import com.belvefen.kduck.module.file.service.FileDefineService;
import com.belvefen.kduck.module.file.service.FileEntity;
import com.belvefen.kduck.module.file.service.FileService;
import com.belvefen.kduck.module.file.service.RuleResolverFactory;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStatService;
import com.belvefen.starco.module.hourstat.warningdetails.service.ImportWarningErrorLog;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfo;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfoService;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLog;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecord;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecordService;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorData;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorDataService;
import com.belvefen.starco.module.workinghours.service.ExcelImportSheet;
import com.belvefen.starco.module.workinghours.service.WorkHoursEvent;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.WorkingHourService;
import com.belvefen.starco.module.workinghours.utils.ExcelUtils;
import com.belvefen.starco.utils.DateTimeUtils;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

public class WorkingHoursServiceImpl implements WorkingHourService {

    /**
     * Written to only from the background task in saveImport, where any failure is logged after
     * the record is set to state 3.
     */
    private static final Logger log = LoggerFactory.getLogger(WorkingHoursServiceImpl.class);

    /**
     * Both upload methods store a new upload under this group id before any parsing starts.
     */
    public static final String SUCCESS_GROUP_ID = "eec2c15a-7cce-11eb-8d2e-0ae93da84734"; // 导入的成功文件存储组id
    /**
     * Holds the same value as SUCCESS_GROUP_ID.
     */
    public static final String ERROR_GROUP_ID = "eec2c15a-7cce-11eb-8d2e-0ae93da84734"; // 导入的异常文件存储组id

    @Autowired
    protected WorkHoursImportService workHoursImportService;

    @Autowired
    protected FileService fileService;

    @Autowired
    protected ApplicationContext applicationContext;

    @Autowired
    protected OrgHourStatService orgHourStatService;

    @Autowired
    protected HourStatService hourStatService;

    @Autowired
    protected ImportRecordService importRecordService;

    @Autowired
    protected SapErrorDataService sapErrorDataService;

    @Autowired
    private ImportParseLogService importParseLogService;

    @Autowired
    private FileDefineService fileDefineService;

    @Autowired
    private RuleResolverFactory ruleResolverFactory;

    @Autowired
    protected WorkHoursAbnormalInfoService workHoursAbnormalInfoService;

    @Autowired
    protected WarningDetailsService warningDetailsService;

    @Autowired
    protected UserCalendarService userCalendarService;


    /**
     * Read as text and turned into seconds with Long.parseLong for each row in filterSapErrorData;
     * a non-numeric value makes that step throw, which logs a failed sapErrorDataInit entry and
     * ends the import in state 3.
     */
    @Value("${starco.import.sap.errorSeconds}")
    protected String errorSeconds;

    /**
     * Resolves the storage backend from the file define's rule class and config; used to read back
     * a stored file when an existing record id is given.
     */
    private FileStorage getStorage(FileDefine fileDefine){
        FileStorage storage = ruleResolverFactory.getRuleResolver(fileDefine.getDefineRuleClass(), fileDefine.getFileDefineConfig());
        return storage;
    }

    /**
     * Returns the first sheet of the file together with the record id it belongs to. With an empty
     * recordId the upload is stored, a new record in state 1 with no error data is added and its
     * id is read back; otherwise the record's stored file is located through its file define and
     * storage and opened. Only sheet 0 of the workbook is ever used.
     */
    protected ExcelImportSheet getExportSheet(MultipartFile file, String recordId, int importType) throws Exception{
        String userId = UserHolder.getUserId();
        ImportRecord importRecord = new ImportRecord();
        InputStream inputStream = null;
        String fileName = null;
        if(StringUtils.isEmpty(recordId)){
            //保存文件
            FileEntity fileEntity = fileService.addFile(
                    SUCCESS_GROUP_ID,
                    userId,
                    new MultipartFile[]{file},
                    false,false);
            importRecord.setFileId(fileEntity.getFileId());
            importRecord.setFileName(fileEntity.getFileName());
            importRecord.setImportState(1);
            importRecord.setIsHasErrorData(0);
            importRecord.setUploadUserId(UserHolder.getUserId());
            importRecord.setUploadUserName(UserHolder.getUserName());
            importRecord.setImportType(importType);
            importRecordService.addImportRecord(importRecord);
            // The id is taken from the record after addImportRecord, so the returned sheet and the
            // caller's failure handling refer to the record just created.
            recordId = importRecord.getRecordId();
            fileName = fileEntity.getFileName();
            // If getInputStream throws, the IOException is dropped and inputStream stays null when
            // passed to getMatchingWorkbook.
            try {
                inputStream = file.getInputStream();
            } catch (IOException e) {
            }

        }else{
            // Re-import path: nothing new is stored and the record keeps its original file, id and
            // import type.
            importRecord = importRecordService.getImportRecord(recordId);
            FileEntity existFile = fileService.getFileEntity(importRecord.getFileId());
            //获取文件
            String fileDefineId = existFile.getFileDefineId();
            FileDefine fileDefine = fileDefineService.getFileDefine(fileDefineId);
            FileStorage storage = getStorage(fileDefine);
            inputStream = storage.getFile(existFile);
            fileName = existFile.getFileName();
        }

        // The file name goes with the stream so ExcelUtils can choose the workbook type; only the
        // first sheet is handed on.
        Workbook workbook = ExcelUtils.getMatchingWorkbook(fileName, inputStream);
        return new ExcelImportSheet(recordId, workbook.getSheetAt(0));
    }

    /**
     * Parses the summary-style sheet keyed on column B. Rows whose B value passes isInteger are
     * detail rows collected in temp; a row whose B value is exactly 雇员总计 or Employee Total appends
     * a totals map and closes the group; any other text row is skipped. Detail rows after the last
     * total row stay in temp and are never saved. Any exception sets state 3 on the record once
     * its id is known and is rethrown wrapped in a RuntimeException.
     */
    @Override
    public void uploadWorkingHours(MultipartFile file, String recordId) {
        // 存放单个工作记录
        List<Map<String, String>> temp = new ArrayList<>();
        // 存放所有工作记录
        List<List<Map<String, String>>> tempList = new ArrayList<>();

        // A new formatter per call; HH gives hour of day, so a time cell holding 24 hours or more
        // loses its whole days when formatted.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        try {
            //保存或获取导入文件，并读取第一个工作表
            ExcelImportSheet exportSheet = getExportSheet(file, recordId, WorkHoursImport.IMPORT_TYPE_SUCCESS);
            Sheet sheet = exportSheet.getSheet();
            // Reassigned so the catch block can mark the record that getExportSheet created; if
            // getExportSheet itself throws, recordId keeps the value passed in and an empty one
            // leaves no record to update.
            recordId = exportSheet.getRecordId();

            int lastRowNum = sheet.getLastRowNum();
            // getLastRowNum is the zero-based index of the last row, hence the inclusive bound;
            // getRow returns null for rows that were never written.
            for (int i = 0; i <= lastRowNum; i++) {
                Row row = sheet.getRow(i);

                if (row != null) {
                    Cell cell = row.getCell(1); // B列（即2列）
                    if (cell == null) {
                        continue;
                    }

                    String value = ExcelUtils.getValue(cell);
                    // B列无值则跳过这条数据
                    if (StringUtils.isEmpty(value)) {
                        continue;
                    }

                    // For example 1000 passes and 雇员总计 does not; a lone + or - also passes, since
                    // the pattern allows zero digits.
                    boolean intValue = isInteger(value);

                    Map<String, String> entity = new LinkedHashMap<>();
                    // Map insertion order is kept by LinkedHashMap, but saveImport reads the
                    // entries only by key.
                    if (!intValue) {
                        // 判断下雇员编号是不是为“雇员总计”（中文表格）或“Employee Total”（英文表格），不是的话直接跳过这条数据
                        if (!"雇员总计".equals(value) && !"Employee Total".equals(value)) {
                            continue;
                        } else {
                            // Column 25 (Z) holds the total working time and column 27 (AB) the
                            // overtime; a cell that cannot be read as a date, such as a text cell,
                            // falls back to 00:00:00, while an absent cell leaves the key unset.
                            if (row.getCell(25) != null) {
                                try {
                                    Cell totalWorkingHoursCell = row.getCell(25);
                                    Date dateCellValue = totalWorkingHoursCell.getDateCellValue();
                                    String totalWorkingHours = timeFormat.format(dateCellValue);// 获取工作总时长不能为空
                                    entity.put("totalWorkingHours", totalWorkingHours);
                                } catch (Exception e) {
                                    entity.put("totalWorkingHours", "00:00:00");// 获取工作总时长不能为空
                                }
                            }
                            if (row.getCell(27) != null) {
                                try {
                                    Date dateCellValue = row.getCell(27).getDateCellValue(); // 28列
                                    String overtimeHours = timeFormat.format(dateCellValue);// 获取OT加班总时长时间格式要对，（00:00:00）
                                    entity.put("overtimeHours", overtimeHours);
                                } catch (Exception e) {
                                    entity.put("overtimeHours", "00:00:00");
                                }
                            }
                            // The totals map must be the last element of each group, because
                            // sortTempList and saveImport take the final element as the totals.
                            temp.add(entity);
                            tempList.add(temp);
                            // A fresh list is started so the following detail rows form the next
                            // group instead of being added to the group already stored.
                            temp = new ArrayList<>();
                        }
                    } else {
                        // Detail columns by zero-based index: 2 C plan date, 7 H employee number,
                        // 12 M name, 15 P job number, 21 V start date, 22 W start time, 23 X end
                        // date, 24 Y end time.
                        entity.put("unitCode", value); // 业务单元编码
                        if (row.getCell(2) != null) {
                            String date = ExcelUtils.getValue(row.getCell(2));
                            entity.put("workPlanDate", date);// 接口计划工作日期（日历天格式DD.MM.YYYY）
                        }
                        if (row.getCell(7) != null) {
                            String userCode = ExcelUtils.getValue(row.getCell(7));
                            entity.put("employeeNumber", userCode);// 人员编号不能为空
                        }
                        if (row.getCell(12) != null) {
                            String userName = ExcelUtils.getValue(row.getCell(12));
                            entity.put("employeeName", userName);
                        }
                        if (row.getCell(15) != null) {
                            String workCode = ExcelUtils.getValue(row.getCell(15));
                            entity.put("jobNumber", workCode);// 作业编号
                        }
                        if (row.getCell(21) != null) {
                            String workStartDate = ExcelUtils.getValue(row.getCell(21));
                            entity.put("jobStartDateStr", workStartDate);// 接口考勤开始日期（日历天格式，DD.MM.YYYY)
                        }
                        if (row.getCell(22) != null) {
                            Cell workStartTimeCell = row.getCell(22);
                            try {
                                if (workStartTimeCell != null) {
                                    Date dateCellValue = workStartTimeCell.getDateCellValue();
                                    String workStartTime = timeFormat.format(dateCellValue);// 获取接口考勤开始时间（时间格式）
                                    entity.put("jobStartTimeStr", workStartTime);
                                }
                            } catch (Exception e) {
                                entity.put("jobStartTimeStr", "00:00:00");
                            }
                        }
                        if (row.getCell(23) != null) {
                            String workEndDate = ExcelUtils.getValue(row.getCell(23));
                            entity.put("jobEndDateStr", workEndDate);// 接口考勤结束日期（日历天格式DD.MM.YYYY）
                        }
                        if (row.getCell(24) != null) {
                            try {
                                Cell workEndTimeCell = row.getCell(24);
                                if (workEndTimeCell != null) {
                                    Date dateCellValue = workEndTimeCell.getDateCellValue();
                                    String workEndTime = timeFormat.format(dateCellValue);

                                    // A cell holding 24:00 is stored as the numeric value 1 and
                                    // formats as 00:00:00, the same as midnight at 0. Only the
                                    // exact value 1 moves the end date one day forward; for
                                    // example day 31 of a month becomes day 1 of the next, while
                                    // the end time stays 00:00:00.
                                    if( "00:00:00".equals(workEndTime) ){
                                        double numericCellValue = workEndTimeCell.getNumericCellValue();
                                        if (numericCellValue == 1) {
                                            // 结束时间为24:00，即结束日期顺延到次日00:00:00
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                                            String jobEndDateStr = entity.get("jobEndDateStr");
                                            Date parse = dateFormat.parse(jobEndDateStr);
                                            Date date = DateUtils.addDays(parse, 1);
                                            entity.put("jobEndDateStr", dateFormat.format(date));
                                        }
                                    }

                                    entity.put("jobEndTimeStr", workEndTime);
                                }
                            } catch (Exception e) {
                                // A missing or unparseable end date also lands here, because
                                // parsing it throws before jobEndTimeStr is put.
                                entity.put("jobEndTimeStr", "00:00:00");
                            }
                        }
                        // Kept as a string so saveImport can read it back with Integer.valueOf
                        // together with the other row values.
                        entity.put("importType", WorkHoursImport.IMPORT_TYPE_SUCCESS.toString());
                        temp.add(entity);
                    }
                }
            }

            // 存储所有Import数据
            saveImport(tempList, recordId, WorkHoursImport.IMPORT_TYPE_SUCCESS);
        } catch (Exception e) {
            // Once its id is known, the record fails with state 3; the caller gets the failure.
            if (!StringUtils.isEmpty(recordId)) {
                importRecordService.updateImportState(recordId, 3);
            }
            // The import is reported to the caller as a RuntimeException with the original
            // exception as cause, after the record has been marked state 3 where possible.
            throw new RuntimeException("excel读取失败", e);
        }

    }

    /**
     * Parses the job-date style sheet keyed on column A. A row whose A value is exactly Job Date
     * followed by spaces and a colon reads the date in column C and closes the current group; rows
     * passing isInteger are detail rows stamped with that date. Each group is then split by
     * employee and reduced to the earliest-start row, the latest-end row and a totals map whose
     * total is the span between them, and the result goes to saveImport with the error import
     * type.
     */
    @Override
    public void uploadErrorWorkingHours(MultipartFile file, String recordId) {
        String userId = UserHolder.getUserId();
        ImportRecord importRecord = new ImportRecord();
        InputStream inputStream = null;
        String fileName = null;
        // Same record creation as getExportSheet, except that isHasErrorData is not set here and
        // the new id is read later through importRecord.getRecordId() instead of recordId.
        if(StringUtils.isEmpty(recordId)){
            //保存文件
            FileEntity fileEntity = fileService.addFile(
                    SUCCESS_GROUP_ID,
                    userId,
                    new MultipartFile[]{file},
                    false,false);
            importRecord.setFileId(fileEntity.getFileId());
            importRecord.setFileName(fileEntity.getFileName());
            importRecord.setImportState(1);
            importRecord.setUploadUserId(UserHolder.getUserId());
            importRecord.setUploadUserName(UserHolder.getUserName());
            importRecord.setImportType(WorkHoursImport.IMPORT_TYPE_ERROR);
            importRecordService.addImportRecord(importRecord);
            fileName = fileEntity.getFileName();
            try {
                // An IOException here is dropped and leaves inputStream null for
                // getMatchingWorkbook.
                inputStream = file.getInputStream();
            } catch (IOException e) {
            }

        }else{
            importRecord = importRecordService.getImportRecord(recordId);
            FileEntity existFile = fileService.getFileEntity(importRecord.getFileId());
            //获取文件
            String fileDefineId = existFile.getFileDefineId();
            FileDefine fileDefine = fileDefineService.getFileDefine(fileDefineId);
            FileStorage storage = getStorage(fileDefine);
            inputStream = storage.getFile(existFile);
            fileName = existFile.getFileName();
        }

        List<Map<String, String>> temp = new ArrayList<>();
        List<List<Map<String, String>>> tempList = new ArrayList<>();

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        // Shared by the min and max comparators and the span calculation below, all of which run
        // on this thread.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        try {
            Workbook workbook = ExcelUtils.getMatchingWorkbook(fileName, inputStream);
            Sheet sheet = workbook.getSheetAt(0);
            int lastRowNum = sheet.getLastRowNum();

            // Stays null until the first Job Date row, so detail rows above it get a null
            // workPlanDate.
            String jobDate = null;
            for (int i = 0; i <= lastRowNum; i++) {
                // Before the last row is handled, the current group list is appended by
                // reference. Detail rows added to it in this same iteration still end up in
                // tempList. A "Job Date" row on this index would start a new list that is never
                // added.
                if (i == lastRowNum) {
                    tempList.add(temp);
                }
                Row row = sheet.getRow(i);
                if (row != null) {
                    // A列
                    Cell cell = row.getCell(0);
                    if (cell == null) {
                        continue;
                    }
                    String value = ExcelUtils.getValue(cell);
                    // A列无值则跳过这条数据
                    if (StringUtils.isEmpty(value)) {
                        continue;
                    }

                    boolean intValue = isInteger(value);
                    Map<String, String> entity = new LinkedHashMap<>();

                    if (!intValue) {
                        // 不是“Job Date      :”的行直接跳过
                        if (!"Job Date      :".equals(value)) {
                            // Any text row other than the Job Date marker, such as a header, is
                            // ignored.
                            continue;
                        }
                        //新的作业日期：保存当前分组并开始新的分组
                        Cell jobDateCell = row.getCell(2);
                        // Applies to every following detail row until the next Job Date row.
                        jobDate = ExcelUtils.getValue(jobDateCell);
                        // On the first marker this adds the still-empty initial list; empty groups
                        // are skipped after parsing.
                        tempList.add(temp);
                        temp = new ArrayList<>();
                    } else {
                        entity.put("unitCode", value); // 业务单元编码
                        entity.put("workPlanDate", jobDate);// 接口计划工作日期（日历天格式DD.MM.YYYY），jobDate在上面最开始时读取

                        //B列（即1列）：Pers.No.
                        Cell employeeNumberCell = row.getCell(1);
                        // Column indexes here differ from the summary sheet: 1 B employee number,
                        // 3 D name, 4 E job number, 9 J start date, 10 K start time, 12 M end
                        // date, 14 O end time.
                        if (employeeNumberCell != null) {
                            String employeeNumberValue = ExcelUtils.getValue(employeeNumberCell);
                            entity.put("employeeNumber", employeeNumberValue);// 人员编号不能为空
                        }

                        //D列（即3列）：Name
                        Cell employeeNameCell = row.getCell(3);
                        if (employeeNameCell != null) {
                            String employeeNameValue = ExcelUtils.getValue(employeeNameCell);
                            entity.put("employeeName", employeeNameValue);
                        }

                        //E列（即4列）：Work Order(Template)
                        Cell jobNumberCell = row.getCell(4);
                        if (jobNumberCell != null) {
                            String jobNumberValue = ExcelUtils.getValue(jobNumberCell);
                            entity.put("jobNumber", jobNumberValue);// 作业编号
                        }

                        //J列（即9列）：Wrk.Day
                        Cell jobStartDateStrCell = row.getCell(9);
                        if (jobStartDateStrCell != null) {
                            String jobStartDateStr = ExcelUtils.getValue(jobStartDateStrCell);
                            entity.put("jobStartDateStr", jobStartDateStr);// 接口考勤开始日期（日历天格式，DD.MM.YYYY)
                        }
                        //K列（即10列）：Start
                        Cell jobStartTimeStrCell = row.getCell(10);
                        try {
                            if (jobStartTimeStrCell != null) {
                                Date dateCellValue = jobStartTimeStrCell.getDateCellValue();
                                String workStartTime = timeFormat.format(dateCellValue);// 获取接口考勤开始时间（时间格式）
                                entity.put("jobStartTimeStr", workStartTime);
                            }
                        } catch (Exception e) {
                            entity.put("jobStartTimeStr", "00:00:00");
                        }

                        //M列（即12列）：End day
                        Cell jobEndDateStrCell = row.getCell(12);
                        if (jobEndDateStrCell != null) {
                            String jobEndDateStr = ExcelUtils.getValue(jobEndDateStrCell);
                            entity.put("jobEndDateStr", jobEndDateStr);// 接口考勤结束日期（日历天格式DD.MM.YYYY）
                        }

                        //O列（即14列）：Work. Time
                        Cell jobEndTimeStrCell = row.getCell(14);
                        try {
                            if (jobEndTimeStrCell != null) {
                                Date dateCellValue = jobEndTimeStrCell.getDateCellValue();
                                String workEndTime = timeFormat.format(dateCellValue);
                                // Same 24:00 handling as in uploadWorkingHours: the numeric value
                                // 1 moves the end date one day forward and keeps 00:00:00 as end
                                // time.
                                if( "00:00:00".equals(workEndTime) ){
                                    double numericCellValue = jobEndTimeStrCell.getNumericCellValue();
                                    if (numericCellValue == 1) {
                                        // 结束时间为24:00，即结束日期顺延到次日00:00:00
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                                        String jobEndDateStr = entity.get("jobEndDateStr");
                                        Date parse = dateFormat.parse(jobEndDateStr);
                                        Date date = DateUtils.addDays(parse, 1);
                                        entity.put("jobEndDateStr", dateFormat.format(date));
                                    }
                                }
                                entity.put("jobEndTimeStr", workEndTime);
                            }
                        } catch (Exception e) {
                            entity.put("jobEndTimeStr", "00:00:00");
                        }

                        // 只给错误表存入的数据（因为错误表的其他字段要存入数据库）

                        //Z列（即25列）：PR Ind
                        Cell prIndCell = row.getCell(25);
                        // prInd and equipment are only read in this layout and end up in the
                        // abnormal-info rows that saveImport builds for error imports.
                        if (prIndCell != null) {
                            String prInd = ExcelUtils.getValue(prIndCell);
                            entity.put("prInd", prInd);
                        }

                        //AA列（即26列）：equipment
                        Cell equipmentCell = row.getCell(26);
                        if (equipmentCell != null) {
                            String equipment = ExcelUtils.getValue(equipmentCell);
                            entity.put("equipment", equipment);
                        }

                        // Stored as a string and read back with Integer.valueOf in saveImport.
                        entity.put("importType", WorkHoursImport.IMPORT_TYPE_ERROR.toString());
                        temp.add(entity);
                    }
                }
            }

            // 需要对从Excel中导入的数据做处理（遍历最小和最大值）
            List<List<Map<String, String>>> importMaps = new ArrayList<>();
            // Collectors.groupingBy throws NullPointerException for a null key, so a detail row
            // with no employee number cell fails the whole import and the record goes to state 3.
            for (List<Map<String, String>> jobMaps : tempList) {
                // 处理一个一个的List元素
                // 根据雇员编号分组
                Map<String, List<Map<String, String>>> employeeNumber = jobMaps.stream().collect(
                        Collectors.groupingBy(jobMap -> jobMap.get("employeeNumber"))
                );
                // Skips the empty lists, such as the one added at the first Job Date row.
                if(CollectionUtils.isEmpty(employeeNumber)){
                    continue;
                }

                // 这里还需要根据雇员编号将日期分2条开始日期早结束日期晚的数据
                employeeNumber.forEach((employeeNumberKey, entityList) -> {
                    // Built per employee; because entityList came from grouping it holds at least
                    // one row, so the get calls below always find a value.
                    List<Map<String, String>> importTempList = new ArrayList<>();
                    // 获取到”可能“跨天的数据
                    // 获取最小值的开始时间
                    Map<String, String> minJobStartInfo = entityList.stream()
                            .min(Comparator.comparing(value -> {
                                // An unparseable start yields null, which makes the comparison
                                // throw when the employee has two or more rows; the outer catch
                                // then marks the record failed.
                                Date parse = null;
                                try {
                                    parse = dateTimeFormat.parse(value.get("jobStartDateStr") + " " + value.get("jobStartTimeStr"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return parse;
                            }))
                            .get();
                    // The earliest-start row supplies unit code, plan date, name, job number and
                    // start values in saveImport.
                    importTempList.add(minJobStartInfo);
                    // 获取最大值的结束时间
                    Map<String, String> maxJobStartInfo = entityList.stream()
                            .max(Comparator.comparing(value -> {
                                // Same null rule as the start comparator, applied to end date and
                                // end time.
                                Date parse = null;
                                try {
                                    parse = dateTimeFormat.parse(value.get("jobEndDateStr") + " " + value.get("jobEndTimeStr"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                return parse;
                            }))
                            .get();
                    // The latest-end row supplies the end date and time in saveImport.
                    importTempList.add(maxJobStartInfo);

                    Map<String, String> totalMap = new LinkedHashMap<>();

                    try {
                        dateTimeFormat.parse(minJobStartInfo.get("jobStartDateStr") + " " + minJobStartInfo.get("jobStartTimeStr"));
                        dateTimeFormat.parse(minJobStartInfo.get("jobEndDateStr") + " " + minJobStartInfo.get("jobEndTimeStr"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The total is the clock span from earliest start to latest end. If
                    // getMinuteNum returns 555, that gives 9 hours and 15 minutes, written 9:15:00
                    // without zero padding, which the split in saveImport still handles.
                    String totalWorkingHours = null;
                    try {
                        Date startDate = dateTimeFormat.parse(minJobStartInfo.get("jobStartDateStr") + " " + minJobStartInfo.get("jobStartTimeStr"));
                        Date endDate = dateTimeFormat.parse(maxJobStartInfo.get("jobEndDateStr") + " " + maxJobStartInfo.get("jobEndTimeStr"));
                        Long timeNum = DateTimeUtils.getMinuteNum(startDate.getTime(), endDate.getTime());// 一共多少分钟
                        long timeNumValue = timeNum / 60;
                        long minuteNum = timeNum % 60;
                        totalWorkingHours = timeNumValue + ":" + minuteNum + ":00";
                    } catch (Exception e) {
                        // Any parse or calculation failure counts as zero working time rather than
                        // stopping the import.
                        totalWorkingHours = "00:00:00";
                    }
                    // No overtimeHours key is set in this layout, so saveImport uses only this
                    // span.
                    totalMap.put("totalWorkingHours", totalWorkingHours);

                    importTempList.add(totalMap);

                    // Employees are added in HashMap iteration order; saveImport does not rely on
                    // that order.
                    importMaps.add(importTempList);
                });
            }

            // 存储所有Import数据
            saveImport(importMaps, importRecord.getRecordId(), WorkHoursImport.IMPORT_TYPE_ERROR);
        } catch (Exception e) {
            // Reached for parse and save failures on this thread, including a missing employee
            // number or a failed comparison; work on the background thread is not caught here.
            importRecordService.updateImportState(importRecord.getRecordId(), 3);
            throw new RuntimeException("excel读取失败", e);
        }
    }

    /**
     * Turns each group into one WorkHoursImport and starts the database work. Each inner list must
     * hold at least one detail row followed by a totals map as its last element; a group with only
     * the totals map makes sortTempList throw. An empty tempList returns at once, leaving the
     * record in state 1. The method returns as soon as the background task is handed to its
     * thread, so the final state is written later.
     */
    public void saveImport(List<List<Map<String, String>>> tempList, String importRecordId, Integer importType) {

        // Local formatters keep this method independent of the callers' formatters; they are also
        // used from the background thread, but only after this loop has finished.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

        if (CollectionUtils.isEmpty(tempList)) {
            return;
        }

        List<WorkHoursImport> importList = new ArrayList<>(tempList.size());

        // Filled only for the error import type.
        List<WorkHoursAbnormalInfo> abnormalInfoList = new ArrayList<>(tempList.size());

        for (List<Map<String, String>> tempMaps : tempList) {
            // 对每天的数据处理
            tempMaps = sortTempList(tempMaps);
            // sortTempList returns exactly three maps, so index 0 is the earliest-start row, size
            // minus 2 the latest-end row and size minus 1 the totals.
            Map<String, String> firstInfo = tempMaps.get(0);
            Map<String, String> lastInfo = tempMaps.get(tempMaps.size() - 2);
            Map<String, String> totalInfo = tempMaps.get(tempMaps.size() - 1);

            WorkHoursImport importInfo = new WorkHoursImport();

            importInfo.setUnitCode(firstInfo.get("unitCode"));// 业务单元编码

            String workPlanDate = firstInfo.get("workPlanDate");
            importInfo.setWorkPlanDate(workPlanDate);// 接口计划工作日期（日历天格式DD.MM.YYYY）

            String employeeNumber = firstInfo.get("employeeNumber");
            // The id is the name-based UUID of employeeNumber followed by workPlanDate. The first
            // setWorkHoursId is overwritten on the next line. The same employee and date in a
            // later import give the same id, so the delete below replaces the earlier row.
            String workHoursId = employeeNumber + workPlanDate;
            importInfo.setWorkHoursId(workHoursId);
            importInfo.setWorkHoursId(UUID.nameUUIDFromBytes(workHoursId.getBytes(StandardCharsets.UTF_8)).toString());
            Date workPlanDatetime = null;
            // An unparseable plan date leaves workPlanDatetime null; with two or more rows a null
            // makes Collections.min in the background task throw and ends the import in state 3.
            try {
                workPlanDatetime = dateFormat.parse(workPlanDate); // 接口计划工作日期（日历天格式DD.MM.YYYY）
                importInfo.setWorkPlanDatetime(workPlanDatetime);
            } catch (ParseException e) {
                importInfo.setWorkPlanDatetime(null);
            }

            importInfo.setEmployeeNumber(employeeNumber);// 人员编号不能为空
            importInfo.setEmployeeName(firstInfo.get("employeeName"));

            importInfo.setJobNumber(firstInfo.get("jobNumber"));// 作业编号

            // Start values come from the earliest-start row and end values from the latest-end
            // row, so one import row spans the whole group.
            String jobStartDateStr = firstInfo.get("jobStartDateStr");
            importInfo.setJobStartDateStr(jobStartDateStr);// 接口考勤开始日期（日历天格式，DD.MM.YYYY)
            String jobStartTimeStr = firstInfo.get("jobStartTimeStr");
            importInfo.setJobStartTimeStr(jobStartTimeStr);// 获取接口考勤开始时间（时间格式）

            String jobEndDateStr = lastInfo.get("jobEndDateStr");
            importInfo.setJobEndDateStr(jobEndDateStr);// 接口考勤结束日期（日历天格式DD.MM.YYYY）
            String jobEndTimeStr = lastInfo.get("jobEndTimeStr");
            importInfo.setJobEndTimeStr(jobEndTimeStr);// 获取接口考勤结束时间（时间格式）

            String jobStartDateTimeStr = jobStartDateStr + " " + jobStartTimeStr;
            Date jobStartDateTime = null;
            try {
                jobStartDateTime = dateTimeFormat.parse(jobStartDateTimeStr);
            } catch (ParseException e) {
                jobStartDateTime = null;
            }

            // A null start or end datetime is passed on as it is to filterSapErrorData.
            importInfo.setJobStartDatetime(jobStartDateTime);

            String jobEndDateTimeStr = jobEndDateStr + " " + jobEndTimeStr;
            Date jobEndDateTime = null;
            try {
                jobEndDateTime = dateTimeFormat.parse(jobEndDateTimeStr);
            } catch (Exception e) {
                jobEndDateTime = null;
            }
            importInfo.setJobEndDatetime(jobEndDateTime);

            // 获取工作总时长
            String totalWorkingHours = totalInfo.get("totalWorkingHours");// 获取工作总时长（时间格式）不能为空
            String overtimeHours = totalInfo.get("overtimeHours");// 获取OT加班总时长时间格式要对，（00:00:00）
            // Only the summary layout sets overtimeHours; when present it is added to the total
            // time via DateTimeUtils.getSumHours before the conversion.
            if (!StringUtils.isEmpty(overtimeHours)) {
                totalWorkingHours = DateTimeUtils.getSumHours(overtimeHours, totalWorkingHours);//两个表格时间总和
            }
            //将时间转化为秒数
            String[] totalWorks = totalWorkingHours.split(":");
            // Expects at least three colon-separated parts. For 9:15:00 the result is 0 + 15*60 +
            // 9*3600 = 33300 seconds.
            String hour = totalWorks[0];
            String minute = totalWorks[1];
            String second = totalWorks[2];

            Long totalWorkingSecond =0L+Integer.parseInt(second)+Integer.parseInt(minute)*60+Integer.parseInt(hour)*60*60;
            importInfo.setTotalWorkingSecond(totalWorkingSecond);
            // Hours to two decimals with ROUND_HALF_DOWN, for example 30000 seconds is 8.333 and
            // gives 8.33, and 33300 seconds gives 9.25.
            double hours = BigDecimal.valueOf((double) (totalWorkingSecond / 60.0/ 60.0) ).setScale(2,BigDecimal.ROUND_HALF_DOWN).doubleValue();
            importInfo.setTotalWorkingHours(hours);
            importInfo.setImportType(Integer.valueOf(firstInfo.get("importType")));
            importInfo.setCreateTime(new Date());
            importList.add(importInfo);
            // All abnormal-info fields come from the earliest-start row, including that row's own
            // end date and time; an unparseable in or out date leaves that field unset.
            if(importType == WorkHoursImport.IMPORT_TYPE_ERROR){
                WorkHoursAbnormalInfo info = new WorkHoursAbnormalInfo();
                info.setEmp(firstInfo.get("employeeNumber"));
                info.setJobNumber(firstInfo.get("jobNumber"));
                try {
                    info.setInDate(dateFormat.parse(firstInfo.get("jobStartDateStr")));
                } catch (ParseException e) {
                }
                info.setInTime(firstInfo.get("jobStartTimeStr"));
                try {
                    info.setOutDate(dateFormat.parse(firstInfo.get("jobEndDateStr")));
                } catch (ParseException e) {
                }
                info.setOutTime(firstInfo.get("jobEndTimeStr"));
                info.setPrInd(firstInfo.get("prInd"));
                info.setEquipment(firstInfo.get("equipment"));
                abnormalInfoList.add(info);
            }
        }

        /***** 按工时id删除已有数据 begin *****/
        List<String> workHoursTempList = importList.stream().map(WorkHoursImport::getWorkHoursId).collect(Collectors.toList());
        // Guava Lists.partition gives consecutive views of at most 99 ids, for example 250 ids are
        // deleted in calls of 99, 99 and 52. The delete by id runs on the calling thread, before
        // the background task starts.
        List<List<String>> partition = Lists.partition(workHoursTempList, 99);// 分批，每批99条
        for (List<String> workHoursIds : partition) {
            workHoursImportService.deleteWorkHoursImport(workHoursIds.toArray(new String[]{}));
        }
        /***** 按工时id删除已有数据 end *****/

        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // From here on, work runs on a newly created pool thread, so exceptions do not reach the
        // upload method; each one is caught below and turned into state 3.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {

                    //处理SAP错误数据
                    try {
                        // 过滤SAP导入发生错误的数据
                        List<SapErrorData> sapErrorDataList = filterSapErrorData(importList, importRecordId);
                        // The record's error-data flag is set before the flagged rows are stored.
                        if (!sapErrorDataList.isEmpty()) {
                            // 修改是否有导入SAP错误数据
                            importRecordService.updateIsHasErrorData(importRecordId, 1);
                        }
                        if (!sapErrorDataList.isEmpty()) {
                            // 存储SAP导入发生错误的数据
                            sapErrorDataService.batchAdd(sapErrorDataList);
                        }
                        // Every step writes a parse-log entry with success 1 or 0 under this
                        // record id; the final state is decided by counting the failed entries.
                        importParseLogService.addImportParseLog(ParseType.sapErrorDataInit, 1, null, null, importRecordId);
                    } catch (Exception e) {
                        importParseLogService.addImportParseLog(ParseType.sapErrorDataInit, 0, "初始化sap错误数据错误", e.getMessage(), importRecordId);
                        throw new Exception(e);
                    }

                    // If every row was flagged as an SAP error, nothing below runs and the record
                    // keeps its current state.
                    if (!importList.isEmpty()) {

                        Date minDate = null, maxDate = null;

                        // 获取当前导入中最小和最大的工时日期
                        List<Date> dates = importList.stream().map(WorkHoursImport::getWorkPlanDatetime).collect(Collectors.toList());
                        // The range covers only rows that survived the filter.
                        minDate = Collections.min(dates);
                        maxDate = Collections.max(dates);

                        // Error imports clear all existing error data; success imports pass the
                        // min and max plan dates to deleteWorkHoursImport before inserting again.
                        if(importType == WorkHoursImport.IMPORT_TYPE_ERROR){
                            // 直接清空异常工时数据
                            workHoursImportService.clearErrorData();
                        }else{
                            // 删除日期范围内的工时信息
                            workHoursImportService.deleteWorkHoursImport(minDate, maxDate);
                        }

                        // 导入工时数据
                        try {

                            //替换异常数据
                            if(importType == WorkHoursImport.IMPORT_TYPE_ERROR){
                                // Abnormal info is replaced as a whole: all existing rows are
                                // deleted and this import's rows added, including rows that
                                // filterSapErrorData removed from importList.
                                workHoursAbnormalInfoService.deleteWorkHoursAbnormalInfo();
                                workHoursAbnormalInfoService.batchAdd(abnormalInfoList);
                            }

                            // 导入工时范围内的全部数据
                            workHoursImportService.batchWorkHoursImport(importList);

                            // Logged only after the batch insert returns without throwing.
                            importParseLogService.addImportParseLog(ParseType.workingHoursInit, 1, null, null, importRecordId);

                        } catch (Exception e) {
                            importParseLogService.addImportParseLog(ParseType.workingHoursInit, 0, "初始化导入工时数据错误", e.getMessage(), importRecordId);
                            throw new Exception(e);
                        }

                        //异常工时导入：根据失败的解析日志数更新导入状态
                        if(importType == WorkHoursImport.IMPORT_TYPE_ERROR){
                            // A record counts as failed when any parse-log entry for it has
                            // success 0, including entries written by earlier steps of this run.
                            ImportParseLog importParseLog = new ImportParseLog();
                            importParseLog.setRecordId(importRecordId);
                            importParseLog.setIsSuccess(0);
                            Integer errorNumber = importParseLogService.countImportParseLog(importParseLog);
                            if(errorNumber == 0){
                                // 导入成功
                                importRecordService.updateImportState(importRecordId, 2);
                            }else{
                                // 导入失败
                                importRecordService.updateImportState(importRecordId, 3);
                            }

                        }else{
                            try {
                                // Organisation statistics are rebuilt before personal statistics;
                                // a failure in either logs a failed entry and is rethrown, which
                                // skips the rest and sets state 3.
                                orgHourStatService.initOrgHourStat();// 机构统计折线图表初始化
                                importParseLogService.addImportParseLog(ParseType.orgHourStatInit, 1, null, null, importRecordId);
                            } catch (Exception e) {
                                importParseLogService.addImportParseLog(ParseType.orgHourStatInit, 0, "初始化机构统计折线图数据错误", e.getMessage(), importRecordId);
                                throw new Exception(e);
                            }

                            try {
                                hourStatService.initHourStat();// 个人三个月统计数据初始化
                                importParseLogService.addImportParseLog(ParseType.hourStatInit, 1, null, null, importRecordId);
                            } catch (Exception e) {
                                importParseLogService.addImportParseLog(ParseType.hourStatInit, 0, "初始化个人三个月统计数据错误", e.getMessage(), importRecordId);
                                throw new Exception(e);
                            }

                            // The event source is the anonymous Runnable, since this refers to it
                            // here. The loop below waits for a parse-log entry of type
                            // warningDetailsInit for this record.
                            applicationContext.publishEvent(new WorkHoursEvent(this, minDate, maxDate, importRecordId));

                            // 等待warningDetailsInit出现执行记录，表示初始化完成
                            int currentExecuteNumber = 0;
                            int i = 0;
                            // Sleeps before each check, so even an entry that already exists is
                            // seen only after 30 seconds.
                            while (currentExecuteNumber < 1) {
                                // At most 120 waits of 30 seconds, one hour in total; after that
                                // the loop ends and the state is decided from whatever logs exist.
                                if(i >= 120){//休眠超过1个小时后中断循环（不然可能会死循环）
                                    break;
                                }
                                // An interruption here throws InterruptedException, which the
                                // outer catch turns into state 3.
                                Thread.sleep(30 * 1000);
                                i++;
                                ImportParseLog importParseLog = new ImportParseLog();
                                importParseLog.setRecordId(importRecordId);
                                importParseLog.setParseType(ParseType.warningDetailsInit +"");
                                currentExecuteNumber = importParseLogService.countImportParseLog(importParseLog);
                            }

                            // Counts failed parse-log entries of any type for this record, not
                            // only the warning entry.
                            ImportParseLog importParseLog = new ImportParseLog();
                            importParseLog.setRecordId(importRecordId);
                            importParseLog.setIsSuccess(0);
                            Integer errorNumber = importParseLogService.countImportParseLog(importParseLog);

                            // No failures and no warning errors gives 2; no failures but warning
                            // errors gives 4.
                            if(errorNumber == 0){
                                // 查询导入预警错误日志
                                List<ImportWarningErrorLog> importWarningErrorLogs = warningDetailsService.listImportWarningErrorLog(importRecordId);
                                if (importWarningErrorLogs.isEmpty()) {
                                    // 导入成功
                                    importRecordService.updateImportState(importRecordId, 2);
                                } else {
                                    importRecordService.updateImportState(importRecordId, 4);
                                }
                            }else{
                                // Any failed parse-log entry sets state 3, even if the warning
                                // step finished.
                                importRecordService.updateImportState(importRecordId, 3);
                            }

                        }
                    }
                }catch (Exception e){
                    // 导入失败
                    importRecordService.updateImportState(importRecordId, 3);
                    // The exception is logged and not rethrown, so the thread ends normally and
                    // the uploader gets no notice of the failure.
                    log.error("导入出现异常", e);
                }
            }
        });
    }

    /**
     * 工时记录排序
     *
     * @param tempList
     * @return
     */
    private List<Map<String, String>> sortTempList(List<Map<String, String>> tempList) {
        // Picks the earliest-start and latest-end rows of a group. The totals map is removed from
        // the list passed in, which changes the caller's list, then the rest is sorted ascending
        // by start and later descending by end. The result is a new list of three maps: first row,
        // last row, totals. A list holding only the totals map makes get(0) throw
        // IndexOutOfBoundsException.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

        List<Map<String, String>> result = new ArrayList<>();

        // The totals must be the last element, as the parsers build them.
        Map<String, String> totalInfo = tempList.get(tempList.size() - 1);

        tempList.remove(tempList.size() - 1);

        // Equal start times compare as 1, and a start that cannot be parsed compares as -1.
        Collections.sort(tempList, (map1, map2) -> {
            String map1StartDateStr = map1.get("jobStartDateStr");
            String map1StartTimeStr = map1.get("jobStartTimeStr");
            String map1StartDateTimeStr = map1StartDateStr + " " + map1StartTimeStr;

            String map2StartDateStr = map2.get("jobStartDateStr");
            String map2StartTimeStr = map2.get("jobStartTimeStr");
            String map2StartDateTimeStr = map2StartDateStr + " " + map2StartTimeStr;

            try {
                Date map1StartDateTime = dateTimeFormat.parse(map1StartDateTimeStr);
                Date map2StartDateTime = dateTimeFormat.parse(map2StartDateTimeStr);
                if (map1StartDateTime.getTime() == map2StartDateTime.getTime()) {
                    return 1;
                }
                if (map1StartDateTime.before(map2StartDateTime)) {
                    return -1;
                }
                return 1;
            } catch (ParseException e) {
                return -1;
            }

        });

        // Must be read before the second sort, which reorders the same list.
        Map<String, String> firstInfo = tempList.get(0);

        // Descending by end: with ends at 16:00 and 18:00 the 18:00 row comes first. Equal ends
        // give 1 and parse failures -1, as in the start sort.
        Collections.sort(tempList, (map1, map2) -> {
            String map1EndDateStr = map1.get("jobEndDateStr");
            String map1EndTimeStr = map1.get("jobEndTimeStr");
            String map1EndDateTimeStr = map1EndDateStr + " " + map1EndTimeStr;

            String map2EndDateStr = map2.get("jobEndDateStr");
            String map2EndTimeStr = map2.get("jobEndTimeStr");
            String map2EndDateTimeStr = map2EndDateStr + " " + map2EndTimeStr;

            try {
                Date map1EndDateTime = dateTimeFormat.parse(map1EndDateTimeStr);
                Date map2EndDateTime = dateTimeFormat.parse(map2EndDateTimeStr);
                if (map1EndDateTime.getTime() == map2EndDateTime.getTime()) {
                    return 1;
                }
                if (map1EndDateTime.before(map2EndDateTime)) {
                    return 1;
                }
                return -1;
            } catch (ParseException e) {
                return -1;
            }

        });

        // After the descending sort the first element has the latest end; with a single detail row
        // it is the same map as firstInfo.
        Map<String, String> lastInfo = tempList.get(0);

        result.add(firstInfo);
        result.add(lastInfo);
        result.add(totalInfo);

        return result;
    }

    /**
     * 过滤SAP导入发生异常的数据
     *
     * @param importList
     * @return
     */
    private List<SapErrorData> filterSapErrorData(List<WorkHoursImport> importList, String importRocordId) {
        // Flags rows whose stored total exceeds the clock span by more than the errorSeconds
        // tolerance. With an 8 hour span of 28800 seconds, a tolerance of 600 and a total of 32400
        // seconds, 29400 is less than 32400 and the row is flagged. Flagged rows are copied into
        // SapErrorData and then removed from importList, which is the caller's list.
        List<SapErrorData> sapErrorDataList = new ArrayList<>();

        importList.forEach(workHoursImport -> {
            // Seconds between start and end come from DateTimeUtils.getSecond; the tolerance is
            // parsed again for each row.
            long timeSecond = DateTimeUtils.getSecond(workHoursImport.getJobStartDatetime(), workHoursImport.getJobEndDatetime()) + Long.parseLong(errorSeconds);
            if(timeSecond < workHoursImport.getTotalWorkingSecond()){
                SapErrorData sapErrorData = new SapErrorData();
                sapErrorData.setUserCode(workHoursImport.getEmployeeNumber());
                sapErrorData.setWorkDay(workHoursImport.getWorkPlanDatetime());
                sapErrorData.setStartTime(workHoursImport.getJobStartDatetime());
                sapErrorData.setEndTime(workHoursImport.getJobEndDatetime());
                sapErrorData.setImportHours(workHoursImport.getTotalWorkingHours());
                // The span recomputed with DateTimeUtils.getTimeNum is stored next to the imported
                // hours so the two can be compared.
                sapErrorData.setSapActualHours(DateTimeUtils.getTimeNum(workHoursImport.getJobStartDatetime(), workHoursImport.getJobEndDatetime()));
                sapErrorData.setRecordId(importRocordId);
                sapErrorDataList.add(sapErrorData);
            }
        });

        // Uses the same condition as the loop above, so exactly the rows added to sapErrorDataList
        // are removed.
        importList.removeIf(workHoursImport ->
                DateTimeUtils.getSecond(workHoursImport.getJobStartDatetime(), workHoursImport.getJobEndDatetime()) + Long.parseLong(errorSeconds) < workHoursImport.getTotalWorkingSecond()
        );

        return sapErrorDataList;
    }

    /**
     * 判断是不是int
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        // Optional sign, then zero or more digits: 1000, -12 and 007 match, 12.5 does not, and the
        // empty string, + and - also match. Length is not limited, so matching values may exceed
        // the int range. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Pages stored rows for one employee with plan dates from the date that
     * DateTimeUtils.getDateByHour derives from date and day with the flag after, up to date; the
     * range keys are put on the WorkHoursImport used as query object.
     */
    @Override
    public List<WorkHoursImport> beforeWorkingHourList(String employeeNumber, Date date, Integer day, Page page) {
        Date dateByHour = DateTimeUtils.getDateByHour(date, day, "after");
        WorkHoursImport workHoursImport = new WorkHoursImport();
        workHoursImport.put("workPlanDatetimeStart", dateByHour);
        workHoursImport.put("workPlanDatetimeEnd", date);
        workHoursImport.setEmployeeNumber(employeeNumber);
        List<WorkHoursImport> pageList = workHoursImportService.listWorkHoursImport(workHoursImport, page);
        return pageList;
    }

    /**
     * Mirror of beforeWorkingHourList: the window starts at date and ends at the date
     * getDateByHour derives with the flag before.
     */
    @Override
    public List<WorkHoursImport> afterWorkingHourList(String employeeNumber, Date date, Integer day, Page page) {
        Date dateByHour = DateTimeUtils.getDateByHour(date, day, "before");
        WorkHoursImport workHoursImport = new WorkHoursImport();
        workHoursImport.put("workPlanDatetimeStart", date);
        workHoursImport.put("workPlanDatetimeEnd", dateByHour);
        workHoursImport.setEmployeeNumber(employeeNumber);
        List<WorkHoursImport> pageList = workHoursImportService.listWorkHoursImport(workHoursImport, page);
        return pageList;
    }

}
