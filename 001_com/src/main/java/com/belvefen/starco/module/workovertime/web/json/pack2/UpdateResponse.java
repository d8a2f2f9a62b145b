/*
 * Empty response type for the update operation, carrying no fields.
 */
package com.belvefen.starco.module.workovertime.web.json.pack2;

public class UpdateResponse{

}
