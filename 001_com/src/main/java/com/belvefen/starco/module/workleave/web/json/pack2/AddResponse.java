/*
 * Carries no state; only a no-argument constructor is declared.
 */
package com.belvefen.starco.module.workleave.web.json.pack2;

public class AddResponse {

	public AddResponse() {
		
	}
}
