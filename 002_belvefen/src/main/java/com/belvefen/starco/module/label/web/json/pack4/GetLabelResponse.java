/*
 * Response bean for a single label: its id, name, code and the keys of its business entities.
 * getLabel fills the first three by property-name copy and sets the keys separately.
 */
package com.belvefen.starco.module.label.web.json.pack4;

import java.util.List;

public class GetLabelResponse {

  private String labelId;
  private String labelName;
  private String labelCode;
  /**
   * Holds bare keys rather than entity objects, one per business entity of the label, in the
   * label's order.
   */
  private List<String> businessKeys;

  public GetLabelResponse() {
  }

  public GetLabelResponse(String labelId, String labelName, String labelCode, List<String> businessKeys) {
    this.labelId = labelId;
    this.labelName = labelName;
    this.labelCode = labelCode;
    this.businessKeys = businessKeys;
  }


  public void setLabelId(String labelId) {
    this.labelId = labelId;
  }

  public String getLabelId() {
    return labelId;
  }

  public void setLabelName(String labelName) {
    this.labelName = labelName;
  }

  public String getLabelName() {
    return labelName;
  }

  public void setLabelCode(String labelCode) {
    this.labelCode = labelCode;
  }

  public String getLabelCode() {
    return labelCode;
  }

  public void setBusinessKeys(List<String> businessKeys) {
    this.businessKeys = businessKeys;
  }

  public List<String> getBusinessKeys() {
    return businessKeys;
  }

}
