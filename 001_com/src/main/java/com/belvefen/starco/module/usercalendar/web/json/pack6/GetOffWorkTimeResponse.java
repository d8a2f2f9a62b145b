/*
 * Wraps a single end-of-work time string, set either through the constructor or through the
 * setter.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack6;

public class GetOffWorkTimeResponse {

  private String offWorkTime;  //下班时间

  public GetOffWorkTimeResponse() {
  }

  public GetOffWorkTimeResponse(String offWorkTime) {
    this.offWorkTime = offWorkTime;
  }

  public void setOffWorkTime(String offWorkTime) {
    this.offWorkTime = offWorkTime;
  }

  public String getOffWorkTime() {
    return offWorkTime;
  }
}
