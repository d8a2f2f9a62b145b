/*
 * Carries one operation-log row to the client with every field as a String, so dates and the
 * shift-change type arrive already formatted or translated. The mapping in
 * UpdateWorkLogControllerServiceImpl creates it with the no-argument constructor. It then fills it
 * through BeanUtils.copyProperties followed by explicit setter calls. copyProperties matches by
 * property name, so renaming a getter or setter silently stops that field from being filled.
 */
package com.belvefen.starco.module.updateworklog.web.json.pack1;

public class ListUpdateWorkLogResponse{

    /**
     * Identifier of the log entry. The mapping never sets it explicitly, so it is filled only when
     * the source entity has a property of the same name.
     */
    private String updateWorkLogId;


    /**
     * 费用中心
     */
    private String costCenter;
    /**
     * 机构Id
     */
    private String orgId;

    /**
     * 机构名称
     */
    private String orgName;

    /**
     * 员工id
     */
    private String userId;

    /**
     * 员工工号
     */
    private String userCode;

    /**
     * 姓名
     */
    private String userName;

    /**
     * 调班类型
     */
    private String updateWorkType;

    /**
     * 调班时间
     */
    private String updateWorkDate;

    /**
     * 调班前 班组名称
     */
    private String beforeGroupName;

    /**
     * 调班后 班组名称
     */
    private String afterGroupName;

    /**
     * 调班前 班制名称
     */
    private String beforeSystemName;

    /**
     * 调班后 班制名称
     */
    private String afterSystemName;

    /**
     * 操作时间
     */
    private String updateTime;

    /**
     * Needed by the list mapping, which builds an empty instance before copying into it.
     */
    public ListUpdateWorkLogResponse() {

    }

    /**
     * All fourteen parameters are Strings assigned in field order, so swapped arguments still
     * compile. The list mapping does not use this constructor.
     */
    public ListUpdateWorkLogResponse(String updateWorkLogId, String costCenter, String orgId, String orgName, String userId, String userCode, String userName, String updateWorkType, String updateWorkDate, String beforeGroupName, String afterGroupName, String beforeSystemName, String afterSystemName, String updateTime) {

        this.updateWorkLogId = updateWorkLogId;
        this.costCenter = costCenter;
        this.orgId = orgId;
        this.orgName = orgName;
        this.userId = userId;
        this.userCode = userCode;
        this.userName = userName;
        this.updateWorkType = updateWorkType;
        this.updateWorkDate = updateWorkDate;
        this.beforeGroupName = beforeGroupName;
        this.afterGroupName = afterGroupName;
        this.beforeSystemName = beforeSystemName;
        this.afterSystemName = afterSystemName;
        this.updateTime = updateTime;

    }




    public void setUpdateWorkLogId(String updateWorkLogId){
        this.updateWorkLogId = updateWorkLogId;
    }
    public String getUpdateWorkLogId(){
        return updateWorkLogId;
    }



    public void setCostCenter(String costCenter){
        this.costCenter = costCenter;
    }
    public String getCostCenter(){
        return costCenter;
    }

    public void setOrgId(String orgId){
        this.orgId = orgId;
    }
    public String getOrgId(){
        return orgId;
    }

    public void setOrgName(String orgName){
        this.orgName = orgName;
    }
    public String getOrgName(){
        return orgName;
    }

    public void setUserId(String userId){
        this.userId = userId;
    }
    public String getUserId(){
        return userId;
    }

    public void setUserCode(String userCode){
        this.userCode = userCode;
    }
    public String getUserCode(){
        return userCode;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }
    public String getUserName(){
        return userName;
    }

    /**
     * Can be called twice per row: first by copyProperties with the raw type code, then with the
     * dictionary item name when a match is found.
     */
    public void setUpdateWorkType(String updateWorkType){
        this.updateWorkType = updateWorkType;
    }
    public String getUpdateWorkType(){
        return updateWorkType;
    }

    /**
     * Holds either the formatted shift-change date or the swap time text, whichever the mapping
     * set last.
     */
    public void setUpdateWorkDate(String updateWorkDate){
        this.updateWorkDate = updateWorkDate;
    }
    public String getUpdateWorkDate(){
        return updateWorkDate;
    }

    public void setBeforeGroupName(String beforeGroupName){
        this.beforeGroupName = beforeGroupName;
    }
    public String getBeforeGroupName(){
        return beforeGroupName;
    }

    public void setAfterGroupName(String afterGroupName){
        this.afterGroupName = afterGroupName;
    }
    public String getAfterGroupName(){
        return afterGroupName;
    }

    public void setBeforeSystemName(String beforeSystemName){
        this.beforeSystemName = beforeSystemName;
    }
    public String getBeforeSystemName(){
        return beforeSystemName;
    }

    public void setAfterSystemName(String afterSystemName){
        this.afterSystemName = afterSystemName;
    }
    public String getAfterSystemName(){
        return afterSystemName;
    }

    /**
     * Set to the "yyyy-MM-dd HH:mm" text of the operation time.
     */
    public void setUpdateTime(String updateTime){
        this.updateTime = updateTime;
    }
    public String getUpdateTime(){
        return updateTime;
    }



}
