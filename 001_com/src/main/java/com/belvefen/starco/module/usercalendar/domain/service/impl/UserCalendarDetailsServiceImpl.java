/*
 * Persists calendar detail rows in the s_user_calendar_details entity through the inherited
 * defaultService. Each delete method binds its arguments into a parameter map. It names those keys
 * in the where conditions and runs the built statement as an update. batchCreate converts entities
 * to value maps and inserts them in groups.
 */
package com.belvefen.starco.module.usercalendar.domain.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.domain.service.UserCalendarDetailsService;
import com.belvefen.starco.utils.ListSplitUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class UserCalendarDetailsServiceImpl extends BaseManager<String, UserCalendarDetails>
        implements UserCalendarDetailsService {

    @Override
    public String entityDefName() {
        return "s_user_calendar_details";
    }

    @Override
    public void removeByBusinessNumber(String[] businessNums) {
        DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(
                defaultService.getEntityDef(entityDefName()),
                ParamMap.create()
                        .set("businessNums",businessNums)
                        .toMap()
        );
        // The third argument is the parameter key, not a value, so it must equal the key set in
        // the map above; renaming only one side leaves the condition without its value.
        detailsDeleteBuilder.where("BUSINESS_NUMBER", ConditionBuilder.ConditionType.IN,"businessNums");
        defaultService.executeUpdate(detailsDeleteBuilder.build());
    }

    @Override
    public void removeByBusinessNumber(Integer type, String[] businessNums) {
        DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(
                defaultService.getEntityDef(entityDefName()),
                ParamMap.create()
                        .set("businessNums",businessNums).set("type",type)
                        .toMap()
        );
        // Narrows the delete to one detail type, so rows with the same business number but another
        // type remain.
        detailsDeleteBuilder.where("BUSINESS_NUMBER", ConditionBuilder.ConditionType.IN,"businessNums")
                .and("DETAILS_TYPE",ConditionBuilder.ConditionType.EQUALS,"type");
        defaultService.executeUpdate(detailsDeleteBuilder.build());
    }

    @Override
    public void removeByUserIds(Integer[] types, String[] userIds, Date startDate, Date endDate) {
        DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(
                defaultService.getEntityDef(entityDefName()),
                ParamMap.create()
                        .set("types",types).set("userIds",userIds).set("startDate",startDate).set("endDate",endDate)
                        .toMap()
        );
        // All four conditions are joined with and, and both date bounds are inclusive, so rows
        // whose detail time equals startDate or endDate are deleted too.
        detailsDeleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN,"userIds")
                .and("DETAILS_TYPE",ConditionBuilder.ConditionType.IN,"types")
                .and("DETAILS_TIME",ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"startDate")
                .and("DETAILS_TIME",ConditionBuilder.ConditionType.LESS_OR_EQUALS,"endDate");
        defaultService.executeUpdate(detailsDeleteBuilder.build());
    }

    @Override
    public void batchCreate(List<UserCalendarDetails> details) {
        // Passes the list to batchList with a size of 1000; the callback converts each sublist it
        // receives with toPO and inserts that sublist in one batchAdd call.
        ListSplitUtils.batchList(details, 1000, x -> {
            List<ValueMap> valueMapList = x.stream().map(var -> var.toPO()).collect(Collectors.toList());
            // toArray with an empty Map array returns a new Map[] holding every converted row,
            // which batchAdd takes as its rows.
            defaultService.batchAdd(entityDefName(),valueMapList.toArray(new Map[]{}),true);
        });
    }
}
