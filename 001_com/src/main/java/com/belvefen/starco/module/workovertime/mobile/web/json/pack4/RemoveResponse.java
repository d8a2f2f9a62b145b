/*
 * Declares a public class with no fields or methods, only the default constructor.
 */
package com.belvefen.starco.module.workovertime.mobile.web.json.pack4;

public class RemoveResponse {

}
