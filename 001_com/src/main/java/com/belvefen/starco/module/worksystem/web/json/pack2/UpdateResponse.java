/*
 * Empty class with no fields or methods, so its instances hold no data.
 */
package com.belvefen.starco.module.worksystem.web.json.pack2;

public class UpdateResponse {

}
