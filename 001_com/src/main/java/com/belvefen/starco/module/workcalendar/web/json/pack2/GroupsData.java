package com.belvefen.starco.module.workcalendar.web.json.pack2;

/**
 * One group resting on a day, by its group code.
 */
public class GroupsData {

    private String groupCode;

    public GroupsData(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }
}
