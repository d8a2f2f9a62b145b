/*
 * Empty response type for add; it declares no fields or methods.
 */
package com.belvefen.starco.module.workovertime.mobile.web.json.pack1;

public class AddResponse {

}
