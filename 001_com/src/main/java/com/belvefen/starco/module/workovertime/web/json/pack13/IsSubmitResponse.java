/*
 * Wraps the single nullable Boolean returned by isSubmit. The getter name keeps the "is" prefix,
 * so the bean property is isSubmit.
 */
package com.belvefen.starco.module.workovertime.web.json.pack13;

public class IsSubmitResponse{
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
