/*
 * Response type that declares no fields or methods, so it carries no data.
 */
package com.belvefen.starco.module.workleavelibrary.web.json.pack2;

public class ExportResponse {

}
