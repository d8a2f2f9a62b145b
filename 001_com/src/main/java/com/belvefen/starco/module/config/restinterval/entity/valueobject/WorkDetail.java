package com.belvefen.starco.module.config.restinterval.entity.valueobject;

import com.belvefen.starco.module.config.restinterval.entity.RestIntervalConfig;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 工作明细信息
 */
@Data
public class WorkDetail {

    /**
     * 工作开始时间
     */
    private Date startWorkTime;

    /**
     * 工作结束时间
     */
    private Date endWorkTime;

    /**
     * 工作时长
     */
    private Double workHours;

    /**
     * 实际工作开始时间
     */
    private Date actualStartWorkTime;

    /**
     * 实际工作结束时间
     */
    private Date actualEndWorkTime;

    /**
     * 实际工作时长
     */
    private Double actualWorkHours;

    /**
     * 休息时间配置，用于工作分段
     */
    private RestIntervalConfig intervalConfig;

    /**
     * 工作分段明细，以休息时间配置分段
     * 1.默认添加一项，以工作开始、结束时间
     * 2.如果有休息时间配置，就以配置进行分段
     */
    private List<WorkItem> workItems = new ArrayList<>(2);
    
    /**
     * 初始化工作明细
     */
    public WorkDetail initWorkItems() {
    	// Splits around the rest only when a config with a non-empty ID is set and the work period
    	// overlaps the rest window, and both rest
    	// bounds are computed from actualStartWorkTime. Items are never cleared, so a second call
    	// appends again.
    	Date restStartTime = null;
    	Date restEndTime = null;
    	if(this.intervalConfig!=null&&StringUtils.isNotEmpty(this.intervalConfig.getConfigId())) {
    		restStartTime = this.intervalConfig.getRestStartTime(this.actualStartWorkTime);
    		restEndTime = this.intervalConfig.getRestEndTime(this.actualStartWorkTime);
    	}
    	if(restStartTime!=null&&restEndTime!=null
    			&&this.actualEndWorkTime.after(restStartTime)&&this.actualStartWorkTime.before(restEndTime)) {
    		this.workItems.add(new WorkItem(this.actualStartWorkTime, restStartTime));
    		this.workItems.add(new WorkItem(restEndTime, this.actualEndWorkTime));
    	}else {
    		this.workItems.add(new WorkItem(this.actualStartWorkTime, this.actualEndWorkTime));
    	}
    	return this;
    }
    
    /**
     * 工作分段项
     */
    @Data
    public static class WorkItem {

    	/**
         * 工作开始时间
         */
        private Date startWorkTime;

        /**
         * 工作结束时间
         */
        private Date endWorkTime;

        /**
         * 工作时长
         */
        private Double workHours;
        
        public WorkItem(Date startWorkTime,Date endWorkTime) {
        	this.startWorkTime=startWorkTime;
        	this.endWorkTime=endWorkTime;
        	// Converts milliseconds to hours at 2 decimals, rounding half down: 5,400,000 ms gives
        	// 1.50. Null times throw, and an end before the start gives a negative value.
        	this.workHours=new BigDecimal(endWorkTime.getTime()).subtract(new BigDecimal(startWorkTime.getTime()))
            .divide(new BigDecimal(1000 * 60 * 60), 2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        			
        }
    }
}
