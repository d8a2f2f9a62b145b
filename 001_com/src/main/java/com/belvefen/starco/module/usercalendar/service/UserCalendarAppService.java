package com.belvefen.starco.module.usercalendar.service;

import java.util.Date;
import java.util.List;

public interface UserCalendarAppService {

    /**
     * 添加用户数据
     * @param type 添加方式
     * @param userList 需要添加的用户数据
     */
    void addUserWorkDetails(int type, List<?> userList);

    void deleteUserWorkDetails(String[] userCalendarIds);

    void deleteUserWorkDetailsOnly(int type,String[] userIds,boolean isRestDay);

    void deleteUserWorkDetailsOnly(Integer[] type,String[] userIds,Date staTime,Date endTime,boolean isRestDay);

    /**
     * Convenience overload that always passes isRestDay = true.
     */
    default void deleteUserWorkDetailsOnly(Integer[] type,String[] userIds,Date staTime,Date endTime){
        deleteUserWorkDetailsOnly(type,userIds,staTime, endTime,true);
    }


    /**
     * 计算已排班用户固定日历生成非计划日历，当用户工时为标准时使用
     * @param userId 计算用户
     * @param date 用户最早计划日历对应时间的前一天
     */
    void calculateUserFixDayCalendar(String userId, Date date);

    /**
     * 重新计算时间跨度内用户日历的加班时长以及在岗时长，当涉及到班制日历变化或加班移动的时候使用
     * @param startDate 起始时间
     * @param endDate 终止时间
     */
    void reCalculateUserCalendar(Date startDate, Date endDate);
}
