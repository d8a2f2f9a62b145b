package com.belvefen.starco.module.label.web.json.pack9;

import java.util.List;

import lombok.Data;

/**
 * A label bound to a business key, as a form field: its name, its code (as field and key) and its
 * items as options.
 */
@Data
public class ListLabelByBusinessKeyResponse {

    private String label;

    private String field;

    private String key;

    private List<OptionsData> options;
}
