/*
 * Pairs a list of WarningListData with a list of CautionListData. Both getters throw a
 * RuntimeException when their list is null. An instance built with the no-argument constructor
 * therefore cannot be read until both setters have run.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack7;

import java.util.List;

public class InspectRuleResponse {
  private List<WarningListData> warningList;
  private List<CautionListData> cautionList;

  public InspectRuleResponse() {
  }

  public InspectRuleResponse(
      List<WarningListData> warningList,
      List<CautionListData> cautionList) {
    // Both lists are kept by reference, so later changes to a passed list show through the
    // getters. An empty list passes the null check.
    this.warningList = warningList;
    this.cautionList = cautionList;
  }

  public void setWarningList(List<WarningListData> warningList) {
    this.warningList = warningList;
  }
  public List<WarningListData> getWarningList() {
    if(this.warningList == null){
      throw new RuntimeException("warningList不能为null");
    }
    return this.warningList;
  }
  public void setCautionList(List<CautionListData> cautionList) {
    this.cautionList = cautionList;
  }
  public List<CautionListData> getCautionList() {
    if(this.cautionList == null){
      throw new RuntimeException("cautionList不能为null");
    }
    return this.cautionList;
  }
}
