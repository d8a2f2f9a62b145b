/*
 * Empty response type for cancelling a label, with no fields.
 */
package com.belvefen.starco.module.label.web.json.pack3;

public class CancellationLabelResponse {

  public CancellationLabelResponse() {
  }

}
