/*
 * Carries one area's identity fields and its month list, with no logic or checks. Properties are
 * null until set, and each getter returns exactly what its setter stored.
 */
package com.belvefen.starco.module.hourstat.web.json.pack2;

import java.util.List;

/**
 * One statistics area (a dataStatOrg organisation) with its standard, maximum and executed hours
 * for the twelve months of a year.
 */
public class OrgYearUseStatResponse {

    private String areaId;

    private String areaCode;

    private String areaName;

    private String areaType;

    /**
     * The class neither checks the size of this list nor sorts it by month. The getter returns the
     * same list object, not a copy.
     */
    private List<MonthListData> monthList;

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

    public void setMonthList(List<MonthListData> monthList) {
        this.monthList = monthList;
    }

    public List<MonthListData> getMonthList() {
        return monthList;
    }
}
