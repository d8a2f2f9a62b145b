/*
 * Carries one imported work row as text fields and derives dates and hour counts from them on
 * demand. Each date getter parses the stored strings with DateUtils, using dd.MM.yyyy alone or
 * dd.MM.yyyy HH:mm:ss when a date and a time are joined. The hour getters subtract the parsed
 * start from the parsed end. Every derived getter is marked @JsonIgnore, so Jackson output holds
 * the stored strings and not the computed values.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.bo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;
import lombok.Data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

@Data
public class WorkHourImportBO {
    /**
     * 机构代码
     */
    protected String unitCode;
    /**
     * 上班时间 (dd.MM.yyyy)
     */
    protected String workPlanDate;
    /**
     * 员工编号
     */
    protected String employeeNumber;
    /**
     * 员工姓名
     */
    protected String employeeName;
    /**
     * 作业编号
     */
    protected String jobNumber;
    /**
     * 作业开始日期
     */
    protected String jobStartDateStr;
    /**
     * 作业开始时间
     */
    protected String jobStartTimeStr;
    /**
     * 作业结束日期
     */
    protected String jobEndDateStr;
    /**
     * 作业结束时间
     */
    protected String jobEndTimeStr;
    /**
     * 导入类型
     */
    protected String importType;

    @JsonIgnore
    public Date getWorkPlanDateTime() {
        return DateUtils.parseDate(workPlanDate, "dd.MM.yyyy");
    }

    @JsonIgnore
    public Date getJobStartDateTime() {
        // The date and time are joined with one space to fit the combined pattern; a null part
        // becomes the text "null" through String.format.
        return DateUtils.parseDate(
                String.format("%s %s", jobStartDateStr, jobStartTimeStr),
                "dd.MM.yyyy HH:mm:ss"
        );
    }

    @JsonIgnore
    public Date getJobEndDateTime() {
        return DateUtils.parseDate(
                String.format("%s %s", jobEndDateStr, jobEndTimeStr),
                "dd.MM.yyyy HH:mm:ss"
        );
    }

    @JsonIgnore
    public Double getJobHours() {
        // The millisecond difference is divided by 3,600,000 (1000*60*60, which fits in an int)
        // and kept to two decimals with HALF_DOWN; for example 08:00:00 to 10:20:00 is 8,400,000
        // ms, giving 2.33, and 7.5 minutes is exactly 0.125, giving 0.12.
        return new BigDecimal(getJobEndDateTime().getTime()).subtract(new BigDecimal(getJobStartDateTime().getTime()))
                .divide(new BigDecimal(1000 * 60 * 60), 2, RoundingMode.HALF_DOWN).doubleValue();
    }

    @JsonIgnore
    public Date getJobStartDate() {
        return DateUtils.parseDate(
                jobStartDateStr,
                "dd.MM.yyyy"
        );
    }

    @JsonIgnore
    public Date getJobEndDate() {
        return DateUtils.parseDate(
                jobEndDateStr,
                "dd.MM.yyyy"
        );
    }

    @JsonIgnore
    public double getTotalWorkHours() {
        Date jobEndDateTime = getJobEndDateTime();
        Date jobStartDateTime = getJobStartDateTime();
        // When either parsed endpoint is null, the result is 0 hours instead of a
        // NullPointerException from getTime.
        if (jobEndDateTime == null || jobStartDateTime == null) {
            return 0;
        }
        return new BigDecimal(jobEndDateTime.getTime()).
                subtract(new BigDecimal(jobStartDateTime.getTime())).
                divide(new BigDecimal(1000 * 60 * 60), 2, RoundingMode.HALF_DOWN).
                doubleValue();
    }
}
