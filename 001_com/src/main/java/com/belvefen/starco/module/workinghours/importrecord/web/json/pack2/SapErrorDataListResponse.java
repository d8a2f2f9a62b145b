/*
 * Carries one SAP mismatch row for a JSON response: workshop short and full name, user code, work
 * day, start and end time, and the imported hours beside the SAP actual hours. It is a plain
 * mutable bean. Callers either fill all eight values through the full constructor, or start empty
 * and use the setters. Date values are stored as given and not copied, so later changes to a
 * passed Date show through the getters.
 */
package com.belvefen.starco.module.workinghours.importrecord.web.json.pack2;

import java.util.Date;

public class SapErrorDataListResponse {

    /** 车间 */
    private String workshopName;

    /** 车间全名 */
    private String workshopFullName;

    /** 工号 */
    private String userCode;

    /** 工作日期 */
    private Date workDay;

    /** 开始时间 */
    private Date startTime;

    /** 结束时间 */
    private Date endTime;

    /** 导入工时 */
    private Double importHours;

    /** SAP实际工时 */
    private Double sapActualHours;

    /**
     * Leaves every field null until a setter assigns it.
     */
    public SapErrorDataListResponse() {

    }

    /**
     * Assigns the eight arguments in order to the same-named fields with no checks, so null
     * arguments stay null.
     */
    public SapErrorDataListResponse(String workshopName, String workshopFullName,
                                    String userCode, Date workDay, Date startTime, Date endTime,
                                    Double importHours, Double sapActualHours) {
        this.workshopName = workshopName;
        this.workshopFullName = workshopFullName;
        this.userCode = userCode;
        this.workDay = workDay;
        this.startTime = startTime;
        this.endTime = endTime;
        // Both hour figures are boxed Double, so either may be null and callers must check before
        // unboxing.
        this.importHours = importHours;
        this.sapActualHours = sapActualHours;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopFullName(String workshopFullName) {
        this.workshopFullName = workshopFullName;
    }

    public String getWorkshopFullName() {
        return workshopFullName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setWorkDay(Date workDay) {
        this.workDay = workDay;
    }

    public Date getWorkDay() {
        return workDay;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setImportHours(Double importHours) {
        this.importHours = importHours;
    }

    public Double getImportHours() {
        return importHours;
    }

    public void setSapActualHours(Double sapActualHours) {
        this.sapActualHours = sapActualHours;
    }

    public Double getSapActualHours() {
        return sapActualHours;
    }
}
