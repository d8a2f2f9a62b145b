/*
 * One entry of an UpdateModel list: a rest date paired with the group codes that apply to it,
 * stored without any checks.
 */
package com.belvefen.starco.module.workcalendar.web.model;

import java.util.Date;
import java.util.List;

public class WorkCalendarListData {

    private Date restDate;
    /**
     * Plain code strings; null entries or duplicates are kept exactly as given.
     */
    private List<String> groupCodes;

    public void setRestDate(Date restDate) {
        this.restDate = restDate;
    }
    public Date getRestDate() {
        return restDate;
    }
    public void setGroupCodes(List<String> groupCodes) {
        this.groupCodes = groupCodes;
    }
    public List<String> getGroupCodes() {
        return groupCodes;
    }
}
