/*
 * Publishes user events; the class annotations carry the module name and code from
 * UserEventConstant and a one-on-many publish type.
 */
package com.belvefen.kduck.module.organization.event;

import cn.kduck.event.annotation.EventPublish;
import cn.kduck.event.annotation.EventService;
import cn.kduck.event.publisher.AbstractPublishEventService;

/**
 * 发布用户相关动作事件
 */

@EventService(moduleName = UserEventConstant.MODULE_NAME,moduleCode = UserEventConstant.MODULE_CODE)
@EventPublish(type = EventPublish.Type.oneOnMany)
public class UserEventService extends AbstractPublishEventService {

    /**
     * 发布添加事件
     */
    public void add(String userId){
        // The event entity carries only the user id, published under the add action name.
        publishEvent(UserEventConstant.ADD_ACTION_NAME,new UserEventEntity(userId));
    }
}
