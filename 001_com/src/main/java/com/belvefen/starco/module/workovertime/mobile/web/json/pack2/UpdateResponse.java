/*
 * Empty response type for update; it declares no fields or methods.
 */
package com.belvefen.starco.module.workovertime.mobile.web.json.pack2;

public class UpdateResponse {

}
