/*
 * Empty class with no fields and no methods, so instances carry no data.
 */
package com.belvefen.starco.module.worksystem.web.json.pack7;

public class ListSystemExportResponse {

}
