/*
 * Carries the id, code and name of one organisation below the chosen one, with plain setters and
 * getters and no checks, so any field left unset reads back as null.
 */
package com.belvefen.starco.module.hourstat.web.json.pack5;

/**
 * A station or workshop below the chosen organisation.
 */
public class GetAllDownOrgResponse {

    private String orgId;

    private String orgCode;

    private String orgName;

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }
}
