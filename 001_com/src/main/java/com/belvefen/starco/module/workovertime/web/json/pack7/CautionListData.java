package com.belvefen.starco.module.workovertime.web.json.pack7;

/**
 * One broken caution-level limit rule. The getters return null for an unset field, since the caution
 * list is also written with fastjson into the cautionInfo process variable.
 */
public class CautionListData {
    //规则编码
    private String ruleCode;
    //规则名称
    private String ruleName;
    //提示信息
    private String limitMessage;

    public CautionListData() {
    }

    public CautionListData(String ruleCode, String ruleName, String limitMessage) {
        this.ruleCode = ruleCode;
        this.ruleName = ruleName;
        this.limitMessage = limitMessage;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }
    public String getRuleCode() {
        return this.ruleCode;
    }
    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
    public String getRuleName() {
        return this.ruleName;
    }
    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }
    public String getLimitMessage() {
        return this.limitMessage;
    }
}
