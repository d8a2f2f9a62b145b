package com.belvefen.starco.module.label.event;

import lombok.Data;

/**
 * The label change a publisher sends: the old code, the new name and the kind of change
 * ({@code LabelNameUpdate} or {@code LabelItemNameUpdate}). Its JSON is what the business-label
 * module reads.
 */
@Data
public class MessageObject {

    private String code;

    private String name;

    private String type;
}
