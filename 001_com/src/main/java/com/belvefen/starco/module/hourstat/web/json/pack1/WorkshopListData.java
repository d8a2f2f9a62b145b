/*
 * Holds one workshop's summary row: identifying strings, an Integer warning count, a type string
 * and a list of StatListData entries from this same package. Fields start null under the
 * no-argument constructor and are filled through setters, or all at once through the six-argument
 * constructor; no method checks or derives any value.
 */
package com.belvefen.starco.module.hourstat.web.json.pack1;

import java.util.List;

/**
 * 车间列表
 *
 */
public class WorkshopListData {
    /**
     * 车间id
     **/
    private String workshopId;

    /**
     * 车间名称
     **/
    private String workshopName;

    /**
     * 车间编码
     **/
    private String workshopCode;

    /**
     * 预警人数
     **/
    private Integer warningUserNumber;

    /**
     * 车间类型
     **/
    private String workshopType;

    /**
     * 统计列表
     **/
    private List<StatListData> statList;

    public WorkshopListData() {
    }

    /**
     * Stores the given list reference itself, not a copy, so later changes the caller makes to
     * that list show up in this object.
     */
    public WorkshopListData(String workshopId, String workshopName, String workshopCode, Integer warningUserNumber, String workshopType, List<StatListData> statList) {
        this.workshopId = workshopId;
        this.workshopName = workshopName;
        this.workshopCode = workshopCode;
        this.warningUserNumber = warningUserNumber;
        this.workshopType = workshopType;
        this.statList = statList;
    }

    public void setWorkshopId(String workshopId) {
        this.workshopId = workshopId;
    }

    public String getWorkshopId() {
        return workshopId;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopCode(String workshopCode) {
        this.workshopCode = workshopCode;
    }

    public String getWorkshopCode() {
        return workshopCode;
    }

    public void setWarningUserNumber(Integer warningUserNumber) {
        this.warningUserNumber = warningUserNumber;
    }

    public Integer getWarningUserNumber() {
        return warningUserNumber;
    }

    public void setWorkshopType(String workshopType) {
        this.workshopType = workshopType;
    }

    public String getWorkshopType() {
        return workshopType;
    }

    public void setStatList(List<StatListData> statList) {
        this.statList = statList;
    }

    /**
     * Returns the stored list itself, so a caller adding or removing entries changes this object's
     * contents; it is null when never set.
     */
    public List<StatListData> getStatList() {
        return statList;
    }

}
