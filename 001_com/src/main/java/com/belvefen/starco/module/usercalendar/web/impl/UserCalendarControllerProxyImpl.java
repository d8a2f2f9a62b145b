/*
 * Serves the user calendar web layer and assembles its response objects from several services. It
 * lists the users of an organisation within a work group, builds one row per day of a month with
 * overtime and leave totals, and passes time and date swaps to the switch record service. Before a
 * swap is applied, the two inspect methods publish the proposed change on a thread-local, run the
 * limit filter chain while it is set, and clear it in a finally block. They then reduce the
 * over-limit results to lists of cautions and warnings, with duplicate messages removed.
 */
package com.belvefen.starco.module.usercalendar.web.impl;

import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.usercalendar.service.SwitchRecordService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.usercalendar.web.UserCalendarControllerProxy;
import com.belvefen.starco.module.usercalendar.web.json.pack1.UserListResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack2.DetailsListData;
import com.belvefen.starco.module.usercalendar.web.json.pack2.MonthDataResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack3.SwitchTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack4.SwitchDateResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack5.GetUserCalendarIdResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack6.GetOffWorkTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack7.CautionListData;
import com.belvefen.starco.module.usercalendar.web.json.pack7.InspectRuleSwitchTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack7.WarningListData;
import com.belvefen.starco.module.usercalendar.web.json.pack8.InspectRuleSwitchDateResponse;
import com.belvefen.starco.module.usercalendar.web.model.SwitchDateModel;
import com.belvefen.starco.module.usercalendar.web.model.SwitchTimeModel;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.obvira.aerospace.compliance.mmh.library.LimitFilterChain;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendarThreadLocal;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.entity.WorkType;
import com.obvira.aerospace.compliance.mmh.library.entity.WorkerDateIgnore;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import liquibase.util.StringUtils;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCalendarControllerProxyImpl implements UserCalendarControllerProxy {
	
	@Autowired
	private WorkGroupService workGroupService;
	@Autowired
	private OrgUserService orgUserService;
	@Autowired
	private WorkSystemService workSystemService;
	@Autowired
	private UserCalendarService userCalendarService;
	@Autowired
	private SwitchRecordService switchRecordService;
	@Autowired
	private UserService userService;
	@Autowired
	private LimitFilterChain limitFilterChain;
	
	/** 用户列表 */
	@Override
	public List<UserListResponse> userList(String orgId, String userName, String userCode, String groupId, Page page) throws JsonException {
		//查看这个机构下面的人员
		Map<String,String> paramMap = new HashMap<>();
		// The "isDrill" flag is sent as the text "true" together with the organisation id. How far
		// the listing reaches below the organisation is decided by the org user service.
		paramMap.put("isDrill","true");
		paramMap.put("orgId",orgId);
		List<OrgUser> orgUsers = orgUserService.listOrgUser(paramMap, null);
		// With no org users there are no ids to filter the group by, so the method returns before
		// the group query and the paged user lookup.
		if(orgUsers.isEmpty()){
			return Collections.emptyList();
		}
		//获取这些人且属于这个用户组的人员
		GroupUserCondition condition = new GroupUserCondition();
		// Users are narrowed to the ids found in the organisation and to the given group, name and
		// code, and the page is applied here. Only this page of users goes on to the work system
		// lookup and the loop below.
		condition.setUserIds(orgUsers.stream().map(item->item.getUserId()).toArray(String[]::new));
		condition.setGroupId(groupId);
		condition.setUserName(userName);
		condition.setUserCode(userCode);
		List<User> users = workGroupService.listUser(condition, page);
		//获取这些人的工作制
		List<String> systemIds = users.stream().filter(item->StringUtils.isNotEmpty(item.getValueAsString("systemId")))
				.map(item-> {
					// Blank system ids are filtered out and the rest deduplicated, so users who
					// share a work system cause a single lookup.
					return item.getValueAsString("systemId");
				}).distinct().collect(Collectors.toList());
		List<WorkSystem> workSystems = new ArrayList<>();
		// When no user on the page has a work system, the query is skipped and the list stays
		// empty. The system name is then simply never set.
		if(!systemIds.isEmpty()){
			WorkSystemCondition systemCondition = new WorkSystemCondition();
			systemCondition.setSystemIds(systemIds.toArray(new String[0]));
			workSystems = workSystemService.listWorkSystem(systemCondition, null);
		}
		//组装参数
		List<UserListResponse> result = new ArrayList<>();
		for (User user : users) {
			UserListResponse response = new UserListResponse();
			// Properties with matching names are copied from the user. Org and group fields are
			// not plain user properties, so they are read from the value maps below.
			BeanUtils.copyProperties(user,response);
			// Each user is matched to its org user and work system by a linear search. When no
			// match is found, those response fields stay unset.
			OrgUser orgUser = orgUsers.stream().filter(item->item.getUserId().equals(user.getUserId())).findFirst().orElse(null);
			if(orgUser!=null){
				response.setWorkshopName(orgUser.getValueAsString("shortName"));
				response.setWorkshopFullName(orgUser.getValueAsString("orgName"));
				response.setCostCenter(orgUser.getValueAsString("costCenter"));
			}
			response.setGroupName(user.getValueAsString("groupName"));
			if(StringUtils.isNotEmpty(user.getValueAsString("systemId"))){
				WorkSystem workSystem = workSystems.stream().filter(item->item.getSystemId().equals(user.getValueAsString("systemId"))).findFirst().orElse(null);
				if(workSystem!=null){
					response.setSystemName(workSystem.getSystemName());
				}
			}
			result.add(response);
		}
		return result;
	}
	
	/** 月数据 */
	@Override
	public List<MonthDataResponse> monthData(Integer year,Integer month,String userId) throws JsonException {
		// A blank or null userId falls back to the signed-in user, so callers can ask for their
		// own month.
		if(StringUtils.isEmpty(userId)){
			userId = UserHolder.getUserId();
		}
		List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(userId, year, month);
		if(userCalendars.isEmpty()){
			// An empty result is replaced by a new ArrayList, so the placeholder days below can be
			// added to it.
			userCalendars = new ArrayList<>();
		}
		//查出这个月的天数
		Date monthMinDate = DateUtils.getMonthMinDate(year, month);
		// For example, a month of 30 days that has 22 stored records gets 8 placeholder entries.
		int dayCountOfMonth = DateUtils.getDayCountOfMonth(monthMinDate);
		List<MonthDataResponse> result = new ArrayList<>();
		// Gaps are filled only when there are fewer records than days in the month. Otherwise the
		// stored list is used as it is.
		if(userCalendars.size()<dayCountOfMonth){
			for (int i = 0;i<dayCountOfMonth;i++) {
				Date finalMonthMinDate = monthMinDate;
				// A stored day matches only when its workDate has exactly the same millisecond
				// value as the generated date. This assumes stored dates fall at the same day
				// start that DateUtils produces.
				UserCalendar userCalendar = userCalendars.stream().filter(item -> item.getWorkDate().getTime() == finalMonthMinDate.getTime()).findFirst().orElse(null);
				if(userCalendar==null){
					UserCalendar emptyUserCalendar = new UserCalendar();
					emptyUserCalendar.setWorkDate(monthMinDate);
					// A day with no record is shown as a planned rest day with no details, so the
					// month has one row per day.
					emptyUserCalendar.setIsPlanRestDay(1);
					emptyUserCalendar.setUserCalenDarDetailsList(Collections.emptyList());
					userCalendars.add(emptyUserCalendar);
				}
				monthMinDate = DateUtils.getDate(monthMinDate,Calendar.DATE,1);
			}
		}
		// Placeholders are added at the end of the list, so sorting by date puts each day back in
		// calendar order.
		Collections.sort(userCalendars, Comparator.comparingLong(item -> item.getWorkDate().getTime()));
		//组装数据
		userCalendars.forEach(userCalendar -> {
			MonthDataResponse response = new MonthDataResponse();
			BeanUtils.copyProperties(userCalendar,response);
			response.setUserCalendarId(userCalendar.getUserCalendarId());
			response.setDate(userCalendar.getWorkDate());
			response.setIsRestDay(userCalendar.getIsPlanRestDay());
			List<UserCalenDarDetails> userCalenDarDetailsList = userCalendar.getUserCalenDarDetailsList();
			// Details type 1 counts as overtime and type 2 as leave. Any other type is left out of
			// both totals and out of the details list.
			List<UserCalenDarDetails> overTimeList = userCalenDarDetailsList.stream().filter(item -> item.getDetailsType() == 1).collect(Collectors.toList());
			List<UserCalenDarDetails> leaveList = userCalenDarDetailsList.stream().filter(item -> item.getDetailsType() == 2).collect(Collectors.toList());
			// Both totals default to 0.0 so that a day with no matching details reports zero
			// rather than null.
			response.setOvertimeHours(0.0);
			response.setLeaveHours(0.0);
			if(!overTimeList.isEmpty()){
				response.setOvertimeHours(overTimeList.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours)));
			}
			if(!leaveList.isEmpty()){
				response.setLeaveHours(leaveList.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours)));
			}
			List<DetailsListData> detailsList = new ArrayList<>();
			userCalenDarDetailsList.stream().filter(item->item.getDetailsType()==1||item.getDetailsType()==2).forEach(userCalenDarDetails->{
					DetailsListData detailsListData = new DetailsListData();
					// Only the time of day is shown for each detail, formatted as HH:mm.
					detailsListData.setStartTime(DateUtils.formatDate(userCalenDarDetails.getStartTime(),"HH:mm"));
					detailsListData.setEndTime(DateUtils.formatDate(userCalenDarDetails.getEndTime(),"HH:mm"));
					detailsListData.setDetailsType(userCalenDarDetails.getDetailsType());
					detailsListData.setHours(userCalenDarDetails.getHours());
					detailsList.add(detailsListData);
			});
			response.setDetailsList(detailsList);
			result.add(response);
		});
		return result;
	}
	
	/** 换时接口 */
	@Override
	public SwitchTimeResponse switchTime(SwitchTimeModel switchTimeModel) throws JsonException {
		// The switch is delegated to the switch record service, and the method returns null in
		// every case.
		switchRecordService.executeUpdate(switchTimeModel.getUserCalendarId(),switchTimeModel.getTargetStartTime(),switchTimeModel.getTargetEndTime());
		return null;
	}
	
	/** 换日接口 */
	@Override
	public SwitchDateResponse switchDate(SwitchDateModel switchDateModel) throws JsonException {
		// Delegates swapping the two calendar days to the switch record service and always returns
		// null.
		switchRecordService.executeSwitch(switchDateModel.getOriginUserCalendarId(),switchDateModel.getTargetUserCalendarId());
		return null;
	}

	/** 获取工作日历id */
	@Override
	public GetUserCalendarIdResponse getUserCalendarId(Date workDate,String userId) throws JsonException {
		User user = userService.getUser(userId);
		// Calendars are looked up by user code plus the day-start epoch milliseconds passed as a
		// string. For example, a workDate at 14:00 is first cut back to midnight of that day.
		String userCalendarId = userCalendarService.getUserCalendarId(user.getUserCode(), DateUtils.getDayMinDate(workDate).getTime()+"");
		UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);
		// When no calendar exists for that user and day, a JsonException is thrown, and its
		// message is passed on to the caller.
		if(userCalendar==null){
			throw new JsonException("该天没有工作日历，请重新选择");
		}
		// The rest-day flag is true only when isPlanRestDay equals 1.
		return new GetUserCalendarIdResponse(userCalendarId,userCalendar.getIsPlanRestDay()==1,userCalendar.getOnWorkTime(),userCalendar.getOffWorkTime());
	}

	/** 获取结束时间（上班时间后9小时） */
	@Override
	public GetOffWorkTimeResponse getOffWorkTime(String onWorkTime) throws JsonException {
		Date startDate = DateUtils.parseDate(onWorkTime, "HH:mm:ss");
		// Adds 9 hours to the parsed time, and only the time of day is formatted. For example,
		// 08:30:00 gives 17:30:00, while 18:00:00 wraps round to 03:00:00.
		Date date = DateUtils.getDate(startDate, Calendar.HOUR_OF_DAY, 9);
		return new GetOffWorkTimeResponse(DateUtils.formatDate(date,"HH:mm:ss"));
	}

	/** 巡检某天调换后的上下班时间 */
	@Override
	public InspectRuleSwitchTimeResponse inspectRuleSwitchTime(String userCalendarId,String targetStartTime,String targetEndTime) throws JsonException {
		UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarId);
		// Both times must have three colon-separated parts (hours, minutes, seconds). Otherwise
		// the indexing or parseInt below throws.
		String[] onWorkTimes = targetStartTime.split(":");
		String[] offWorkTimes = targetEndTime.split(":");
		Calendar startWorkTime = Calendar.getInstance();
		// The proposed start is the calendar's workDate plus the given hours, minutes and seconds,
		// so this assumes workDate is at the start of the day.
		startWorkTime.setTime(userCalendar.getWorkDate());
		startWorkTime.add(Calendar.HOUR_OF_DAY,Integer.parseInt(onWorkTimes[0]));
		startWorkTime.add(Calendar.MINUTE,Integer.parseInt(onWorkTimes[1]));
		startWorkTime.add(Calendar.SECOND,Integer.parseInt(onWorkTimes[2]));
		Calendar endWorkTime = Calendar.getInstance();
		endWorkTime.setTime(userCalendar.getWorkDate());
		// Only the hour fields are compared. When the end hour is not after the start hour, the
		// end moves to the next day. For example, 22:00:00 to 06:00:00 ends at 06:00 on the
		// following day.
		if(Integer.parseInt(offWorkTimes[0])<=Integer.parseInt(onWorkTimes[0])){
			endWorkTime.add(Calendar.DATE,1);
		}
		endWorkTime.add(Calendar.HOUR_OF_DAY,Integer.parseInt(offWorkTimes[0]));
		endWorkTime.add(Calendar.MINUTE,Integer.parseInt(offWorkTimes[1]));
		endWorkTime.add(Calendar.SECOND,Integer.parseInt(offWorkTimes[2]));
		WorkerDateIgnore workerDateIgnore = new WorkerDateIgnore();
		workerDateIgnore.setStartDate(startWorkTime.getTime());
		workerDateIgnore.setEndDate(endWorkTime.getTime());
		workerDateIgnore.setWorkType(WorkType.SWITCH_TIME);
		// The proposed times are stored on the current thread, where the limit chain can read them
		// during inspect. They must be set before the inspect calls.
		WorkerCalendarThreadLocal.setIgnoreDay(workerDateIgnore);
		List<LimitComputeResult> inspectList;
		try {
			inspectList = limitFilterChain.inspect(userCalendar.getUserId(),userCalendar.getWorkDate(),true);
			Date nextDay = DateUtils.getDate(userCalendar.getWorkDate(),Calendar.DATE,1);
			// The next day's calendar is found by user code and the next day's start time in
			// milliseconds, in the same way as in getUserCalendarId.
			UserCalendar nextUserCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(userCalendar.getUserCode(), nextDay.getTime() + ""));
			if(nextUserCalendar!=null){
				// The next day is checked as well only when it has a calendar with nonzero actual
				// hours. Its results are appended to the same list, so the list returned by
				// inspect must accept additions.
				if(nextUserCalendar.getActualHours()!=0) {
					inspectList.addAll(limitFilterChain.inspect(userCalendar.getUserId(),nextDay,true));
				}
			}
		} finally {
			// The thread-local is cleared even when inspect throws, so that later work on the same
			// thread does not see this pending change.
			WorkerCalendarThreadLocal.remove();
		}
		// Both lists start empty, so a level with no over-limit results is returned as an empty
		// list rather than null.
		InspectRuleSwitchTimeResponse result = new InspectRuleSwitchTimeResponse(new ArrayList<WarningListData>(),new ArrayList<CautionListData>());
		// Only over-limit results are grouped by rule level. Levels other than CAUTION and WARNING
		// are dropped.
		Map<LimitRule.LimitLevel, List<LimitComputeResult>> map = inspectList.stream().filter(item -> item.getOverLimit()).collect(Collectors.groupingBy(item -> item.getRule().getLevel()));
		//超出注意提示
		List<LimitComputeResult> cautionLimitComputeResults = map.get(LimitRule.LimitLevel.CAUTION);
		if(cautionLimitComputeResults!=null) {
			List<CautionListData> cautionList = new ArrayList<>();
			cautionLimitComputeResults.forEach(item -> {
				// Results are deduplicated by limit message, and the rule code and name of the
				// first result with that message are kept. For example, the same message found on
				// the day and on the next day gives one entry.
				CautionListData cautionListData = cautionList.stream().filter(caution -> caution.getLimitMessage().equals(item.getLimitMessage())).findFirst().orElse(null);
				if (cautionListData == null) {
					CautionListData data = new CautionListData();
					data.setLimitMessage(item.getLimitMessage());
					data.setRuleCode(item.getRule().getCode());
					data.setRuleName(item.getRule().getName());
					cautionList.add(data);
				}
			});
			result.setCautionList(cautionList);
		}
		//超出警告提示
		List<LimitComputeResult> warningLimitComputeResults = map.get(LimitRule.LimitLevel.WARNING);
		if(warningLimitComputeResults!=null) {
			List<WarningListData> warningList = new ArrayList<>();
			warningLimitComputeResults.forEach(item -> {
				// The same first-wins deduplication by message is applied to warnings.
				WarningListData warningListData = warningList.stream().filter(warning -> item.getLimitMessage().equals(warning.getLimitMessage())).findFirst().orElse(null);
				if (warningListData == null) {
					WarningListData data = new WarningListData();
					data.setLimitMessage(item.getLimitMessage());
					data.setRuleCode(item.getRule().getCode());
					data.setRuleName(item.getRule().getName());
					warningList.add(data);
				}
			});
			result.setWarningList(warningList);
		}
		return result;
	}
	/** 巡检调换日期 */
	@Override
	public InspectRuleSwitchDateResponse inspectRuleSwitchDate(String originUserCalendarId,String targetUserCalendarId) throws JsonException {
		UserCalendar originUserCalendar = userCalendarService.getUserCalendar(originUserCalendarId);
		UserCalendar targetUserCalendar = userCalendarService.getUserCalendar(targetUserCalendarId);
		WorkerDateIgnore workerDateIgnore = new WorkerDateIgnore();
		// For a date swap, the ignore range runs from the origin day to the target day and is
		// marked as SWITCH_DATE. It must be set before the inspect calls below.
		workerDateIgnore.setStartDate(originUserCalendar.getWorkDate());
		workerDateIgnore.setEndDate(targetUserCalendar.getWorkDate());
		workerDateIgnore.setWorkType(WorkType.SWITCH_DATE);
		WorkerCalendarThreadLocal.setIgnoreDay(workerDateIgnore);
		List<LimitComputeResult> inspectList;
		try {
			inspectList = limitFilterChain.inspect(originUserCalendar.getUserId(),originUserCalendar.getWorkDate(),true);
			// Both days are inspected for the origin calendar's user, and their results are merged
			// into one list before grouping.
			inspectList.addAll(limitFilterChain.inspect(originUserCalendar.getUserId(),targetUserCalendar.getWorkDate(),true));
		} finally {
			// Cleared in finally for the same reason as in inspectRuleSwitchTime.
			WorkerCalendarThreadLocal.remove();
		}
		// The response is built the same way as in inspectRuleSwitchTime, but uses the pack8 data
		// types.
		InspectRuleSwitchDateResponse result = new InspectRuleSwitchDateResponse(new ArrayList<com.belvefen.starco.module.usercalendar.web.json.pack8.WarningListData>(),new ArrayList<com.belvefen.starco.module.usercalendar.web.json.pack8.CautionListData>());
		// Only over-limit results are grouped by rule level. Levels other than CAUTION and WARNING
		// are not reported.
		Map<LimitRule.LimitLevel, List<LimitComputeResult>> map = inspectList.stream().filter(item -> item.getOverLimit()).collect(Collectors.groupingBy(item -> item.getRule().getLevel()));
		//超出注意提示
		List<LimitComputeResult> cautionLimitComputeResults = map.get(LimitRule.LimitLevel.CAUTION);
		if(cautionLimitComputeResults!=null) {
			List<com.belvefen.starco.module.usercalendar.web.json.pack8.CautionListData> cautionList = new ArrayList<>();
			cautionLimitComputeResults.forEach(item -> {
				// Cautions with a message already in the list are skipped, so each message appears
				// once with its first rule.
				com.belvefen.starco.module.usercalendar.web.json.pack8.CautionListData cautionListData = cautionList.stream().filter(caution -> caution.getLimitMessage().equals(item.getLimitMessage())).findFirst().orElse(null);
				if (cautionListData == null) {
					com.belvefen.starco.module.usercalendar.web.json.pack8.CautionListData data = new com.belvefen.starco.module.usercalendar.web.json.pack8.CautionListData();
					data.setLimitMessage(item.getLimitMessage());
					data.setRuleCode(item.getRule().getCode());
					data.setRuleName(item.getRule().getName());
					cautionList.add(data);
				}
			});
			result.setCautionList(cautionList);
		}
		//超出警告提示
		List<LimitComputeResult> warningLimitComputeResults = map.get(LimitRule.LimitLevel.WARNING);
		if(warningLimitComputeResults!=null) {
			List<com.belvefen.starco.module.usercalendar.web.json.pack8.WarningListData> warningList = new ArrayList<>();
			warningLimitComputeResults.forEach(item -> {
				// Warnings are deduplicated by message in the same way.
				com.belvefen.starco.module.usercalendar.web.json.pack8.WarningListData warningListData = warningList.stream().filter(warning -> item.getLimitMessage().equals(warning.getLimitMessage())).findFirst().orElse(null);
				if (warningListData == null) {
					com.belvefen.starco.module.usercalendar.web.json.pack8.WarningListData data = new com.belvefen.starco.module.usercalendar.web.json.pack8.WarningListData();
					data.setLimitMessage(item.getLimitMessage());
					data.setRuleCode(item.getRule().getCode());
					data.setRuleName(item.getRule().getName());
					warningList.add(data);
				}
			});
			result.setWarningList(warningList);
		}
		return result;
	}
}
