/*
 * Persists user calendar rows in the s_user_calendar entity through the inherited defaultService.
 * create converts the entity with toPO and adds it, and get delegates to the parent. The two
 * remove methods build parameterised deletes keyed on user id and work date and execute them as
 * updates.
 */
package com.belvefen.starco.module.usercalendar.domain.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendar;
import com.belvefen.starco.module.usercalendar.domain.service.UserCalendarDomainService;

import java.io.Serializable;
import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class UserCalendarDomainServiceImpl extends BaseManager<String, UserCalendar>
        implements UserCalendarDomainService {

    @Override
    public String entityDefName() {
        return "s_user_calendar";
    }

    @Override
    public Serializable create(UserCalendar entity) {
        // Returns whatever identifier defaultService.add hands back; the last argument is false
        // here, while the detail batch insert passes true.
        return defaultService.add(entityDefName(), entity.toPO(), false);
    }

    @Override
    public UserCalendar get(String entityId) {
        // Overrides only to delegate, so behaviour is the parent's.
        return super.get(entityId);
    }

    @Override
    public void remove(String userId, Date workDate) {
        DeleteBuilder builder = new DeleteBuilder(
                defaultService.getEntityDef(entityDefName()),
                ParamMap.create()
                        .set("userId", userId)
                        .set("workDate", workDate)
                        .toMap()
        );
        // Both conditions use equality, so only the rows for that user whose WORK_DATE equals
        // workDate are deleted.
        builder.where("USER_ID", ConditionBuilder.ConditionType.EQUALS,"userId")
                .and("WORK_DATE",ConditionBuilder.ConditionType.EQUALS,"workDate");
        defaultService.executeUpdate(builder.build());
    }

    @Override
    public void removeByUserIds(String[] userIds, Date startDate, Date endDate) {
        DeleteBuilder builder = new DeleteBuilder(
                defaultService.getEntityDef(entityDefName()),
                ParamMap.create()
                        .set("userIds", userIds)
                        .set("startDate",startDate)
                        .set("endDate",endDate)
                        .toMap()
        );
        // User ids match by IN and both work-date bounds are inclusive, so a range with equal
        // start and end deletes rows whose WORK_DATE equals that value.
        builder.where("USER_ID", ConditionBuilder.ConditionType.IN,"userIds")
                .and("WORK_DATE",ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"startDate")
                .and("WORK_DATE",ConditionBuilder.ConditionType.LESS_OR_EQUALS,"endDate");
        defaultService.executeUpdate(builder.build());
    }
}
