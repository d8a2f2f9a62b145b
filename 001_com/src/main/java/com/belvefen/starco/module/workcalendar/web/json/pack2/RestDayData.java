/*
 * One day inside a ListResponse: a day string together with the GroupsData entries tied to it.
 * Both fields are set through the constructor or the setters, without checks.
 */
package com.belvefen.starco.module.workcalendar.web.json.pack2;

import java.util.List;

public class RestDayData {

    private String day;
    private List<GroupsData> groups;

    public RestDayData() {
    }

    /**
     * Both references are stored as given, so a null or empty groups list stays that way.
     */
    public RestDayData(String day, List<GroupsData> groups) {
        this.day = day;
        this.groups = groups;
    }

    public void setDay(String day) {
        this.day = day;
    }
    public String getDay() {
        return day;
    }
    public void setGroups(List<GroupsData> groups) {
        this.groups = groups;
    }
    public List<GroupsData> getGroups() {
        return groups;
    }
}
