/*
 * Holds one export row as values fixed at construction; the class has getters only, so a row
 * cannot be changed after it is built, and the export reads each column through its getter.
 */
package com.belvefen.starco.module.workcalendar.service;

/**
 * One row of the rest-day schedule export: serial number, group, its work system, the scheduler
 * and the day the entry was made (yyyy-MM-dd).
 */
public class ExportTempEntity {

    /**
     * A plain int, so it is 0 unless the caller passes a number.
     */
    private int serialNumber;

    private String groupName;

    private String groupCode;

    private String systemName;

    private String createUserName;

    /**
     * Kept as text rather than a date, so the caller formats it before construction.
     */
    private String createDate;

    public ExportTempEntity(int serialNumber, String groupName, String groupCode, String systemName,
                            String createUserName, String createDate) {
        this.serialNumber = serialNumber;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.systemName = systemName;
        this.createUserName = createUserName;
        this.createDate = createDate;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getCreateDate() {
        return createDate;
    }
}
