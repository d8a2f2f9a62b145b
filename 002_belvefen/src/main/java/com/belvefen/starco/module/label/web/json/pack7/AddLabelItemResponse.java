package com.belvefen.starco.module.label.web.json.pack7;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Holds the id of a newly created label item.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AddLabelItemResponse {

    private String labelItemId;
}
