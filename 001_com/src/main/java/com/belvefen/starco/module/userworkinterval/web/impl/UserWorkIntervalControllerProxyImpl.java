/*
 * Handles the add, remove, get and list operations for a user's work-interval records, plus the
 * lookup of the work system in effect for a user on a given day. add fills a new record from the
 * request, takes the applicant's code and name from the user record, looks up the day's work
 * system name, and stores the record. remove loads the record before deleting it. After storing or
 * deleting, both hand follow-up work to a background thread: updating calendar details,
 * recomputing hour statistics and re-running the warning checks for the applicant. get and list
 * load the "intervalType" dictionary items once per call and build each response through
 * fillResponse.
 */
package com.belvefen.starco.module.userworkinterval.web.impl;

import com.belvefen.kduck.module.datadict.service.DictionaryItem;
import com.belvefen.kduck.module.datadict.service.DictionaryItemService;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.userworkinterval.query.UserWorkIntervalCondition;
import com.belvefen.starco.module.userworkinterval.service.UserWorkInterval;
import com.belvefen.starco.module.userworkinterval.service.UserWorkIntervalService;
import com.belvefen.starco.module.userworkinterval.web.UserWorkIntervalControllerProxy;
import com.belvefen.starco.module.userworkinterval.web.json.pack1.AddResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack2.RemoveResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack3.GetResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack4.ListResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack5.GetCurrentWorkSystemResponse;
import com.belvefen.starco.module.userworkinterval.web.model.AddModel;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserWorkIntervalControllerProxyImpl implements UserWorkIntervalControllerProxy {

    @Autowired
    private UserWorkIntervalService userWorkIntervalService;
    @Autowired
    private UserCalendarService userCalendarService;
    /**
     * Used by get and list to load the "intervalType" dictionary items that map a stored type code
     * to its display name.
     */
    @Autowired
    private DictionaryItemService dictionaryItemService;
    /**
     * Called once for every response built by fillResponse, so a list page costs one project
     * lookup per row.
     */
    @Autowired
    private ProjectManagementService projectManagementService;
    /**
     * Used only inside the background tasks started by add and remove.
     */
    @Autowired
    private HourStatService hourStatService;
    /**
     * Used only inside the background tasks, to re-run the warning checks for a single applicant.
     */
    @Autowired
    private WarningDetailsService warningDetailsService;
    /**
     * Used only by add, to turn applyUserId into the applicant's code and name.
     */
    @Autowired
    private UserService userService;
    /**
     * Used only inside the background tasks, to add calendar details for a new interval or delete
     * them for a removed one.
     */
    @Autowired
    private UserCalendarAppService userCalendarAppService;

    @Override
    public AddResponse add(AddModel addModel) throws JsonException {

        UserWorkInterval userWorkInterval = new UserWorkInterval();
        // Copies every same-named property, including applyUserCode and applyUserName from the
        // request, but the next lines overwrite those two with the values from the user record.
        BeanUtils.copyProperties(addModel, userWorkInterval);

        User user = userService.getUser(addModel.getApplyUserId());
        userWorkInterval.setApplyUserCode(user.getUserCode());
        userWorkInterval.setApplyUserName(user.getUserName());

        //查询当天的工作制度
        GetCurrentWorkSystemResponse currentWorkSystem = getCurrentWorkSystem(userWorkInterval.getApplyUserCode(), userWorkInterval.getIntervalDate());
        // The work system is looked up with the user code set just above, so those assignments
        // must come first; when the user has no calendar entry on that day, the fallback name is
        // stored instead.
        userWorkInterval.setSystemName(currentWorkSystem.getSystemName());
        // The record is saved on the calling thread; the follow-up work below runs on another
        // thread, and this method does not wait for it, so an exception thrown there never reaches
        // the caller.
        userWorkIntervalService.addUserWorkInterval(userWorkInterval);

        //重新统计工时、异常数据
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // Each call creates its own cached pool; the task runs its three steps in sequence on one
        // pool thread, using the userWorkInterval captured from this method.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //将间接工时添加到工作日历详情中
                userCalendarAppService.addUserWorkDetails(4, Stream.of(userWorkInterval).collect(Collectors.toList()));
                //重新统计工时
                hourStatService.computeHourStat(userWorkInterval.getApplyUserId());

                //重新允许异常校验
                warningDetailsService.initWarningDetailsByUser(Arrays.asList(userWorkInterval.getApplyUserId()));
            }
        });

        // No response object is built, so callers receive null, possibly while the background task
        // is still running.
        return null;
    }

    @Override
    public RemoveResponse remove(String intervalId) throws JsonException {

        // The record is read before it is deleted so that its applicant id is still available to
        // the background task once the row is gone.
        UserWorkInterval userWorkInterval = userWorkIntervalService.getUserWorkInterval(intervalId);
        userWorkIntervalService.deleteUserWorkInterval(intervalId);

        //重新统计工时、异常数据
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        // Calendar details are removed by the interval id alone, then hour statistics and warnings
        // are recomputed for the applicant of the record loaded above.
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //从工作日历详情中删除间接工时
                userCalendarAppService.deleteUserWorkDetails(new String[]{intervalId});
                //重新统计工时
                hourStatService.computeHourStat(userWorkInterval.getApplyUserId());

                //重新允许异常校验
                warningDetailsService.initWarningDetailsByUser(Arrays.asList(userWorkInterval.getApplyUserId()));
            }
        });

        return null;
    }

    @Override
    public GetResponse get(String intervalId) throws JsonException {
        // Loaded on every call and handed to fillResponse, which turns the stored type code into
        // its display name.
        List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "intervalType", null, null, 1, null);
        // fillResponse accepts a GetResponse because GetResponse extends ListResponse, so a single
        // interval is filled exactly like a list row.
        return fillResponse(new GetResponse(), userWorkIntervalService.getUserWorkInterval(intervalId), itemList);
    }

    @Override
    public List<ListResponse> list(String applyUserName, String applyUserCode, String projectId, String intervalType, Date intervalDateStart, Date intervalDateEnd, Page page) throws JsonException {

        UserWorkIntervalCondition condition = new UserWorkIntervalCondition();
        condition.setApplyUserName(applyUserName);
        condition.setApplyUserCode(applyUserCode);
        condition.setProjectId(projectId);
        condition.setIntervalType(intervalType);
        condition.setIntervalDateStart(intervalDateStart);
        condition.setIntervalDateEnd(intervalDateEnd);

        // The page object is passed through unchanged; the returned list holds only the rows the
        // service returns for that page.
        List<UserWorkInterval> userWorkIntervals = userWorkIntervalService.listUserWorkInterval(condition, page);

        // The dictionary items are loaded once for the whole list rather than once per row.
        List<DictionaryItem> itemList = dictionaryItemService.listDictionaryItem(null, "intervalType", null, null, 1, null);

        // Keeps the order the service returned; each row is filled separately, with its own
        // project lookup.
        return userWorkIntervals.stream().map(userWorkInterval -> fillResponse(new ListResponse(), userWorkInterval, itemList))
                .collect(Collectors.toList());
    }

    /**
     * Fills a list row or the detail of one interval: its fields, project name, type name and day.
     */
    private <T extends ListResponse> T fillResponse(T response, UserWorkInterval userWorkInterval, List<DictionaryItem> itemList) {
        // Copies same-named properties, such as intervalId and systemName; Spring skips a property
        // whose types don't fit, so the record's Date intervalDate is not copied into the String
        // field and is set at the end.
        BeanUtils.copyProperties(userWorkInterval, response);
        response.setProjectName(projectManagementService.findProjectManagement(userWorkInterval.getProjectId()).getProjectName());

        // Picks the first dictionary item whose itemCode equals the record's type code, e.g. type
        // "B" with items coded "A","B" takes the name of item "B"; when nothing matches,
        // intervalTypeName stays null.
        DictionaryItem dictionaryItem = itemList.stream().filter(item -> item.getItemCode().equals(userWorkInterval.getIntervalType())).findFirst().orElse(null);
        if (dictionaryItem != null) {
            response.setIntervalTypeName(dictionaryItem.getItemName());
        }
        // The day is turned into a yyyy-MM-dd string, which is why the response holds it as a
        // String.
        response.setIntervalDate(DateUtils.formatDate(userWorkInterval.getIntervalDate(), "yyyy-MM-dd"));

        return response;
    }

    @Override
    public GetCurrentWorkSystemResponse getCurrentWorkSystem(String userCode, Date workDate) throws JsonException {

        // The calendar id is found by user code plus the millisecond value of
        // DateUtils.getDayMinDate(workDate), written as a decimal string.
        String userCalendarId = userCalendarService.getUserCalendarId(userCode,
                DateUtils.getDayMinDate(workDate).getTime() + "");
        UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);

        // When no calendar exists for that id, a fixed fallback name is returned, so callers
        // always get a response object.
        if (userCalendar != null) {
            return new GetCurrentWorkSystemResponse(userCalendar.getSystemName());
        } else {
            return new GetCurrentWorkSystemResponse("无班制");
        }

    }
}
