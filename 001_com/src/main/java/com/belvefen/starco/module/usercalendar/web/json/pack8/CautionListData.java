package com.belvefen.starco.module.usercalendar.web.json.pack8;

/**
 * A rule the inspected change breaks at caution level: its code, name and limit message.
 */
public class CautionListData {

    private String ruleCode;

    private String ruleName;

    private String limitMessage;

    public CautionListData() {
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    public String getLimitMessage() {
        return limitMessage;
    }
}
