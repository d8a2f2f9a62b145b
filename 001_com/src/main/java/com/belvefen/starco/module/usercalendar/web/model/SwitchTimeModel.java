/*
 * Input for changing the working time of one calendar entry: its id plus the new start and end
 * times.
 */
package com.belvefen.starco.module.usercalendar.web.model;

public class SwitchTimeModel {

  private String userCalendarId;

  /**
   * Both times are kept as strings exactly as received, so their format and their order must be
   * checked wherever they are used.
   */
  private String targetStartTime;

  private String targetEndTime;

  public void setUserCalendarId(String userCalendarId) {
    this.userCalendarId = userCalendarId;
  }

  public String getUserCalendarId() {
    return userCalendarId;
  }

  public void setTargetStartTime(String targetStartTime) {
    this.targetStartTime = targetStartTime;
  }

  public String getTargetStartTime() {
    return targetStartTime;
  }

  public void setTargetEndTime(String targetEndTime) {
    this.targetEndTime = targetEndTime;
  }

  public String getTargetEndTime() {
    return targetEndTime;
  }
}
