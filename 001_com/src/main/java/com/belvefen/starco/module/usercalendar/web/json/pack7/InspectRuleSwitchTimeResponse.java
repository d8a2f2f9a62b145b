/*
 * Carries the result of checking the rules for a time change as two separate lists, one of
 * WarningListData and one of CautionListData, both types from this package.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack7;

import java.util.List;

/**
 * 调整时间规则校验结果
 */
public class InspectRuleSwitchTimeResponse {

  private List<WarningListData> warningList;

  private List<CautionListData> cautionList;

  /**
   * Both lists stay null here, so a reader must check for null before iterating them.
   */
  public InspectRuleSwitchTimeResponse() {
  }

  /**
   * The lists are stored by reference, and the getters return the same objects.
   */
  public InspectRuleSwitchTimeResponse(List<WarningListData> warningList, List<CautionListData> cautionList) {
    this.warningList = warningList;
    this.cautionList = cautionList;
  }

  public void setWarningList(List<WarningListData> warningList) {
    this.warningList = warningList;
  }

  public List<WarningListData> getWarningList() {
    return warningList;
  }

  public void setCautionList(List<CautionListData> cautionList) {
    this.cautionList = cautionList;
  }

  public List<CautionListData> getCautionList() {
    return cautionList;
  }
}
