package com.belvefen.starco.module.label.web.json.pack6;

import lombok.Data;

/**
 * A business entity as an option: its name shown, its key submitted.
 */
@Data
public class ListAllEntityResponse {

    private String label;

    private String value;
}
