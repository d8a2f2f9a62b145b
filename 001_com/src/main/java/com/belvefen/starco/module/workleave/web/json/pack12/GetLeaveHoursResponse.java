/*
 * Plain data holder for three monthly hour figures, filled either through the three-argument
 * constructor or through the no-argument constructor and setters, and read back through the
 * getters.
 */
package com.belvefen.starco.module.workleave.web.json.pack12;

public class GetLeaveHoursResponse{

	/**
	 * Boxed Double, so each figure can be null; nothing checks ranges or ties the three values to
	 * one another.
	 */
	private Double monthOvertimeHours;
	
	private Double monthAlreadyFallsHours;
	
	private Double monthFallsSurplusHours;

	public GetLeaveHoursResponse(){}
	
	/**
	 * Arguments go in the order overtime, already-falls, falls-surplus; since all three are
	 * Double, swapping two still compiles and silently mixes up the fields.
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
		return monthOvertimeHours;
	}
	
	public void setMonthAlreadyFallsHours(Double monthAlreadyFallsHours){
		this.monthAlreadyFallsHours = monthAlreadyFallsHours;
	}

	public Double getMonthAlreadyFallsHours(){
		return monthAlreadyFallsHours;
	}
	
	public void setMonthFallsSurplusHours(Double monthFallsSurplusHours){
		this.monthFallsSurplusHours = monthFallsSurplusHours;
	}

	public Double getMonthFallsSurplusHours(){
		return monthFallsSurplusHours;
	}
	
}
