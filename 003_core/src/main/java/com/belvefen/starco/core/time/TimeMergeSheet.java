/*
 * Computes working time on a timeline built from added and subtracted time entries. Callers queue
 * entries with add and substract, then call merge. Merge takes the timeline bounds from all
 * entries and coalesces the added ones. It then treats the uncovered gaps plus the subtracted
 * entries as invalid time, coalesces that set, and derives the total hours and the first and last
 * working instants.
 */
package com.belvefen.starco.core.time;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.springframework.util.CollectionUtils;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors()
public class TimeMergeSheet {
    private Date timeLineStartPoint;

    private Date timeLineEndPoint;

    private List<TimeMergeEntry> addEntries=new ArrayList<>();

    private List<TimeMergeEntry> substractEnties=new ArrayList<>();

    private List<TimeMergeEntry> invalidEntries=new ArrayList<>();

    private Date startWorkTime;

    private Date endWorkTime;

    private double totalHours=0;


    public TimeMergeSheet substract(TimeMergeEntry mergeEntry){
        substractEnties.add(mergeEntry);
        return this;
    }
    public TimeMergeSheet add(TimeMergeEntry mergeEntry){
        addEntries.add(mergeEntry);
        return this;
    }

    /**
     * Example: add 08-12 and 13-17, and substract 12:30-13:30. The timeline is 08-17 and the gap
     * 12-13 becomes invalid. If inRange accepts 12:30, that gap merges with the subtraction into
     * 12-13:30, which leaves 7.5 hours of work.
     */
    public TimeMergeSheet merge(){

        //no data returning
        if(addEntries==null||addEntries.isEmpty()) return this;

        List<TimeMergeEntry> entries=new ArrayList<>();
        entries.addAll(addEntries);
        entries.addAll(substractEnties);

        //设置时间线起始点
        timeLineStartPoint=entries.stream().min(Comparator.comparing(TimeMergeEntry::getStartTime)).get().getStartTime();
        timeLineEndPoint=entries.stream().max(Comparator.comparing(TimeMergeEntry::getEndTime)).get().getEndTime();

        //有效时间片合并
        List<TimeMergeEntry> actualAddEntries=merge(addEntries);

        //无效时间计算
        List<TimeMergeEntry> invalidList=new ArrayList<>();

        Date startTime=actualAddEntries.get(0).getStartTime();
        Date endTime=CollectionUtils.lastElement(actualAddEntries).getEndTime();

        // Stretches before the first merged added entry and after the last one count as invalid.
        if(timeLineStartPoint.before(startTime)){
            invalidList.add(new TimeMergeEntry(timeLineStartPoint,startTime));
        }

        if(timeLineEndPoint.after(endTime)){
            invalidList.add(new TimeMergeEntry(endTime,timeLineEndPoint));
        }

        // Each gap between consecutive merged added entries is invalid time.
        for (int i = 0; i < actualAddEntries.size()-1; i++) {
            TimeMergeEntry startEntry=actualAddEntries.get(i);
            TimeMergeEntry endEntry=actualAddEntries.get(i+1);

            invalidList.add(new TimeMergeEntry(startEntry.getEndTime(),endEntry.getStartTime()));
        }
        //invalidList合并
        invalidList.addAll(substractEnties);
        // This replaces, rather than extends, any invalid entries left by an earlier merge call.
        invalidEntries=merge(invalidList);

        //有效工作时长计算
        setTotalHours();

        return this;
    }

    /**
     * 合并acrossed entry
     * @param preMergeEntries
     * @return
     */
    private List<TimeMergeEntry> merge(List<TimeMergeEntry> preMergeEntries){
        // Sorts by start time, then folds each entry into the last kept one when the last one's
        // inRange accepts the new entry's start. Folding calls setActualEndTime on the input
        // objects themselves, because the stream passes references and not copies.
        List<TimeMergeEntry> resultEntries=new ArrayList<>();
        //按照时间起始点升序排列
        preMergeEntries.stream()
            .sorted(Comparator.comparing(TimeMergeEntry::getStartTime))
            .forEach(entry -> {
                if(resultEntries.isEmpty()){
                    resultEntries.add(entry);
                }else{
                    TimeMergeEntry lastEntry = CollectionUtils.lastElement(resultEntries);
                    if(lastEntry.inRange(entry.getStartTime())){
                        lastEntry.setActualEndTime(entry.getEndTime());
                    }else{
                        resultEntries.add(entry);
                    }
                }
            });
        return resultEntries;
    }

    /**
     * 有效工作时长计算
     */
    private void setTotalHours(){
        if(addEntries==null||addEntries.isEmpty()) return ;

        // Sums the working stretches between the sorted invalid entries, moving startPoint from
        // the timeline start past each invalid end; an invalid entry that begins at the timeline
        // start adds zero.
        Date startPoint=timeLineStartPoint;
        long interval=0;
        if (invalidEntries.isEmpty()) {
            interval += timeLineEndPoint.getTime() - timeLineStartPoint.getTime();
            startWorkTime=timeLineStartPoint;
            endWorkTime=timeLineEndPoint;
        }else{
            for (TimeMergeEntry entry : invalidEntries) {
                interval += entry.getStartTimeStamp() - startPoint.getTime();
                startPoint = entry.getEndTime();
            }
            if (timeLineEndPoint.after(startPoint)) {
                interval += timeLineEndPoint.getTime() - startPoint.getTime();
            }
            TimeMergeEntry firstInvalidEntry = invalidEntries.get(0);
            TimeMergeEntry lastEntry = CollectionUtils.lastElement(invalidEntries);

            if (timeLineStartPoint.getTime() < firstInvalidEntry.getStartTime().getTime()) {
                startWorkTime=timeLineStartPoint;
            } else{
                startWorkTime=firstInvalidEntry.getEndTime();
            }

            // When invalid time reaches the timeline end, work ends where that last invalid entry
            // begins.
            if (lastEntry.getEndTime().getTime() == timeLineEndPoint.getTime()) {
                endWorkTime=lastEntry.getStartTime();
            } else {
                endWorkTime=timeLineEndPoint;
            }
        }
        // The summed milliseconds are passed to getIntervalHours for conversion to hours.
        totalHours=TimeMergeEntry.getIntervalHours(new BigDecimal(String.valueOf(interval))).doubleValue();
    }

}
