/*
 * Holds one area's identity fields and its list of workshop buckets, with no logic. Each setter
 * stores the value it is given and each getter returns it unchanged, so every property starts out
 * null.
 */
package com.belvefen.starco.module.hourstat.web.json.pack1;

import java.util.List;

/**
 * One statistics area (a dataStatOrg organisation) with the overtime buckets of its workshops.
 */
public class HourWarningProgressResponse {

    private String areaId;

    private String areaCode;

    private String areaName;

    private String areaType;

    /**
     * Stored by reference: the getter hands back this same list, so changes made through it show
     * in the response.
     */
    private List<WorkshopListData> workshopList;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setWorkshopList(List<WorkshopListData> workshopList) {
        this.workshopList = workshopList;
    }

    public List<WorkshopListData> getWorkshopList() {
        return workshopList;
    }
}
