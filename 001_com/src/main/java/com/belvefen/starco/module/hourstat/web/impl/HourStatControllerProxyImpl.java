/*
 * Builds the read-only hour-statistics views behind the controller: overtime risk bands per area
 * and per workshop, monthly hour totals per area for a year, each user's remaining overtime,
 * merged warning details, the station/workshop tree below an organisation, and a last-update time.
 * Each public method pulls its own data from the injected services, reads dictionary lists
 * ("dataStatOrg", "processExtent", "activeFirstOrg") to choose organisations and bands, and maps
 * the results into response objects. Calls share no state beyond the injected services and
 * constants, so they can run in any order. Users are tied to a workshop by listing drill-down org
 * users and matching their user ids against hour-stat rows.
 */
package com.belvefen.starco.module.hourstat.web.impl;

import com.alibaba.fastjson.JSON;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.file.service.FileEntity;
import com.belvefen.kduck.module.file.service.FileService;
import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.organization.service.OrganizationQuery;
import com.belvefen.kduck.module.organization.service.OrganizationService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStat;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStat;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStatService;
import com.belvefen.starco.module.hourstat.warningdetails.service.ShowInfoEntity;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetails;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.hourstat.web.HourStatControllerProxy;
import com.belvefen.starco.module.hourstat.web.json.pack1.HourWarningProgressResponse;
import com.belvefen.starco.module.hourstat.web.json.pack1.StatListData;
import com.belvefen.starco.module.hourstat.web.json.pack1.WorkshopListData;
import com.belvefen.starco.module.hourstat.web.json.pack2.MonthListData;
import com.belvefen.starco.module.hourstat.web.json.pack2.OrgYearUseStatResponse;
import com.belvefen.starco.module.hourstat.web.json.pack3.UserHourStatResponse;
import com.belvefen.starco.module.hourstat.web.json.pack4.WarningDetailsListResponse;
import com.belvefen.starco.module.hourstat.web.json.pack5.GetAllDownOrgResponse;
import com.belvefen.starco.module.hourstat.web.json.pack6.WorkshopHourWarningProgressResponse;
import com.belvefen.starco.module.hourstat.web.json.pack7.GetNewStatUpdateTimeResponse;
import com.obvira.aerospace.compliance.mmh.caac.impl.StarcoWorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.properties.LimitRuleProperties;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desc : 小时统计模块
 */
@Service
public class HourStatControllerProxyImpl implements HourStatControllerProxy {

    @Autowired
    private HourStatService hourStatService;

    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private OrgHourStatService orgHourStatService;

    @Autowired
    private OrgUserService orgUserService;

    @Autowired
    private WarningDetailsService warningDetailsService;

    @Autowired
    private LimitRuleProperties limitRuleProperties;

    @Autowired
    private FileService fileService;

    /**
     * Calendar that gives each month's standard working hours. orgYearUseStat uses it as the base
     * for the standard and max totals.
     */
    @Autowired
    private StarcoWorkerCalendar starcoWorkerCalendar;

    /**
     * 组织类型型号--车间/机务站
     */
    public static final String ORG_TYPE_STATION = "station";

    /**
     * Org type value passed to OrganizationQuery to select workshop-level organisations.
     * userHourStat and getAllDownOrg query it together with ORG_TYPE_STATION.
     */
    public static final String ORG_TYPE_WORKSHOP = "workshop";


    /**
     * 航组-机电
     */
    public static final String HQ_JD = "HQBM_HQ_HQJD";
    /**
     * 二连-机电
     */
    public static final String PD_JD = "HQBM_PD_PDJD";

    /**
     * 航组-无损
     */
    public static final String HQ_NDT = "NDT_HQ_WSTS";
    /**
     * 二连-无损
     */
    public static final String PD_NDT = "NDT_PD_WSTS";

    /**
     * 获取连续可超时间(AC-145-14-03)
     */
    private Integer getContinuedCanOverTime() {
        // Returns the limit of the first configured rule whose code is AC-145-14-03. That rule
        // must exist, otherwise Optional.get throws NoSuchElementException and userHourStat fails.
        return limitRuleProperties.getRules()
                .stream()
                .filter(rule -> "AC-145-14-03".equals(rule.getCode()))
                .findFirst()
                .get()
                .getLimit();
    }

    /**
     * 剩余可以加班的时间
     *
     * @param continuedCanOvertime
     * @param countOvertimeHours
     */
    private Double getCanOverTime(Integer continuedCanOvertime, Double countOvertimeHours) {
        // Subtracts in BigDecimal so no double arithmetic is involved. new BigDecimal(double)
        // keeps the exact binary value, which the scale step then rounds. Example: limit 36 and
        // 10.5 counted hours give 25.5. A count above the limit gives a negative result, which is
        // not clamped here.
        BigDecimal result = new BigDecimal(continuedCanOvertime).subtract(new BigDecimal(countOvertimeHours));

        // Rounds to two decimals with HALF_DOWN, so an exact 5 in the third place rounds toward
        // zero.
        return result.setScale(2, RoundingMode.HALF_DOWN).doubleValue();
    }

    @Override
    public List<HourWarningProgressResponse> hourWarningProgress() throws JsonException {

        //风险情况
        List<HourStat> hourStats = hourStatService.listHourStat(new HourStat(), null);
        //数据统计基准组织
        List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "dataStatOrg", null, null, 1, null);
        //机务站(车间)的告警人员数量
        Map<String, Integer> warningMap = warningDetailsService.countUserGroupByWorkshop();
        //告警进度配置
        List<DictionaryItem> processExtentList = dictionaryItemService.listDictionaryItem(null, "processExtent", null, null, 1, null);

        // One response per dataStatOrg dictionary item, in the order the dictionary returns them.
        List<HourWarningProgressResponse> result = new ArrayList<>();
        itemList.forEach(dictionaryItem -> {
            //基准组织
            Organization area = organizationService.getOrganizationByCode(dictionaryItem.getItemCode());
            //获取该基准组织下的车间
            OrganizationQuery query = new OrganizationQuery();
            query.setParentIds(new String[]{area.getOrgId()});
            query.setOrgType(ORG_TYPE_WORKSHOP);
            List<Organization> workshopOrgList = organizationService.listOrganization(query, null);
            //航组和二连单独处理
            if (area.getOrgCode().equals(HQ_JD)) {
                workshopOrgList.add(organizationService.getOrganizationByCode(HQ_NDT));
            }
            if (area.getOrgCode().equals(PD_JD)) {
                workshopOrgList.add(organizationService.getOrganizationByCode(PD_NDT));
            }

            HourWarningProgressResponse hourWarningProgressResponse = new HourWarningProgressResponse();
            hourWarningProgressResponse.setAreaId(area.getOrgId());
            hourWarningProgressResponse.setAreaCode(area.getOrgCode());
            hourWarningProgressResponse.setAreaName(area.getShortName());
            hourWarningProgressResponse.setAreaType(area.getOrgType());

            List<WorkshopListData> workshopList = new ArrayList<>();
            //填充每个车间的的工时异常数据
            workshopOrgList.forEach(workshop -> {
                WorkshopListData workshopListData = new WorkshopListData();
                workshopListData.setWorkshopId(workshop.getOrgId());
                workshopListData.setWorkshopName(workshop.getShortName());
                workshopListData.setWorkshopType(workshop.getOrgType());
                workshopListData.setWorkshopCode(workshop.getOrgCode());

                List<StatListData> statList = new ArrayList<>();
                // isDrill makes the user listing include users of sub-organisations, so a
                // workshop's figures cover its subordinate units.
                Map<String, Object> paramMap = ParamMap.create("isDrill", "true").set("orgId", workshop.getOrgId()).toMap();
                List<String> userIds = orgUserService.listOrgUser(paramMap, null).stream().map(OrgUser::getUserId).collect(Collectors.toList());
                Integer warningUserNumber = warningMap.get(workshop.getOrgId());
                workshopListData.setWarningUserNumber(warningUserNumber == null ? 0 : warningUserNumber);

                // countUser below is the number of hour-stat rows for these users, not the number
                // of org users. Users without a stat row do not enter the denominator.
                List<HourStat> workShopHourStats = hourStats.stream().filter(item -> userIds.contains(item.getUserId())).collect(Collectors.toList());

                BigDecimal countUser = BigDecimal.valueOf(workShopHourStats.size());
                processExtentList.forEach(processExtent -> {
                    StatListData statListData = new StatListData();
                    statListData.setExtentCode(processExtent.getItemCode());
                    BigDecimal extentNumber = BigDecimal.valueOf(0L);
                    // Band "one" is an exact match: its item name is parsed as an integer and
                    // compared with countOvertimeHours by value. Example: name "12" matches 12.0
                    // but never 12.5.
                    if ("one".equals(processExtent.getItemCode())) {
                        List<HourStat> oneHourStats = workShopHourStats.stream().filter(item -> item.getCountOvertimeHours() == Integer.parseInt(processExtent.getItemName())).collect(Collectors.toList());
                        extentNumber = BigDecimal.valueOf(oneHourStats.size());
                    } else {
                        // Other bands carry "min-max" in the item name, and both ends are
                        // inclusive. Example: "10-11" counts 10, 10.5 and 11 but not 11.5. A name
                        // without a dash makes split[1] throw ArrayIndexOutOfBoundsException.
                        String[] split = processExtent.getItemName().split("-");
                        int min = Integer.parseInt(split[0]);
                        int max = Integer.parseInt(split[1]);
                        List<HourStat> oneHourStats = workShopHourStats.stream().filter(item -> {
                            return item.getCountOvertimeHours() >= min && item.getCountOvertimeHours() <= max;
                        }).collect(Collectors.toList());
                        extentNumber = BigDecimal.valueOf(oneHourStats.size());
                    }
                    statListData.setExtentNumber(extentNumber.intValue());
                    // A workshop with no stat rows gets 0 percent, because BigDecimal.divide by
                    // zero would throw ArithmeticException.
                    if (countUser.intValue() == 0) {
                        statListData.setExtentPercent(0D);
                    } else {
                        // The share is a fraction with two decimals, rounded HALF_UP: 3 of 8 rows
                        // gives 0.375, which becomes 0.38. Nothing forces the bands to add up to
                        // 1.
                        statListData.setExtentPercent(extentNumber.divide(countUser, 2, RoundingMode.HALF_UP).doubleValue());
                    }
                    statList.add(statListData);
                });
                workshopListData.setStatList(statList);
                workshopList.add(workshopListData);
            });
            hourWarningProgressResponse.setWorkshopList(workshopList);
            result.add(hourWarningProgressResponse);
        });

        return result;
    }

    @Override
    public List<OrgYearUseStatResponse> orgYearUseStat(Integer year) throws JsonException {
        //数据统计基准组织
        List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "dataStatOrg", null, null, 1, null);
        // A null year means the current calendar year.
        if (year == null) {
            year = LocalDate.now().getYear();
        }
        // Copied into a final variable so the lambdas below can read it after year may have been
        // reassigned.
        final Integer finalYear = year;
        int currentYear = LocalDate.now().getYear();
        int currentMonth = LocalDate.now().getMonthValue();
        // One query covers the whole year. Each area then filters its own rows by org id.
        List<OrgHourStat> orgHourStats = orgHourStatService.listOrgHourStat(year);
        List<OrgYearUseStatResponse> result = new ArrayList<>();
        // One response per dataStatOrg item, each resolved to its organisation by code.
        itemList.stream().forEach(dictionaryItem -> {
            OrgYearUseStatResponse response = new OrgYearUseStatResponse();
            Organization area = organizationService.getOrganizationByCode(dictionaryItem.getItemCode());
            response.setAreaId(area.getOrgId());
            response.setAreaCode(area.getOrgCode());
            response.setAreaName(area.getShortName());
            response.setAreaType(area.getOrgType());

            // Head count for the area, looked up by dictionary code. It scales the per-person
            // monthly standard and max hours into area totals.
            Integer userNumber = orgHourStatService.getUserNumber(dictionaryItem.getItemCode());

            List<MonthListData> monthList = new ArrayList<>();
            List<OrgHourStat> orgHourStatList = orgHourStats.stream().filter(item -> item.getOrgId().equals(area.getOrgId())).collect(Collectors.toList());


            // Fills gaps so that every month from 1 to 12 appears. Months with a stored record
            // keep it unchanged, and if two records share a month, both stay in the output.
            for (int i = 1; i <= 12; i++) {
                Date monthMinDate = DateUtils.getMonthMinDate(finalYear, i);
                BigDecimal monthStandardHours = starcoWorkerCalendar.getMonthStandardHours(monthMinDate);
                // The per-person maximum is the month's standard hours plus a fixed 36.
                BigDecimal maxHours = monthStandardHours.add(BigDecimal.valueOf(36L));

                int month = i;
                OrgHourStat orgHourStat = orgHourStatList.stream().filter(item -> item.getMonth() == month).findFirst().orElse(null);
                // The placeholder is only added to this in-memory list, which exists just to build
                // the response.
                if (orgHourStat == null) {
                    //实在没有新插入即可
                    OrgHourStat newOrgHourStat = new OrgHourStat();
                    newOrgHourStat.setOrgId(area.getOrgId());
                    newOrgHourStat.setOrgName(area.getOrgName());
                    newOrgHourStat.setOrgCode(area.getOrgCode());
                    newOrgHourStat.setYear(finalYear);
                    newOrgHourStat.setMonth(month);
                    // Example: 168 standard hours and 10 users give 1680.00 standard and
                    // (168+36)*10 = 2040.00 max.
                    newOrgHourStat.setStandardHours(monthStandardHours.multiply(BigDecimal.valueOf(userNumber)).setScale(2,RoundingMode.HALF_DOWN).doubleValue());
                    newOrgHourStat.setMaxHours(maxHours.multiply(BigDecimal.valueOf(userNumber)).setScale(2,RoundingMode.HALF_DOWN).doubleValue());

                    // Past months and the current month report 0 executed hours. Future months
                    // report null, so they can be told apart from a month with no work.
                    if(finalYear < currentYear || (finalYear == currentYear && month <= currentMonth)){
                        newOrgHourStat.setExecuteHours(0D);
                    }else{
                        newOrgHourStat.setExecuteHours(null);
                    }

                    orgHourStatList.add(newOrgHourStat);
                }
            }
            // Sorting by month restores calendar order, since placeholders were appended after the
            // stored rows.
            orgHourStatList.stream().sorted(Comparator.comparingInt(OrgHourStat::getMonth)).forEach(orgHourStat -> {
                MonthListData monthListData = new MonthListData();
                monthListData.setMonth(orgHourStat.getMonth());
                monthListData.setExecuteHours(orgHourStat.getExecuteHours());
                monthListData.setMaxHours(orgHourStat.getMaxHours());
                monthListData.setStandardHours(orgHourStat.getStandardHours());
                monthList.add(monthListData);
            });
            response.setMonthList(monthList);
            result.add(response);
        });
        return result;
    }

    @Override
    public List<UserHourStatResponse> userHourStat(String areaId, String workshopId, Page page) throws JsonException {
        //连续可超时间
        Integer continuedCanOverTime = getContinuedCanOverTime();
        //获取到机务站或车间列表
        OrganizationQuery orgQuery = new OrganizationQuery();
        orgQuery.setIsDrill(true);
        orgQuery.setValue("orgTypes", new String[]{ORG_TYPE_STATION, ORG_TYPE_WORKSHOP});
        // Lists stations and workshops at or below workshopId. Their ids then narrow the hour-stat
        // query, and page is applied there.
        List<Organization> organizationList = organizationService.listOrganization(workshopId, orgQuery, null);
        HourStat query = new HourStat();
        query.setWorkshopIds(organizationList.stream().map(Organization::getOrgId).toArray(String[]::new));
        List<HourStat> hourStats = hourStatService.listHourStat(query, page);
        return hourStats.stream().map(hourStat -> {
            UserHourStatResponse response = new UserHourStatResponse();
            // Copies same-named properties. Each of the three hour fields is then raised to 0 on
            // the response when negative; the source row is untouched.
            BeanUtils.copyProperties(hourStat, response);
            Double currentMonthUsableHours = hourStat.getCurrentMonthUsableHours();
            if (currentMonthUsableHours < 0D) {
                response.setCurrentMonthUsableHours(0D);
            }
            Double currentMonthOvertimeHours = hourStat.getCurrentMonthOvertimeHours();
            if (currentMonthOvertimeHours < 0D) {
                response.setCurrentMonthOvertimeHours(0D);
            }
            Double countOvertimeHours = hourStat.getCountOvertimeHours();
            if (countOvertimeHours < 0D) {
                response.setCountOvertimeHours(0D);
            }
            // Overwrites countOvertimeHours with the remaining headroom: the configured limit
            // minus the counted hours after clamping. Example: limit 36 and counted -2 give a
            // clamped 0, then 36.0.
            response.setCountOvertimeHours(getCanOverTime(continuedCanOverTime, response.getCountOvertimeHours()));
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public List<WarningDetailsListResponse> warningDetailsList(String workshopId) throws JsonException {

        Organization organization = organizationService.getOrganization(workshopId);
        Map<String, Object> paramMap = ParamMap.create("isDrill", "true").set("orgId", workshopId).toMap();
        List<String> userIds = orgUserService.listOrgUser(paramMap, null).stream().map(OrgUser::getUserId).collect(Collectors.toList());
        // With no users there is nothing to look up, so an empty list is returned before warnings
        // are queried.
        if (userIds.isEmpty()) {
            return Collections.emptyList();
        }
        WarningDetails warningDetails = new WarningDetails();
        warningDetails.setUserIds(userIds.toArray(new String[0]));
        // Fetches warnings for all users of the workshop and its sub-organisations.
        // mergeWarningDetailsList then reduces them before mapping.
        List<WarningDetails> warningDetailsList = warningDetailsService.listWarningDetails(warningDetails);

        warningDetailsList = mergeWarningDetailsList(warningDetailsList);

        return warningDetailsList.stream().map(item -> {
            WarningDetailsListResponse response = new WarningDetailsListResponse();
            response.setUserId(item.getUserId());
            response.setUserCode(item.getUserCode());
            response.setUserName(item.getUserName());
            response.setRuleInfo(item.getShowInfo());
            response.setWorkDay(item.getWarningDate());
            // Every row gets the requested workshop's names, even for users who sit in a
            // sub-organisation.
            response.setWorkshopName(organization.getShortName());
            response.setWorkshopFullName(organization.getOrgName());
            return response;
        }).collect(Collectors.toList());
    }

    /**
     * 合并每个月里面的连休和裂休(相同的只保留最新一条)
     * @param warningDetailsList
     */
    private List<WarningDetails> mergeWarningDetailsList(List<WarningDetails> warningDetailsList) {

        //需要合并的内容规则
        List<String> needMergeCode = new ArrayList<>();
        // Entries with these two rule codes are pulled out of each warning and kept once per user,
        // rule and month.
        needMergeCode.add("AC-145-14-03");
        needMergeCode.add("AC-145-14-02");

        List<WarningDetails> result = new ArrayList<>();

        // Grouping by user code keeps the per-month reduction from mixing users.
        Map<String, List<WarningDetails>> warningMap = warningDetailsList.stream().collect(Collectors.groupingBy(WarningDetails::getUserCode));
        warningMap.forEach((userCode,warningList) -> {
            //该用户下面需要合并的预警详情
            List<WarningDetails> monthWarningDetailsList = new ArrayList<>();

            warningList.stream().forEach(item -> {
                // showInfo holds a JSON array of ShowInfoEntity. The parsed list is kept on the
                // item so the steps below can remove entries from it.
                List<ShowInfoEntity> showInfoEntityList = JSON.parseArray(item.getShowInfo(), ShowInfoEntity.class);
                item.setShowInfoEntityList(showInfoEntityList);
                needMergeCode.forEach(roleCode -> {

                    // Only the first entry with the rule code is extracted from each warning. A
                    // second entry with the same code stays in the original.
                    ShowInfoEntity monthShowInfo = showInfoEntityList.stream().filter(showInfoEntity -> showInfoEntity.getRoleCode().equals(roleCode)).findFirst().orElse(null);
                    if (monthShowInfo != null) {
                        //从原预警详情中去除当前合并信息
                        showInfoEntityList.remove(monthShowInfo);
                        item.setShowInfoEntityList(showInfoEntityList);
                        item.setShowInfo(JSON.toJSONString(showInfoEntityList));

                        WarningDetails monthWarningDetails = new WarningDetails();
                        // The copy is made after the removal, so its showInfo holds the reduced
                        // JSON until it is reset for the surviving copy below. Its entity list is
                        // set to the single extracted entry.
                        BeanUtils.copyProperties(item, monthWarningDetails);
                        monthWarningDetails.setShowInfoEntityList(Arrays.asList(monthShowInfo));

                        monthWarningDetailsList.add(monthWarningDetails);
                    }
                });
            });

            //请空已经抽取到跨月合并的的告警
            warningList.removeIf(item -> item.getShowInfoEntityList().isEmpty());
            result.addAll(warningList);

            // Each extracted copy holds exactly one entity, so get(0) is its rule code.
            Map<String, List<WarningDetails>> roleCodeMap = monthWarningDetailsList.stream().collect(Collectors.groupingBy(item -> item.getShowInfoEntityList().get(0).getRoleCode()));

            roleCodeMap.forEach((roleCode,equalList) -> {
                // Groups by the calendar month of warningDate, so a warning on 31 Mar and one on 1
                // Apr stay separate.
                Map<String, List<WarningDetails>> monthMap = equalList.stream().collect(Collectors.groupingBy(item -> DateUtils.formatDate(item.getWarningDate(), "yyyy-MM")));
                monthMap.forEach((month, monthList) -> {
                    // Keeps the warning with the latest warningDate in that month. Example: 3 Mar
                    // and 10 Mar keep 10 Mar, and a 2 Apr warning stays as its own row.
                    WarningDetails warningDetails = monthList.stream().max(Comparator.comparingLong(item -> item.getWarningDate().getTime())).get();
                    // The survivor's showInfo is rebuilt from its single entity, so its response
                    // row shows only the merged rule.
                    warningDetails.setShowInfo(JSON.toJSONString(warningDetails.getShowInfoEntityList()));
                    result.add(warningDetails);
                });
            });
        });

        // The combined rows of all users are returned in ascending warningDate order.
        List<WarningDetails> sortedResult = result.stream().sorted(Comparator.comparingLong(item -> item.getWarningDate().getTime())).collect(Collectors.toList());
        return sortedResult;
    }

    @Override
    public List<GetAllDownOrgResponse> getAllDownOrg(String currentOrgId) throws JsonException {

        List<String> parentIds = new ArrayList<>();
        //首次从虚拟的根节点获取子节点
        if ("-1".equals(currentOrgId)) {
            List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "activeFirstOrg", null, null, 1, null);
            itemList.forEach(item -> {
                Organization organizationByCode = organizationService.getOrganizationByCode(item.getItemCode());
                parentIds.add(organizationByCode.getOrgId());
            });
        } else {
            parentIds.add(currentOrgId);
        }
        List<Organization> organizations = new ArrayList<>();
        // Runs one drill-down query per parent, each limited to stations and workshops. Results
        // are concatenated in parent order without removing duplicates.
        for (String parentId : parentIds) {
            OrganizationQuery query = new OrganizationQuery();
            query.setIsDrill(true);
            query.setValue("orgTypes", new String[]{ORG_TYPE_STATION, ORG_TYPE_WORKSHOP});
            List<Organization> organizationList = organizationService.listOrganization(parentId, query, null);
            organizations.addAll(organizationList);
        }
        return organizations.stream().map(item -> {
            GetAllDownOrgResponse response = new GetAllDownOrgResponse();
            response.setOrgCode(item.getOrgCode());
            response.setOrgId(item.getOrgId());
            response.setOrgName(item.getOrgName());
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public WorkshopHourWarningProgressResponse workshopHourWarningProgress(String workshopId) throws JsonException {

        //风险情况
        HourStat query = new HourStat();
        // Hour-stat rows are queried by workshop here and then filtered again by the drill-down
        // user ids.
        query.setWorkshopId(workshopId);
        List<HourStat> hourStats = hourStatService.listHourStat(query, null);
        //获取该的车间
        Organization workshop = organizationService.getOrganization(workshopId);

        // Builds the same band statistics as one workshop entry in hourWarningProgress, using the
        // pack6 response types. The band matching and percent rules are the same.
        WorkshopHourWarningProgressResponse workshopListData = new WorkshopHourWarningProgressResponse();
        workshopListData.setWorkshopId(workshop.getOrgId());
        workshopListData.setWorkshopName(workshop.getShortName());
        workshopListData.setWorkshopType(workshop.getOrgType());
        workshopListData.setWorkshopCode(workshop.getOrgCode());
        List<com.belvefen.starco.module.hourstat.web.json.pack6.StatListData> statList = new ArrayList<>();
        Map<String, Object> paramMap = ParamMap.create("isDrill", "true").set("orgId", workshop.getOrgId()).toMap();
        List<String> userIds = orgUserService.listOrgUser(paramMap, null).stream().map(OrgUser::getUserId).collect(Collectors.toList());
        //各个车间(机务站)的告警人员数量
        Map<String, Integer> warningMap = warningDetailsService.countUserGroupByWorkshop();
        Integer warningUserNumber = warningMap.get(workshop.getOrgId());
        workshopListData.setWarningUserNumber(warningUserNumber == null ? 0 : warningUserNumber);

        List<HourStat> workShopHourStats = hourStats.stream().filter(item -> userIds.contains(item.getUserId())).collect(Collectors.toList());

        BigDecimal countUser = BigDecimal.valueOf(workShopHourStats.size());
        //告警进度配置
        List<DictionaryItem> processExtentList = dictionaryItemService.listDictionaryItem(null, "processExtent", null, null, 1, null);
        processExtentList.forEach(processExtent -> {
            com.belvefen.starco.module.hourstat.web.json.pack6.StatListData statListData = new com.belvefen.starco.module.hourstat.web.json.pack6.StatListData();
            statListData.setExtentCode(processExtent.getItemCode());
            BigDecimal extentNumber = BigDecimal.valueOf(0L);
            if ("one".equals(processExtent.getItemCode())) {
                List<HourStat> oneHourStats = workShopHourStats.stream().filter(item -> item.getCountOvertimeHours() == Integer.parseInt(processExtent.getItemName())).collect(Collectors.toList());
                extentNumber = BigDecimal.valueOf(oneHourStats.size());
            } else {
                String[] split = processExtent.getItemName().split("-");
                int min = Integer.parseInt(split[0]);
                int max = Integer.parseInt(split[1]);
                List<HourStat> oneHourStats = workShopHourStats.stream().filter(item -> {
                    return item.getCountOvertimeHours() >= min && item.getCountOvertimeHours() <= max;
                }).collect(Collectors.toList());
                extentNumber = BigDecimal.valueOf(oneHourStats.size());
            }
            statListData.setExtentNumber(extentNumber.intValue());
            // With no stat rows, every band reports 0 percent instead of dividing by zero.
            if (countUser.intValue() == 0) {
                statListData.setExtentPercent(0D);
            } else {
                statListData.setExtentPercent(extentNumber.divide(countUser, 2, RoundingMode.HALF_UP).doubleValue());
            }
            statList.add(statListData);
        });
        workshopListData.setStatList(statList);
        return workshopListData;
    }

    @Override
    public GetNewStatUpdateTimeResponse getNewStatUpdateTime() throws JsonException {

        Page page = new Page();
        // Only one file is fetched, and its upload time is taken as the statistics update time.
        // Which file comes first depends on the order listFilesByGroupId returns.
        page.setPageSize(1);
        List<FileEntity> fileEntities = fileService.listFilesByGroupId(new String[]{"eec2c15a-7cce-11eb-8d2e-0ae93da84734"}, page);
        // If the group has no file, the response carries a null time rather than failing.
        if (fileEntities.isEmpty()) {
            return new GetNewStatUpdateTimeResponse(null);
        }
        return new GetNewStatUpdateTimeResponse(fileEntities.get(0).getUploadTime());
    }
}
