/*
 * Carries the id of a newly created label; reading the id while it is still null throws.
 */
package com.belvefen.starco.module.label.web.json.pack1;

public class AddLabelResponse {

  private String labelId;

  public AddLabelResponse() {
  }

  public AddLabelResponse(String labelId) {
    this.labelId = labelId;
  }

  public void setLabelId(String labelId) {
    this.labelId = labelId;
  }

  public String getLabelId() {
    if (labelId == null) {
      throw new RuntimeException("labelId不能为null");
    }
    return labelId;
  }

}
