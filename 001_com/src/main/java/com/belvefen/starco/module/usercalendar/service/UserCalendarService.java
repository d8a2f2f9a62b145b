package com.belvefen.starco.module.usercalendar.service;

import com.belvefen.starco.module.workcalendar.service.WorkCalendar;

import java.util.Date;
import java.util.List;

public interface UserCalendarService {

    /**
     * Table names for user calendars and their detail rows.
     */
    String TABLE_USER_CALENDAR = "s_user_calendar";
    String TABLE_USER_CALENDAR_DETAILS = "s_user_calendar_details";

    /**
     * 根据用户ID和日期查找用户日历ID
     * @param userId 用户ID
     * @param workDate 日期
     * @return 用户日历ID
     */
    String getUserCalendarId(String userId, String workDate);

    /**
     * isPlan takes UserCalendar.IS_PLAN_YES (1) or IS_PLAN_NO (0).
     */
    List<UserCalendar> listUserCalendar(String userId, Date date, int isPlan);

    List<UserCalendar> listUserCalendar(String userId, Date staTime, Date endTime);

    /**
     * year and month are passed as Integers, matching the YEAR and MONTH attributes on
     * UserCalendar.
     */
    List<UserCalendar> listUserCalendar(String userId, Integer year, Integer month);

    List<UserCalendar> listUserCalendar(List<String> userIds);

    //获取某年某月所有工作日与休息日
    List<UserCalendar> listUserCalendar(String userId, Integer year, Integer month,Integer isPlanRestDay);


    /**
     * isPlanRestDay takes UserCalendar.IS_PLAN_REST_DAY_YES (1) or IS_PLAN_REST_DAY_NO (0).
     */
    List<UserCalendar> listUserCalendar(String[] userIds, Date date,Integer isPlanRestDay);

    List<UserCalendar> listUserCalendarBySystem(String workSystemId, Date staTime, Date endTime);

    List<UserCalenDarDetails> listUserCalenDarDetails(String userCalendarId, Date date, Date endTime,Integer type);

    List<UserCalenDarDetails>listUserCalenDarDetails(String[] userCalendarIds,Date workDate);

    List<UserCalenDarDetails> listUserCalenDarDetails(List<String> userIds,Integer year);

    List<UserCalenDarDetails> listUserCalenDarDetails(final String[] userIds,final Integer[] type);


    void updateByImport(List<Date> plat);
    //班制变更更新用户排班
    void updateByWorkSystem(String workSystemId);

    /**
     * 对应的班组变化时更新用户班制日历
     * @param workGroupId 班组ID
     * @param excludeUserIds 排除用户ID，因为这部分用户是直接添加的
     * @param workSystemIds 班制ID，更新的班制ID集合，如果为null，则更新所有
     * @param isCreateNonPlan 是否生成非计划时间
     */
    void updateByWorkGroup(String workGroupId, String[] excludeUserIds, String[] workSystemIds,boolean isCreateNonPlan);

    //班组成员/日历变更时更新用户班制日历
    void updateByCalendar(List<WorkCalendar> calendars, String userId, String workGroupId);

    //加班审批通过时更新用户日历
    void updateByOvertimeWork(String accountId);


    //驳回加班审批时变更用户日历
    void cancelOvertime(String accountId);

    //请假审批通过时更新用户日历
    void updateByLeave(String accountId);

    //撤销请假申请时更新用户日历
    void updateByCancel(String accountId);

    //新增用户跨班计划瞬时日历
    void updateByUserWorkInterval(String detailId);

    //删除用户跨班计划瞬时日历
    void updateByDeleteUserWorkInterval(String detailId);


    //根据用户日历ID获取其是否为计划日历
    boolean isPlanCalendar(String userCalendarId);

    //根据ID查询用户日历
    UserCalendar getUserCalendar(String userCalendarId);

    /**
     * 更新日历，此处只能更新加班时长、请假时长以及在岗时长字段
     * @param calendar 需要更新的日历对象
     */
    void update(UserCalendar calendar);

    /**
     * 批量添加日历明细
     * @param calendarDetails 日历明细数组
     */
    void batchAddDetails(List<UserCalenDarDetails> calendarDetails);

    /**
     * 通过详情删除详情对应的日历信息
     * @param detailIds 日历明细的ID集合
     */
    void deleteDetails(String[] detailIds);

    /**
     * 计算日历的在岗时长
     * @param calendars 需要计算的日历数组，同同一日历的details，在进行在岗时间计算的时候只需要计算一次，此处需要去除日历ID相同的UserCalendar
     */
    void computeActualHours(List<UserCalendar> calendars);

    /**
     * 删除用户详情以及其对应的UserCalendar
     * @param detailId 详情ID
     * @param type 详情类型
     */
    void deleteUserDetails(String detailId, Integer type);

    /**
     * Updates a single calendar detail row.
     */
    void updateDetails(UserCalenDarDetails details);

    /**
     * Copies each work group's system name and on/off work times (HH:mm:ss) into all calendars of
     * its members, and sets every calendar's year and month from its work date.
     */
    void initUserCalendarSystem();
}
