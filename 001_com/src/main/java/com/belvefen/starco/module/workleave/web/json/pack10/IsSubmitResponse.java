/*
 * Wraps one nullable Boolean, set by constructor or setter, so readers must handle null as well as
 * true and false.
 */
package com.belvefen.starco.module.workleave.web.json.pack10;

public class IsSubmitResponse {

	private Boolean isSubmit;

	public IsSubmitResponse() {

	}

	public IsSubmitResponse(Boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public void setIsSubmit(Boolean isSubmit) {
		this.isSubmit = isSubmit;
	}

	public Boolean getIsSubmit() {
		return isSubmit;
	}
}
