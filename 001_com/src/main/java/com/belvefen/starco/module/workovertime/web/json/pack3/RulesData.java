/*
 * Bean describing one rule outcome with a name, a code, a custom result string and an overLimit
 * flag. It has no logic beyond storing and returning these four values, and the boxed flag may be
 * null.
 */
package com.belvefen.starco.module.workovertime.web.json.pack3;

public class RulesData{
    private String ruleName;
    private Boolean overLimit;
    private String customResult;
    private String ruleCode;

	public RulesData() {
	}

	/**
	 * ruleCode comes last, after customResult, matching the field order. Three of the four
	 * parameters are Strings, so the compiler cannot catch a swapped argument.
	 */
	public RulesData(String ruleName, Boolean overLimit, String customResult,String ruleCode) {
		this.ruleName = ruleName;
		this.overLimit = overLimit;
		this.customResult = customResult;
		this.ruleCode = ruleCode;
	}

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
    public String getRuleName() {
        return ruleName;
    }
    public void setOverLimit(Boolean overLimit) {
        this.overLimit = overLimit;
    }
    public Boolean getOverLimit() {
        return overLimit;
    }
    public void setCustomResult(String customResult) {
        this.customResult = customResult;
    }
    public String getCustomResult() {
        return customResult;
    }
	public void setRuleCode(String ruleCode) {
		this.ruleCode = ruleCode;
	}
	public String getRuleCode() {
		return ruleCode;
	}
}
