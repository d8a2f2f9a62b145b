/*
 * Carries one user row for a user list reply as eight plain strings covering cost center, workshop
 * names, user code, name and id, group name and system name. An instance is either built empty and
 * filled through the setters, or filled at once through the eight-argument constructor.
 */
package com.belvefen.starco.module.usercalendar.web.json.pack1;

public class UserListResponse {

  private String costCenter;  //成本中心

  private String workshopName;  //车间名称

  private String workshopFullName;  //车间全称

  private String userCode;  //用户编号

  private String userName;  //用户名称

  private String userId;  //用户ID

  private String groupName;  //组名称

  private String systemName;  //系统名称

  /**
   * Leaves every field null until the setters run, so a reader of this object must allow for any
   * getter returning null.
   */
  public UserListResponse() {}

  /**
   * Arguments are assigned by position and all are String, so swapping two neighbours, such as
   * userCode and userId or groupName and systemName, still compiles but puts values in the wrong
   * fields.
   */
  public UserListResponse(String costCenter, String workshopName, String workshopFullName, String userCode, String userName, String userId,String groupName, String systemName) {
    this.costCenter = costCenter;
    this.workshopName = workshopName;
    this.workshopFullName = workshopFullName;
    this.userCode = userCode;
    this.userName = userName;
    this.userId = userId;
    this.groupName=groupName;
    this.systemName=systemName;
  }

  public void setCostCenter(String costCenter) {
    this.costCenter = costCenter;
  }

  public String getCostCenter() {
    return costCenter;
  }

  public void setWorkshopName(String workshopName) {
    this.workshopName = workshopName;
  }

  public String getWorkshopName() {
    return workshopName;
  }

  public void setWorkshopFullName(String workshopFullName) {
    this.workshopFullName = workshopFullName;
  }

  public String getWorkshopFullName() {
    return workshopFullName;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  public String getUserCode() {
    return userCode;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserId() {
    return userId;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setSystemName(String systemName) {
    this.systemName = systemName;
  }

  public String getSystemName() {
    return systemName;
  }
}
