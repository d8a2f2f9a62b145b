/*
 * Represents one leave request as a string-keyed map. Typed setters and getters cover the request
 * number, type, time span and hours, this month's overtime and leave figures, the applicant and
 * their organisation, the approver and the audit outcome; each pair reads and writes one key
 * constant. Integer codes for the audit state and for whether rated hours are deducted are
 * declared as constants, but the setters accept any Integer, so keeping to those codes is up to
 * the caller.
 */
package com.belvefen.starco.module.workleave.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkLeave extends ValueMap {

    /**
     * The value is stored through setIsReduceRatedHour as an Integer; a value other than 1 or 0,
     * or no value at all, is not rejected in this class.
     */
    public static final int  IS_REDUCE_RATED_HOUR_YES =1;// 是否扣除扣除额定工时：1 是
    public static final int  IS_REDUCE_RATED_HOUR_NO =0;// 是否扣除扣除额定工时：0 否

    /**
     * These five codes are the values setAuditState is meant to receive, numbered 0 to 4. When a
     * condition supplies auditState, WorkLeaveQuery matches the AUDIT_STATE column against it for
     * equality.
     */
    public static final int  AUDIT_STATE_DRAFT =0;// 审核状态：0草稿
    public static final int  AUDIT_STATE_IN =1;// 审核状态：1在途
    public static final int  AUDIT_STATE_PASS =2;// 审核状态：2通过
    public static final int  AUDIT_STATE_REJECT =3;// 审核状态：3拒绝
    public static final int  AUDIT_STATE_CANCEL =4;// 审核状态：4取消

    /**
     * These strings are the keys under which the values sit in the underlying map. Renaming one
     * hides any value that a map built elsewhere still stores under the old name.
     */
    private static final String WORK_LEAVE_ID ="workLeaveId";
    private static final String LEAVE_NUMBER ="leaveNumber";
    private static final String LEAVE_TYPE ="leaveType";
    /**
     * PROJECT_NUMBER and IS_REDUCE_RATED_HOUR are public, unlike the other keys, so code outside
     * the class can address these two values by key.
     */
    public  static final String PROJECT_NUMBER ="projectNumber";
    /**
     * 实际开始时间
     */
    private static final String LEAVE_START_TIME ="leaveStartTime";
    /**
     *实际结束时间
     */
    private static final String LEAVE_END_TIME ="leaveEndTime";
    /**
     * leaveHours and the three monthly figures below are independent keys. Nothing in this class
     * derives one from another, so each must be set on its own.
     */
    private static final String LEAVE_HOURS ="leaveHours";
    private static final String MONTH_OVERTIME_HOURS ="monthOvertimeHours";
    private static final String MONTH_ALREADY_FALLS_HOURS ="monthAlreadyFallsHours";
    private static final String MONTH_FALLS_SURPLUS_HOURS ="monthFallsSurplusHours";
    private static final String LEAVE_REASONS ="leaveReasons";

    /**
     * 考勤组ID
     */
    private static final String ATT_GROUP_ID ="attGroupId";
    private static final String AUDIT_USER_ID ="auditUserId";
    private static final String AUDIT_STATE ="auditState";
    /**
     * applyTime backs the APPLY_TIME column that WorkLeaveQuery sorts on in descending order.
     */
    private static final String APPLY_TIME ="applyTime";
    private static final String APPLY_USER_ID ="applyUserId";
    /**
     * Applicant name and code are the columns WorkLeaveQuery matches by containment against the
     * userName and userCode conditions.
     */
    private static final String APPLY_USER_NAME ="applyUserName";
    private static final String APPLY_USER_CODE ="applyUserCode";
    private static final String APPLY_ORG_ID ="applyOrgId";
    /**
     * auditPassTime is stored independently of auditState, so setting the state to
     * AUDIT_STATE_PASS does not fill it.
     */
    private static final String AUDIT_PASS_TIME ="auditPassTime";
    public  static final String IS_REDUCE_RATED_HOUR ="isReduceRatedHour";
    public WorkLeave() {
    }

    /**
     * The getters find values in this map only if its keys match the constants above.
     */
    public WorkLeave(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void  setWorkLeaveId(String workLeaveId){ super.setValue(WORK_LEAVE_ID, workLeaveId);}
    public String  getWorkLeaveId(){ return super.getValueAsString(WORK_LEAVE_ID);}

    public void  setLeaveNumber(String leaveNumber){ super.setValue(LEAVE_NUMBER, leaveNumber);}
    public String  getLeaveNumber(){ return super.getValueAsString(LEAVE_NUMBER);}

    public void  setLeaveType(String leaveType){ super.setValue(LEAVE_TYPE, leaveType);}
    public String  getLeaveType(){ return super.getValueAsString(LEAVE_TYPE);}

    public void  setLeaveStartTime(Date leaveStartTime){ super.setValue(LEAVE_START_TIME, leaveStartTime);}
    public Date getLeaveStartTime(){ return super.getValueAsDate(LEAVE_START_TIME);}

    public void  setLeaveEndTime(Date leaveEndTime){ super.setValue(LEAVE_END_TIME, leaveEndTime);}
    public Date  getLeaveEndTime(){ return super.getValueAsDate(LEAVE_END_TIME);}

    public void  setLeaveHours(Double leaveHours){ super.setValue(LEAVE_HOURS, leaveHours);}
    public Double getLeaveHours(){ return super.getValueAsDouble(LEAVE_HOURS);}

    //本月申报加班时长
    public void  setMonthOvertimeHours(Double monthOvertimeHours){ super.setValue(MONTH_OVERTIME_HOURS, monthOvertimeHours);}
    public Double  getMonthOvertimeHours(){ return super.getValueAsDouble(MONTH_OVERTIME_HOURS);}

    //本月已落假时数
    public void  setMonthAlreadyFallsHours(Double monthAlreadyFallsHours){ super.setValue(MONTH_ALREADY_FALLS_HOURS, monthAlreadyFallsHours);}
    public Double  getMonthAlreadyFallsHours(){ return super.getValueAsDouble(MONTH_ALREADY_FALLS_HOURS);}

    //本月落假剩余时数
    public void  setMonthFallsSurplusHours(Double monthFallsSurplusHours){ super.setValue(MONTH_FALLS_SURPLUS_HOURS, monthFallsSurplusHours);}
    public Double  getMonthFallsSurplusHours(){ return super.getValueAsDouble(MONTH_FALLS_SURPLUS_HOURS);}

    public void  setLeaveReasons(String leaveReasons){ super.setValue(LEAVE_REASONS, leaveReasons);}
    public String  getLeaveReasons(){ return super.getValueAsString(LEAVE_REASONS);}

    public void  setAttGroupId(String attGroupId){ super.setValue(ATT_GROUP_ID, attGroupId);}
    public String  getAttGroupId(){ return super.getValueAsString(ATT_GROUP_ID);}

    public void  setAuditUserId(String auditUserId){ super.setValue(AUDIT_USER_ID, auditUserId);}
    public String  getAuditUserId(){ return super.getValueAsString(AUDIT_USER_ID);}

    public void  setAuditState(Integer auditState){ super.setValue(AUDIT_STATE, auditState);}
    public Integer  getAuditState(){ return super.getValueAsInteger(AUDIT_STATE);}

    public void  setApplyTime(Date applyTime){ super.setValue(APPLY_TIME, applyTime);}
    public Date  getApplyTime(){ return super.getValueAsDate(APPLY_TIME);}

    public void  setApplyUserId(String applyUserId){ super.setValue(APPLY_USER_ID, applyUserId);}
    public String  getApplyUserId(){ return super.getValueAsString(APPLY_USER_ID);}

    public void  setAuditPassTime(Date auditPassTime){ super.setValue(AUDIT_PASS_TIME, auditPassTime);}
    public Date  getAuditPassTime(){ return super.getValueAsDate(AUDIT_PASS_TIME);}

    public void  setApplyOrgId(String applyOrgId){ super.setValue(APPLY_ORG_ID, applyOrgId);}
    public String  getApplyOrgId(){ return super.getValueAsString(APPLY_ORG_ID);}

    public void  setApplyUserName(String applyUserName){ super.setValue(APPLY_USER_NAME, applyUserName);}
    public String  getApplyUserName(){ return super.getValueAsString(APPLY_USER_NAME);}

    public void  setApplyUserCode(String applyUserCode){ super.setValue(APPLY_USER_CODE, applyUserCode);}
    public String  getApplyUserCode(){ return super.getValueAsString(APPLY_USER_CODE);}

    public void  setProjectNumber(String projectNumber){ super.setValue(PROJECT_NUMBER, projectNumber);}
    public String  getProjectNumber(){ return super.getValueAsString(PROJECT_NUMBER);}

    /**
     * Takes an Integer rather than an int, so the flag can be left unset; IS_REDUCE_RATED_HOUR_YES
     * and IS_REDUCE_RATED_HOUR_NO are the intended codes.
     */
    public void  setIsReduceRatedHour(Integer isReduceRatedHour){ super.setValue(IS_REDUCE_RATED_HOUR, isReduceRatedHour);}
    public Integer  getIsReduceRatedHour(){ return super.getValueAsInteger(IS_REDUCE_RATED_HOUR);}


}
