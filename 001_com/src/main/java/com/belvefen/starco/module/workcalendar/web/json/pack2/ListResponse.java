/*
 * Response body pairing a year and a month with a list of RestDayData entries, each holding a day
 * and its groups. It can be built empty and filled through the setters, or filled in one
 * constructor call; no value is checked either way.
 */
package com.belvefen.starco.module.workcalendar.web.json.pack2;

import java.util.List;

public class ListResponse {

    private Integer restYear;
    /**
     * The month is kept as a String, unlike the Integer year, so its format is whatever the caller
     * supplies.
     */
    private String restMonth;
    private List<RestDayData> restDay;

    public ListResponse() {
    }

    /**
     * Stores the list reference itself rather than a copy, so later changes the caller makes to
     * that list show through here.
     */
    public ListResponse(Integer restYear, String restMonth, List<RestDayData> restDay) {
        this.restYear = restYear;
        this.restMonth = restMonth;
        this.restDay = restDay;
    }

    public void setRestYear(Integer restYear) {
        this.restYear = restYear;
    }
    public Integer getRestYear() {
        return restYear;
    }
    public void setRestMonth(String restMonth) {
        this.restMonth = restMonth;
    }
    public String getRestMonth() {
        return restMonth;
    }
    public void setRestDay(List<RestDayData> restDay) {
        this.restDay = restDay;
    }
    public List<RestDayData> getRestDay() {
        return restDay;
    }
}
