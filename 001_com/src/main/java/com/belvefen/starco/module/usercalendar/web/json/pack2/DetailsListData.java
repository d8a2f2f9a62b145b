/*
 * Holds one detail entry of a day: an hour count, an integer type code, and start and end times
 * kept as strings.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack2;

public class DetailsListData {

  private Double hours;  //小时数

  private Integer detailsType;

  /**
   * Start and end are kept as given, with no parsing and no check that start comes before end.
   */
  private String startTime;

  private String endTime;

  public DetailsListData() {
  }

  /**
   * Fields are set in argument order: hours, type, start, end.
   */
  public DetailsListData(Double hours, Integer detailsType, String startTime, String endTime) {
    this.hours = hours;
    this.detailsType = detailsType;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public void setHours(Double hours) {
    this.hours = hours;
  }

  public Double getHours() {
    return hours;
  }

  public void setDetailsType(Integer detailsType) {
    this.detailsType = detailsType;
  }

  public Integer getDetailsType() {
    return detailsType;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getEndTime() {
    return endTime;
  }
}
