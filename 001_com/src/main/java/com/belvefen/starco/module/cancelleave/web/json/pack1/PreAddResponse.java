/*
 * Holds eleven values about a user and a time span as private fields, with no behaviour beyond
 * storing and returning them. It can be filled all at once through the full constructor, or step
 * by step through the no-argument constructor and the setters; both routes reach the same state.
 * No field is checked or derived from another, so every getter returns null until its field has
 * been set.
 */
package com.belvefen.starco.module.cancelleave.web.json.pack1;

public class PreAddResponse {
  private String userName;
  private String userCode;
  private String orgName;
  private String postName;
  private java.util.Date cancelStartTime;
  private java.util.Date cancelEndTime;
  private Double cancelHours;
  private String currentPost;
  private String roleCode;
  private Boolean isHasCancel;
  private String cancelId;

  public PreAddResponse() {
  }

  /**
   * Arguments are stored in the order of the fields above. Several neighbouring parameters share
   * the type String, so swapped arguments still compile. The two Date arguments are kept as
   * references, so later changes to those Date objects show through the getters.
   */
  public PreAddResponse(
      String userName,
      String userCode,
      String orgName,
      String postName,
      java.util.Date cancelStartTime,
      java.util.Date cancelEndTime,
      Double cancelHours,
      String currentPost,
      String roleCode,
      Boolean isHasCancel,
      String cancelId) {
    this.userName = userName;
    this.userCode = userCode;
    this.orgName = orgName;
    this.postName = postName;
    this.cancelStartTime = cancelStartTime;
    this.cancelEndTime = cancelEndTime;
    this.cancelHours = cancelHours;
    this.currentPost = currentPost;
    this.roleCode = roleCode;
    this.isHasCancel = isHasCancel;
    this.cancelId = cancelId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }
  public String getUserName() {
    return this.userName;
  }
  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }
  public String getUserCode() {
    return this.userCode;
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
  public void setCurrentPost(String currentPost) {
    this.currentPost = currentPost;
  }
  public String getCurrentPost() {
    return this.currentPost;
  }
  public void setRoleCode(String roleCode) {
    this.roleCode = roleCode;
  }
  public String getRoleCode() {
    return this.roleCode;
  }
  /**
   * The field is a Boolean wrapper rather than a boolean, so it has three states: true, false, and
   * null when never set. Under JavaBean naming this getter/setter pair exposes a property called
   * isHasCancel.
   */
  public void setIsHasCancel(Boolean isHasCancel) {
    this.isHasCancel = isHasCancel;
  }
  public Boolean getIsHasCancel() {
    return this.isHasCancel;
  }
  public void setCancelId(String cancelId) {
    this.cancelId = cancelId;
  }
  public String getCancelId() {
    return this.cancelId;
  }
}
