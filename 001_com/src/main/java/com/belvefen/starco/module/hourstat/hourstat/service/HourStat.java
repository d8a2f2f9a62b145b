/*
 * Holds one user's hour statistics as a key/value record built on ValueMap. Every property is
 * stored under a private string key constant and read back through ValueMap's typed getters, so
 * anything placed under the same key, for example through the Map constructor, shows through these
 * accessors. Hour figures are Doubles, the enable flag is an Integer with IS_ENABLE_YES and
 * IS_ENABLE_NO as its two named values, creation time is a Date, and workshop ids come as a single
 * String plus a String array.
 */
package com.belvefen.starco.module.hourstat.hourstat.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class HourStat extends ValueMap {

	/**
	 * 启用
	 */
	public static final int IS_ENABLE_YES = 1;	
	
	/**
	 * 禁用
	 */
	public static final int IS_ENABLE_NO = 0;	

	/**
	 * hourStatId
	 */
	private static final String HOUR_STAT_ID = "hourStatId";
						
	/**
	 * 用户ID
	 */
	private static final String USER_ID = "userId";
						
	/**
	 * 用户名字
	 */
	private static final String USER_NAME = "userName";
						
	/**
	 * 用户编码
	 */
	private static final String USER_CODE = "userCode";
						
	/**
	 * 所属班组
	 */
	private static final String AREA_ID = "areaId";
						
	/**
	 * 所属车间ID
	 */
	private static final String WORKSHOP_ID = "workshopId";
						
	/**
	 * 本月执行时长
	 */
	private static final String FIRST_MONTH_EXECUTE_HOURS = "firstMonthExecuteHours";
						
	/**
	 * 本月超额工时
	 */
	private static final String FIRST_MONTH_OVERTIME_HOURS = "firstMonthOvertimeHours";
						
	/**
	 * 下月执行时长
	 */
	private static final String SECOND_MONTH_EXECUTE_HOURS = "secondMonthExecuteHours";
						
	/**
	 * 下月超额工时
	 */
	private static final String SECOND_MONTH_OVERTIME_HOURS = "secondMonthOvertimeHours";
						
	/**
	 * 当月安排执行时长
	 */
	private static final String CURRENT_MONTH_EXECUTE_HOURS = "currentMonthExecuteHours";
						
	/**
	 * 可安排工时
	 */
	private static final String CURRENT_MONTH_USABLE_HOURS = "currentMonthUsableHours";
						
	/**
	 * 当月超额工时
	 */
	private static final String CURRENT_MONTH_OVERTIME_HOURS = "currentMonthOvertimeHours";
						
	/**
	 * 累计超额
	 */
	private static final String COUNT_OVERTIME_HOURS = "countOvertimeHours";
						
	/**
	 * 是否启用
	 */
	private static final String IS_ENABLE = "isEnable";
						
	/**
	 * 创建时间
	 */
	private static final String CREATE_TIME = "createTime";
						
	/**
	 * 所属车间id集合
	 */
	private static final String WORKSHOP_IDS = "workshopIds";
	
	/**
	 * Empty record: each getter reports whatever ValueMap yields for a key until the matching
	 * setter has run.
	 */
	public HourStat(){}
	
	/**
	 * Wraps an existing map. Its entries are found by the exact key strings defined above, so a
	 * differently named key is not visible through any getter.
	 */
	public HourStat(Map<String, Object> map){
		super(map);
	}
						
	/**
	 * 设置
	 * @param hourStatId
	 */
	public void setHourStatId(String hourStatId) {
		// Stored under hourStatId and read back with getValueAsString, so the id is handled purely
		// as a String.
		super.setValue(HOUR_STAT_ID, hourStatId);
	}
			
	/**
	 * 获取
	 * @return String
	 */
	public String getHourStatId() {
		return super.getValueAsString(HOUR_STAT_ID);
	}
				
	/**
	 * 设置用户ID
	 * @param userId
	 */
	public void setUserId(String userId) {
		// userId, userName and userCode are three independent keys; setting one never fills in the
		// others.
		super.setValue(USER_ID, userId);
	}
			
	/**
	 * 获取用户ID
	 * @return String
	 */
	public String getUserId() {
		return super.getValueAsString(USER_ID);
	}
				
	/**
	 * 设置用户名字
	 * @param userName
	 */
	public void setUserName(String userName) {
		super.setValue(USER_NAME, userName);
	}
			
	/**
	 * 获取用户名字
	 * @return String
	 */
	public String getUserName() {
		return super.getValueAsString(USER_NAME);
	}
				
	/**
	 * 设置用户编码
	 * @param userCode
	 */
	public void setUserCode(String userCode) {
		super.setValue(USER_CODE, userCode);
	}
			
	/**
	 * 获取用户编码
	 * @return String
	 */
	public String getUserCode() {
		return super.getValueAsString(USER_CODE);
	}
				
	/**
	 * 设置本月执行时长
	 * @param firstMonthExecuteHours
	 */
	public void setFirstMonthExecuteHours(Double firstMonthExecuteHours) {
		// The first-month, second-month and current-month figures and the total overtime are
		// separate keys. No setter here derives one from another, so each holds only what was last
		// set.
		super.setValue(FIRST_MONTH_EXECUTE_HOURS, firstMonthExecuteHours);
	}
			
	/**
	 * 获取本月执行时长
	 * @return Double
	 */
	public Double getFirstMonthExecuteHours() {
		// Read through getValueAsDouble rather than a cast, which leaves the conversion of
		// whatever is stored under the key to ValueMap.
		return super.getValueAsDouble(FIRST_MONTH_EXECUTE_HOURS);
	}
				
	/**
	 * 设置本月超额工时
	 * @param firstMonthOvertimeHours
	 */
	public void setFirstMonthOvertimeHours(Double firstMonthOvertimeHours) {
		super.setValue(FIRST_MONTH_OVERTIME_HOURS, firstMonthOvertimeHours);
	}
			
	/**
	 * 获取本月超额工时
	 * @return Double
	 */
	public Double getFirstMonthOvertimeHours() {
		return super.getValueAsDouble(FIRST_MONTH_OVERTIME_HOURS);
	}
				
	/**
	 * 设置下月执行时长
	 * @param secondMonthExecuteHours
	 */
	public void setSecondMonthExecuteHours(Double secondMonthExecuteHours) {
		super.setValue(SECOND_MONTH_EXECUTE_HOURS, secondMonthExecuteHours);
	}
			
	/**
	 * 获取下月执行时长
	 * @return Double
	 */
	public Double getSecondMonthExecuteHours() {
		return super.getValueAsDouble(SECOND_MONTH_EXECUTE_HOURS);
	}
				
	/**
	 * 设置下月超额工时
	 * @param secondMonthOvertimeHours
	 */
	public void setSecondMonthOvertimeHours(Double secondMonthOvertimeHours) {
		super.setValue(SECOND_MONTH_OVERTIME_HOURS, secondMonthOvertimeHours);
	}
			
	/**
	 * 获取下月超额工时
	 * @return Double
	 */
	public Double getSecondMonthOvertimeHours() {
		return super.getValueAsDouble(SECOND_MONTH_OVERTIME_HOURS);
	}
				
	/**
	 * 设置当月安排执行时长
	 * @param currentMonthExecuteHours
	 */
	public void setCurrentMonthExecuteHours(Double currentMonthExecuteHours) {
		super.setValue(CURRENT_MONTH_EXECUTE_HOURS, currentMonthExecuteHours);
	}
			
	/**
	 * 获取当月安排执行时长
	 * @return Double
	 */
	public Double getCurrentMonthExecuteHours() {
		return super.getValueAsDouble(CURRENT_MONTH_EXECUTE_HOURS);
	}
				
	/**
	 * 设置可安排工时
	 * @param currentMonthUsableHours
	 */
	public void setCurrentMonthUsableHours(Double currentMonthUsableHours) {
		// Usable hours are stored next to the current-month execute and overtime figures, and
		// nothing in this class computes them from those values.
		super.setValue(CURRENT_MONTH_USABLE_HOURS, currentMonthUsableHours);
	}
			
	/**
	 * 获取可安排工时
	 * @return Double
	 */
	public Double getCurrentMonthUsableHours() {
		return super.getValueAsDouble(CURRENT_MONTH_USABLE_HOURS);
	}
				
	/**
	 * 设置当月超额工时
	 * @param currentMonthOvertimeHours
	 */
	public void setCurrentMonthOvertimeHours(Double currentMonthOvertimeHours) {
		super.setValue(CURRENT_MONTH_OVERTIME_HOURS, currentMonthOvertimeHours);
	}
			
	/**
	 * 获取当月超额工时
	 * @return Double
	 */
	public Double getCurrentMonthOvertimeHours() {
		return super.getValueAsDouble(CURRENT_MONTH_OVERTIME_HOURS);
	}
				
	/**
	 * 设置累计超额
	 * @param countOvertimeHours
	 */
	public void setCountOvertimeHours(Double countOvertimeHours) {
		// The total overtime is set directly and is not summed here from the monthly overtime
		// keys.
		super.setValue(COUNT_OVERTIME_HOURS, countOvertimeHours);
	}
			
	/**
	 * 获取累计超额
	 * @return Double
	 */
	public Double getCountOvertimeHours() {
		return super.getValueAsDouble(COUNT_OVERTIME_HOURS);
	}
				
	/**
	 * 设置是否启用
	 * @param isEnable
	 */
	public void setIsEnable(Integer isEnable) {
		// Takes an Integer, so null can be stored. IS_ENABLE_YES (1) and IS_ENABLE_NO (0) are the
		// named values for this key.
		super.setValue(IS_ENABLE, isEnable);
	}
			
	/**
	 * 获取是否启用
	 * @return Integer
	 */
	public Integer getIsEnable() {
		// Read with getValueAsInteger, leaving the conversion of the stored value to ValueMap.
		return super.getValueAsInteger(IS_ENABLE);
	}
				
	/**
	 * 设置创建时间
	 * @param createTime
	 */
	public void setCreateTime(Date createTime) {
		super.setValue(CREATE_TIME, createTime);
	}
			
	/**
	 * 获取创建时间
	 * @return Date
	 */
	public Date getCreateTime() {
		// getValueAsDate leaves it to ValueMap to turn the stored value into a Date.
		return super.getValueAsDate(CREATE_TIME);
	}
				
	/**
	 * 设置所属班组
	 * @param areaId
	 */
	public void setAreaId(String areaId) {
		// areaId and workshopId are independent keys; setting one does not touch the other or
		// workshopIds.
		super.setValue(AREA_ID, areaId);
	}
			
	/**
	 * 获取所属班组
	 * @return String
	 */
	public String getAreaId() {
		return super.getValueAsString(AREA_ID);
	}
				
	/**
	 * 设置所属车间ID
	 * @param workshopId
	 */
	public void setWorkshopId(String workshopId) {
		super.setValue(WORKSHOP_ID, workshopId);
	}
			
	/**
	 * 获取所属车间ID
	 * @return String
	 */
	public String getWorkshopId() {
		return super.getValueAsString(WORKSHOP_ID);
	}
				
	/**
	 * 设置所属车间id集合
	 * @param workshopIds
	 */
	public void setWorkshopIds(String[] workshopIds) {
		// The array is stored as given under workshopIds, separately from the single workshopId
		// value.
		super.setValue(WORKSHOP_IDS, workshopIds);
	}
			
	/**
	 * 获取所属车间id集合
	 * @return String[]
	 */
	public String[] getWorkshopIds() {
		// getValueAsArray receives String.class as the element type, and its result is cast to
		// String[] before being returned.
		return (String[]) super.getValueAsArray(WORKSHOP_IDS, String.class);
	}
	
}
