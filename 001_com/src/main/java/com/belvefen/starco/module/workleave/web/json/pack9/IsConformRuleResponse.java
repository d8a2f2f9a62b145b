/*
 * Wraps one Boolean verdict; because it is boxed, the getter can return true, false or null when
 * nothing was set.
 */
package com.belvefen.starco.module.workleave.web.json.pack9;

public class IsConformRuleResponse{

    private Boolean isConform;

    public IsConformRuleResponse(){}

    public IsConformRuleResponse(Boolean isConform){
        this.isConform = isConform;
    }

    public void setIsConform(Boolean isConform){
        this.isConform = isConform;
    }

    public Boolean getIsConform(){
        return this.isConform;
    }



}
