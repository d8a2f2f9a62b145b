/*
 * Holds eight summary values as private fields: three strings, three Date values, one Double and
 * one Integer. They are set through the full constructor or through the setters, and returned
 * unchanged by the getters. No field is checked, and none is derived from another.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack5;

public class ListResponse {
  private String cancelId;
  private String cancelNumber;
  private Double cancelHours;
  private java.util.Date cancelStartTime;
  private java.util.Date cancelEndTime;
  private java.util.Date applyTime;
  /**
   * The field is an Integer wrapper, so null is a possible state distinct from every number. This
   * class does not define which numbers are meaningful.
   */
  private Integer auditState;
  private String leaveNumber;

  public ListResponse() {
  }

  /**
   * Arguments are assigned in field order. The three Date parameters are interchangeable by type,
   * as are the three String ones, so a misordered call still compiles and silently stores values
   * in the wrong fields.
   */
  public ListResponse(
      String cancelId,
      String cancelNumber,
      Double cancelHours,
      java.util.Date cancelStartTime,
      java.util.Date cancelEndTime,
      java.util.Date applyTime,
      Integer auditState,
      String leaveNumber) {
    this.cancelId = cancelId;
    this.cancelNumber = cancelNumber;
    this.cancelHours = cancelHours;
    this.cancelStartTime = cancelStartTime;
    this.cancelEndTime = cancelEndTime;
    this.applyTime = applyTime;
    this.auditState = auditState;
    this.leaveNumber = leaveNumber;
  }

  public void setCancelId(String cancelId) {
    this.cancelId = cancelId;
  }
  public String getCancelId() {
    return this.cancelId;
  }
  public void setCancelNumber(String cancelNumber) {
    this.cancelNumber = cancelNumber;
  }
  public String getCancelNumber() {
    return this.cancelNumber;
  }
  public void setCancelHours(Double cancelHours) {
    this.cancelHours = cancelHours;
  }
  public Double getCancelHours() {
    return this.cancelHours;
  }
  public void setCancelStartTime(java.util.Date cancelStartTime) {
    this.cancelStartTime = cancelStartTime;
  }
  public java.util.Date getCancelStartTime() {
    return this.cancelStartTime;
  }
  public void setCancelEndTime(java.util.Date cancelEndTime) {
    this.cancelEndTime = cancelEndTime;
  }
  public java.util.Date getCancelEndTime() {
    return this.cancelEndTime;
  }
  public void setApplyTime(java.util.Date applyTime) {
    this.applyTime = applyTime;
  }
  public java.util.Date getApplyTime() {
    return this.applyTime;
  }
  public void setAuditState(Integer auditState) {
    this.auditState = auditState;
  }
  public Integer getAuditState() {
    return this.auditState;
  }
  public void setLeaveNumber(String leaveNumber) {
    this.leaveNumber = leaveNumber;
  }
  public String getLeaveNumber() {
    return this.leaveNumber;
  }
}
