/*
 * Builds monthly working-hour statistics for each organization and reads them back by year.
 * initOrgHourStat takes the organizations listed under a data-dictionary key and collects each
 * one's users, including sub-organizations and, for two organization codes, an extra user group.
 * It loads all of those users' calendar entries in one call, then groups them by organization,
 * year and month, and computes standard, executed and maximum hours for each group. getUserNumber
 * supplies the headcount multiplier and repeats the same membership rules. The results replace the
 * existing s_org_hour_stat rows within one transaction, and listOrgHourStat reads them back
 * filtered by year.
 */
package com.belvefen.starco.module.hourstat.orghourstat.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStat;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStatService;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.utils.ListSplitUtils;
import com.obvira.aerospace.compliance.mmh.caac.impl.StarcoWorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OrgHourStatServiceImpl extends DefaultService implements OrgHourStatService {
    @Autowired
    private DictionaryItemService dictionaryItemService;
    @Autowired
    private OrgUserService orgUserService;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private WorkHoursImportService workHoursImportService;
    @Autowired
    private StarcoWorkerCalendar starcoWorkerCalendar;
    @Autowired
    private UserCalendarService userCalendarService;

    /**
     * Because of the transaction, the delete below and the batched inserts commit or roll back
     * together, so a failure partway through the inserts does not leave the table empty.
     */
    @Override
    @Transactional
    public void initOrgHourStat() {
        // Each dictionary item's code is resolved to an organization, so the set of organizations
        // reported is driven by dictionary data, not by code.
        List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "dataStatOrg", null, null, 1, null);
        List<Organization> orgList = new ArrayList<>();
        itemList.forEach(item -> {
            Organization organization = organizationService.getOrganizationByCode(item.getItemCode());
            orgList.add(organization);
        });
        //组织与用户对应关系
        List<OrgUser> hqNdtUsers = orgUserService.listOrgUser(ParamMap.create("orgCode", "NDT_HQ_WSTS").toMap(), null);
        List<OrgUser> pdNdtUsers = orgUserService.listOrgUser(ParamMap.create("orgCode", "NDT_PD_WSTS").toMap(), null);
        Map<String, List<String>> userIdMaps = new HashMap<>();
        Map<Organization, List<OrgUser>> orgUserMap = new HashMap<>();
        List<String> userCodes = new ArrayList<>();
        // The isDrill parameter asks for users of the organization and of its descendants.
        orgList.forEach(org -> {
            Map<String, Object> paramMap = ParamMap.create("isDrill", "true").set("orgId", org.getOrgId()).toMap();
            List<OrgUser> orgUsers = orgUserService.listOrgUser(paramMap, null);
            if (org.getOrgCode().equals("HQBM_HQ_HQJD")) {
                orgUsers.addAll(hqNdtUsers);
            }
            if (org.getOrgCode().equals("HQBM_PD_PDJD")) {
                orgUsers.addAll(pdNdtUsers);
            }
            userIdMaps.put(org.getOrgId(), orgUsers.stream().map(OrgUser::getUserId).collect(Collectors.toList()));
            // Users without a user code are dropped here because calendar entries are matched by
            // user code; the headcount from getUserNumber still counts them.
            List<OrgUser> userList = orgUsers.stream().filter(item -> StringUtils.isNotEmpty(item.getUserCode())).collect(Collectors.toList());
            orgUserMap.put(org, userList);
            userCodes.addAll(userList.stream().map(OrgUser::getUserCode).collect(Collectors.toList()));
        });
        //获取用户日历信息
        List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(userCodes.toArray(new String[0]), new Date(), 0);
        List<OrgHourStat> addList = new ArrayList<>();
        orgUserMap.forEach((org, userList) -> {
            //查找该组织人数
            Integer count = getUserNumber(org.getOrgCode());
            List<String> userCodeList = userList.stream().map(OrgUser::getUserCode).collect(Collectors.toList());
            List<UserCalendar> orgUserCalendar = userCalendars.stream().filter(item -> userCodeList.contains(item.getUserCode())).collect(Collectors.toList());
            // Grouping by year and then month yields one stat row per organization, year and month
            // that has at least one calendar entry. Months with no entries produce no row.
            Map<Integer, List<UserCalendar>> yearUserCalendarMap = orgUserCalendar.stream().collect(Collectors.groupingBy(UserCalendar::getYear));
            yearUserCalendarMap.forEach((year, yearUserCalendarList) -> {
                Map<Integer, List<UserCalendar>> monthUserCalendarMap = yearUserCalendarList.stream().collect(Collectors.groupingBy(UserCalendar::getMonth));
                monthUserCalendarMap.forEach((month, monthUserCalendarList) -> {
                    OrgHourStat orgHourStat = new OrgHourStat();
                    orgHourStat.setOrgId(org.getOrgId());
                    orgHourStat.setOrgName(org.getOrgName());
                    orgHourStat.setOrgCode(org.getOrgCode());
                    orgHourStat.setYear(year);
                    orgHourStat.setMonth(month);
                    //标准工时
                    Double monthStandardHours = starcoWorkerCalendar.getMonthStandardHours(DateUtils.getMonthMinDate(orgHourStat.getYear(), orgHourStat.getMonth())).doubleValue();
                    //人数*月标准工时
                    orgHourStat.setStandardHours(count * monthStandardHours);

                    //执行总工时
                    Double executeHours = monthUserCalendarList.stream().collect(Collectors.summingDouble(UserCalendar::getActualHours));
                    //如果当前月大于导入月 则不进行数据清洗
                    Integer monthValue = month;
                    // The branch runs only when the group's year and month equal today's;
                    // Calendar.MONTH is zero-based, so in March get returns 2, and 2 + 1 = 3
                    // matches month 3.
                    if (String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).equals(String.valueOf(year)) && String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1).equals(monthValue.toString())) {
                        //获取最大的日志时间 截至时间内工时没有上报，则自动算
                        UserCalendar userCalendar = monthUserCalendarList.stream().max(Comparator.comparing(UserCalendar::getWorkDate)).get();
                        Date workDate = userCalendar.getWorkDate();
                        List<String> currentUserCodes = monthUserCalendarList.stream().map(UserCalendar::getUserCode).distinct().collect(Collectors.toList());
                        // Each distinct user adds their planned hours for the month once, however
                        // many calendar entries they have.
                        for (String userCode : currentUserCodes) {
                            // The code is mapped back to the user id, which is what
                            // getMonthPlanHours takes.
                            OrgUser orgUser = userList.stream().filter(item -> item.getUserCode().equals(userCode)).findFirst().orElse(null);
                            if (orgUser != null) {
                                BigDecimal monthPlanHours = starcoWorkerCalendar.getMonthPlanHours(orgUser.getUserId(), workDate);
                                executeHours = executeHours + monthPlanHours.doubleValue();
                            }
                        }
                    }
                    orgHourStat.setExecuteHours(executeHours);
                    //最大工时
                    orgHourStat.setMaxHours(count * (monthStandardHours + 36));
                    addList.add(orgHourStat);
                });
            });
        });
        // The old rows are deleted only when there is something to insert, so an empty result
        // keeps the previous statistics.
        if (!addList.isEmpty()) {
            // Every row created up to now is deleted, which in effect clears the earlier run
            // before the new rows are added.
            DeleteBuilder builder = new DeleteBuilder(super.getEntityDef("s_org_hour_stat"), ParamMap.create("createTime", new Date()).toMap());
            builder.where("create_time", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "createTime");
            super.executeUpdate(builder.build());
            // Inserts are sent in slices of at most 1000 rows each.
            ListSplitUtils.batchList(addList, 1000, subList -> {
                        super.batchAdd("s_org_hour_stat", subList);
                    }
            );
        }
    }

    @Override
    public List<OrgHourStat> listOrgHourStat(Integer year) {
        // Only rows whose year column equals the argument are returned.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_org_hour_stat"), ParamMap.create("year", year).toMap());
        builder.where("year", ConditionBuilder.ConditionType.EQUALS, "year");
        return super.listForBean(builder.build(), OrgHourStat::new);
    }

    @Override
    public Integer getUserNumber(String orgCode) {
        Organization organization = organizationService.getOrganizationByCode(orgCode);
        Map<String, Object> paramMap = ParamMap.create("isDrill", "true").set("orgId", organization.getOrgId()).toMap();
        List<OrgUser> orgUsers = orgUserService.listOrgUser(paramMap, null);
        if (organization.getOrgCode().equals("HQBM_HQ_HQJD")) {
            List<OrgUser> hqNdtUsers = orgUserService.listOrgUser(ParamMap.create("orgCode", "NDT_HQ_WSTS").toMap(), null);
            orgUsers.addAll(hqNdtUsers);
        }
        if (organization.getOrgCode().equals("HQBM_PD_PDJD")) {
            List<OrgUser> pdNdtUsers = orgUserService.listOrgUser(ParamMap.create("orgCode", "NDT_PD_WSTS").toMap(), null);
            orgUsers.addAll(pdNdtUsers);
        }
        // Counting distinct ids keeps a user who is in both the organization tree and the extra
        // group from being counted twice; for example, 5 tree users plus 2 extra users with one
        // overlap gives 6.
        return orgUsers.stream().map(item -> item.getUserId()).distinct().collect(Collectors.toList()).size();
    }
}
