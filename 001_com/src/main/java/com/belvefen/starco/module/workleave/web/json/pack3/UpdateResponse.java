/*
 * Declares no fields or methods beyond its empty no-argument constructor.
 */
package com.belvefen.starco.module.workleave.web.json.pack3;

public class UpdateResponse {

	public UpdateResponse() {
		
	}
}
