/*
 * Holds one calendar detail entry for a user: its type, business number, user id and code, stored
 * hours, start and end time, the time it is assigned to, and the id of its calendar row.
 */
package com.belvefen.starco.module.usercalendar.domain.entity;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class UserCalendarDetails extends FixBaseEntity<UserCalendarDetails> {

    private String detailsId;

    private Integer detailsType;

    private String businessNumber;

    private String userId;

    private String userCode;

    /**
     * 时长
     */
    private BigDecimal hours;

    private Date startTime;

    private Date endTime;

    /**
     * 明细归属时间
     */
    private Date detailsTime;

    /**
     * 日历表id
     */
    private String userCalendarId;
    /**
     * Derives hours from the two timestamps rather than from the hours field, to two decimals
     * rounding half down: 100 minutes gives 6,000,000 / 3,600,000 = 1.67. A null start or end time
     * throws.
     */
    public Double getWorkHours(){
        return new BigDecimal(endTime.getTime()).subtract(new BigDecimal(startTime.getTime()))
                .divide(new BigDecimal(3600*1000),2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }
    /**
     * Written out because declaring the ten-argument constructor removes the implicit no-argument
     * one.
     */
    public UserCalendarDetails() {
    }

    public UserCalendarDetails(String detailsId, Integer detailsType, String businessNumber, String userId, String userCode, BigDecimal hours, Date startTime, Date endTime, Date detailsTime, String userCalendarId) {
        this.detailsId = detailsId;
        this.detailsType = detailsType;
        this.businessNumber = businessNumber;
        this.userId = userId;
        this.userCode = userCode;
        this.hours = hours;
        this.startTime = startTime;
        this.endTime = endTime;
        this.detailsTime = detailsTime;
        this.userCalendarId = userCalendarId;
    }
}
