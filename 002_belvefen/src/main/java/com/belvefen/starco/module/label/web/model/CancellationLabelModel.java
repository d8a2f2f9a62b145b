/*
 * Holds only the id of the label to cancel, with Lombok-generated accessors.
 */
package com.belvefen.starco.module.label.web.model;

import lombok.Data;

/**
 * 作废标签
 */
@Data
public class CancellationLabelModel {

    private String labelId;
}
