/*
 * Holds three strings. Unlike a plain bean, each getter throws a RuntimeException naming its field
 * when that field is null. The no-argument constructor leaves all three fields null, so a caller
 * using it must call every setter before reading.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack7;

public class CautionListData {
  private String ruleCode;
  private String ruleName;
  private String limitMessage;

  public CautionListData() {
  }

  public CautionListData(
      String ruleCode,
      String ruleName,
      String limitMessage) {
    this.ruleCode = ruleCode;
    this.ruleName = ruleName;
    this.limitMessage = limitMessage;
  }

  public void setRuleCode(String ruleCode) {
    this.ruleCode = ruleCode;
  }
  /**
   * The setter accepts null without complaint; the null check happens only when the value is read
   * here.
   */
  public String getRuleCode() {
    if(this.ruleCode == null){
      throw new RuntimeException("ruleCode不能为null");
    }
    return this.ruleCode;
  }
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }
  public String getRuleName() {
    if(this.ruleName == null){
      throw new RuntimeException("ruleName不能为null");
    }
    return this.ruleName;
  }
  public void setLimitMessage(String limitMessage) {
    this.limitMessage = limitMessage;
  }
  public String getLimitMessage() {
    if(this.limitMessage == null){
      throw new RuntimeException("limitMessage不能为null");
    }
    return this.limitMessage;
  }
}
