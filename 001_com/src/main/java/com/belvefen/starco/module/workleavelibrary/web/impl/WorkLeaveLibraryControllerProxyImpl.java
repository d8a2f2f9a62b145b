/*
 * Serves the leave-library web endpoints. It lists leave records for a set of organizations and
 * other filters, exports the same filter as a spreadsheet written into the HTTP response, cancels
 * a leave by id, and lists the organizations the current user may pick. Listing and export build
 * the same WorkLeaveLibrary query. Each first expands the requested org through
 * OrganizationService into an array of org ids, then fills in display names by in-memory lookup
 * against dictionary, organization and project lists that are fetched once per call. No state is
 * kept between calls; every collaborator is an injected service.
 */
package com.belvefen.starco.module.workleavelibrary.web.impl;

import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.position.service.BenchmarkPosition;
import com.belvefen.kduck.module.position.service.BenchmarkPositionService;
import com.belvefen.kduck.module.position.service.Position;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.module.utils.excelutils.ExcelCell;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.module.utils.excelutils.ExcelExportSXSSF;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.bpm.constant.BenchmarkPositionCode;
import com.belvefen.starco.module.bpm.service.PositionExpandService;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;
import com.belvefen.starco.module.workleave.service.WorkLeaveLibrary;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;
import com.belvefen.starco.module.workleavelibrary.web.WorkLeaveLibraryControllerProxy;
import com.belvefen.starco.module.workleavelibrary.web.json.pack1.LeaveLibraryListResponse;
import com.belvefen.starco.module.workleavelibrary.web.json.pack3.CancelLeaveResponse;
import com.belvefen.starco.module.workleavelibrary.web.json.pack4.GetPowerOrgResponse;
import com.belvefen.starco.module.workleavelibrary.web.model.CancelLeaveModel;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring registers this class as a service bean, and each autowired field below is filled in
 * before any endpoint method runs.
 */
@Service
public class WorkLeaveLibraryControllerProxyImpl implements WorkLeaveLibraryControllerProxy {

    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private WorkLeaveService workLeaveService;

    @Autowired
    private UserService userService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private BenchmarkPositionService benchmarkPositionService;

    @Autowired
    private PositionExpandService positionExpandService;

    @Autowired
    private ProjectManagementService projectManagementService;

    @Override
    public List<LeaveLibraryListResponse> leaveLibraryList(String userName, String userCode, Integer state, String leaveType, Date auditPassTimeStart, Date auditPassTimeEnd, String orgId, String projectNumber, Page page) throws JsonException {

        // The drill flag is set on the org query for orgId. The ids of whatever orgs that listing
        // returns become the org filter of the record query.
        OrganizationQuery orgQuery = new OrganizationQuery();
        orgQuery.setIsDrill(true);

        List<Organization> organizationList = organizationService.listOrganization(orgId, orgQuery, null);

        WorkLeaveLibrary query = new WorkLeaveLibrary();
        query.setProjectNumber(projectNumber);
        query.setApplyUserName(userName);
        query.setApplyUserCode(userCode);
        query.setState(state);
        query.setLeaveType(leaveType);
        query.setAuditPassTimeStart(auditPassTimeStart);
        query.setAuditPassTimeEnd(auditPassTimeEnd);
        query.setOrgIds(organizationList.stream().map(item -> item.getOrgId()).toArray(String[]::new));

        // The page object is passed straight to the service here, while export passes null for the
        // page.
        List<WorkLeaveLibrary> workLeaveLibraries = workLeaveService.listWorkLeaveLibrary(query, page);

        // Returning early skips the three lookup queries when no record matched. The returned
        // empty list is immutable, so callers must not add to it.
        if (workLeaveLibraries.isEmpty()) {
            return Collections.emptyList();
        }
        // Org ids are taken from the records themselves, duplicates included, so only orgs that
        // the records reference are fetched for the name lookup.
        List<String> orgIds = workLeaveLibraries.stream().map(item -> item.getApplyOrgId()).collect(Collectors.toList());
        List<Organization> organizations = organizationService.listOrganization(orgIds.toArray(new String[0]));

        // Items of the leaveType dictionary are fetched once and then searched for each record to
        // turn a leave type code into its display name.
        List<DictionaryItem> dictionaryItems = dictionaryItemService.listDictionaryItem(null, "leaveType", null, null, 1, null);

        // Every project is fetched with an empty filter and a null page, then matched per record.
        // Each lookup in the mapping below is a linear scan over one of these lists.
        List<ProjectManagement> projectManagements = projectManagementService.listProjectManagementPage(new ProjectManagement(), null);

        return workLeaveLibraries.stream().map(workLeaveLibrary -> {
            LeaveLibraryListResponse response = new LeaveLibraryListResponse();
            // This copies the properties whose names match. The applicant name and code sit under
            // different property names on the record, so they are set by hand below.
            BeanUtils.copyProperties(workLeaveLibrary, response);

            response.setUserName(workLeaveLibrary.getApplyUserName());
            response.setUserCode(workLeaveLibrary.getApplyUserCode());

            // A record whose org is not in the fetched list keeps a null org name instead of
            // failing; the leave type name below behaves the same way.
            Organization organization = organizations.stream().filter(item -> item.getOrgId().equals(workLeaveLibrary.getApplyOrgId())).findFirst().orElse(null);
            if (organization != null) {
                response.setOrgName(organization.getOrgName());
            }

            DictionaryItem dictionaryItem = dictionaryItems.stream().filter(item -> item.getItemCode().equals(workLeaveLibrary.getLeaveType())).findFirst().orElse(null);
            if (dictionaryItem != null) {
                response.setLeaveTypeName(dictionaryItem.getItemName());
            }

            // The project name is looked up only when the record has a non-empty project number,
            // which is compared with each project's id. A blank number leaves the name unset.
            if (StringUtils.isNotEmpty(workLeaveLibrary.getProjectNumber())) {
                ProjectManagement projectManagement = projectManagements.stream().filter(item -> item.getProjectId().equals(workLeaveLibrary.getProjectNumber())).findFirst().orElse(null);
                if (projectManagement != null) {
                    response.setProjectName(projectManagement.getProjectName());

                }
            }


            return response;
        }).collect(Collectors.toList());


    }

    @Override
    public void export(String queryUserName, String queryUserCode, Integer state, String leaveType, Date auditPassTimeStart, Date auditPassTimeEnd, String orgId, String projectNumber, HttpServletRequest request, HttpServletResponse response) throws JsonException {

        // Maps the record's numeric state, 1 to 4, to the label written in the last column. Any
        // other state, or a null one, makes get return null for that cell.
        Map<Integer,String> stateMap= new HashMap<>();

        stateMap.put(1,"生效");
        stateMap.put(2,"取消");
        stateMap.put(3,"已销假");
        stateMap.put(4,"销假审批中");



        List<DictionaryItem> dictionaryItems = dictionaryItemService.listDictionaryItem(null, "leaveType", null, null, 1, null);
        // Both formatters are created once per call and reused for every row. Each start or end
        // time is split into a day.month.year column and a separate hour:minute column.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        OrganizationQuery orgQuery = new OrganizationQuery();
        orgQuery.setIsDrill(true);

        List<Organization> organizationList = organizationService.listOrganization(orgId, orgQuery, null);

        WorkLeaveLibrary query = new WorkLeaveLibrary();
        query.setApplyUserName(queryUserName);
        query.setApplyUserCode(queryUserCode);
        query.setState(state);
        query.setLeaveType(leaveType);
        query.setAuditPassTimeStart(auditPassTimeStart);
        query.setAuditPassTimeEnd(auditPassTimeEnd);
        query.setOrgIds(organizationList.stream().map(item -> item.getOrgId()).toArray(String[]::new));
        query.setProjectNumber(projectNumber);

        // Unlike the listing method, this passes null for the page, so the export is not limited
        // by a caller-supplied page.
        List<WorkLeaveLibrary> workLeaveLibraries = workLeaveService.listWorkLeaveLibrary(query, null);

        try{
            final String SHEET_NAME = "请假导出";
            // Each call to createRow returns the list that holds that row's cells, and cells are
            // added in column order.
            ExcelExportSXSSF excelExportSXSSF = new ExcelExportSXSSF();
            ExcelExportSXSSF.ExcelSheet sheet = excelExportSXSSF.creatSheet(SHEET_NAME);

            // 标题行
            Consumer<CellStyle> indexStyleFunction = cellStyle -> {
                // Each style callback creates a new font every time it is applied to a cell style.
                // Header cells get bold 12-point text and data cells get 10-point Arial, and both
                // wrap text.
                Font font = excelExportSXSSF.createFont();
                font.setBold(true);
                font.setFontName("黑体");
                font.setFontHeightInPoints((short) 12);
                cellStyle.setWrapText(true);
                //水平对齐
                cellStyle.setAlignment(HorizontalAlignment.CENTER);
                //给样式设置字体
                cellStyle.setFont(font);
            };
            // 其他行
            Consumer<CellStyle> styleFunction = cellStyle -> {
                cellStyle.setWrapText(true);
                //水平居中
                cellStyle.setAlignment(HorizontalAlignment.CENTER);
                Font font = excelExportSXSSF.createFont();
                font.setFontName("Arial");
                font.setFontHeightInPoints((short) 10);
                cellStyle.setFont(font);
            };

            // The header order must stay in step with the ten data cells added for each record
            // below. Adding or moving a column means changing both lists.
            List<ExcelCell> firstrow = sheet.createRow();
            firstrow.add(new ExcelCell("Emp No.",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("Name",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,30,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("Leave Type",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,30,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("Start Date",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("End Date",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("bs. Day",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("From",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("To",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("审批通过时间",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));
            firstrow.add(new ExcelCell("状态",null,null, BorderStyle.NONE,HorizontalAlignment.LEFT,
                    VerticalAlignment.CENTER,null,false,18,(short)28,indexStyleFunction));

            // One sheet row is written per record, in the order the service returned the records.
            for (int i = 0; i < workLeaveLibraries.size(); i++) {
                WorkLeaveLibrary workLeave =workLeaveLibraries.get(i);
                String userCode =  workLeave.getApplyUserCode();
                String userName = workLeave.getApplyUserName();



                String leaveTypeValue = "";

                // The leave type code is turned into its display name using the dictionary items
                // fetched at the top. An unknown code leaves the cell as an empty string.
                DictionaryItem dictionaryItem1 = dictionaryItems.stream().filter(dictionaryItem -> dictionaryItem.getItemCode().equals(workLeave.getLeaveType())).findFirst().orElse(null);

                if(dictionaryItem1!=null){
                    leaveTypeValue = dictionaryItem1.getItemName();
                }



                String startDate = "";
                String startTime = "";

                String endDate = "";
                String endTime = "";

                Date leaveStartTime = workLeave.getLeaveStartTime();

                // A missing start or end time leaves both its date cell and its time cell as empty
                // strings.
                if(leaveStartTime != null){
                    startDate = dateFormat.format(leaveStartTime);
                    startTime = timeFormat.format(leaveStartTime);
                }
                Date leaveEndTime = workLeave.getLeaveEndTime();

                if(leaveEndTime!=null){
                    endDate = dateFormat.format(leaveEndTime);
                    endTime = timeFormat.format(leaveEndTime);
                }

                //计算 bs.Day

                Double leaveHours = workLeave.getLeaveHours();
                // bs. Day is leave hours divided by 8. For example, 12 hours gives 1.5 and 4 hours
                // gives 0.5, while null hours give 0. The value goes into the cell as a Double,
                // not as a formatted string.
                Double leaveHoursValue = 0D;
                if(leaveHours!=null){
                    leaveHoursValue = leaveHours/8;
                }

                List<ExcelCell> rows = sheet.createRow();

                rows.add(new ExcelCell(userCode,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,null,styleFunction));
                rows.add(new ExcelCell(userName,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(leaveTypeValue,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(startDate,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(endDate,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(leaveHoursValue,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(startTime,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                       VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(endTime,null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                // The audit pass time is formatted by DateUtils as year.month.day hour:minute,
                // which differs from the day.month.year form of the start and end columns.
                rows.add(new ExcelCell(DateUtils.formatDate(workLeave.getAuditPassTime(), "yyyy.MM.dd HH:mm"),null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
                rows.add(new ExcelCell(stateMap.get(workLeave.getState()),null,null,BorderStyle.NONE, HorizontalAlignment.LEFT,
                        VerticalAlignment.CENTER,null,false,null,(short)28,styleFunction));
            }
            // A download failure is printed and rethrown, and the outer catch then prints it again
            // and wraps it. As a result, any exception raised while building or sending the sheet
            // leaves this method as a RuntimeException.
            try {
                ExcelDownload.download(excelExportSXSSF, "请假导出", response, request);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }

        } catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * 后台销假
     */
    @Override
    public CancelLeaveResponse cancelLeave(CancelLeaveModel cancelLeaveModel) throws JsonException {


        // Cancelling is handed entirely to the service using the model's leave id. The method then
        // returns null, so callers receive no response object.
        workLeaveService.cancelLeave(cancelLeaveModel.getWorkLeaveId());


        return null;
    }

    /**
     * 获取当前登陆用户有权限的组织
     */
    @Override
    public List<GetPowerOrgResponse> getPowerOrg(String orgId) throws JsonException {
        // The requested org is added first, before any early return. Even a user with no position
        // there therefore gets a one-element list.
        Organization organization = organizationService.getOrganization(orgId);
        List<GetPowerOrgResponse> result = new ArrayList<>();
        result.add(new GetPowerOrgResponse(organization.getOrgId(), organization.getOrgName(), organization.getShortName()));

        // The logged-in user's position within orgId decides the scope. If there is no position,
        // or its benchmark position is not found, only that first entry is returned.
        Position position = positionExpandService.getPositionByUserId(UserHolder.getUserId(), orgId);
        if (position == null) {
            return result;
        }

        BenchmarkPosition benchmarkPosition = benchmarkPositionService.getBenchmarkPosition(position.getBenchmarkId());
        if (benchmarkPosition == null) {
            return result;
        }

        String benchmarkPositionType = benchmarkPosition.getBenchmarkPositionType();
        List<String> parentIds = new ArrayList<>();
        List<Organization> organizations = new ArrayList<>();
        // The director-assistant and human-resources benchmark types widen the scope. The org with
        // id -1 is added second, and each code in the activeFirstOrg dictionary is resolved to an
        // org whose id becomes a parent to search under. Any other type searches under orgId only.
        if (BenchmarkPositionCode.directorAssistant.name().equals(benchmarkPositionType) || BenchmarkPositionCode.humanResources.name().equals(benchmarkPositionType)) {
            //根据 activeFirstOrg 查询
            Organization rootOrg = organizationService.getOrganization("-1");
            result.add(new GetPowerOrgResponse(rootOrg.getOrgId(), rootOrg.getOrgName(), rootOrg.getShortName()));
            List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "activeFirstOrg", null, null, 1, null);
            itemList.forEach(item -> {
                Organization organizationByCode = organizationService.getOrganizationByCode(item.getItemCode());
                parentIds.add(organizationByCode.getOrgId());
            });
        } else {
            //默认是岗位权限所在的组织
            parentIds.add(orgId);
        }

        // Under each parent, orgs are listed with the drill flag set and an orgTypes filter of
        // station and workshop. The results from all parents are gathered in parent order.
        for (String parentId : parentIds) {
            OrganizationQuery query = new OrganizationQuery();
            query.setIsDrill(true);
            query.setValue("orgTypes", new String[]{"station", "workshop"});
            List<Organization> organizationList = organizationService.listOrganization(parentId, query, null);
            organizations.addAll(organizationList);
        }
        // Only orgId itself is skipped here, since it is already first in the result, and no other
        // de-duplication happens. For example, a human-resources user in org A with activeFirstOrg
        // codes for B and C gets A, then the -1 org, then B's stations and workshops, then C's.
        organizations.stream().forEach(org -> {
            if (!org.getOrgId().equals(orgId)) {
                result.add(new GetPowerOrgResponse(org.getOrgId(), org.getOrgName(), org.getShortName()));
            }
        });

        return result;
    }


}
