package com.belvefen.starco.module.workgroup.web.json.pack2;

/**
 *type=update
 */
public class UpdateResponse {

}
