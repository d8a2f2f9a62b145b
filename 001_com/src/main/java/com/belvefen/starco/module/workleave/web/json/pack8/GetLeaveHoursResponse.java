/*
 * Holds three monthly hour totals as Double values: overtime, hours already offset, and the
 * remaining balance. Unlike the leave-time response, these getters return null when a value was
 * never set rather than throwing, so callers must check each figure themselves.
 */
package com.belvefen.starco.module.workleave.web.json.pack8;

public class GetLeaveHoursResponse{

    /**
     * monthOvertimeHours
     */
    private Double monthOvertimeHours;
    /**
     * monthAlreadyFallsHours
     */
    private Double monthAlreadyFallsHours;
    /**
     * monthFallsSurplusHours
     */
    private Double monthFallsSurplusHours;

    public GetLeaveHoursResponse(){}

    /**
     * Arguments follow field order: overtime, already offset, remaining. All three are Double, so
     * swapping two of them still compiles and goes unnoticed.
     */
    public GetLeaveHoursResponse(Double monthOvertimeHours,Double monthAlreadyFallsHours,Double monthFallsSurplusHours){
        this.monthOvertimeHours = monthOvertimeHours;
        this.monthAlreadyFallsHours = monthAlreadyFallsHours;
        this.monthFallsSurplusHours = monthFallsSurplusHours;
    }

    public void setMonthOvertimeHours(Double monthOvertimeHours){
        this.monthOvertimeHours = monthOvertimeHours;
    }

    public Double getMonthOvertimeHours(){
        return this.monthOvertimeHours;
    }

    public void setMonthAlreadyFallsHours(Double monthAlreadyFallsHours){
        this.monthAlreadyFallsHours = monthAlreadyFallsHours;
    }

    public Double getMonthAlreadyFallsHours(){
        return this.monthAlreadyFallsHours;
    }

    public void setMonthFallsSurplusHours(Double monthFallsSurplusHours){
        this.monthFallsSurplusHours = monthFallsSurplusHours;
    }

    public Double getMonthFallsSurplusHours(){
        return this.monthFallsSurplusHours;
    }



}
