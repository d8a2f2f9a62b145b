/*
 * Returns the calendar id found for a user's day, together with whether that day is a rest day and
 * its start and end of work as strings.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack5;

public class GetUserCalendarIdResponse {

  private String userCalendarId;  //日历ID

  /**
   * As a Boolean wrapper the flag can be null, which differs from false, so unboxing it to a
   * primitive throws on null.
   */
  private Boolean isRestDay;  //是否休息日

  private String onWorkTime;  //上班时间

  private String offWorkTime;  //下班时间

  public GetUserCalendarIdResponse() {
  }

  /**
   * The two String times follow the flag, so onWorkTime and offWorkTime can be swapped without a
   * compile error.
   */
  public GetUserCalendarIdResponse(String userCalendarId, Boolean isRestDay, String onWorkTime, String offWorkTime) {
    this.userCalendarId = userCalendarId;
    this.isRestDay = isRestDay;
    this.onWorkTime = onWorkTime;
    this.offWorkTime = offWorkTime;
  }

  public void setUserCalendarId(String userCalendarId) {
    this.userCalendarId = userCalendarId;
  }

  public String getUserCalendarId() {
    return userCalendarId;
  }

  public void setIsRestDay(Boolean isRestDay) {
    this.isRestDay = isRestDay;
  }

  public Boolean getIsRestDay() {
    return isRestDay;
  }

  public void setOnWorkTime(String onWorkTime) {
    this.onWorkTime = onWorkTime;
  }

  public String getOnWorkTime() {
    return onWorkTime;
  }

  public void setOffWorkTime(String offWorkTime) {
    this.offWorkTime = offWorkTime;
  }

  public String getOffWorkTime() {
    return offWorkTime;
  }
}
