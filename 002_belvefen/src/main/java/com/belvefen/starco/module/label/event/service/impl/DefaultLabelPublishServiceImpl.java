/*
 * Fallback publisher that sends nothing and only logs the event's MessageObject as JSON at warn
 * level.
 */
package com.belvefen.starco.module.label.event.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvefen.starco.module.label.event.ObjectEvent;
import com.belvefen.starco.module.label.event.service.LabelPublishService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;

/**
 * @description: 默认的消息实现
 */
@Service
@Order(value = 30)
public class DefaultLabelPublishServiceImpl implements LabelPublishService {

    private static final Logger log = LoggerFactory.getLogger(DefaultLabelPublishServiceImpl.class);

    @Override
    public void publish(ObjectEvent objectEvent) {
        // @Order(30) makes it the last publisher, reached only when SNS and RabbitMQ are absent or
        // have thrown.
        ObjectMapper objectMapper = new ObjectMapper();
        String info = null;
        try {
            info = objectMapper.writeValueAsString(objectEvent.getMessageObject());
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // If serialization failed, info stays null and the log reads "null"; this method never
        // throws, so the listener's loop ends here.
        log.warn("事件无任何实现："+info);
    }

}
