package com.belvefen.starco.core.time;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * A slice of time, from startTime to endTime, that a TimeMergeSheet adds, subtracts and merges.
 */
@Data
@Accessors()
public class TimeMergeEntry {

    private static final BigDecimal MILLIS_PER_HOUR = new BigDecimal(60 * 60 * 1000);

    private Date startTime;

    private Date endTime;

    public TimeMergeEntry(Date startTime, Date endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Whether the time lies in this slice, both ends included, so that touching slices merge.
     */
    public boolean inRange(Date time) {
        return !time.before(startTime) && !time.after(endTime);
    }

    /**
     * Extends the slice to a merged slice's end; a slice it already contains leaves it as it is.
     */
    public void setActualEndTime(Date endTime) {
        if (endTime.after(this.endTime)) {
            this.endTime = endTime;
        }
    }

    public long getStartTimeStamp() {
        return startTime.getTime();
    }

    /**
     * Hours of a span of milliseconds, rounded half up to two decimals.
     */
    public static BigDecimal getIntervalHours(BigDecimal intervalMillis) {
        return intervalMillis.divide(MILLIS_PER_HOUR, 2, RoundingMode.HALF_UP);
    }
}
