/*
 * Publishes an add event for one leave record: it loads the leave by ID, fetches its detail rows
 * by leave number, copies both into a WorkLeaveEventEntity and passes it to the inherited
 * publishEvent under the add action name. The class annotations register it under the leave module
 * code and name with the oneOnMany publish type.
 */
package com.belvefen.starco.module.workleave.event;

import cn.kduck.event.annotation.EventPublish;
import cn.kduck.event.annotation.EventService;
import cn.kduck.event.publisher.AbstractPublishEventService;

import com.belvefen.starco.module.workleave.query.LeaveDetailsCondition;
import com.belvefen.starco.module.workleave.service.LeaveDetails;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

@EventService(moduleCode = WorkLeaveEventConstant.MODULE_CODE,
        moduleName = WorkLeaveEventConstant.MODULE_NAME)
@EventPublish(type = EventPublish.Type.oneOnMany)
public class WorkLeaveEventService extends AbstractPublishEventService {

    @Autowired
    private WorkLeaveService workLeaveService;

    /**
     * 新增请假事件
     * @param workLeaveId 请假ID
     */
    public void add(String workLeaveId){
        // The leave number read from this record is what links it to its detail rows, so the
        // details query has to run after this load.
        WorkLeave workLeave = workLeaveService.getWorkLeave(workLeaveId);
        LeaveDetailsCondition condition=new LeaveDetailsCondition();
        condition.setLeaveNumber(workLeave.getLeaveNumber());
        List<LeaveDetails> leaveDetails = workLeaveService.listLeaveDetails(condition);

        WorkLeaveEventEntity workLeaveEventEntity=new WorkLeaveEventEntity();
        workLeaveEventEntity.setWorkLeaveId(workLeave.getWorkLeaveId());
        workLeaveEventEntity.setUserId(workLeave.getApplyUserId());
        workLeaveEventEntity.setLeaveType(workLeave.getLeaveType());
        workLeaveEventEntity.setLeaveReasons(workLeave.getLeaveReasons());
        workLeaveEventEntity.setLeaveNumber(workLeave.getLeaveNumber());

        // Each detail row becomes one entry holding its hours and time, in the order the query
        // returned; no rows give an empty list, not null.
        workLeaveEventEntity.setDetailEventEntityList(leaveDetails.stream().map(item->{
            WorkLeaveEventEntity.WorkLeaveDetailEventEntity detailEventEntity=new WorkLeaveEventEntity.WorkLeaveDetailEventEntity();
            detailEventEntity.setHour(item.getLeaveHours());
            detailEventEntity.setTime(item.getLeaveTime());
            return detailEventEntity;
        }).collect(Collectors.toList()));
        // Publishing comes last so the payload is complete when sent.
        super.publishEvent(WorkLeaveEventConstant.ADD_ACTION_NAME,workLeaveEventEntity);
    }
}
