/*
 * Holds three strings with the same shape and getter rules as CautionListData. Each getter throws
 * a RuntimeException that names its field when that field is null. The no-argument constructor
 * leaves every field null, so all three setters must run before any getter is called.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack7;

public class WarningListData {
  private String ruleCode;
  private String ruleName;
  private String limitMessage;

  public WarningListData() {
  }

  public WarningListData(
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
   * Null is accepted on write and rejected only here on read. The thrown exception is unchecked,
   * so callers are not forced to handle it.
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
