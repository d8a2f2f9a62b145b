/*
 * Publishes a cancel-leave event that carries the leave number and the applicant of the original
 * leave request. The add method looks the leave up by its number through the leave service. It
 * copies the leave's applicant id into a new event entity, then publishes that entity under the
 * add action for the module named in the class annotations.
 */
package com.belvefen.starco.module.cancelleave.event;

import cn.kduck.event.annotation.EventPublish;
import cn.kduck.event.annotation.EventService;
import cn.kduck.event.publisher.AbstractPublishEventService;

import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;

import org.springframework.beans.factory.annotation.Autowired;

@EventService(moduleName = CancelLeaveEventConstant.MODULE_NAME,moduleCode = CancelLeaveEventConstant.MODULE_CODE)
@EventPublish(type = EventPublish.Type.oneOnMany)
public class CancelLeaveEventService extends AbstractPublishEventService {

    @Autowired
    private WorkLeaveService workLeaveService;

    public void add(String leaveNumber) {

        // The result is dereferenced without a check, so a leave must exist for this number before
        // add is called.
        WorkLeave workLeave = workLeaveService.getByNumber(leaveNumber);

        CancelLeaveEventEntity eventEntity = new CancelLeaveEventEntity();

        eventEntity.setLeaveNumber(leaveNumber);
        eventEntity.setUserId(workLeave.getApplyUserId());

        super.publishEvent(CancelLeaveEventConstant.ADD_ACTION_NAME, eventEntity);
    }
}
