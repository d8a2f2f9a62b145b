/*
 * Reacts to LabelNameUpdate messages by passing the message's code and new name to
 * updateByLabelCode on every BusinessLabelAppService bean, in list order.
 */
package com.belvefen.starco.module.businesslabel.listener.handler.impl;

import com.belvefen.starco.module.businesslabel.listener.MessageObject;
import com.belvefen.starco.module.businesslabel.listener.handler.AbstractMessageObjectHandler;

import org.springframework.stereotype.Service;

@Service
public class LabelUpdateHandler extends AbstractMessageObjectHandler{

    @Override
    public boolean supportType(String type) {
        return "LabelNameUpdate".equals(type);
    }

    @Override
    public void doHandler(MessageObject messageObject) {
        // An exception from one service stops the calls to the services later in the list.
        super.getBusinessLabelAppServiceList().forEach(businessLabelAppService -> businessLabelAppService.updateByLabelCode(messageObject.getCode(),messageObject.getName()));
    }
}
