/*
 * Base for MessageObject handlers: handler skips the message when no BusinessLabelAppService beans
 * exist, and otherwise runs doHandler if supportType accepts the message's type.
 */
package com.belvefen.starco.module.businesslabel.listener.handler;

import com.belvefen.starco.module.businesslabel.application.BusinessLabelAppService;
import com.belvefen.starco.module.businesslabel.listener.MessageObject;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractMessageObjectHandler implements MessageObjectHandler{

    /**
     * Optional injection, so the list is null when no BusinessLabelAppService bean is defined.
     */
    @Autowired(required = false)
    private List<BusinessLabelAppService> businessLabelAppServiceList;

    @Override
    public void handler(MessageObject messageObject) {
        if(businessLabelAppServiceList==null||businessLabelAppServiceList.isEmpty()){
            return;
        }
        if(supportType(messageObject.getType())){
            doHandler(messageObject);
        }
    }


    protected abstract void doHandler(MessageObject messageObject);

    /**
     * Subclasses reach this from doHandler, which runs only after handler has confirmed that the
     * list is non-null and non-empty.
     */
    protected List<BusinessLabelAppService> getBusinessLabelAppServiceList() {
        return businessLabelAppServiceList;
    }
}
