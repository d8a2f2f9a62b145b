/*
 * Implements the calendar endpoints on top of the calendar, work group and work system services.
 * update expands each request row into one calendar record per date and group code, then saves
 * them in a single batch. list regroups the stored records into a year, month, day and group tree
 * sorted by date. For export, encapsulationExport builds one row per stored record, resolving
 * group names and system names through batched service queries, and the rows are then streamed as
 * a spreadsheet to the response. Apart from the injected services, no state is kept between calls.
 */
package com.belvefen.starco.module.workcalendar.web.impl;

import com.belvefen.kduck.module.utils.excelutils.ExcelCell;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workcalendar.service.ExportTempEntity;
import com.belvefen.starco.module.workcalendar.service.SWorkCalendarService;
import com.belvefen.starco.module.workcalendar.service.WorkCalendar;
import com.belvefen.starco.module.workcalendar.web.WorkCalendarControllerProxy;
import com.belvefen.starco.module.workcalendar.web.json.pack1.UpdateResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack2.GroupsData;
import com.belvefen.starco.module.workcalendar.web.json.pack2.ListResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack2.RestDayData;
import com.belvefen.starco.module.workcalendar.web.json.pack3.GetCurrentTimeResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack5.AgainComputeResponse;
import com.belvefen.starco.module.workcalendar.web.model.UpdateModel;
import com.belvefen.starco.module.workcalendar.web.model.WorkCalendarListData;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class WorkCalendarControllerProxyImpl implements WorkCalendarControllerProxy{

    /**
     * Supplies the stored records for list and export, and receives the batch saves and
     * recomputes.
     */
    @Autowired
    private SWorkCalendarService workCalendarService;

    /**
     * Used only by encapsulationExport, to turn group codes into group names and system ids.
     */
    @Autowired
    private WorkGroupService workGroupService;

    /**
     * Used only by encapsulationExport, to turn system ids into system names.
     */
    @Autowired
    private WorkSystemService workSystemService;


    @Override
    public UpdateResponse update(UpdateModel updateModel)
            throws JsonException {
        List<WorkCalendar> workCalendarList = new ArrayList<>();
        List<WorkCalendarListData> requestWorkCalendarList = updateModel.getWorkCalendarList();
        // Each request row holds one rest date and several group codes, and each pair becomes its
        // own record; a row with groups A and B yields two WorkCalendar entries with the same
        // date.
        requestWorkCalendarList.forEach(workCalendarListData -> workCalendarListData.getGroupCodes().forEach(groupCode ->{
            WorkCalendar workCalendar = new WorkCalendar();
            workCalendar.setRestDate(workCalendarListData.getRestDate());
            workCalendar.setGroupCode(groupCode);
            workCalendarList.add(workCalendar);
        }));
        // The whole batch is saved in one call together with startDate and orgId; an empty request
        // list still reaches the service, as an empty list.
        workCalendarService.batchAddWorkCalender(workCalendarList, updateModel.getStartDate(), updateModel.getOrgId());
        // Nothing is returned to the client after saving.
        return null;
    }

    @Override
    public GetCurrentTimeResponse getCurrentTime() throws JsonException{
        return new GetCurrentTimeResponse(new Date());
    }

    @Override
    public List<ListResponse> list(String startDate, String orgId) throws JsonException {
        List<WorkCalendar> workCalendars = workCalendarService.listWorkCalender(startDate, orgId);
        // With no records, the grouping below is skipped and an empty list is returned.
        if (workCalendars.isEmpty()){
            return Collections.emptyList();
        }
        List<ListResponse> responseList = new ArrayList<>();
        // 按照年分组
        Map<Integer, List<WorkCalendar>> yearMap = workCalendars.stream().collect(Collectors.groupingBy(WorkCalendar::getRestYear));
        // groupingBy builds hash maps, so years, months and days are visited here in no date
        // order; the explicit sorts further down put the result in date order.
        yearMap.forEach((year, yearWorkCalendars) ->{
            // 按照月分组
            Map<Integer, List<WorkCalendar>> monthMap = yearWorkCalendars.stream().collect(Collectors.groupingBy(WorkCalendar::getRestMonth));
            monthMap.forEach((month, monthWorkCalendars) ->{

                ListResponse response = new ListResponse();
                response.setRestYear(year);
                String monthString = "" + month;
                // Single-digit months get a leading zero: month 3 gives "3", which is shorter than
                // two characters, so 0 + "3" concatenates to "03"; month 11 stays "11".
                if (monthString.length() < 2){
                    monthString = 0 + monthString;
                }
                response.setRestMonth(monthString);
                List<RestDayData> restDay = new ArrayList<>();
                // 按照天分组
                Map<Integer, List<WorkCalendar>> dayMap = monthWorkCalendars.stream().collect(Collectors.groupingBy(WorkCalendar::getRestDay));
                dayMap.forEach((day, dayWorkCalendars) ->{
                    RestDayData restDayData = new RestDayData();
                    String dayString = "" + day;
                    // Days are padded the same way, so 7 becomes "07".
                    if (dayString.length() < 2){
                        dayString = 0 + dayString;
                    }
                    restDayData.setDay(dayString);
                    List<GroupsData> groups = new ArrayList<>();
                    // Groups keep the order in which the service returned them, because
                    // groupingBy's lists preserve encounter order.
                    dayWorkCalendars.forEach(workCalendar ->{
                        groups.add(new GroupsData(workCalendar.getGroupCode()));
                    });
                    restDayData.setGroups(groups);
                    restDay.add(restDayData);
                });
                // Sorting parses the padded string back to an int, so day "09" comes before "10"
                // by number.
                List<RestDayData> finalRestDay = restDay
                        .stream()
                        .sorted(Comparator.comparingInt(item -> Integer.parseInt(item.getDay())))
                        .collect(Collectors.toList());
                response.setRestDay(finalRestDay);
                responseList.add(response);
            });
        });
        // The month entries from all years are ordered by year and then by parsed month, so month
        // "12" of one year precedes month "01" of the next.
        List<ListResponse> finalResponseList = responseList
                .stream()
                .sorted(Comparator.comparingInt(ListResponse::getRestYear)
                        .thenComparingInt(item -> Integer.parseInt(item.getRestMonth())))
                .collect(Collectors.toList());
        return finalResponseList;
    }

    /**
     * 导出排版日历
     *
     * @param startDate
     * @param orgId
     * @param request
     * @param response
     * @throws JsonException
     */
    @Override
    public void export(String startDate, String orgId, HttpServletRequest request, HttpServletResponse response) throws JsonException {
        // 第一步 封装数据
        List<ExportTempEntity> exportTempEntities = encapsulationExport(startDate, orgId);
        // encapsulationExport returns null when there are no records; substituting an empty list
        // lets the sheet still be written with only its header row.
        if (exportTempEntities == null) {
            exportTempEntities = Collections.emptyList();
        }
        try {
            // 第一张表
            /**
             * 工作表名称
             */
            final String SHEET_NAME = "排版日历";
            ExcelExportSXSSF excelExportSXSSF = new ExcelExportSXSSF();
            ExcelExportSXSSF.ExcelSheet e200_sheet =  excelExportSXSSF.creatSheet(SHEET_NAME);
            // Header style: bold 12-point font, wrapped and centred text; each time it is applied
            // it creates a new Font from the workbook.
            Consumer<CellStyle> indexStyleFunction = (cellStyle) ->{
                Font font = excelExportSXSSF.createFont();
                font.setBold(true);
                font.setFontName("黑体");
                font.setFontHeightInPoints((short) 12);
                cellStyle.setWrapText(true);
                cellStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);
                cellStyle.setFont(font);
            };
            // Body style: 10-point Arial, wrapped and centred text.
            Consumer<CellStyle> styleFunction = (cellStyle) ->{
                cellStyle.setWrapText(true);
                cellStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.CENTER);
                Font font = excelExportSXSSF.createFont();
                font.setFontName("Arial");
                font.setFontHeightInPoints((short) 10);
                cellStyle.setFont(font);
            };
            /**
             * 表头行
             */
            List<ExcelCell> firstrow = e200_sheet.createRow();
            // These six header cells match, in order, the six cells added for each record below; a
            // column change has to be made in both places.
            firstrow.add(new ExcelCell("序号",null,
                    null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                    false,6,(short)28, indexStyleFunction));
            firstrow.add(new ExcelCell("班组名称",null,
                    null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                    false,30,(short)28, indexStyleFunction));
            firstrow.add(new ExcelCell("班组代码",null,
                    null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                    false,30,(short)28, indexStyleFunction));
            firstrow.add(new ExcelCell("绑定班制",null,
                    null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                    false,18,(short)28, indexStyleFunction));
            firstrow.add(new ExcelCell("排班人",null,
                    null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                    false,18,(short)28, indexStyleFunction));
            firstrow.add(new ExcelCell("创建时间",null,
                    null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                    false,18,(short)28, indexStyleFunction));
            // 组装主表数据
            for(int i = 0; i < exportTempEntities.size(); i++){
                // One sheet row per record, in the order encapsulationExport produced them.
                ExportTempEntity exportTempEntity = exportTempEntities.get(i);
                List<ExcelCell> rows = e200_sheet.createRow();
                // The serial number is the 1-based position assigned in encapsulationExport.
                rows.add(new ExcelCell(exportTempEntity.getSerialNumber(),null,
                        null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                        false,null,null, styleFunction));
                rows.add(new ExcelCell(exportTempEntity.getGroupName(),null,
                        null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                        false,null,(short)28, styleFunction));
                rows.add(new ExcelCell(exportTempEntity.getGroupCode(),null,
                        null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                        false,null,(short)28, styleFunction));
                rows.add(new ExcelCell(exportTempEntity.getSystemName(),null,
                        null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                        false,null,(short)28, styleFunction));
                rows.add(new ExcelCell(exportTempEntity.getCreateUserName(),null,
                        null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                        false,null,(short)28, styleFunction));
                rows.add(new ExcelCell(exportTempEntity.getCreateDate(),null,
                        null, BorderStyle.NONE, HorizontalAlignment.LEFT, VerticalAlignment.CENTER,null,
                        false,null,(short)28, styleFunction));
            }
            // 导出
            try {
                // Failures while building or downloading the sheet are rethrown, so the caller
                // receives an error reply.
                ExcelDownload.download(excelExportSXSSF, "排版日历导出", response,request);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } catch (RuntimeException e) {
            // Runtime exceptions, including the IllegalStateException from the download step, pass
            // through unchanged, so they are not wrapped a second time; any checked exception is
            // wrapped once here.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public AgainComputeResponse againCompute(String orgId) throws JsonException{
        // Recomputation for orgId is left entirely to the service, and nothing is returned.
        workCalendarService.againCompute(orgId);
        return null;
    }

    /**
     * Builds one ExportTempEntity per stored record for the given start date and org, in the
     * service's order, or returns null when there are none. Group and system names are resolved
     * through batched lookups instead of a query per record.
     */
    public List<ExportTempEntity> encapsulationExport(String startDate, String orgId) {
        // 获取排版日历列表
        List<WorkCalendar> workCalendars = workCalendarService.listWorkCalender(startDate, orgId);
        // 判断是否为空
        if (CollectionUtils.isEmpty(workCalendars)){
            // Returns null here, not an empty list; export replaces it with an empty list.
            return null;
        }
        // 获取班组代码列表集合
        List<String> distinctGroupCodes = workCalendars.stream().map(WorkCalendar::getGroupCode).distinct().collect(Collectors.toList());
        List<WorkGroup> workGroups = new ArrayList<>(16);
        // Above 100 distinct codes, the lookup is split into queries of 99 codes each: 250 codes
        // give chunks of 99, 99 and 52, so three calls. Exactly 100 codes still go in a single
        // query.
        if(distinctGroupCodes.size() > 100){
            List<List<String>> partition = Lists.partition(distinctGroupCodes, 99);
            for (List<String> groupCodes :
                    partition) {
                WorkGroupCondition workGroupCondition = new WorkGroupCondition();
                workGroupCondition.setGroupCodes(groupCodes.toArray(new String[0]));
                // Every query is restricted to orgId as well as to the group codes.
                workGroupCondition.setOrgIds(new String[]{orgId});
                workGroups.addAll(workGroupService.listWorkGroup(workGroupCondition, null));
            }
        }else{
            WorkGroupCondition workGroupCondition = new WorkGroupCondition();
            workGroupCondition.setGroupCodes(distinctGroupCodes.toArray(new String[0]));
            workGroupCondition.setOrgIds(new String[]{orgId});
            workGroups.addAll(workGroupService.listWorkGroup(workGroupCondition, null));
        }
        List<WorkSystem> workSystemList = new ArrayList<>();
        // If no groups are found, the system lookup is skipped and every row gets empty group and
        // system names.
        if(!CollectionUtils.isEmpty(workGroups)){
            // System ids are deduplicated and fetched in one query, without chunking.
            List<String> systemIds = workGroups.stream().map(WorkGroup::getSystemId).distinct().collect(Collectors.toList());
            WorkSystemCondition condition = new WorkSystemCondition();
            condition.setSystemIds(systemIds.toArray(new String[0]));
            workSystemList.addAll(workSystemService.listWorkSystem(condition,null));
        }
        // A new formatter on each call keeps the non-thread-safe SimpleDateFormat out of this
        // shared singleton service.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<ExportTempEntity> exportTempEntities = new ArrayList<>(workCalendars.size());
        for(int i = 0; i < workCalendars.size(); i++){
            WorkCalendar workCalendar = workCalendars.get(i);
            // Empty strings are the fallback when the group or its system cannot be found.
            String groupName = "";
            String systemName = "";
            String createTime = "";
            // For each record, all fetched groups are scanned, and the first group whose code
            // matches is used.
            List<WorkGroup> workGroupList = workGroups.stream().filter(workGroup1 -> workGroup1.getGroupCode().equals(workCalendar.getGroupCode())).collect(Collectors.toList());
            // 判断是否为空
            if(!CollectionUtils.isEmpty(workGroupList)){
                WorkGroup workGroup = workGroupList.get(0);
                // 判断是否为空
                if (workGroup != null){
                    // 获取班组名称
                    groupName = workGroup.getGroupName();
                    // 判断是否为空
                    if(!CollectionUtils.isEmpty(workSystemList)){
                        // The first system whose id equals the group's system id supplies the
                        // name.
                        List<WorkSystem> workSystems = workSystemList.stream().filter(workSystem1 -> workSystem1.getSystemId().equals(workGroup.getSystemId())).collect(Collectors.toList());
                        // 判断是否为空
                        if(!CollectionUtils.isEmpty(workSystems)){
                            WorkSystem workSystem = workSystems.get(0);
                            // 班制名称
                            systemName = workSystem.getSystemName();
                        }
                    }
                }
            }
            // 创建时间
            createTime = format.format(workCalendar.getLastModifyTime());
            // The creation-time column is filled from lastModifyTime, formatted as yyyy-MM-dd, and
            // the scheduler column from the last-modifying user's name.
            exportTempEntities.add(new ExportTempEntity(i + 1,// 序号
                    groupName, // 班组名称
                    workCalendar.getGroupCode(), // 班组代码
                    systemName, // 绑定班制
                    workCalendar.getLastModifyUserName(), // 排班人
                    createTime)); // 创建时间
        }
        return exportTempEntities;
    }
}
