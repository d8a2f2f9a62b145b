/*
 * Declares no fields or methods, so instances carry no data at all.
 */
package com.belvefen.starco.module.worksystem.web.json.pack3;

public class RemoveResponse {

}
