package com.belvefen.starco.module.workovertime.mobile.web.json.pack6;

/**
 * The work system of the current user's first work group, shown before a mobile overtime request.
 * Both fields stay null when the user is in no work group.
 */
public class PerAddResponse {

    private String systemId;
    private String systemName;

    public PerAddResponse() {
    }

    public PerAddResponse(String systemId, String systemName) {
        this.systemId = systemId;
        this.systemName = systemName;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
    public String getSystemId() {
        return this.systemId;
    }
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
    public String getSystemName() {
        return this.systemName;
    }
}
