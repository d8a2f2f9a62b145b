/*
 * Holds one nullable Boolean flag that a constructor or the setter fills and the getter returns,
 * staying null when the no-argument constructor is used.
 */
package com.belvefen.starco.module.workleave.web.json.pack11;

/**
 * @Description 是否为合理请假时长。
 */
public class IsConformRuleResponse {

    public IsConformRuleResponse() {
    }

    public IsConformRuleResponse(Boolean isConform) {
        this.isConform = isConform;
    }

    private Boolean isConform;

    public void setIsConform(Boolean isConform) {
        this.isConform = isConform;
    }

    public Boolean getIsConform() {
        return isConform;
    }
}
