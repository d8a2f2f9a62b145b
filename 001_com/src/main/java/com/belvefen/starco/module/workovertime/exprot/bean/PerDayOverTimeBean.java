/*
 * Holds one row of overtime detail for export; Lombok's @Data generates the accessors and @Builder
 * lets rows be assembled field by field.
 */
package com.belvefen.starco.module.workovertime.exprot.bean;

import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 加班明细导出实体类
 */
@Data
@Builder
public class PerDayOverTimeBean {
    private String userId;
    private String userCode;
    private String userName;
    private String systemName;
    private String overtimeType;
    private Date overtimeTime;
    private Date overtimeStartTime;
    private Date overtimeEndTime;
    private BigDecimal overtimeHours;
    private String startDateFormat;
    private String startTimeFormat;
    private String endDateFormat;
    private String endTimeFormat;
    
    /**
     * Null hours become an empty string; otherwise BigDecimal's own text form is used, so a value
     * with scale two such as 1.50 stays "1.50".
     */
    public String getOvertimeHoursFormat() {
        if (overtimeHours == null) {
            return "";
        } else {
            return overtimeHours + "";
        }
    }
    
    /*
     * 分钟是整时时转换
     * */
    private String intToString(int val) {
        // Zero becomes "00"; any other value is returned unpadded, so 5 gives "5" and 30 gives
        // "30".
        if (val == 0) {
            return "00";
        } else {
            return String.valueOf(val);
        }
    }
}
