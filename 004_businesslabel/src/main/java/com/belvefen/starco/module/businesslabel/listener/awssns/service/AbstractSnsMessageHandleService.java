/*
 * Template for SNS message handlers: handleMessage runs the subclass's doHandleMessage only when
 * supportType accepts the message's Type, and otherwise ignores the message.
 */
package com.belvefen.starco.module.businesslabel.listener.awssns.service;

public abstract class AbstractSnsMessageHandleService implements SnsMessageHandleService{

    /**
     * 处理消息
     * @param snsMessage
     */
    @Override
    public void handleMessage(SnsMessage snsMessage) {
        if(supportType(snsMessage.getType())){
            doHandleMessage(snsMessage);
        }
    }

    protected abstract void doHandleMessage(SnsMessage snsMessage);
}
