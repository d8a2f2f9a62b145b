/*
 * Map-backed record of one attendance warning: date, user, area, workshop, warning text and
 * display data. listWarningDetails in WarningDetailsService takes an instance as its argument and
 * returns a list of them, so the same type serves as both query input and result. Every accessor
 * reads or writes one string key through ValueMap.
 */
package com.belvefen.starco.module.hourstat.warningdetails.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class WarningDetails extends ValueMap {

    /**
     * Most key constants are private, so outside code reaches those fields only through the
     * accessors.
     */
    private static final String DETAILS_ID = "detailsId";
    private static final String WARNING_DATE = "warningDate";
    private static final String USER_ID = "userId";
    private static final String USER_CODE = "userCode";
    private static final String USER_NAME = "userName";
    private static final String AREA_ID = "areaId";
    private static final String WORKSHOP_ID = "workshopId";
    private static final String WARNING_INFO = "warningInfo";
    private static final String SHOW_INFO = "showInfo";
    /**
     * This key alone is public, so callers can address the display list by name directly in the
     * map.
     */
    public static final String SHOW_INFO_ENTITY_LIST = "showInfoEntityList";
    private static final String USER_IDS = "userIds";

    public WarningDetails() {
    }

    /**
     * Wraps an existing map, so rows carrying these key names can be read through the typed
     * getters.
     */
    public WarningDetails(Map<String, Object> map) {
        super(map);
    }

    public void setDetailsId(String detailsId) {
        super.setValue(DETAILS_ID, detailsId);
    }

    public String getDetailsId() {
        return super.getValueAsString(DETAILS_ID);
    }

    public void setWarningDate(Date warningDate) {
        super.setValue(WARNING_DATE, warningDate);
    }

    public Date getWarningDate() {
        return super.getValueAsDate(WARNING_DATE);
    }

    public void setUserId(String userId) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    public void setUserCode(String userCode) {
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode() {
        return super.getValueAsString(USER_CODE);
    }

    public void setUserName(String userName) {
        super.setValue(USER_NAME, userName);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    public void setAreaId(String areaId) {
        super.setValue(AREA_ID, areaId);
    }

    public String getAreaId() {
        return super.getValueAsString(AREA_ID);
    }

    public void setWorkshopId(String workshopId) {
        super.setValue(WORKSHOP_ID, workshopId);
    }

    public String getWorkshopId() {
        return super.getValueAsString(WORKSHOP_ID);
    }

    public void setWarningInfo(String warningInfo) {
        super.setValue(WARNING_INFO, warningInfo);
    }

    public String getWarningInfo() {
        return super.getValueAsString(WARNING_INFO);
    }

    /**
     * The ids are kept as an array alongside the single userId, so one instance can refer to
     * several users at once.
     */
    public void setUserIds(String[] userIds) {
        super.setValue(USER_IDS, userIds);
    }

    public String[] getUserIds() {
        // The value is read back as a String array through ValueMap's array conversion.
        return super.getValueAsArray(USER_IDS, String.class);
    }

    public void setShowInfo(String showInfo) {
        super.setValue(SHOW_INFO, showInfo);
    }

    public String getShowInfo() {
        return super.getValueAsString(SHOW_INFO);
    }

    public void setShowInfoEntityList(List<ShowInfoEntity> showInfoEntityList) {
        super.setValue(SHOW_INFO_ENTITY_LIST, showInfoEntityList);
    }

    /**
     * The list is returned as whatever is stored under the key; the element type is declared here,
     * not checked.
     */
    public List<ShowInfoEntity> getShowInfoEntityList() {
        return super.getValueAsList(SHOW_INFO_ENTITY_LIST);
    }
}
