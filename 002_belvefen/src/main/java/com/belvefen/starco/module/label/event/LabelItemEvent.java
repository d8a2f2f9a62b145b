/*
 * Event for a label item's code and name, typed "LabelItemNameUpdate" in its MessageObject.
 */
package com.belvefen.starco.module.label.event;

public class LabelItemEvent extends ObjectEvent {

    public LabelItemEvent(Object source, String code, String name) {
        super(source, code, name);
    }

    @Override
    public String getType() {
        return "LabelItemNameUpdate";
    }
}
