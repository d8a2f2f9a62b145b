/*
 * Enriches, notifies and stores abnormal work-hours records, and also lists and clears them.
 * batchAdd resolves each record's emp to a user through UserService and that user's organization
 * through OrgUserService, copying names and org fields into the record. It then sends one
 * ABNORMAL_INFO message per record and only then inserts the batch. Listing delegates filtering to
 * WorkHoursAbnormalInfoQuery, and deletion removes every row of TABLE_CODE.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.workhoursabnormalinfo.query.WorkHoursAbnormalInfoCondition;
import com.belvefen.starco.module.workhoursabnormalinfo.query.WorkHoursAbnormalInfoQuery;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfo;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfoService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkHoursAbnormalInfoServiceImpl extends DefaultService implements WorkHoursAbnormalInfoService {

    @Autowired
    private UserService userService;
    @Autowired
    private OrgUserService orgUserService;
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Override
    public void batchAdd(List<WorkHoursAbnormalInfo> dataList) {

        // Every record's employee code is sent in a single lookup, so the user service is called
        // once per batch rather than once per record.
        String[] userCodes = dataList.stream().map(item -> item.getEmp()).toArray(String[]::new);
        List<User> userList = userService.listUserByUserCodes(userCodes);
        // Collectors.toMap has no merge function here, so it throws IllegalStateException if two
        // returned users share a user code.
        Map<String, User> maps = userList.stream().collect(Collectors.toMap(User::getUserCode, Function.identity()));

        // Only matched users contribute ids, so organization lookup covers just the employees that
        // were found.
        String[] userIds = userList.stream().map(item -> item.getUserId()).toArray(String[]::new);

        List<Organization> orgList = orgUserService.listByUserIds(userIds);

        Map<String, Organization> orgmaps = new HashMap<>();

        // Organizations are keyed by their userId entry. If a user has several organizations, the
        // last one in the list wins.
        for (Organization organization : orgList) {
            orgmaps.put(organization.getValueAsString("userId"), organization);
        }

        // A record whose emp matches no user keeps its user and org fields unset. A matched user
        // without an organization gets only the name and id.
        for (WorkHoursAbnormalInfo info : dataList) {
            if (maps.get(info.getEmp()) != null) {
                User userInfo = maps.get(info.getEmp());
                info.setUserName(userInfo.getUserName());
                info.setUserId(userInfo.getUserId());

                if (orgmaps.get(userInfo.getUserId()) != null) {
                    Organization org = orgmaps.get(userInfo.getUserId());
                    info.setOrgId(org.getOrgId());
                    info.setOrgName(org.getOrgName());
                    info.setShortName(org.getShortName());
                }
            }

        }

        // One message goes out per record, addressed to that record's userId, and the date
        // parameter is inDate rendered with the year-month-day pattern shown.
        dataList.forEach(data -> {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("dingtalkSendWay", "text");
            paramMap.put("date", DateUtils.formatDate(data.getInDate(), "yyyy年MM月dd日"));
            messageSenderFactoryBean.sendMessage("ABNORMAL_INFO", new String[]{data.getUserId()}, paramMap, true);
        });

        // The insert follows the enrichment loop, so the stored rows carry the resolved names and
        // org fields.
        super.batchAdd(TABLE_CODE, dataList);
    }

    @Override
    public List<WorkHoursAbnormalInfo> listWorkHoursAbnormalInfo(WorkHoursAbnormalInfoCondition condition, Page page) {
        // The condition serves as the query's parameter map, so its queryXxx keys feed the
        // optional filters. The page limits and offsets the result.
        QuerySupport queryBean = getQuery(WorkHoursAbnormalInfoQuery.class, condition);
        List<WorkHoursAbnormalInfo> workHoursAbnormalInfo = super.listForBean(queryBean, page, WorkHoursAbnormalInfo::new);
        return workHoursAbnormalInfo;
    }

    @Override
    public void deleteWorkHoursAbnormalInfo() {
        // The parameter "key" is bound to 1, and the condition compares the literal 1 with it.
        // That condition holds for every row, so the statement deletes the entire table.
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef(TABLE_CODE), ParamMap.create("key", 1).toMap());
        deleteBuilder.where("1", ConditionBuilder.ConditionType.EQUALS, "key");
        super.executeUpdate(deleteBuilder.build());
    }
}
