/*
 * Holds fifteen values as private fields: twelve strings, two Date values and one Double. Each
 * field has a plain getter and setter. An instance is filled either by the all-arguments
 * constructor, or by the no-argument constructor followed by the setters. Nothing is validated or
 * computed, so any getter returns null for a field that was never set. The two routes give
 * identical state when they are given the same values.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack4;

public class GetResponse {
  private String cancelId;
  private String applyUserName;
  private String applyUserCode;
  private String orgName;
  private String postName;
  private String cancelNumber;
  private java.util.Date cancelStartTime;
  private java.util.Date cancelEndTime;
  /**
   * The field is a Double wrapper, so it may be null. No code here ties it to the span between
   * cancelStartTime and cancelEndTime. A caller that changes one of them must keep the others
   * consistent itself.
   */
  private Double cancelHours;
  private String cancelReasons;
  private String attGroupId;
  /**
   * The three audit fields are independent strings. Setting auditUserId does not fill
   * auditUserName or auditUserOrgId, so each must be set on its own.
   */
  private String auditUserId;
  private String auditUserName;
  private String auditUserOrgId;
  private String currentPost;

  public GetResponse() {
  }

  /**
   * Twelve of the fifteen parameters are String, so the compiler cannot catch two swapped
   * arguments, and callers must follow the field order exactly. Each argument is assigned as
   * given: the Date references are kept as passed, and null is accepted anywhere.
   */
  public GetResponse(
      String cancelId,
      String applyUserName,
      String applyUserCode,
      String orgName,
      String postName,
      String cancelNumber,
      java.util.Date cancelStartTime,
      java.util.Date cancelEndTime,
      Double cancelHours,
      String cancelReasons,
      String attGroupId,
      String auditUserId,
      String auditUserName,
      String auditUserOrgId,
      String currentPost) {
    this.cancelId = cancelId;
    this.applyUserName = applyUserName;
    this.applyUserCode = applyUserCode;
    this.orgName = orgName;
    this.postName = postName;
    this.cancelNumber = cancelNumber;
    this.cancelStartTime = cancelStartTime;
    this.cancelEndTime = cancelEndTime;
    this.cancelHours = cancelHours;
    this.cancelReasons = cancelReasons;
    this.attGroupId = attGroupId;
    this.auditUserId = auditUserId;
    this.auditUserName = auditUserName;
    this.auditUserOrgId = auditUserOrgId;
    this.currentPost = currentPost;
  }

  public void setCancelId(String cancelId) {
    this.cancelId = cancelId;
  }
  public String getCancelId() {
    return this.cancelId;
  }
  public void setApplyUserName(String applyUserName) {
    this.applyUserName = applyUserName;
  }
  public String getApplyUserName() {
    return this.applyUserName;
  }
  public void setApplyUserCode(String applyUserCode) {
    this.applyUserCode = applyUserCode;
  }
  public String getApplyUserCode() {
    return this.applyUserCode;
  }
  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  public String getOrgName() {
    return this.orgName;
  }
  public void setPostName(String postName) {
    this.postName = postName;
  }
  public String getPostName() {
    return this.postName;
  }
  public void setCancelNumber(String cancelNumber) {
    this.cancelNumber = cancelNumber;
  }
  public String getCancelNumber() {
    return this.cancelNumber;
  }
  /**
   * Stores the given reference as is. Mutating that Date afterwards changes what
   * getCancelStartTime returns.
   */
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
  public void setCancelHours(Double cancelHours) {
    this.cancelHours = cancelHours;
  }
  public Double getCancelHours() {
    return this.cancelHours;
  }
  public void setCancelReasons(String cancelReasons) {
    this.cancelReasons = cancelReasons;
  }
  public String getCancelReasons() {
    return this.cancelReasons;
  }
  public void setAttGroupId(String attGroupId) {
    this.attGroupId = attGroupId;
  }
  public String getAttGroupId() {
    return this.attGroupId;
  }
  public void setAuditUserId(String auditUserId) {
    this.auditUserId = auditUserId;
  }
  public String getAuditUserId() {
    return this.auditUserId;
  }
  public void setAuditUserName(String auditUserName) {
    this.auditUserName = auditUserName;
  }
  public String getAuditUserName() {
    return this.auditUserName;
  }
  public void setAuditUserOrgId(String auditUserOrgId) {
    this.auditUserOrgId = auditUserOrgId;
  }
  public String getAuditUserOrgId() {
    return this.auditUserOrgId;
  }
  public void setCurrentPost(String currentPost) {
    this.currentPost = currentPost;
  }
  public String getCurrentPost() {
    return this.currentPost;
  }
}
