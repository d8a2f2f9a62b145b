package com.belvefen.starco.module.label.web.json.pack9;

import lombok.Data;

/**
 * A label item as an option: its name shown, its code submitted.
 */
@Data
public class OptionsData {

    private String label;

    private String value;
}
