/*
 * Carries one rule's result as its name, code, free-text result and a flag, all stored and
 * returned unchanged.
 */
package com.belvefen.starco.module.workovertime.web.json.pack8;

public class IntoPageInspectRuleResponse {
    private String ruleName;

    /**
     * A Boolean wrapper, so it may be null as well as true or false; code that unboxes it must
     * handle null.
     */
    private Boolean overLimit;

    private String customResult;

    private String ruleCode;

    
    public IntoPageInspectRuleResponse() {
        
    }

    /**
     * Three of the four parameters are Strings (name, custom result, code), so passing them in the
     * wrong order compiles and stores each in the wrong field.
     */
    public IntoPageInspectRuleResponse(String ruleName, Boolean overLimit, String customResult, String ruleCode) {
        this.ruleName = ruleName;
        
        this.overLimit = overLimit;
        
        this.customResult = customResult;
        
        this.ruleCode = ruleCode;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
    public String getRuleName() {
        return this.ruleName;
    }

    public void setOverLimit(Boolean overLimit) {
        this.overLimit = overLimit;
    }
    public Boolean getOverLimit() {
        return this.overLimit;
    }

    public void setCustomResult(String customResult) {
        this.customResult = customResult;
    }
    public String getCustomResult() {
        return this.customResult;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }
    public String getRuleCode() {
        return this.ruleCode;
    }
}
