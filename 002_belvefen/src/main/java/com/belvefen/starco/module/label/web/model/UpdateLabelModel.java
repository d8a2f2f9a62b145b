package com.belvefen.starco.module.label.web.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 修改标签（JSON body）: the new name and the bindings that replace the old ones.
 */
@Data
public class UpdateLabelModel {

    private String labelId;

    private String labelName;

    private List<String> businessKeys = new ArrayList<>();
}
