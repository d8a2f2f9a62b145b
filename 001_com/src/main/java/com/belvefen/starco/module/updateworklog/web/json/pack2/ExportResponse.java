/*
 * Declares a response type with no fields or methods, carrying no data.
 */
package com.belvefen.starco.module.updateworklog.web.json.pack2;

public class ExportResponse {
}
