/*
 * Extends Manager for SwitchRecord keyed by String, adding a lookup of one user's calendar entry
 * for a date and two operations on a switch record by id, either of which may throw JsonException.
 */
package com.belvefen.starco.module.usercalendar.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.kduck.web.exception.JsonException;

import java.util.Date;

public interface SwitchRecordService extends Manager<String, SwitchRecord> {


    /**
     * 获取个人排班日期
     */
    UserCalendar getUserCalendar(String userId,Date workDate);

    void executeSwitch(String switchRecordId,String operatorId) throws JsonException;

    void executeUpdate(String switchRecordId,String userId, String userCalendarId) throws JsonException;

}
