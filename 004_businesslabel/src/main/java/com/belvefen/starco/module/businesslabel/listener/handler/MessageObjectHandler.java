/*
 * Contract for a MessageObject consumer: supportType declares which message types it accepts, and
 * handler processes one message.
 */
package com.belvefen.starco.module.businesslabel.listener.handler;

import com.belvefen.starco.module.businesslabel.listener.MessageObject;

public interface MessageObjectHandler {

    /**
     *  否支持的消息类型
     * @param type
     * @return
     */
    boolean supportType(String type);

    /**
     * 处理消息
     * @param messageObject
     */
    void handler(MessageObject messageObject);

}
