/*
 * Event for a label's code and name, typed "LabelNameUpdate" in its MessageObject.
 */
package com.belvefen.starco.module.label.event;

public class LabelEvent extends ObjectEvent {

    public LabelEvent(Object source, String code, String name) {
        super(source, code, name);
    }

    @Override
    public String getType() {
        return "LabelNameUpdate";
    }

}
