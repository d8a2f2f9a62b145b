/*
 * Describes one daily rest window as start and end hour and minute values. getRestStartTime and
 * getRestEndTime turn the window into concrete times on the day of a given Date. The two range
 * checks compare against those times, and getActualStartTime and getActualEndTime use the checks
 * to push a work start past the rest or pull a work end back to the rest start.
 */
package com.belvefen.starco.module.config.restinterval.entity;

import com.belvefen.kduck.base.core.entity.Entity;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;
import lombok.Data;

import java.util.Date;

/**
 * 休息时间间隔配置表(RestIntervalConfig)实体类
 */
@Data
public class RestIntervalConfig extends Entity<RestIntervalConfig> {

    /**
     * 配置ID
     */
    private String configId;

    /**
     * 休息开始时间-时
     */
    private Integer startHours;

    /**
     * 休息开始时间-分
     */
    private Integer startMinutes;

    /**
     * 休息结束时间-时
     */
    private Integer endHours;

    /**
     * 休息结束时间-分
     */
    private Integer endMinutes;
    
    /**
     * 获取休息时间-分
     */
    public int getRestMinutes(){
    	// Gives the rest length in minutes, for example 12:00 to 13:30 gives 810 - 720 = 90. An
    	// end before the start gives a negative value, and a null field throws when it is unboxed.
    	return (endHours*60+endMinutes)-(startHours*60+startMinutes);
    }
    
    /**
     * 获取当天休息开始时间
     */
    public Date getRestStartTime(Date datetime){
    	return DateUtils.getDayCalendar(datetime, startHours, startMinutes, 0, 0).getTime();
    }
    
    /**
     * 获取当天休息结束时间
     */
    public Date getRestEndTime(Date datetime){
    	return DateUtils.getDayCalendar(datetime, endHours, endMinutes, 0, 0).getTime();
    }
    
    /**
     * 获取当天实际开始时间
     */
    public Date getActualStartTime(Date datetime){
    	// A start inside the rest, with both ends counted, moves to the rest end. With a 12:00 to
    	// 13:00 rest, 12:00 and 12:30 both become 13:00, while 11:59 stays as it is.
    	if(restStartBetween(datetime)){
    		return getRestEndTime(datetime);
    	}
    	return datetime;
    }
    
    /**
     * 获取当天实际结束时间
     */
    public Date getActualEndTime(Date datetime){
    	// An end inside the rest, with the rest start excluded, moves back to the rest start, so
    	// 12:30 becomes 12:00. An end of exactly 12:00 is already at the rest start and is
    	// returned unchanged.
    	if(restEndBetween(datetime)){
    		return getRestStartTime(datetime);
    	}
    	return datetime;
    }
    
    /**
     * 当前时间是否在休息时间内（含休息开始、结束时间）
     */
    public boolean restStartBetween(Date datetime){
    	Date restStartTime=getRestStartTime(datetime);
    	Date restEndTime=getRestEndTime(datetime);
    	
    	return datetime.getTime()>=restStartTime.getTime()&&datetime.getTime()<=restEndTime.getTime();
    }
    
    /**
     * 当前时间是否在休息时间内（不含休息开始时间，含休息结束时间）
     */
    public boolean restEndBetween(Date datetime){
    	Date restStartTime=getRestStartTime(datetime);
    	Date restEndTime=getRestEndTime(datetime);
    	
    	return datetime.getTime()>restStartTime.getTime()&&datetime.getTime()<=restEndTime.getTime();
    }

    public RestIntervalConfig(){}
    
    public RestIntervalConfig(String configId, Integer startHours, Integer startMinutes,
			Integer endHours, Integer endMinutes) {
		super();
		this.configId = configId;
		this.startHours = startHours;
		this.startMinutes = startMinutes;
		this.endHours = endHours;
		this.endMinutes = endMinutes;
	}
}
