/*
 * Holds one worker's day for the library's WorkerDay interface: the worker id, the day, start and
 * end times, and hours worked. Lombok generates the constructors, setters, equals, hashCode and
 * toString. The explicit getters satisfy the interface and return the fields unchanged.
 */
package com.belvefen.starco.module.workday;

import com.obvira.aerospace.compliance.mmh.library.core.WorkerDay;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes its arguments in field declaration order: worker, workDay,
 * startWorkDate, endWorkDate, workHours. Reordering the fields changes its signature.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StarcoWorkerDay implements WorkerDay {
    /**
     * 工作人员标识
     */
    private String worker;
    /**
     * 工作日
     */
    private Date workDay;
    private Date startWorkDate;
    private Date endWorkDate;
    /**
     * BigDecimal keeps fractional hours exact, so 7.5 stays 7.5. Nothing here ties this value to
     * the start and end dates.
     */
    private BigDecimal workHours;

    /**
     * @return 工作人员标识
     */
    @Override
    public String getWorker() {
        return worker;
    }

    /**
     * @return 工作日
     */
    @Override
    public Date getWorkDay() {
        return workDay;
    }

    @Override
    public Date getStartWorkDate() {
        return startWorkDate;
    }

    @Override
    public Date getEndWorkDate() {
        return endWorkDate;
    }

    /**
     * @return 工作时
     */
    @Override
    public BigDecimal getWorkHours(){
        return workHours;
    }
}
