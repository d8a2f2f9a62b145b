/*
 * Describes one day of a user's calendar for a month view. It holds the date, the user and
 * calendar ids, the system name, the start and end of work as strings, a rest-day flag, overtime
 * and leave hours, and the day's DetailsListData entries. Values go in through the ten-argument
 * constructor or the setters and come out unchanged through the getters.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack2;

import java.util.Date;
import java.util.List;

public class MonthDataResponse {

  /**
   * The java.util.Date is stored and returned as the same mutable object, so changing it through a
   * getter result also changes this response.
   */
  private Date date;

  private String userId;

  private String userCalendarId;

  private String systemName;

  private String onWorkTime;

  private String offWorkTime;

  /**
   * The flag is an Integer here, while GetUserCalendarIdResponse holds it as a Boolean, so moving
   * the value between the two needs an explicit conversion.
   */
  private Integer isRestDay;

  /**
   * Double wrappers allow null, which stays distinct from zero hours, so unboxing the value
   * without a null check can throw.
   */
  private Double overtimeHours;

  private Double leaveHours;

  /**
   * The list is kept by reference from the constructor or setter, and the getter returns that same
   * list, so edits by any holder show up here.
   */
  private List<DetailsListData> detailsList;

  public MonthDataResponse() {
  }

  /**
   * All ten values are assigned by position, and several neighbours share a type, such as the
   * three ids and names or the two hour counts, so a swapped argument still compiles.
   */
  public MonthDataResponse(Date date, String userId, String userCalendarId, String systemName, String onWorkTime, String offWorkTime, Integer isRestDay, Double overtimeHours, Double leaveHours, List<DetailsListData> detailsList) {
    this.date = date;
    this.userId = userId;
    this.userCalendarId = userCalendarId;
    this.systemName = systemName;
    this.onWorkTime = onWorkTime;
    this.offWorkTime = offWorkTime;
    this.isRestDay = isRestDay;
    this.overtimeHours = overtimeHours;
    this.leaveHours = leaveHours;
    this.detailsList = detailsList;
  }

  public void setDate(Date date) {
    this.date = date;
  }

  public Date getDate() {
    return date;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserCalendarId(String userCalendarId) {
    this.userCalendarId = userCalendarId;
  }

  public String getUserCalendarId() {
    return userCalendarId;
  }

  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }

  public String getSystemName() {
    return systemName;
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

  public void setIsRestDay(Integer isRestDay) {
    this.isRestDay = isRestDay;
  }

  public Integer getIsRestDay() {
    return isRestDay;
  }

  public void setOvertimeHours(Double overtimeHours) {
    this.overtimeHours = overtimeHours;
  }

  public Double getOvertimeHours() {
    return overtimeHours;
  }

  public void setLeaveHours(Double leaveHours) {
    this.leaveHours = leaveHours;
  }

  public Double getLeaveHours() {
    return leaveHours;
  }

  public void setDetailsList(List<DetailsListData> detailsList) {
    this.detailsList = detailsList;
  }

  public List<DetailsListData> getDetailsList() {
    return detailsList;
  }
}
