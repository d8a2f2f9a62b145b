/*
 * Carries one organisation row, either built in one step by the three-argument constructor or
 * filled field by field through setters after the empty one.
 */
package com.belvefen.starco.module.workleavelibrary.web.json.pack4;

/**
 * One organisation the current user may see in the leave ledger.
 */
public class GetPowerOrgResponse {
    //机构ID
    private String orgId;
    //机构名称
    private String orgName;
    //机构简称
    private String shortName;

    public GetPowerOrgResponse() {
    }

    /**
     * Arguments go in field order: id, name, then short name; swapping the two names would still
     * compile, since all three are strings.
     */
    public GetPowerOrgResponse(String orgId, String orgName, String shortName) {
        this.orgId = orgId;
        this.orgName = orgName;
        this.shortName = shortName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    public String getOrgId() {
        return this.orgId;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getOrgName() {
        return this.orgName;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    public String getShortName() {
        return this.shortName;
    }
}
