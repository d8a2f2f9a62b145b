/*
 * Empty response type for a label update, with no fields.
 */
package com.belvefen.starco.module.label.web.json.pack2;

public class UpdateLabelResponse {

  public UpdateLabelResponse() {
  }

}
