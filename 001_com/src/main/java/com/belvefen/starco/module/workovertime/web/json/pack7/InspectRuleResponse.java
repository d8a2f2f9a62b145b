/*
 * Pairs a list of WarningListData with a list of CautionListData in one object, reached through
 * getters and setters.
 */
package com.belvefen.starco.module.workovertime.web.json.pack7;

public class InspectRuleResponse {
    private java.util.List<WarningListData> warningList;

    private java.util.List<CautionListData> cautionList;

    
    public InspectRuleResponse() {
        
    }

    /**
     * Stores both list references as given, with no copy and no null check, so later changes the
     * caller makes to either list show through here.
     */
    public InspectRuleResponse(java.util.List<WarningListData> warningList, java.util.List<CautionListData> cautionList) {
        this.warningList = warningList;
        
        this.cautionList = cautionList;
    }

    public void setWarningList(java.util.List<WarningListData> warningList) {
        this.warningList = warningList;
    }
    public java.util.List<WarningListData> getWarningList() {
        return this.warningList;
    }

    public void setCautionList(java.util.List<CautionListData> cautionList) {
        this.cautionList = cautionList;
    }
    public java.util.List<CautionListData> getCautionList() {
        return this.cautionList;
    }
}
