/*
 * Has no fields, so every instance holds identical, empty state.
 */
package com.belvefen.starco.module.workleave.web.json.pack4;

public class RemoveResponse {

	public RemoveResponse() {
		
	}
}
