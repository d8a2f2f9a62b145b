package com.belvefen.starco.module.businesslabel.listener.awssns.service;

public interface SnsMessageHandleService {

    /**
     * 否支持的消息类型
     * @param type
     * @return
     */
    boolean supportType(String type);

    /**
     * 处理消息
     * @param snsMessage
     */
    void handleMessage(SnsMessage snsMessage);
}
