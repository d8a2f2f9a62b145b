/*
 * Carries the result of checking the rules for a date change as two separate lists, one of
 * WarningListData and one of CautionListData, both types from this package.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack8;

import java.util.List;

/**
 * 调整日期规则校验结果
 */
public class InspectRuleSwitchDateResponse {

  private List<WarningListData> warningList;

  private List<CautionListData> cautionList;

  /**
   * Both lists stay null here, so a reader must check for null before iterating them.
   */
  public InspectRuleSwitchDateResponse() {
  }

  /**
   * The lists are stored by reference, and the getters return the same objects.
   */
  public InspectRuleSwitchDateResponse(List<WarningListData> warningList, List<CautionListData> cautionList) {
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
