/*
 * Turns request filters into an overtime query and uses it two ways: a paged list, and a
 * spreadsheet export written straight to the HTTP response. Both pick organizations the same way.
 * A non-empty orgId is used alone; otherwise listDown collects every station and workshop
 * organization under the current org. The list keeps the caller's audit state, excludes state 0,
 * and adds a system name to each row from the user calendars loaded for that page. The export
 * ignores the audit state argument and always filters on state 2.
 */
package com.belvefen.starco.module.workovertime.exprot.web.impl;

import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.module.utils.excelutils.ExcelDownload;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workovertime.exprot.bean.OvertimeExportQuery;
import com.belvefen.starco.module.workovertime.exprot.entity.OvertimeExportEntity;
import com.belvefen.starco.module.workovertime.exprot.service.OvertimeExportService;
import com.belvefen.starco.module.workovertime.exprot.web.WorkOvertimeStatControllerProxy;
import com.belvefen.starco.module.workovertime.exprot.web.json.pack1.ListResponse;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import liquibase.util.StringUtils;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; the four collaborators below are injected by field, so the class expects a
 * Spring context.
 */
@Service
public class WorkOvertimeStatControllerProxyImpl implements WorkOvertimeStatControllerProxy {

    @Autowired
    private OvertimeExportService exportService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private UserCalendarService userCalendarService;

    /**
     * 加班统计：分页列表查询
     */
    @Override
    public List<ListResponse> list(String projectId
            , String currentOrgId
            , String orgId
            , Date overtimeStartDate
            , Date overtimeEndDate
            , String costCenter
            , Integer auditState
            , Date startAuditPassTime
            , Date endAuditPassTime
            , Integer businessType
            , String cancelOvertimeNumber
            , Page page) throws JsonException {

        // One query object carries every filter to the export service.
        OvertimeExportQuery query = new OvertimeExportQuery();

        //项目
        query.setProjectId(projectId);
        //团队
        if(StringUtils.isNotEmpty(orgId)){
            // When orgId is given, only that organization is searched and currentOrgId is not
            // consulted at all.
            query.setOrgIds(new String[]{orgId});
        }else{
            // With no orgId, the filter becomes the ids that listDown finds; if it finds none, the
            // array is empty rather than null.
            query.setOrgIds(this.listDown(currentOrgId)
                    .stream().map(item -> item.getOrgId()).toArray(value -> new String[value]));
        }
        //加班开始日期
        query.setOvertimeStartDate(overtimeStartDate);
        query.setOvertimeEndDate(overtimeEndDate);
        //costCenter
        query.setCostCenter(costCenter);
        //状态
        query.setAuditState(auditState);
        // 加班审批通过时间（开始日期）
        query.setStartAuditPassTime(startAuditPassTime);
        // 加班审批通过时间（结束日期）
        query.setEndAuditPassTime(endAuditPassTime);
        //销单单号
        query.setCancelOvertimeNumber(cancelOvertimeNumber);
        // 业务类型
        query.setBusinessType(businessType);
        // Records in audit state 0 are excluded on top of any auditState filter the caller
        // supplied.
        query.setNoEqAuditStates(new Integer[]{0});

        // Only the rows of the requested page are loaded, so the calendar lookups below are
        // bounded by the page size.
        List<OvertimeExportEntity> overtimeExportEntities = this.exportService.listOvertime(query, page);
        // An empty page returns at once and skips the calendar service entirely.
        if(!overtimeExportEntities.isEmpty()){
            // Each calendar id comes from the user code plus the overtime date in epoch
            // milliseconds, written as a decimal string, so all calendars for the page are fetched
            // in one batch call.
            List<String> userCalendarIds = overtimeExportEntities
                    .stream()
                    .map(item -> this.userCalendarService.getUserCalendarId(item.getUserCode(),item.getOvertimeTime().getTime()+"")
                    ).collect(Collectors.toList());
            List<UserCalendar> userCalendars = this.userCalendarService.listUserCalendar(userCalendarIds);
            return overtimeExportEntities.stream().map(item -> {
                ListResponse response = new ListResponse();
                // Copies properties with matching names and assignable types from the entity into
                // the response.
                BeanUtils.copyProperties(item,response);
                response.setOvertimeId(item.getOvertimeId());
                // Hours are set explicitly from the entity value's doubleValue(), so the response
                // always holds a Double whatever numeric type the entity uses.
                response.setOvertimeHours(item.getOvertimeHours().doubleValue());
                // Rebuilds the same calendar id for this record and takes the first loaded
                // calendar with that id. This is a linear scan per row, so cost grows with page
                // size squared.
                UserCalendar userCalendar1 = userCalendars.stream()
                        .filter(userCalendar -> this.userCalendarService.getUserCalendarId(item.getUserCode(),item.getOvertimeTime().getTime()+"")
                                .equals(userCalendar.getUserCalendarId()))
                        .findFirst()
                        .orElse(null);

                // When no calendar matches, systemName keeps whatever the property copy left.
                if(userCalendar1 != null){
                    response.setSystemName(userCalendar1.getSystemName());
                }
                return response;
            }).collect(Collectors.toList());
        }else{
            return Collections.emptyList();
        }
    }

    /**
     * Collects root org ids, then gathers each root's station and workshop organizations into one
     * list. Results from different roots are concatenated without removing duplicates.
     */
    private List<Organization> listDown(String currentOrgId){
        List<String> parentIds = new ArrayList<>();
        // The literal "-1" selects every organization listed under the activeFirstOrg dictionary
        // as roots instead of one given org.
        if("-1".equals(currentOrgId)){
            List<DictionaryItem> itemList = this.dictionaryItemService.listDictionaryItem(null, "activeFirstOrg", null, null, 1, null);
            itemList.forEach(item->{
                Organization organizationByCode = this.organizationService.getOrganizationByCode(item.getItemCode());
                // Each dictionary item code is resolved to an organization, and its id becomes a
                // root.
                parentIds.add(organizationByCode.getOrgId());
            });
        }else{
            parentIds.add(currentOrgId);
        }
        List<Organization> organizations = new ArrayList<>();
        for (String parentId : parentIds) {
            //组织
            OrganizationQuery query = new OrganizationQuery();
            // Drill mode is on and org types are limited to station and workshop for every root.
            query.setIsDrill(true);
            query.setValue("orgTypes",new String[]{"station","workshop"});
            List<Organization> organizationList = this.organizationService.listOrganization(parentId, query, null);
            organizations.addAll(organizationList);
        }
        return organizations;
    }

    /**
     * Streams an export of the matching overtime records as an .xls download to the response.
     */
    @Override
    public void export(String projectId
            , String currentOrgId
            , String orgId
            , Date overtimeStartDate
            , Date overtimeEndDate
            , String costCenter
            , Integer auditState
            , Date startAuditPassTime
            , Date endAuditPassTime
            , Integer businessType
            , String cancelOvertimeNumber
            , HttpServletRequest request
            , HttpServletResponse response
    ) throws JsonException {

        OvertimeExportQuery query = new OvertimeExportQuery();

        //项目
        query.setProjectId(projectId);
        //团队
        if(StringUtils.isNotEmpty(orgId)){
            query.setOrgIds(new String[]{orgId});
        }else{
            query.setOrgIds(this.listDown(currentOrgId)
                    .stream().map(item -> item.getOrgId()).toArray(value -> new String[value]));
        }

        //加班开始日期
        query.setOvertimeStartDate(overtimeStartDate);
        query.setOvertimeEndDate(overtimeEndDate);
        //costCenter
        query.setCostCenter(costCenter);
        //状态
        query.setAuditState(2);
        // 加班审批通过时间（开始日期）
        query.setStartAuditPassTime(startAuditPassTime);
        // 加班审批通过时间（结束日期）
        query.setEndAuditPassTime(endAuditPassTime);
        //销单单号
        query.setCancelOvertimeNumber(cancelOvertimeNumber);
        // 业务类型
        query.setBusinessType(businessType);

        try {
            // The name embeds today's date as yyyyMMdd, giving overtimeExport_ followed by eight
            // digits and .xls.
            String fileName = String.format("overtimeExport_%s.xls", DateUtils.formatDate(new Date(),"yyyyMMdd"));
            // Headers are set before the output stream is fetched and written, since they must
            // precede the body.
            ExcelDownload.setHeader(fileName, response, request);
            this.exportService.export(query, response.getOutputStream());
        } catch (Exception e) {
            // Any failure, including I/O on the response stream, surfaces as a JsonException
            // carrying only the original message.
            throw new JsonException(e.getMessage());
        }
    }
}
