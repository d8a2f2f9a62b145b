package com.belvefen.starco.module.label.web.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 新增标签（JSON body）
 */
@Data
public class AddLabelModel {

    private String labelName;

    private String labelCode;

    /**
     * Keys of {@code sta.label.entities} to bind; none when absent.
     */
    private List<String> businessKeys = new ArrayList<>();
}
