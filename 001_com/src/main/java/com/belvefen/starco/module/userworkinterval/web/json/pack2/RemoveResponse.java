/*
 * Response type with no fields; remove returns null, not an instance.
 */
package com.belvefen.starco.module.userworkinterval.web.json.pack2;

public class RemoveResponse {
}
