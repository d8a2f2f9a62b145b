/*
 * Holds one business entity as a pair of display name and key, with plain accessors only.
 */
package com.belvefen.starco.module.label.web.json.pack4;

/**
 * 标签业务数据
 */
public class BusinessEntityListData {

  private String businessName;
  private String businessKey;

  public BusinessEntityListData() {
  }

  /**
   * The arguments go name first, then key, which is the reverse of the key/name order used in the
   * business-key mappings elsewhere.
   */
  public BusinessEntityListData(String businessName, String businessKey) {
    this.businessName = businessName;
    this.businessKey = businessKey;
  }

  public void setBusinessName(String businessName) {
    this.businessName = businessName;
  }

  public String getBusinessName() {
    return businessName;
  }

  public void setBusinessKey(String businessKey) {
    this.businessKey = businessKey;
  }

  public String getBusinessKey() {
    return businessKey;
  }

}
