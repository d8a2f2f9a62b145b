/*
 * Input for a date switch, holding the id of the calendar entry moved from and the one moved to.
 * Both ids are kept as given, with no check that they are set or that they differ.
 */
package com.belvefen.starco.module.usercalendar.web.model;

public class SwitchDateModel {

  private String originUserCalendarId;

  private String targetUserCalendarId;

  public void setOriginUserCalendarId(String originUserCalendarId) {
    this.originUserCalendarId = originUserCalendarId;
  }

  public String getOriginUserCalendarId() {
    return originUserCalendarId;
  }

  public void setTargetUserCalendarId(String targetUserCalendarId) {
    this.targetUserCalendarId = targetUserCalendarId;
  }

  public String getTargetUserCalendarId() {
    return targetUserCalendarId;
  }

}
