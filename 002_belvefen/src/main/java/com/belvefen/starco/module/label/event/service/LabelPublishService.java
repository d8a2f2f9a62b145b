/*
 * One delivery channel; throwing makes LabelListener try the next implementation.
 */
package com.belvefen.starco.module.label.event.service;

import com.belvefen.starco.module.label.event.ObjectEvent;

/**
 * @description: 标签消息发送
 */
public interface LabelPublishService {

    void publish(ObjectEvent objectEvent);

}
