package com.belvefen.starco.module.label.web.json.pack8;

/**
 * Has no fields; it only marks the result type of the item update call.
 */
public class UpdateLabelItemResponse {
}
