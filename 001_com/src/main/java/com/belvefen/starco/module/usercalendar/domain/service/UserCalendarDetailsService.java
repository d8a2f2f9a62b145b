/*
 * Contract for calendar detail rows: delete them by business number, optionally limited to one
 * type, or by users, types and a detail-time window, and create them in bulk.
 */
package com.belvefen.starco.module.usercalendar.domain.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;

import java.util.Date;
import java.util.List;

public interface UserCalendarDetailsService extends Manager<String, UserCalendarDetails> {

    void removeByBusinessNumber(String[] businessNums);

    void removeByBusinessNumber(Integer type,String[] businessNums);

    void removeByUserIds(Integer[] types, String[] userIds, Date startDate, Date endDate);

    void batchCreate(List<UserCalendarDetails> details);
}
