/*
 * Response for the overtime-type query, holding a submit flag and a type string. Both can be null
 * because they are boxed or reference types.
 */
package com.belvefen.starco.module.workovertime.web.json.pack10;

public class GetOverTimeTypeResponse{
	private Boolean isCanSubmit;
	private String overtimeType;

	public GetOverTimeTypeResponse() {
	}

	public GetOverTimeTypeResponse(Boolean isCanSubmit, String overtimeType) {
		this.isCanSubmit = isCanSubmit;
		this.overtimeType = overtimeType;
	}

	/**
	 * The accessor names keep the "is" prefix, so bean tools see the property as isCanSubmit.
	 */
	public void setIsCanSubmit(Boolean isCanSubmit) {
		this.isCanSubmit = isCanSubmit;
	}
	public Boolean getIsCanSubmit() {
		return isCanSubmit;
	}
	public void setOvertimeType(String overtimeType) {
		this.overtimeType = overtimeType;
	}
	public String getOvertimeType() {
		return overtimeType;
	}
}
