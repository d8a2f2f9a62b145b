/*
 * Base Spring event that packs a code, a name and its subclass's type string into a MessageObject,
 * which publishers serialize or forward.
 */
package com.belvefen.starco.module.label.event;

import org.springframework.context.ApplicationEvent;

public abstract class ObjectEvent extends ApplicationEvent {

    protected MessageObject messageObject = new MessageObject();

    public ObjectEvent(Object source, String code, String name) {
        super(source);

        messageObject.setCode(code);
        messageObject.setName(name);
        // getType runs on the subclass before that subclass's constructor body, so it must not
        // read subclass fields; both shown subclasses return literals.
        messageObject.setType(this.getType());
    }

    abstract public String getType();

    public MessageObject getMessageObject() {
        return messageObject;
    }

    public void setMessageObject(MessageObject messageObject) {
        this.messageObject = messageObject;
    }
}
