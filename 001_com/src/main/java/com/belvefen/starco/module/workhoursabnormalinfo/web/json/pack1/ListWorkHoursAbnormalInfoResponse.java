/*
 * Plain data holder for one row of abnormal work-hours data returned as JSON. It has thirteen
 * string fields, filled either all at once through the full constructor or one at a time through
 * the setters, and read back through the matching getters. Each entry and exit moment is kept as
 * two strings, a date such as 2019-08-12 and a time such as 01:44:36. Nothing here parses,
 * validates or converts a value, so whatever the caller passes, including null, is returned
 * unchanged.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.web.json.pack1;

/**
 * 业务异常响应json
 */
public class ListWorkHoursAbnormalInfoResponse {

     /**
       * ID
       */
      private String id;

      /**
       * PR  是否含PR
       */
      private String prInd;

      /**
       * ORG_ID  组织
       */
      private String orgId;

      /**
       * ORGNAME  组织名称
       */
      private String orgName;

      /**
       * SHORTNAME  工厂简称
       */
      private String shortName;

      /**
       * EMP  员工号
       */
      private String emp;

      /**
       * USER_NAME  用户名
       */
      private String userName;

      /**
       * JOB_NUMBER  工号
       */
      private String jobNumber;

      /**
       * IN_DATE  进入时间 2019-08-12
       */
      private String inDate;

      /**
       * IN_TIME  进入时间 01:44:36
       */
      private String inTime;

      /**
       * OUT_DATE  离开时间 2019-08-12
       */
      private String outDate;

      /**
       * OUT_TIME  离开时间 02:09:45
       */
      private String outTime;

      /**
       * EQUIPMENT  入口
       */
      private String equipment;

    /**
     * Leaves every field null, so the instance must be filled through the setters before its
     * getters return anything useful.
     */
    public ListWorkHoursAbnormalInfoResponse(){
    }

    /**
     * All thirteen parameters are Strings matched only by position, so the compiler cannot catch
     * two swapped arguments such as inDate and outDate; call sites must follow the exact order id,
     * prInd, orgId, orgName, shortName, emp, userName, jobNumber, inDate, inTime, outDate,
     * outTime, equipment.
     */
    public ListWorkHoursAbnormalInfoResponse(String id , String prInd , String orgId , String orgName , String shortName , String emp , String userName , String jobNumber , String inDate , String inTime , String outDate , String outTime , String equipment) {
       this.id = id ;
       this.prInd = prInd ;
       this.orgId = orgId ;
       this.orgName = orgName ;
       this.shortName = shortName ;
       this.emp = emp ;
       this.userName = userName ;
       this.jobNumber = jobNumber ;
       // The date and time halves are stored independently, so nothing checks that inDate with
       // inTime comes before outDate with outTime.
       this.inDate = inDate ;
       this.inTime = inTime ;
       this.outDate = outDate ;
       this.outTime = outTime ;
       this.equipment = equipment ;
    }

    /**
     * Each setter stores the reference as given and each getter returns it as stored, with no
     * trimming, defaulting or null check.
     */
    public void setId(String id){
    this.id=id;
    }

    public String getId(){
    return this.id;
    }

    public void setPrInd(String prInd){
    this.prInd=prInd;
    }

    public String getPrInd(){
    return this.prInd;
    }

    public void setOrgId(String orgId){
    this.orgId=orgId;
    }

    public String getOrgId(){
    return this.orgId;
    }

    public void setOrgName(String orgName){
    this.orgName=orgName;
    }

    public String getOrgName(){
    return this.orgName;
    }

    public void setShortName(String shortName){
    this.shortName=shortName;
    }

    public String getShortName(){
    return this.shortName;
    }

    public void setEmp(String emp){
    this.emp=emp;
    }

    public String getEmp(){
    return this.emp;
    }

    public void setUserName(String userName){
    this.userName=userName;
    }

    public String getUserName(){
    return this.userName;
    }

    public void setJobNumber(String jobNumber){
    this.jobNumber=jobNumber;
    }

    public String getJobNumber(){
    return this.jobNumber;
    }

    public void setInDate(String inDate){
    this.inDate=inDate;
    }

    public String getInDate(){
    return this.inDate;
    }

    public void setInTime(String inTime){
    this.inTime=inTime;
    }

    public String getInTime(){
    return this.inTime;
    }

    public void setOutDate(String outDate){
    this.outDate=outDate;
    }

    public String getOutDate(){
    return this.outDate;
    }

    public void setOutTime(String outTime){
    this.outTime=outTime;
    }

    public String getOutTime(){
    return this.outTime;
    }

    public void setEquipment(String equipment){
    this.equipment=equipment;
    }

    public String getEquipment(){
    return this.equipment;
    }

}
