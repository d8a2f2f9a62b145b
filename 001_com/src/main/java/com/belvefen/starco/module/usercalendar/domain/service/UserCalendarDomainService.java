/*
 * Contract for user calendar rows that adds deleting one user's row for a work date, or several
 * users' rows within a date range.
 */
package com.belvefen.starco.module.usercalendar.domain.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendar;

import java.util.Date;

public interface UserCalendarDomainService
        extends Manager<String, UserCalendar> {

    void remove(String userId, Date workDate);

    void removeByUserIds(String[] userIds, Date startDate, Date endDate);
}
